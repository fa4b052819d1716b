/*
 * getJson runs each request on a new thread. It opens the URL with 10-second connect and read
 * timeouts and treats any status other than 200 as a failure. It then reads the body as UTF-8 and
 * fills a new instance of type through parse. Success or failure is posted to the main looper, so
 * the callback always runs there.
 */
package com.galnovik.ad.toolkit.net;

import android.os.Handler;
import android.os.Looper;

import com.galnovik.ad.toolkit.json.BaseJsonObject;
import com.galnovik.ad.toolkit.net.http.AjaxCallBack;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Asks for JSON over HTTP off the main thread and answers on the main thread.
 */
public class BtHttp {
	private final Handler handler = new Handler(Looper.getMainLooper());

	public <T extends BaseJsonObject> void getJson(final String url, final Class<T> type,
			final AjaxCallBack<T> callBack) {
		new Thread() {
			@Override
			public void run() {
				// code stays 0 when the failure comes before any response, so onFailure gets 0 for
				// connection errors, the status for non-200 replies, and 200 when the body fails
				// to read or parse.
				int code = 0;
				try {
					HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
					connection.setConnectTimeout(10000);
					connection.setReadTimeout(10000);
					code = connection.getResponseCode();
					if (code != HttpURLConnection.HTTP_OK) {
						throw new java.io.IOException("HTTP " + code);
					}
					// Needs a no-argument constructor reachable by reflection; if there is none,
					// the exception ends up in onFailure.
					final T item = type.newInstance();
					item.parse(new JSONObject(new String(read(connection.getInputStream()), "UTF-8")));
					handler.post(new Runnable() {
						public void run() {
							callBack.onSuccess(item);
						}
					});
				} catch (final Exception e) {
					final int errorNo = code;
					handler.post(new Runnable() {
						public void run() {
							callBack.onFailure(e, errorNo, e.getMessage());
						}
					});
				}
			}
		}.start();
	}

	public static byte[] read(InputStream in) throws java.io.IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		// Reads 4 KB chunks until the stream ends, then closes the stream before returning the
		// bytes.
		for (int n; (n = in.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
		in.close();
		return out.toByteArray();
	}
}
