package com.cylafen.uikit;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A popup tied to an anchor view. Subclasses build its content in onCreate, called before it
 * first shows; a touch outside closes it.
 */
public abstract class BetterPopupWindow {
	protected final View anchor;
	protected final PopupWindow window;

	public BetterPopupWindow(View anchor) {
		this.anchor = anchor;
		this.window = new PopupWindow(anchor.getContext());
	}

	protected abstract void onCreate();

	public void setContentView(View root) {
		window.setContentView(root);
	}

	/**
	 * Shows the popup below the anchor, moved by the offsets.
	 */
	public void showLikeQuickAction(int xOffset, int yOffset) {
		if (window.getContentView() == null) {
			onCreate();
			window.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
			window.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
			window.setBackgroundDrawable(new ColorDrawable(0));
			window.setOutsideTouchable(true);
			window.setFocusable(true);
		}
		window.showAsDropDown(anchor, xOffset, yOffset);
	}
}
