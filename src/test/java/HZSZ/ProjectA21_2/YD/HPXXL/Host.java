package HZSZ.ProjectA21_2.YD.HPXXL;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;

/**
 * The Android host's part under Robolectric, for the start command and the tests alike: it
 * launches the launcher activity that the manifest names, lets real time pass with the main
 * looper's messages handled and a frame drawn about every 30 ms, and passes touches, keys,
 * dialog answers and lifecycle changes on as a device would.
 */
public class Host {
	private static final long FRAME_MS = 30;
	/**
	 * How long Robolectric's media player takes every sound to be, in ms: about 24 days, so that
	 * no looping music restarts within a run. Each restart schedules the player's next playback
	 * event twice, and the pending events would double with every loop until they flood the
	 * main looper.
	 */
	private static final int SOUND_MS = Integer.MAX_VALUE;
	private ActivityController<? extends Activity> controller;
	private long downTime;

	public static Host launch() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(SOUND_MS, 0));
		Host host = new Host();
		host.start();
		return host;
	}

	private void start() {
		Context app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		try {
			Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
					.asSubclass(Activity.class);
			controller = Robolectric.buildActivity(type, intent).setup();
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	public Activity activity() {
		return controller.get();
	}

	/** Lets the game run for the given seconds of real time, a frame about every 30 ms. */
	public void waitSeconds(double seconds) {
		long end = System.currentTimeMillis() + (long) (seconds * 1000);
		do {
			long started = System.currentTimeMillis();
			frame();
			long rest = FRAME_MS - (System.currentTimeMillis() - started);
			if (rest > 0) {
				try {
					Thread.sleep(rest);
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
			}
		} while (System.currentTimeMillis() < end);
	}

	/** Handles what is due on the main looper and draws one frame. */
	public Bitmap frame() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(FRAME_MS));
		return draw();
	}

	private Bitmap draw() {
		View decor = activity().getWindow().getDecorView();
		int width = activity().getResources().getDisplayMetrics().widthPixels;
		int height = activity().getResources().getDisplayMetrics().heightPixels;
		if (decor.isLayoutRequested() || decor.getWidth() != width) {
			decor.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
			decor.layout(0, 0, width, height);
		}
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		decor.draw(canvas);
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			View view = dialog.getWindow().getDecorView();
			view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST),
					View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));
			view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
			canvas.translate((width - view.getWidth()) / 2f, (height - view.getHeight()) / 2f);
			view.draw(canvas);
		}
		return bitmap;
	}

	public void down(float x, float y) {
		downTime = SystemClock.uptimeMillis();
		touch(MotionEvent.ACTION_DOWN, x, y);
	}

	public void up(float x, float y) {
		touch(MotionEvent.ACTION_UP, x, y);
	}

	public void tap(float x, float y) {
		down(x, y);
		up(x, y);
	}

	private void touch(int action, float x, float y) {
		MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
		activity().getWindow().getDecorView().dispatchTouchEvent(event);
		event.recycle();
		frame();
	}

	/** Sets the name box's text, as typing would. */
	public void type(String text) {
		((EditText) activity().findViewById(R.id.edit)).setText(text);
		frame();
	}

	public void back() {
		activity().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		frame();
	}

	/** Presses the open dialog's positive or negative button. */
	public void dialog(boolean yes) {
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		dialog.getButton(yes ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE)
				.performClick();
		frame();
	}

	/** The activity goes to the background; then what the game's timers posted is handled. */
	public void leave() {
		controller.pause().stop();
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			// A timer task that was running when its timer was cancelled may still post.
			while (isTimerThread(thread)
					&& (thread.getState() == Thread.State.RUNNABLE
							|| thread.getState() == Thread.State.BLOCKED)) {
				Thread.onSpinWait();
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Each java.util.Timer that is neither cancelled nor collected runs one such thread. */
	static boolean isTimerThread(Thread thread) {
		return thread.getClass().getName().equals("java.util.TimerThread");
	}

	public void comeBack() {
		controller.restart().start().resume();
		frame();
	}

	/** Finishes the activity and launches the launcher activity again in the same app. */
	public void relaunch() {
		activity().finish();
		controller.pause().stop().destroy();
		start();
	}

	public void shot(File file) throws IOException {
		file.getParentFile().mkdirs();
		try (OutputStream out = new FileOutputStream(file)) {
			frame().compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	/** Plays a script, one command a line, echoing each; pictures go into outDir. */
	public void run(BufferedReader script, File outDir) throws IOException {
		String line;
		while ((line = script.readLine()) != null) {
			String[] w = line.trim().split("\\s+", 2);
			if (w[0].isEmpty() || w[0].startsWith("#")) {
				continue;
			}
			System.out.println("> " + line.trim());
			String arg = w.length > 1 ? w[1] : "";
			String[] xy = arg.split("\\s+");
			switch (w[0]) {
			case "wait": waitSeconds(Double.parseDouble(arg)); break;
			case "tap": tap(Float.parseFloat(xy[0]), Float.parseFloat(xy[1])); break;
			case "down": down(Float.parseFloat(xy[0]), Float.parseFloat(xy[1])); break;
			case "up": up(Float.parseFloat(xy[0]), Float.parseFloat(xy[1])); break;
			case "type": type(arg); break;
			case "back": back(); break;
			case "dialog": dialog(arg.equals("yes")); break;
			case "leave": leave(); break;
			case "return": comeBack(); break;
			case "relaunch": relaunch(); break;
			case "shot": shot(new File(outDir, arg + ".png")); break;
			default: throw new IllegalArgumentException("unknown command: " + line);
			}
		}
	}
}
