package stubserver;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Part of the stand-in backend written for this project: the Usage, Generation and
 * CompareSpending services. Readings are not stored: each hourly reading of power (kWh), water
 * (gallons), gas (therms) and solar generation (kWh) is computed from a fixed formula keyed by
 * account, kind and hour, for every hour from the first day of the month two years back up to the
 * last full hour (so that compare spending has last year's months).
 * Each operation sums those hourly readings over the period and mode the app asks for: MI (the
 * quarter hours of a day), H (the hours of a day), D (days), M (months), B (two-month periods),
 * S (seasons, or the months of one season); the monthly, two-month and seasonal charts cover the
 * last 13 months. Type "D" asks for dollars (the reading times the rate of billing.json), any other
 * type for units; water in Type "W" is in HCF (748 gallons), otherwise in gallons.
 */
public class UsageOps {

	static final DateTimeFormatter MDY = DateTimeFormatter.ofPattern("MM/dd/yyyy", Locale.US);
	static final String[] KINDS = { "power", "water", "gas", "solar" };

	public static void register() {
		StubServer.register("Usage", "GetUsageGenerationMob", (q, s) -> usage(q, s, "GetUsageGenerationMob",
				"2".equals(q.get("UsageOrGeneration")) ? "solar" : "power"));
		StubServer.register("Usage", "GetWaterUsageMob", (q, s) -> usage(q, s, "GetWaterUsageMob", "water"));
		StubServer.register("Usage", "GetGasUsageMob", (q, s) -> usage(q, s, "GetGasUsageMob", "gas"));
		StubServer.register("Usage", "GetNetUsageGenerationMob", (q, s) -> usage(q, s, "GetNetUsageGenerationMob", "net"));
		StubServer.register("Usage", "GetPowerRangeMob", (q, s) -> ranges(s, account(q), "power"));
		StubServer.register("Usage", "GetWaterRangeMob", (q, s) -> ranges(s, account(q), "water"));
		StubServer.register("Usage", "GetUsageGenerationTentativeMob", (q, s) -> tentative(s, account(q)));
		StubServer.register("Usage", "GetMultiMeterMob", UsageOps::meters);
		StubServer.register("Usage", "GetCurrentRateMob", UsageOps::currentRate);
		StubServer.register("Usage", "GetUsageRatePlanMob", UsageOps::ratePlan);
		StubServer.register("Usage", "BindColorCodesMob", (q, s) -> s.list("colorCodes").toString());
		StubServer.register("Generation", "GetGeneratedAndExpectedMob", UsageOps::generation);
		StubServer.register("Generation", "GetWeatherCityNameMob", (q, s) -> new JSONArray().put(weather(s, account(q), today())).toString());
		StubServer.register("CompareSpending", "GetCompareSpendingPowerMob", (q, s) -> compare(q, s, "power"));
		StubServer.register("CompareSpending", "GetCompareSpendingWaterMob", (q, s) -> compare(q, s, "water"));
		StubServer.register("CompareSpending", "GetCompareSpendingCo2GasMob", (q, s) -> compare(q, s, "gas"));
	}

	// ---- the readings -------------------------------------------------------------------

	static LocalDate today() {
		return LocalDate.now();
	}

	/** The first day with readings: the first of the month two years before today. */
	static LocalDate firstDay() {
		return today().minusYears(2).withDayOfMonth(1);
	}

	/** The first month of the monthly, two-month and seasonal charts: 13 months up to this one. */
	static YearMonth chartFirstMonth() {
		return YearMonth.from(today()).minusMonths(12);
	}

	static final double GALLONS_PER_HCF = 748;

	/** Whether the hour has a reading: from the first day up to the last full hour. */
	static boolean hasReading(LocalDateTime hour) {
		return !hour.toLocalDate().isBefore(firstDay()) && hour.plusHours(1).isBefore(LocalDateTime.now().plusSeconds(1));
	}

	/** A number in [0, 1) fixed by the key. */
	static double noise(String key) {
		long h = 1125899906842597L;
		for (int i = 0; i < key.length(); i++) h = 31 * h + key.charAt(i);
		h ^= (h >>> 33);
		h *= 0xff51afd7ed558ccdL;
		h ^= (h >>> 33);
		return (h >>> 11) / (double) (1L << 53);
	}

	/**
	 * The reading of one hour, rounded to 3 decimals: power and water follow the day's morning
	 * and evening peaks, power is higher in summer, gas in winter, solar follows the sun.
	 */
	public static double reading(String account, String kind, LocalDateTime hour) {
		if (!hasReading(hour)) return 0;
		if ("net".equals(kind)) return round3(reading(account, "power", hour) - reading(account, "solar", hour));
		int h = hour.getHour();
		int m = hour.getMonthValue();
		double size = 0.8 + 0.4 * noise(account + "/" + kind);
		double jitter = 0.85 + 0.3 * noise(account + "/" + kind + "/" + hour);
		double summer = (m >= 6 && m <= 9) ? 1 : (m == 5 || m == 10) ? 0.5 : 0;
		double v;
		switch (kind) {
		case "power":
			v = 0.35 + (h >= 6 && h <= 8 ? 0.5 : 0) + (h >= 17 && h <= 21 ? 0.9 : 0);
			v *= 1 + 0.4 * summer + ((m == 12 || m <= 2) ? 0.15 : 0);
			break;
		case "water":
			v = 2 + (h >= 6 && h <= 8 ? 14 : 0) + (h >= 18 && h <= 20 ? 9 : 0);
			v *= 1 + 0.5 * summer;
			break;
		case "gas":
			v = 0.02 + (h >= 6 && h <= 9 ? 0.12 : 0) + (h >= 17 && h <= 22 ? 0.10 : 0);
			v *= 1.6 - 1.0 * summer;
			break;
		default: // solar
			if (h < 6 || h > 19) return 0;
			v = 3.2 * Math.sin(Math.PI * (h - 5.5) / 14.5) * (0.6 + 0.6 * summer);
			jitter = 0.7 + 0.3 * noise(account + "/sky/" + hour.toLocalDate());
			break;
		}
		return round3(v * size * jitter);
	}

	static double round3(double v) {
		return Math.round(v * 1000) / 1000.0;
	}

	static double round2(double v) {
		return Math.round(v * 100) / 100.0;
	}

	/** The sum of the hourly readings of the days from (inclusive) to (exclusive). */
	public static double sumDays(String account, String kind, LocalDate from, LocalDate to) {
		double sum = 0;
		for (LocalDate d = from; d.isBefore(to); d = d.plusDays(1)) sum += sumDay(account, kind, d);
		return sum;
	}

	public static double sumDay(String account, String kind, LocalDate day) {
		double sum = 0;
		for (int h = 0; h < 24; h++) sum += reading(account, kind, day.atTime(h, 0));
		return sum;
	}

	/** The price of one unit of the kind (billing.json "rates"). */
	static double rate(Store s, String kind) {
		JSONObject rates = s.data.optJSONObject("rates");
		if (rates == null) return 1;
		if ("net".equals(kind)) kind = "power";
		return rates.optJSONObject(kind) == null ? 1 : rates.optJSONObject(kind).optDouble("UnitRate", 1);
	}

	/** A value in units, or in dollars for type "D". */
	static String value(Store s, String kind, double units, boolean dollars) {
		return dollars ? String.format(Locale.US, "%.2f", units * rate(s, kind)) : String.format(Locale.US, "%.3f", units);
	}

	static String account(Map<String, String> q) {
		String a = q.get("AccountNumber");
		if (a == null || a.isEmpty()) a = q.get("WaterAccountNumber");
		return a == null ? "" : a;
	}

	static LocalDate date(Map<String, String> q, LocalDate otherwise) {
		String d = q.get("date");
		if (d == null || d.trim().isEmpty()) return otherwise;
		try {
			return LocalDate.parse(d.trim().split(" ")[0], DateTimeFormatter.ofPattern("M/d/yyyy", Locale.US));
		} catch (Exception e) {
			return otherwise;
		}
	}

	static String hourLabel(int h) {
		return (h % 12 == 0 ? 12 : h % 12) + (h < 12 ? " AM" : " PM");
	}

	static String monthName(int month) {
		return java.time.Month.of(month).getDisplayName(TextStyle.SHORT, Locale.US);
	}

	/** A day's high as the usage charts read it: the number with its two-character unit ("72°F"). */
	static String high(Store s, String account, LocalDate day) {
		return weather(s, account, day).optString("High_fahrenheit") + "\u00b0F";
	}

	/** The weather of a day (temperature in Fahrenheit), when the app asks for it. */
	static JSONObject weather(Store s, String account, LocalDate day) {
		JSONObject acc = s.find("accounts", "AccountNumber", account);
		int m = day.getMonthValue();
		double season = Math.cos((m - 7) * Math.PI / 6);
		int high = (int) Math.round(68 + 14 * season + 8 * noise("wx/" + day));
		JSONObject w = new JSONObject();
		Store.put(w, "CityName", acc == null ? "" : acc.optString("City"));
		Store.put(w, "High_fahrenheit", String.valueOf(high));
		Store.put(w, "Low_fahrenheit", String.valueOf(high - 18));
		Store.put(w, "Avg_fahrenheit", String.valueOf(high - 9));
		Store.put(w, "Icon", high > 75 ? "clear" : "partlycloudy");
		Store.put(w, "Icon_url", "");
		return w;
	}

	// ---- the operations -----------------------------------------------------------------

	/** One row object for a period: its value (or usage and generation for net usage). */
	static JSONObject row(Store s, String kind, String account, LocalDate from, LocalDate to, boolean dollars) {
		JSONObject r = new JSONObject();
		if ("net".equals(kind)) {
			double use = sumDays(account, "power", from, to), gen = sumDays(account, "solar", from, to);
			Store.put(r, "Usage", value(s, "power", use, dollars));
			Store.put(r, "Generation", value(s, "power", gen, dollars));
			Store.put(r, "TotalValue", value(s, "power", use - gen, dollars));
			Store.put(r, "UsageValue", value(s, "power", use, dollars));
			Store.put(r, "GenerationValue", value(s, "power", gen, dollars));
		} else {
			String v = value(s, kind, sumDays(account, kind, from, to), dollars);
			Store.put(r, "TotalValue", v);
			Store.put(r, "UsageValue", v);
			Store.put(r, "AllocationValue", "water".equals(kind) ? value(s, kind, 190.0 * (to.toEpochDay() - from.toEpochDay()), dollars) : "");
			Store.put(r, "HighUsage", "");
		}
		return r;
	}

	/** Adds Average and Highest (of the rows' main value) to every row. */
	static JSONArray withAverage(JSONArray rows, String field) {
		double sum = 0, max = 0;
		for (int i = 0; i < rows.length(); i++) {
			double v = Double.parseDouble(rows.optJSONObject(i).optString(field, "0"));
			sum += v;
			max = Math.max(max, v);
		}
		for (int i = 0; i < rows.length(); i++) {
			Store.put(rows.optJSONObject(i), "Average", rows.length() == 0 ? "0" : String.format(Locale.US, "%.3f", sum / rows.length()));
			Store.put(rows.optJSONObject(i), "Highest", String.format(Locale.US, "%.3f", max));
		}
		return rows;
	}

	/** GetUsageGenerationMob, GetWaterUsageMob, GetGasUsageMob, GetNetUsageGenerationMob: usage summed by Mode. */
	static Object usage(Map<String, String> q, Store s, String op, String kind) {
		String rows = rows(q, s, kind);
		if (!"water".equals(kind) || !"W".equalsIgnoreCase(q.get("Type"))) return rows;
		// Water in HCF: the values summed in gallons, converted.
		JSONArray hcf;
		try {
			hcf = new JSONArray(rows);
		} catch (org.json.JSONException e) {
			throw new IllegalStateException(e);
		}
		for (int i = 0; i < hcf.length(); i++) {
			JSONObject r = hcf.optJSONObject(i);
			for (String field : new String[] { "TotalValue", "UsageValue", "AllocationValue", "Unit", "Average", "Highest" }) {
				if (!r.optString(field).isEmpty()) {
					Store.put(r, field, String.format(Locale.US, "%.3f", Double.parseDouble(r.optString(field)) / GALLONS_PER_HCF));
				}
			}
		}
		return hcf.toString();
	}

	static String rows(Map<String, String> q, Store s, String kind) {
		String account = account(q);
		boolean dollars = "D".equalsIgnoreCase(q.get("Type"));
		boolean weather = "1".equals(q.get("IsWeatherEnable"));
		String mode = q.get("Mode") == null ? "D" : q.get("Mode").toUpperCase(Locale.US);
		String unitKind = "net".equals(kind) ? "power" : kind;
		JSONArray rows = new JSONArray();
		LocalDate yesterday = today().minusDays(1);
		String main = "net".equals(kind) ? "Usage" : "TotalValue";
		switch (mode) {
		case "MI": { // the quarter hours of one day
			LocalDate day = date(q, yesterday);
			for (int h = 0; h < 24; h++) {
				double v = reading(account, kind, day.atTime(h, 0));
				for (int k = 0; k < 4; k++) {
					JSONObject r = new JSONObject();
					Store.put(r, "UsageDate", day.format(MDY));
					Store.put(r, "Hourly", String.format(Locale.US, "%02d:%02d", h, k * 15));
					Store.put(r, "Unit", value(s, unitKind, v / 4, dollars));
					rows.put(r);
				}
			}
			return withAverage(rows, "Unit").toString();
		}
		case "H": { // the hours of one day
			LocalDate day = date(q, yesterday);
			for (int h = 0; h < 24; h++) {
				LocalDateTime t = day.atTime(h, 0);
				if (!hasReading(t)) continue;
				JSONObject r = new JSONObject();
				Store.put(r, "DateOfReading", day.format(MDY));
				Store.put(r, "UsageDate", day.format(MDY));
				Store.put(r, "Hourly", hourLabel(h));
				if ("net".equals(kind)) {
					Store.put(r, "Usage", value(s, unitKind, reading(account, "power", t), dollars));
					Store.put(r, "Generation", value(s, unitKind, reading(account, "solar", t), dollars));
				} else {
					Store.put(r, "Unit", value(s, unitKind, reading(account, kind, t), dollars));
				}
				Store.put(r, "High_fahrenheit", weather ? high(s, account, day) : "");
				Store.put(r, "Icon_url", "");
				rows.put(r);
			}
			return withAverage(rows, "net".equals(kind) ? "Usage" : "Unit").toString();
		}
		case "D": { // the 30 days up to the date
			LocalDate last = date(q, yesterday);
			for (LocalDate d = last.minusDays(29); !d.isAfter(last); d = d.plusDays(1)) {
				if (d.isBefore(firstDay()) || d.isAfter(today())) continue;
				JSONObject r = row(s, kind, account, d, d.plusDays(1), dollars);
				Store.put(r, "DateOfReading", d.format(MDY));
				Store.put(r, "UsageDate", d.format(MDY));
				Store.put(r, "High_fahrenheit", weather ? high(s, account, d) : "");
				Store.put(r, "Icon_url", "");
				rows.put(r);
			}
			return withAverage(rows, main).toString();
		}
		case "M":
		case "B": { // the months (or two-month periods) of the last 13 months
			int step = "B".equals(mode) ? 2 : 1;
			YearMonth end = YearMonth.from(today());
			for (YearMonth ym = chartFirstMonth(); !ym.isAfter(end); ym = ym.plusMonths(step)) {
				JSONObject r = row(s, kind, account, ym.atDay(1), ym.plusMonths(step).atDay(1), dollars);
				Store.put(r, "Month", monthName(ym.getMonthValue()));
				Store.put(r, "Year", String.valueOf(ym.getYear()));
				Store.put(r, "MOD", monthName(ym.getMonthValue()));
				Store.put(r, "YOD", String.valueOf(ym.getYear()));
				rows.put(r);
			}
			return withAverage(rows, main).toString();
		}
		default: { // S: seasons, or the months of one season of a year
			String season = q.get("SeasonType") == null ? "0" : q.get("SeasonType");
			if ("0".equals(season) || season.isEmpty()) {
				YearMonth ym = chartFirstMonth(), end = YearMonth.from(today());
				while (!ym.isAfter(end)) {
					YearMonth start = ym;
					boolean summer = isSummer(ym.getMonthValue());
					while (!ym.isAfter(end) && isSummer(ym.getMonthValue()) == summer) ym = ym.plusMonths(1);
					JSONObject r = row(s, kind, account, start.atDay(1), ym.atDay(1), dollars);
					Store.put(r, "SeasonName", summer ? "Summer" : "Winter");
					Store.put(r, "GenerationDate", String.valueOf(start.getYear()));
					Store.put(r, "UsageDate", String.valueOf(start.getYear()));
					rows.put(r);
				}
			} else {
				boolean summer = "1".equals(season) || "summer".equalsIgnoreCase(season);
				int year = today().getYear();
				try {
					year = Integer.parseInt(q.get("year").trim());
				} catch (Exception ignored) {
				}
				YearMonth ym = YearMonth.of(year, summer ? 6 : 10), stop = summer ? YearMonth.of(year, 10) : YearMonth.of(year + 1, 6);
				for (; ym.isBefore(stop); ym = ym.plusMonths(1)) {
					if (ym.isBefore(YearMonth.from(firstDay())) || ym.isAfter(YearMonth.from(today()))) continue;
					JSONObject r = row(s, kind, account, max(ym.atDay(1), firstDay()), ym.plusMonths(1).atDay(1), dollars);
					Store.put(r, "SeasonName", summer ? "Summer" : "Winter");
					Store.put(r, "MonthUsageDate", String.valueOf(ym.getMonthValue()));
					Store.put(r, "GenerationDate", String.valueOf(ym.getYear()));
					Store.put(r, "UsageDate", String.valueOf(ym.getYear()));
					rows.put(r);
				}
			}
			return withAverage(rows, "net".equals(kind) ? "UsageValue" : "TotalValue").toString();
		}
		}
	}

	/** Summer is June to September, winter October to May (the seasons of the rate plans). */
	static boolean isSummer(int month) {
		return month >= 6 && month <= 9;
	}

	static LocalDate max(LocalDate a, LocalDate b) {
		return a.isAfter(b) ? a : b;
	}

	/** GetPowerRangeMob / GetWaterRangeMob: low and high band of each mode, from the last 30 days. */
	static Object ranges(Store s, String account, String kind) {
		double day = sumDays(account, kind, today().minusDays(30), today()) / 30;
		double[] avg = { day / 24, day, day * 30, day * 30 * 4 };
		String[] modes = { "H", "D", "M", "S" };
		JSONArray rows = new JSONArray();
		for (String type : new String[] { "K", "D" }) {
			for (int i = 0; i < modes.length; i++) {
				double v = avg[i] * ("D".equals(type) ? rate(s, kind) : 1);
				JSONObject r = new JSONObject();
				Store.put(r, "Type", type);
				Store.put(r, "RangeMode", modes[i]);
				Store.put(r, "LowRange", String.format(Locale.US, "%.2f", v * 0.75));
				Store.put(r, "HighRange", String.format(Locale.US, "%.2f", v * 1.25));
				rows.put(r);
			}
		}
		return rows.toString();
	}

	/** GetUsageGenerationTentativeMob: this month's usage so far, projected to the whole month. */
	static Object tentative(Store s, String account) {
		LocalDate first = today().withDayOfMonth(1);
		int days = Math.max(1, today().getDayOfMonth() - 1);
		double factor = today().lengthOfMonth() / (double) days;
		String[][] parts = { { "Power", "power", "Power" }, { "Water", "water", "Water" }, { "Gas", "gas", "Co2" } };
		JSONObject o = new JSONObject();
		for (String[] p : parts) {
			double units = sumDays(account, p[1], first, first.plusDays(days)) * factor;
			JSONObject r = new JSONObject();
			Store.put(r, p[2] + "ExpectedUsage", String.format(Locale.US, "%.2f", units * rate(s, p[1])));
			Store.put(r, p[2] + "unitexpectedusage", String.format(Locale.US, "%.2f", units));
			Store.put(o, p[0], new JSONArray().put(r));
		}
		return new JSONArray().put(o).toString();
	}

	/**
	 * GetMultiMeterMob: the account's meters of the type asked (E power, W water, G gas, PV solar),
	 * and in MeterCheckIsAMI whether each meter reads in fractions of its unit (IsDecimal: one of
	 * yesterday's hourly readings is not a whole number), which the charts' axes follow.
	 */
	static Object meters(Map<String, String> q, Store s) {
		JSONObject acc = s.find("accounts", "AccountNumber", account(q));
		JSONArray details = new JSONArray();
		JSONArray checks = new JSONArray();
		JSONObject meters = acc == null ? null : acc.optJSONObject("Meters");
		String type = q.get("MeterType") == null ? "" : q.get("MeterType");
		if (meters != null && !meters.optString(type).isEmpty()) {
			JSONObject m = new JSONObject();
			Store.put(m, "MeterNumber", meters.optString(type));
			Store.put(m, "MeterType", type);
			Store.put(m, "IsAMI", true);
			Store.put(m, "Status", "1");
			details.put(m);
			String kind = "E".equals(type) ? "power" : "W".equals(type) ? "water" : "G".equals(type) ? "gas" : "solar";
			boolean decimal = false;
			for (int h = 0; h < 24 && !decimal; h++) {
				double v = reading(account(q), kind, today().minusDays(1).atTime(h, 0));
				decimal = v != Math.floor(v);
			}
			JSONObject c = new JSONObject();
			Store.put(c, "MeterNumber", meters.optString(type));
			Store.put(c, "IsAMI", true);
			Store.put(c, "IsDecimal", decimal);
			checks.put(c);
		}
		return Store.put(Store.put(new JSONObject(), "MeterDetails", details), "MeterCheckIsAMI", checks).toString();
	}

	/** GetCurrentRateMob: the tiers of the rate plan of one utility (type E, W or G). */
	static Object currentRate(Map<String, String> q, Store s) {
		String type = q.get("type") == null ? "E" : q.get("type").toUpperCase(Locale.US);
		return tiers(s, account(q), type.startsWith("W") ? "water" : type.startsWith("G") ? "gas" : "power").toString();
	}

	/**
	 * The tiers of the rate plan of billing.json "rates"; CurrentTime (the hour now) is set on the
	 * tier this month's use has reached.
	 */
	static JSONArray tiers(Store s, String account, String kind) {
		JSONObject plan = s.data.optJSONObject("rates").optJSONObject(kind);
		JSONArray tiers = plan.optJSONArray("Tiers");
		double used = sumDays(account, kind, today().withDayOfMonth(1), today());
		LocalDateTime now = LocalDateTime.now();
		JSONArray rows = new JSONArray();
		for (int i = 0; i < tiers.length(); i++) {
			JSONObject t = tiers.optJSONObject(i);
			JSONObject r = new JSONObject();
			Store.put(r, "PlanType", plan.optString("PlanName"));
			Store.put(r, "TierName", t.optString("TierName"));
			Store.put(r, "TierFrom", t.optString("TierFrom"));
			Store.put(r, "TierTo", t.optString("TierTo"));
			Store.put(r, "Range", t.optString("TierFrom") + " - " + t.optString("TierTo"));
			Store.put(r, "Rate", t.optString("Rate"));
			boolean current = used >= t.optDouble("TierFrom") && used < t.optDouble("TierTo");
			Store.put(r, "CurrentTime", current ? String.valueOf(now.getHour() % 12 == 0 ? 12 : now.getHour() % 12) : "");
			Store.put(r, "TimeMeridian", current ? (now.getHour() < 12 ? "AM" : "PM") : "");
			Store.put(r, "HexaCode", t.optString("HexaCode"));
			rows.put(r);
		}
		return rows;
	}

	/** GetUsageRatePlanMob: the rate plans of power, water and gas (each a list of tiers, as text). */
	static Object ratePlan(Map<String, String> q, Store s) {
		JSONObject o = new JSONObject();
		Store.put(o, "Power", tiers(s, account(q), "power").toString());
		Store.put(o, "Water", tiers(s, account(q), "water").toString());
		Store.put(o, "Gas", tiers(s, account(q), "gas").toString());
		return new JSONArray().put(o).toString();
	}

	/** GetGeneratedAndExpectedMob: solar generation per day, the last ten days (IsLastTendays 1) or the month of the date. */
	static Object generation(Map<String, String> q, Store s) {
		String account = account(q);
		boolean dollars = "1".equals(q.get("IsUSD"));
		boolean weather = "1".equals(q.get("IsWeatherEnable"));
		LocalDate last = date(q, today().minusDays(1));
		if (last.isAfter(today().minusDays(1))) last = today().minusDays(1);
		LocalDate first = "1".equals(q.get("IsLastTendays")) ? last.minusDays(9) : last.withDayOfMonth(1);
		JSONArray rows = new JSONArray();
		for (LocalDate d = max(first, firstDay()); !d.isAfter(last); d = d.plusDays(1)) {
			JSONObject r = new JSONObject();
			Store.put(r, "DateOfReading", d.format(DateTimeFormatter.ofPattern("MM/dd", Locale.US)));
			Store.put(r, "ODateOfReading", d.format(MDY));
			Store.put(r, "TotalUnit", value(s, "power", sumDay(account, "solar", d), dollars));
			Store.put(r, "High_fahrenheit", weather ? high(s, account, d) : "");
			Store.put(r, "Icon_url", "");
			rows.put(r);
		}
		return rows.toString();
	}

	/**
	 * GetCompareSpending*Mob: the account's monthly use over the last 12 months (Node1), the same
	 * months a year before (Node2), and the averages of the utility's and the zip code's homes
	 * (Node3, Node4: the mean of every account in the store, and of those in the same zip code).
	 */
	static Object compare(Map<String, String> q, Store s, String kind) {
		String account = account(q);
		boolean dollars = "D".equalsIgnoreCase(q.get("Type"));
		JSONObject acc = s.find("accounts", "AccountNumber", account);
		JSONArray all = s.list("accounts");
		JSONArray n1 = new JSONArray(), n2 = new JSONArray(), n3 = new JSONArray(), n4 = new JSONArray();
		YearMonth end = YearMonth.from(today()).minusMonths(1);
		// An account without a meter of the kind (E, W or G) has no months: the nodes stay empty.
		JSONObject meters = acc == null ? null : acc.optJSONObject("Meters");
		boolean metered = meters != null && !meters.optString("power".equals(kind) ? "E" : "water".equals(kind) ? "W" : "G").isEmpty();
		for (YearMonth ym = end.minusMonths(11); metered && !ym.isAfter(end); ym = ym.plusMonths(1)) {
			n1.put(compareRow(s, kind, "Current", ym, sumMonth(account, kind, ym), dollars));
			n2.put(compareRow(s, kind, "Previous", ym.minusYears(1), sumMonth(account, kind, ym.minusYears(1)), dollars));
			double utility = 0, zip = 0;
			int zipCount = 0;
			for (int i = 0; i < all.length(); i++) {
				JSONObject a = all.optJSONObject(i);
				double v = sumMonth(a.optString("AccountNumber"), kind, ym);
				utility += v;
				if (acc != null && acc.optString("ZipCode").equals(a.optString("ZipCode"))) {
					zip += v;
					zipCount++;
				}
			}
			n3.put(compareRow(s, kind, "Utility", ym, utility / Math.max(1, all.length()), dollars));
			n4.put(compareRow(s, kind, "Zip", ym, zip / Math.max(1, zipCount), dollars));
		}
		JSONObject o = new JSONObject();
		Store.put(o, "Node1", n1);
		Store.put(o, "Node2", n2);
		Store.put(o, "Node3", n3);
		Store.put(o, "Node4", n4);
		return new JSONArray().put(o).toString();
	}

	static double sumMonth(String account, String kind, YearMonth ym) {
		return sumDays(account, kind, max(ym.atDay(1), firstDay()), ym.plusMonths(1).atDay(1));
	}

	static JSONObject compareRow(Store s, String kind, String type, YearMonth ym, double units, boolean dollars) {
		JSONObject r = new JSONObject();
		Store.put(r, "Type", type);
		Store.put(r, "MOD", monthName(ym.getMonthValue()));
		Store.put(r, "YOD", String.valueOf(ym.getYear()));
		Store.put(r, "Consumed", value(s, kind, units, dollars));
		Store.put(r, "AllocationValue", "");
		return r;
	}
}
