/*
 * A piece on the board, holding its column and row and the top-left pixel it is drawn at; the
 * board sets both together whenever it places the piece, and pieces match by image id.
 */
package com.raltelin.linkgame.view;

/**
 * 棋盘上的一个棋子：所在的列和行，以及在320x480设计坐标中的左上角
 */
public class Piece {
	private PieceImage image;
	private int beginX;
	private int beginY;
	private int indexX;
	private int indexY;

	/**
	 * The image and the pixel corner stay unset here until the board sets them.
	 */
	public Piece(int indexX, int indexY) {
		this.indexX = indexX;
		this.indexY = indexY;
	}

	public PieceImage getImage() {
		return image;
	}

	public void setImage(PieceImage image) {
		this.image = image;
	}

	public int getBeginX() {
		return beginX;
	}

	public void setBeginX(int beginX) {
		this.beginX = beginX;
	}

	public int getBeginY() {
		return beginY;
	}

	public void setBeginY(int beginY) {
		this.beginY = beginY;
	}

	public int getIndexX() {
		return indexX;
	}

	public void setIndexX(int indexX) {
		this.indexX = indexX;
	}

	public int getIndexY() {
		return indexY;
	}

	public void setIndexY(int indexY) {
		this.indexY = indexY;
	}

	/** Same kind: the same image resource. */
	public boolean isSameImage(Piece other) {
		// Compares resource ids, so two PieceImage objects made from one resource still match.
		return image.getImageId() == other.image.getImageId();
	}
}
