/*
 * Tests OptionsUtil's Yahoo and Google chain fetchers against the local finance server, along with
 * crumb renewal, OptionsUtil.main and Util.formatNumber. begin starts the server and the paused
 * task executor before each test.
 */
package mdr.options.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import mdr.options.Screens;
import mdr.options.vo.Expiry;
import mdr.options.vo.OptionChainResponse;
import mdr.options.vo.OptionQuote;
import mdr.stock.commons.Util;
import stubs.FinanceServer;

@RunWith(RobolectricTestRunner.class)
public class OptionsUtilTest {

	@Before
	public void begin() throws Exception {
		Screens.begin();
	}

	@Test
	public void yahooChainForPrefixedSymbolAndChosenExpiry() {
		OptionChainResponse r = OptionsUtil.getOptionData("NYSE:BAC", null);
		// Yahoo expiries keep the seconds text, and Expiry.toString prints the second one in UTC
		// as "Feb 19, 2027".
		assertEquals("1799971200", r.getExpirations().get(0).getMsExpiryStr());
		assertEquals("Feb 19, 2027", r.getExpirations().get(1).toString());
		assertEquals(3, r.getCalls().size());
		OptionQuote put = r.getPuts().get(1);
		// The Yahoo keys lastPrice, change, bid, ask, volume and openInterest fill the same fields
		// as the Google keys.
		assertEquals("44 1.02 0.15 0.99 1.05 2250 16640", String.join(" ", put.getStrike(), put.getP(), put.getC(), put.getB(), put.getA(), put.getVol(), put.getOi()));
		assertEquals("BAC", r.getUnderlying_id());
		assertEquals("44.21", r.getUnderlying_price());
		// The change and its percent arrive together as one text.
		assertEquals("-0.36(-0.81%)", r.getUnderlying_change());
		assertTrue(r.isUnderlying_negative());

		// An unprefixed symbol plus a chosen expiry fetches that date's chain, whose first call
		// has strike 44.
		r = OptionsUtil.getOptionData("BAC", r.getExpirations().get(1));
		assertEquals("44", r.getCalls().get(0).getStrike());
		assertEquals("1.86", r.getCalls().get(0).getP());
		assertFalse(OptionsUtil.getOptionData("NASDAQ:AAPL", null).isUnderlying_negative());
	}

	@Test
	public void yahooParseOfMissingPartsIsNull() {
		// Null, text that is not JSON, an empty result array and a result with empty options each
		// give null rather than an exception.
		assertNull(OptionsUtil.parseYOptionsData(null));
		assertNull(OptionsUtil.parseYOptionsData("not json"));
		assertNull(OptionsUtil.parseYOptionsData("{\"optionChain\":{\"result\":[]}}"));
		assertNull(OptionsUtil.parseYOptionsData("{\"optionChain\":{\"result\":[{\"expirationDates\":[1],\"options\":[]}]}}"));
		// An unknown symbol also gives null.
		assertNull(OptionsUtil.getOptionData("NYSE:NOPE", null));
	}

	@Test
	public void refusedCrumbIsRenewed() {
		assertEquals(3, OptionsUtil.getOptionData("NYSE:BAC", null).getCalls().size());
		// The test expects the fetch after FinanceServer.forget to succeed again with three calls,
		// which it calls a renewed crumb.
		FinanceServer.forget();
		assertEquals(3, OptionsUtil.getOptionData("NYSE:BAC", null).getCalls().size());
	}

	@Test
	public void googleChainWithExpiry() {
		// The second expiry from a first Google fetch is passed back in to fetch that date's
		// chain.
		Expiry second = OptionsUtil.getGOptionData("NYSE:BAC", null).getExpirations().get(1);
		OptionChainResponse r = OptionsUtil.getGOptionData("NYSE:BAC", second);
		assertEquals("Feb 19, 2027", r.getExpiry().toString());
		assertEquals("44", r.getCalls().get(0).getStrike());
		assertEquals("-0.22", r.getCalls().get(0).getC());
		// "chr" is the Google change style for a fall, and it goes with the negative change above.
		assertEquals("chr", r.getCalls().get(0).getCs());
		assertEquals("6105", r.getPuts().get(1).getOi());
		assertEquals("44.21", r.getUnderlying_price());
	}

	@Test
	public void mainPrintsNull() {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// System.out is swapped to capture what main prints, and it is restored in finally even if
		// main throws.
		System.setOut(new PrintStream(printed));
		try {
			OptionsUtil.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		assertEquals("null", printed.toString().trim());
	}

	@Test
	public void formatNumberGivesTwoDecimalsOrTheTextAsIs() {
		assertEquals("-0.10", Util.formatNumber("-0.1"));
		// 0.8512 rounds to two decimals as 0.85.
		assertEquals("0.85", Util.formatNumber("0.8512"));
		// "-" does not parse as a number, so it comes back unchanged.
		assertEquals("-", Util.formatNumber("-"));
		// trim on null throws inside the try, so the catch returns the input, null.
		assertNull(Util.formatNumber(null));
	}
}
