/*
 * Draws a shop screen with a back button, three buy buttons and a row of three item icons, each
 * with a numeric count. Callers set the pressed states and counts through setFreeze, setRefresh,
 * setFind, setIsBack and setNum, and onDraw reads them on its next repaint. Like SettingView, it
 * draws into a fixed-size buffer and scales that to the device's pixel size. All images are loaded
 * once by the constructor, and recycleRes releases them, after which the view can no longer be
 * drawn.
 */
package com.raltelin.linkgame.view;

import HZSZ.ProjectA21_2.YD.HPXXL.Link;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.raltelin.linkgame.util.Util;

public class StoreView extends View {
	public static int WidthDevice = Link.instance.getResources()
			.getDisplayMetrics().widthPixels;
	public static int HeightDevice = Link.instance.getResources()
			.getDisplayMetrics().heightPixels;

	/**
	 * Asset paths for digits 0 to 9, indexed by digit; createBmps loads them into numbers.
	 */
	private String[] numBmpID = { "image/num0", "image/num1", "image/num2",
			"image/num3", "image/num4", "image/num5", "image/num6",
			"image/num7", "image/num8", "image/num9" };
	private Bitmap[] numBmps;
	private Bitmap background;
	private Bitmap buyButtonDown;
	private Bitmap buyButtonUp;
	private Bitmap backButtonUp;
	private Bitmap backButtonDown;
	private Bitmap refreshButtonUp;
	private Bitmap refreshButtonDown;
	private Bitmap findButtonUp;
	private Bitmap findButtonDown;
	private Bitmap freezeButtonUp;
	private Bitmap freezeButtonDown;
	private Bitmap num;

	private boolean buyFreeze;
	private boolean buyRefresh;
	private boolean buyFind;
	private boolean isBack;
	private int refreshNum;
	private int findNum;
	private int freezeNum;
	private Canvas canvas = new Canvas();
	public Bitmap bufferBm = Bitmap.createBitmap(Link.F_SCREEN_WIDTH, Link.F_SCREEN_HEIGHT,
			Bitmap.Config.RGB_565);
	private int Screenwidth;
	private int Screenheight;
	public float scaleWidth;
	public float scaleHeight;
	/**
	 * Digit images, with index i holding digit i, passed to Util.onDrawNumbers to draw the counts.
	 */
	private Bitmap[] numbers;

	public StoreView(Context context, AttributeSet attrs) {
		super(context, attrs);
		canvas.setBitmap(bufferBm);
		Screenwidth = bufferBm.getWidth();
		Screenheight = bufferBm.getHeight();
		// Ratio of device size to buffer size; for example, 800 device pixels over a 480-pixel
		// buffer height gives about 1.67, and onDraw scales by these factors.
		scaleWidth = ((float) WidthDevice) / Screenwidth;
		scaleHeight = ((float) HeightDevice) / Screenheight;
		createBmps();
	}

	/**
	 * Called once from the constructor; onDraw and recycleRes use these fields directly, so each
	 * must be loaded here.
	 */
	private void createBmps() {
		numbers = new Bitmap[10];
		// The loop bound 9 covers the ten entries of numBmpID.
		for (int i = 0; i <= 9; i++) {
			numbers[i] = Util.loadImage(numBmpID[i]);
		}
		background = Util.loadImage("image/cangku");
		buyButtonDown = Util.loadImage("image/buy01");
		buyButtonUp = Util.loadImage("image/buy02");

		refreshButtonUp = Util.loadImage("image/daoju_refresh_up");
		refreshButtonDown = Util.loadImage("image/daoju_refresh_down");

		findButtonDown = Util.loadImage("image/daoju_find_down");
		findButtonUp = Util.loadImage("image/daoju_find_up");

		freezeButtonUp = Util.loadImage("image/daoju_freeze_up");
		freezeButtonDown = Util.loadImage("image/daoju_freeze_down");
		num = Util.loadImage("image/num");
		backButtonUp = Util.loadImage("image/back2");
		backButtonDown = Util.loadImage("image/back1");

	}

