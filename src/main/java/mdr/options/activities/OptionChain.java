/*
 * Shows the option chain for one stock at a time. onCreate reads the current symbol and a quoted
 * symbol list from the intent, builds three spinners (call or put, expiry, stock) and starts the
 * first load. Each load runs an OptionTask that fetches calls, puts and expiries in the background
 * for the current stock and the selected expiry. When the task finishes, it stores the results,
 * fills the list with calls or puts, refills the expiry spinner and writes the price into the
 * action bar. Spinner changes and the refresh item start new loads, and the lifecycle methods pass
 * start, stop, pause, resume and destroy on to the banner ad.
 */
package mdr.options.activities;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import mdr.commons.ad.AdControllerNew;
import mdr.commons.ad.RemoveAd;
import mdr.commons.ad.StaticData;
import mdr.commons.cofig.RemoteConfigUtil;
import mdr.commons.options.R;
import mdr.options.util.OptionsAdapter;
import mdr.options.util.OptionsUtil;
import mdr.options.vo.Expiry;
import mdr.options.vo.OptionChainResponse;
import mdr.options.vo.OptionQuote;
import mdr.stock.commons.StockNotiObject;
import mdr.stock.commons.Util;
import mdr.stocks.Details;
import mdr.util.HTTPUtil;

public class OptionChain extends Activity implements AdapterView.OnItemSelectedListener {


    private ProgressDialog m_ProgressDialog = null;
    OptionsAdapter m_adapter=null;

    private Spinner expirySpinner;
    private ListView optionView;
    private AlertDialog dialog;
    private TextView optionError;

    AdControllerNew ad; //Controller to load Ad
    protected String adid_banner;
    protected String stkString  = "";
    private StockNotiObject notiObj;
    private static final String  OPTION_NOTI_KEY = "option_chain_noti_key";
    private String currString = "";
    private String currStock = "NYSE:BAC";
    private OptionTask optionTask;
    private MenuItem remAddMenu;

    /**
     * Sent with each request. It stays null until an expiry is picked and is set back to null
     * whenever the stock changes.
     */
    private Expiry expiry;

