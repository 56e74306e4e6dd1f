/*
 * Draws the about screen into an off-screen RGB_565 buffer of fixed logical size, then scales that
 * buffer to the device's pixel size and paints it onto the view on every frame. The back button's
 * pressed or released look follows a flag set from outside through setIsBack.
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

public class AboutView extends View {

	/**
	 * Read once when the class loads, so Link.instance must already exist by then; these give the
	 * size of the scaled frame.
	 */
	public static int WidthDevice = Link.instance.getResources()
			.getDisplayMetrics().widthPixels;
	public static int HeightDevice = Link.instance.getResources()
			.getDisplayMetrics().heightPixels;
	private Bitmap backButtonDown;
	private Bitmap backButtonUp;
	private Bitmap background;
	private Bitmap info;
	private boolean isBack;
	private Canvas canvas;
	public Bitmap bufferBm;
	public float scaleWidth;
	public float scaleHeight;
	int Screenwidth;
	int Screenheight;

	public AboutView(Context context, AttributeSet attrs) {
		super(context, attrs);
		backButtonDown = Util.loadImage("image/back1");
		backButtonUp = Util.loadImage("image/back2");
		background = Util.loadImage("image/setting");
		info = Util.loadImage("image/infomation");
		canvas = new Canvas();
		bufferBm = Bitmap.createBitmap(Link.F_SCREEN_WIDTH, Link.F_SCREEN_HEIGHT, Bitmap.Config.RGB_565);
		canvas.setBitmap(bufferBm);
		Screenwidth = bufferBm.getWidth();
		Screenheight = bufferBm.getHeight();
		// Ratio from logical to device pixels; e.g. a 320-wide buffer on a 480-pixel-wide device
		// gives 1.5.
		scaleWidth = ((float) WidthDevice) / Screenwidth;
		scaleHeight = ((float) HeightDevice) / Screenheight;
	}

	@Override
	protected void onDraw(Canvas screen) {
		canvas.drawBitmap(background, 0, 0, null);
		canvas.drawBitmap(info, 0, 30, null);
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
		// Requests another draw straight away, so the screen keeps repainting and shows a change
		// to isBack without any other trigger.
		invalidate();
	}

	public void setIsBack(boolean isBack) {
		this.isBack = isBack;
	}

	/**
	 * Each bitmap is checked before recycling and its field cleared; onDraw must not run after
	 * this, since it draws from these fields.
	 */
	public void recycleRes() {
		if (!background.isRecycled()) {
			background.recycle();
			background = null;
		}
		if (!info.isRecycled()) {
			info.recycle();
			info = null;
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
