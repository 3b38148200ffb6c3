/*
 * Holds a native pointer as a long, set once by the constructor and visible to subclasses.
 */
package com.valvizo.SexyAppFramework;

public class ThirdpartyPurchaseDriver {

	protected long mNativeDriverPtr;

	public ThirdpartyPurchaseDriver(long nativeDriverPtr) {
		mNativeDriverPtr = nativeDriverPtr;
	}
}