    /**
     * Results of the last successful load; both are set to null after a failed one. The list
     * adapter shows one of them, chosen by optionType.
     */
    List<OptionQuote> calls, puts;
    private List<Expiry> expiries;
    private ArrayAdapter<Expiry> expAdapter;
    /**
     * Symbols parsed from currString. It stays empty when that extra is missing or too short.
     */
    String[] stks = new String[] {};
    /**
     * 0 means calls and 1 means puts, matching the item positions of the type spinner.
     */
    private int optionType = 0;
    /**
     * Raised by one on every load. onItemSelected only acts once it is positive, so no selection
     * is handled before the first load has been started.
     */
    private int spinnerBug = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.optionchain_main);

        int stkIndex = 0;

        Intent intent = getIntent();
        // May be null; loadStockData then only clears the list.
        currStock = intent.getStringExtra("currStock");

        currString = intent.getStringExtra("currString");

        // For example, "'NYSE:BAC','NASDAQ:AAPL'" loses its first and last characters and splits
        // on "','" into NYSE:BAC and NASDAQ:AAPL. A currStock of "nasdaq:aapl" then matches index
        // 1 regardless of case. With no match, index 0 is selected, but currStock is kept.
        if (currString != null && currString.length() > 2) {
            stks = currString.substring(1, currString.length() - 1).split("','");
            for (int i = 0; i < stks.length; i++) {
                if (stks[i].equalsIgnoreCase(currStock)){
                    stkIndex = i;
                    break;
                }
            }
        }

        /*check for RemoteConfig*/
        try {
            // The banner id comes from remote config, falling back to the string resource. The ad
            // loads only when the layout has an ad slot and the user is not ad-free. Any exception
            // is swallowed, so the rest of onCreate still runs.
            if (RemoteConfigUtil.isAd()){
                adid_banner = RemoteConfigUtil.getDetailId();
                if (!Util.isNullOrEmpty(adid_banner)){
                    //already set remote config
                }else {
                    adid_banner = getString(R.string.adid_optionchain);
                }
                Log.d("RemoteConfig", "option_chain_id :" + adid_banner);
                LinearLayout adLayout = (LinearLayout)findViewById(R.id.ad);
                if (adLayout!=null && !StaticData.isAdFree(this)) {
                    ad = new AdControllerNew(this, adid_banner, null, adLayout, false);
                    ad.loadAd();
                }
            }
        }catch (Exception e){

        }



        calls = new ArrayList<OptionQuote>();
        // The adapter keeps this first list object. Later results replace calls with new lists, so
        // clearing the adapter does not empty the stored results.
        m_adapter = new OptionsAdapter(this, R.layout.optionlist_row, calls);
        optionView = (ListView) findViewById(R.id.option_listview);
        optionView.setAdapter(m_adapter);

        optionError = (TextView) findViewById(R.id.option_error);

        Spinner s = (Spinner) findViewById(R.id.typeSpinner);
        // Positions 0 and 1 become optionType through handleTypeChange.
        CharSequence[] sequences = new CharSequence[] {"Call", "Put"};
        ArrayAdapter adapter2 = new ArrayAdapter(this,R.layout.spinner_dropdown_item, sequences);
        s.setAdapter(adapter2);
        s.setOnItemSelectedListener(this);

        expirySpinner = (Spinner) findViewById(R.id.expSpinner);
        expiries = new ArrayList<Expiry>();
        expAdapter = new ArrayAdapter<Expiry>(this, R.layout.spinner_dropdown_item, expiries);
        expirySpinner.setAdapter(expAdapter);
        expirySpinner.setOnItemSelectedListener(this);

        Spinner stkspinner = (Spinner) findViewById(R.id.stkSpinner);
        ArrayAdapter stkadapter = new ArrayAdapter(this,R.layout.spinner_dropdown_item, stks);
        stkspinner.setAdapter(stkadapter);
        // Selected without animation before its listener is attached.
        stkspinner.setSelection(stkIndex, false);
        stkspinner.setOnItemSelectedListener(this);

        loadStockData(currStock);
    }




    /**
     * Hides the error text and starts a new OptionTask if the device is online. Offline, it shows
     * a dialog whose Retry button calls this method again with the same symbol. A null or blank
     * symbol only clears the list.
     */
    private void loadStockData(final String stk) {
        spinnerBug = spinnerBug +1;
        if (optionError!= null)
            optionError.setVisibility(View.GONE);

        if (stk!= null && stk.trim().length() > 0) {
            if (HTTPUtil.isOnline(this)) {
                optionTask = new OptionTask();
                optionTask.execute(new String[]{stk});
            } else {
                dialog = Util.getErrorDialog(getString(R.string.dialog_conn_error), OptionChain.this);
                dialog.setButton(DialogInterface.BUTTON_POSITIVE, "Retry", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        loadStockData(stk);
                    }
                });
                dialog.show();
            }
        }else{
            if (m_adapter!=null){
                m_adapter.clear();
            }
        }
    }



    private void showProcessDialog() {
        // Closing any dialog still showing first keeps a single progress dialog on screen.
        stopProcessDialog();
        m_ProgressDialog = ProgressDialog.show(OptionChain.this, "", "Retrieving data ...", true);
    }

    private void stopProcessDialog() {
        try {
            if (m_ProgressDialog != null && m_ProgressDialog.isShowing()) {
                m_ProgressDialog.dismiss();
            }
        }catch (Exception e){

        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Each spinner is told apart by its view id.
        if (spinnerBug > 0 && parent != null){
            if (parent.getId() == R.id.typeSpinner ){
                handleTypeChange(position);
            }else if (parent.getId() == R.id.expSpinner ){
                handleExpiryChange(position);
            }else if (parent.getId() == R.id.stkSpinner ){
                handleStkChange(position);
            }

        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    private void handleExpiryChange(int position) {
        // A position past the end of the list is ignored.
        if (expiries!= null && expiries.size() > position) {
            expiry = expiries.get(position);
            loadStockData(currStock);
        }
    }

    private void handleStkChange(int position) {
        if (stks!= null && stks.length > position) {
            currStock = stks[position];
            // Clearing the expiry sends the next request without one, and its result resets the
            // expiry spinner to the first item.
            expiry = null;
            loadStockData(currStock);
        }
    }

    /**
     * Rebuilds the list from the cached results without any network call. If the chosen list is
     * null, or the type is neither 0 nor 1, the list is left empty.
     */
    private void handleTypeChange(int optionT) {
        optionType = optionT;
        m_adapter.clear();
        m_adapter.notifyDataSetChanged();
        if (optionT == 0 && calls!= null) {
            m_adapter.addAll(calls);
        }else if (optionT == 1 && puts!= null) {
            m_adapter.addAll(puts);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.optionchain_menu, menu);
        boolean b = super.onCreateOptionsMenu(menu);
        if (menu != null) {
            // Looked up again on every menu creation so that adjustMenu can hide it.
            remAddMenu = menu.findItem(R.id.menu_adfree);
            adjustMenu();
        }
        return b;
    }

    private void adjustMenu() {
        // Only ever hides the item; nothing here shows it again.
        if (remAddMenu != null && remAddMenu.isVisible() && StaticData.isAdFree(this)) {
            //hide remove menu
            remAddMenu.setVisible(false);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menu_refresh) {
            loadStockData(currStock);
            return true;
        } else if (id == R.id.menu_back) {
            finish();
            return true;
        }else if (id == R.id.menu_chart) {
            gotoChart();
            return true;
        }else if (id == R.id.menu_adfree) {
            mdr.util.Util.gotoActivity(this, RemoveAd.class);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void gotoChart() {
        // Opens Details for the current symbol with stk_isdow set to true. CLEAR_TOP removes
        // activities above an existing Details instance.
        Bundle parameter = new Bundle();
        parameter.putString("stk_symbol", currStock);
        parameter.putBoolean("stk_isdow", true);
        Intent intent = new Intent(this, Details.class);
        intent.putExtras(parameter);
        //clear top of stack
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    private String getStockCode(String currStock){
        // Takes the part after the first colon. "NYSE:BAC" gives "BAC", "A:B:C" gives "B", and a
        // symbol without a colon is returned unchanged.
        if (currStock!= null && currStock.contains(":")){
            String[] strs = currStock.split(":");
            return strs[1];
        }
        return currStock;
    }

    @Override
    public void onDestroy() {
        // Dialogs and the ad are released before the running task is cancelled with interruption
        // allowed.
        stopProcessDialog();

        if (ad != null)
            ad.destroy();

        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        try {
            if (optionTask != null && !optionTask.isCancelled()) {
                optionTask.cancel(true);
            }
        }catch (Exception e){
        }

        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();

        if (ad != null)
            ad.start();
    }

    @Override
    public void onStop() {
        if (ad != null)
            ad.stop();

        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Run on every resume so that the remove-ad item disappears once StaticData reports
        // ad-free.
        adjustMenu();

        if (ad != null)
            ad.resume();
    }

    @Override
    protected void onPause() {
        if (ad != null)
            ad.pause();

        super.onPause();
    }

    /**
     * Fetches one option chain. It reads the activity's expiry field on the background thread at
     * the moment it runs.
     */
    private class OptionTask extends  AsyncTask<String, Void, OptionChainResponse>{
        @Override
        protected void onCancelled() {
            stopProcessDialog();
            super.onCancelled();
        }

        @Override
        protected void onPreExecute() {
            if (!isCancelled()) {
                showProcessDialog();
            }
        }

        @Override
        protected OptionChainResponse doInBackground(String... params) {
            // Returns null when cancelled or offline, which sends onPostExecute to its error
            // branch.
            if (!isCancelled()) {
                if (HTTPUtil.isOnline(OptionChain.this))
                    return OptionsUtil.getOptionData(params[0], expiry);
            }
            return null;
        }

        @Override
        protected void onPostExecute(OptionChainResponse r) {
            // Runs first, so the progress dialog closes whether the load succeeded or not.
            stopProcessDialog();
            if (!isCancelled()) {
                // Calls and puts must both be present. Otherwise the cached calls and puts and the
                // list are cleared and the error text is shown.
                if (r != null && r.getCalls() != null && r.getPuts() != null){
                    calls = r.getCalls();
                    puts = r.getPuts();
                    // Re-applies the current call or put choice to the new results.
                    handleTypeChange(optionType);

                    if (r.getExpirations()!= null){
                        expiries = r.getExpirations();
                        // Without a chosen expiry, the spinner is moved to its first item before
                        // being refilled.
                        if (expiry == null) {
                            //reset to first spinner item
                            expirySpinner.setSelection(0, false);
                        }

                        // The spinner's contents are replaced by the returned expirations.
                        expAdapter.clear();
                        expAdapter.notifyDataSetChanged();
                        expAdapter.addAll(expiries);
                    }

                    ActionBar ab = getActionBar();
                    String color = "green";
                    // The change is shown in green unless the response marks the underlying as
                    // negative.
                    if (r.isUnderlying_negative())
                        color = "red";

                    // For NYSE:BAC, the title shows BAC in bold blue, then spacing, the bold price
                    // and the change in the chosen colour.
                    ab.setTitle(Html.fromHtml("<font color='#33B5E5'><b>" + getStockCode(currStock) + "</b></font><pre>  </pre><b>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;" + r.getUnderlying_price() + "</b> <font color='" + color +"'>"+ r.getUnderlying_change() + "</font>"));
                    // Checked after every successful load.
                    checkForRateNoti();
                }else{
                    calls = null;
                    puts = null;
                    m_adapter.clear();
                    if (optionError!= null)
                        optionError.setVisibility(View.VISIBLE);
                }
            }
        }

        private void checkForRateNoti() {
            // Created once and reused under the same key for later checks.
            if (notiObj == null)
                notiObj = new StockNotiObject(OptionChain.this, OPTION_NOTI_KEY);
            notiObj.checkForNotification(true);
        }

    }

}
