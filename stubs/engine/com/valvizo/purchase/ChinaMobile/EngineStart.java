/*
 * Stand-in for the host's start: what Android and the native engine do on a phone. It
 * launches SexyAppFrameworkActivity, creates the driver with a native pointer and calls each
 * of its jobs, answering the billing stand-in's dialogs. Run by name:
 *   mvn -q test -Dtest=EngineStart -DbillingIndex=001
 */
package com.valvizo.purchase.ChinaMobile;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.valvizo.SexyAppFramework.SexyAppFrameworkActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class EngineStart {

	static void answer(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void start() {
		ShadowLog.stream = System.out;
		SexyAppFrameworkActivity activity = Robolectric.setupActivity(SexyAppFrameworkActivity.class);
		ChinaMobilePurchase driver = new ChinaMobilePurchase(0x5eed);
		driver.InitializeSDK();
		answer(AlertDialog.BUTTON_POSITIVE);
		System.out.println("IsMusicEnable: " + driver.IsMusicEnable());
		driver.RequestPay(System.getProperty("billingIndex", "001"));
		answer(AlertDialog.BUTTON_POSITIVE);
		driver.OnResume();
		driver.LaunchMoreGamesWebpage();
		Intent started = shadowOf(activity).getNextStartedActivity();
		System.out.println("Started: " + started.getAction() + " " + started.getData());
		driver.OnExit();
		answer(AlertDialog.BUTTON_POSITIVE);
	}
}
