package mdr.options.vo;

import com.google.gson.annotations.SerializedName;

/**
 * One call or put. Keys are the Google chain's; the Yahoo names are read as alternates. Every
 * value is kept as text.
 */
public class OptionQuote {

	private String strike;

	@SerializedName(value = "p", alternate = "lastPrice")
	private String p;

	@SerializedName(value = "c", alternate = "change")
	private String c;

	/**
	 * Change style from the Google chain: "chr" marks a fall.
	 */
	private String cs;

	@SerializedName(value = "b", alternate = "bid")
	private String b;

	@SerializedName(value = "a", alternate = "ask")
	private String a;

	@SerializedName(value = "vol", alternate = "volume")
	private String vol;

	@SerializedName(value = "oi", alternate = "openInterest")
	private String oi;

	public String getStrike() {
		return strike;
	}

	public String getP() {
		return p;
	}

	public String getC() {
		return c;
	}

	public String getCs() {
		return cs;
	}

	public String getB() {
		return b;
	}

	public String getA() {
		return a;
	}

	public String getVol() {
		return vol;
	}

	public String getOi() {
		return oi;
	}
}
