package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

/**
 * Stand-in for the app's web backend, written for this project (no real backend can be had here).
 * It listens on 127.0.0.1 only. A post to ".../<Service>.svc/<Operation>" carries
 * {"EncType":"A","EncQuery":<AES text>}; the query is decrypted the way the app's
 * DataEncryptDecrypt encrypts it (AES/CBC/PKCS5Padding, the key serving as key and IV, Base64),
 * read as key=value&..., handed to the registered operation, and its result is answered as
 * {"<Operation>Result": result}. Other paths (the geocoding API, the thermostat gateway) are
 * registered as plain paths. State lives in one Store, changed in memory only.
 */
public class StubServer {

	/** One backend operation: reads the decrypted parameters and the store, answers the result. */
	public interface Operation {
		Object handle(Map<String, String> query, Store store) throws Exception;
	}

	/** A plain HTTP path (not a .svc operation): gets the query string and the body, answers the whole reply. */
	public interface PathHandler {
		String handle(String query, String body, Store store) throws Exception;
	}

	/** The operation groups; each class registers its operations in a static register(). */
	static final String[] SERVICES = {
			"stubserver.UserLoginOps", "stubserver.UserAccountOps", "stubserver.BillingOps", "stubserver.UsageOps",
			"stubserver.ConnectMeOps", "stubserver.OutageOps", "stubserver.ServiceOps", "stubserver.EfficiencyOps",
			"stubserver.SmartOps" };

	/** The key the app encrypts with (Constant.EncryptDecryptKey). */
	public static String key = "YOUR_16_CHAR_KEY";

	static final Map<String, Operation> OPS = new TreeMap<String, Operation>(String.CASE_INSENSITIVE_ORDER);
	static final Map<String, PathHandler> PATHS = new TreeMap<String, PathHandler>(String.CASE_INSENSITIVE_ORDER);

	public static void register(String service, String operation, Operation op) {
		OPS.put(service + "/" + operation, op);
	}

	public static void registerPath(String path, PathHandler handler) {
		PATHS.put(path, handler);
	}

	private final HttpServer server;
	public final Store store;

	private StubServer(HttpServer server, Store store) {
		this.server = server;
		this.store = store;
	}

	public int port() {
		return server.getAddress().getPort();
	}

	/** The base URL the app's Constant.BASE_URLlocal is set to. */
	public String baseUrl() {
		return "http://127.0.0.1:" + port() + "/portalservice/";
	}

	public void stop() {
		server.stop(0);
	}

	/** Starts on 127.0.0.1:port (0 picks a free port) over a fresh store loaded from the seed folder. */
	public static synchronized StubServer start(int port) throws Exception {
		if (OPS.isEmpty()) {
			for (String name : SERVICES) {
				try {
					Class.forName(name).getMethod("register").invoke(null);
				} catch (ClassNotFoundException e) {
					System.err.println("stub server: no " + name);
				}
			}
		}
		final Store store = Store.load();
		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", exchange -> serve(exchange, store));
		http.start();
		// Files the app attaches are posted to this server's Upload.ashx (ConnectMeOps.upload).
		JSONObject urls = store.data.optJSONObject("siteUrls") == null ? null : store.data.optJSONObject("siteUrls").optJSONObject("objGetURLInfo");
		if (urls != null && urls.optString("UploadURL").isEmpty()) urls.put("UploadURL", "http://127.0.0.1:" + http.getAddress().getPort() + "/portalservice/Upload.ashx");
		// The site's own pages (the bill sample before registration) are under this server's root.
		if (urls != null && urls.optString("BaseURL").isEmpty()) urls.put("BaseURL", "http://127.0.0.1:" + http.getAddress().getPort() + "/");
		if (urls != null) SitePages.fill(urls, "http://127.0.0.1:" + http.getAddress().getPort() + "/");
		return new StubServer(http, store);
	}

