package HZSZ.ProjectA21_2.YD.HPXXL;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import android.widget.Button;

import cn.cmgame.billing.api.GameInterface;

import com.raltelin.linkgame.service.GameService;
import com.raltelin.linkgame.view.GameView;
import com.raltelin.linkgame.view.Piece;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.function.BooleanSupplier;

/**
 * Launches the game through the start command's Host on a 320x480 display and brings it to the
 * menu or a playable board; after each test it stops the game's timers and resets its statics.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h480dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class GameTest {
	static final int GAME_VIEW_ID = 1;
	static final int GAME_MENU_ID = 2;
	protected Host host;

	protected Link link() {
		return (Link) host.activity();
	}

	protected void launch() {
		host = Host.launch();
	}

	protected void toMenu() {
		launch();
		waitUntil(() -> Link.currentId == GAME_MENU_ID && link().gameMenu.getIsRun(), 7);
	}

	protected void toGame() {
		toMenu();
		host.tap(95, 291);
		waitUntil(() -> Link.currentId == GAME_VIEW_ID && gameView().getState() == 0, 15);
	}

	protected void waitUntil(BooleanSupplier condition, double seconds) {
		long end = System.currentTimeMillis() + (long) (seconds * 1000);
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			host.waitSeconds(0.03);
		}
	}

	protected GameView gameView() {
		return (GameView) link().findViewById(R.id.gameView);
	}

	protected GameService service() {
		return (GameService) get(link(), "gameService");
	}

	protected List<Piece> pieces() {
		List<Piece> list = new ArrayList<Piece>();
		for (Piece[] column : service().getPieces()) {
			for (Piece piece : column) {
				if (piece != null) {
					list.add(piece);
				}
			}
		}
		return list;
	}

	/** A pair that the game's own rule can link, found by its find tool's search. */
	protected Piece[] linkablePair() {
		service().findWay();
		return new Piece[] { service().getP1(), service().getP2() };
	}

	/** Empties every cell but the pair's, so linking the pair clears the board. */
	protected void leaveOnly(Piece[] pair) {
		for (Piece piece : pieces()) {
			if (piece != pair[0] && piece != pair[1]) {
				service().getPieces()[piece.getIndexX()][piece.getIndexY()] = null;
			}
		}
	}

	/** Taps the confirm button shown over the game-over screen. */
	protected void tapConfirm() {
		Button confirm = (Button) link().findViewById(R.id.confirm);
		int[] at = new int[2];
		confirm.getLocationInWindow(at);
		host.tap(at[0] + confirm.getWidth() / 2, at[1] + confirm.getHeight() / 2);
	}

	protected CharSequence dialogMessage() {
		return shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage();
	}

	protected int gameTime() {
		return (Integer) get(link(), "gameTime");
	}

	/** The rank table's rows in stored order, as "score name". */
	protected List<String> rows() {
		SQLiteDatabase db = rankDb();
		Cursor cursor = db.rawQuery("select * from news_inf", null);
		List<String> rows = new ArrayList<String>();
		while (cursor.moveToNext()) {
			rows.add(cursor.getString(2) + " " + cursor.getString(3));
		}
		cursor.close();
		db.close();
		return rows;
	}

	/** Taps the centre of a piece. */
	protected void tap(Piece piece) {
		host.tap(piece.getBeginX() + 20, piece.getBeginY() + 20);
	}

	protected int timerThreads() {
		return (int) Thread.getAllStackTraces().keySet().stream().filter(Host::isTimerThread).count();
	}

	protected int count(String tool) {
		return (Integer) get(link(), tool);
	}

	protected SQLiteDatabase rankDb() {
		return SQLiteDatabase.openOrCreateDatabase(
				RuntimeEnvironment.getApplication().getFilesDir() + "rank.db3", null);
	}

	/** Stores rank rows as the game does, before it is launched. */
	protected void storeRanks(String... scoreAndName) {
		SQLiteDatabase db = rankDb();
		db.execSQL("create table news_inf(_id integer primary key autoincrement, news_name varchar(50), news_score varchar(255),news_player varchar(50))");
		for (String row : scoreAndName) {
			db.execSQL("insert into news_inf values(null,?,?,?)",
					new String[] { "data", row.split(" ")[0], row.split(" ")[1] });
		}
		db.close();
	}

	static Object get(Object target, String name) {
		try {
			Field field = target.getClass().getDeclaredField(name);
			field.setAccessible(true);
			return field.get(target);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	static void set(Object target, String name, Object value) {
		try {
			Field field = target.getClass().getDeclaredField(name);
			field.setAccessible(true);
			field.set(target, value);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Link's timers run on after it is destroyed: stops them so they post nothing later. */
	protected void stopTimers() {
		for (Field field : Link.class.getDeclaredFields()) {
			if (field.getType() == Timer.class && get(link(), field.getName()) != null) {
				((Timer) get(link(), field.getName())).cancel();
			}
		}
	}

	@After
	public void stopGame() {
		if (host != null) {
			stopTimers();
		}
		Link.currentId = 6;
		Link.doPaying = false;
		GameInterface.setPayResult(2);
	}
}
