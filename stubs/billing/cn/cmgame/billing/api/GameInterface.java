/*
 * Stand-in for the carrier's billing SDK (cn.cmgame.billing.api.GameInterface), which no
 * registry serves. It bills nothing: only the members that ChinaMobilePurchase calls, with
 * plain dialogs in place of the SDK's screens. Every billing answers 2 (failed, unpaid)
 * unless a test's own call to setBillingAnswer says otherwise.
 * Result codes: 1 paid, 2 failed, 3 cancelled.
 */
package cn.cmgame.billing.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public class GameInterface {

	public interface IPayCallback {
		void onResult(int result, String billingIndex, Object extraInfo);
	}

	public interface GameExitCallback {
		void onConfirmExit();
		void onCancelExit();
	}

	private static final int BILLING_RESULT_FAILED = 2;
	private static final int BILLING_RESULT_CANCELLED = 3;

	// The SDK's state belongs to the application that initializeApp was called for.
	private static Application sApplication;
	private static boolean sMusicEnabled = true;
	private static int sBillingAnswer = BILLING_RESULT_FAILED;
	private static final Map<String, Integer> sResults = new HashMap<String, Integer>();

	/** For tests alone: the answer that a confirmed billing gets until the next initializeApp. */
	public static void setBillingAnswer(int answer) {
		sBillingAnswer = answer;
	}

	public static void initializeApp(Activity activity, String gameName, String companyName, String serviceTel) {
		sApplication = activity.getApplication();
		sMusicEnabled = true;
		sBillingAnswer = BILLING_RESULT_FAILED;
		sResults.clear();
		new AlertDialog.Builder(activity)
				.setTitle(gameName)
				.setMessage("Turn music on?")
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						sMusicEnabled = true;
					}
				})
				.setNegativeButton("No", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						sMusicEnabled = false;
					}
				})
				.show();
	}

	public static boolean isMusicEnabled() {
		return sMusicEnabled;
	}

	public static void doBilling(Context context, boolean showUI, boolean repeated, final String billingIndex,
			final IPayCallback callback) {
		if (sApplication != context.getApplicationContext()) {
			throw new IllegalStateException("initializeApp has not been called");
		}
		sResults.put(billingIndex, sBillingAnswer);
		new AlertDialog.Builder(context)
				.setTitle("Billing")
				.setMessage("Pay for " + billingIndex + "?")
				.setCancelable(false)
				.setPositiveButton("Pay", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						callback.onResult(sResults.get(billingIndex), billingIndex, null);
					}
				})
				.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						sResults.put(billingIndex, BILLING_RESULT_CANCELLED);
						callback.onResult(BILLING_RESULT_CANCELLED, billingIndex, null);
					}
				})
				.show();
	}

	public static int getBillingResult(String billingIndex) {
		Integer result = sResults.get(billingIndex);
		return result == null ? 0 : result;
	}

	public static void exit(Context context, final GameExitCallback callback) {
		new AlertDialog.Builder(context)
				.setMessage("Exit the game?")
				.setPositiveButton("Exit", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						callback.onConfirmExit();
					}
				})
				.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						callback.onCancelExit();
					}
				})
				.show();
	}

	public static void viewMoreGames(Context context) {
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://localhost/moregames")));
	}
}
