/*
 * Hosts a drawing screen where a PaintView is driven through a CmdController. Toolbar buttons
 * switch tool modes, color buttons set the paint color, a stamp grid picks stamps, and two pop-up
 * vertical seek bars set pencil and brush widths. The listeners share currentMode, lastMode,
 * recordColor, penSize and brushSize, which are kept here and pushed into the controller whenever
 * they change. onCreate runs initCmp after the layout is set; initCmp loads an existing picture by
 * name or assigns a new random name, then simulates color clicks to set the starting color and
 * highlight.
 */
package com.cylafen.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.Toast;

import com.achao0721013.R;
import com.cylafen.command.CmdController;
import com.cylafen.command.PaintView;
import com.cylafen.paint.ColorPickerDialog;
import com.cylafen.paint.ColorPickerDialog.OnColorChangedListener;
import com.cylafen.uikit.BetterPopupWindow;
import com.cylafen.uikit.FitRelativeLayout;
import com.cylafen.uikit.VerticalSeekBar;
import com.cylafen.util.DateGet;
import com.cylafen.util.ModeConst;
import com.cylafen.util.Utils;
import com.cylafen.view.DrawListAdapter;
import com.cylafen.view.StampGridAdapter;

import java.util.UUID;

/**
 * Receives the stamp, outline, eraser, clear, undo and save clicks through onClick, and colors
 * from ColorPickerDialog through colorChanged.
 */
