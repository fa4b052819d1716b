package com.cylafen.command;

import android.graphics.Bitmap;
import android.util.Log;

import com.cylafen.util.DateGet;
import com.cylafen.util.ModeConst;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Passes the paint screen's tools on to its PaintView.
 */
public class CmdController {
	private final PaintView paintView;

	public CmdController(PaintView paintView) {
		this.paintView = paintView;
	}

	public void setColor(int color) {
		paintView.color = color;
	}

	public void setPaintSize(int size) {
		paintView.size = size;
	}

	public void setStamp(int stamp) {
		paintView.stamp = stamp;
	}

	/**
	 * Takes a ModeConst code. Clear all wipes the canvas, as an action undo can take back, and
	 * leaves the mode as it was.
	 */
	public void changeMode(int mode) {
		if (mode == ModeConst.ClearMode) {
			paintView.add(new PaintView.Command(mode));
		} else {
			paintView.mode = mode;
		}
	}

	public void undo() {
		paintView.undo();
	}

	/**
	 * Writes the canvas to DateGet.filePath/name.png, over the file of an earlier save.
	 */
	public void saveBitmap(int index, String name, boolean isModify) {
		File dir = new File(DateGet.filePath);
		dir.mkdirs();
		try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
			paintView.getBitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (IOException e) {
			Log.e("CmdController", "saving " + name + " failed", e);
		}
	}
}
