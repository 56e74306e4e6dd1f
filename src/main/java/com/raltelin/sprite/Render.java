package com.raltelin.sprite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

/**
* 该类实现了图像、字符串的绘制.
*  Canvas,Paint需由Sprite渲染引擎进行设置
* 
 */
public class Render {

	/**
	 * Codes 0 to 3 rotate clockwise in quarter turns; codes 4 to 7 mirror first and then rotate,
	 * matching the case comments in drawImageTransform.
	 */
	public static final byte TRANSFORM_NONE 				= 0;
	public static final byte TRANSFORM_ROT90 				= 1;
	public static final byte TRANSFORM_ROT180 				= 2;
	public static final byte TRANSFORM_ROT270 				= 3;
	public static final byte TRANSFORM_MIRROR 				= 4;
	public static final byte TRANSFORM_MIRROR_ROT90 		= 5;
	public static final byte TRANSFORM_MIRROR_ROT180 		= 6;
	public static final byte TRANSFORM_MIRROR_ROT270 		= 7;
	
	/**
	 * Anchors are meant as one horizontal flag ORed with one vertical flag. The switches below
	 * match only these exact sums, and an unmatched value mostly falls back to the left-top
	 * position.
	 */
	public static final int HCENTER = 1;
	public static final int VCENTER = 2;
	public static final int LEFT = 4;
	public static final int RIGHT = 8;
	public static final int TOP = 16;
	public static final int BOTTOM = 32;
	
	private final static int H_T = HCENTER | TOP;
	private final static int H_B = HCENTER | BOTTOM;
	private final static int L_T = LEFT | TOP;
	private final static int L_B = LEFT | BOTTOM;
	private final static int R_T = RIGHT | TOP;
	private final static int R_B = RIGHT | BOTTOM;
	private final static int H_V = HCENTER | VCENTER;
	private final static int L_V = LEFT | VCENTER;
	private final static int R_V = RIGHT | VCENTER;

	/**
	 * Indexed [first][second]. For the rotation codes the entry is the sum of quarter turns mod 4:
	 * [ROT90][ROT270] is NONE and [ROT270][ROT180] is ROT90. A NONE row or column returns the
	 * other code unchanged.
	 */
	public static final byte[][] TRANSFORM_TABLE	= {
													  {TRANSFORM_NONE, TRANSFORM_ROT90, TRANSFORM_ROT180, TRANSFORM_ROT270, TRANSFORM_MIRROR, TRANSFORM_MIRROR_ROT90, TRANSFORM_MIRROR_ROT180, TRANSFORM_MIRROR_ROT270},
													  {TRANSFORM_ROT90, TRANSFORM_ROT180,TRANSFORM_ROT270, TRANSFORM_NONE, TRANSFORM_MIRROR_ROT270, TRANSFORM_MIRROR, TRANSFORM_MIRROR_ROT90, TRANSFORM_MIRROR_ROT180},
													  {TRANSFORM_ROT180, TRANSFORM_ROT270, TRANSFORM_NONE, TRANSFORM_ROT90, TRANSFORM_MIRROR_ROT180, TRANSFORM_MIRROR_ROT270, TRANSFORM_MIRROR, TRANSFORM_MIRROR_ROT90},
													  {TRANSFORM_ROT270, TRANSFORM_NONE, TRANSFORM_ROT90, TRANSFORM_ROT180, TRANSFORM_MIRROR_ROT90, TRANSFORM_MIRROR_ROT180, TRANSFORM_MIRROR_ROT270, TRANSFORM_MIRROR},
													  {TRANSFORM_MIRROR, TRANSFORM_MIRROR_ROT90, TRANSFORM_MIRROR_ROT180, TRANSFORM_MIRROR_ROT270, TRANSFORM_NONE, TRANSFORM_ROT90, TRANSFORM_ROT180, TRANSFORM_ROT270},
													  {TRANSFORM_MIRROR_ROT90, TRANSFORM_MIRROR_ROT180, TRANSFORM_MIRROR_ROT270, TRANSFORM_MIRROR, TRANSFORM_ROT270, TRANSFORM_NONE,TRANSFORM_ROT90, TRANSFORM_ROT180},
													  {TRANSFORM_MIRROR_ROT180, TRANSFORM_MIRROR_ROT270, TRANSFORM_MIRROR, TRANSFORM_MIRROR_ROT90, TRANSFORM_ROT180, TRANSFORM_ROT270, TRANSFORM_NONE, TRANSFORM_ROT90},
													  {TRANSFORM_MIRROR_ROT270, TRANSFORM_MIRROR, TRANSFORM_MIRROR_ROT90, TRANSFORM_MIRROR_ROT180, TRANSFORM_ROT90, TRANSFORM_ROT180, TRANSFORM_ROT270, TRANSFORM_NONE}
													  };
	
