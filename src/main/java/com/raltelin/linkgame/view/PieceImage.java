/*
 * Pairs a decoded bitmap with the resource id it was made from; only the id decides which pieces
 * match.
 */
package com.raltelin.linkgame.view;

import android.graphics.Bitmap;

/**
 * 棋子的图片和它的种类（图片资源id）
 */
public class PieceImage {
	private Bitmap image;
	private int imageId;

	public PieceImage(Bitmap image, int imageId) {
		this.image = image;
		this.imageId = imageId;
	}

	public Bitmap getImage() {
		return image;
	}

	public int getImageId() {
		return imageId;
	}
}
