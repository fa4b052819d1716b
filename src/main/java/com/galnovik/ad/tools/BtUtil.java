/*
 * Static helpers: whether a network is connected, whether a string is null or blank, and
 * formatting epoch seconds as a date and time.
 */
package com.galnovik.ad.tools;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.text.SimpleDateFormat;
import java.util.Date;

public class BtUtil {
	public static boolean isConnected(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static boolean isEmpty(String s) {
		// Strings of only whitespace count as empty.
		return s == null || s.trim().length() == 0;
	}

	/**
	 * The date and time of a moment given in seconds since the epoch.
	 */
	public static String getTime(long seconds) {
		// Seconds are multiplied by 1000 to get milliseconds, and the format uses the default time
		// zone. Under UTC, 0 gives 1970-01-01 00:00:00.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(seconds * 1000));
	}
}
