/*
 * Finance server replacement, for tests and the start only: stands in for Yahoo's cookie, crumb,
 * options and chart addresses and Google's option chain, on the JDK's HttpServer. Every answer is
 * computed from the request and stubs/data/finance.json, whose quotes are
 * [strike, lastPrice, change, bid, ask, volume, openInterest].
 */
package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Serves finance JSON built from stubs/data/finance.json over the JDK HttpServer, with every
 * request going through handle. The session order is: get a cookie from "/", trade it at getcrumb
 * for a crumb, then send that crumb on /v7 and /v8 calls. Issued cookies and crumbs live in shared
 * static sets, and forget clears them. Unlike the real services, prices come from a fixed file
 * rather than live markets, and the Google option chain needs no cookie or crumb.
 */
public class FinanceServer {

	private static final String[] YAHOO_KEYS = {"strike", "lastPrice", "change", "bid", "ask", "volume", "openInterest"};
	private static final String[] GOOGLE_KEYS = {"strike", "p", "c", "b", "a", "vol", "oi"};

	private static final Set<String> cookies = ConcurrentHashMap.newKeySet();
	private static final Set<String> crumbs = ConcurrentHashMap.newKeySet();
	private static JsonObject data;

	/**
	 * Starts the server on a free port and points finance.host at it, unless finance.host is
	 * already set: the app reads that address once, so one server serves the whole JVM.
	 */
	public static synchronized void start() throws IOException {
		if (System.getProperty("finance.host") == null) {
			System.setProperty("finance.host", "http://127.0.0.1:" + start(0));
		}
	}

	/**
	 * Forgets every cookie and crumb it gave, so the next request with them is refused.
	 */
	public static void forget() {
		cookies.clear();
		crumbs.clear();
	}

	public static void main(String[] args) throws IOException {
		System.out.println("finance.host=http://127.0.0.1:" + start(args.length > 0 ? Integer.parseInt(args[0]) : 8099));
	}

	private static int start(int port) throws IOException {
		data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/data/finance.json")), StandardCharsets.UTF_8)).getAsJsonObject();
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", FinanceServer::handle);
		server.start();
		return server.getAddress().getPort();
	}