	/**
	 * Returns {dx, dy} of the anchor point inside a width x height box. Halves round down, so
	 * width 7 gives 3. An unlisted anchor gives {0, 0}.
	 */
	private static int[] getAnchorOffset(int dwAnchor,int width,int height){
		int[] offset = new int[2];
		switch (dwAnchor) {
		case H_T:
			offset[0] = width >> 1;
			break;
		case H_B:
			offset[0] = width >> 1;
			offset[1] = height;
			break;
		case L_T:
			
			break;
		case L_B:
			offset[1] = height;
			break;
		case R_T:
			offset[0] = width;
			break;
		case R_B:
			offset[0] = width;
			offset[1] = height;
			break;
		case H_V:
			offset[0] = width >> 1;
			offset[1] = height >> 1;
			break;
		case R_V:
			offset[0] = width;
			offset[1] = height >> 1;
			break;
		case L_V:
			offset[1] = height >> 1;
			break;
		}
		return offset;
	}
		
	public static void drawLine(Canvas canvas, int x1, int y1,
			int x2, int y2, int color){
		paint.setColor(color);
		canvas.drawLine(x1, y1, x2, y2, paint);
	}
	
	/**
	 * 画空心矩形框
	 * @param canvas
	 * @param x
	 * @param y
	 * @param width
	 * @param height
	 * @param color
	 */
	public static void drawRect(Canvas canvas,int x,int y,int width,int height,int color){
		// The color stays set on the shared paint, and the STROKE style stays for later shapes.
		paint.setColor(color);
		paint.setStyle(Paint.Style.STROKE);
		// The -1 makes the outline span exactly width pixels: x=10 with width=5 puts the edges at
		// 10 and 14.
		canvas.drawRect(x, y, x+width-1, y+height-1, paint);
	}
	
	/**
	 * 画空心圆角矩形框
	 * @param canvas
	 * @param x
	 * @param y
	 * @param width
	 * @param height
	 * @param rw
	 * @param rh
	 * @param color
	 */
	public static void drawRoundRect(Canvas canvas, int x, int y,
			int width, int height, int rw, int rh, int color){
		RectF rect = new RectF(x, y, x+width, y+height);
		paint.setColor(color);
		paint.setStyle(Paint.Style.STROKE);
		canvas.drawRoundRect(rect, rw, rh, paint);
	}
	
	/**
	 * 画实心矩形框
	 * @param canvas
	 * @param x
	 * @param y
	 * @param width
	 * @param height
	 * @param color
	 */
	public static void drawFill(Canvas canvas, int x, int y,
			int width, int height,int color){
		paint.setColor(color);
		paint.setStyle(Paint.Style.FILL);
		// Right and bottom are x+width and y+height, so x=10 with width=5 fills from 10 up to 15.
		canvas.drawRect(x, y, x+width, y+height, paint);
	}
	
