/*
 * Paints the main menu into an off-screen buffer at logical coordinates, then scales the buffer to
 * the device size and draws it onto the view. The step flag picks between a cover picture with the
 * title and the menu proper. On the menu, a board slides in from the left with growing speed; once
 * it is in place, the buttons are drawn, each in a pressed or released image chosen by flags the
 * caller sets. After the board settles, isRun turns true, and callers can read it through
 * getIsRun. onDraw does not request its own redraw, so each frame of the slide needs some other
 * code to invalidate the view.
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

public class GameMenu extends View {

	/**
	 * Read once at class load from Link.instance, which must be set before this class is first
	 * used; the scaled frame is drawn at this size.
	 */
	public static int WidthDevice = Link.instance.getResources()
			.getDisplayMetrics().widthPixels;
	public static int HeightDevice = Link.instance.getResources()
			.getDisplayMetrics().heightPixels;
	private Bitmap background;
	private Bitmap storeButton1;
	private Bitmap storeButton2;
	private Bitmap startButton1;
	private Bitmap startButton2;
	private Bitmap rankingButton1;
	private Bitmap rankingButton2;
	private Bitmap exitButton1;
	private Bitmap exitButton2;
	private Bitmap aboutButton1;
	private Bitmap aboutButton2;
	private Bitmap helpButton1;
	private Bitmap helpButton2;
	private Bitmap settingButton1;
	private Bitmap settingButton2;
	private boolean step = true;
	private Bitmap boardBitmap;
	private Bitmap underLand;
	private Bitmap gameName;
	private Bitmap imgMoreGame;
	private Paint paint = new Paint();
	private int boardX;
	boolean isIn;
	private Canvas canvas;
	public Bitmap bufferBm;
	public float scaleWidth;
	public float scaleHeight;
	public int Screenwidth;
	public int Screenheight;
	private Bitmap resizedBitmap;
	private Resources res;
	private boolean isRun;
	private boolean isLoading;
	private boolean isStart;
	private boolean isRanking;
	private boolean isExit;
	private boolean isAbout;
	private boolean isHelp;
	private boolean isSetting;
	private boolean isStore;
	private Bitmap shopLight;
	private Bitmap fengmian;
	private SpriteData shopSpriteData;
	private SpriteX shopSpriteX;
	private boolean isGo = true;
	private int alpha;// alpha值
	private int speed;
	private Bitmap imgBagNew;
	private Bitmap imgBagSuper;
	private Bitmap continueBitmap;

	public GameMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		creatBmps();
		// The board starts just off the left edge, one full board width out, so the slide begins
		// with nothing of it visible.
		boardX = -boardBitmap.getWidth();
		canvas = new Canvas();
		bufferBm = Bitmap.createBitmap(Link.F_SCREEN_WIDTH, Link.F_SCREEN_HEIGHT, Bitmap.Config.RGB_565);
		canvas.setBitmap(bufferBm);
		Screenwidth = bufferBm.getWidth();
		Screenheight = bufferBm.getHeight();
		// Scale factors from the logical buffer to device pixels; a buffer 320 wide shown on a
		// 720-pixel-wide screen gives 2.25.
		scaleWidth = ((float) WidthDevice) / Screenwidth;
		scaleHeight = ((float) HeightDevice) / Screenheight;
	}

	/**
	 * Loads every menu image by name through Util. The shop sprite is built on the shopLight sheet
	 * and placed at 280,35 in logical units.
	 */
	private void creatBmps() {
		fengmian = Util.loadImage("image/fengmian");
		imgBagNew = Util.loadImage("image/bag_new");
		imgBagSuper = Util.loadImage("image/bag_super");
		background = Util.loadImage("image/menu_background");
		shopLight = Util.loadImage("image/shop");
		startButton1 = Util.loadImage("image/menu_start_game_1");
		startButton2 = Util.loadImage("image/menu_start_game_2");
		rankingButton1 = Util.loadImage("image/menu_game_rank_1");
		rankingButton2 = Util.loadImage("image/menu_game_rank_2");
		exitButton1 = Util.loadImage("image/menu_exit_game_1");
		exitButton2 = Util.loadImage("image/menu_exit_game_2");
		aboutButton1 = Util.loadImage("image/about1");
		aboutButton2 = Util.loadImage("image/about2");
		helpButton1 = Util.loadImage("image/menu_game_help_1");
		helpButton2 = Util.loadImage("image/menu_game_help_2");
		settingButton1 = Util.loadImage("image/menu_game_config_1");
		settingButton2 = Util.loadImage("image/menu_game_config_2");
		storeButton1 = Util.loadImage("image/more1");
		storeButton2 = Util.loadImage("image/more2");
		boardBitmap = Util.loadImage("image/main_menu_board");
		underLand = Util.loadImage("image/underland");
		gameName = Util.loadImage("image/gamename");
		shopSpriteData = new SpriteData("sprite/shop.sprite", shopLight);
		shopSpriteX = new SpriteX(shopSpriteData);
		shopSpriteX.setPosition(280, 35);
		imgMoreGame = Util.loadImage("image/main_menu_board03");
	}

	@Override
	protected void onDraw(Canvas screen) {
		// When step is false, only the cover picture and the title are drawn, and the board's
		// slide state is left as it is.
		if (!step) {
			canvas.drawBitmap(fengmian, 0, 0, null);
			canvas.drawBitmap(gameName, 0, 0, null);
		} else {
			canvas.drawBitmap(background, 0, 0, null);
			canvas.drawBitmap(gameName, 4, 105, null);
			canvas.drawBitmap(imgBagNew, 0, 0, null);
			canvas.drawBitmap(imgBagSuper, 100, 0, null);
			// The board moves by 2*speed and then speed grows by one each frame, so after k frames
			// it has moved k(k-1) pixels. For a board 320 wide, it is still at -14 after 18 frames
			// and reaches 22 after 19. The next frame then takes the else branch and draws it at
			// 0.
			if (boardX < 0) {
				canvas.drawBitmap(boardBitmap, boardX, 230, null);
				boardX = boardX + speed + speed;
				speed++;
			} else {
				canvas.drawBitmap(boardBitmap, 0, 230, null);
				// All positions below are in the buffer's logical pixels; the *2 images are the
				// pressed looks and the *1 images the released ones.
				if (isStart) {
					canvas.drawBitmap(startButton2, 60, 275, null);
				} else {
					canvas.drawBitmap(startButton1, 60, 275, null);
				}
				if (isRanking) {
					canvas.drawBitmap(rankingButton2, 60, 320, null);
				} else {
					canvas.drawBitmap(rankingButton1, 60, 320, null);
				}
				if (isExit) {
					canvas.drawBitmap(exitButton2, 49, 371, null);
				} else {
					canvas.drawBitmap(exitButton1, 49, 371, null);
				}
				canvas.drawBitmap(underLand, 159, 420, null);
				if (isAbout) {
					canvas.drawBitmap(aboutButton2, 174, 407, null);
				} else {
					canvas.drawBitmap(aboutButton1, 174, 407, null);
				}
				if (isHelp) {
					canvas.drawBitmap(helpButton2, 214, 407, null);
				} else {
					canvas.drawBitmap(helpButton1, 214, 407, null);
				}
				if (isSetting) {
					canvas.drawBitmap(settingButton2, 252, 407, null);
				} else {
					canvas.drawBitmap(settingButton1, 252, 407, null);
				}
				// The shop sprite is painted before the store button, so the button lies on top of
				// it.
				shopSpriteX.paint(canvas);
				if (isStore) {
					canvas.drawBitmap(storeButton2, 250, 5, null);
				} else {
					canvas.drawBitmap(storeButton1, 250, 5, null);
				}
				 canvas.drawBitmap(imgMoreGame, 33 , 407 , null);
				// Set on each frame drawn with the board in place, which tells callers that the
				// buttons are now on screen.
				isRun = true;
			}
		}

		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);
		// Kept in a field but remade on every frame from the full buffer, with filtering on.
		resizedBitmap = Bitmap.createBitmap(bufferBm, 0, 0, Screenwidth,
				Screenheight, matrix, true);
		screen.drawBitmap(resizedBitmap, 0, 0, null);
	}

	/**
	 * Recycles the menu bitmaps listed here and clears their fields; onDraw reads these fields, so
	 * it must not run afterwards.
	 */
	public void recycleRes() {
		if (!background.isRecycled()) {
			background.recycle();
			background = null;
		}
		if (!storeButton1.isRecycled()) {
			storeButton1.recycle();
			storeButton1 = null;
		}
		if (!storeButton2.isRecycled()) {
			storeButton2.recycle();
			storeButton2 = null;
		}
		if (!startButton1.isRecycled()) {
			startButton1.recycle();
			startButton1 = null;
		}
		if (!startButton2.isRecycled()) {
			startButton2.recycle();
			startButton2 = null;
		}
		if (!rankingButton1.isRecycled()) {
			rankingButton1.recycle();
			rankingButton1 = null;
		}
		if (!rankingButton2.isRecycled()) {
			rankingButton2.recycle();
			rankingButton2 = null;
		}
		if (!exitButton1.isRecycled()) {
			exitButton1.recycle();
			exitButton1 = null;
		}
		if (!exitButton2.isRecycled()) {
			exitButton2.recycle();
			exitButton2 = null;
		}
		if (!aboutButton1.isRecycled()) {
			aboutButton1.recycle();
			aboutButton1 = null;
		}
		if (!aboutButton2.isRecycled()) {
			aboutButton2.recycle();
			aboutButton2 = null;
		}
		if (!helpButton1.isRecycled()) {
			helpButton1.recycle();
			helpButton1 = null;
		}
		if (!helpButton2.isRecycled()) {
			helpButton2.recycle();
			helpButton2 = null;
		}
		if (!settingButton1.isRecycled()) {
			settingButton1.recycle();
			settingButton1 = null;
		}
		if (!settingButton2.isRecycled()) {
			settingButton2.recycle();
			settingButton2 = null;
		}
		if (!boardBitmap.isRecycled()) {
			boardBitmap.recycle();
			boardBitmap = null;
		}
		if (!underLand.isRecycled()) {
			underLand.recycle();
			underLand = null;
		}
		if (!gameName.isRecycled()) {
			gameName.recycle();
			gameName = null;
		}
		if (!imgMoreGame.isRecycled()) {
			imgMoreGame.recycle();
			imgMoreGame = null;
		}
	}

	public void setIsLoading(boolean isLoading) {
		this.isLoading = isLoading;
	}

	/**
	 * false switches onDraw to the cover picture; true shows the menu.
	 */
	public void setStep(boolean step) {
		this.step = step;
	}

	public boolean getStep() {
		return this.step;
	}

	public void setIsStart(boolean isStart) {
		this.isStart = isStart;
	}

	public void setIsRanking(boolean isRanking) {
		this.isRanking = isRanking;
	}

	public void setIsExit(boolean isExit) {
		this.isExit = isExit;
	}

	public void setIsAbout(boolean isAbout) {
		this.isAbout = isAbout;
	}

	public void setIsHelp(boolean isHelp) {
		this.isHelp = isHelp;
	}

	public void setIsSetting(boolean isSetting) {
		this.isSetting = isSetting;
	}

	/**
	 * true once a frame has been drawn with the board fully slid in.
	 */
	public boolean getIsRun() {
		return this.isRun;
	}

	public void setStore(boolean isStore) {
		this.isStore = isStore;
	}
}