	private static void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		Map<String, String> query = query(ex.getRequestURI().getRawQuery());
		String q = query.getOrDefault("q", "");
		String code = path.equals("/finance/option_chain") ? q.substring(q.indexOf(':') + 1) : path.substring(path.lastIndexOf('/') + 1);
		JsonObject stock = data.has(code) ? data.getAsJsonObject(code) : null;
		if (path.equals("/")) {
			String cookie = "B=" + UUID.randomUUID();
			cookies.add(cookie);
			ex.getResponseHeaders().add("Set-Cookie", cookie + "; path=/");
			send(ex, 200, "");
		} else if (path.equals("/v1/test/getcrumb")) {
			if (cookies.contains(ex.getRequestHeaders().getFirst("Cookie"))) {
				String crumb = UUID.randomUUID().toString().replace("-", "").substring(0, 11);
				crumbs.add(crumb);
				send(ex, 200, crumb);
			} else {
				send(ex, 401, "");
			}
		} else if ((path.startsWith("/v7/") || path.startsWith("/v8/")) && !crumbs.contains(query.get("crumb"))) {
			send(ex, 401, "{\"finance\":{\"error\":{\"code\":\"Unauthorized\",\"description\":\"Invalid Crumb\"}}}");
		} else if (path.startsWith("/v7/finance/options/")) {
			send(ex, 200, "{\"optionChain\":{\"result\":[" + (stock == null ? "" : yahooOptions(code, stock, query.get("date"))) + "]}}");
		} else if (path.startsWith("/v8/finance/chart/")) {
			// Every chart query parameter other than the crumb is ignored, so the requested
			// interval and range change nothing. Yahoo's chart endpoint answers per the requested
			// interval and range.
			send(ex, 200, "{\"chart\":{\"result\":[" + (stock == null ? "" : chart(stock)) + "]}}");
		} else if (path.equals("/finance/option_chain")) {
			send(ex, 200, stock == null ? "{}" : googleChain(code, stock, query).toString());
		} else {
			send(ex, 404, "");
		}
	}

	private static JsonObject yahooOptions(String code, JsonObject stock, String date) {
		JsonObject result = new JsonObject();
		result.addProperty("underlyingSymbol", code);
		JsonArray dates = new JsonArray();
		JsonArray options = new JsonArray();
		for (JsonElement e : stock.getAsJsonArray("expiries")) {
			JsonObject expiry = e.getAsJsonObject();
			dates.add(expiry.get("date"));
			if (date == null ? options.size() == 0 : date.equals(expiry.get("date").getAsString())) {
				JsonObject option = new JsonObject();
				option.add("expirationDate", expiry.get("date"));
				option.add("calls", quotes(expiry.getAsJsonArray("calls"), YAHOO_KEYS));
				option.add("puts", quotes(expiry.getAsJsonArray("puts"), YAHOO_KEYS));
				options.add(option);
			}
		}
		JsonObject quote = new JsonObject();
		quote.add("regularMarketPrice", stock.get("price"));
		quote.add("regularMarketChange", stock.get("change"));
		quote.add("regularMarketChangePercent", stock.get("changePercent"));
		result.add("expirationDates", dates);
		result.add("quote", quote);
		result.add("options", options);
		return result;
	}

	private static JsonObject googleChain(String code, JsonObject stock, Map<String, String> query) {
		JsonObject chain = new JsonObject();
		JsonArray expirations = new JsonArray();
		for (JsonElement e : stock.getAsJsonArray("expiries")) {
			JsonObject expiry = e.getAsJsonObject();
			LocalDate day = LocalDate.ofEpochDay(expiry.get("date").getAsLong() / 86400);
			JsonObject ymd = new JsonObject();
			ymd.addProperty("y", day.getYear());
			ymd.addProperty("m", day.getMonthValue());
			ymd.addProperty("d", day.getDayOfMonth());
			expirations.add(ymd);
			boolean asked = String.valueOf(day.getDayOfMonth()).equals(query.get("expd"))
					&& String.valueOf(day.getMonthValue()).equals(query.get("expm"))
					&& String.valueOf(day.getYear()).equals(query.get("expy"));
			if (!chain.has("expiry") || asked) {
				chain.add("expiry", ymd);
				chain.add("calls", quotes(expiry.getAsJsonArray("calls"), GOOGLE_KEYS));
				chain.add("puts", quotes(expiry.getAsJsonArray("puts"), GOOGLE_KEYS));
			}
		}
		chain.add("expirations", expirations);
		chain.addProperty("underlying_id", code);
		chain.add("underlying_price", stock.get("price"));
		return chain;
	}

	private static JsonArray quotes(JsonArray rows, String[] keys) {
		JsonArray quotes = new JsonArray();
		for (JsonElement row : rows) {
			JsonObject quote = new JsonObject();
			for (int i = 0; i < keys.length; i++) {
				quote.add(keys[i], row.getAsJsonArray().get(i));
			}
			if (keys == GOOGLE_KEYS) {
				quote.addProperty("cs", row.getAsJsonArray().get(2).getAsDouble() < 0 ? "chr" : "chg");
			}
			quotes.add(quote);
		}
		return quotes;
	}

	private static JsonObject chart(JsonObject stock) {
		JsonArray closes = stock.getAsJsonArray("closes");
		JsonArray timestamps = new JsonArray();
		for (int i = 0; i < closes.size(); i++) {
			// The timestamps are made up, one per close and 1800 seconds apart from the stock's
			// open. For example, an open of 1000 with three closes gives 1000, 2800 and 4600.
			timestamps.add(stock.get("open").getAsLong() + i * 1800L);
		}
		JsonObject quote = new JsonObject();
		quote.add("close", closes);
		JsonArray quoteList = new JsonArray();
		quoteList.add(quote);
		JsonObject indicators = new JsonObject();
		indicators.add("quote", quoteList);
		JsonObject result = new JsonObject();
		result.add("timestamp", timestamps);
		result.add("indicators", indicators);
		return result;
	}

	private static Map<String, String> query(String raw) {
		Map<String, String> params = new HashMap<>();
		if (raw != null) {
			for (String pair : raw.split("&")) {
				String[] kv = pair.split("=", 2);
				params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
			}
		}
		return params;
	}

	private static void send(HttpExchange ex, int status, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}
}
