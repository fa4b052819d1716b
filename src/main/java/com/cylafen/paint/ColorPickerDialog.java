/*
 * Shows one custom view split into halves. The top half paints a hue gradient through seven fully
 * saturated colours at 60-degree steps, and the bottom half fills with the current colour. A touch
 * in the top half sets color from the touch's x and repaints. An up in the bottom half passes
 * color to the listener and dismisses the dialog. color starts at the caller's initial colour, so
 * tapping the swatch without touching the bar returns that colour unchanged.
 */
package com.cylafen.paint;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

/**
 * A dialog to pick a colour: a touch on the hue bar above chooses it, a touch on the swatch below,
 * which shows it, hands it to the listener and closes the dialog.
 */
public class ColorPickerDialog extends Dialog {
	public interface OnColorChangedListener {
		void colorChanged(int color);
	}

	private final OnColorChangedListener listener;
	private int color;

	public ColorPickerDialog(Context context, OnColorChangedListener listener, int initialColor) {
		super(context);
		this.listener = listener;
		this.color = initialColor;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("选择颜色");
		setContentView(new PickerView(getContext()));
	}

	private class PickerView extends View {
		private final Paint paint = new Paint();
		private final int[] hues = new int[7];

		PickerView(Context context) {
			super(context);
			for (int i = 0; i < hues.length; i++) {
				// i runs from 0 to 6, giving hues 0 to 360, so the gradient ends on the same red
				// it starts with.
				hues[i] = Color.HSVToColor(new float[] { 60f * i, 1f, 1f });
			}
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			float density = getResources().getDisplayMetrics().density;
			setMeasuredDimension((int) (280 * density), (int) (160 * density));
		}

		@Override
		protected void onDraw(Canvas canvas) {
			int half = getHeight() / 2;
			paint.setShader(new LinearGradient(0, 0, getWidth(), 0, hues, null, Shader.TileMode.CLAMP));
			canvas.drawRect(0, 0, getWidth(), half, paint);
			paint.setShader(null);
			paint.setColor(color);
			canvas.drawRect(0, half, getWidth(), getHeight(), paint);
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			if (event.getY() < getHeight() / 2) {
				// x is clamped into the view, so a drag past either edge picks an end hue. A touch
				// at width/3 gives 360 × 1/3 = 120, pure green.
				float x = Math.max(0, Math.min(event.getX(), getWidth() - 1));
				color = Color.HSVToColor(new float[] { 360f * x / getWidth(), 1f, 1f });
				invalidate();
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				listener.colorChanged(color);
				dismiss();
			}
			return true;
		}
	}
}
