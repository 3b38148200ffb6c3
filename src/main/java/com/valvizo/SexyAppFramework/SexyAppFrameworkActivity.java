/*
 * Activity that stores itself in a static field when created, so instance() returns the latest
 * one, or null before any.
 */
package com.valvizo.SexyAppFramework;

import android.app.Activity;
import android.os.Bundle;

public class SexyAppFrameworkActivity extends Activity {

	private static SexyAppFrameworkActivity sInstance;

	public static SexyAppFrameworkActivity instance() {
		return sInstance;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sInstance = this;
	}
}
