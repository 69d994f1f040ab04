/*
 * Root Gson target for the Y options JSON. parseYOptionsData treats a null optionChain as no data.
 */
package mdr.options.vo.yho;

public class YOptionChainResponse {

	private YOptionChain optionChain;

	public YOptionChain getOptionChain () {
		return optionChain;
	}

	public void setOptionChain (YOptionChain optionChain) {
		this.optionChain = optionChain;
	}

	@Override
	public String toString()
	{
		return "YOptionChainResponse [optionChain = "+optionChain+"]";
	}
	
}
