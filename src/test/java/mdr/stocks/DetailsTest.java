/*
 * Tests the Details chart screen against the local finance server. chart builds Details for an
 * intent and settles, so ChartTask's fetch and onPostExecute both run. It checks that the title
 * equals the symbol extra. It then returns the content's first child, which is a ChartView on
 * success and the error TextView otherwise.
 */
package mdr.stocks;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import mdr.commons.options.R;
import mdr.options.Screens;
import mdr.options.activities.OptionChain;

@RunWith(RobolectricTestRunner.class)
public class DetailsTest {

	@Before
	public void begin() throws Exception {
		Screens.begin();
	}

	private static View chart(Intent intent) {
		Details details = Robolectric.buildActivity(Details.class, intent).setup().get();
		Screens.settle();
		assertEquals(intent.getStringExtra("stk_symbol"), details.getTitle().toString());
		// setContentView makes the chosen view the only child of android.R.id.content.
		return ((ViewGroup) details.findViewById(android.R.id.content)).getChildAt(0);
	}

	@Test
	public void chartFromChainDrawsServerPrices() {
		// The chart is reached the way a user would reach it, through the chain's menu, so the
		// symbol comes from the chain's chart intent.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), OptionChain.class).putExtra("currStock", "NASDAQ:MSFT");
		OptionChain chain = Robolectric.buildActivity(OptionChain.class, intent).setup().get();
		Screens.settle();
		shadowOf(chain).clickMenuItem(R.id.menu_chart);
		Details.ChartView view = (Details.ChartView) chart(shadowOf(chain).getNextStartedActivity());
		// These are the server's MSFT closes in order; List.equals compares them element by
		// element.
		assertEquals(Arrays.asList(479.75f, 480.1f, 479.2f, 478.4f, 477.95f, 478.3f, 478.55f), view.closes);
	}

	@Test
	public void unknownSymbolShowsError() {
		// For an unknown symbol the fetch or the parse gives null, so the screen shows the chart
		// error text.
		View view = chart(new Intent(RuntimeEnvironment.getApplication(), Details.class).putExtra("stk_symbol", "NYSE:NOPE"));
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.chart_error), ((TextView) view).getText().toString());
	}
}
