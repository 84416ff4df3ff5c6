/*
 * Downloads and decodes an image from a URL off the UI thread, then sets it into the given
 * ImageView in onPostExecute on the UI thread.
 */
package com.fenritix.apps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

public class DownloadImageTask extends AsyncTask<Void, Void, Bitmap> {

	ImageView imageView;
	String url;

	public DownloadImageTask(Context context, ImageView imageView, String url) {
		this.imageView = imageView;
		this.url = url;
	}

	protected Bitmap doInBackground(Void... unused) {
		// Try-with-resources closes the stream whether decoding succeeds or not. Any failure, from
		// a bad URL to a network error, is logged and becomes a null result.
		try (InputStream in = new URL(url).openStream()) {
			return BitmapFactory.decodeStream(in);
		} catch (Exception ex) {
			Log.e("Error : ", "Error on image download " + ex.getMessage());
			return null;
		}
	}

	protected void onPostExecute(Bitmap result) {
		// A null result leaves the view's current image unchanged.
		if (result != null) imageView.setImageBitmap(result);
	}
}
