package stubserver;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in backend code written for this project: the Service service (service requests: move in,
 * move out, transfer and the others of service.json) and the USPSService address check. Requests
 * are kept in "serviceRequests" with every field sent. A request may not be scheduled on a
 * holiday (service.json "holidays", month and day, every year) or a past day. The
 * address check knows the zip codes of lookups.json.
 */
public class ServiceOps {

	static final DateTimeFormatter MDY = DateTimeFormatter.ofPattern("MM/dd/yyyy", Locale.US);

	public static void register() {
		StubServer.register("Service", "GetServiceRequestMob", ServiceOps::serviceRequest);
		StubServer.register("Service", "GetSetServiceRequestPreLoginMob", ServiceOps::preLogin);
		StubServer.register("Service", "SetServiceRequestMob", (q, s) -> submit(q, s, "1".equals(str(q, "IsPreLogin"))));
		StubServer.register("Service", "GetRelationshipMob", (q, s) -> s.list("relationships").toString());
		StubServer.register("Service", "GetHomeTypeMob", (q, s) -> s.list("homeTypes").toString());
		StubServer.register("USPSService", "ValidateAndGetAddress", ServiceOps::validateAddress);
	}

	static String str(Map<String, String> q, String key) {
		String v = q.get(key);
		return v == null ? "" : v.trim();
	}

	/** The holidays of the coming year (from today), as MM/dd/yyyy. */
	static JSONArray holidays(Store s) {
		LocalDate today = LocalDate.now();
		JSONArray rows = new JSONArray(), all = s.list("holidays");
		for (int y = today.getYear(); y <= today.getYear() + 1; y++) {
			for (int i = 0; i < all.length(); i++) {
				JSONObject h = all.optJSONObject(i);
				LocalDate d = LocalDate.of(y, h.optInt("Month"), h.optInt("Day"));
				if (d.isBefore(today) || d.isAfter(today.plusYears(1))) continue;
				rows.put(Store.put(Store.put(new JSONObject(), "HolidayDate", d.format(MDY)), "HolidayName", h.optString("Name")));
			}
		}
		return rows;
	}

	/** GetServiceRequestMob: the account's customer (to fill the form), the reasons, today and the holidays. */
	static Object serviceRequest(Map<String, String> q, Store s) {
		JSONObject acc = s.find("accounts", "AccountNumber", str(q, "AccountNumber"));
		JSONObject user = acc == null ? null : s.find("users", "UserId", acc.optString("UserId"));
		JSONArray rows = new JSONArray();
		if (user == null) return rows.toString();
		LocalDateTime now = LocalDateTime.now();
		JSONObject r = new JSONObject();
		Store.put(r, "AccountNumber", acc.optString("AccountNumber"));
		Store.put(r, "FirstName", user.optString("FirstName"));
		Store.put(r, "MiddleName", user.optString("MiddleName"));
		Store.put(r, "LastName", user.optString("LastName"));
		Store.put(r, "HomePhone", user.optString("HomePhone"));
		Store.put(r, "BusinessPhone", user.optString("Phone"));
		Store.put(r, "EmailId", user.optString("Email"));
		Store.put(r, "RequestDate", now.format(MDY));
		Store.put(r, "RequestTime", now.format(DateTimeFormatter.ofPattern("hh:mm a", Locale.US)));
		Store.put(r, "ReasonList", s.list("serviceReasons"));
		Store.put(r, "HolidayList", holidays(s));
		return rows.put(r).toString();
	}

	/** GetSetServiceRequestPreLoginMob: without a Reason the list of reasons; with one, the pre-login send of a request. */
	static Object preLogin(Map<String, String> q, Store s) {
		if (str(q, "Reason").isEmpty()) return s.list("serviceReasons").toString();
		return submit(q, s, true);
	}

