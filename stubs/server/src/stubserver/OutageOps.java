package stubserver;

import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in backend code written for this project: the Outage, MyFootPrint and ElectricVehicle
 * services. Outages, footprint locations, charging stations, car models, the customers' cars and
 * the EV rate plan are those of outage.json. Outage times are kept relative to now (hours from
 * now) and shown in the caller's time (the offset it sends, in minutes); the customers affected
 * by an outage are its base count plus the accounts of the store inside its area. Distances are
 * great-circle miles from the point sent, or from the account's home when none is sent. It also
 * answers the geocoding API's path from the addresses and points of the seed.
 */
public class OutageOps {

	static final DateTimeFormatter SHOWN = DateTimeFormatter.ofPattern("MM/dd/yyyy hh:mm a", Locale.US);

	public static void register() {
		StubServer.register("Outage", "GetLatLongMob", OutageOps::outages);
		StubServer.register("Outage", "GetLatLongPreloginMob", OutageOps::outages);
		StubServer.register("Outage", "GetLocationSearchMob", OutageOps::outages);
		StubServer.register("MyFootPrint", "GetGPSMyFootPrintMob", (q, s) -> footprint(q, s, ""));
		StubServer.register("MyFootPrint", "SearchMyFootPrintMob", (q, s) -> footprint(q, s, str(q, "searchtext")));
		StubServer.register("ElectricVehicle", "GetElectricVehicleMob", OutageOps::cars);
		StubServer.register("ElectricVehicle", "SetElectricVehicleMob", OutageOps::setCar);
		StubServer.register("ElectricVehicle", "GetSetElectricVehicle_List_Mob", OutageOps::carList);
		StubServer.register("ElectricVehicle", "GetGPSChargingStationsMob", (q, s) -> stations(q, s, ""));
		StubServer.register("ElectricVehicle", "SearchChargingStationsMob", (q, s) -> stations(q, s, str(q, "searchtext")));
		StubServer.registerPath("maps/api/geocode/json", OutageOps::geocode);
	}

	/** The known places of the seed (accounts, payment locations, charging stations, green locations): street, city line, lat, lng. */
	static List<String[]> places(Store s) {
		List<String[]> all = new ArrayList<String[]>();
		JSONArray a = s.list("accounts");
		for (int i = 0; i < a.length(); i++) {
			JSONObject o = a.optJSONObject(i);
			if (o.has("Latitude")) all.add(new String[] { o.optString("Address"), o.optString("City") + ", " + o.optString("State") + " " + o.optString("ZipCode"), o.optString("Latitude"), o.optString("Longitude") });
		}
		String[][] lists = { { "paymentLocations", "Address1", "Address2", "PaymentLatitude", "PaymentLongitude" },
				{ "chargingStations", "Address1", "Address2", "Latitude", "Longitude" }, { "footprintLocations", "FpTitle", "FpSubTitle", "Latitude", "Longitude" } };
		for (String[] l : lists) {
			JSONArray rows = s.list(l[0]);
			for (int i = 0; i < rows.length(); i++) {
				JSONObject o = rows.optJSONObject(i);
				if (!o.optString(l[3]).isEmpty()) all.add(new String[] { o.optString(l[1]), o.optString(l[2]), o.optString(l[3]), o.optString(l[4]) });
			}
		}
		return all;
	}

