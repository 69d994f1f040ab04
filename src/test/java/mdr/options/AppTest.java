/*
 * Robolectric tests that drive the app's screens from start to finish against the local finance
 * server that Screens.begin starts. AsyncTasks stay queued until Screens.settle runs them, so each
 * step settles after an action before it checks any views. open builds an OptionChain with the
 * stock and watchlist extras. rows and strikes read the option list, and select changes a spinner
 * and then settles. end clears the ad-free flag so it does not carry over into later tests.
 */
package mdr.options;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import mdr.commons.ad.RemoveAd;
import mdr.commons.ad.StaticData;
import mdr.commons.options.R;
import mdr.options.activities.OptionActivity;
import mdr.options.activities.OptionChain;
import mdr.stocks.Details;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

	/**
	 * The watchlist in the quoted form that StockListFragment.getCurrString builds: three entries,
	 * with AAPL second.
	 */
	private static final String WATCHLIST = "'NYSE:BAC','NASDAQ:AAPL','NASDAQ:MSFT'";

	private final Context context = RuntimeEnvironment.getApplication();

	@Before
	public void begin() throws Exception {
		Screens.begin();
	}

	@After
	public void end() {
		StaticData.setAdFree(false);
	}

	private OptionChain open(String stock) {
		return open(stock, WATCHLIST);
	}

	private OptionChain open(String stock, String watchlist) {
		Intent intent = new Intent(context, OptionChain.class).putExtra("currStock", stock).putExtra("currString", watchlist);
		// setup runs create, start and resume; the loading task this queues only runs inside
		// Screens.settle.
		OptionChain chain = Robolectric.buildActivity(OptionChain.class, intent).setup().get();
		Screens.settle();
		return chain;
	}

	private static ListView rows(OptionChain chain) {
		return chain.findViewById(R.id.option_listview);
	}

	private static String strikes(OptionChain chain) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < rows(chain).getCount(); i++) {
			// Each row is built straight from the adapter, so rows that are off screen are read as
			// well.
			View row = rows(chain).getAdapter().getView(i, null, rows(chain));
			sb.append(((TextView) row.findViewById(R.id.strike)).getText()).append(' ');
		}
		return sb.toString().trim();
	}

	private static void select(OptionChain chain, int spinner, int position) {
		((Spinner) chain.findViewById(spinner)).setSelection(position);
		Screens.settle();
	}

	@Test
	public void launcherShowsWatchlistAndTapOpensChain() {
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// The launch intent resolved from the manifest must point at OptionActivity.
		assertEquals(OptionActivity.class.getName(), launch.getComponent().getClassName());
		OptionActivity activity = Robolectric.buildActivity(OptionActivity.class, launch).setup().get();
		ListView list = Screens.find(activity.getWindow().getDecorView(), ListView.class).get(0);
		assertEquals(3, list.getCount());
		assertEquals("NASDAQ:AAPL", ((TextView) list.getAdapter().getView(1, null, list)).getText().toString());

		// Position 1 is AAPL; clicking it must start OptionChain with that stock and the whole
		// watchlist string.
		list.performItemClick(null, 1, 1);
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(OptionChain.class.getName(), started.getComponent().getClassName());
		assertEquals("NASDAQ:AAPL", started.getStringExtra("currStock"));
		assertEquals(WATCHLIST, started.getStringExtra("currString"));

		// Position 5 is past the three rows, so no activity is started.
		list.performItemClick(null, 5, 5);
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void chainShowsRowsSpinnersAndTitle() {
		OptionChain chain = open("NASDAQ:AAPL");
		assertEquals("245 250 255", strikes(chain));
		View row = rows(chain).getAdapter().getView(0, null, rows(chain));
		// The price cell shows the last price with the change in parentheses, and the bid cell
		// shows bid and ask joined by "/ ".
		assertEquals("9.4 (1.35)", ((TextView) row.findViewById(R.id.price)).getText().toString());
		assertEquals("9.3/ 9.5", ((TextView) row.findViewById(R.id.bid)).getText().toString());
		assertEquals("3820", ((TextView) row.findViewById(R.id.volume)).getText().toString());
		assertEquals("21400", ((TextView) row.findViewById(R.id.openInt)).getText().toString());

		Spinner expiries = chain.findViewById(R.id.expSpinner);
		assertEquals(2, expiries.getCount());
		assertEquals("Feb 19, 2027", expiries.getItemAtPosition(1).toString());
		// The stock spinner selects the opened stock's place in the watchlist, which is index 1
		// for AAPL.
		assertEquals(1, ((Spinner) chain.findViewById(R.id.stkSpinner)).getSelectedItemPosition());

		Spanned title = (Spanned) chain.getActionBar().getTitle();
		// The title holds the symbol without its prefix, the price, and the change with its
		// percent. The pattern accepts a plain or non-breaking space between them.
		assertTrue(title.toString(), title.toString().matches("AAPL[\\s\\u00a0]+251.3 2.14\\(0.86%\\)"));
		ForegroundColorSpan[] colors = title.getSpans(0, title.length(), ForegroundColorSpan.class);
		// The last colour span marks the change; full alpha is forced before comparing. AAPL
		// rises, so the span is green; BAC below falls, so its span is red.
		assertEquals(Color.GREEN, colors[colors.length - 1].getForegroundColor() | 0xFF000000);

		chain = open("NYSE:BAC");
		colors = ((Spanned) chain.getActionBar().getTitle()).getSpans(0, 100, ForegroundColorSpan.class);
		assertEquals(Color.RED, colors[colors.length - 1].getForegroundColor() | 0xFF000000);
	}

	@Test
	public void spinnersSwitchTypeExpiryAndStock() {
		OptionChain chain = open("NYSE:BAC");
		select(chain, R.id.typeSpinner, 1);
		assertEquals("42 44", strikes(chain));
		// Switching the option type starts no task (runAll gives 0), so the data already loaded is
		// reused.
		assertEquals(0, Screens.executor.runAll());

		select(chain, R.id.expSpinner, 1);
		// The puts of the second expiry also have strikes 42 and 44; switching back to calls shows
		// 44 and 46 for that date.
		assertEquals("42 44", strikes(chain));
		select(chain, R.id.typeSpinner, 0);
		assertEquals("44 46", strikes(chain));

		select(chain, R.id.stkSpinner, 2);
		assertEquals("470 480", strikes(chain));
		// Position 2 is MSFT, and changing the stock returns the expiry spinner to its first
		// entry.
		assertEquals(0, ((Spinner) chain.findViewById(R.id.expSpinner)).getSelectedItemPosition());
	}

	@Test
	public void menuRefreshesBacksChartsAndRemovesAds() {
		OptionChain chain = open("NYSE:BAC");
		shadowOf(chain).clickMenuItem(R.id.menu_refresh);
		// A refresh queues exactly one task.
		assertEquals(1, Screens.settle());

		shadowOf(chain).clickMenuItem(R.id.menu_chart);
		Intent chart = shadowOf(chain).getNextStartedActivity();
		assertEquals(Details.class.getName(), chart.getComponent().getClassName());
		assertEquals("NYSE:BAC", chart.getStringExtra("stk_symbol"));
		// The chart intent carries the full symbol and "stk_isdow" set to true.
		assertTrue(chart.getBooleanExtra("stk_isdow", false));

		shadowOf(chain).clickMenuItem(R.id.menu_adfree);
		assertEquals(RemoveAd.class.getName(), shadowOf(chain).getNextStartedActivity().getComponent().getClassName());

		shadowOf(chain).clickMenuItem(R.id.menu_back);
		// The back item finishes the chain screen.
		assertTrue(chain.isFinishing());
	}

	@Test
	public void unknownSymbolShowsError() {
		OptionChain chain = open("NYSE:NOPE");
		// An unknown symbol leaves no rows and shows the error view.
		assertEquals(0, rows(chain).getCount());
		assertEquals(View.VISIBLE, chain.findViewById(R.id.option_error).getVisibility());

		chain = open("NYSE:BAC", "'NYSE:BAC','NYSE:NOPE'");
		select(chain, R.id.stkSpinner, 1);
		// Moving from a loaded stock to one that fails, then switching type, still shows no rows,
		// so none of BAC's data stays on screen.
		select(chain, R.id.typeSpinner, 1);
		assertEquals(0, rows(chain).getCount());
	}

	@Test
	public void offlineShowsDialogAndRetryLoads() {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = cm.getActiveNetworkInfo();
		// With no active network, opening the chain shows the connection-error dialog and loads no
		// rows.
		shadowOf(cm).setActiveNetworkInfo(null);
		OptionChain chain = open("NYSE:BAC");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(context.getString(R.string.dialog_conn_error), shadowOf(dialog).getMessage().toString());
		assertEquals(0, rows(chain).getCount());

		// The network is restored before the retry button is clicked, so the reload it starts can
		// succeed.
		shadowOf(cm).setActiveNetworkInfo(network);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Screens.settle();
		assertEquals("42 44 46", strikes(chain));
	}

	@Test
	public void adShownUnlessAdFree() {
		LinearLayout ad = open("NYSE:BAC").findViewById(R.id.ad);
		// The ad container's first child is a text made from the chain screen's ad id resource.
		assertEquals("Ad: " + context.getString(R.string.adid_optionchain), ((TextView) ad.getChildAt(0)).getText().toString());

		StaticData.setAdFree(true);
		OptionChain chain = open("NYSE:BAC");
		// With the ad-free flag set, the container stays empty and the menu hides the remove-ads
		// item.
		assertEquals(0, ((LinearLayout) chain.findViewById(R.id.ad)).getChildCount());
		assertFalse(shadowOf(chain).getOptionsMenu().findItem(R.id.menu_adfree).isVisible());
	}

	@Test
	public void ratePromptOnceCountIsReached() {
		// Each refresh may count as a good load toward StockNotiObject's prompt. Up to six
		// refreshes are tried, and a progress dialog or a dialog that is not showing does not
		// count as the prompt.
		OptionChain chain = open("NYSE:BAC");
		AlertDialog prompt = null;
		for (int i = 0; i < 6 && prompt == null; i++) {
			shadowOf(chain).clickMenuItem(R.id.menu_refresh);
			Screens.settle();
			AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
			prompt = latest instanceof ProgressDialog || !latest.isShowing() ? null : latest;
		}
		prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Screens.settle();
		Intent store = shadowOf(chain).getNextStartedActivity();
		// Rate tries the store's market scheme first, with the app's package name, mdr.options.
		assertEquals("market://details?id=mdr.options", store.getDataString());

		shadowOf(chain).clickMenuItem(R.id.menu_refresh);
		Screens.settle();
		// Once the prompt is answered it never comes back, so the latest dialog after another
		// refresh is the progress dialog again.
		assertTrue(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog);
	}
}
