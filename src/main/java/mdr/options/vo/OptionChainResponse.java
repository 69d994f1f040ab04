/*
 * Holds one option chain for display: the expiry list, call and put quotes, and the underlying's
 * id, price, change text and negative flag. parseOptionsData fills it by Gson field mapping, so
 * its field names must match that JSON's keys. parseYOptionsData builds it with the three-list
 * constructor and then calls the setters.
 */
package mdr.options.vo;

import java.util.List;

public class OptionChainResponse {

	/**
	 * Set only through setExpiry or by Gson mapping. The three-list constructor leaves it null.
	 */
	private Expiry expiry;
	
	private List<Expiry> expirations;
	
	private List<OptionQuote> calls;
	
	private List<OptionQuote> puts;
	
	private String underlying_id;
	
	private String underlying_price;
	
	private String underlying_change;
	
	/**
	 * Starts false. parseYOptionsData sets it true only when the raw change text, trimmed, starts
	 * with a minus.
	 */
	private boolean isUnderlying_negative = false;
	
	public OptionChainResponse() {
		super();
	}

	/**
	 * Stores the caller's lists as given. The underlying fields stay null until their setters run.
	 */
	public OptionChainResponse(List<Expiry> expirations, List<OptionQuote> calls, List<OptionQuote> puts) {
		super();
		this.expirations = expirations;
		this.calls = calls;
		this.puts = puts;
	}


	public Expiry getExpiry() {
		return expiry;
	}

	public void setExpiry(Expiry expiry) {
		this.expiry = expiry;
	}

	public List<Expiry> getExpirations() {
		return expirations;
	}

	public void setExpirations(List<Expiry> expirations) {
		this.expirations = expirations;
	}

	public List<OptionQuote> getCalls() {
		return calls;
	}

	public void setCalls(List<OptionQuote> calls) {
		this.calls = calls;
	}

	public List<OptionQuote> getPuts() {
		return puts;
	}

	public void setPuts(List<OptionQuote> puts) {
		this.puts = puts;
	}

	public String getUnderlying_id() {
		return underlying_id;
	}

	public void setUnderlying_id(String underlying_id) {
		this.underlying_id = underlying_id;
	}

	public String getUnderlying_price() {
		return underlying_price;
	}

	public void setUnderlying_price(String underlying_price) {
		this.underlying_price = underlying_price;
	}

	public String getUnderlying_change() {
		return underlying_change;
	}

	public void setUnderlying_change(String underlying_change) {
		this.underlying_change = underlying_change;
	}

	public boolean isUnderlying_negative() {
		return isUnderlying_negative;
	}

	public void setUnderlying_negative(boolean isUnderlying_negative) {
		this.isUnderlying_negative = isUnderlying_negative;
	}

	@Override
	public String toString() {
		return "OptionChainResponse [expiry=" + expiry + ", expirations="
				+ expirations + ", calls=" + calls + ", puts=" + puts
				+ ", underlying_id=" + underlying_id + ", underlying_price="
				+ underlying_price + ", underlying_change=" + underlying_change
				+ ", isUnderlying_negative=" + isUnderlying_negative + "]";
	}
	
}