	/** The first MM/dd/yyyy date of the text, or null. */
	static LocalDate firstDate(String text) {
		Matcher m = Pattern.compile("(\\d{1,2})/(\\d{1,2})/(\\d{4})").matcher(text);
		if (!m.find()) return null;
		try {
			return LocalDate.of(Integer.parseInt(m.group(3)), Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)));
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * SetServiceRequestMob (before login when its IsPreLogin is 1, as the general form sends it, and
	 * the pre-login send): after login the account must exist; before
	 * login the utility account number, when given, must name one. The date asked (MovingInDate,
	 * else MovingOutDate, else DateTime: the forms send today's date as DateTime) must not be a holiday nor past. The request
	 * is kept with a reference number and a copy goes to the account's Sent folder.
	 */
	static Object submit(Map<String, String> q, Store s, boolean preLogin) {
		JSONObject acc;
		if (preLogin) {
			String utility = str(q, "UtilityAccountNumber").isEmpty() ? str(q, "ServiceAccountNumber") : str(q, "UtilityAccountNumber");
			acc = utility.isEmpty() ? null : s.find("accounts", "UtilityAccountNumber", utility);
			if (!utility.isEmpty() && acc == null) return UserLoginOps.status("No account matches that account number.", "0").toString();
		} else {
			acc = s.find("accounts", "AccountNumber", str(q, "AccountNumber"));
			if (acc == null) return UserLoginOps.status("The account was not found.", "0").toString();
		}
		String reason = str(q, "Reason");
		if (reason.isEmpty()) return UserLoginOps.status("Choose a reason.", "0").toString();
		LocalDate day = null;
		for (String k : new String[] { "MovingInDate", "MovingOutDate", "DateTime" }) if (day == null) day = firstDate(str(q, k));
		if (day != null) {
			if (day.isBefore(LocalDate.now())) return UserLoginOps.status("The date asked for has passed.", "0").toString();
			JSONArray hol = s.list("holidays");
			for (int i = 0; i < hol.length(); i++) {
				JSONObject h = hol.optJSONObject(i);
				if (h.optInt("Month") == day.getMonthValue() && h.optInt("Day") == day.getDayOfMonth())
					return UserLoginOps.status(day.format(MDY) + " is a holiday (" + h.optString("Name") + "). Choose another day.", "0").toString();
			}
		}
		String ref = "SR" + s.nextId("serviceRequest");
		JSONObject r = new JSONObject();
		for (Map.Entry<String, String> e : q.entrySet()) Store.put(r, e.getKey(), e.getValue());
		Store.put(r, "ReferenceNumber", ref);
		Store.put(r, "ScheduledDate", day == null ? "" : day.format(MDY));
		s.list("serviceRequests").put(r);
		if (acc != null) {
			JSONObject user = s.find("users", "UserId", acc.optString("UserId"));
			JSONObject m = ConnectMeOps.newMessage(s, acc.optString("AccountNumber"), "8", reason + " (" + ref + ")");
			ConnectMeOps.addToThread(m, user == null ? str(q, "FromEMail") : user.optString("Email"), "service@city.example",
					str(q, "MessageBody"), "true", str(q, "AttachmentName"));
			Store.put(m, "IsRead", "true");
		}
		return UserLoginOps.status("Your " + reason + " request has been received" + (day == null ? "" : " for " + day.format(MDY))
				+ ". Its reference number is " + ref + ".", "1").toString();
	}

	/**
	 * ValidateAndGetAddress: a known zip code gives the address back with its city and state name
	 * (the street upper-cased, as postal addresses are written); a city sent that is not the zip
	 * code's is an error. An unknown zip code answers empty City, State and Zip.
	 */
	static Object validateAddress(Map<String, String> q, Store s) {
		JSONObject zip = s.find("zipCodes", "ZipCode", str(q, "Zip"));
		JSONObject r = new JSONObject();
		boolean ok = zip != null && !str(q, "Address1").isEmpty()
				&& (str(q, "City").isEmpty() || str(q, "City").equalsIgnoreCase(zip.optString("CityName")));
		Store.put(r, "Address1", str(q, "Address1").toUpperCase(Locale.US));
		Store.put(r, "Address2", str(q, "Address2").toUpperCase(Locale.US));
		Store.put(r, "City", ok ? zip.optString("CityName") : "");
		Store.put(r, "State", ok ? zip.optString("State") : "");
		Store.put(r, "StateCode", ok ? zip.optString("StateCode") : "");
		Store.put(r, "Zip", ok ? zip.optString("ZipCode") : "");
		Store.put(r, "Error", ok ? "" : zip == null ? "The zip code was not found." : str(q, "Address1").isEmpty() ? "Enter the street address." : "The city does not match the zip code.");
		return new JSONArray().put(r).toString();
	}
}
