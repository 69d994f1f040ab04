/*
 * Stand-in for the billing screen that sells the ad-free version: no store is reached, so it
 * answers unpaid and buys nothing.
 */
package mdr.commons.ad;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class RemoveAd extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("Remove ads");
		TextView text = new TextView(this);
		text.setText("Billing is not available: not purchased, ads stay on.");
		text.setPadding(24, 24, 24, 24);
		setContentView(text);
	}
}
