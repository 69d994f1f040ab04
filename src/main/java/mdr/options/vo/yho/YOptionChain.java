/*
 * Gson target for the optionChain object, holding its result array.
 */
package mdr.options.vo.yho;

public class YOptionChain {

	private YResult[] result;

	public YResult[] getResult ()
	{
		return result;
	}

	public void setResult (YResult[] result)
	{
		this.result = result;
	}
	
}
