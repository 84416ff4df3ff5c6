/*
 * Stand-in for the courier company's SOAP web services and its POD image host, which can't be had
 * here. One HTTP server on loopback answers every host the app names: the app's requests reach it
 * through Java's proxy properties (http.proxyHost/Port, https.proxyHost/Port). For https it answers
 * CONNECT and serves TLS itself with the self-signed key in courier.p12.
 * Its data (pincodes, consignments, delivery staff) comes from courier-data.txt; pickup requests,
 * delivery updates, POD photos and the mail outbox are kept in memory.
 *
 * Run on its own: java stubs/server/webservices/CourierServer.java [port] [folder]
 */
package webservices;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class CourierServer {

	static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

	static class Consignment {
		String number, bookingDate, bookingPincode, destCity, state;
		String receiver = "", phone = "", time = "", position = "", reason = "";
	}

	final Map<String, String[]> pincodes = new HashMap<>();
	final Map<String, Consignment> consignments = new HashMap<>();
	final Map<String, String[]> staff = new HashMap<>();
	final Map<String, byte[]> podImages = new HashMap<>();
	public final List<String> calls = new ArrayList<>();
	public final List<String> secureCalls = new ArrayList<>();
	public final List<String> outbox = new ArrayList<>();
	final List<String> pickups = new ArrayList<>();
	final SSLContext tls;
	ServerSocket serverSocket;

	CourierServer(File folder) throws Exception {
		for (String line : Files.readAllLines(new File(folder, "courier-data.txt").toPath())) {
			String[] f = line.split("\\|", -1);
			if (f[0].equals("PIN")) pincodes.put(f[1], f);
			if (f[0].equals("DRS")) staff.put(f[1], f);
			if (f[0].equals("CON")) {
				Consignment c = new Consignment();
				c.number = f[1];
				c.bookingDate = f[2];
				c.bookingPincode = f[3];
				c.destCity = f[4];
				c.state = f[5];
				if (f.length > 7) {
					c.receiver = f[6];
					c.time = f[7];
				}
				consignments.put(c.number, c);
			}
		}
		File[] pods = new File(folder, "pod").listFiles();
		for (File pod : pods == null ? new File[0] : pods)
			podImages.put(pod.getName().replace(".jpeg", ""), Files.readAllBytes(pod.toPath()));
		char[] password = "changeit".toCharArray();
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(new File(folder, "courier.p12"))) {
			keys.load(in, password);
		}
		KeyManagerFactory managers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		managers.init(keys, password);
		tls = SSLContext.getInstance("TLS");
		tls.init(managers.getKeyManagers(), null, null);
	}

	public static CourierServer start(int port, File folder) throws Exception {
		CourierServer server = new CourierServer(folder);
		server.serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		Thread accept = new Thread(() -> {
			while (true) {
				try {
					Socket socket = server.serverSocket.accept();
					new Thread(() -> server.serve(socket, false)).start();
				} catch (IOException ex) {
					return;
				}
			}
		});
		accept.setDaemon(true);
		accept.start();
		return server;
	}

	public int getPort() {
		return serverSocket.getLocalPort();
	}

	public static void main(String[] args) throws Exception {
		CourierServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080,
				new File(args.length > 1 ? args[1] : "stubs/server"));
		System.out.println("Courier web services on 127.0.0.1:" + server.getPort()
				+ "; point http.proxyHost/Port and https.proxyHost/Port at it");
		Thread.currentThread().join();
	}

	// One request a connection; after CONNECT the tunnel is served as TLS.
	void serve(Socket socket, boolean secure) {
		try (Socket s = socket) {
			InputStream in = s.getInputStream();
			OutputStream out = s.getOutputStream();
			String[] requestLine = readLine(in).split(" ");
			int length = 0;
			for (String header = readLine(in); !header.isEmpty(); header = readLine(in)) {
				if (header.toLowerCase().startsWith("content-length:"))
					length = Integer.parseInt(header.substring(15).trim());
			}
			if (requestLine[0].equals("CONNECT") && !secure) {
				out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
				out.flush();
				SSLSocket tunnel = (SSLSocket) tls.getSocketFactory().createSocket(s, null, s.getPort(), false);
				tunnel.setUseClientMode(false);
				serve(tunnel, true);
				return;
			}
			byte[] body = in.readNBytes(length);
			String path = new URI(requestLine[1]).getPath();
			if (requestLine[0].equals("GET") && path.startsWith("/pod_image/")) {
				byte[] image = podImage(path.substring(11).replace(".jpeg", ""));
				if (image == null) respond(out, "404 Not Found", "text/plain", "No POD image".getBytes(StandardCharsets.UTF_8));
				else respond(out, "200 OK", "image/jpeg", image);
			} else if (requestLine[0].equals("POST")) {
				try {
					respond(out, "200 OK", "text/xml; charset=utf-8", soap(body, secure).getBytes(StandardCharsets.UTF_8));
				} catch (Exception ex) {
					respond(out, "500 Internal Server Error", "text/xml; charset=utf-8", envelope("<soap:Fault><faultcode>soap:Client</faultcode><faultstring>"
							+ escape(String.valueOf(ex.getMessage())) + "</faultstring></soap:Fault>").getBytes(StandardCharsets.UTF_8));
				}
			} else {
				respond(out, "405 Method Not Allowed", "text/plain", new byte[0]);
			}
		} catch (Exception ex) {
			System.out.println("Courier web services: " + ex);
		}
	}

	static String readLine(InputStream in) throws IOException {
		ByteArrayOutputStream line = new ByteArrayOutputStream();
		for (int b = in.read(); b != -1 && b != '\n'; b = in.read()) {
			if (b != '\r') line.write(b);
		}
		return line.toString(StandardCharsets.ISO_8859_1);
	}

	static void respond(OutputStream out, String status, String type, byte[] body) throws IOException {
		out.write(("HTTP/1.1 " + status + "\r\nContent-Type: " + type + "\r\nContent-Length: " + body.length
				+ "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
		out.write(body);
		out.flush();
	}

	static String envelope(String body) {
		return "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + ENV + "\"><soap:Body>" + body
				+ "</soap:Body></soap:Envelope>";
	}

	static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	// Reads the method element and its properties, and answers <methodResponse><methodResult>.
	String soap(byte[] request, boolean secure) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		Node body = factory.newDocumentBuilder().parse(new ByteArrayInputStream(request))
				.getElementsByTagNameNS(ENV, "Body").item(0);
		Element method = null;
		Map<String, String> params = new LinkedHashMap<>();
		for (Node n = body == null ? null : body.getFirstChild(); n != null && method == null; n = n.getNextSibling()) {
			if (n instanceof Element) method = (Element) n;
		}
		if (method == null) throw new IOException("No method in the SOAP body");
		for (Node n = method.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) params.put(n.getLocalName(), n.getTextContent());
		}
		String name = method.getLocalName();
		String result = answer(name, params);
		if (secure) secureCalls.add(name + " " + params);
		return envelope("<" + name + "Response xmlns=\"" + method.getNamespaceURI() + "\"><" + name + "Result>"
				+ escape(result) + "</" + name + "Result></" + name + "Response>");
	}

	synchronized byte[] podImage(String number) {
		return podImages.get(number);
	}

	// Every call is logged as "method {property=value, ...}"; those that came over TLS in secureCalls too.
	synchronized String answer(String method, Map<String, String> p) throws IOException {
		calls.add(method + " " + p);
		switch (method) {
		case "GetPincodeDetail": {
			String[] pin = pincodes.get(p.getOrDefault("Pincode", "").trim());
			if (pin == null) return p.get("Pincode") + "|FAIL||||||No S:GETDET";
			return pin[1] + "|SUCCESS|" + pin[2] + "|" + pin[3] + "|" + pin[4] + "|" + pin[5] + "|" + pin[6] + "|" + pin[7] + " S:GETDET";
		}
		case "ContactUsMail": {
			for (String field : new String[] { "CustomerName", "Addr", "CityName", "pincode", "ShipWt", "Pcs", "MobNumber", "Email" }) {
				if (p.getOrDefault(field, "").trim().isEmpty()) return "Pickup request refused: " + field + " is missing";
			}
			String number = "PR" + (1001 + pickups.size());
			pickups.add(number + "|" + String.join("|", p.values()));
			return "Your pickup request number is " + number + "; we will call you on " + p.get("MobNumber") + " S:S";
		}
		case "GetTrackDetail": {
			Consignment c = consignments.get(p.getOrDefault("ConOrRefNo", "").trim());
			if (c == null) return "SS:GETDET|DETAILS NOT FOUND|" + p.get("ConOrRefNo");
			String status = c.state.equals("DL") ? "Delivered" : c.state.equals("ND") ? "Undelivered" : "In transit";
			return "SS:GETDET|" + status + "|" + c.state + "|" + c.number + "|" + c.bookingDate + "|" + c.bookingPincode + "|"
					+ c.destCity + "|" + (c.receiver.isEmpty() ? "-" : c.receiver) + "|" + (c.time.isEmpty() ? "-" : c.time);
		}
		case "AndIntTrackMail":
			return "S:SMAIL|" + mail(p.get("Email"), "Tracking result", p.get("TrackResult"));
		case "AndIntRateCardMail": {
			String sent = mail(p.get("Email"), "Rate card", p.get("RateCardResult"));
			return (sent.startsWith("Mail not sent") ? "0|" : "1|") + sent + " S:SMAIL";
		}
		case "GetUserValidDRS": {
			String refused = checkStaff(p.get("UserID"), p.get("PWD"), p.get("AwbNo"));
			if (refused != null) return p.get("AwbNo") + "|FAIL|" + refused + " S:GETDET";
			return p.get("AwbNo") + "|SUCCESS|" + staff.get(p.get("UserID"))[3] + " S:GETDET";
		}
		case "GetUpdateDelvDtls": {
			String[] user = staff.get(p.getOrDefault("USERID", ""));
			String refused = user == null ? "Unknown user " + p.get("USERID")
					: !user[3].equals(p.get("DRSNO")) ? "DRS number " + p.get("DRSNO") + " is not the DRS of " + user[1]
					: checkStaff(user[1], user[2], p.get("AWBNO"));
			if (refused != null) return "Update refused: " + refused;
			Consignment c = consignments.get(p.get("AWBNO"));
			if ("DV".equals(p.get("DELIVERYSTATUS"))) {
				if (p.getOrDefault("ReceiverName", "").trim().isEmpty()) return "Update refused: receiver name is missing";
				c.state = "DL";
				c.receiver = p.get("ReceiverName").trim();
				c.phone = p.getOrDefault("PhoneNumber", "");
				c.reason = "";
				if (!p.getOrDefault("Base64StrConImg", "").isEmpty())
					podImages.put(c.number, Base64.getMimeDecoder().decode(p.get("Base64StrConImg")));
			} else {
				if (p.getOrDefault("NonDelvReason", "").trim().isEmpty()) return "Update refused: non delivery reason is missing";
				c.state = "ND";
				c.reason = p.get("NonDelvReason").trim();
			}
			c.time = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
			c.position = p.containsKey("LA") ? p.get("LA") + "," + p.get("LG") : "";
			return "Consignment " + c.number + " updated as " + (c.state.equals("DL") ? "delivered to " + c.receiver : "not delivered") + " S:S";
		}
		case "GetCanDoPOD": {
			Consignment c = consignments.get(p.getOrDefault("Dockno", "").trim());
			if (c == null) return p.get("Dockno") + "|FAIL|Consignment " + p.get("Dockno") + " not found S:GETDET";
			if (!c.state.equals("DL")) return c.number + "|FAIL|Consignment " + c.number + " is not delivered yet S:GETDET";
			return c.number + "|SUCCESS|" + c.number + " S:GETDET";
		}
		case "GetInsPOD": {
			Consignment c = consignments.get(p.getOrDefault("Dockno", "").trim());
			if (c == null || !c.state.equals("DL")) return "POD refused: consignment " + p.get("Dockno") + " is not delivered";
			byte[] image;
			try {
				image = Base64.getMimeDecoder().decode(p.getOrDefault("Base64StrConImg", ""));
			} catch (IllegalArgumentException ex) {
				return "POD refused: the photo is not Base64";
			}
			if (image.length == 0) return "POD refused: no photo";
			podImages.put(c.number, image);
			return "POD of consignment " + c.number + " uploaded S:S";
		}
		default:
			throw new IOException("Unknown method " + method);
		}
	}

	// Null when the user, password and consignment agree with the DRS; else why not.
	String checkStaff(String userId, String password, String consignment) {
		String[] user = staff.get(userId);
		if (user == null || !user[2].equals(password)) return "Invalid user id or password";
		if (!Arrays.asList(user[4].split(",")).contains(consignment)) return "Consignment " + consignment + " is not on DRS " + user[3];
		return null;
	}

	// No mail can be sent from here: a valid mail goes to the outbox, which is printed.
	String mail(String address, String subject, String content) {
		address = address == null ? "" : address.trim();
		if (!address.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return "Mail not sent: invalid address " + address;
		if (content == null || content.replace("|", "").trim().isEmpty()) return "Mail not sent: nothing to send";
		outbox.add(address + "|" + subject + "|" + content);
		System.out.println("Outbox: to " + address + ", " + subject + ": " + content);
		return subject + " sent to " + address;
	}
}
