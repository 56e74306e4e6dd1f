package HZSZ.ProjectA21_2.YD.HPXXL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.raltelin.context.BaseActivity;
import com.raltelin.linkgame.service.GameDataRecord;
import com.raltelin.linkgame.view.Piece;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

/** One test for each job in ../shared/JOBS.md, run through the game as a player would. */
public class JobsTest extends GameTest {

	@Test
	public void job01Launch() throws Exception {
		launch();
		assertTrue(RuntimeEnvironment.getApplication() instanceof MirApplication);
		assertTrue(link() instanceof BaseActivity);
		assertNotNull(link().findViewById(R.id.logoview));
		assertFalse(GameDataRecord.getBooleanData(GameDataRecord.MUTE_KEY, true));
		assertTrue(GameDataRecord.getBooleanData(GameDataRecord.VIBRATION_KEY, false));
		SQLiteDatabase db = rankDb();
		db.rawQuery("select * from news_inf", null).close();
		db.close();
		assertTrue(link().getResources().openRawResource(R.raw.clock).read() >= 0);
		host.waitSeconds(3);
		assertEquals(6, Link.currentId);
		waitUntil(() -> Link.currentId == GAME_MENU_ID, 2.5);
		assertNotNull(link().findViewById(R.id.gameMenu));
	}

	@Test
	public void job02StartGame() {
		toMenu();
		host.tap(95, 291);
		assertNotNull(link().findViewById(R.id.loadingview));
		host.waitSeconds(4);
		assertNull(link().findViewById(R.id.gameView));
		waitUntil(() -> link().findViewById(R.id.gameView) != null, 2);
		assertEquals(GAME_VIEW_ID, Link.currentId);
		assertEquals(56, pieces().size());
		Map<Integer, Integer> kinds = new HashMap<Integer, Integer>();
		for (Piece piece : pieces()) {
			assertEquals(20 + 40 * piece.getIndexX(), piece.getBeginX());
			assertEquals(72 + 40 * piece.getIndexY(), piece.getBeginY());
			kinds.merge(piece.getImage().getImageId(), 1, Integer::sum);
		}
		for (int n : kinds.values()) {
			assertEquals(0, n % 2);
		}
	}
}