public class PaintActivity extends BaseActivity implements OnClickListener,
		OnColorChangedListener {
	ImageView backBtn;
	ImageView stampBtn;
	GridView grid;
	LinearLayout stampOverLay;
	PaintView paintView;
	ImageView pencilBtn;
	ImageView brushBtn;
	ImageView outlineBtn;
	ImageView eraserBtn;
	ImageView clearBtn;
	ImageView undoBtn;
	ImageView saveBtn;

	ImageView redBtn;
	ImageView greenBtn;
	ImageView dblueBtn;
	ImageView yellowBtn;
	ImageView pinkBtn;
	ImageView orangeBtn;
	ImageView lblueBtn;
	ImageView blackBtn;
	ImageView rainbowBtn;

	int color;
	int size;

	// Modes: 1 stamp, 2 pencil, 3 brush, 4 eraser, 5 clear all
	int currentMode = ModeConst.PencilMode;
	/**
	 * Tool to return to when a color is picked in stamp or eraser mode; the toolbar buttons copy
	 * currentMode into it just before each real mode switch.
	 */
	int lastMode = ModeConst.PencilMode;

	SizePopupWindow penPop;
	SizePopupWindow brushPop;

	ImageView backImage;

	boolean backImageOff = false;

	ListView list;
	int[] pictures;
	String name;
	int index;

	AlertDialog.Builder builder;
	private FitRelativeLayout rootLayout;
	CmdController controller;
	boolean isModify = false;
	/**
	 * Positions in colorBtns of the previously and currently highlighted color; 7 is the black
	 * button, matching the starting recordColor.
	 */
	int lastindex = 7;
	int cuindex = 7;

	/**
	 * Order fixes the cuindex each button sets in colorClick, from 0 for red up to 8 for rainbow.
	 */
	int[] colorIds = new int[] { R.id.redBtn, R.id.greenBtn, R.id.dblueBtn,
			R.id.yellowBtn, R.id.pinkBtn, R.id.orangeBtn, R.id.lblueBtn,
			R.id.blackBtn, R.id.rainbowBtn, };
	int[] colorImgs = new int[] { R.drawable.red, R.drawable.green,
			R.drawable.dark_blue, R.drawable.yellow, R.drawable.pink,
			R.drawable.orange, R.drawable.light_blue, R.drawable.black,
			R.drawable.rainbow, };

	/**
	 * Kept false while initCmp clicks every color button, so the programmatic rainbow click does
	 * not open the picker.
	 */
	boolean isNeedShowColorDialog = false;
	ImageView[] colorBtns = new ImageView[colorIds.length];
	/**
	 * Sets recordColor for fixed colors, moves the highlight from the previous button to this one,
	 * then sends the color to the controller.
	 */
	OnClickListener colorClick = new OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.redBtn: {
				recordColor = 0xFFFA0000;
				lastindex = cuindex;
				cuindex = 0;
			}
				break;
			case R.id.greenBtn: {
				recordColor = 0xFF067700;
				lastindex = cuindex;
				cuindex = 1;
			}
				break;
			case R.id.dblueBtn: {
				recordColor = 0xFF0047A6;
				lastindex = cuindex;
				cuindex = 2;
			}
				break;
			case R.id.yellowBtn: {
				recordColor = 0xFFF6E00C;
				lastindex = cuindex;
				cuindex = 3;
			}
				break;
			case R.id.pinkBtn: {
				recordColor = 0xFFC131F1;
				lastindex = cuindex;
				cuindex = 4;
			}
				break;
			case R.id.orangeBtn: {
				recordColor = 0xFFFF7E00;
				lastindex = cuindex;
				cuindex = 5;
			}
				break;
			case R.id.lblueBtn: {
				recordColor = 0xFF3CB9EE;
				lastindex = cuindex;
				cuindex = 6;
			}
				break;
			case R.id.blackBtn: {
				recordColor = 0xFF000000;
				lastindex = cuindex;
				cuindex = 7;
			}
				break;
			// Rainbow leaves recordColor as it is and opens the picker seeded with it; the picked
			// color arrives later through colorChanged.
			case R.id.rainbowBtn: {
				if (isNeedShowColorDialog)
					new ColorPickerDialog(PaintActivity.this, PaintActivity.this,
							recordColor).show();
				lastindex = cuindex;
				cuindex = 8;
			}
				break;
			}
			// The old mark is cleared before the new one is set, so tapping the same button twice,
			// where lastindex equals cuindex, still leaves it selected.
			colorBtns[lastindex]
					.setBackgroundResource(R.drawable.grid_list_selector);
			colorBtns[cuindex]
					.setBackgroundResource(R.drawable.grid_selected);

			controller.setColor(recordColor);
			// Picking a color leaves stamp/eraser mode and returns to the last drawing tool
			if (currentMode != ModeConst.BrushMode
					&& currentMode != ModeConst.PencilMode) {
				// If lastMode is neither brush nor pencil, for example after going from stamp to
				// eraser, the mode is left unchanged.
				if (lastMode == ModeConst.BrushMode) {
					controller.changeMode(ModeConst.BrushMode);
					currentMode = ModeConst.BrushMode;
					controller.setPaintSize(brushSize);
				} else if (lastMode == ModeConst.PencilMode) {
					controller.changeMode(ModeConst.PencilMode);
					currentMode = ModeConst.PencilMode;
					controller.setPaintSize(penSize);
				}
			}
		}
	};

	OnItemClickListener StampClick = new OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Picking a stamp switches to stamp mode without updating lastMode.
			controller.setStamp(position);
			if (currentMode != ModeConst.StampMode) {
				controller.changeMode(ModeConst.StampMode);
				currentMode = ModeConst.StampMode;
			}
		}

	};

	OnItemClickListener listClick = new OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
			// pictures is the row DateGet.drawPaint[index] chosen in initCmp, indexed by the
			// tapped list position.
			backImage.setImageResource(pictures[i]);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout has to be set first, since initCmp looks up all its views by id.
		setContentView(R.layout.paint);
		initCmp();

	}

	int recordColor = 0xFF000000;
	int penSize = 2;
	int brushSize = 10;
	boolean stampFlag = false;

	private void initCmp() {
		rootLayout = (FitRelativeLayout) findViewById(R.id.paint_root_layout);
		rootLayout.setBackgroundDrawable(Utils.getImage(this,
				R.drawable.draw_bird_bg));

		// position selects both the guide-picture row and the list adapter; name, when non-empty,
		// names a previously saved picture.
		index = getIntent().getIntExtra("position", 0);
		name = getIntent().getStringExtra("name");
		list = (ListView) findViewById(R.id.picture_list);
		pictures = DateGet.drawPaint[index];
		list.setAdapter(new DrawListAdapter(this, index));
		list.setOnItemClickListener(listClick);

		backImage = (ImageView) findViewById(R.id.backImage);

		backBtn = (ImageView) findViewById(R.id.back);

		backBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// A new builder is made on each tap; only the positive button finishes the
				// activity, while the negative one just lets the dialog close.
				builder = new AlertDialog.Builder(PaintActivity.this);
				builder.setTitle("温馨提示");
				builder.setMessage("请在退出前保存作品。确定退出？");
				builder.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialogInterface,
									int i) {
								PaintActivity.this.finish();

							}
						});
				builder.setNegativeButton("不，谢谢",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialogInterface,
									int j) {
							}
						});
				builder.create().show();
			}
		});

		grid = (GridView) findViewById(R.id.stampGrid);
		grid.setAdapter(new StampGridAdapter(this));
		grid.setOnItemClickListener(StampClick);

		stampOverLay = (LinearLayout) findViewById(R.id.stampOverlay);

		paintView = (PaintView) findViewById(R.id.paint_view);
		controller = new CmdController(paintView);
		// An existing picture is read from DateGet.filePath/name.png and drawn onto the canvas,
		// and isModify tells later saves it already exists; otherwise a random UUID becomes the
		// name.
		if (name != null && !name.equals("")) {// 原有作品
			Bitmap bitmap = BitmapFactory.decodeFile(DateGet.filePath + "/"
					+ name + ".png");
			paintView.drawBitmap(bitmap);
			isModify = true;
		} else {// 新建作品
			name = UUID.randomUUID().toString();
		}

		stampBtn = (ImageView) findViewById(R.id.stamp_btn);
		pencilBtn = (ImageView) findViewById(R.id.pencil_btn);
		brushBtn = (ImageView) findViewById(R.id.brush_btn);
		outlineBtn = (ImageView) findViewById(R.id.outline_btn);
		eraserBtn = (ImageView) findViewById(R.id.eraser_btn);
		clearBtn = (ImageView) findViewById(R.id.clear_all_btn);
		undoBtn = (ImageView) findViewById(R.id.undo_btn);
		saveBtn = (ImageView) findViewById(R.id.save_btn);

		stampBtn.setOnClickListener(this);
		outlineBtn.setOnClickListener(this);
		eraserBtn.setOnClickListener(this);
		clearBtn.setOnClickListener(this);
		undoBtn.setOnClickListener(this);
		saveBtn.setOnClickListener(this);

		brushBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// Selecting a drawing tool hides the stamp grid, and lastMode is saved only on a
				// real mode change, so repeated taps keep the earlier tool.
				if (stampOverLay.isShown()) {
					stampOverLay.setVisibility(View.GONE);
				}
				if (currentMode != ModeConst.BrushMode) {
					lastMode = currentMode;
					controller.changeMode(ModeConst.BrushMode);
					currentMode = ModeConst.BrushMode;
				}
				// Reapplied on every tap because pencil and brush keep separate widths in penSize
				// and brushSize.
				controller.setPaintSize(brushSize);
				// Created once and reused; id 2 makes its seek bar set brushSize.
				if (null == brushPop)
					brushPop = new SizePopupWindow(view, 2);
				// The vertical offset is the button's height plus its bottom edge, converted to
				// dip, plus 5.
				brushPop.showLikeQuickAction(
						0,
						Utils.px2dip(
								PaintActivity.this.getApplicationContext(),
								(brushBtn.getHeight() + brushBtn.getBottom()))
								+ 5);
			}
		});

		pencilBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				if (stampOverLay.isShown()) {
					stampOverLay.setVisibility(View.GONE);
				}
				if (currentMode != ModeConst.PencilMode) {
					lastMode = currentMode;
					controller.changeMode(ModeConst.PencilMode);
					currentMode = ModeConst.PencilMode;
				}
				controller.setPaintSize(penSize);
				if (null == penPop)
					penPop = new SizePopupWindow(view, 1);
				penPop.showLikeQuickAction(0, Utils.px2dip(PaintActivity.this
						.getApplicationContext(), (pencilBtn.getHeight() + pencilBtn
						.getBottom())) + 5);
			}
		});

		for (int i = 0; i < colorBtns.length; i++) {
			colorBtns[i] = (ImageView) findViewById(colorIds[i]);
			colorBtns[i].setOnClickListener(colorClick);
		}

		// Clicking every button once runs colorClick for each, ending with rainbow highlighted and
		// recordColor black, since rainbow does not change it; the mode is still pencil, so no
		// mode switch happens.
		for (int i = 0; i < colorBtns.length; i++) {
			colorBtns[i].performClick();
		}
		isNeedShowColorDialog = true;
		// This final black click moves the highlight from rainbow (lastindex 8) to black (cuindex
		// 7) and sends black to the controller.
		colorBtns[7].performClick();

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.stamp_btn:
			// Only the first tap switches; while already in stamp mode the tap does nothing.
			if (currentMode != ModeConst.StampMode) {
				lastMode = currentMode;
				if (!stampOverLay.isShown())
					stampOverLay.setVisibility(View.VISIBLE);
				controller.changeMode(ModeConst.StampMode);
				currentMode = ModeConst.StampMode;
			}
			break;
		case R.id.outline_btn:
			// Toggles the flag; true hides the guide image and swaps the button icon to outline_2.
			if(backImageOff){
				backImageOff = false;
			}else{
				backImageOff =true;
			}
			if (backImageOff) {
				outlineBtn.setImageResource(R.drawable.outline_2);
				backImage.setVisibility(View.GONE);
			} else {
				outlineBtn.setImageResource(R.drawable.outline);
				backImage.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.eraser_btn:
			if (currentMode != ModeConst.EraserMode) {
				lastMode = currentMode;
				controller.changeMode(ModeConst.EraserMode);
				currentMode = ModeConst.EraserMode;
			}
			break;
		case R.id.clear_all_btn:
			// Clear is sent as a mode, but currentMode and lastMode are not changed here.
			controller.changeMode(ModeConst.ClearMode);
			break;
		case R.id.undo_btn:
			controller.undo();
			break;
		case R.id.save_btn:
			// After the first save isModify is true, so later saves of the same name pass true; a
			// new picture's first save passes false.
			controller.saveBitmap(index, name, isModify);
			Toast.makeText(this, "作品保存成功！", Toast.LENGTH_SHORT).show();
			isModify = true;
			break;
		}

	}

	@Override
	public void colorChanged(int color) {
		recordColor = color;
		controller.setColor(color);
	}

	/**
	 * Pop-up whose seek bar writes penSize or brushSize in the outer activity and pushes the new
	 * width to the controller as it moves.
	 */
	private class SizePopupWindow extends BetterPopupWindow {
		int id;

		public SizePopupWindow(View anchor, int id) {
			super(anchor);
			this.id = id;
		}

		@Override
		protected void onCreate() {

			// The verticalseekbar layout must hold the VerticalSeekBar as its first child, since
			// getChildAt(0) is cast directly.
			LayoutInflater inflater = (LayoutInflater) anchor.getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			ViewGroup root = (ViewGroup) inflater.inflate(
					R.layout.verticalseekbar, null);
			VerticalSeekBar seekbar = (VerticalSeekBar) root.getChildAt(0);
			seekbar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {
				}

				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {
				}

				@Override
				public void onProgressChanged(SeekBar seekBar, int progress,
						boolean fromUser) {
					// id 1 sizes the pencil, any other id the brush
					if (id == 1) {
						// Offset so progress 0 matches the default width: progress 0 gives 2 and
						// progress 8 gives 10, applied while dragging whether or not fromUser is
						// set.
						penSize = progress + 2;
						controller.setPaintSize(penSize);
					} else {
						// Same offset idea for the brush: progress 0 gives 10 and progress 20
						// gives 30.
						brushSize = progress + 10;
						controller.setPaintSize(brushSize);
					}
				}
			});
			this.setContentView(root);

		}
	}

}
