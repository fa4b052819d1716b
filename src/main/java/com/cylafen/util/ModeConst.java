/*
 * Integer codes 1 through 6 naming drawing-tool modes; each value is distinct.
 */
package com.cylafen.util;

public class ModeConst {
	public static final int StampMode = 1;
	public static final int PencilMode = 2;
	public static final int BrushMode = 3;
	public static final int EraserMode = 4;
	public static final int ClearMode = 5;
	public static final int UndoMode = 6;
}
