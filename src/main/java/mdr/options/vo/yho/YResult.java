/*
 * Gson target for one entry of optionChain.result: underlying symbol, quote, strikes, expiration
 * dates and options blocks. parseYOptionsData reads the symbol, quote, expiration dates and first
 * options block.
 */
package mdr.options.vo.yho;

import java.util.List;

import mdr.options.vo.Expiry;

public class YResult {

	private String hasMiniOptions;

	private String underlyingSymbol;

	/**
	 * When null, the response keeps its underlying id, price and change unset.
	 */
	private YQuote quote;

	private String[] strikes;

	/**
	 * Each element comes from ExpiryDeserializer only when parsed by the Gson that
	 * parseYOptionsData builds.
	 */
	private List<Expiry> expirationDates;

	/**
	 * Only element 0 is read. A null or empty list makes parseYOptionsData return null.
	 */
	private List<YOptions> options;

	public String getHasMiniOptions ()
	{
		return hasMiniOptions;
	}

	public void setHasMiniOptions (String hasMiniOptions)
	{
		this.hasMiniOptions = hasMiniOptions;
	}

	public String getUnderlyingSymbol ()
	{
		return underlyingSymbol;
	}

	public void setUnderlyingSymbol (String underlyingSymbol)
	{
		this.underlyingSymbol = underlyingSymbol;
	}

	public YQuote getQuote ()
	{
		return quote;
	}

	public void setQuote (YQuote quote)
	{
		this.quote = quote;
	}

	public String[] getStrikes ()
	{
		return strikes;
	}

	public void setStrikes (String[] strikes)
	{
		this.strikes = strikes;
	}

	public List<Expiry> getExpirationDates ()
	{
		return expirationDates;
	}

	public void setExpirationDates (List<Expiry> expirationDates)
	{
		this.expirationDates = expirationDates;
	}

	public List<YOptions> getOptions ()
	{
		return options;
	}

	public void setOptions (List<YOptions> options)
	{
		this.options = options;
	}

	@Override
	public String toString()
	{
		return "ClassPojo [hasMiniOptions = "+hasMiniOptions+", underlyingSymbol = "+underlyingSymbol+", quote = "+quote+", strikes = "+strikes+", expirationDates = "+expirationDates+", options = "+options+"]";
	}
	
}
