/*
 * Holds two permission name strings as compile-time constants, reachable as Manifest.permission
 * fields.
 */
package com.weltatra.paint;

public final class Manifest {
	public static final class permission {
		public static final String JPUSH_MESSAGE = "com.sibxiang.pic.permission.JPUSH_MESSAGE";
		public static final String activity = "getui.permission.GetuiService.com.galnovik.activity";
	}
}
