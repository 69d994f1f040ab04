/*
 * Reuses the stock list tab screen with its on-resume adjustment turned off, its main fragment
 * looked up by id, and no action bar setup.
 */
package mdr.options.activities;

import android.os.Bundle;

import mdr.commons.options.R;
import mdr.stocks.tab.StockListTab;

public class OptionActivity extends StockListTab {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        isAdjustOnResume = false;
        super.onCreate(savedInstanceState);
        f =  getFragmentManager().findFragmentById(R.id.main_f);
    }

    @Override
    protected void actionBar() {

    }
}
