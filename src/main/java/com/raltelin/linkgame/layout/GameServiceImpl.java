package com.raltelin.linkgame.layout;

import HZSZ.ProjectA21_2.YD.HPXXL.R;

import android.graphics.Point;

import com.raltelin.linkgame.object.GameConf;
import com.raltelin.linkgame.object.LinkInfo;
import com.raltelin.linkgame.service.GameService;
import com.raltelin.linkgame.util.Util;
import com.raltelin.linkgame.view.Piece;
import com.raltelin.linkgame.view.PieceImage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * The board's rules. Cells are pieces[x][y]; the ring just outside the board (x -1 or xSize, y -1
 * or ySize) counts as empty, so a link may run around the board.
 */
public class GameServiceImpl implements GameService {
	private static final int[] IMAGES = { R.drawable.grid_1, R.drawable.grid_2,
			R.drawable.grid_3, R.drawable.grid_4, R.drawable.grid_5, R.drawable.grid_6,
			R.drawable.grid_7, R.drawable.grid_8, R.drawable.grid_9, R.drawable.grid_10 };
	/** The piece images are 40x40. */
	private static final int SIZE = 40;
	private Piece[][] pieces;
	private GameConf config;
	private Piece p1;
	private Piece p2;
	private Random random = new Random();

	public GameServiceImpl(GameConf config) {
		this.config = config;
	}

	/** Fills every cell with pieces in pairs of a kind, placed at random. */
	public void start() {
		int xSize = config.getXSize();
		int ySize = config.getYSize();
		PieceImage[] kinds = new PieceImage[IMAGES.length];
		for (int i = 0; i < kinds.length; i++) {
			kinds[i] = new PieceImage(Util.createBmp(IMAGES[i],
					config.getContext().getResources()), IMAGES[i]);
		}
		List<PieceImage> images = new ArrayList<PieceImage>();
		for (int i = 0; i < xSize * ySize / 2; i++) {
			PieceImage image = kinds[random.nextInt(kinds.length)];
			images.add(image);
			images.add(image);
		}
		Collections.shuffle(images, random);
		pieces = new Piece[xSize][ySize];
		for (int x = 0; x < xSize; x++) {
			for (int y = 0; y < ySize; y++) {
				Piece piece = new Piece(x, y);
				piece.setImage(images.get(x * ySize + y));
				place(piece, x, y);
			}
		}
	}

	public Piece[][] getPieces() {
		return pieces;
	}

	public boolean hasPieces() {
		return !remaining().isEmpty();
	}

	public Piece findPiece(float touchX, float touchY) {
		int x = (int) Math.floor((touchX - config.getBeginImageX()) / SIZE);
		int y = (int) Math.floor((touchY - config.getBeginImageY()) / SIZE);
		return isOnBoard(x, y) ? pieces[x][y] : null;
	}

	public LinkInfo link(Piece from, Piece to) {
		if (from == to || !from.isSameImage(to)) {
			return null;
		}
		int x1 = from.getIndexX(), y1 = from.getIndexY();
		int x2 = to.getIndexX(), y2 = to.getIndexY();
		if (isLineEmpty(x1, y1, x2, y2)) {
			return info(x1, y1, x2, y2);
		}
		Point corner = oneCorner(x1, y1, x2, y2);
		if (corner != null) {
			return info(x1, y1, corner.x, corner.y, x2, y2);
		}
		// Two corners: the first one lies on a straight empty run from the first piece.
		LinkInfo best = null;
		int bestLength = Integer.MAX_VALUE;
		int[][] directions = { { 1, 0 }, { -1, 0 }, { 0, 1 }, { 0, -1 } };
		for (int[] d : directions) {
			int cx = x1 + d[0], cy = y1 + d[1];
			while (isEmpty(cx, cy)) {
				Point second = oneCorner(cx, cy, x2, y2);
				if (second != null) {
					int length = Math.abs(cx - x1) + Math.abs(cy - y1)
							+ Math.abs(second.x - cx) + Math.abs(second.y - cy)
							+ Math.abs(x2 - second.x) + Math.abs(y2 - second.y);
					if (length < bestLength) {
						bestLength = length;
						best = info(x1, y1, cx, cy, second.x, second.y, x2, y2);
					}
				}
				cx += d[0];
				cy += d[1];
			}
		}
		return best;
	}

	/** A linkable pair on the board, kept as P1 and P2; null when there is none. */
	public LinkInfo findWay() {
		Piece[] pair = linkablePair();
		p1 = pair == null ? null : pair[0];
		p2 = pair == null ? null : pair[1];
		return pair == null ? null : link(p1, p2);
	}

	private Piece[] linkablePair() {
		List<Piece> list = remaining();
		for (int i = 0; i < list.size(); i++) {
			for (int j = i + 1; j < list.size(); j++) {
				if (link(list.get(i), list.get(j)) != null) {
					return new Piece[] { list.get(i), list.get(j) };
				}
			}
		}
		return null;
	}

