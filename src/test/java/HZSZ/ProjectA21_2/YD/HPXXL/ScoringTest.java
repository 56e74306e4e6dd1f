package HZSZ.ProjectA21_2.YD.HPXXL;

import static org.junit.Assert.assertEquals;

import com.raltelin.linkgame.view.Piece;

import org.junit.Test;

/** Points per link by combo, and the countdown each level gets. */
public class ScoringTest extends GameTest {

	private void linkAPair() {
		Piece[] pair = linkablePair();
		tap(pair[0]);
		tap(pair[1]);
	}

	@Test
	public void comboWithinThreeSecondsAfterItAndAfterAFailedPair() {
		toGame();
		linkAPair();
		linkAPair();
		assertEquals(1 + 3, link().totleScore);
		host.waitSeconds(3.2);
		linkAPair();
		assertEquals(4 + 1, link().totleScore);
		Piece[] pair = linkablePair();
		Piece other = pieces().stream().filter(p -> !p.isSameImage(pair[0])).findFirst().get();
		tap(other);
		tap(pair[0]);
		tap(pair[1]);
		assertEquals(5 + 1, link().totleScore);
	}

	@Test
	public void eachLevelTakesFiveSecondsOffButNeverGoesUnderTwenty() {
		toGame();
		assertEquals(100, get(gameView(), "timeLong"));
		link().level = 18;
		Piece[] pair = linkablePair();
		leaveOnly(pair);
		tap(pair[0]);
		tap(pair[1]);
		assertEquals(19, link().level);
		assertEquals(20, get(gameView(), "timeLong"));
	}
}
