/*
 * Plays the game through Host taps at fixed 320x480 positions, one test per feature. Results are
 * checked through public fields, reflected private fields, saved preferences and the rank table.
 * Each test starts from launch, toMenu or toGame. The inherited teardown resets the statics and
 * the pay answer between tests. The positions are hard-coded, so moving a button breaks the tap
 * that reaches it. On the board the tools sit at y 430: refresh at x 85, find at 150 and freeze at
 * 215.
 */
package HZSZ.ProjectA21_2.YD.HPXXL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;

import cn.cmgame.billing.api.GameInterface;

import com.raltelin.context.BaseActivity;
import com.raltelin.linkgame.service.GameDataRecord;
import com.raltelin.linkgame.util.SoundPlay;
import com.raltelin.linkgame.view.Piece;
import com.raltelin.linkgame.view.RankView;
import com.raltelin.linkgame.view.StoreView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.security.Permission;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

/** One test for each job in ../shared/JOBS.md, run through the game as a player would. */
public class JobsTest extends GameTest {

	@Test
	public void job01Launch() throws Exception {
		launch();
		assertTrue(RuntimeEnvironment.getApplication() instanceof MirApplication);
		assertTrue(link() instanceof BaseActivity);
		assertNotNull(link().findViewById(R.id.logoview));
		// Each fallback is the opposite of the expected value, so a pass proves a real default and
		// not the fallback.
		assertFalse(GameDataRecord.getBooleanData(GameDataRecord.MUTE_KEY, true));
		assertTrue(GameDataRecord.getBooleanData(GameDataRecord.VIBRATION_KEY, false));
		assertTrue(rows().isEmpty());
		assertTrue(link().getResources().openRawResource(R.raw.clock).read() >= 0);
		// After 2.5 seconds the screen id is still 6, and the menu must follow within 3.5 more
		// seconds.
		host.waitSeconds(2.5);
		assertEquals(6, Link.currentId);
		waitUntil(() -> Link.currentId == GAME_MENU_ID, 3.5);
		assertNotNull(link().findViewById(R.id.gameMenu));
	}

	@Test
	public void job02StartGame() {
		toMenu();
		host.tap(95, 291);
		assertNotNull(link().findViewById(R.id.loadingview));
		host.waitSeconds(4);
		// Loading still shows after 4 seconds, and the board must appear within 3 more.
		assertNull(link().findViewById(R.id.gameView));
		waitUntil(() -> link().findViewById(R.id.gameView) != null, 3);
		assertEquals(GAME_VIEW_ID, Link.currentId);
		// 56 pieces mean every cell is filled, since start deals two of each kind it draws.
		assertEquals(56, pieces().size());
		Map<Integer, Integer> kinds = new HashMap<Integer, Integer>();
		for (Piece piece : pieces()) {
			// The board origin is 20,72 with 40-pixel cells, so the piece at column 2, row 3
			// begins at 100,192.
			assertEquals(20 + 40 * piece.getIndexX(), piece.getBeginX());
			assertEquals(72 + 40 * piece.getIndexY(), piece.getBeginY());
			kinds.merge(piece.getImage().getImageId(), 1, Integer::sum);
		}
		// Every draw adds one kind twice, so a count stays even even when that kind is drawn more
		// than once.
		for (int n : kinds.values()) {
			assertEquals(0, n % 2);
		}
		assertTrue(((MediaPlayer) get(SoundPlay.getInstance(), "player")).isPlaying());
	}

	@Test
	public void job03LinkTwoPieces() {
		toGame();
		Piece[] pair = linkablePair();
		tap(pair[0]);
		tap(pair[1]);
		assertEquals(54, pieces().size());
		assertNull(service().getPieces()[pair[0].getIndexX()][pair[0].getIndexY()]);
		assertEquals(1, link().totleScore);
		Piece first = pieces().get(0);
		Piece other = pieces().stream().filter(p -> !p.isSameImage(first)).findFirst().get();
		tap(first);
		tap(other);
		// A mismatched second tap links nothing: that piece becomes the selection and the combo
		// drops to 0.
		assertSame(other, get(link(), "selected"));
		assertEquals(0, get(link(), "combo"));
		assertEquals(54, pieces().size());
	}

