package mdr.stocks.tab;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import mdr.commons.options.R;
import mdr.stock.commons.StockQuote;

/**
 * The watchlist (R.array.watchlist), one StockQuote a row; a tap calls showDetails.
 */
public class StockListFragment extends Fragment {

	private ListView stkListView;

	private List<StockQuote> stocks = new ArrayList<StockQuote>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		stocks = new ArrayList<StockQuote>();
		for (String symbol : getResources().getStringArray(R.array.watchlist)) {
			stocks.add(new StockQuote(symbol));
		}
		stkListView = new ListView(getActivity());
		stkListView.setAdapter(new ArrayAdapter<StockQuote>(getActivity(), android.R.layout.simple_list_item_1, stocks));
		stkListView.setOnItemClickListener((parent, view, position, id) -> showDetails(position));
		checkForStockAppDialog();
		return stkListView;
	}

	public ListView getStkListView() {
		return stkListView;
	}

	/**
	 * The watchlist quoted, e.g. "'NYSE:BAC','NASDAQ:AAPL'".
	 */
	public String getCurrString() {
		StringBuilder sb = new StringBuilder();
		for (StockQuote stock : stocks) {
			sb.append(sb.length() > 0 ? ",'" : "'").append(stock.getSymbol()).append("'");
		}
		return sb.toString();
	}

	/**
	 * Opens the screen for the stock at index; this screen has none.
	 */
	protected void showDetails(int index) {
	}

	/**
	 * Screens that offer the companion stock app ask for it here; the list alone asks nothing.
	 */
	protected void checkForStockAppDialog() {
	}
}
