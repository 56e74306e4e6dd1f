/*
 * Shows a loading animation: a sprite built from one image sheet is painted into a fixed-size
 * off-screen buffer, which is scaled to the device size and drawn onto the view on every frame. A
 * listener can be attached through setListener, and getLoadOver reports the loadOver flag.
 */
package com.raltelin.linkgame.view;

import HZSZ.ProjectA21_2.YD.HPXXL.Link;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.raltelin.linkgame.util.Util;
import com.raltelin.sprite.SpriteData;
import com.raltelin.sprite.SpriteX;

public class LoadingView extends View {

	public static int WidthDevice = Link.instance.getResources()
			.getDisplayMetrics().widthPixels;
	public static int HeightDevice = Link.instance.getResources()
			.getDisplayMetrics().heightPixels;
	/**
	 * Callback type with a single flag saying whether play should run.
	 */
	public interface LoadingViewListener {
		void playControl(boolean play);
	}

	private Bitmap bmp;
	private SpriteData bmpSpriteData;
	private SpriteX bmpSpriteX;
	private Resources res;
	private Paint paint;
	private boolean loadOver;
	private LoadingViewListener listener;
	private Canvas canvas;
	public Bitmap bufferBm;
	public float scaleWidth;
	public float scaleHeight;
	int Screenwidth;
	int Screenheight;
	public LoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		bmp = Util.loadImage("image/fonts_loadin");
		bmpSpriteData = new SpriteData("sprite/fonts_loadin.sprite", bmp);
		bmpSpriteX = new SpriteX(bmpSpriteData);
		// Position is in the buffer's logical pixels, not device pixels.
		bmpSpriteX.setPosition(220, 460);
		canvas = new Canvas();
		bufferBm = Bitmap.createBitmap(Link.F_SCREEN_WIDTH, Link.F_SCREEN_HEIGHT, Bitmap.Config.RGB_565);
		canvas.setBitmap(bufferBm);
		Screenwidth = bufferBm.getWidth();
		Screenheight = bufferBm.getHeight();
		scaleWidth = ((float) WidthDevice) / Screenwidth;
		scaleHeight = ((float) HeightDevice) / Screenheight;
	}

	@Override
	protected void onDraw(Canvas screen) {
		// The buffer is not cleared first, so the sprite is painted over what the previous frame
		// left there.
		bmpSpriteX.paint(canvas);
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);
		Bitmap resizedBitmap = Bitmap.createBitmap(bufferBm, 0, 0, Screenwidth,
				Screenheight, matrix, true);
		screen.drawBitmap(resizedBitmap, 0, 0, null);
		// Asks for the next frame at once, so the animation keeps running for as long as the view
		// is shown.
		invalidate();
	}

	public boolean getLoadOver() {
		return loadOver;
	}

	/**
	 * Stores the callback; it replaces any listener set before.
	 */
	public void setListener(LoadingViewListener listener) {
		this.listener = listener;
	}
}