	@Test
	public void job04ClearBoard() {
		toGame();
		Piece[] pair = linkablePair();
		leaveOnly(pair);
		tap(pair[0]);
		tap(pair[1]);
		assertEquals(56, pieces().size());
		// Clearing the last pair deals a fresh 56-piece board for level 2, which gets 100 - 5 = 95
		// seconds.
		assertEquals(2, link().level);
		assertEquals(95, get(gameView(), "timeLong"));
	}

	@Test
	public void job05Tools() {
		toGame();
		Map<Piece, Integer> cells = new HashMap<Piece, Integer>();
		for (Piece piece : pieces()) {
			// Encodes the cell as x*10+y, so column 3, row 4 becomes 34; this stays unique while
			// rows stay under 10.
			cells.put(piece, piece.getIndexX() * 10 + piece.getIndexY());
		}
		host.tap(85, 430);
		assertEquals(2, count("refreshNum"));
		// Refresh keeps the same piece objects but moves at least one of them to another cell.
		assertEquals(cells.keySet(), new HashSet<Piece>(pieces()));
		assertTrue(pieces().stream().anyMatch(p -> cells.get(p) != p.getIndexX() * 10 + p.getIndexY()));
		// Refresh runs its own state, so the next tap waits until the board is back in state 0.
		waitUntil(() -> gameView().getState() == 0, 3);
		host.tap(150, 430);
		// Find links a pair by itself, which removes two pieces and scores 1.
		assertEquals(54, pieces().size());
		assertEquals(2, count("findNum"));
		assertEquals(1, link().totleScore);
		host.tap(215, 430);
		assertEquals(2, count("freezeNum"));
		// After a freeze the counted time does not change over 2.2 seconds.
		int time = gameTime();
		host.waitSeconds(2.2);
		assertEquals(time, gameTime());
		SharedPreferences saved = link().getSharedPreferences(Link.DATA_PAY, 0);
		// Each use is saved at once, so all three stored counts already read 2.
		assertEquals(2, saved.getInt("refreshtool", 0));
		assertEquals(2, saved.getInt("findtool", 0));
		assertEquals(2, saved.getInt("freezetool", 0));
	}

	@Test
	public void job06ToolAtZeroOpensPurchase() {
		toGame();
		set(link(), "refreshNum", 0);
		host.tap(85, 430);
		// Under the default answer a tap at zero grants nothing and leaves the paying flag clear.
		// Under a paying answer the same tap ends with 6 refreshes.
		assertEquals(0, count("refreshNum"));
		assertFalse(Link.doPaying);
		GameInterface.setPayResult(1);
		host.tap(85, 430);
		assertEquals(6, count("refreshNum"));
	}

	@Test
	public void job07Pause() {
		toGame();
		host.tap(20, 20);
		assertTrue(gameView().getIsPause());
		// While paused, the counted time stays put across 1.2 seconds.
		int time = gameTime();
		host.waitSeconds(1.2);
		assertEquals(time, gameTime());
		host.tap(165, 170);
		assertFalse(gameView().getIsPause());
		host.tap(20, 20);
		host.tap(285, 50);
		// This pause-menu button opens screen id 9, whose two toggles flip mute on and vibration
		// off.
		assertEquals(9, Link.currentId);
		host.tap(150, 175);
		host.tap(150, 225);
		assertTrue(GameDataRecord.getBooleanData(GameDataRecord.MUTE_KEY, false));
		assertFalse(GameDataRecord.getBooleanData(GameDataRecord.VIBRATION_KEY, true));
		host.back();
		assertEquals(GAME_VIEW_ID, Link.currentId);
		host.tap(285, 100);
		assertEquals(10, Link.currentId);
		host.back();
		assertEquals(GAME_VIEW_ID, Link.currentId);
		link().totleScore = 5;
		// Threads are counted before the restart so the wait below shows the old game's timers
		// ending rather than piling up.
		int timers = timerThreads();
		host.tap(175, 240);
		assertNotNull(link().findViewById(R.id.loadingview));
		waitUntil(() -> link().findViewById(R.id.gameView) != null && gameView().getState() == 0, 9);
		assertEquals(0, link().totleScore);
		assertEquals(56, pieces().size());
		waitUntil(() -> timerThreads() <= timers, 1);
		host.tap(20, 20);
		host.tap(160, 295);
		assertEquals(GAME_MENU_ID, Link.currentId);
		assertNotNull(link().findViewById(R.id.gameMenu));
	}

