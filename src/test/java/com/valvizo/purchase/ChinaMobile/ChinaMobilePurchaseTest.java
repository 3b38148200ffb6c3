package com.valvizo.purchase.ChinaMobile;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import java.util.List;

import cn.cmgame.billing.api.GameInterface;

import com.valvizo.SexyAppFramework.SexyAppFrameworkActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ChinaMobilePurchaseTest {

	static final long NATIVE_PTR = 0x5eed;

	SexyAppFrameworkActivity activity;
	ChinaMobilePurchase driver;

	@Before
	public void launch() {
		activity = Robolectric.setupActivity(SexyAppFrameworkActivity.class);
		driver = new ChinaMobilePurchase(NATIVE_PTR);
	}

	static void click(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	void initialize() {
		driver.InitializeSDK();
		click(AlertDialog.BUTTON_POSITIVE);
	}

	List<String> received() {
		return ((ShadowChinaMobilePurchase) Shadow.extract(driver)).received;
	}

	static String payment(int state) {
		return "FirePaymentComplete(" + NATIVE_PTR + ", " + state + ")";
	}

	@Test
	public void musicIsOffOnceTheStartDialogIsAnsweredNo() {
		driver.InitializeSDK();
		click(AlertDialog.BUTTON_NEGATIVE);
		assertFalse(driver.IsMusicEnable());
	}

	@Test
	public void requestPayReportsEachAnsweredBillingOnce() {
		initialize();
		driver.RequestPay("001");
		click(AlertDialog.BUTTON_POSITIVE);
		GameInterface.setBillingAnswer(1);
		driver.RequestPay("002");
		click(AlertDialog.BUTTON_POSITIVE);
		driver.RequestPay("003");
		click(AlertDialog.BUTTON_NEGATIVE);
		driver.OnResume();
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
		click(AlertDialog.BUTTON_NEGATIVE);
		assertTrue(received().isEmpty());
		driver.OnExit();
		click(AlertDialog.BUTTON_POSITIVE);
		assertEquals(asList("Native_ExitGame(" + NATIVE_PTR + ")"), received());
	}

	@Test
	public void moreGamesStartsAViewIntent() {
		driver.LaunchMoreGamesWebpage();
		assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
	}
}
