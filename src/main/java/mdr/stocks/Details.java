/*
 * Shows a line chart of the closing prices for the stock named in the "stk_symbol" extra. onCreate
 * sets the title, strips any exchange prefix and starts ChartTask. ChartTask fetches the chart
 * JSON through YCookieManager off the main thread and turns it into a list with parseCloses. Back
 * on the main thread it makes either a ChartView or an error text the whole content of the screen.
 * ChartView scales the closes between their lowest and highest value to fit its own size.
 */
package mdr.stocks;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

import mdr.commons.options.R;
import mdr.util.YCookieManager;

/**
 * Price chart of the stock in extra "stk_symbol": the day's closes drawn as a line.
 */
public class Details extends Activity {

	/**
	 * When the "finance.host" system property is set, it replaces the default host; the bare
	 * symbol is appended straight after the path.
	 */
	private static final String CHART_URL = System.getProperty("finance.host", "https://query1.finance.yahoo.com") + "/v8/finance/chart/";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String symbol = getIntent().getStringExtra("stk_symbol");
		setTitle(symbol);
		// Only the part after the first colon is sent, so "NYSE:BAC" gives "BAC"; a symbol with no
		// colon, or null, passes through unchanged.
		String code = symbol != null && symbol.contains(":") ? symbol.substring(symbol.indexOf(":") + 1) : symbol;
		new ChartTask().execute(code);
	}

	/**
	 * The closes in chart.result[0].indicators.quote[0].close, gaps left out; null when absent.
	 */
	static List<Float> parseCloses(String json) {
		try {
			// A missing key, an empty array or text that is not JSON throws somewhere in this
			// chain and lands in the catch, which gives null rather than an empty list.
			JsonArray closes = JsonParser.parseString(json).getAsJsonObject().getAsJsonObject("chart")
					.getAsJsonArray("result").get(0).getAsJsonObject().getAsJsonObject("indicators")
					.getAsJsonArray("quote").get(0).getAsJsonObject().getAsJsonArray("close");
			List<Float> values = new ArrayList<Float>();
			for (JsonElement close : closes) {
				// JSON null entries are dropped, so the points are spaced evenly by their index in
				// the list, not by time.
				if (!close.isJsonNull()) {
					values.add(close.getAsFloat());
				}
			}
			return values;
		} catch (Exception e) {
			return null;
		}
	}

	private class ChartTask extends AsyncTask<String, Void, List<Float>> {
		@Override
		protected List<Float> doInBackground(String... params) {
			String json = YCookieManager.INSTANCE.getStringFromUrlWithYCrumbKtor(CHART_URL + params[0]);
			// A failed fetch gives null, the same as a failed parse, so onPostExecute treats both
			// alike.
			return json == null ? null : parseCloses(json);
		}

		@Override
		protected void onPostExecute(List<Float> closes) {
			// The activity may have closed while the fetch ran; in that case no content is set.
			if (isFinishing() || isDestroyed()) {
				return;
			}
			// At least two closes are needed: ChartView divides the width by the size minus one,
			// and a single point draws no line.
			if (closes != null && closes.size() > 1) {
				setContentView(new ChartView(Details.this, closes));
			} else {
				TextView error = new TextView(Details.this);
				error.setText(R.string.chart_error);
				error.setPadding(24, 24, 24, 24);
				setContentView(error);
			}
		}
	}

	/**
	 * Draws the closes left to right, scaled between their lowest and highest to the view's size.
	 */
	static class ChartView extends View {

		final List<Float> closes;

		private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

		ChartView(Context context, List<Float> closes) {
			super(context);
			this.closes = closes;
			paint.setColor(Color.rgb(0x33, 0xB5, 0xE5));
			paint.setStrokeWidth(4);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			// These starting values let the first close become both the minimum and the maximum.
			float min = Float.MAX_VALUE, max = -Float.MAX_VALUE;
			for (float close : closes) {
				min = Math.min(min, close);
				max = Math.max(max, close);
			}
			// If every close is equal the range would be zero; 1 is used instead, which puts the
			// flat line at the bottom instead of dividing by zero.
			float range = max > min ? max - min : 1;
			// For example, 7 closes on a view 600 pixels wide give steps of 100, so x runs from 0
			// to 600.
			float stepX = getWidth() / (float) (closes.size() - 1);
			for (int i = 1; i < closes.size(); i++) {
				canvas.drawLine((i - 1) * stepX, y(closes.get(i - 1), min, range), i * stepX, y(closes.get(i), min, range), paint);
			}
		}

		private float y(float close, float min, float range) {
			// Canvas y grows downward, so the value is flipped: the minimum lands at the view's
			// height and the maximum at 0. For example, min 10, range 5, close 12.5 and height 200
			// give 200 - 0.5 * 200 = 100.
			return getHeight() - (close - min) / range * getHeight();
		}
	}
}