	@Test
	public void job08GameOverRanks() {
		toGame();
		link().totleScore = 50;
		set(link(), "gameTime", 0);
		EditText name = (EditText) link().findViewById(R.id.edit);
		waitUntil(() -> name.getVisibility() == View.VISIBLE, 12);
		Object cursor = get(link(), "cursor");
		host.leave();
		host.comeBack();
		host.waitSeconds(1.2);
		// The cursor taken before going to the background must be the same object after returning.
		assertSame(cursor, get(link(), "cursor"));
		host.type("Ann");
		tapConfirm();
		// The score and the typed name are stored as one row, read back as "score name".
		assertEquals(Arrays.asList("50 Ann"), rows());
		waitUntil(() -> gameView().isrank(), 4);
		host.tap(275, 445);
		assertEquals(GAME_MENU_ID, Link.currentId);
		assertNotNull(link().findViewById(R.id.gameMenu));
	}

	@Test
	public void job09Ranking() {
		// Eleven rows out of order, with 0 z the lowest.
		storeRanks("30 c", "0 z", "70 g", "10 a", "110 k", "50 e", "90 i", "20 b", "100 j", "60 f",
				"80 h");
		toMenu();
		host.tap(80, 335);
		RankView rank = (RankView) link().findViewById(R.id.rankview);
		assertNotNull(rank);
		// Opening the ranking rewrites the table sorted high to low and cut to ten, so 0 z is
		// gone.
		assertEquals(Arrays.asList("110 k", "100 j", "90 i", "80 h", "70 g", "60 f", "50 e", "30 c",
				"20 b", "10 a"), rows());
		host.tap(40, 430);
		assertEquals(GAME_MENU_ID, Link.currentId);
		assertNotNull(link().findViewById(R.id.gameMenu));
	}

	@Test
	public void job10AboutAndHelp() {
		toMenu();
		int timers = timerThreads();
		host.tap(195, 430);
		assertNotNull(link().findViewById(R.id.aboutview));
		host.tap(30, 20);
		assertNotNull(link().findViewById(R.id.gameMenu));
		waitUntil(() -> link().gameMenu.getIsRun(), 3);
		host.tap(235, 430);
		assertNotNull(link().findViewById(R.id.helpview));
		host.tap(30, 20);
		assertNotNull(link().findViewById(R.id.gameMenu));
		assertEquals(GAME_MENU_ID, Link.currentId);
		// Opening and leaving the about and help screens must leave no more timer threads than the
		// count taken on the menu.
		waitUntil(() -> timerThreads() <= timers, 1);
	}

	@Test
	public void job11Settings() {
		toMenu();
		host.tap(272, 430);
		assertNotNull(link().findViewById(R.id.settingview));
		host.tap(150, 175);
		assertTrue(GameDataRecord.getBooleanData(GameDataRecord.MUTE_KEY, false));
		// Muting sets the menu music player field to null, and unmuting sets it again to a playing
		// player.
		assertNull(get(SoundPlay.getInstance(), "menuPlayer"));
		host.tap(150, 175);
		assertFalse(GameDataRecord.getBooleanData(GameDataRecord.MUTE_KEY, true));
		assertTrue(((MediaPlayer) get(SoundPlay.getInstance(), "menuPlayer")).isPlaying());
		host.tap(150, 225);
		assertFalse(GameDataRecord.getBooleanData(GameDataRecord.VIBRATION_KEY, true));
		host.tap(50, 50);
		assertEquals(GAME_MENU_ID, Link.currentId);
		assertNotNull(link().findViewById(R.id.gameMenu));
	}

	@Test
	public void job12Store() {
		toMenu();
		host.tap(270, 30);
		StoreView store = (StoreView) link().findViewById(R.id.storeview);
		assertEquals(3, get(store, "freezeNum"));
		GameInterface.setPayResult(1);
		host.tap(260, 155);
		host.tap(260, 250);
		host.tap(260, 345);
		// With a paying answer the three buys add different amounts: 3 becomes 4 freezes, 9
		// refreshes and 8 finds.
		assertEquals(4, get(store, "freezeNum"));
		assertEquals(9, get(store, "refreshNum"));
		assertEquals(8, get(store, "findNum"));
		host.tap(255, 50);
		assertEquals(GAME_MENU_ID, Link.currentId);
		assertNotNull(link().findViewById(R.id.gameMenu));
	}