	/**
	 * 画实心圆角矩形框
	 * @param canvas
	 * @param x
	 * @param y
	 * @param width
	 * @param height
	 * @param rw
	 * @param rh
	 * @param color
	 */
	public static void drawFillRoundRect(Canvas canvas, int x, int y,
			int width, int height, int rw, int rh, int color){
		RectF rect = new RectF(x, y, x+width, y+height);
		paint.setColor(color);
		paint.setStyle(Paint.Style.FILL);
		canvas.drawRoundRect(rect, rw, rh, paint);
	}

	/**
	 * 绘制字符串
	 * @param canvas
	 * @param string
	 * @param x
	 * @param y
	 * @param color
	 * @param anchor
	 */
	public static void drawString(Canvas canvas, String string, int x,
			int y, int color, int anchor){
		// Only horizontal anchors move the text. y goes to drawText as the baseline, so TOP,
		// BOTTOM and VCENTER change nothing. Every other anchor draws from x as the left edge.
		paint.setColor(color);
		paint.setStyle(Paint.Style.FILL);
		switch (anchor) {
		case H_T:
		case H_B:
			// The width is cast to int before halving: 45.7 becomes 45, which shifts x by 22.
			x -= (int)paint.measureText(string)>>1;
			break;
		case R_T:
		case R_B:
			// The compound assignment narrows the float result back to int: x=100 with a width of
			// 45.7 gives 54.
			x -= paint.measureText(string);
			break;
		}
		canvas.drawText(string, x, y, paint);
	}
	
	/**
	 * 绘制带阴影(X,Y)字符串
	 * @param canvas
	 * @param text
	 * @param x
	 * @param y
	 * @param offx
	 * @param offy
	 * @param foreColor
	 * @param rearColor
	 * @param anchor
	 */
	public static void drawStringEffectDouble(Canvas canvas, String text,
			int x, int y, int offx,int offy, int foreColor, int rearColor, int anchor){
		switch (anchor) {
		case H_T:
		case H_B:
			x -= (int)paint.measureText(text)>>1;
			break;
		case R_T:
		case R_B:
			x -= paint.measureText(text);
			break;
		}
		// The shadow is drawn first so that the foreground copy is painted over it.
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(rearColor);
		canvas.drawText(text, x+offx, y+offy, paint);
		
		paint.setColor(foreColor);
		canvas.drawText(text, x, y, paint);
	}
	
	/**
	 * 绘制描边字符串
	 * @param canvas
	 * @param text
	 * @param x
	 * @param y
	 * @param foreColor
	 * @param rearColor
	 * @param anchor
	 */
	public static void drawStringEffectStroke(Canvas canvas, String text,
			int x,int y, int foreColor, int rearColor, int anchor){
		switch (anchor) {
		case H_T:
		case H_B:
			x -= (int)paint.measureText(text)>>1;
			break;
		case R_T:
		case R_B:
			x -= paint.measureText(text);
			break;
		}
		int offx = 1;
		int offy = 1;
		//描边
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(rearColor);
		// Four copies offset by one pixel, in the rear color, form the outline. The foreground is
		// drawn last, on top.
		canvas.drawText(text, x+offx, y, paint);
		canvas.drawText(text, x-offx, y, paint);
		canvas.drawText(text, x, y+offy, paint);
		canvas.drawText(text, x, y-offy, paint);
		
		paint.setColor(foreColor);
		canvas.drawText(text, x, y, paint);
	}
	
	/**
	 * 绘制图像，依据参考点
	 * @param canvas
	 * @param img
	 * @param x
	 * @param y
	 * @param anchor
	 */
	public static void drawImage(Canvas canvas, Bitmap img,int x,int y,int anchor){
		// A null bitmap draws nothing. An unlisted anchor uses x, y as the top-left corner.
		if(img != null){
			switch (anchor) {
			case H_T:
				// Halving rounds down: a 7-pixel-wide image anchored at x=20 starts at 17.
				x -= img.getWidth() >> 1;
				break;
			case H_B:
				x -= img.getWidth() >> 1;
				y -= img.getHeight();
				break;
			case L_T:
				break;
			case L_B:
				y -= img.getHeight();
				break;
			case R_T:
				x -= img.getWidth();
				break;
			case R_B:
				x -= img.getWidth();
				y -= img.getHeight();
				break;
			case H_V:
				x -= img.getWidth() >> 1;
				y -= img.getHeight() >> 1;
				break;
			case R_V:
				x -= img.getWidth();
				y -= img.getHeight() >> 1;
				break;
			case L_V:
				y -= img.getHeight() >> 1;
				break;
			}
			canvas.drawBitmap(img, x, y, paint);
		}
	}
	
