package com.cylafen.view;

import android.content.Context;

import com.achao0721013.R;

/**
 * The stamps to choose from; position p is the stamp that CmdController.setStamp(p) selects.
 */
public class StampGridAdapter extends DrawListAdapter {
	public static final int[] stamps = { R.drawable.stamp0, R.drawable.stamp1, R.drawable.stamp2,
			R.drawable.stamp3 };

	public StampGridAdapter(Context context) {
		super(context, stamps, 48);
	}
}
