/*
 * Static helpers that fetch a drawable resource, convert pixels to density-independent pixels and
 * return the external storage path.
 */
package com.cylafen.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Environment;

public class Utils {
	public static Drawable getImage(Context context, int id) {
		return context.getResources().getDrawable(id);
	}

	public static int px2dip(Context context, float pxValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 rounds to the nearest value: 45 px at density 2 gives 22.5 + 0.5, which
		// truncates to 23.
		return (int) (pxValue / scale + 0.5F);
	}

	/**
	 * The external storage folder, where the works are saved.
	 */
	public static String getSDPath() {
		return Environment.getExternalStorageDirectory().getPath();
	}
}
