/*
 * Drives the paint screen under Robolectric with native graphics, so pixels drawn on the canvas
 * bitmap can be read back. The helpers send touches through the canvas's parent, so the outline
 * image over the canvas is on the touch path. Stroke width is measured by counting non-transparent
 * pixels in one column. Each test opens a fresh activity and checks one feature: tool sizes,
 * colours, stamps, undo and clear, the outline toggle, saving and reloading, the back prompt and
 * the declared permissions.
 */
package com.cylafen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import com.achao0721013.R;
import com.cylafen.paint.ColorPickerDialog;
import com.cylafen.util.DateGet;
import com.weltatra.paint.Manifest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PaintActivityTest {
	/**
	 * The opaque red that swatch 0 paints with; the swatch and save tests compare pixels against
	 * it.
	 */
	static final int RED = 0xFFFA0000;

	PaintActivity open(Intent intent) {
		// The class name targets the activity directly, so extras such as position and name reach
		// it.
		intent.setClassName(RuntimeEnvironment.getApplication(), PaintActivity.class.getName());
		return Robolectric.buildActivity(PaintActivity.class, intent).setup().get();
	}

	/** A finger stroke on the canvas, through the outline picture over it. */
	static void stroke(PaintActivity activity, int y) {
		// Touches go to the parent rather than to paintView, so the test also covers the outline
		// picture letting them through.
		View frame = (View) activity.paintView.getParent();
		// A horizontal line from x 20 to x 120 at height y. Column 70 lies in its middle, away
		// from the line's ends.
		touch(frame, MotionEvent.ACTION_DOWN, 20, y);
		touch(frame, MotionEvent.ACTION_MOVE, 120, y);
		touch(frame, MotionEvent.ACTION_UP, 120, y);
	}

	static void touch(View view, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	static int pixel(PaintActivity activity, int x, int y) {
		return activity.paintView.getBitmap().getPixel(x, y);
	}

	/** The width of what is drawn at x = 70 between y = 0 and 100. */
	static int width(PaintActivity activity) {
		int width = 0;
		for (int y = 0; y < 100; y++) {
			// Any non-zero pixel counts, so a default black pencil line at y = 50 measures 2.
			width += pixel(activity, 70, y) != 0 ? 1 : 0;
		}
		return width;
	}

	static int background(ImageView view) {
		// The resource id the background was created from tells the selected swatch from the
		// others.
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	@Test
	public void startsFromLauncherOnFirstCharacterWithBlackPencil() throws Exception {
		PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
		Intent launch = pm.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		assertEquals(PaintActivity.class.getName(), launch.getComponent().getClassName());
		PaintActivity activity = Robolectric.buildActivity(PaintActivity.class, launch).setup().get();
		// With no extras, the first character's outline pictures are used.
		assertEquals(DateGet.drawPaint[0], activity.pictures);
		assertEquals(R.drawable.grid_selected, background(activity.colorBtns[7]));
		for (int i = 0; i < 9; i++) {
			if (i != 7)
				assertEquals(R.drawable.grid_list_selector, background(activity.colorBtns[i]));
		}
		stroke(activity, 50);
		assertEquals(Color.BLACK, pixel(activity, 70, 50));
		assertEquals(2, width(activity));

		View root = activity.getWindow().getDecorView();
		Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(screen));
		// Writes a screenshot of the whole window under target/ for a person to view; nothing
		// asserts on it.
		try (FileOutputStream out = new FileOutputStream("target/paint-screen.png")) {
			screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	@Test
	public void listShowsTheCharactersThumbnailsAndPicksItsOutline() {
		// Position 12 selects the character whose thumbnail row in DateGet.drawlist has 8 entries.
		PaintActivity activity = open(new Intent().putExtra("position", 12));
		assertEquals(8, activity.list.getAdapter().getCount());
		for (int i = 0; i < 8; i++) {
			ImageView row = (ImageView) activity.list.getAdapter().getView(i, null, activity.list);
			assertEquals(DateGet.drawlist[12][i], shadowOf(row.getDrawable()).getCreatedFromResId());
		}
		// Clicking row 5 must show the outline picture at the same index for that character.
		activity.list.performItemClick(null, 5, 5);
		assertEquals(DateGet.drawPaint[12][5],
				shadowOf(activity.backImage.getDrawable()).getCreatedFromResId());
	}

	static SeekBar latestPopupSeekBar() {
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		return (SeekBar) ((ViewGroup) popup.getContentView()).getChildAt(0);
	}

	@Test
	public void pencilAndBrushPopupsSetTheirSizes() {
		PaintActivity activity = open(new Intent());
		activity.pencilBtn.performClick();
		// Runs pending main-looper work before the latest popup is read.
		shadowOf(Looper.getMainLooper()).idle();
		// Dragged to 34/40 of the bar's height from its top: progress 6, pen size 8
		touch(latestPopupSeekBar(), MotionEvent.ACTION_DOWN, 5, latestPopupSeekBar().getHeight() * 34 / 40f);
		stroke(activity, 50);
		assertEquals(8, width(activity));

		activity.brushBtn.performClick();
		latestPopupSeekBar().setProgress(4);
		// Undo removes the pencil stroke, so the brush stroke at the same height is measured
		// alone; brush progress 4 must give a width of 14.
		activity.controller.undo();
		stroke(activity, 50);
		assertEquals(14, width(activity));
	}

	@Test
	public void swatchSetsColourAndBringsBackTheLastToolWithItsSize() {
		PaintActivity activity = open(new Intent());
		activity.brushBtn.performClick();
		// Choosing brush, then eraser, then a swatch must return to the brush with its size, not
		// to the eraser: the stroke comes out red and 10 wide.
		activity.eraserBtn.performClick();
		activity.colorBtns[0].performClick();
		assertEquals(R.drawable.grid_selected, background(activity.colorBtns[0]));
		assertEquals(R.drawable.grid_list_selector, background(activity.colorBtns[7]));
		stroke(activity, 50);
		assertEquals(RED, pixel(activity, 70, 50));
		assertEquals(10, width(activity));
	}

	@Test
	public void rainbowPicksAColourFromTheDialog() {
		PaintActivity activity = open(new Intent());
		// Swatch 8 opens the colour dialog instead of setting a colour.
		activity.colorBtns[8].performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ColorPickerDialog dialog = (ColorPickerDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		View picker = ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
		// A touch a third of the way across the hue bar gives hue 120, hence the expected
		// 0xFF00FF00. The up near the bottom lands on the swatch, which applies the colour and
		// closes the dialog.
		touch(picker, MotionEvent.ACTION_DOWN, picker.getWidth() / 3f, 5);
		touch(picker, MotionEvent.ACTION_UP, 5, picker.getHeight() - 5);
		assertFalse(dialog.isShowing());
		stroke(activity, 50);
		assertEquals(0xFF00FF00, pixel(activity, 70, 50));
	}

	@Test
	public void stampIsPutWhereTheCanvasIsTapped() {
		PaintActivity activity = open(new Intent());
		activity.stampBtn.performClick();
		assertEquals(View.VISIBLE, activity.stampOverLay.getVisibility());
		// Grid position 1 selects stamp 1. The stamp is centred on the tap, so pixel (100, 100)
		// holds its colour, while 40 pixels lower is outside it and stays 0.
		activity.grid.performItemClick(null, 1, 1);
		touch((View) activity.paintView.getParent(), MotionEvent.ACTION_DOWN, 100, 100);
		assertEquals(0xFFE53935, pixel(activity, 100, 100));
		assertEquals(0, pixel(activity, 100, 140));
	}

	@Test
	public void eraserClearAllAndUndo() {
		PaintActivity activity = open(new Intent());
		stroke(activity, 50);
		activity.eraserBtn.performClick();
		stroke(activity, 50);
		// The eraser stroke over the black line clears those pixels to transparent 0.
		assertEquals(0, pixel(activity, 70, 50));
		// Swatch 7 leaves the eraser and goes back to drawing.
		activity.colorBtns[7].performClick();
		stroke(activity, 80);
		activity.clearBtn.performClick();
		assertEquals(0, pixel(activity, 70, 80));
		stroke(activity, 50);
		// A stroke after the clear still measures 2, so clearing left the tool and size unchanged.
		assertEquals(2, width(activity));
		// Five actions are on the list: the first line, the eraser stroke, the line at 80, the
		// clear and the last line. The sixth undo runs on an empty list and does nothing.
		for (int undone = 0; undone < 6; undone++) {
			activity.undoBtn.performClick();
		}
		assertEquals(0, pixel(activity, 70, 50));
		assertEquals(0, pixel(activity, 70, 80));
	}

	@Test
	public void undoTakesBackOneActionAtATime() {
		PaintActivity activity = open(new Intent());
		stroke(activity, 50);
		stroke(activity, 80);
		activity.clearBtn.performClick();
		activity.undoBtn.performClick();
		// Undoing the clear brings both lines back through redraw; the second undo removes only
		// the line at 80.
		assertEquals(Color.BLACK, pixel(activity, 70, 80));
		activity.undoBtn.performClick();
		assertEquals(0, pixel(activity, 70, 80));
		assertEquals(Color.BLACK, pixel(activity, 70, 50));
	}

	@Test
	public void outlineButtonHidesAndShowsTheOutline() {
		PaintActivity activity = open(new Intent());
		activity.outlineBtn.performClick();
		assertEquals(View.GONE, activity.backImage.getVisibility());
		// The button's image changes along with the outline's visibility.
		assertEquals(R.drawable.outline_2,
				shadowOf(activity.outlineBtn.getDrawable()).getCreatedFromResId());
		activity.outlineBtn.performClick();
		assertEquals(View.VISIBLE, activity.backImage.getVisibility());
		assertEquals(R.drawable.outline,
				shadowOf(activity.outlineBtn.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void saveWritesTheCanvasAndReopeningLoadsIt() {
		PaintActivity activity = open(new Intent());
		stroke(activity, 50);
		activity.saveBtn.performClick();
		assertEquals("作品保存成功！", ShadowToast.getTextOfLatestToast());
		// The file is named after the activity's name, under DateGet.filePath.
		File file = new File(DateGet.filePath, activity.name + ".png");
		assertEquals(Color.BLACK, BitmapFactory.decodeFile(file.getPath()).getPixel(70, 50));

		// Opening with that name loads the saved picture under the canvas.
		PaintActivity reopened = open(new Intent().putExtra("name", activity.name));
		assertEquals(Color.BLACK, pixel(reopened, 70, 50));
		reopened.colorBtns[0].performClick();
		stroke(reopened, 80);
		reopened.saveBtn.performClick();
		// Still one file: saving the reopened work writes over the same name instead of adding
		// another file.
		assertEquals(1, new File(DateGet.filePath).list().length);
		assertEquals(RED, BitmapFactory.decodeFile(file.getPath()).getPixel(70, 80));
	}

	@Test
	public void backAsksBeforeClosing() {
		PaintActivity activity = open(new Intent());
		activity.backBtn.performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// The negative button keeps the activity open; the positive one, clicked below, finishes
		// it.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());
		activity.backBtn.performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void manifestDeclaresTheTwoPermissions() throws Exception {
		PackageInfo info = RuntimeEnvironment.getApplication().getPackageManager().getPackageInfo(
				RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_PERMISSIONS);
		Set<String> declared = new HashSet<String>();
		for (PermissionInfo permission : info.permissions) {
			declared.add(permission.name);
		}
		Set<String> expected = new HashSet<String>();
		expected.add(Manifest.permission.JPUSH_MESSAGE);
		expected.add(Manifest.permission.activity);
		assertEquals(expected, declared);
	}
}
