/*
 * Contract between the game screen and the board rules: start builds the board, and callers then
 * find and link pieces, ask for a linkable pair as a hint, reshuffle, and shift a row or column
 * toward one side.
 */
package com.raltelin.linkgame.service;

import com.raltelin.linkgame.object.LinkInfo;
import com.raltelin.linkgame.view.Piece;

import java.util.List;

/**
 * 游戏逻辑：棋盘、查找棋子、连接判断、提示、重排
 */
public interface GameService {
	void start();

	Piece[][] getPieces();

	boolean hasPieces();

	Piece findPiece(float touchX, float touchY);

	LinkInfo link(Piece p1, Piece p2);

	/**
	 * The pair it finds is kept and read back through getP1 and getP2.
	 */
	LinkInfo findWay();

	Piece getP1();

	Piece getP2();

	void refreshList();

	List<Piece> oldList();

	void refreshScreen(List<Piece> list);

	void movePieceLandscapeLeft(Piece piece);

	void movePieceLandscapeRight(Piece piece);

	void movePiecePortraitUp(Piece piece);

	void movePiecePortraitDown(Piece piece);
}
