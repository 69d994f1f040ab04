package mdr.stock.commons;

import android.app.AlertDialog;
import android.content.Context;

import java.util.Locale;

public class Util {

	public static boolean isNullOrEmpty(String s) {
		return s == null || s.trim().isEmpty();
	}

	/**
	 * An error dialog with the message; callers add their own buttons.
	 */
	public static AlertDialog getErrorDialog(String message, Context context) {
		return new AlertDialog.Builder(context).setTitle("Error").setMessage(message).create();
	}

	/**
	 * Number text to two decimals: "-0.1" gives "-0.10". Other text comes back as it is.
	 */
	public static String formatNumber(String number) {
		try {
			return String.format(Locale.US, "%.2f", Double.parseDouble(number.trim()));
		} catch (Exception e) {
			return number;
		}
	}
}