	/**
	 * The geocoding API's path: "address=<text>" finds the first place whose address contains the
	 * text (or whose zip code it is), "latlng=<lat>,<lng>" the place nearest the point. Answers
	 * {"status":"OK","results":[{address_components (postal code), formatted_address, geometry}]},
	 * or status ZERO_RESULTS.
	 */
	static String geocode(String query, String body, Store s) throws Exception {
		java.util.Map<String, String> q = StubServer.parseQuery(query);
		List<String[]> all = places(s);
		String[] found = null;
		if (q.containsKey("latlng")) {
			String[] p = str(q, "latlng").split(",");
			double lat = Double.parseDouble(p[0].trim()), lng = Double.parseDouble(p[1].trim()), best = Double.MAX_VALUE;
			for (String[] c : all) {
				double d = miles(lat, lng, Double.parseDouble(c[2]), Double.parseDouble(c[3]));
				if (d < best) {
					best = d;
					found = c;
				}
			}
		} else {
			String text = str(q, "address").toLowerCase(Locale.US);
			for (String[] c : all) {
				String full = (c[0] + ", " + c[1]).toLowerCase(Locale.US);
				if (found == null && !text.isEmpty() && (full.contains(text) || text.contains(c[0].toLowerCase(Locale.US)) || c[1].endsWith(" " + text))) found = c;
			}
		}
		JSONObject reply = new JSONObject();
		JSONArray results = new JSONArray();
		if (found != null) {
			java.util.regex.Matcher zip = java.util.regex.Pattern.compile("(\\d{5})\\s*$").matcher(found[1]);
			JSONObject r = new JSONObject();
			JSONArray parts = new JSONArray();
			if (zip.find()) parts.put(Store.put(Store.put(Store.put(new JSONObject(), "long_name", zip.group(1)), "short_name", zip.group(1)), "types", new JSONArray().put("postal_code")));
			Store.put(r, "address_components", parts);
			Store.put(r, "formatted_address", found[0] + ", " + found[1] + ", USA");
			Store.put(r, "geometry", Store.put(new JSONObject(), "location",
					Store.put(Store.put(new JSONObject(), "lat", Double.parseDouble(found[2])), "lng", Double.parseDouble(found[3]))));
			results.put(r);
		}
		Store.put(reply, "status", found == null ? "ZERO_RESULTS" : "OK");
		Store.put(reply, "results", results);
		return reply.toString();
	}

	static String str(Map<String, String> q, String key) {
		String v = q.get(key);
		return v == null ? "" : v.trim();
	}

