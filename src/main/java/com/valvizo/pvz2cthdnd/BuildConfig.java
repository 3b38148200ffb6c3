package com.valvizo.pvz2cthdnd;

public final class BuildConfig {
	public final static boolean DEBUG = true;
}
