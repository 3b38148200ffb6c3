/*
 * Stand-in for the app's native engine, which is not here: a Robolectric shadow that serves
 * ChinaMobilePurchase's native methods. It records what the engine received from each driver,
 * in call order, and logs it.
 */
package com.valvizo.purchase.ChinaMobile;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.valvizo.purchase.ChinaMobile.ChinaMobilePurchase", isInAndroidSdk = false)
public class ShadowChinaMobilePurchase {

	public final List<String> received = new ArrayList<String>();

	void receive(String call) {
		Log.i("Engine", call);
		received.add(call);
	}

	@Implementation
	public void FirePaymentComplete(long nativePtr, int state) {
		receive("FirePaymentComplete(" + nativePtr + ", " + state + ")");
	}

	@Implementation
	public void Native_ExitGame(long nativePtr) {
		receive("Native_ExitGame(" + nativePtr + ")");
	}
}
