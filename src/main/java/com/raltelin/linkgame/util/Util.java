/*
 * Static helpers that get bitmaps from resources or assets, scale them, draw numbers digit by
 * digit from a bitmap array, and hit-test through Link's scale factors.
 */
package com.raltelin.linkgame.util;

import HZSZ.ProjectA21_2.YD.HPXXL.Link;

import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;

import java.io.InputStream;

public class Util {

	 private static final String NUMS = "0123456789";

	public static final Bitmap createBmp(int res,Resources res2) {
		// Throws ClassCastException when the resource is not a bitmap drawable.
		final BitmapDrawable d1 = (BitmapDrawable)res2.getDrawable(res);
		return d1.getBitmap();
	}
	public static Bitmap loadImage(String name) {
		Bitmap img = null;
		try {
			AssetManager am = Link.mContext.getAssets();
			InputStream is = am.open(name + ".png");
			img = BitmapFactory.decodeStream(is);
			is.close();
		} catch (Exception e) {
			Log.i("TARG", "CREATE IMAGE ERROR");
		}
		return img;
	}
	
	/**
	 * 按比例缩放资源图片
	 * 
	 */
	public static Bitmap createBitmapOfScale(int resId, String resIdStr, Resources res,float scale) {

		Bitmap dstBitmap = null;
		try {
			BitmapFactory.Options opts = new BitmapFactory.Options();
			Bitmap srcBitmap = BitmapFactory.decodeResource(res, resId, opts);

			Matrix matrix = new Matrix();
			matrix.setScale(scale, scale);
			dstBitmap = Bitmap.createBitmap(srcBitmap, 0, 0, srcBitmap
					.getWidth(), srcBitmap.getHeight(), matrix, true);
		} catch (Exception e) {

		}

		return dstBitmap;
	}
	
	 public static final void onDrawNumbers(int num, Bitmap[]  numBitmap,
				Canvas canvas, float x, float y, Paint paint) {
			String score = String.valueOf(num);
			int width = 0;
			for (int i = 0, n = score.length(); i < n; i++) {
				int j = NUMS.indexOf(score.substring(0, 1));
				if (null != numBitmap[j] && !numBitmap[j].isRecycled()) {
					// Width grows before each draw, so even the first digit is shifted by its own
					// width minus 8. For 42, the 4 lands at x + w4 - 8 and the 2 at x + w4 + w2 -
					// 16.
					width += numBitmap[j].getWidth() - 8;
					canvas.drawBitmap(numBitmap[j], width + x, y, paint);
				}
				if (score.length() > 1) {
					score = score.substring(1, score.length());
				}
				
			}

		}
	 
	 public  static boolean isPointInclusionRect(int x,
				int y, int rx, int ry, int rwidth,
				int rheight) {
			// Edges count as inside, and each term is truncated to int separately. With rx 100,
			// rwidth 50 and scale 1.5, x from 150 to 225 is accepted.
			return x >= (int)(rx*Link.scaleWidth)
					&& x <= (int)(rx*Link.scaleWidth) + (int)(rwidth*Link.scaleWidth)
					&& y >= (int)(ry*Link.scaleHeight)
					&& y <= (int)(ry*Link.scaleHeight) + (int)(rheight*Link.scaleHeight);
		}
	
}
