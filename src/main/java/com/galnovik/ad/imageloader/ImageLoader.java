/*
 * Each display call starts its own thread, which reads the whole response into memory and then
 * decodes it. After each chunk it posts a progress percentage, but only when the content length is
 * known. Results go back through a single main-looper Handler. On success the bitmap is set on the
 * view and LoadCompleted is called; any exception or undecodable data leaves the bitmap null and
 * calls LoadFailed. Listener calls are skipped when the config has no listener.
 */
package com.galnovik.ad.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URLConnection;
import java.net.URL;

/**
 * Fetches a picture off the main thread, sets it on the view and tells the config's listener, on
 * the main thread.
 */
public class ImageLoader {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final BitmapDisplayConfig displayConfig = new BitmapDisplayConfig();

	public static ImageLoader create(Context context) {
		// Each call returns a separate loader with its own handler and display config.
		return new ImageLoader();
	}

	public BitmapDisplayConfig getDisplayConfig() {
		return displayConfig;
	}

	public void display(final ImageView view, final String url, final BitmapDisplayConfig config) {
		new Thread() {
			@Override
			public void run() {
				Bitmap bitmap = null;
				try {
					URLConnection connection = new URL(url).openConnection();
					int length = connection.getContentLength();
					InputStream in = connection.getInputStream();
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					byte[] buffer = new byte[4096];
					for (int n; (n = in.read(buffer)) > 0;) {
						out.write(buffer, 0, n);
						if (length > 0) {
							// The percentage of bytes read so far, by integer division: 8192 of
							// 20000 bytes gives 40.
							progress(view, url, config, out.size() * 100 / length);
						}
					}
					in.close();
					bitmap = BitmapFactory.decodeByteArray(out.toByteArray(), 0, out.size());
				} catch (Exception e) {
					// LoadFailed below
				}
				// Copied into a final local so the posted Runnable can capture it.
				final Bitmap result = bitmap;
				handler.post(new Runnable() {
					public void run() {
						if (result == null) {
							if (config.listener != null)
								config.listener.LoadFailed(view, url);
							return;
						}
						view.setImageBitmap(result);
						if (config.listener != null)
							config.listener.LoadCompleted(view, result, url);
					}
				});
			}
		}.start();
	}

	private void progress(final ImageView view, final String url, final BitmapDisplayConfig config,
			final int percent) {
		handler.post(new Runnable() {
			public void run() {
				if (config.listener != null)
					config.listener.LoadProgress(view, url, percent);
			}
		});
	}
}
