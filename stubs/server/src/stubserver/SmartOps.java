package stubserver;

import java.security.SecureRandom;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Part of the stand-in backend written for this project: the Smart service (the smart home
 * appliances of an account and its gateway thermostats), the EcobeeService service, and the
 * thermostat gateway's two plain paths (TStatData, TStatCmds). Everything is kept in the store
 * (smart.json) and changed in memory only; no device is reached.
 *
 * Appliances: the nine types of "smartApplianceTypes" (1 dishwasher ... 9 water heater), each
 * with the settings the app may change ("Fields"), readings it may not ("Readings"), and the
 * defaults a newly added appliance starts with. An account's appliances are in
 * "smartAppliances" (Added 1 while it is on the account's smart home).
 *
 * Ecobee: a stand-in for the vendor's cloud. RequestPinMob issues a PIN and an authorization
 * code valid 9 minutes; RequestTokenMob turns a live code into an access token (valid one hour)
 * and a refresh token kept for the customer ("ecobeeTokens"); RefreshTokenMob issues a new access
 * token for the customer's refresh token. The other calls need a live access token and act on
 * that customer's thermostats ("ecobeeThermostats"). Temperatures are in tenths of a degree F.
 */
public class SmartOps {

	static final SecureRandom RANDOM = new SecureRandom();
	static final long PIN_MILLIS = 9 * 60 * 1000L, ACCESS_MILLIS = 60 * 60 * 1000L;

	public static void register() {
		StubServer.register("Smart", "GetAppliances", SmartOps::appliances);
		StubServer.register("Smart", "AddAppliances", SmartOps::addAppliances);
		StubServer.register("Smart", "GetSmartHomeMob", SmartOps::readings);
		StubServer.register("Smart", "SetSmartHomeMob", SmartOps::setSettings);
		StubServer.register("Smart", "SetSmartApplianceStatusMob", SmartOps::setStatus);
		StubServer.register("Smart", "GetAccountMob", SmartOps::gatewayThermostats);
		StubServer.register("EcobeeService", "CheckRefreshTokenMob", SmartOps::checkRefreshToken);
		StubServer.register("EcobeeService", "RequestPinMob", SmartOps::requestPin);
		StubServer.register("EcobeeService", "RequestTokenMob", SmartOps::requestToken);
		StubServer.register("EcobeeService", "RefreshTokenMob", SmartOps::refreshToken);
		StubServer.register("EcobeeService", "GetDevicesMob", SmartOps::devices);
		StubServer.register("EcobeeService", "GetThermostatMob", SmartOps::thermostat);
		StubServer.register("EcobeeService", "SetHoldMob", SmartOps::setHold);
		StubServer.register("EcobeeService", "SetPlugMob", SmartOps::setPlug);
		StubServer.register("EcobeeService", "SetPreferencesMob", SmartOps::setPreferences);
		StubServer.registerPath("TStatAppCtl/Service.svc/JSON/TStatData", SmartOps::tstatData);
		StubServer.registerPath("TStatAppCtl/Service.svc/PCT/TStatCmds", SmartOps::tstatCmds);
	}

	static String opt(Map<String, String> q, String key) {
		return q.get(key) == null ? "" : q.get(key).trim();
	}

	/** [{"status": message}], the reply the ecobee and appliance settings screens show. */
	static String status(String message) {
		return new JSONArray().put(Store.put(new JSONObject(), "status", message)).toString();
	}

	// ---- appliances -----------------------------------------------------------------------

	static JSONObject type(Store s, String applianceId) {
		return s.find("smartApplianceTypes", "ApplianceId", applianceId);
	}

	/** The account's appliance of the type, or null. */
	static JSONObject appliance(Store s, String account, String applianceId) {
		JSONArray mine = s.filter("smartAppliances", "AccountNumber", account);
		for (int i = 0; i < mine.length(); i++) {
			if (applianceId.equals(mine.optJSONObject(i).optString("ApplianceId"))) return mine.optJSONObject(i);
		}
		return null;
	}

	/** The account's appliance of the type, made from the type's defaults (not added) when it has none. */
	static JSONObject applianceOrNew(Store s, String account, JSONObject type) throws Exception {
		JSONObject a = appliance(s, account, type.optString("ApplianceId"));
		if (a != null) return a;
		a = new JSONObject();
		Store.put(a, "AccountNumber", account);
		Store.put(a, "ApplianceId", type.optString("ApplianceId"));
		Store.put(a, "UserApplianceId", String.valueOf(s.nextId("userAppliance")));
		Store.put(a, "ModelNumber", type.optString("ModelNumber"));
		Store.put(a, "Added", "0");
		Store.put(a, "Settings", new JSONObject(type.optJSONObject("Defaults").toString()));
		s.list("smartAppliances").put(a);
		return a;
	}

	static boolean isAccount(Store s, String account) {
		return s.find("accounts", "AccountNumber", account) != null;
	}

	/** GetAppliances: the nine appliance types, IsActive 1 for those on the account's smart home. */
	static Object appliances(Map<String, String> q, Store s) {
		String account = opt(q, "AccountNumber");
		JSONArray rows = new JSONArray();
		if (!isAccount(s, account)) return rows.toString();
		JSONArray types = s.list("smartApplianceTypes");
		for (int i = 0; i < types.length(); i++) {
			JSONObject t = types.optJSONObject(i);
			JSONObject a = appliance(s, account, t.optString("ApplianceId"));
			JSONObject r = new JSONObject();
			Store.put(r, "SmartApplianceId", t.optString("ApplianceId"));
			Store.put(r, "ApplianceName", t.optString("ApplianceName"));
			Store.put(r, "IsActive", a != null && "1".equals(a.optString("Added")) ? 1 : 0);
			rows.put(r);
		}
		return rows.toString();
	}

	/** AddAppliances: the account's smart home becomes the types of ApplianceIds (a comma list); the others are taken off. */
	static Object addAppliances(Map<String, String> q, Store s) throws Exception {
		String account = opt(q, "AccountNumber");
		JSONObject r = new JSONObject();
		if (!isAccount(s, account)) {
			Store.put(r, "STATUS", "0");
			Store.put(r, "Message", "The account was not found.");
			return new JSONArray().put(r).toString();
		}
		java.util.Set<String> chosen = new java.util.HashSet<String>();
		for (String id : opt(q, "ApplianceIds").split(",")) if (type(s, id.trim()) != null) chosen.add(id.trim());
		JSONArray types = s.list("smartApplianceTypes");
		for (int i = 0; i < types.length(); i++) {
			JSONObject t = types.optJSONObject(i);
			String id = t.optString("ApplianceId");
			if (chosen.contains(id)) {
				JSONObject a = applianceOrNew(s, account, t);
				Store.put(a, "Added", "1");
				String model = opt(q, "ModelNumber");
				if (!model.isEmpty() && !"null".equalsIgnoreCase(model)) Store.put(a, "ModelNumber", model);
			} else if (appliance(s, account, id) != null) {
				Store.put(appliance(s, account, id), "Added", "0");
			}
		}
		Store.put(r, "STATUS", "1");
		Store.put(r, "Message", "Your appliances have been saved.");
		return new JSONArray().put(r).toString();
	}

	static JSONObject reading(String applianceId, String name, String value) {
		JSONObject r = new JSONObject();
		Store.put(r, "ApplianceId", applianceId);
		Store.put(r, "Name", name);
		Store.put(r, "Value", value);
		return r;
	}

	/** GetSmartHomeMob: the appliance's id, model, settings and readings, one Name/Value row each. */
	static Object readings(Map<String, String> q, Store s) throws Exception {
		String account = opt(q, "AccountNumber");
		JSONObject t = type(s, opt(q, "ApplianceId"));
		JSONArray rows = new JSONArray();
		if (t == null || !isAccount(s, account)) return rows.toString();
		JSONObject a = applianceOrNew(s, account, t);
		String id = t.optString("ApplianceId");
		JSONObject set = a.optJSONObject("Settings");
		rows.put(reading(id, "Appliance", t.optString("ApplianceName")));
		rows.put(reading(id, "UserApplianceId", a.optString("UserApplianceId")));
		rows.put(reading(id, "ModelNumber", a.optString("ModelNumber")));
		JSONArray fields = t.optJSONArray("Fields");
		for (int i = 0; i < fields.length(); i++) rows.put(reading(id, fields.optString(i), set.optString(fields.optString(i))));
		JSONArray read = t.optJSONArray("Readings");
		for (int i = 0; read != null && i < read.length(); i++) rows.put(reading(id, read.optString(i), set.optString(read.optString(i))));
		return rows.toString();
	}

	static boolean isTime(String v) {
		return v.isEmpty() || v.matches("([01]\\d|2[0-3]):[0-5]\\d");
	}

	/** SetSmartHomeMob: saves the settings of the type's Fields that are sent (readings such as RoomTemperature are the device's). */
	static Object setSettings(Map<String, String> q, Store s) {
		JSONObject t = type(s, opt(q, "ApplianceId"));
		JSONObject a = t == null ? null : appliance(s, opt(q, "AccountNumber"), t.optString("ApplianceId"));
		if (a == null || !a.optString("UserApplianceId").equals(opt(q, "UserApplianceId"))) return status("The appliance was not found on your account.");
		if (!isTime(opt(q, "OnTime")) || !isTime(opt(q, "OffTime"))) return status("Enter the times as hh:mm.");
		JSONObject set = a.optJSONObject("Settings");
		JSONArray fields = t.optJSONArray("Fields");
		for (int i = 0; i < fields.length(); i++) {
			String f = fields.optString(i);
			if (q.get(f) != null && !"null".equals(q.get(f))) Store.put(set, f, opt(q, f));
		}
		String model = opt(q, "ModelNumber");
		if (!model.isEmpty() && !"null".equalsIgnoreCase(model)) Store.put(a, "ModelNumber", model);
		return status("Your " + t.optString("ApplianceName").toLowerCase(Locale.US) + " settings have been saved.");
	}

	/** SetSmartApplianceStatusMob: switches the appliance on (Isactive 1) or off; IsShow 1 also puts it on the smart home. */
	static Object setStatus(Map<String, String> q, Store s) throws Exception {
		JSONObject t = type(s, opt(q, "ApplianceId"));
		if (t == null || !isAccount(s, opt(q, "AccountNumber"))) return UserLoginOps.status("The appliance was not found.", "0").toString();
		JSONObject a = applianceOrNew(s, opt(q, "AccountNumber"), t);
		boolean on = "1".equals(opt(q, "Isactive")) || "true".equalsIgnoreCase(opt(q, "Isactive"));
		Store.put(a.optJSONObject("Settings"), "IsActive", on ? "1" : "0");
		if ("1".equals(opt(q, "IsShow"))) Store.put(a, "Added", "1");
		return UserLoginOps.status("The " + t.optString("ApplianceName").toLowerCase(Locale.US) + " is " + (on ? "on." : "off."), "1").toString();
	}

	// ---- gateway thermostats --------------------------------------------------------------

	/** GetAccountMob: the MAC ids of the account's gateway thermostats. */
	static Object gatewayThermostats(Map<String, String> q, Store s) {
		JSONArray mine = s.filter("gatewayThermostats", "AccountNumber", opt(q, "AccountNumber"));
		JSONArray rows = new JSONArray();
		for (int i = 0; i < mine.length(); i++) {
			JSONObject r = new JSONObject();
			Store.put(r, "AccountNumber", mine.optJSONObject(i).optString("AccountNumber"));
			Store.put(r, "ThermoStateMacID", mine.optJSONObject(i).optString("ThermoStateMacID"));
			rows.put(r);
		}
		return rows.toString();
	}

	static JSONObject gateway(Store s, String body) throws Exception {
		String mac = body == null || body.trim().isEmpty() ? "" : new JSONObject(body).optString("mac");
		return s.find("gatewayThermostats", "ThermoStateMacID", mac);
	}

	/** TStatData ({"mac"}): the thermostat's set points, mode and fan as {"TStatRecord":{"TStatDataSet":{"TD":{...}}}}. */
	static String tstatData(String query, String body, Store s) throws Exception {
		JSONObject t = gateway(s, body);
		if (t == null) return Store.put(new JSONObject(), "Error", "Unknown thermostat.").toString();
		JSONObject td = new JSONObject();
		Store.put(td, "MAC", t.optString("ThermoStateMacID"));
		Store.put(td, "COOL", t.optString("COOL"));
		Store.put(td, "HEAT", t.optString("HEAT"));
		Store.put(td, "cMode", t.optInt("cMode"));
		Store.put(td, "FMODE", t.optBoolean("FMODE"));
		Store.put(td, "TEMP", t.optString("RoomTemperature"));
		JSONObject set = Store.put(new JSONObject(), "TD", td);
		return Store.put(new JSONObject(), "TStatRecord", Store.put(new JSONObject(), "TStatDataSet", set)).toString();
	}

	/**
	 * TStatCmds ({"mac","cmds":{"CT":"cool,heat","CO":"00".."03","CF":"00"|"02",...}}): sets the
	 * thermostat's set points (heat below cool), mode (0 off, 1 heat, 2 cool, 3 auto) and fan.
	 */
	static String tstatCmds(String query, String body, Store s) throws Exception {
		JSONObject t = gateway(s, body);
		JSONObject r = new JSONObject();
		JSONObject cmds = t == null ? null : new JSONObject(body).optJSONObject("cmds");
		if (cmds == null) {
			Store.put(r, "Status", "0");
			Store.put(r, "Message", t == null ? "Unknown thermostat." : "No commands sent.");
			return r.toString();
		}
		String[] ct = cmds.optString("CT").split(",");
		int cool, heat, mode;
		try {
			cool = Integer.parseInt(ct[0].trim());
			heat = Integer.parseInt(ct[1].trim());
			mode = Integer.parseInt(cmds.optString("CO", "00"));
		} catch (RuntimeException e) {
			Store.put(r, "Status", "0");
			Store.put(r, "Message", "The commands could not be read.");
			return r.toString();
		}
		if (mode < 0 || mode > 3 || (mode == 3 && heat >= cool)) {
			Store.put(r, "Status", "0");
			Store.put(r, "Message", mode == 3 ? "The heat set point must be below the cool set point." : "Unknown mode.");
			return r.toString();
		}
		Store.put(t, "COOL", String.valueOf(cool));
		Store.put(t, "HEAT", String.valueOf(heat));
		Store.put(t, "cMode", mode);
		Store.put(t, "FMODE", "02".equals(cmds.optString("CF")));
		Store.put(r, "Status", "1");
		Store.put(r, "Message", "The thermostat has been updated.");
		return r.toString();
	}

	// ---- ecobee ---------------------------------------------------------------------------

	static String randomText(int length, String alphabet) {
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < length; i++) b.append(alphabet.charAt(RANDOM.nextInt(alphabet.length())));
		return b.toString();
	}

	static String token() {
		return randomText(32, "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789");
	}

	/** The tokens row of a live access token, or null. */
	static JSONObject access(Store s, String accessToken) {
		JSONObject t = accessToken == null || accessToken.isEmpty() ? null : s.find("ecobeeTokens", "access_token", accessToken);
		return t == null || t.optLong("AccessExpires") < System.currentTimeMillis() ? null : t;
	}

	/** The customer's thermostat with this identifier, when the access token is live. */
	static JSONObject ecobee(Store s, String accessToken, String identifier) {
		JSONObject t = access(s, accessToken);
		JSONObject th = t == null ? null : s.find("ecobeeThermostats", "Identifier", identifier);
		return th == null || !th.optString("CustomerId").equals(t.optString("CustomerId")) ? null : th;
	}

	static JSONObject tokenReply(JSONObject t) {
		JSONObject r = new JSONObject();
		Store.put(r, "access_token", t.optString("access_token"));
		Store.put(r, "token_type", "Bearer");
		Store.put(r, "expires_in", String.valueOf((t.optLong("AccessExpires") - System.currentTimeMillis()) / 1000));
		Store.put(r, "refresh_token", t.optString("refresh_token"));
		Store.put(r, "scope", "smartWrite");
		return r;
	}

	/** CheckRefreshTokenMob: the customer's refresh token as Status, or "0" when there is none. */
	static Object checkRefreshToken(Map<String, String> q, Store s) {
		JSONObject t = s.find("ecobeeTokens", "CustomerId", opt(q, "customerid"));
		return new JSONArray().put(Store.put(new JSONObject(), "Status", t == null ? "0" : t.optString("refresh_token"))).toString();
	}

	/** RequestPinMob: a new PIN for the customer to enter at ecobee, and its authorization code. */
	static Object requestPin(Map<String, String> q, Store s) {
		JSONObject a = new JSONObject();
		Store.put(a, "ecobeePin", randomText(4, "abcdefghjkmnpqrstuvwxyz23456789"));
		Store.put(a, "code", token());
		Store.put(a, "Expires", System.currentTimeMillis() + PIN_MILLIS);
		s.list("ecobeeAuthorizations").put(a);
		JSONObject r = new JSONObject();
		Store.put(r, "ecobeePin", a.optString("ecobeePin"));
		Store.put(r, "code", a.optString("code"));
		Store.put(r, "scope", "smartWrite");
		Store.put(r, "expires_in", "9");
		Store.put(r, "interval", "30");
		return new JSONArray().put(r).toString();
	}

	/** RequestTokenMob: turns a live authorization code into the customer's access and refresh tokens (once). */
	static Object requestToken(Map<String, String> q, Store s) {
		JSONObject a = s.find("ecobeeAuthorizations", "code", opt(q, "authorizationtoken"));
		String customer = opt(q, "customerid");
		if (a == null || a.optLong("Expires") < System.currentTimeMillis() || s.find("users", "CustomerId", customer) == null) return "[]";
		JSONArray auths = s.list("ecobeeAuthorizations");
		for (int i = auths.length() - 1; i >= 0; i--) if (auths.optJSONObject(i) == a) auths.remove(i);
		JSONObject t = s.find("ecobeeTokens", "CustomerId", customer);
		if (t == null) {
			t = Store.put(new JSONObject(), "CustomerId", customer);
			s.list("ecobeeTokens").put(t);
		}
		Store.put(t, "access_token", token());
		Store.put(t, "refresh_token", token());
		Store.put(t, "AccessExpires", System.currentTimeMillis() + ACCESS_MILLIS);
		return new JSONArray().put(tokenReply(t)).toString();
	}

	/** RefreshTokenMob: a new access token for the customer's refresh token. */
	static Object refreshToken(Map<String, String> q, Store s) {
		JSONObject t = s.find("ecobeeTokens", "refresh_token", opt(q, "refreshtoken"));
		if (t == null || !t.optString("CustomerId").equals(opt(q, "customerid"))) return "[]";
		Store.put(t, "access_token", token());
		Store.put(t, "AccessExpires", System.currentTimeMillis() + ACCESS_MILLIS);
		return new JSONArray().put(tokenReply(t)).toString();
	}

	/** GetDevicesMob: the customer's thermostats as revision entries "identifier:name:connected:revision". */
	static Object devices(Map<String, String> q, Store s) {
		JSONObject t = access(s, opt(q, "accesstoken"));
		JSONObject r = new JSONObject();
		JSONArray list = new JSONArray();
		JSONObject st = new JSONObject();
		if (t == null) {
			Store.put(st, "code", 14);
			Store.put(st, "message", "Authentication token has expired. Refresh your tokens.");
		} else {
			JSONArray mine = s.filter("ecobeeThermostats", "CustomerId", t.optString("CustomerId"));
			for (int i = 0; i < mine.length(); i++) {
				JSONObject th = mine.optJSONObject(i);
				list.put(th.optString("Identifier") + ":" + th.optString("Name").replace(":", " ") + ":true:" + th.optInt("Revision"));
			}
			Store.put(st, "code", 0);
			Store.put(st, "message", "");
		}
		Store.put(r, "thermostatCount", list.length());
		Store.put(r, "revisionList", list);
		Store.put(r, "status", st);
		return new JSONArray().put(r).toString();
	}

	/** GetThermostatMob: the thermostat's name, unit, temperature now, and the devices (plugs) on it. */
	static Object thermostat(Map<String, String> q, Store s) {
		JSONObject th = ecobee(s, opt(q, "accesstoken"), opt(q, "thermostat"));
		if (th == null) return "[]";
		JSONObject r = new JSONObject();
		Store.put(r, "Identifier", th.optString("Identifier"));
		Store.put(r, "Name", th.optString("Name"));
		Store.put(r, "ThermostatSettings", Store.put(Store.put(new JSONObject(), "UseCelsius", th.optString("UseCelsius")), "HvacMode", th.optString("HvacMode")));
		Store.put(r, "ThermostatRuntime", Store.put(new JSONObject(), "ActualTemperature", th.optString("ActualTemperature")));
		JSONArray devices = new JSONArray();
		JSONArray plugs = th.optJSONArray("Devices");
		for (int i = 0; plugs != null && i < plugs.length(); i++) {
			JSONObject d = new JSONObject();
			Store.put(d, "Devicename", plugs.optJSONObject(i).optString("Devicename"));
			Store.put(d, "State", plugs.optJSONObject(i).optString("State"));
			devices.put(d);
		}
		Store.put(r, "Thermostatdevices", devices);
		return new JSONArray().put(r).toString();
	}

	/** Tenths of a degree F as "74.0°F". */
	static String degrees(int tenths) {
		return String.format(Locale.US, "%.1f°F", tenths / 10.0);
	}

	/**
	 * SetHoldMob: holds the set points (tenths of a degree F, 45-92°F, heat below cool), the fan
	 * (auto or on) and the mode (auto, heat, cool, off) until the next transition or indefinitely.
	 */
	static Object setHold(Map<String, String> q, Store s) {
		JSONObject th = ecobee(s, opt(q, "accesstoken"), opt(q, "thermostatid"));
		if (th == null) return status("The thermostat was not found, or the ecobee authorization has expired.");
		int cool, heat;
		try {
			cool = Integer.parseInt(opt(q, "cooltemp"));
			heat = Integer.parseInt(opt(q, "heattemp"));
		} catch (NumberFormatException e) {
			return status("Enter the heat and cool set points.");
		}
		if (cool < 450 || cool > 920 || heat < 450 || heat > 920) return status("Set points must be between 45°F and 92°F.");
		if (heat >= cool) return status("The heat set point must be below the cool set point.");
		String mode = opt(q, "hvacmode").toLowerCase(Locale.US), fan = opt(q, "fan").toLowerCase(Locale.US);
		if (!mode.matches("auto|heat|cool|off")) return status("Unknown mode " + mode + ".");
		if (!fan.matches("auto|on")) return status("Unknown fan setting " + fan + ".");
		String holdType = "indefinite".equalsIgnoreCase(opt(q, "holdtype")) ? "indefinite" : "nextTransition";
		JSONObject hold = new JSONObject();
		Store.put(hold, "coolHoldTemp", String.valueOf(cool));
		Store.put(hold, "heatHoldTemp", String.valueOf(heat));
		Store.put(hold, "fan", fan);
		Store.put(hold, "holdType", holdType);
		Store.put(th, "Hold", hold);
		Store.put(th, "HvacMode", mode);
		Store.put(th, "Revision", th.optInt("Revision") + 1);
		return status("Hold set: mode " + mode + ", heat " + degrees(heat) + ", cool " + degrees(cool) + ", fan " + fan
				+ ("indefinite".equals(holdType) ? ", until you change it." : ", until the next program period."));
	}

	/** SetPlugMob: switches the thermostat's plug of this name on or off. */
	static Object setPlug(Map<String, String> q, Store s) {
		JSONObject th = ecobee(s, opt(q, "accesstoken"), opt(q, "thermostatid"));
		if (th == null) return status("The thermostat was not found, or the ecobee authorization has expired.");
		String state = opt(q, "status").toLowerCase(Locale.US);
		if (!state.matches("on|off")) return status("Unknown plug state " + state + ".");
		JSONArray plugs = th.optJSONArray("Devices");
		for (int i = 0; plugs != null && i < plugs.length(); i++) {
			JSONObject p = plugs.optJSONObject(i);
			if (p.optString("Devicename").equalsIgnoreCase(opt(q, "plugname"))) {
				Store.put(p, "State", state);
				Store.put(th, "Revision", th.optInt("Revision") + 1);
				return status(p.optString("Devicename") + " is " + state + ".");
			}
		}
		return status("The plug " + opt(q, "plugname") + " was not found.");
	}

	/** SetPreferencesMob: renames the thermostat and saves its unit (C or F), time format (12 or 24) and hold action. */
	static Object setPreferences(Map<String, String> q, Store s) {
		JSONObject th = ecobee(s, opt(q, "accesstoken"), opt(q, "thermostatid"));
		if (th == null) return status("The thermostat was not found, or the ecobee authorization has expired.");
		String name = opt(q, "thermostatname");
		if (name.isEmpty()) return status("Enter a name for the thermostat.");
		if (!opt(q, "tempdisplay").matches("[CcFf]") || !opt(q, "timeformat").matches("12|24")) return status("Unknown display preference.");
		if (!opt(q, "holdaction").matches("nextPeriod|indefinite|askMe")) return status("Unknown hold action.");
		Store.put(th, "Name", name);
		Store.put(th, "UseCelsius", "C".equalsIgnoreCase(opt(q, "tempdisplay")) ? "true" : "false");
		Store.put(th, "TimeFormat", opt(q, "timeformat"));
		Store.put(th, "HoldAction", opt(q, "holdaction"));
		Store.put(th, "Revision", th.optInt("Revision") + 1);
		return status("Your preferences for " + name + " have been saved.");
	}
}
