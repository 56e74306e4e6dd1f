package com.raltelin.linkgame.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.graphics.Point;

import com.raltelin.linkgame.object.GameConf;
import com.raltelin.linkgame.object.LinkInfo;
import com.raltelin.linkgame.view.Piece;
import com.raltelin.linkgame.view.PieceImage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** The board's rules on boards laid out by hand: letters are kinds, dots are empty cells. */
@RunWith(RobolectricTestRunner.class)
public class GameServiceImplTest {
	private GameServiceImpl service;

	@Before
	public void startBoard() {
		service = new GameServiceImpl(new GameConf(7, 8, 20, 72, 1000000,
				RuntimeEnvironment.getApplication()));
		service.start();
	}

	/** Lays the board out as the rows say, top row first. */
	private void lay(String... rows) {
		Piece[][] board = service.getPieces();
		for (int x = 0; x < 7; x++) {
			for (int y = 0; y < 8; y++) {
				char kind = y < rows.length ? rows[y].charAt(x) : '.';
				board[x][y] = null;
				if (kind != '.') {
					Piece piece = new Piece(x, y);
					piece.setImage(new PieceImage(null, kind));
					piece.setBeginX(20 + 40 * x);
					piece.setBeginY(72 + 40 * y);
					board[x][y] = piece;
				}
			}
		}
	}

	private Piece at(int x, int y) {
		return service.getPieces()[x][y];
	}

	private List<Point> path(int x1, int y1, int x2, int y2) {
		LinkInfo info = service.link(at(x1, y1), at(x2, y2));
		return info == null ? null : info.getLinkPoints();
	}

	private static List<Point> points(int... xy) {
		List<Point> list = new ArrayList<Point>();
		for (int i = 0; i < xy.length; i += 2) {
			list.add(new Point(xy[i], xy[i + 1]));
		}
		return list;
	}

	@Test
	public void linksThroughAtMostThreeStraightSegments() {
		lay(".......",
			".A..A..",
			".......",
			".......",
			"...A...");
		assertEquals(points(80, 132, 200, 132), path(1, 1, 4, 1));
		assertEquals(points(80, 132, 80, 252, 160, 252), path(1, 1, 3, 4));
		lay(".......",
			".A.B...",
			".......",
			".......",
			".B.A...");
		List<Point> twoTurns = path(1, 1, 3, 4);
		assertEquals(4, twoTurns.size());
		assertEquals(new Point(80, 132), twoTurns.get(0));
		assertEquals(new Point(160, 252), twoTurns.get(3));
	}

	@Test
	public void linksAroundTheRingOutsideTheBoard() {
		lay("ABBBBBA",
			"BBBBBBB");
		assertEquals(points(40, 92, 40, 52, 280, 52, 280, 92), path(0, 0, 6, 0));
	}

	@Test
	public void refusesBlockedPathsOtherKindsAndTheSamePiece() {
		lay("A......",
			".......",
			"...B...",
			"..BAB..",
			"...B...");
		assertNull(path(0, 0, 3, 3));
		assertNull(path(0, 0, 3, 2));
		assertNull(service.link(at(0, 0), at(0, 0)));
	}

	@Test
	public void findWayFindsAPairOrNone() {
		lay("AB.....",
			"BA.....",
			".......",
			"......C",
			"......C");
		assertNotNull(service.findWay());
		assertSame(at(6, 3), service.getP1());
		assertSame(at(6, 4), service.getP2());
		assertNull(service.oldList());
		service.getPieces()[6][3] = null;
		service.getPieces()[6][4] = null;
		assertNull(service.findWay());
		assertNull(service.getP1());
		assertNull(service.getP2());
	}

	@Test
	public void aDeadBoardIsLaidOutAgainUntilAPairLinks() {
		lay("AB.....",
			"BA.....");
		List<Piece> dead = service.oldList();
		assertEquals(4, dead.size());
		service.refreshScreen(dead);
		assertNotNull(service.findWay());
		assertEquals(cells(dead), new HashSet<Point>(Arrays.asList(
				new Point(0, 0), new Point(1, 0), new Point(0, 1), new Point(1, 1))));
		for (Piece piece : dead) {
			assertSame(piece, at(piece.getIndexX(), piece.getIndexY()));
		}
	}

	@Test
	public void refreshListKeepsThePiecesAndTheirCells() {
		List<Piece> before = remaining();
		Set<Point> cells = cells(before);
		service.refreshList();
		List<Piece> after = remaining();
		assertEquals(new HashSet<Piece>(before), new HashSet<Piece>(after));
		assertEquals(cells, cells(after));
		for (Piece piece : after) {
			assertEquals(20 + 40 * piece.getIndexX(), piece.getBeginX());
			assertEquals(72 + 40 * piece.getIndexY(), piece.getBeginY());
		}
	}

	@Test
	public void moveSlidesThePiecesBeyondIntoTheCell() {
		lay(".......",
			".ABCD..");
		Piece c = at(3, 1);
		service.movePieceLandscapeLeft(at(1, 1));
		assertSame(c, at(2, 1));
		assertEquals(100, c.getBeginX());
		assertNull(at(4, 1));
		service.movePieceLandscapeRight(at(3, 1));
		assertSame(c, at(3, 1));
		assertNull(at(0, 1));
		lay(".......",
			".A.....",
			".B.....",
			".C.....");
		Piece b = at(1, 2);
		c = at(1, 3);
		service.movePiecePortraitUp(at(1, 1));
		assertSame(c, at(1, 2));
		assertEquals(152, c.getBeginY());
		assertNull(at(1, 7));
		service.movePiecePortraitDown(c);
		assertSame(b, at(1, 2));
		assertNull(at(1, 0));
	}

	private List<Piece> remaining() {
		List<Piece> list = new ArrayList<Piece>();
		for (Piece[] column : service.getPieces()) {
			for (Piece piece : column) {
				if (piece != null) {
					list.add(piece);
				}
			}
		}
		return list;
	}

	private static Set<Point> cells(List<Piece> pieces) {
		Set<Point> cells = new HashSet<Point>();
		for (Piece piece : pieces) {
			cells.add(new Point(piece.getIndexX(), piece.getIndexY()));
		}
		return cells;
	}
}
