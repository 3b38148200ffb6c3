/*
 * Runs ChinaMobilePurchase under Robolectric against the billing stub's dialogs, and checks the
 * calls that the engine shadow records. Tests answer the newest dialog through EngineStart.answer,
 * which clicks a button and then idles the main looper. Reports are compared as strings built by
 * payment(), so both their order and their count matter. InitializeSDK comes first, because
 * initializeApp resets the stub's answer to failed and clears earlier results.
 */
package com.valvizo.purchase.ChinaMobile;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import java.util.List;

import cn.cmgame.billing.api.GameInterface;

import com.valvizo.SexyAppFramework.SexyAppFrameworkActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;

@RunWith(RobolectricTestRunner.class)
public class ChinaMobilePurchaseTest {

	/**
	 * Every expected string embeds this value, so a report that carries any other pointer fails.
	 */
	static final long NATIVE_PTR = 0x5eed;

	SexyAppFrameworkActivity activity;
	ChinaMobilePurchase driver;

	@Before
	public void launch() {
		// The activity's onCreate runs here, so SexyAppFrameworkActivity.instance() returns it
		// before the driver is built.
		activity = Robolectric.setupActivity(SexyAppFrameworkActivity.class);
		driver = new ChinaMobilePurchase(NATIVE_PTR);
	}

	void initialize() {
		driver.InitializeSDK();
		EngineStart.answer(AlertDialog.BUTTON_POSITIVE);
	}

	List<String> received() {
		// Shadow.extract gives this driver's own shadow, whose list holds the native calls in
		// order.
		return ((ShadowChinaMobilePurchase) Shadow.extract(driver)).received;
	}

	static String payment(int state) {
		return "FirePaymentComplete(" + NATIVE_PTR + ", " + state + ")";
	}

	@Test
	public void musicIsOffOnceTheStartDialogIsAnsweredNo() {
		driver.InitializeSDK();
		EngineStart.answer(AlertDialog.BUTTON_NEGATIVE);
		assertFalse(driver.IsMusicEnable());
	}

	@Test
	public void requestPayReportsEachAnsweredBillingOnce() {
		initialize();
		driver.RequestPay("001");
		EngineStart.answer(AlertDialog.BUTTON_POSITIVE);
		GameInterface.setBillingAnswer(1);
		driver.RequestPay("002");
		EngineStart.answer(AlertDialog.BUTTON_POSITIVE);
		driver.RequestPay("003");
		EngineStart.answer(AlertDialog.BUTTON_NEGATIVE);
		driver.OnResume();
		// The expected states show the mapping: the stub's default failure (2) gives 1, paid (1)
		// gives 0, and Cancel gives 2. OnResume adds nothing for billings that were already
		// answered.
		assertEquals(asList(payment(1), payment(0), payment(2)), received());
	}

	@Test
	public void requestPayBeforeInitializeSDKReportsAFailureOnce() {
		driver.RequestPay("001");
		driver.OnResume();
		assertEquals(asList(payment(1)), received());
	}

	@Test
	public void onResumePollsAPendingPaymentOnce() {
		driver.OnResume();
		assertTrue(received().isEmpty());
		initialize();
		// The dialogs stay unanswered, so each report must come from OnResume. The second call
		// shows it reports only once, and the unknown code 4 reports as failure.
		for (int answer = 1; answer <= 4; answer++) {
			GameInterface.setBillingAnswer(answer);
			driver.RequestPay("00" + answer);
			driver.OnResume();
			driver.OnResume();
		}
		assertEquals(asList(payment(0), payment(1), payment(2), payment(1)), received());
	}

	@Test
	public void onlyAConfirmedExitReachesTheEngine() {
		driver.OnExit();
		EngineStart.answer(AlertDialog.BUTTON_NEGATIVE);
		assertTrue(received().isEmpty());
		driver.OnExit();
		EngineStart.answer(AlertDialog.BUTTON_POSITIVE);
		assertEquals(asList("Native_ExitGame(" + NATIVE_PTR + ")"), received());
	}

	@Test
	public void moreGamesStartsAViewIntent() {
		driver.LaunchMoreGamesWebpage();
		assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
	}
}
