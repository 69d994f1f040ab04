/*
 * Stand-in for the billing service's purchase record: nothing is ever bought, so the app is not
 * ad-free unless a test's own call sets it.
 */
package mdr.commons.ad;

import android.content.Context;

public class StaticData {

	private static boolean adFree = false;

	public static boolean isAdFree(Context context) {
		return adFree;
	}

	public static void setAdFree(boolean value) {
		adFree = value;
	}
}
