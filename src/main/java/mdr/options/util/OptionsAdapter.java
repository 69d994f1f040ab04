/*
 * Binds each OptionQuote in the list to a reused or newly inflated optionlist_row, filling its
 * strike, price, bid, volume and openInt text views. The price view takes HTML, so the formatted c
 * value can sit after p in red or green.
 */
package mdr.options.util;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import mdr.commons.options.R;
import mdr.options.vo.OptionQuote;
import mdr.stock.commons.Util;

public class OptionsAdapter extends ArrayAdapter<OptionQuote> {

	private List<OptionQuote> items = null;
	private LayoutInflater vi = null;

	public OptionsAdapter(Context context, int textViewResourceId, List<OptionQuote> items) {
		super(context, textViewResourceId, items);
		this.items = items;
		vi = (LayoutInflater)context.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		// ListView passes a convertView when a row can be reused, and an inflate happens only when
		// it is null.
		if (v == null) {
			v = vi.inflate(R.layout.optionlist_row, null);
		}

		OptionQuote quote = items.get(position);
		if (quote != null) {

			TextView strike = (TextView) v.findViewById(R.id.strike);
			strike.setText(quote.getStrike());

			TextView price = (TextView) v.findViewById(R.id.price);
			String color = "green";
			// The colour is red when cs equals "chr" or the trimmed c starts with a minus sign: c
			// " -0.25" gives red and "0.25" gives green.
			if((quote.getCs() != null && "chr".equals(quote.getCs()))
					|| (quote.getC() != null && quote.getC().trim().startsWith("-"))) {
				color = "red";
			}
			
			String pr = quote.getP();
			// A p of "-" is shown as it is, with no change suffix.
			if(!"-".equals(pr)) {
				pr += "<font color='"+color+"'> ("+Util.formatNumber(quote.getC())+")</font>";
			}
			price.setText(Html.fromHtml(pr));

			TextView bidask = (TextView) v.findViewById(R.id.bid);
			String ba = quote.getB() + "/ " + quote.getA();
			bidask.setText(ba);

			TextView volume = (TextView) v.findViewById(R.id.volume);
			volume.setText(quote.getVol());
			
			TextView oi = (TextView) v.findViewById(R.id.openInt);
			oi.setText(quote.getOi());
			
		}
		return (v);
	}
}
