package stubserver;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The site's own pages that the app opens in WebView_Activity (FAQ and help, the social and company
 * pages, a bill), written for this project's stand-in backend: plain HTML made from the store.
 * Each site address of GetAllURLInfoMob that the seed leaves empty points at one of them.
 */
class SitePages {

	/** The site addresses of siteUrls that name a page. */
	static final String[] KEYS = { "FAQ", "HelpUrl", "PdfBillUrl", "FacebookUrl", "TwitterUrl", "YoutubeUrl", "CompanyUrl", "PaymentExternalUrl" };

	/** Points each empty page address at this server's page of that name (root ends in "/"). */
	static void fill(JSONObject urls, String root) {
		for (String key : KEYS) {
			if (urls.optString(key).isEmpty()) Store.put(urls, key, root + "pages/" + key);
		}
	}

	/** The address of the account's bill page, which the log in reply hands out as ExternalPaymentLink. */
	static String billLink(Store s, String accountNumber) {
		return urls(s).optString("BaseURL") + "pages/Bill?AccountNumber=" + accountNumber;
	}

	static JSONObject urls(Store s) {
		return s.data.optJSONObject("siteUrls").optJSONObject("objGetURLInfo");
	}

	/** The page of that name: the FAQ, the bill of the account asked (plainly or in EncQuery), or a page naming the site. */
	static String page(String name, String rawQuery, Store s) throws Exception {
		if (!name.equals("Bill") && !java.util.Arrays.asList(KEYS).contains(name)) return null;
		Map<String, String> q = StubServer.parseQuery(rawQuery);
		StringBuilder body = new StringBuilder();
		if (name.equals("FAQ") || name.equals("HelpUrl")) {
			body.append("<h1>Frequently asked questions</h1>");
			JSONArray faqs = s.list("faqs");
			for (int i = 0; i < faqs.length(); i++) {
				body.append("<h3>").append(esc(faqs.getJSONObject(i).optString("Question"))).append("</h3><p>")
						.append(esc(faqs.getJSONObject(i).optString("Answer"))).append("</p>");
			}
		} else if (name.equals("Bill") || name.equals("PdfBillUrl")) {
			if (q.containsKey("EncQuery")) q = StubServer.parseQuery(StubServer.decrypt(q.get("EncQuery"), StubServer.key));
			JSONArray lines = BillingOps.billLines(s, q.get("AccountNumber"));
			if (lines.length() == 0) return null;
			body.append("<h1>Bill of account ").append(esc(q.get("AccountNumber"))).append("</h1><table>");
			for (int i = 0; i < lines.length(); i++) {
				body.append("<tr><td>").append(esc(lines.getJSONObject(i).optString("HeaderName"))).append("</td><td>")
						.append(esc(lines.getJSONObject(i).optString("Value"))).append("</td></tr>");
			}
			body.append("</table>");
		} else {
			body.append("<h1>").append(esc(name.replace("Url", ""))).append("</h1><p>Customer service: ")
					.append(esc(urls(s).optString("CustomerServiceNumber"))).append("</p>");
		}
		return "<html><body>" + body + "</body></html>";
	}

	static String esc(String text) {
		return String.valueOf(text).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
