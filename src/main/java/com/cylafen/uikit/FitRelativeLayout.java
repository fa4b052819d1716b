/*
 * A RelativeLayout with no behaviour of its own; its constructor lets layouts inflate it from XML.
 */
package com.cylafen.uikit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The paint screen's root layout.
 */
public class FitRelativeLayout extends RelativeLayout {
	public FitRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
