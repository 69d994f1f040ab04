package mdr.options.vo;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * One expiry date: y, m (1 to 12) and d from the Google chain, or the seconds text from Yahoo's
 * expirationDates.
 */
public class Expiry {

	private int y;

	private int m;

	private int d;

	private String msExpiryStr;

	public Expiry(String msExpiryStr) {
		this.msExpiryStr = msExpiryStr;
	}

	public int getY() {
		return y;
	}

	public int getM() {
		return m;
	}

	public int getD() {
		return d;
	}

	public String getMsExpiryStr() {
		return msExpiryStr;
	}

	/**
	 * The date as the spinner shows it, in UTC, e.g. "Jan 17, 2025".
	 */
	@Override
	public String toString() {
		TimeZone utc = TimeZone.getTimeZone("UTC");
		Calendar cal = Calendar.getInstance(utc);
		if (msExpiryStr != null) {
			cal.setTimeInMillis(Long.parseLong(msExpiryStr) * 1000L);
		} else {
			cal.clear();
			cal.set(y, m - 1, d);
		}
		SimpleDateFormat format = new SimpleDateFormat("MMM d, yyyy", Locale.US);
		format.setTimeZone(utc);
		return format.format(cal.getTime());
	}
}
