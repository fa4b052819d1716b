package com.galnovik.ad.tools;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.widget.ImageView;

import java.io.IOException;

public class AdUtil {
	/**
	 * Shows the asset picture normal on the view, and pressed while it is pressed.
	 */
	public static void bindButtonDrawable(Context context, ImageView view, String normal,
			String pressed) {
		try {
			StateListDrawable states = new StateListDrawable();
			states.addState(new int[] { android.R.attr.state_pressed },
					Drawable.createFromStream(context.getAssets().open(pressed), pressed));
			states.addState(new int[0],
					Drawable.createFromStream(context.getAssets().open(normal), normal));
			view.setImageDrawable(states);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * A span of milliseconds as days, hours, minutes and seconds, leaving out leading zero parts.
	 */
	public static String convertTime(long millis) {
		long seconds = millis / 1000;
		String text = seconds % 60 + "秒";
		if (seconds >= 60)
			text = seconds / 60 % 60 + "分" + text;
		if (seconds >= 3600)
			text = seconds / 3600 % 24 + "小时" + text;
		if (seconds >= 86400)
			text = seconds / 86400 + "天" + text;
		return text;
	}
}
