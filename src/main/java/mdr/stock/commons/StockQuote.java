package mdr.stock.commons;

/**
 * A watchlist entry, e.g. "NYSE:BAC"; the list shows its symbol.
 */
public class StockQuote {

	private final String symbol;

	public StockQuote(String symbol) {
		this.symbol = symbol;
	}

	public String getSymbol() {
		return symbol;
	}

	@Override
	public String toString() {
		return symbol;
	}
}