	@Override
	protected void onDraw(Canvas screen) {
		canvas.drawBitmap(background, 0, 0, null);
		// The pressed back image shows while isBack is true; callers set and clear that flag
		// through setIsBack.
		if (isBack) {
			canvas.drawBitmap(backButtonDown, 220, 30, null);
		} else {
			canvas.drawBitmap(backButtonUp, 220, 30, null);
		}
		// Each buy button shows its down image while its flag is true; the three are stacked in
		// one column at y 140, 235 and 330.
		if (!buyFreeze) {
			canvas.drawBitmap(buyButtonUp, 230, 140, null);
		} else {
			canvas.drawBitmap(buyButtonDown, 230, 140, null);
		}
		if (!buyRefresh) {
			canvas.drawBitmap(buyButtonUp, 230, 235, null);
		} else {
			canvas.drawBitmap(buyButtonDown, 230, 235, null);
		}
		if (!buyFind) {
			canvas.drawBitmap(buyButtonUp, 230, 330, null);
		} else {
			canvas.drawBitmap(buyButtonDown, 230, 330, null);
		}

		// Item icons sit in a row at y 375 at x 30, 130 and 230, and each gets a count backdrop 30
		// pixels to the right and 30 pixels lower.
		canvas.drawBitmap(refreshButtonUp, 230, 375, null);
		canvas.drawBitmap(findButtonUp, 130, 375, null);
		canvas.drawBitmap(freezeButtonUp, 30, 375, null);

		canvas.drawBitmap(num, 60, 405, null);
		canvas.drawBitmap(num, 160, 405, null);
		canvas.drawBitmap(num, 260, 405, null);

		Paint paint = new Paint();
		paint.setTextSize(10f);
		paint.setColor(Color.WHITE);
		// Each count is drawn 13 pixels to the right of its icon's x on the backdrops' row; for
		// example, findNum goes at 143 for the find icon at 130.
		Util.onDrawNumbers(findNum, numbers, canvas, 143, 405, null);
		Util.onDrawNumbers(freezeNum, numbers, canvas, 43, 405, null);
		Util.onDrawNumbers(refreshNum, numbers, canvas, 243, 405, null);
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);
		// Makes a copy of the buffer scaled to device size on every frame and draws it at the
		// origin.
		Bitmap bm = Bitmap.createBitmap(bufferBm, 0, 0, Screenwidth,
				Screenheight, matrix, true);
		screen.drawBitmap(bm, 0, 0, null);
		// Requests the next draw at once, so changes made through the setters show without any
		// further call.
		invalidate();
	}

	public void setRefresh(boolean state) {
		buyRefresh = state;
	}

	public void setFreeze(boolean state) {
		buyFreeze = state;

	}

	public void setFind(boolean state) {
		buyFind = state;

	}

	public void setIsBack(boolean state) {
		isBack = state;
	}

	/**
	 * Sets all three counts at once; they appear on the next continuous repaint.
	 */
	public void setNum(int refreshNum, int findNum, int freezeNum) {
		this.refreshNum = refreshNum;
		this.findNum = findNum;
		this.freezeNum = freezeNum;
	}

	/**
	 * Frees every loaded bitmap and the buffer and drops the canvas, so the view must not be drawn
	 * afterwards. The loop below recycles the digit images but leaves their array entries set.
	 */
	public void recycleRes() {
		if (!background.isRecycled()) {
			background.recycle();
			background = null;
		}
		if (!buyButtonUp.isRecycled()) {
			buyButtonUp.recycle();
			buyButtonUp = null;
		}
		if (!buyButtonDown.isRecycled()) {
			buyButtonDown.recycle();
			buyButtonDown = null;
		}
		if (!backButtonUp.isRecycled()) {
			backButtonUp.recycle();
			backButtonUp = null;
		}
		if (!backButtonDown.isRecycled()) {
			backButtonDown.recycle();
			backButtonDown = null;
		}
		if (!refreshButtonUp.isRecycled()) {
			refreshButtonUp.recycle();
			refreshButtonUp = null;
		}
		if (!refreshButtonDown.isRecycled()) {
			refreshButtonDown.recycle();
			refreshButtonDown = null;
		}
		if (!findButtonUp.isRecycled()) {
			findButtonUp.recycle();
			findButtonUp = null;
		}
		if (!findButtonDown.isRecycled()) {
			findButtonDown.recycle();
			findButtonDown = null;
		}
		for (Bitmap number : numbers) {
			number.recycle();
		}
		if (!freezeButtonUp.isRecycled()) {
			freezeButtonUp.recycle();
			freezeButtonUp = null;
		}
		if (!freezeButtonDown.isRecycled()) {
			freezeButtonDown.recycle();
			freezeButtonDown = null;
		}
		if (!num.isRecycled()) {
			num.recycle();
			num = null;
		}
		if (!bufferBm.isRecycled()) {
			bufferBm.recycle();
			bufferBm = null;
		}
		canvas = null;
	}
}