	/** The offset sent ("-480", "+330") in minutes, 0 when there is none. */
	static int offset(Map<String, String> q) {
		try {
			return Integer.parseInt(str(q, "offset"));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** Whether the point lies inside the polygon (ray casting). */
	static boolean inside(double lat, double lng, JSONArray points) {
		boolean in = false;
		for (int i = 0, j = points.length() - 1; i < points.length(); j = i++) {
			double yi = points.optJSONObject(i).optDouble("Latitude"), xi = points.optJSONObject(i).optDouble("Longitude");
			double yj = points.optJSONObject(j).optDouble("Latitude"), xj = points.optJSONObject(j).optDouble("Longitude");
			if ((yi > lat) != (yj > lat) && lng < (xj - xi) * (lat - yi) / (yj - yi) + xi) in = !in;
		}
		return in;
	}

	static boolean matches(String text, JSONObject o, String... fields) {
		if (text.isEmpty()) return true;
		String t = text.toLowerCase(Locale.US);
		for (String f : fields) if (o.optString(f).toLowerCase(Locale.US).contains(t)) return true;
		return false;
	}

	/**
	 * GetLatLongMob, GetLatLongPreloginMob and GetLocationSearchMob: the current (IsPlannedOutage 0)
	 * or planned (1) outages, those matching SearchString (title, area, zip code, city or circuit)
	 * when one is sent. Current outages are those started and not yet restored, planned ones those
	 * not yet started. After login the account (or customer) sent must exist. A search matching
	 * nothing answers a failure with its message.
	 */
	static Object outages(Map<String, String> q, Store s) {
		String account = str(q, "AccountNumber"), customer = str(q, "CustId");
		if (!account.isEmpty() && s.find("accounts", "AccountNumber", account) == null
				|| !customer.isEmpty() && s.find("users", "CustomerId", customer) == null) {
			JSONObject e = new JSONObject();
			Store.put(e, "STATUS", "0");
			Store.put(e, "Message", "The account was not found.");
			return new JSONArray().put(e).toString();
		}
		boolean planned = "1".equals(str(q, "IsPlannedOutage"));
		String search = str(q, "SearchString");
		LocalDateTime now = LocalDateTime.now(ZoneOffset.UTC);
		int minutes = offset(q);
		JSONArray all = s.list("outages"), rows = new JSONArray(), accounts = s.list("accounts");
		for (int i = 0; i < all.length(); i++) {
			JSONObject o = all.optJSONObject(i);
			LocalDateTime start = now.plusMinutes(Math.round(o.optDouble("StartHoursFromNow") * 60));
			LocalDateTime restore = now.plusMinutes(Math.round(o.optDouble("RestoreHoursFromNow") * 60));
			boolean current = !start.isAfter(now) && restore.isAfter(now);
			if (planned ? !start.isAfter(now) : !current) continue;
			if (!matches(search, o, "Title", "Area", "ZipCode", "City", "Circuit")) continue;
			JSONArray area = o.optJSONArray("AreaPoints");
			int affected = o.optInt("BaseCustomers");
			for (int k = 0; k < accounts.length(); k++) {
				JSONObject a = accounts.optJSONObject(k);
				if (a.has("Latitude") && inside(a.optDouble("Latitude"), a.optDouble("Longitude"), area)) affected++;
			}
			LocalDateTime shownStart = start.plusMinutes(minutes), shownRestore = restore.plusMinutes(minutes);
			JSONObject r = new JSONObject();
			Store.put(r, "OutageId", o.optString("OutageId"));
			Store.put(r, "Title", o.optString("Title"));
			Store.put(r, "Area", o.optString("Area"));
			Store.put(r, "Outagedate", shownStart.format(SHOWN));
			Store.put(r, "Circuit", o.optString("Circuit"));
			Store.put(r, "RestorationTime", shownRestore.format(SHOWN));
			Store.put(r, "Restorationdate", shownRestore.format(DateTimeFormatter.ofPattern("MM/dd/yyyy", Locale.US)));
			Store.put(r, "OutageReportInfo", o.optString("Cause") + ". Customers affected: " + affected + ".");
			Store.put(r, "OutageLatitude", o.optDouble("OutageLatitude"));
			Store.put(r, "OutageLongitude", o.optDouble("OutageLongitude"));
			Store.put(r, "AreaPoints", area);
			rows.put(r);
		}
		if (rows.length() == 0 && !search.isEmpty()) {
			JSONObject e = new JSONObject();
			Store.put(e, "STATUS", "0");
			Store.put(e, "Message", "No " + (planned ? "planned" : "current") + " outages were found for " + search + ".");
			return new JSONArray().put(e).toString();
		}
		return rows.toString();
	}

	/** Great-circle distance in miles. */
	static double miles(double lat1, double lng1, double lat2, double lng2) {
		double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 3958.8 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	/** The point sent (latitude, longitude), else the account's home, else null. */
	static double[] origin(Map<String, String> q, Store s) {
		try {
			return new double[] { Double.parseDouble(str(q, "latitude")), Double.parseDouble(str(q, "longitude")) };
		} catch (NumberFormatException e) {
			JSONObject acc = s.find("accounts", "AccountNumber", str(q, "AccountNumber"));
			return acc == null || !acc.has("Latitude") ? null : new double[] { acc.optDouble("Latitude"), acc.optDouble("Longitude") };
		}
	}

	/** The rows of the list matching the text, each with its Distance from the origin, nearest first. */
	static List<JSONObject> nearest(Store s, String list, double[] from, String text, String... fields) {
		JSONArray all = s.list(list);
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (int i = 0; i < all.length(); i++) {
			JSONObject o = all.optJSONObject(i);
			if (!matches(text, o, fields)) continue;
			JSONObject r = new JSONObject();
			for (java.util.Iterator<String> k = o.keys(); k.hasNext();) {
				String key = k.next();
				Store.put(r, key, o.opt(key));
			}
			double d = from == null ? 0 : miles(from[0], from[1], o.optDouble("Latitude"), o.optDouble("Longitude"));
			Store.put(r, "_d", d);
			Store.put(r, "Distance", String.format(Locale.US, "%.1f", d));
			rows.add(r);
		}
		rows.sort((a, b) -> Double.compare(a.optDouble("_d"), b.optDouble("_d")));
		for (JSONObject r : rows) r.remove("_d");
		return rows;
	}

	/**
	 * GetGPSMyFootPrintMob and SearchMyFootPrintMob: the green locations nearest first (those
	 * matching the search text when one is sent), and the location types of the filter after an
	 * "All" row.
	 */
	static Object footprint(Map<String, String> q, Store s, String text) {
		if (s.find("accounts", "AccountNumber", str(q, "AccountNumber")) == null) return new JSONArray().toString();
		List<JSONObject> rows = nearest(s, "footprintLocations", origin(q, s), text, "Name", "FpTitle", "FpSubTitle", "Locationtype");
		JSONArray dropdown = new JSONArray(), all = s.list("footprintLocations");
		// The filter's first row switches all the types on or off.
		dropdown.put(Store.put(Store.put(new JSONObject(), "Locationtype", "All"), "Name", "All"));
		List<String> types = new ArrayList<String>();
		for (int i = 0; i < all.length(); i++) {
			String t = all.optJSONObject(i).optString("Locationtype");
			if (types.contains(t)) continue;
			types.add(t);
			dropdown.put(Store.put(Store.put(new JSONObject(), "Locationtype", t), "Name", t));
		}
		JSONObject o = new JSONObject();
		Store.put(o, "FootPrintList", new JSONArray(rows));
		Store.put(o, "DropDownList", dropdown);
		return new JSONArray().put(o).toString();
	}

	/** GetGPSChargingStationsMob and SearchChargingStationsMob: the charging stations nearest first. */
	static Object stations(Map<String, String> q, Store s, String text) {
		if (s.find("accounts", "AccountNumber", str(q, "AccountNumber")) == null) return new JSONArray().toString();
		return new JSONArray(nearest(s, "chargingStations", origin(q, s), text, "LocationName", "Address1", "Address2")).toString();
	}

	/** The account's cars (evCars rows). */
	static JSONArray accountCars(Store s, String account) {
		return s.filter("evCars", "AccountNumber", account);
	}

	/** Whether the hour of "11:00 PM" falls in the plan's off-peak hours. */
	static boolean offPeak(JSONObject plan, String time) {
		try {
			java.time.LocalTime t = java.time.LocalTime.parse(time.trim().toUpperCase(Locale.US), DateTimeFormatter.ofPattern("h:mm a", Locale.US));
			int from = plan.optInt("OffPeakFrom"), to = plan.optInt("OffPeakTo"), h = t.getHour();
			return from > to ? h >= from || h < to : h >= from && h < to;
		} catch (Exception e) {
			return false;
		}
	}

	static String hoursText(double hours) {
		int mins = (int) Math.round(hours * 60);
		return mins / 60 + " hrs " + mins % 60 + " mins";
	}

	static String ampm(int hour) {
		return (hour % 12 == 0 ? 12 : hour % 12) + ":00 " + (hour < 12 ? "AM" : "PM");
	}

	/**
	 * GetElectricVehicleMob: each car of the account with what follows from its model, its charge
	 * and its driving: range left, time to a full charge at the charger's power, daily charging
	 * hours, this month's charging cost (off-peak rate when the scheduled time is off-peak) and the
	 * saving against charging at the peak rate.
	 */
	static Object cars(Map<String, String> q, Store s) {
		JSONArray cars = accountCars(s, str(q, "AccountNumber")), rows = new JSONArray();
		JSONObject plan = s.data.optJSONObject("evPlan");
		int days = LocalDateTime.now().getDayOfMonth();
		for (int i = 0; i < cars.length(); i++) {
			JSONObject c = cars.optJSONObject(i);
			JSONObject m = s.find("evModels", "EVId", c.optString("EVId"));
			if (m == null) continue;
			double pct = c.optDouble("ChargePercent"), kwhDay = c.optDouble("DailyMiles") * c.optDouble("KWhPerMile");
			boolean cheap = offPeak(plan, c.optString("ScheduleChargeTime"));
			double rate = cheap ? plan.optDouble("OffPeakRate") : plan.optDouble("PeakRate");
			JSONObject r = new JSONObject();
			Store.put(r, "CarID", Integer.parseInt(m.optString("EVId")));
			Store.put(r, "CarName", m.optString("Name"));
			Store.put(r, "CarImage", m.optString("CarImage"));
			Store.put(r, "Description", m.optString("Description"));
			Store.put(r, "URL", m.optString("URL"));
			Store.put(r, "BatteryStatus", String.format(Locale.US, "%.0f%%", pct));
			Store.put(r, "ChargeOn", c.optString("ChargeOn"));
			Store.put(r, "DrivingRange", String.format(Locale.US, "%.0f miles", m.optDouble("RangeMiles") * pct / 100));
			Store.put(r, "TimeRemainingCharge", pct >= 100 ? "" : hoursText((100 - pct) / 100 * m.optDouble("BatteryKWh") / c.optDouble("ChargerKW")));
			Store.put(r, "CurrentChargeTime", String.format(Locale.US, "%.1f", kwhDay / c.optDouble("ChargerKW")));
			Store.put(r, "ScheduleChargeTime", c.optString("ScheduleChargeTime"));
			Store.put(r, "RecomendChargeTime", ampm(plan.optInt("OffPeakFrom")));
			Store.put(r, "InteriorTemprature", c.optString("InteriorTemprature"));
			Store.put(r, "CurrentPlan", plan.optString("PlanName"));
			Store.put(r, "CurrentMonthCost", String.format(Locale.US, "%.2f", kwhDay * days * rate));
			Store.put(r, "MonthlySavings", String.format(Locale.US, "%.2f", kwhDay * days * (plan.optDouble("PeakRate") - rate)));
			rows.put(r);
		}
		return rows.toString();
	}

	/** SetElectricVehicleMob: saves charging on/off (IsOn), the cabin temperature and the scheduled charge time of one car. */
	static Object setCar(Map<String, String> q, Store s) {
		JSONArray cars = accountCars(s, str(q, "AccountNumber"));
		JSONObject car = null;
		for (int i = 0; i < cars.length(); i++) if (cars.optJSONObject(i).optString("EVId").equals(str(q, "EvId"))) car = cars.optJSONObject(i);
		if (car == null) return UserLoginOps.status("The vehicle was not found on this account.", "0").toString();
		Store.put(car, "ChargeOn", "1".equals(str(q, "IsOn")) ? "True" : "False");
		if (!str(q, "InteriorTemp").isEmpty()) Store.put(car, "InteriorTemprature", str(q, "InteriorTemp"));
		if (!str(q, "ScheduleChargeTime").isEmpty()) Store.put(car, "ScheduleChargeTime", str(q, "ScheduleChargeTime"));
		return UserLoginOps.status("Your vehicle settings have been saved.", "1").toString();
	}

	/**
	 * GetSetElectricVehicle_List_Mob: Mode 0 lists every car model with Status true for those the
	 * account has; Mode 1 makes the account's cars the models of the comma list EVId (new cars
	 * start charged, with the account's driving of its other cars or 30 miles a day).
	 */
	static Object carList(Map<String, String> q, Store s) {
		String account = str(q, "AccountNumber");
		if (s.find("accounts", "AccountNumber", account) == null) return UserLoginOps.status("The account was not found.", "0").toString();
		JSONArray models = s.list("evModels");
		if ("1".equals(str(q, "Mode"))) {
			List<String> chosen = new ArrayList<String>();
			for (String id : str(q, "EVId").split(",")) if (!id.trim().isEmpty()) chosen.add(id.trim());
			for (String id : chosen) if (s.find("evModels", "EVId", id) == null) return UserLoginOps.status("Unknown vehicle " + id + ".", "0").toString();
			JSONArray all = s.list("evCars");
			for (int i = all.length() - 1; i >= 0; i--) {
				JSONObject c = all.optJSONObject(i);
				if (account.equals(c.optString("AccountNumber")) && !chosen.contains(c.optString("EVId"))) all.remove(i);
			}
			JSONArray kept = accountCars(s, account);
			double miles = kept.length() > 0 ? kept.optJSONObject(0).optDouble("DailyMiles") : 30;
			for (String id : chosen) {
				boolean has = false;
				for (int i = 0; i < kept.length(); i++) has |= kept.optJSONObject(i).optString("EVId").equals(id);
				if (has) continue;
				JSONObject c = new JSONObject();
				Store.put(c, "AccountNumber", account);
				Store.put(c, "EVId", id);
				Store.put(c, "ChargePercent", 100);
				Store.put(c, "ChargeOn", "False");
				Store.put(c, "InteriorTemprature", "72");
				Store.put(c, "ScheduleChargeTime", ampm(s.data.optJSONObject("evPlan").optInt("OffPeakFrom")));
				Store.put(c, "DailyMiles", miles);
				Store.put(c, "KWhPerMile", 0.3);
				Store.put(c, "ChargerKW", 7.2);
				all.put(c);
			}
			return UserLoginOps.status(chosen.isEmpty() ? "Your vehicles have been removed." : "Your vehicle list has been saved.", "1").toString();
		}
		JSONArray cars = accountCars(s, account), rows = new JSONArray();
		for (int i = 0; i < models.length(); i++) {
			JSONObject m = models.optJSONObject(i);
			boolean has = false;
			for (int k = 0; k < cars.length(); k++) has |= cars.optJSONObject(k).optString("EVId").equals(m.optString("EVId"));
			JSONObject r = new JSONObject();
			Store.put(r, "EVId", m.optString("EVId"));
			Store.put(r, "Name", m.optString("Name"));
			Store.put(r, "Status", has ? "true" : "false");
			rows.put(r);
		}
		return rows.toString();
	}
}
