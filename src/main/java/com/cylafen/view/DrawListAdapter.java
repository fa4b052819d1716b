/*
 * Feeds an AdapterView square ImageViews, one for each drawable id in an array, each sizeDip
 * density-independent pixels on a side. The public constructor takes one character's thumbnail row
 * from DateGet.drawlist at 60 dp. The package constructor lets subclasses pass their own array and
 * size. Positions also serve as item ids.
 */
package com.cylafen.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.cylafen.util.DateGet;

/**
 * The thumbnails of one character's pictures: row i shows DateGet.drawlist[index][i] and stands
 * for the outline picture DateGet.drawPaint[index][i].
 */
public class DrawListAdapter extends BaseAdapter {
	private final Context context;
	private final int[] images;
	private final int sizeDip;

	public DrawListAdapter(Context context, int index) {
		this(context, DateGet.drawlist[index], 60);
	}

	DrawListAdapter(Context context, int[] images, int sizeDip) {
		this.context = context;
		this.images = images;
		this.sizeDip = sizeDip;
	}

	@Override
	public int getCount() {
		return images.length;
	}

	@Override
	public Object getItem(int i) {
		return images[i];
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View convertView, ViewGroup parent) {
		ImageView view = (ImageView) convertView;
		if (view == null) {
			view = new ImageView(context);
			// Density turns dp into pixels, so 60 dp at density 2 is 120 px square. The size is
			// set only on a new view, because a recycled view keeps its layout params.
			int size = (int) (sizeDip * context.getResources().getDisplayMetrics().density);
			view.setLayoutParams(new AbsListView.LayoutParams(size, size));
		}
		// This is set on every call, since a recycled view may still show another row's image.
		view.setImageResource(images[i]);
		return view;
	}
}
