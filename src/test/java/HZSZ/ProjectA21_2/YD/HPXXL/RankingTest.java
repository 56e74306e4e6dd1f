package HZSZ.ProjectA21_2.YD.HPXXL;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.Button;

import org.junit.Test;

import java.util.Arrays;

/** The top-ten table at game over and on the ranking screen. */
public class RankingTest extends GameTest {
	private static final String[] TEN = { "100 j", "90 i", "80 h", "70 g", "60 f", "50 e", "40 d",
			"30 c", "20 b", "10 a" };

	private void loseWith(int score) {
		storeRanks(TEN);
		toGame();
		link().totleScore = score;
		set(link(), "gameTime", 0);
		Button confirm = (Button) link().findViewById(R.id.confirm);
		waitUntil(() -> confirm.getVisibility() == View.VISIBLE, 12);
	}

	@Test
	public void aRankingScoreWithNoNameIsSavedAsPlayerAndTheBoardKeepsTheTopTen() {
		loseWith(55);
		assertEquals(View.VISIBLE, link().findViewById(R.id.edit).getVisibility());
		tapConfirm();
		assertEquals(Arrays.asList("100 j", "90 i", "80 h", "70 g", "60 f", "55 player", "50 e",
				"40 d", "30 c", "20 b", "10 a"), rows());
		waitUntil(() -> gameView().isrank(), 4);
		host.tap(275, 445);
		waitUntil(() -> link().gameMenu.getIsRun(), 3);
		host.tap(80, 335);
		assertEquals(Arrays.asList("100 j", "90 i", "80 h", "70 g", "60 f", "55 player", "50 e",
				"40 d", "30 c", "20 b"), rows());
	}

	@Test
	public void aScoreThatDoesNotRankAsksNoNameAndContinueStartsANewGame() {
		loseWith(10);
		assertEquals(View.INVISIBLE, link().findViewById(R.id.edit).getVisibility());
		tapConfirm();
		assertEquals(Arrays.asList(TEN), rows());
		waitUntil(() -> gameView().isrank(), 4);
		host.tap(35, 445);
		assertEquals(0, link().totleScore);
		waitUntil(() -> link().findViewById(R.id.gameView) != null && gameView().getState() == 0, 8);
		assertEquals(56, pieces().size());
	}
}
