/*
 * Keeps ad history in the private ad_display_info preferences: the last show time, the last loaded
 * URL and whether an ad has been shown. Each getter rereads the preferences, so the fields only
 * cache the last value read. Each setter writes and commits at once, so the change is stored
 * before it returns.
 */
package com.galnovik.ad.display;

import android.app.Activity;
import android.content.SharedPreferences;

public class AdDisplayInfo {
	private SharedPreferences adInfo;
	private SharedPreferences.Editor adEditor;
	private long lastShowTime;
	private String lastLoadUrl;
	private boolean isHasRequest = false;
	public AdDisplayView adDisplayView;
	private static final String AD_DISPLAY_INFO = "ad_display_info";

	public AdDisplayInfo(Activity activity) {
		adInfo = activity.getSharedPreferences(AD_DISPLAY_INFO,
				activity.MODE_PRIVATE);
		adEditor = adInfo.edit();
	}

	public long getLastShowTime() {
		// With nothing stored, the default is the current time, so a first caller sees an interval
		// near zero.
		lastShowTime = adInfo.getLong("lastShowTime",
				System.currentTimeMillis());
		return lastShowTime;
	}

	public void setLastShowTime(long showtime) {
		lastShowTime = showtime;
		adEditor.putLong("lastShowTime", lastShowTime).commit();
	}

	public String getLastLoadUrl() {
		// Falls back to a fixed default address when nothing has been stored.
		lastLoadUrl = adInfo.getString("lastLoadUrl", "http://www.baidu.com");
		return lastLoadUrl;
	}

	public void setLastLoadUrl(String loadurl) {
		lastLoadUrl = loadurl;
		adEditor.putString("lastLoadUrl", lastLoadUrl).commit();
	}

	public boolean isHasRequest() {
		isHasRequest = adInfo.getBoolean("isHasRequest", false);
		return isHasRequest;
	}

	public void setHasRequest(boolean hasrequest) {
		isHasRequest = hasrequest;
		adEditor.putBoolean("isHasRequest", isHasRequest).commit();
	}

}
