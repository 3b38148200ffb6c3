/*
 * Connects a native purchase driver to the GameInterface billing SDK and reports results back
 * through FirePaymentComplete with mNativeDriverPtr. RequestPay stores the pending code in
 * mPurchaseCode and starts billing on the UI thread. The pay callback or OnResume's
 * getBillingResult query then maps SDK result 1, 2 or 3 to state 0, 1 or 2. Each path clears
 * mPurchaseCode after seeing a set code. OnExit shows the SDK exit prompt.
 */
package com.valvizo.purchase.ChinaMobile;

import android.util.Log;

import cn.cmgame.billing.api.GameInterface;

import com.valvizo.SexyAppFramework.SexyAppFrameworkActivity;
import com.valvizo.SexyAppFramework.ThirdpartyPurchaseDriver;

class ChinaMobilePurchase extends ThirdpartyPurchaseDriver {

	/**
	 * An empty string means no purchase is pending, and OnResume queries billing only when this is
	 * non-empty.
	 */
	String mPurchaseCode = "";

	public ChinaMobilePurchase(long nativeDriverPtr) {
		super(nativeDriverPtr);
	}

	public void InitializeSDK() {
		Log.v("ChinaMobilePurchase", "ChinaMobile_InitializeSDK");
		SexyAppFrameworkActivity.instance().runOnUiThread(
				new Runnable() {
					@Override
					public void run() {
						GameInterface.initializeApp(SexyAppFrameworkActivity.instance(), "植物大战僵尸2", "Valvizo Games", "");
					}
				});
	}

	public boolean IsMusicEnable() {
		Log.v("ChinaMobilePurchase", "ChinaMobile_IsMusicEnable");
		return GameInterface.isMusicEnabled();
	}

	public void OnResume() {
		Log.v("ChinaMobilePurchase", "ChinaMobile_OnResume");
		if (!"".equals(mPurchaseCode)) {
			int result = GameInterface.getBillingResult(mPurchaseCode);
			if (result == 1) {
				Log.v("ChinaMobilePurchase", "OnResume(" + result + ")");
				FirePaymentComplete(mNativeDriverPtr, 0);
			} else if (result == 2) {
				Log.e("ChinaMobilePurchase", "OnResume(" + result + ")");
				FirePaymentComplete(mNativeDriverPtr, 1);
			} else if (result == 3) {
				Log.v("ChinaMobilePurchase", "OnResume(" + result + ")");
				FirePaymentComplete(mNativeDriverPtr, 2);
			} else {
				Log.e("ChinaMobilePurchase", "OnResume(" + result + ")");
				FirePaymentComplete(mNativeDriverPtr, 1);
			}
			// Once this is cleared, later resumes do nothing until RequestPay sets a new code.
			mPurchaseCode = "";
		}
	}

	public void OnExit() {
		Log.v("ChinaMobilePurchase", "ChinaMobile_OnExit");
		GameInterface.exit(SexyAppFrameworkActivity.instance(), new GameInterface.GameExitCallback() {
			@Override
			public void onCancelExit() {
			}
			@Override
			public void onConfirmExit() {
				// onCancelExit is empty, so cancelling leaves the game running and only confirming
				// reaches the native exit.
				Native_ExitGame(mNativeDriverPtr);
			}
		});
	}

	public void LaunchMoreGamesWebpage() {
		Log.v("ChinaMobilePurchase", "ChinaMobile_LaunchMoreGamesWebpage");
		GameInterface.viewMoreGames(SexyAppFrameworkActivity.instance());
	}

	public void RequestPay(final String code) {
		Log.v("ChinaMobilePurchase", "ChinaMobile_RequestPay( " + code + " )");
		// This is set before the UI-thread post, so an OnResume that runs before the callback can
		// still query this code.
		mPurchaseCode = code;
		SexyAppFrameworkActivity.instance().runOnUiThread(
				new Runnable() {
					@Override
					public void run() {
						try {
							GameInterface.doBilling(SexyAppFrameworkActivity.instance(), true, true, code, new PurchaseCallBack());
						} catch (Exception e) {
							Log.e("ChinaMobilePurchase", "Catch Exception");
							// A throwing doBilling is reported as state 1 and clears mPurchaseCode,
							// so a later OnResume does not report it a second time.
							mPurchaseCode = "";
							FirePaymentComplete(mNativeDriverPtr, 1);
							e.printStackTrace();
						}
					}
				});
	}

	class PurchaseCallBack implements GameInterface.IPayCallback {
		@Override
		public void onResult(int result, String tradeCode, Object extraInfo) {
			Log.v("ChinaMobilePurchase", "onResult(" + result + ", " + tradeCode + ", " + extraInfo + ")");
			// The code is cleared first, so a later OnResume skips its query. Results outside 1 to
			// 3 clear it without firing any state.
			mPurchaseCode = "";
			if (result == 1) {
				FirePaymentComplete(mNativeDriverPtr, 0);
			} else if (result == 2) {
				FirePaymentComplete(mNativeDriverPtr, 1);
			} else if (result == 3) {
				FirePaymentComplete(mNativeDriverPtr, 2);
			}
		}
	}
	
	/**
	 * Callers pass mNativeDriverPtr, and state is 0, 1 or 2, mapped from SDK results 1, 2 and 3.
	 */
	public native void FirePaymentComplete(long nativePtr, int state);
	public native void Native_ExitGame(long nativePtr);

}
