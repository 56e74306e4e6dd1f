/*
 * Draws a settings screen with a back button, a sound toggle and a vibration toggle, and handles
 * taps on them. Toggle and back-pressed state live in fields: onTouchEvent changes them and onDraw
 * reads them. Sound and vibration changes are saved through GameDataRecord, and sound changes and
 * back taps are reported to a SettingViewListener. Drawing goes into a fixed-size off-screen
 * buffer that is then scaled to the device's pixel size. The listener must be set before touches
 * arrive, and after recycleRes the view can no longer be drawn.
 */
package com.raltelin.linkgame.view;

import HZSZ.ProjectA21_2.YD.HPXXL.Link;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.cmgame.billing.api.GameInterface;

import com.raltelin.linkgame.service.GameDataRecord;
import com.raltelin.linkgame.util.Util;

public class SettingView extends View {

	/**
	 * Device pixel size, read once when the class loads from the static Link.instance resources,
	 * so that instance must already exist by then; the buffer is scaled to this size.
	 */
	public static int WidthDevice = Link.instance.getResources()
			.getDisplayMetrics().widthPixels;
	public static int HeightDevice = Link.instance.getResources()
			.getDisplayMetrics().heightPixels;
	private Bitmap backUp = Util.loadImage("image/back2");
	private Bitmap backDown = Util.loadImage("image/back1");
	private Bitmap land = Util.loadImage("image/setland");
	private Bitmap sound = Util.loadImage("image/setsound");
	private Bitmap vibrate = Util.loadImage("image/zhendong");
	private Bitmap On = Util.loadImage("image/set1");
	private Bitmap Off = Util.loadImage("image/set2");
	private Bitmap background = Util.loadImage("image/dbj_002");

	private boolean isBack;
	private boolean mute;
	private boolean vibration;
	private Canvas canvas = new Canvas();
	/**
	 * Off-screen buffer that all drawing goes to, sized by Link's screen constants; RGB_565 has no
	 * alpha channel.
	 */
	public Bitmap bufferBm = Bitmap.createBitmap(Link.F_SCREEN_WIDTH, Link.F_SCREEN_HEIGHT,
			Bitmap.Config.RGB_565);
	int Screenwidth;
	int Screenheight;
	public float scaleWidth;
	public float scaleHeight;
	private SettingViewListener listener;

	public SettingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		canvas.setBitmap(bufferBm);
		Screenwidth = bufferBm.getWidth();
		Screenheight = bufferBm.getHeight();

		// Ratio of device size to buffer size; for example, a 480-pixel-wide device over a
		// 320-pixel-wide buffer gives 1.5, and onDraw scales by these factors.
		scaleWidth = ((float) WidthDevice) / Screenwidth;
		scaleHeight = ((float) HeightDevice) / Screenheight;
		// When no value is stored, sound starts muted exactly when the billing SDK reports music
		// as disabled, and vibration starts off.
		mute = GameDataRecord.getBooleanData("mute",
				!GameInterface.isMusicEnabled());
		vibration = GameDataRecord.getBooleanData("vibration", false);
	}

	public void setMute(boolean state) {
		mute = state;
	}

	public boolean getMute() {
		return mute;
	}

	public void setVibration(boolean state) {
		vibration = state;
	}

	public boolean getVibration() {
		return vibration;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int x = (int) event.getX();
		int y = (int) event.getY();
		// The hit area starts at 90,150, where onDraw places the sound switch. Only ACTION_UP
		// flips it, so one press and release counts as a single toggle, which is saved and then
		// reported through the listener.
		if (Util.isPointInclusionRect(x, y, 90, 150, 143, 58)) {
			if (event.getAction() == MotionEvent.ACTION_UP) {
				mute = !mute;
				GameDataRecord.setBooleanData("mute", mute);
				listener.SoundControl(mute);
				invalidate();
			}

		}
		// The vibration switch at 90,200 is flipped and saved, but it is not reported to the
		// listener.
		if (Util.isPointInclusionRect(x, y, 90, 200, 143, 58)) {
			if (event.getAction() == MotionEvent.ACTION_UP) {
				vibration = !vibration;
				GameDataRecord.setBooleanData("vibration", vibration);
				invalidate();
			}
		}
		// Back button: ACTION_DOWN inside shows the pressed image, any event outside clears it,
		// and ACTION_UP inside calls backToMenu.
		if (Util.isPointInclusionRect(x, y, 20, 30, 74, 48)) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				isBack = true;
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				isBack = false;
				listener.backToMenu();
			}

		} else {
			isBack = false;
		}
		// Returning true for every event keeps the rest of the gesture coming to this view, so
		// ACTION_UP arrives after ACTION_DOWN.
		return true;
	}

	@Override
	protected void onDraw(Canvas screen) {
		// The background is drawn first each frame so that it covers the previous frame in the
		// reused buffer before the buttons go on top.
		canvas.drawBitmap(background, 0, 0, null);
		if (isBack) {
			canvas.drawBitmap(backDown, 20, 30, null);
		} else {
			canvas.drawBitmap(backUp, 20, 30, null);
		}
		canvas.drawBitmap(land, 27, 80, null);

		// Mute shows the Off image on the sound switch, while vibration shows On when it is true.
		if (mute) {
			canvas.drawBitmap(Off, 90, 150, null);
		} else {
			canvas.drawBitmap(On, 90, 150, null);
		}
		canvas.drawBitmap(sound, 125, 155, null);

		if (vibration) {
			canvas.drawBitmap(On, 90, 200, null);
		} else {
			canvas.drawBitmap(Off, 90, 200, null);
		}
		canvas.drawBitmap(vibrate, 125, 205, null);
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);
		// Makes a copy of the buffer scaled to device size on every frame and draws it at the
		// origin.
		Bitmap bm = Bitmap.createBitmap(bufferBm, 0, 0, Screenwidth,
				Screenheight, matrix, true);
		screen.drawBitmap(bm, 0, 0, null);
		// Requests the next draw at once, so the view repaints continuously and picks up field
		// changes without a separate invalidate.
		invalidate();
	}

	public void setSettingViewListener(SettingViewListener l) {
		listener = l;
	}

	public interface SettingViewListener {
		public void backToMenu();

		public void SoundControl(boolean state);
	}

	/**
	 * Frees every bitmap and drops the listener and canvas; the view must not be drawn or touched
	 * afterwards, because onDraw and onTouchEvent use these fields.
	 */
	public void recycleRes() {
		if (!On.isRecycled()) {
			On.recycle();
			On = null;
		}
		if (!Off.isRecycled()) {
			Off.recycle();
			Off = null;
		}
		if (!sound.isRecycled()) {
			sound.recycle();
			sound = null;
		}
		if (!vibrate.isRecycled()) {
			vibrate.recycle();
			vibrate = null;
		}
		if (!land.isRecycled()) {
			land.recycle();
			land = null;
		}

		if (!background.isRecycled()) {
			background.recycle();
			background = null;
		}

		if (!backUp.isRecycled()) {
			backUp.recycle();
			backUp = null;
		}
		if (!backDown.isRecycled()) {
			backDown.recycle();
			backDown = null;
		}
		if (!bufferBm.isRecycled()) {
			bufferBm.recycle();
			bufferBm = null;
		}
		listener = null;
		canvas = null;
	}

	public void setIsBack(boolean isBack) {
		this.isBack = isBack;
	}

}
