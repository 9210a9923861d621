package stubserver;

import org.json.JSONObject;

/**
 * Test helper written for this project: the stand-in backend's whole reply to one operation,
 * {"<Operation>Result": result}, as StubServer.serve answers it, without HTTP. The parser tests
 * read it, so they fail when the stand-in and a parser drift apart.
 */
public class StubReplies {

	/** The reply of service/operation over the store, to the query given as key, value, key, value... */
	public static String reply(Store store, String service, String operation, String... keysAndValues) throws Exception {
		synchronized (StubServer.class) {
			if (StubServer.OPS.isEmpty()) {
				for (String name : StubServer.SERVICES) {
					Class.forName(name).getMethod("register").invoke(null);
				}
			}
		}
		String query = "";
		for (int i = 0; i < keysAndValues.length; i += 2) {
			query += (i == 0 ? "" : "&") + keysAndValues[i] + "=" + java.net.URLEncoder.encode(keysAndValues[i + 1], "UTF-8");
		}
		Object result = StubServer.OPS.get(service + "/" + operation).handle(StubServer.parseQuery(query), store);
		return new JSONObject().put(operation + "Result", result == null ? JSONObject.NULL : result).toString();
	}
}
