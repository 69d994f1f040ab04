package mdr.util;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches Yahoo finance addresses that need a cookie and a crumb, keeping both for later calls.
 */
public class YCookieManager {

	public static final YCookieManager INSTANCE = new YCookieManager();

	private static final String COOKIE_URL = System.getProperty("finance.host", "https://fc.yahoo.com") + "/";

	private static final String CRUMB_URL = System.getProperty("finance.host", "https://query1.finance.yahoo.com") + "/v1/test/getcrumb";

	private String cookie;

	private String crumb;

	/**
	 * GETs url with the crumb added and the cookie sent. A refused answer gets a new cookie and
	 * crumb and one more try. Gives the body, or null.
	 */
	public synchronized String getStringFromUrlWithYCrumbKtor(String url) {
		for (int tries = 0; tries < 2; tries++) {
			if (crumb == null || tries > 0) {
				cookie = fetchCookie();
				crumb = cookie == null ? null : HTTPUtil.getStringFromWeb(CRUMB_URL, cookie);
				if (crumb == null) {
					return null;
				}
			}
			String body = HTTPUtil.getStringFromWeb(url + (url.contains("?") ? "&" : "?") + "crumb=" + crumb, cookie);
			if (body != null) {
				return body;
			}
		}
		return null;
	}

	private static String fetchCookie() {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(COOKIE_URL).openConnection();
			String setCookie = conn.getHeaderField("Set-Cookie");
			conn.disconnect();
			return setCookie == null ? null : setCookie.split(";")[0];
		} catch (Exception e) {
			return null;
		}
	}
}
