/*
 * Stand-in for ksoap2-android's org.ksoap2.serialization.SoapSerializationEnvelope, which no
 * registry reachable here serves: writes the SOAP 1.1 request envelope and reads the reply's.
 */
package org.ksoap2.serialization;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;

import org.ksoap2.SoapEnvelope;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class SoapSerializationEnvelope extends SoapEnvelope {

	// .NET style: the properties are qualified with the method's namespace.
	public boolean dotNet;

	SoapObject bodyOut;
	Object bodyIn;

	public SoapSerializationEnvelope(int version) {
		super(version);
	}

	public void setOutputSoapObject(SoapObject soapObject) {
		bodyOut = soapObject;
	}

	// The first child of the reply's response element: its text.
	public Object getResponse() {
		return bodyIn;
	}

	public byte[] write() {
		String method = dotNet ? bodyOut.name : "n0:" + bodyOut.name;
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><v:Envelope xmlns:v=\"")
				.append(ENV).append("\"><v:Body><").append(method).append(dotNet ? " xmlns=\"" : " xmlns:n0=\"")
				.append(escape(bodyOut.namespace)).append("\">");
		for (String[] property : bodyOut.properties) {
			xml.append('<').append(property[0]).append('>').append(escape(property[1]))
					.append("</").append(property[0]).append('>');
		}
		xml.append("</").append(method).append("></v:Body></v:Envelope>");
		return xml.toString().getBytes(StandardCharsets.UTF_8);
	}

	// Reads a reply envelope; a SOAP Fault is thrown with its faultstring.
	public void parse(InputStream in) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		Node body = factory.newDocumentBuilder().parse(in).getElementsByTagNameNS(ENV, "Body").item(0);
		Element response = body == null ? null : firstElement(body);
		if (response == null) throw new IOException("SOAP reply without a body");
		if ("Fault".equals(response.getLocalName()))
			throw new IOException("SOAP Fault: " + response.getElementsByTagName("faultstring").item(0).getTextContent());
		Element result = firstElement(response);
		bodyIn = result == null ? null : result.getTextContent();
	}

	static Element firstElement(Node parent) {
		for (Node child = parent.getFirstChild(); child != null; child = child.getNextSibling()) {
			if (child instanceof Element) return (Element) child;
		}
		return null;
	}

	static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
