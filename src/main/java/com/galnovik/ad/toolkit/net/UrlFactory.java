package com.galnovik.ad.toolkit.net;

import java.net.URLEncoder;

/**
 * Builds the ad server's request URLs.
 */
public class UrlFactory {
	/**
	 * The ad server's address, by default the stand-in on this machine.
	 */
	public static String serverUrl = "http://localhost:8089";

	/**
	 * serverUrl/controller/action?name=value&..., from name and value pairs, values URL-encoded.
	 */
	public static String GetTargetUrl(String controller, String action, String... pairs) {
		StringBuilder url = new StringBuilder(serverUrl + "/" + controller + "/" + action);
		for (int i = 0; i + 1 < pairs.length; i += 2) {
			url.append(i == 0 ? '?' : '&').append(pairs[i]).append('=');
			try {
				url.append(URLEncoder.encode(pairs[i + 1], "UTF-8"));
			} catch (java.io.UnsupportedEncodingException e) {
				throw new IllegalStateException(e);
			}
		}
		return url.toString();
	}
}
