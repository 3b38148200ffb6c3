package com.valvizo.purchase.ChinaMobile;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import com.valvizo.SexyAppFramework.SexyAppFrameworkActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ChinaMobilePurchaseTest {

	static final long NATIVE_PTR = 0x5eed;

	ChinaMobilePurchase driver;

	@Before
	public void launch() {
		Robolectric.setupActivity(SexyAppFrameworkActivity.class);
		driver = new ChinaMobilePurchase(NATIVE_PTR);
	}

	static void click(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void musicIsOffOnceTheStartDialogIsAnsweredNo() {
		driver.InitializeSDK();
		click(AlertDialog.BUTTON_NEGATIVE);
		assertFalse(driver.IsMusicEnable());
	}
}
