/*
 * One options block of a Y result, holding call and put quote lists plus expiry and mini-option
 * values as text. parseYOptionsData reads only the calls and puts of the first block.
 */
package mdr.options.vo.yho;

import java.util.List;

import mdr.options.vo.OptionQuote;

public class YOptions {

	private String hasMiniOptions;

	private String expirationDate;

	/**
	 * Gson fills these lists straight into OptionQuote, so its field names must match the JSON
	 * keys.
	 */
	private List<OptionQuote> puts;
	
	private List<OptionQuote> calls;

	public String getHasMiniOptions ()
	{
		return hasMiniOptions;
	}

	public void setHasMiniOptions (String hasMiniOptions)
	{
		this.hasMiniOptions = hasMiniOptions;
	}

	public String getExpirationDate ()
	{
		return expirationDate;
	}

	public void setExpirationDate (String expirationDate)
	{
		this.expirationDate = expirationDate;
	}

	public List<OptionQuote> getPuts() {
		return puts;
	}

	public void setPuts(List<OptionQuote> puts) {
		this.puts = puts;
	}

	public List<OptionQuote> getCalls() {
		return calls;
	}

	public void setCalls(List<OptionQuote> calls) {
		this.calls = calls;
	}

	@Override
	public String toString()
	{
		return "ClassPojo [hasMiniOptions = "+hasMiniOptions+", expirationDate = "+expirationDate+", puts = "+puts+", calls = "+calls+"]";
	}
	
}
