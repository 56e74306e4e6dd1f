package com.raltelin.sprite;

/**
 * 精灵引擎的矩形运算
 */
public class Util {

	/**
	 * Returns rect {x, y, w, h}, given relative to the reference point, after the transform: codes
	 * 0 to 3 turn clockwise by quarter turns, 4 to 7 mirror first and then turn, as in Render.
	 */
	public static int[] getRectTransformValue(int[] rect, byte transform) {
		int x = rect[0];
		int y = rect[1];
		int w = rect[2];
		int h = rect[3];
		switch (transform) {
		case Render.TRANSFORM_ROT90:
			return new int[] { -(y + h), x, h, w };
		case Render.TRANSFORM_ROT180:
			return new int[] { -(x + w), -(y + h), w, h };
		case Render.TRANSFORM_ROT270:
			return new int[] { y, -(x + w), h, w };
		case Render.TRANSFORM_MIRROR:
			return new int[] { -(x + w), y, w, h };
		case Render.TRANSFORM_MIRROR_ROT90:
			return new int[] { -(y + h), -(x + w), h, w };
		case Render.TRANSFORM_MIRROR_ROT180:
			return new int[] { x, -(y + h), w, h };
		case Render.TRANSFORM_MIRROR_ROT270:
			return new int[] { y, x, h, w };
		default:
			return new int[] { x, y, w, h };
		}
	}

	public static boolean isRectIntersectRect(int x1, int y1, int w1, int h1,
			int x2, int y2, int w2, int h2) {
		return x1 < x2 + w2 && x2 < x1 + w1 && y1 < y2 + h2 && y2 < y1 + h1;
	}
}
