/*
 * Shows the help screen: a full background with a back button that is drawn pressed or released
 * according to setIsBack. Each frame is composed in a fixed-size RGB_565 buffer, scaled to the
 * device's pixels and painted onto the view, and then another draw is requested at once.
 */
package com.raltelin.linkgame.view;

import HZSZ.ProjectA21_2.YD.HPXXL.Link;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;

import com.raltelin.linkgame.util.Util;

public class HelpView extends View {
	/**
	 * Taken once at class load from Link.instance, which must already be set; these are the device
	 * pixel sizes the frame is scaled to.
	 */
	public static int WidthDevice = Link.instance.getResources()
			.getDisplayMetrics().widthPixels;
	public static int HeightDevice = Link.instance.getResources()
			.getDisplayMetrics().heightPixels;
	private Canvas canvas;
	public Bitmap bufferBm;
	private Bitmap backButtonDown;
	private Bitmap backButtonUp;
	private Bitmap background;
	private boolean isBack;
	public float scaleWidth;
	public float scaleHeight;
	int Screenwidth;
	int Screenheight;

	public HelpView(Context context, AttributeSet attrs) {
		super(context, attrs);
		backButtonDown = Util.loadImage("image/back1");
		backButtonUp = Util.loadImage("image/back2");
		background = Util.loadImage("image/helpinfo");
		canvas = new Canvas();
		bufferBm = Bitmap.createBitmap(Link.F_SCREEN_WIDTH, Link.F_SCREEN_HEIGHT, Bitmap.Config.RGB_565);
		canvas.setBitmap(bufferBm);
		Screenwidth = bufferBm.getWidth();
		Screenheight = bufferBm.getHeight();
		// e.g. a device 480 wide over a buffer 320 wide gives a factor of 1.5 across.
		scaleWidth = ((float) WidthDevice) / Screenwidth;
		scaleHeight = ((float) HeightDevice) / Screenheight;
	}

	@Override
	protected void onDraw(Canvas screen) {
		canvas.drawBitmap(background, 0, 0, null);
		if (isBack) {
			canvas.drawBitmap(backButtonDown, 0, 0, null);
		} else {
			canvas.drawBitmap(backButtonUp, 0, 0, null);
		}
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);
		Bitmap resizedBitmap = Bitmap.createBitmap(bufferBm, 0, 0, Screenwidth,
				Screenheight, matrix, true);
		screen.drawBitmap(resizedBitmap, 0, 0, null);
		// Keeps the view redrawing continuously, so a new isBack value shows on the next frame.
		invalidate();
	}

	public void setIsBack(boolean isBack) {
		this.isBack = isBack;
	}

	/**
	 * Frees the images and the buffer; after this the view must not be drawn, as onDraw would use
	 * the cleared fields.
	 */
	public void recycleRes() {
		if (!background.isRecycled()) {
			background.recycle();
			background = null;
		}
		if (!backButtonUp.isRecycled()) {
			backButtonUp.recycle();
			backButtonUp = null;
		}
		if (!backButtonDown.isRecycled()) {
			backButtonDown.recycle();
			backButtonDown = null;
		}
		if (!bufferBm.isRecycled()) {
			bufferBm.recycle();
			bufferBm = null;
		}
		canvas = null;
	}

}
