package com.raltelin.sprite;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import HZSZ.ProjectA21_2.YD.HPXXL.Link;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

import com.raltelin.linkgame.util.Util;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The sprite engine on the game's own .sprite files and images. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SpriteTest {
	private Bitmap image;
	private SpriteData data;

	@Before
	public void readSprite() {
		Link.mContext = RuntimeEnvironment.getApplication();
		image = Util.loadImage("image/xingxingbaozha");
		data = new SpriteData("sprite/freezeeffect.sprite", image);
	}

	@Test
	public void job19SpriteEngine() {
		assertEquals(1, data.tileNumber);
		assertArrayEquals(new int[] { 0, 0, 60, 30 }, data.tileData[0]);
		assertEquals(1, data.frameNumber);
		assertEquals(2, data.actionNumber);
		SpriteX sprite = new SpriteX(data);
		sprite.setAction(1);
		sprite.setPosition(100, 50);
		Bitmap screen = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
		sprite.paint(new Canvas(screen));
		assertEquals(image.getPixel(30, 15), screen.getPixel(100, 50));
		assertEquals(0, screen.getPixel(69, 50));
		assertEquals(image.getPixel(0, 15), screen.getPixel(70, 50));
	}

	/** Three frames played by action 0 in the order 0, 1, 2. */
	private SpriteX threeFrames() {
		data.frameData = new int[][] { data.frameData[0], data.frameData[0], data.frameData[0] };
		data.frameNumber = 3;
		data.actionData[0] = new int[] { 7, 3, 1, 0, 0, 1, 2 };
		SpriteX sprite = new SpriteX(data);
		sprite.setAction(0);
		return sprite;
	}

	@Test
	public void actionsPlayForwardBackwardAndPaused() {
		SpriteX sprite = threeFrames();
		Canvas canvas = new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
		sprite.paint(canvas);
		sprite.paint(canvas);
		assertEquals(2, sprite.getFrame());
		assertFalse(sprite.getActionPlayOver());
		sprite.paint(canvas);
		assertEquals(0, sprite.getFrame());
		assertTrue(sprite.getActionPlayOver());
		sprite.setActionPlayPrevious(true);
		sprite.setAction(0);
		assertEquals(2, sprite.getFrame());
		sprite.paint(canvas);
		assertEquals(1, sprite.getFrame());
		sprite.paint(canvas);
		sprite.paint(canvas);
		assertEquals(2, sprite.getFrame());
		assertTrue(sprite.getActionPlayOver());
		sprite.setActionPlayPause(true);
		sprite.paint(canvas);
		assertEquals(2, sprite.getFrame());
	}

	@Test
	public void rectTransformsTurnClockwiseAndMirrorFirst() {
		for (byte code = 0; code < 8; code++) {
			Matrix matrix = new Matrix();
			if (code >= 4) {
				matrix.postScale(-1, 1);
			}
			matrix.postRotate(90 * (code % 4));
			RectF rect = new RectF(1, 2, 4, 6);
			matrix.mapRect(rect);
			assertArrayEquals("transform " + code,
					new int[] { Math.round(rect.left), Math.round(rect.top),
							Math.round(rect.width()), Math.round(rect.height()) },
					transformed(code));
		}
	}

	private static int[] transformed(byte code) {
		return com.raltelin.sprite.Util.getRectTransformValue(new int[] { 1, 2, 3, 4 }, code);
	}

	@Test
	public void collisionBoxesAndReferencePointsFollowPositionAndTransform() {
		SpriteX sprite = new SpriteX(data);
		sprite.setPosition(100, 50);
		assertEquals(1, sprite.getFrameCollidesNumber());
		assertEquals(70, sprite.getFrameCollidesX(0));
		assertEquals(35, sprite.getFrameCollidesY(0));
		assertEquals(60, sprite.getFrameCollidesWidth(0));
		assertEquals(100, sprite.getFrameReferencePointX(0));
		assertEquals(35, sprite.getFrameReferencePointY(0));
		assertTrue(sprite.isFrameCollidesWith(125, 60, 10, 10, 0, true));
		assertFalse(sprite.isFrameCollidesWith(130, 60, 10, 10, 0, true));
		sprite.setTransform(Render.TRANSFORM_ROT90);
		assertEquals(85, sprite.getFrameCollidesX(0));
		assertEquals(20, sprite.getFrameCollidesY(0));
		assertEquals(30, sprite.getFrameCollidesWidth(0));
		assertEquals(115, sprite.getFrameReferencePointX(0));
		assertEquals(50, sprite.getFrameReferencePointY(0));
		SpriteX other = new SpriteX(data);
		other.setPosition(100, 90);
		assertTrue(sprite.isFrameCollidesWith(other, 0, 0, true));
		other.setVisible(false);
		assertFalse(sprite.isFrameCollidesWith(other, 0, 0, true));
	}

	@Test
	public void collisionBoxCountsFollowEachSpritesCurrentFrame() {
		int[] one = data.frameData[0];
		int[] two = new int[one.length + 4];
		System.arraycopy(one, 0, two, 0, 16);
		System.arraycopy(one, 12, two, 16, 6);
		two[0] = two.length;
		two[2] = 2;
		data.frameData = new int[][] { one, two };
		data.frameNumber = 2;
		SpriteX other = new SpriteX(data);
		other.setFrame(1);
		assertEquals(2, other.getFrameCollidesNumber());
		assertTrue(new SpriteX(data).isFrameCollidesWith(other, 1, 0, true));
	}

	@Test
	public void renderDrawsATransformedClip() {
		Bitmap source = Bitmap.createBitmap(4, 2, Bitmap.Config.ARGB_8888);
		source.eraseColor(Color.BLUE);
		source.setPixel(2, 0, Color.RED);
		source.setPixel(3, 0, Color.GREEN);
		Bitmap screen = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
		Render.drawImageTransformClip(new Canvas(screen), source, 5, 5, 2, 0, 2, 1,
				Render.TRANSFORM_ROT90, Render.LEFT | Render.TOP);
		assertEquals(Color.RED, screen.getPixel(5, 5));
		assertEquals(Color.GREEN, screen.getPixel(5, 6));
		assertEquals(0, screen.getPixel(6, 5));
		assertEquals(0, screen.getPixel(5, 7));
	}

	@Test
	public void renderKeepsASignedNumberOnItsAnchor() {
		Bitmap strip = Bitmap.createBitmap(12, 1, Bitmap.Config.ARGB_8888);
		for (int cell = 0; cell < 12; cell++) {
			strip.setPixel(cell, 0, Color.rgb(cell * 20, 255, 0));
		}
		Bitmap screen = Bitmap.createBitmap(20, 1, Bitmap.Config.ARGB_8888);
		Render.drawImageNumber(new Canvas(screen), strip, -12, 10, 0, 1, 1, 0, true,
				Render.RIGHT | Render.TOP);
		assertEquals(strip.getPixel(11, 0), screen.getPixel(7, 0));
		assertEquals(strip.getPixel(1, 0), screen.getPixel(8, 0));
		assertEquals(strip.getPixel(2, 0), screen.getPixel(9, 0));
		assertEquals(0, screen.getPixel(10, 0));
	}

	@Test
	public void renderFillsTextAfterAnOutline() {
		Paint paint = new Paint();
		paint.setTextSize(40);
		Render.setPaint(paint);
		Bitmap filled = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
		Render.drawString(new Canvas(filled), "W", 5, 50, Color.BLACK, Render.LEFT | Render.TOP);
		Bitmap afterOutline = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(afterOutline);
		Render.drawRect(canvas, 0, 0, 0, 0, Color.TRANSPARENT);
		Render.drawString(canvas, "W", 5, 50, Color.BLACK, Render.LEFT | Render.TOP);
		assertTrue(filled.sameAs(afterOutline));
	}
}