	/**
	 * 绘制图像剪切部分，依据参考点
	 * @param canvas
	 * @param img
	 * @param x
	 * @param y
	 * @param offX
	 * @param offY
	 * @param width
	 * @param height
	 * @param anchor
	 */
	public static void drawImageClip(Canvas canvas, Bitmap img, int x,
			int y, int offX, int offY, int width, int height, int anchor){
		if(img != null){
			// Only the size is compared with the image, and nothing is drawn when the clip is
			// wider or taller than it. A new bitmap is cut on every call, and the anchor applies
			// to the clip's size.
			boolean bolWid = width <= img.getWidth();
			boolean bolHig = height <= img.getHeight();
			if(bolWid && bolHig){
				Bitmap cropImg = Bitmap.createBitmap(img, offX, offY, width, height);
				drawImage(canvas, cropImg, x, y, anchor);
			}
		}
	}
	
	/**
	 * 绘制图片并进行transform变换，依据参考点
	 * @param canvas
	 * @param img
	 * @param x
	 * @param y
	 * @param transformType
	 * @param anchor
	 */
	public static void drawImageTransform(Canvas canvas, Bitmap img,
			int x, int y, byte transformType, int anchor){
		if(img != null){
			Matrix mMatrix = new Matrix();
			Matrix mAttached = new Matrix();
			int mw = img.getWidth();
			int mh = img.getHeight();
			// This negates x, mirroring around x=0. Bitmap.createBitmap with a matrix shifts the
			// result to its mapped bounds, so the flipped pixels stay in the output.
			mAttached.setValues(new float[]{-1,0,0, 0,1,0, 0,0,1});
			// Codes outside 1 to 7, including TRANSFORM_NONE, leave the matrix as identity and
			// draw an unchanged copy.
			switch (transformType) {
			case TRANSFORM_ROT90:
				mMatrix.setRotate(90, mw >> 1, mh >> 1);
				break;
			case TRANSFORM_ROT180:
				mMatrix.setRotate(180, mw >> 1, mh >> 1);
				break;
			case TRANSFORM_ROT270:
				mMatrix.setRotate(270, mw >> 1, mh >> 1);
				break;
			case TRANSFORM_MIRROR://镜像
				// postConcat applies the mirror after any rotation already set.
				mMatrix.postConcat(mAttached);
				break;
			case TRANSFORM_MIRROR_ROT90://镜像+顺时针旋转90度
				// Rotating 270 and then mirroring equals mirroring first and then turning 90
				// clockwise, which is what code 5 means. Cases 6 and 7 follow the same rule.
				mMatrix.setRotate(270, mw >> 1, mh >> 1);
				mMatrix.postConcat(mAttached);
				break;
			case TRANSFORM_MIRROR_ROT180://镜像+顺时针旋转180度
				mMatrix.setRotate(180, mw >> 1, mh >> 1);
				mMatrix.postConcat(mAttached);
				break;
			case TRANSFORM_MIRROR_ROT270://镜像+顺时针旋转270度
				mMatrix.setRotate(90, mw >> 1, mh >> 1);
				mMatrix.postConcat(mAttached);
				break;
			}
			// For 90 and 270 the result has width and height swapped, and drawImage anchors on
			// that rotated size.
			Bitmap targetImg = Bitmap.createBitmap(img,0,0,img.getWidth(),img.getHeight(),mMatrix,true);
			drawImage(canvas, targetImg, x, y, anchor);
		}
	}
	
