/*
 * Gson target for the quote object of a Y result, with every field held as a String.
 * parseYOptionsData reads only regularMarketPrice, regularMarketChange and
 * regularMarketChangePercent, and only when the quote itself is not null. A key missing from the
 * JSON leaves its field null.
 */
package mdr.options.vo.yho;

public class YQuote {

	/**
	 * Because each field is a String, Gson stores a JSON number as its text, and no numeric
	 * parsing or rounding happens when the object is read.
	 */
	private String regularMarketVolume;

	private String regularMarketDayLow;

	private String fullExchangeName;

	/**
	 * Passed through Util.formatNumber and written after the change with a trailing "%" inside the
	 * parentheses of underlying_change.
	 */
	private String regularMarketChangePercent;

	private String quoteSourceName;

	private String ask;

	private String regularMarketDayHigh;

	private String exchangeTimezoneName;

	private String regularMarketOpen;

	private String regularMarketPreviousClose;

	/**
	 * Its trimmed text starting with "-" sets underlying_negative. Formatted, it also leads the
	 * underlying_change text, for example change(percent%).
	 */
	private String regularMarketChange;

	private String currency;

	private String bid;

	private String marketCap;

	/**
	 * Copied unchanged into underlying_price, so the raw text shows as it came.
	 */
	private String regularMarketPrice;

	/**
	 * Kept as raw text; nothing here converts it to a date or time.
	 */
	private String regularMarketTime;

	private String longName;

	private String shortName;

	public String getRegularMarketVolume ()
	{
		return regularMarketVolume;
	}

	public void setRegularMarketVolume (String regularMarketVolume)
	{
		this.regularMarketVolume = regularMarketVolume;
	}

	public String getRegularMarketDayLow ()
	{
		return regularMarketDayLow;
	}

	public void setRegularMarketDayLow (String regularMarketDayLow)
	{
		this.regularMarketDayLow = regularMarketDayLow;
	}

	public String getFullExchangeName ()
	{
		return fullExchangeName;
	}

	public void setFullExchangeName (String fullExchangeName)
	{
		this.fullExchangeName = fullExchangeName;
	}

	public String getRegularMarketChangePercent ()
	{
		return regularMarketChangePercent;
	}

	public void setRegularMarketChangePercent (String regularMarketChangePercent)
	{
		this.regularMarketChangePercent = regularMarketChangePercent;
	}

	public String getQuoteSourceName ()
	{
		return quoteSourceName;
	}

	public void setQuoteSourceName (String quoteSourceName)
	{
		this.quoteSourceName = quoteSourceName;
	}

	public String getAsk ()
	{
		return ask;
	}

	public void setAsk (String ask)
	{
		this.ask = ask;
	}

	public String getRegularMarketDayHigh ()
	{
		return regularMarketDayHigh;
	}

	public void setRegularMarketDayHigh (String regularMarketDayHigh)
	{
		this.regularMarketDayHigh = regularMarketDayHigh;
	}

	public String getExchangeTimezoneName ()
	{
		return exchangeTimezoneName;
	}

	public void setExchangeTimezoneName (String exchangeTimezoneName)
	{
		this.exchangeTimezoneName = exchangeTimezoneName;
	}

	public String getRegularMarketOpen ()
	{
		return regularMarketOpen;
	}

	public void setRegularMarketOpen (String regularMarketOpen)
	{
		this.regularMarketOpen = regularMarketOpen;
	}

	public String getRegularMarketPreviousClose ()
	{
		return regularMarketPreviousClose;
	}

	public void setRegularMarketPreviousClose (String regularMarketPreviousClose)
	{
		this.regularMarketPreviousClose = regularMarketPreviousClose;
	}

	/**
	 * May be null. parseYOptionsData checks for null before the sign test but hands the value to
	 * formatNumber without a check.
	 */
	public String getRegularMarketChange ()
	{
		return regularMarketChange;
	}

	public void setRegularMarketChange (String regularMarketChange)
	{
		this.regularMarketChange = regularMarketChange;
	}

	public String getCurrency ()
	{
		return currency;
	}

	public void setCurrency (String currency)
	{
		this.currency = currency;
	}

	public String getBid ()
	{
		return bid;
	}

	public void setBid (String bid)
	{
		this.bid = bid;
	}

	public String getMarketCap ()
	{
		return marketCap;
	}

	public void setMarketCap (String marketCap)
	{
		this.marketCap = marketCap;
	}

	/**
	 * Returned as stored, so an absent key gives null.
	 */
	public String getRegularMarketPrice ()
	{
		return regularMarketPrice;
	}

	public void setRegularMarketPrice (String regularMarketPrice)
	{
		this.regularMarketPrice = regularMarketPrice;
	}

	public String getRegularMarketTime ()
	{
		return regularMarketTime;
	}

	public void setRegularMarketTime (String regularMarketTime)
	{
		this.regularMarketTime = regularMarketTime;
	}

	public String getLongName ()
	{
		return longName;
	}

	public void setLongName (String longName)
	{
		this.longName = longName;
	}

	public String getShortName ()
	{
		return shortName;
	}

	public void setShortName (String shortName)
	{
		this.shortName = shortName;
	}

}
