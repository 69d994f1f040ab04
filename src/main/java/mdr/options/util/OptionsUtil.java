/*
 * Fetches an option chain over HTTP and turns the JSON into an OptionChainResponse. getOptionData
 * always takes the Y path: getYOptionData builds the URL, fetches it through YCookieManager and
 * hands the body to parseYOptionsData. That parser walks optionChain.result[0] and its first
 * options entry. The G path appends expd/expm/expy parameters and maps the JSON straight onto
 * OptionChainResponse. Both parsers catch any exception, log it and return null, and a null body
 * also gives null.
 */
package mdr.options.util;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.List;

import mdr.options.vo.Expiry;
import mdr.options.vo.OptionChainResponse;
import mdr.options.vo.yho.YOptionChain;
import mdr.options.vo.yho.YOptionChainResponse;
import mdr.options.vo.yho.YOptions;
import mdr.options.vo.yho.YQuote;
import mdr.options.vo.yho.YResult;
import mdr.stock.commons.Util;
import mdr.util.HTTPUtil;
import mdr.util.YCookieManager;

public class OptionsUtil {
	
	private static final String TAG = "OptionsUtil";
	
	public static final String DATA_SOURCE = "Y";
	
	/**
	 * Both base URLs read the finance.host system property, so setting it points both sources at
	 * the same host.
	 */
	public static final String OP_URL = System.getProperty("finance.host", "http://www.google.com") + "/finance/option_chain?output=json&q=";

	public static final String OP_URL_Y = System.getProperty("finance.host", "https://query1.finance.yahoo.com") + "/v7/finance/options/";
	
	public static OptionChainResponse getOptionData(String symbol, Expiry expiry) {
		return getYOptionData(symbol, expiry);
	}
	
	public static OptionChainResponse getGOptionData(String symbol, Expiry expiry) {
		String finalIndicesUrl = OP_URL + symbol;

		if(expiry != null) {
			finalIndicesUrl += ("&expd=" + expiry.getD()+"&expm=" + expiry.getM()+"&expy=" + expiry.getY());
		}
		String html =  HTTPUtil.getStringFromWeb(finalIndicesUrl, null);
		if(html != null) {
			return parseOptionsData(html);
		}
		return null;
	}
	

	public static OptionChainResponse getYOptionData(String symbol, Expiry expiry) {
		// Strip an exchange prefix such as "NASDAQ:" from the symbol
		String tmp = symbol.contains(":") ? symbol.substring(symbol.indexOf(":")+1) : symbol;
		// For example, "NASDAQ:AAPL" requests OP_URL_Y + "AAPL", and a symbol without a colon is
		// used unchanged.
		String finalIndicesUrl = OP_URL_Y + tmp;

		// With no expiry, or one whose ms string is null, the URL carries no date parameter.
		if(expiry != null && expiry.getMsExpiryStr() != null) {
			finalIndicesUrl += ("?date=" + expiry.getMsExpiryStr());
		}
		String html = YCookieManager.INSTANCE.getStringFromUrlWithYCrumbKtor(finalIndicesUrl);
		if(html != null) {
			return parseYOptionsData(html);
		}
		return null;
	}
	
	public static OptionChainResponse parseOptionsData(String html) {
		OptionChainResponse chainResponse = null;
		try {
			Gson gson = new Gson();
			chainResponse = gson.fromJson(html, OptionChainResponse.class);
		} catch (Exception e) {
			Log.e(TAG, "Exception while Parsing", e);
		}

		return chainResponse;
	}

	public static OptionChainResponse parseYOptionsData(String html) {
		OptionChainResponse chainResponse = null;
		try {

			GsonBuilder gb = new GsonBuilder();
			// The registered adapter builds each Expiry in expirationDates from its JSON number
			// instead of by field reflection.
			gb.registerTypeAdapter(Expiry.class, new ExpiryDeserializer());
			Gson gson = gb.create();
			YOptionChainResponse yoptionChainResponse = gson.fromJson(html, YOptionChainResponse.class);

			if(yoptionChainResponse != null) {
				YOptionChain optionChain = yoptionChainResponse.getOptionChain();
				if(optionChain != null) {
					YResult[] yresults = optionChain.getResult();
					// Only the first result and its first options block are read. An empty array
					// or list leaves chainResponse null.
					if(yresults != null && yresults.length > 0) {
						YResult yresult = yresults[0];
						List<Expiry> expirationDates = yresult.getExpirationDates();
						YQuote yQuote = yresult.getQuote();
						if(yresult.getOptions() != null && yresult.getOptions().size() > 0) {

							YOptions yoption = yresult.getOptions().get(0);
							chainResponse = new OptionChainResponse(expirationDates, yoption.getCalls(), yoption.getPuts());
							// Underlying fields are set only when a quote exists. The change text
							// joins the formatted change and percent as change(percent%), and a
							// trimmed leading minus on the raw change marks it negative.
							if(yQuote != null) {
								chainResponse.setUnderlying_id(yresult.getUnderlyingSymbol());
								chainResponse.setUnderlying_price(yQuote.getRegularMarketPrice());
								chainResponse.setUnderlying_change(Util.formatNumber(yQuote.getRegularMarketChange())+"("+Util.formatNumber(yQuote.getRegularMarketChangePercent())+"%)");
								if(yQuote.getRegularMarketChange() != null  && yQuote.getRegularMarketChange().trim().startsWith("-")){
									chainResponse.setUnderlying_negative(true);
								}
							}
						}
					}
				}
			}

		} catch (Exception e) {
			Log.e(TAG, "Exception while Parsing", e);
		}

		return chainResponse;
	}
	
	public static void main(String [] args) {
		// Gson's fromJson returns null for a null string, so this prints null.
		System.out.println(OptionsUtil.parseYOptionsData(null));
		
	}

}
