package com.galnovik.ad.imageloader;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Told on the main thread how a picture that ImageLoader fetches for a view comes along.
 */
public interface ImageLoadListener {
	void LoadCompleted(View imageView, Bitmap bitmap, String url);

	void LoadFailed(View imageView, String url);

	void LoadProgress(View imageView, String url, int percent);
}
