/*
 * Stand-in for the remote config service: ads are on, and no remote ad id is set, so the
 * app's own ad id resource is used.
 */
package mdr.commons.cofig;

public class RemoteConfigUtil {

	public static boolean isAd() {
		return true;
	}

	public static String getDetailId() {
		return "";
	}
}
