package mdr.stock.commons;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

/**
 * Counts good loads under its key and, once there are enough, asks once to rate the app.
 */
public class StockNotiObject {

	static final int LOADS_BEFORE_ASKING = 5;

	private final Context context;
	private final String key;
	private final SharedPreferences prefs;

	public StockNotiObject(Context context, String key) {
		this.context = context;
		this.key = key;
		prefs = context.getSharedPreferences("stock_noti", Context.MODE_PRIVATE);
	}

	/**
	 * Counts this load; asks when the count is reached, show allows it, and no answer is kept.
	 */
	public void checkForNotification(boolean show) {
		int count = prefs.getInt(key, 0) + 1;
		prefs.edit().putInt(key, count).apply();
		if (show && count >= LOADS_BEFORE_ASKING && !prefs.getBoolean(key + "_answered", false)) {
			new AlertDialog.Builder(context).setTitle("Rate this app")
					.setMessage("Do you find it useful? Please rate it in the store.")
					.setPositiveButton("Rate", (dialog, which) -> {
						answer();
						rate();
					})
					.setNegativeButton("No, thanks", (dialog, which) -> answer())
					.show();
		}
	}

	private void answer() {
		prefs.edit().putBoolean(key + "_answered", true).apply();
	}

	private void rate() {
		String pkg = context.getPackageName();
		try {
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg)));
		} catch (ActivityNotFoundException e) {
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + pkg)));
		}
	}
}
