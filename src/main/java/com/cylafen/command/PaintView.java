/*
 * Keeps every canvas action as a Command in an ordered list and draws each one at once onto an
 * off-screen bitmap, which onDraw copies to the screen. A touch down either starts a stroke or
 * places a stamp, and later moves extend the current stroke by drawing only the new segment. Undo
 * drops the last Command, and redraw then rebuilds the bitmap from scratch: it erases it, draws
 * the saved picture, then replays every Command in order. The bitmap and its canvas exist only
 * after onSizeChanged, so until then add and redraw just record, and onSizeChanged replays
 * everything.
 */
package com.cylafen.command;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.cylafen.util.ModeConst;
import com.cylafen.view.StampGridAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The canvas. Every action on it is kept as a command, so that undo can take back the last one
 * and draw the rest again.
 */
public class PaintView extends View {
	/**
	 * CmdController sets these package-visible fields. A stroke Command copies mode, color and
	 * size at its touch down, so a change affects only later strokes.
	 */
	int mode = ModeConst.PencilMode;
	int color = 0xFF000000;
	int size = 2;
	/**
	 * An index into StampGridAdapter.stamps, read each time a stamp is placed.
	 */
	int stamp;
	private final List<Command> commands = new ArrayList<Command>();
	/**
	 * The stroke that move events extend. It is null before the first touch and after a stamp, so
	 * moves are ignored until the next stroke starts.
	 */
	private Command current;
	/**
	 * The previous touch point, so each move draws only the segment from it to the new point.
	 */
	private float lastX, lastY;
	private Bitmap picture;
	private Bitmap bitmap;
	private Canvas canvas;

	public PaintView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Puts a saved picture under the drawing, now or once the canvas exists.
	 */
	public void drawBitmap(Bitmap picture) {
		this.picture = picture;
		redraw();
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	void add(Command command) {
		commands.add(command);
		if (canvas != null) {
			command.draw(canvas);
			invalidate();
		}
	}

	void undo() {
		if (!commands.isEmpty()) {
			commands.remove(commands.size() - 1);
			redraw();
		}
	}

	private void redraw() {
		if (canvas == null) {
			return;
		}
		// eraseColor(0) makes every pixel transparent, so pixels left by eraser strokes and clears
		// read back as 0 after the rebuild.
		bitmap.eraseColor(0);
		if (picture != null) {
			canvas.drawBitmap(picture, 0, 0, null);
		}
		for (Command command : commands) {
			command.draw(canvas);
		}
		invalidate();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Each size change makes a new, blank bitmap. redraw refills it from the picture and the
		// command list, so what was drawn survives the change.
		bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		canvas = new Canvas(bitmap);
		redraw();
	}

	@Override
	protected void onDraw(Canvas c) {
		if (bitmap != null) {
			c.drawBitmap(bitmap, 0, 0, null);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (mode == ModeConst.StampMode) {
				current = null;
				Command command = new Command(mode);
				command.stamp = BitmapFactory.decodeResource(getResources(),
						StampGridAdapter.stamps[stamp]);
				// Centres the stamp on the touch: a stamp 80 pixels wide tapped at x = 100 is
				// drawn from x = 60.
				command.x = x - command.stamp.getWidth() / 2f;
				command.y = y - command.stamp.getHeight() / 2f;
				add(command);
				return true;
			}
			current = new Command(mode);
			current.paint.setStrokeWidth(size);
			current.paint.setColor(color);
			current.path.moveTo(x, y);
			// The path gets a segment at the touch down, so a stroke exists on the bitmap before
			// any move arrives.
			current.path.lineTo(x, y);
			add(current);
		} else if (current != null && event.getAction() == MotionEvent.ACTION_MOVE) {
			current.path.lineTo(x, y);
			if (canvas != null) {
				// Only the new segment goes onto the bitmap here; the whole path stays in
				// current.path for any later redraw.
				canvas.drawLine(lastX, lastY, x, y, current.paint);
				invalidate();
			}
		}
		lastX = x;
		lastY = y;
		return true;
	}

	/**
	 * One action: a stroke of the pencil, brush or eraser, a stamp, or clearing all.
	 */
	static class Command {
		final int mode;
		final Path path = new Path();
		final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		Bitmap stamp;
		float x, y;

		Command(int mode) {
			this.mode = mode;
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeCap(Paint.Cap.ROUND);
			paint.setStrokeJoin(Paint.Join.ROUND);
			// The CLEAR transfer mode makes eraser strokes set pixels to transparent, including
			// pixels of the saved picture beneath.
			if (mode == ModeConst.EraserMode) {
				paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
			}
		}

		void draw(Canvas canvas) {
			if (mode == ModeConst.StampMode) {
				canvas.drawBitmap(stamp, x, y, null);
			} else if (mode == ModeConst.ClearMode) {
				// This wipes everything drawn earlier in the list. When undo removes the clear
				// command, the next redraw brings the earlier commands back.
				canvas.drawColor(0, PorterDuff.Mode.CLEAR);
			} else {
				canvas.drawPath(path, paint);
			}
		}
	}
}
