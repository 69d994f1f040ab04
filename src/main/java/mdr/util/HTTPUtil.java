/*
 * Network helpers: a connectivity check, and a plain GET that turns any failure into null.
 */
package mdr.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HTTPUtil {

	public static boolean isOnline(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing connectivity service and having no active network both count as offline.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * GETs the url, sending the cookie when there is one. Gives the body, or null on failure or
	 * any answer but 200.
	 */
	public static String getStringFromWeb(String url, String cookie) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			// Both timeouts are 15 seconds, so a stalled server ends in the catch and gives null
			// instead of blocking the caller.
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			if (cookie != null) {
				conn.setRequestProperty("Cookie", cookie);
			}
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			try (InputStream in = conn.getInputStream()) {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buf = new byte[8192];
				for (int n; (n = in.read(buf)) > 0; ) {
					out.write(buf, 0, n);
				}
				// The body is always decoded as UTF-8, whatever charset the response declares.
				return out.toString("UTF-8");
			}
		} catch (Exception e) {
			return null;
		} finally {
			// This runs on every path, including the early null return for an answer other than
			// 200.
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
