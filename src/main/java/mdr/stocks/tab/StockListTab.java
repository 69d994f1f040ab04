package mdr.stocks.tab;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;

import mdr.commons.options.R;

/**
 * Screen that holds the stock list fragment R.id.main_f.
 */
public class StockListTab extends Activity {

    /**
     * When true, the action bar is set up again on every resume, not only at creation.
     */
    protected boolean isAdjustOnResume = true;

    protected Fragment f;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stock_list_tab);
        actionBar();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isAdjustOnResume) {
            actionBar();
        }
    }

    protected void actionBar() {
        getActionBar().setTitle(R.string.app_name);
    }
}
