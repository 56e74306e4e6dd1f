/*
 * Loads a logo image at scale 1 and, on each draw, records the device's pixel size in static
 * fields and counts up to two frames while the logo is loaded, requesting another draw every time.
 */
package com.raltelin.linkgame.view;

import HZSZ.ProjectA21_2.YD.HPXXL.Link;
import HZSZ.ProjectA21_2.YD.HPXXL.MirApplication;
import HZSZ.ProjectA21_2.YD.HPXXL.R;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.raltelin.linkgame.util.Util;

public class LogoView extends View {
	private Bitmap logoC;

	public static int WidthDevice;
	public static int HeightDevice;
	private Bitmap logoS;
	private int count;
	private Paint p = new Paint();
	private boolean key;

	public LogoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		logoC = Util.createBitmapOfScale(R.drawable.logo_c, "", MirApplication
				.getInstance().getResources(), 1f);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Refreshed on every frame rather than at class load, so these statics always hold the
		// current display size.
		WidthDevice = Link.instance.getResources().getDisplayMetrics().widthPixels;
		HeightDevice = Link.instance.getResources().getDisplayMetrics().heightPixels;
		super.onDraw(canvas);
		if (logoC != null) {
			if (count < 2) {
				count++;
			}
		}
		invalidate();
	}
}