	public Piece getP1() {
		return p1;
	}

	public Piece getP2() {
		return p2;
	}

	/** Lays the remaining pieces out again at random over the cells they hold. */
	public void refreshList() {
		List<Piece> list = remaining();
		List<Point> cells = new ArrayList<Point>();
		for (Piece piece : list) {
			cells.add(new Point(piece.getIndexX(), piece.getIndexY()));
		}
		Collections.shuffle(cells, random);
		for (int i = 0; i < list.size(); i++) {
			place(list.get(i), cells.get(i).x, cells.get(i).y);
		}
	}

	/** The remaining pieces when none of them can be linked, else null. */
	public List<Piece> oldList() {
		if (hasPieces() && linkablePair() == null) {
			return remaining();
		}
		return null;
	}

	/** Lays the given pieces out again until a pair can be linked. */
	public void refreshScreen(List<Piece> list) {
		do {
			refreshList();
		} while (linkablePair() == null);
	}

	public void movePieceLandscapeLeft(Piece piece) {
		int y = piece.getIndexY();
		for (int x = piece.getIndexX(); x < pieces.length - 1; x++) {
			shift(x + 1, y, x, y);
		}
		pieces[pieces.length - 1][y] = null;
	}

	public void movePieceLandscapeRight(Piece piece) {
		int y = piece.getIndexY();
		for (int x = piece.getIndexX(); x > 0; x--) {
			shift(x - 1, y, x, y);
		}
		pieces[0][y] = null;
	}

	public void movePiecePortraitUp(Piece piece) {
		int x = piece.getIndexX();
		for (int y = piece.getIndexY(); y < pieces[x].length - 1; y++) {
			shift(x, y + 1, x, y);
		}
		pieces[x][pieces[x].length - 1] = null;
	}

	public void movePiecePortraitDown(Piece piece) {
		int x = piece.getIndexX();
		for (int y = piece.getIndexY(); y > 0; y--) {
			shift(x, y - 1, x, y);
		}
		pieces[x][0] = null;
	}

	private void shift(int fromX, int fromY, int toX, int toY) {
		Piece moved = pieces[fromX][fromY];
		pieces[toX][toY] = null;
		if (moved != null) {
			place(moved, toX, toY);
		}
	}

	private void place(Piece piece, int x, int y) {
		piece.setIndexX(x);
		piece.setIndexY(y);
		piece.setBeginX(config.getBeginImageX() + x * SIZE);
		piece.setBeginY(config.getBeginImageY() + y * SIZE);
		pieces[x][y] = piece;
	}

	private List<Piece> remaining() {
		List<Piece> list = new ArrayList<Piece>();
		if (pieces != null) {
			for (Piece[] column : pieces) {
				for (Piece piece : column) {
					if (piece != null) {
						list.add(piece);
					}
				}
			}
		}
		return list;
	}

	private boolean isOnBoard(int x, int y) {
		return x >= 0 && y >= 0 && x < config.getXSize() && y < config.getYSize();
	}

	/** Empty: inside the ring around the board and holding no piece. */
	private boolean isEmpty(int x, int y) {
		if (x < -1 || y < -1 || x > config.getXSize() || y > config.getYSize()) {
			return false;
		}
		return !isOnBoard(x, y) || pieces[x][y] == null;
	}

	/** Every cell strictly between two cells of one row or column is empty. */
	private boolean isLineEmpty(int x1, int y1, int x2, int y2) {
		if (x1 != x2 && y1 != y2) {
			return false;
		}
		int dx = Integer.signum(x2 - x1), dy = Integer.signum(y2 - y1);
		for (int x = x1 + dx, y = y1 + dy; x != x2 || y != y2; x += dx, y += dy) {
			if (!isEmpty(x, y)) {
				return false;
			}
		}
		return true;
	}

	/** An empty corner joining the two cells with one turn, or null. */
	private Point oneCorner(int x1, int y1, int x2, int y2) {
		int[][] corners = { { x1, y2 }, { x2, y1 } };
		for (int[] c : corners) {
			if ((c[0] != x1 || c[1] != y1) && (c[0] != x2 || c[1] != y2)
					&& isEmpty(c[0], c[1]) && isLineEmpty(x1, y1, c[0], c[1])
					&& isLineEmpty(c[0], c[1], x2, y2)) {
				return new Point(c[0], c[1]);
			}
		}
		return null;
	}

	/** Cell coordinates to the centres of those cells in design pixels. */
	private LinkInfo info(int... cells) {
		Point[] points = new Point[cells.length / 2];
		for (int i = 0; i < points.length; i++) {
			points[i] = new Point(config.getBeginImageX() + cells[2 * i] * SIZE + SIZE / 2,
					config.getBeginImageY() + cells[2 * i + 1] * SIZE + SIZE / 2);
		}
		return new LinkInfo(points);
	}
}
