package com.galnovik.ad.imageloader;

/**
 * How ImageLoader shows a picture: here, whom it tells.
 */
public class BitmapDisplayConfig {
	ImageLoadListener listener;

	public void setListener(ImageLoadListener listener) {
		this.listener = listener;
	}
}
