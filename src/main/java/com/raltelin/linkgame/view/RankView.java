/*
 * Draws the ranking screen: a background, a panel, a back button and up to ten name and score
 * rows. They are composed in a fixed-size RGB_565 buffer, scaled to device pixels and painted onto
 * the view on every frame. Scores come from setScores, and the back button's look comes from
 * setIsBack. Entries with a score of zero are skipped, so the rows shown stay packed together with
 * no gaps.
 */
package com.raltelin.linkgame.view;

import HZSZ.ProjectA21_2.YD.HPXXL.Link;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.raltelin.linkgame.object.PlayScore;
import com.raltelin.linkgame.util.Util;

public class RankView extends View {

	/**
	 * Read once from Link.instance when the class loads; that instance must exist first.
	 */
	public static int WidthDevice = Link.instance.getResources()
			.getDisplayMetrics().widthPixels;
	public static int HeightDevice = Link.instance.getResources()
			.getDisplayMetrics().heightPixels;
	private Bitmap backUp;
	private Bitmap backDown;
	private Bitmap land;
	private Bitmap[] numBmps;
	private String[] numId = {

	"image/num0", "image/num1", "image/num2",

	"image/num3",

	"image/num4", "image/num5", "image/num6", "image/num7",

	"image/num8", "image/num9"

	};

	private Paint p = new Paint();
	/**
	 * Starts as ten null slots; onDraw reads each slot, so setScores must supply ten non-null
	 * entries before the first draw.
	 */
	private PlayScore[] scores = new PlayScore[10];
	private Canvas canvas;
	public Bitmap bufferBm;
	public float scaleWidth;
	public float scaleHeight;
	int Screenwidth;
	int Screenheight;
	private Bitmap background;
	private boolean isBack;

	public RankView(Context context, AttributeSet attrs) {
		super(context, attrs);
		p.setColor(Color.WHITE);
		p.setTextSize(20);
		p.setTypeface(Typeface.DEFAULT_BOLD);
		createBitmaps();
		canvas = new Canvas();
		bufferBm = Bitmap.createBitmap(Link.F_SCREEN_WIDTH, Link.F_SCREEN_HEIGHT, Bitmap.Config.RGB_565);
		canvas.setBitmap(bufferBm);
		Screenwidth = bufferBm.getWidth();
		Screenheight = bufferBm.getHeight();
		scaleWidth = ((float) WidthDevice) / Screenwidth;
		// Maps logical to device pixels; e.g. 320 logical across on 640 device pixels gives 2.0.
		scaleHeight = ((float) HeightDevice) / Screenheight;
	}

	private void createBitmaps() {
		backUp = Util.loadImage("image/back2");
		backDown = Util.loadImage("image/back1");
		background = Util.loadImage("image/setting");
		land = Util.loadImage("image/rankback");
		// One image for each digit 0 to 9, in the order of numId.
		numBmps = new Bitmap[10];
		for (int i = 0; i < 10; i++) {
			numBmps[i] = Util.loadImage(numId[i]);
		}
		invalidate();
	}

	@Override
	protected void onDraw(Canvas screen) {
		canvas.drawBitmap(background, 0, 0, null);
		canvas.drawBitmap(land, 0, -10, null);
		if (isBack) {
			canvas.drawBitmap(backDown, 9, 407, null);
		} else {
			canvas.drawBitmap(backUp, 9, 407, null);
		}
		// Rows start at y 100 and move down 31 pixels each; rank counts only the rows actually
		// drawn.
		int y = 100;
		int rank = 1;
		if (scores != null) {
			for (int i = 0; i < 10; i++) {
				// With scores 0, 500 and 300 in the first three slots, slot 0 is skipped, 500 is
				// drawn yellow with its text baseline at 113, and 300 is drawn light gray at 144.
				if (scores[i].getScore() != 0) {
					// The first row shown is yellow, the second and third light gray, and the rest
					// white; the colour is set again for every row.
					if (rank == 1) {
						p.setColor(Color.YELLOW);
					} else if (rank == 2) {
						p.setColor(Color.LTGRAY);
					} else if (rank == 3) {
						p.setColor(Color.LTGRAY);
					} else {
						p.setColor(Color.WHITE);
					}
					// The name's text starts at x 130 and the score's at x 210, both on baseline
					// y+13.
					canvas.drawText(scores[i].getName(), 130, y + 13, p);
					canvas.drawText(scores[i].getScore() + "", 210, y + 13, p);
					y += 31;
					rank++;
				}
			}
		}
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);
		Bitmap resizedBitmap = Bitmap.createBitmap(bufferBm, 0, 0, Screenwidth,
				Screenheight, matrix, true);
		screen.drawBitmap(resizedBitmap, 0, 0, null);
		// Redraws continuously, so new scores or a change to isBack appear on the next frame.
		invalidate();
	}

	/**
	 * Stores the array itself, not a copy; onDraw reads its first ten entries.
	 */
	public void setScores(PlayScore[] fen) {
		scores = fen;
	}

	public void setIsBack(boolean isBack) {
		this.isBack = isBack;
	}

	/**
	 * Recycles the digit images, the panel, the background, the back images and the buffer, and
	 * clears the paint, canvas and score fields; the view must not be drawn afterwards.
	 */
	public void recycleRes() {
		for (int i = 0; i < numBmps.length; i++) {
			if (!numBmps[i].isRecycled()) {
				numBmps[i].recycle();
				numBmps[i] = null;
			}
		}
		if (!land.isRecycled()) {
			land.recycle();
			land = null;
		}
		p = null;
		canvas = null;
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
		scores = null;

		numId = null;
	}

}
