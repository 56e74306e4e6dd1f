/*
 * Stand-in for the billing and game-centre SDK, an outside service that cannot be had here. It
 * bills nothing: every purchase answers unpaid (2) unless a test's own call to setPayResult says
 * otherwise, and it has no catalogue of more games.
 */
package cn.cmgame.billing.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

public class GameInterface {

	public interface IPayCallback {
		void onResult(int resultCode, String billingIndex, Object obj);
	}

	public interface GameExitCallback {
		void onConfirmExit();

		void onCancelExit();
	}

	private static int payResult = 2;

	/** For tests only: the result code that the next purchases answer. */
	public static void setPayResult(int resultCode) {
		payResult = resultCode;
	}

	public static void initializeApp(Activity activity) {
	}

	public static boolean isMusicEnabled() {
		return true;
	}

	public static void viewMoreGames(Context context) {
		Log.i("GameInterface", "viewMoreGames: no catalogue in this stand-in");
	}

	public static void doBilling(Context context, boolean useSms, boolean repeated,
			String payCode, String orderId, IPayCallback callback) {
		callback.onResult(payResult, payCode, null);
	}

	public static void exit(Context context, final GameExitCallback callback) {
		new AlertDialog.Builder(context)
				.setMessage("Exit?")
				.setPositiveButton("Exit", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						callback.onConfirmExit();
					}
				})
				.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						callback.onCancelExit();
					}
				})
				.show();
	}
}