	/**
	 * 绘制图片剪切区域并进行transform变换，依据参考点
	 * @param canvas
	 * @param img
	 * @param x
	 * @param y
	 * @param offX
	 * @param offY
	 * @param width
	 * @param height
	 * @param type
	 * @param anchor
	 */
	public static void drawImageTransformClip(Canvas canvas, Bitmap img,
			int x, int y, int offX, int offY, int width, int height,
			byte type, int anchor){
		// Bitmap.createBitmap rejects a zero or negative size, hence the check. The clip is cut
		// before the transform, so offX and offY are in untransformed image coordinates.
		if(img != null && width > 0 && height > 0){
			Bitmap tclipImg = Bitmap.createBitmap(img, offX, offY, width, height);
			drawImageTransform(canvas, tclipImg, x, y, type, anchor);
		}
	}
	
	/**
	 * 绘制数字，依据参考点,图像依次为数字0到9，第10格为正数符号，第11格为负数符号。
	 * @param canvas
	 * @param img
	 * @param number
	 * @param x
	 * @param y
	 * @param chrWid
	 * @param chrHig
	 * @param space
	 * @param isShowSign 是否显示符号
	 * @param anchor
	 */
	public static void drawImageNumber(Canvas canvas, Bitmap img, int number,
			int x, int y, int chrWid, int chrHig, int space, boolean isShowSign, int anchor){
		// The image is a strip of chrWid-wide cells: digit d sits at d*chrWid, the plus sign at
		// 10*chrWid and the minus sign at 11*chrWid.
		int num = Math.abs(number);
		String buff = Integer.toString(num);
		int len = buff.length();
		if(isShowSign) len+=1;
		switch (anchor) {
		case H_T:
		case H_V:
		case H_B:
			// Each cell is drawn with the same anchor, so only the n-1 steps between cells are
			// shifted; a shown sign counts as a cell. With 3 cells, chrWid 10 and space 2, x
			// moves left by 12 for centering and by 24 for right.
			x -=((len-1)*(chrWid+space)) >> 1;
			break;
		case R_T:
		case R_V:
		case R_B:
			x -=(len-1)*(chrWid+space);
			break;
		}
		//绘制符号
		if(isShowSign){
			if(number < 0){
				drawImageClip(canvas, img, x, y, chrWid*11, 0, chrWid, chrHig, anchor);
			}else if(number > 0){
				drawImageClip(canvas, img, x, y, chrWid*10, 0, chrWid, chrHig, anchor);
			}
			x += chrWid + space;
		}				
		//绘制数字
		for (int i = 0; i<buff.length(); i++) {
			// Subtracting 48, the code of '0', turns each character into its cell index.
			drawImageClip(canvas, img, x, y, (buff.charAt(i)-48)*chrWid, 0, chrWid, chrHig, anchor);
			x =x + chrWid + space;
		}
	}
	
	/**
	 * 	以argb为透明度用黑色填充整个画布, x、y、width、height与rgb不参与绘制
	 *please use {@link #setClip(Canvas, int, int, int, int)} to set filling screen stand 
	 */
	public static void drawArgbFill(Canvas canvas,int x, int y, int width, int height, int rgb,int argb){
		// drawARGB fills the whole current clip, not the given rectangle, with black at alpha
		// argb.
		canvas.drawARGB(argb, 0, 0, 0);
	}
	
	public static void setClip(Canvas canvas, int x, int y, int width, int height){
		// clipRect intersects with the current clip and stays until the canvas is restored, so
		// successive calls can only shrink the area.
		canvas.clipRect(x, y, x+width, y+height);
	}
	
	/**
	 * One Paint is shared by every method and is null until setPaint runs. Color and style set by
	 * one call carry into the next, but text is always drawn in FILL style.
	 */
	private static  Paint paint;
	
	public static void setPaint(Paint p){
		paint=p;
	}
	
}