	@Test
	public void job13GiftPacks() {
		toMenu();
		host.tap(45, 45);
		// The flag is set while the pack's dialog is up and cleared after either answer.
		assertTrue(Link.doPaying);
		assertEquals(link().payName[0], dialogMessage());
		host.dialog(true);
		assertFalse(Link.doPaying);
		host.tap(135, 45);
		assertEquals(link().payName[2], dialogMessage());
		host.dialog(false);
		assertFalse(Link.doPaying);
		// All three counts stay at their starting 3, because the default answer grants nothing
		// whether the player confirms or declines.
		assertEquals(3, count("refreshNum"));
		assertEquals(3, count("findNum"));
		assertEquals(3, count("freezeNum"));
	}

	@Test
	public void job14MoreGames() {
		toMenu();
		ShadowLog.clear();
		host.tap(75, 430);
		// The only sign of the more-games button is a new log entry under that tag.
		assertFalse(ShadowLog.getLogsForTag("GameInterface").isEmpty());
	}

	@Test
	public void job15Exit() {
		toMenu();
		set(link(), "refreshNum", 7);
		host.tap(85, 390);
		// The count is saved as soon as the exit dialog opens, before any answer.
		assertEquals(7, GameDataRecord.getIntData(GameDataRecord.REFRESH_TOOL_NUM, 0));
		host.dialog(false);
		assertEquals(GAME_MENU_ID, Link.currentId);
		assertFalse(link().isFinishing());
		host.tap(85, 390);
		SecurityManager before = System.getSecurityManager();
		// This security manager turns System.exit into a SecurityException carrying the status, so
		// the test keeps running and can read that status.
		System.setSecurityManager(new SecurityManager() {
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}

			public void checkPermission(Permission perm) {
			}
		});
		try {
			host.dialog(true);
			fail("the process was not ended");
		} catch (RuntimeException e) {
			Throwable cause = e;
			// The exception may come wrapped, so the cause chain is walked down to it.
			while (!(cause instanceof SecurityException)) {
				cause = cause.getCause();
			}
			assertEquals("exit 0", cause.getMessage());
		} finally {
			System.setSecurityManager(before);
		}
		// Exit throws here, so the database must have been closed before exit was called.
		assertFalse(((SQLiteDatabase) get(link(), "db")).isOpen());
	}

	@Test
	public void job16LeaveAndReturn() {
		toGame();
		host.leave();
		// Going to the background drops the timer and stops the music, and the counted time holds
		// while away.
		assertNull(get(link(), "timer"));
		MediaPlayer music = (MediaPlayer) get(SoundPlay.getInstance(), "player");
		assertFalse(music.isPlaying());
		int time = gameTime();
		host.waitSeconds(1.5);
		assertEquals(time, gameTime());
		host.comeBack();
		assertTrue(music.isPlaying());
		// Returning restarts the music but leaves the board paused, with the timer set again.
		assertTrue(gameView().getIsPause());
		assertNotNull(get(link(), "timer"));
	}

	@Test
	public void job17KeptAcrossLaunches() {
		toMenu();
		GameInterface.setPayResult(1);
		host.tap(45, 45);
		host.dialog(true);
		host.tap(85, 390);
		host.dialog(false);
		GameDataRecord.setBooleanData(GameDataRecord.MUTE_KEY, true);
		GameDataRecord.setBooleanData(GameDataRecord.VIBRATION_KEY, false);
		stopTimers();
		host.relaunch();
		// Tool counts and isFirstNew survive the relaunch. Mute and vibration read back at their
		// launch values even though they were changed just before.
		assertEquals(6, count("refreshNum"));
		assertEquals(6, count("findNum"));
		assertEquals(6, count("freezeNum"));
		assertFalse(link().isFirstNew);
		assertFalse(GameDataRecord.getBooleanData(GameDataRecord.MUTE_KEY, true));
		assertTrue(GameDataRecord.getBooleanData(GameDataRecord.VIBRATION_KEY, false));
	}

	@Test
	public void job18ApplicationCalls() {
		launch();
		MirApplication app = MirApplication.getInstance();
		ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		assertTrue(app.isNetworkConnected(app));
		shadowOf(network).setActiveNetworkInfo(null);
		// With no active network the check reports false.
		assertFalse(app.isNetworkConnected(app));
		app.exit();
		assertTrue(link().isFinishing());
	}
}
