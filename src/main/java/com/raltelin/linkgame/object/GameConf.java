package com.raltelin.linkgame.object;

import android.content.Context;

/**
 * 游戏配置：棋盘的列数、行数、左上角坐标。gameTime is not kept: Link counts the time itself.
 */
public class GameConf {
	/** Time of the first level in seconds; each further level takes 5 off. */
	public static final int DEFAULT_TIME = 100;
	private int xSize;
	private int ySize;
	private int beginImageX;
	private int beginImageY;
	private Context context;

	public GameConf(int xSize, int ySize, int beginImageX, int beginImageY,
			long gameTime, Context context) {
		this.xSize = xSize;
		this.ySize = ySize;
		this.beginImageX = beginImageX;
		this.beginImageY = beginImageY;
		this.context = context;
	}

	public int getXSize() {
		return xSize;
	}

	public int getYSize() {
		return ySize;
	}

	public int getBeginImageX() {
		return beginImageX;
	}

	public int getBeginImageY() {
		return beginImageY;
	}

	public Context getContext() {
		return context;
	}
}
