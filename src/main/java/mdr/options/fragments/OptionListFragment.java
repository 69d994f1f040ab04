/*
 * Replaces the inherited stock list's detail action with a launch of OptionChain for the tapped
 * row's symbol. It also overrides checkForStockAppDialog with an empty body.
 */
package mdr.options.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import mdr.options.activities.OptionChain;
import mdr.stock.commons.StockQuote;
import mdr.stocks.tab.StockListFragment;

public class OptionListFragment extends StockListFragment {

	// Opens the option chain for the selected stock
	@Override
	protected void showDetails(int index) {
		ListView listView = getStkListView();
		// An index past the end of the list, or a fragment with no activity, ends the call and
		// nothing is launched.
		if (listView != null && listView.getCount() > index) {
			if(getActivity() != null) {
				StockQuote selPair = (StockQuote) listView.getItemAtPosition(index);
				Bundle args = new Bundle();
			    args.putString("currStock", selPair.getSymbol());
			    args.putString("currString", getCurrString());
			    
				Intent intent = new Intent(getActivity(), OptionChain.class);
				intent.putExtras(args);
				// CLEAR_TOP finishes the activities above an existing OptionChain in the task, so
				// no second copy is stacked on top.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
		} 
	}

	@Override
	protected void checkForStockAppDialog() {

	}
}