	private static void serve(HttpExchange exchange, Store store) {
		int status = 200;
		String reply;
		try {
			String path = exchange.getRequestURI().getPath();
			if (path.startsWith("/pages/") || path.startsWith("/images/")) {
				servePage(exchange, path, store);
				return;
			}
			String body = read(exchange.getRequestBody());
			PathHandler handler = null;
			for (Map.Entry<String, PathHandler> e : PATHS.entrySet()) {
				if (path.endsWith(e.getKey())) handler = e.getValue();
			}
			int svc = path.indexOf(".svc/");
			if (handler == null && svc >= 0) {
				String service = path.substring(path.lastIndexOf('/', svc) + 1, svc);
				String operation = path.substring(svc + 5);
				Operation op = OPS.get(service + "/" + operation);
				// The reply is named after the operation as registered, whatever case the app posts it in.
				String registered = ((TreeMap<String, Operation>) OPS).ceilingKey(service + "/" + operation);
				if (op != null) operation = registered.substring(registered.indexOf('/') + 1);
				if (op == null) {
					status = 404;
					reply = "{\"error\":\"no operation " + service + "/" + operation + "\"}";
				} else {
					Map<String, String> query = parseQuery(decrypt(new JSONObject(body).optString("EncQuery"), key));
					Object result;
					synchronized (store) {
						result = op.handle(query, store);
					}
					reply = new JSONObject().put(operation + "Result", result == null ? JSONObject.NULL : result).toString();
				}
			} else {
				if (handler == null) {
					status = 404;
					reply = "{\"error\":\"no path " + path + "\"}";
				} else {
					synchronized (store) {
						reply = handler.handle(exchange.getRequestURI().getRawQuery(), body, store);
					}
				}
			}
		} catch (Exception e) {
			status = 500;
			reply = "{\"error\":" + JSONObject.quote(String.valueOf(e)) + "}";
		}
		try {
			byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
			exchange.sendResponseHeaders(status, bytes.length);
			OutputStream out = exchange.getResponseBody();
			out.write(bytes);
			out.close();
		} catch (Exception ignored) {
			exchange.close();
		}
	}

	/** The site's pages (SitePages) and its pictures (seed/images/). */
	private static void servePage(HttpExchange exchange, String path, Store store) throws Exception {
		byte[] bytes = null;
		int status = 200;
		String type = "text/html; charset=utf-8";
		File picture = new File(System.getProperty("stub.seed", "stubs/server/seed"), path.substring(1));
		if (path.startsWith("/images/") && picture.isFile()) {
			bytes = Files.readAllBytes(picture.toPath());
			type = "image/png";
		} else if (path.startsWith("/pages/")) {
			String page;
			synchronized (store) {
				page = SitePages.page(path.substring(7), exchange.getRequestURI().getRawQuery(), store);
			}
			bytes = page == null ? null : page.getBytes(StandardCharsets.UTF_8);
		}
		if (bytes == null) {
			status = 404;
			bytes = ("no page " + path).getBytes(StandardCharsets.UTF_8);
		}
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}

	static String read(InputStream in) throws Exception {
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		byte[] b = new byte[8192];
		for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
		return new String(buf.toByteArray(), StandardCharsets.UTF_8);
	}

	/** The reverse of the app's DataEncryptDecrypt.Encrypt. */
	public static String decrypt(String base64, String key) throws Exception {
		if (base64 == null || base64.isEmpty()) return "";
		byte[] k = key.getBytes(StandardCharsets.UTF_8);
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(k, "AES"), new IvParameterSpec(k));
		return new String(cipher.doFinal(Base64.getDecoder().decode(base64)), StandardCharsets.UTF_8);
	}

	/** "a=1&b=x+y" to {a=1, b=x y}; the app URL-encodes each value. */
	public static Map<String, String> parseQuery(String query) throws Exception {
		Map<String, String> map = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
		if (query == null || query.isEmpty()) return map;
		for (String pair : query.split("&")) {
			int eq = pair.indexOf('=');
			if (eq < 0) map.put(pair, "");
			else map.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
		}
		return map;
	}

	/** Runs the server on the port given (default 8089) until the process is stopped. */
	public static void main(String[] args) throws Exception {
		StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
		System.out.println("stub server on " + s.baseUrl());
	}
}
