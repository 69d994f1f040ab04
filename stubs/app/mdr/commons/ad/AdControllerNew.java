/*
 * Stand-in for the ad service's banner controller: no ad network is reached. loadAd puts a plain
 * placeholder banner naming the ad id in the given layout; destroy takes it away.
 */
package mdr.commons.ad;

import android.app.Activity;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AdControllerNew {

	private final Activity activity;
	private final String adId;
	private final LinearLayout adLayout;

	public AdControllerNew(Activity activity, String adId, Object listener, LinearLayout adLayout, boolean interstitial) {
		this.activity = activity;
		this.adId = adId;
		this.adLayout = adLayout;
	}

	public void loadAd() {
		TextView banner = new TextView(activity);
		banner.setText("Ad: " + adId);
		banner.setTextColor(Color.BLACK);
		banner.setBackgroundColor(Color.rgb(0xFF, 0xE0, 0x82));
		banner.setPadding(16, 16, 16, 16);
		adLayout.addView(banner);
	}

	public void start() {
	}

	public void stop() {
	}

	public void resume() {
	}

	public void pause() {
	}

	public void destroy() {
		adLayout.removeAllViews();
	}
}
