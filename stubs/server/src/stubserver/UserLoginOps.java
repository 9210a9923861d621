package stubserver;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Part of the stand-in backend written for this project: the UserLogin, Multilingual and
 * UserBehaviour services (log in, registration, login help, the label table, the hide/show
 * flags, the dashboard, my home, the low income application). Users and accounts are those of
 * customers.json; the app sends passwords as the SHA-256 hex of what the user typed, so a user's
 * password is checked as SHA-256(Password) (or PasswordHash, once changed).
 */
public class UserLoginOps {

	public static void register() {
		StubServer.register("UserLogin", "ValidateUserLoginMob", UserLoginOps::login);
		StubServer.register("UserLogin", "GetSetFeatureMob", (q, s) -> s.list("hideshow").toString());
		StubServer.register("Multilingual", "GetApplicationLabelsMob", UserLoginOps::labels);
		StubServer.register("UserBehaviour", "SetUserBehaviourMob", UserLoginOps::audit);
		StubServer.register("UserLogin", "GetAllURLInfoMob", (q, s) -> new JSONArray().put(s.data.optJSONObject("siteUrls")).toString());
		StubServer.register("UserLogin", "ChangePasswordMob", UserLoginOps::changePassword);
		StubServer.register("UserLogin", "ValidatePasswordMob", UserLoginOps::validatePassword);
		StubServer.register("UserLogin", "UpdateUserIdMob", UserLoginOps::changeUserId);
		StubServer.register("UserLogin", "LoginHelpMob", UserLoginOps::loginHelp);
		StubServer.register("UserLogin", "GetSecurityQuestionMob", (q, s) -> s.list("securityQuestions").toString());
		StubServer.register("UserLogin", "GetCityMob", UserLoginOps::cities);
		StubServer.register("UserLogin", "GetSetRegValidationMob", (q, s) -> new JSONArray().put(s.data.optJSONObject("registrationConfig")).toString());
		StubServer.register("UserLogin", "SetCustomerRegistrationMob", UserLoginOps::registration);
		StubServer.register("UserLogin", "ValidateOnetimepaymentMob", UserLoginOps::oneTimePayment);
		StubServer.register("UserLogin", "CustomerDashBoardorderDetailMob", UserLoginOps::dashboardOrder);
		StubServer.register("UserLogin", "DashboardMessageMob", UserLoginOps::dashboardMessage);
		StubServer.register("UserLogin", "GetCustomerPropertiesMob", UserLoginOps::homes);
		StubServer.register("UserLogin", "SetHomeInfoMob", UserLoginOps::setHome);
		StubServer.register("UserLogin", "GetSetWorkplaceDetailMob", UserLoginOps::workplace);
		StubServer.register("UserLogin", "GetPrimaryFuelTypeMob", (q, s) -> s.list("fuelTypes").toString());
		StubServer.register("UserLogin", "GetSecondryFuelTypeMob", (q, s) -> s.list("fuelTypes").toString());
		StubServer.register("UserLogin", "GetDwellingTypeMob", (q, s) -> s.list("dwellingTypes").toString());
		StubServer.register("UserLogin", "GetApplicantOftenPaidMob", (q, s) -> s.list("oftenPaid").toString());
		StubServer.register("UserLogin", "GetCityStateAndCountryMob", UserLoginOps::cityState);
		StubServer.register("UserLogin", "GetSetApplicantHouseholdInformationMob", UserLoginOps::saveApplication);
		StubServer.register("UserLogin", "GetApplicantHouseholdInformationMob", UserLoginOps::application);
		StubServer.register("UserLogin", "GetAllMastersMob", (q, s) -> new JSONArray().put(s.data.optJSONObject("lowIncomeMasters")).toString());
		StubServer.register("UserLogin", "ValidateEligibilityMob", UserLoginOps::eligibility);
		StubServer.register("UserLogin", "GetPasswordMob", UserLoginOps::forgotPassword);
		StubServer.register("UserLogin", "GetSetFAQMob", (q, s) -> s.list("faqs").toString());
		StubServer.register("UserLogin", "GetZipCodeMob", UserLoginOps::zipCodes);
	}

	static String sha256(String text) throws Exception {
		byte[] d = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
		StringBuilder sb = new StringBuilder();
		for (byte b : d) sb.append(String.format("%02x", b));
		return sb.toString();
	}

	/** Whether the hash the app sent is the user's password. */
	static boolean passwordMatches(JSONObject user, String sentHash) throws Exception {
		if (user == null || sentHash == null) return false;
		String hash = user.has("PasswordHash") ? user.optString("PasswordHash") : sha256(user.optString("Password"));
		return hash.equalsIgnoreCase(sentHash.trim());
	}

	static JSONArray status(String message, String status) {
		JSONObject r = new JSONObject();
		Store.put(r, "Status", status);
		Store.put(r, "Message", message);
		return new JSONArray().put(r);
	}

	static JSONObject defaultAccount(Store s, JSONObject user) {
		JSONArray accounts = user.optJSONArray("Accounts");
		String number = user.optString("DefaultAccount", accounts == null || accounts.length() == 0 ? "" : accounts.optString(0));
		return s.find("accounts", "AccountNumber", number);
	}

	/**
	 * ValidateUserLoginMob: checks the user id and the password hash; answers the user's login
	 * row (customer, default account, token, settings) or Status 0 with a message.
	 */
	static Object login(Map<String, String> q, Store s) throws Exception {
		JSONObject user = s.find("users", "UserId", q.get("userid"));
		if (!passwordMatches(user, q.get("password"))) return status("The user ID or password is not correct.", "0").toString();
		JSONObject acc = defaultAccount(s, user);
		String token = "TK" + s.nextId("token");
		Store.put(user, "LoginToken", token);
		JSONObject l = new JSONObject();
		Store.put(l, "Customerid", user.optString("CustomerId"));
		Store.put(l, "Name", (user.optString("FirstName") + " " + user.optString("LastName")).trim());
		Store.put(l, "Addressid", acc == null ? "" : acc.optString("AddressId"));
		Store.put(l, "Address", acc == null ? "" : acc.optString("Address") + ", " + acc.optString("City"));
		Store.put(l, "AccountNumber", acc == null ? "" : acc.optString("AccountNumber"));
		Store.put(l, "UtilityAccountNumber", acc == null ? "" : acc.optString("UtilityAccountNumber"));
		Store.put(l, "MeterType", acc == null ? "" : acc.optString("MeterType"));
		Store.put(l, "UtilityPackages", "1,2,3,4,5,6,7,8,9,10,11,12");
		Store.put(l, "SwipScreen", "1,2,3,4");
		Store.put(l, "TokenValue", token);
		Store.put(l, "LoginToken", token);
		Store.put(l, "IsEnableHideShow", "1");
		Store.put(l, "IsShowGallon", acc == null ? "true" : acc.optJSONObject("Settings").optString("IsShowGallon"));
		Store.put(l, "IsShowHCF", acc == null ? "true" : acc.optJSONObject("Settings").optString("IsShowHCF"));
		Store.put(l, "CustomerType", user.optString("CustomerType", "1"));
		Store.put(l, "HomeInfoStatus", acc != null && (acc.optJSONObject("Home") != null || acc.optJSONObject("Workplace") != null) ? "True" : "False");
		Store.put(l, "EmailID", user.optString("Email"));
		Store.put(l, "MobilePhone", user.optString("Phone"));
		Store.put(l, "DefaultPaymentType", acc == null ? "1" : acc.optJSONObject("Settings").optString("PaymentConfig", "1"));
		Store.put(l, "RegistrationTermCond", s.data.optJSONObject("registrationConfig").optString("RegistrationTermCond"));
		Store.put(l, "LanguageCode", user.optString("LanguageCode", "EN"));
		Store.put(l, "DashboardView", "true");
		Store.put(l, "ThermostatVersion", user.optString("ThermostatVersion", "1"));
		// Payments are made in the app; the bill is viewed on the stand-in's own bill page.
		Store.put(l, "IsExternalPaymentLink", "false");
		Store.put(l, "ExternalPaymentLink", acc == null ? "" : SitePages.billLink(s, acc.optString("AccountNumber")));
		JSONObject o = new JSONObject();
		Store.put(o, "Login", new JSONArray().put(l));
		Store.put(o, "Package", new JSONArray());
		Store.put(o, "Moduledetails", new JSONArray());
		return new JSONArray().put(o).toString();
	}

	/** GetApplicationLabelsMob: the label table (an array, which the app reads with optJSONArray). */
	static Object labels(Map<String, String> q, Store s) {
		String lang = q.get("LanguageCode");
		return lang == null || lang.isEmpty() ? s.list("labels") : s.filter("labels", "LanguageCode", lang);
	}

	/** SetUserBehaviourMob: keeps the screen visit in "audit". */
	static Object audit(Map<String, String> q, Store s) {
		JSONObject r = new JSONObject();
		for (String k : new String[] { "CustomerId", "AccountNumber", "SourceURL", "DestinationURL", "ScreenName", "DateTimeIN", "OS", "OSVersion" }) Store.put(r, k, q.get(k) == null ? "" : q.get(k));
		s.list("audit").put(r);
		return status("Saved.", "1").toString();
	}

	/** ChangePasswordMob: the old password hash must match; the new hash is kept. */
	static Object changePassword(Map<String, String> q, Store s) throws Exception {
		JSONObject user = s.find("users", "CustomerId", q.get("customerid"));
		if (user == null) return status("The customer was not found.", "0").toString();
		if (!passwordMatches(user, q.get("oldpassword"))) return status("The current password is not correct.", "0").toString();
		if (q.get("newpassword") == null || q.get("newpassword").isEmpty()) return status("Enter a new password.", "0").toString();
		Store.put(user, "PasswordHash", q.get("newpassword").toLowerCase(Locale.US));
		return status("Your password has been changed.", "1").toString();
	}

	/** validatePasswordMob: re-checks the password before a payment; three wrong tries in a row leave no attempt. */
	static Object validatePassword(Map<String, String> q, Store s) throws Exception {
		JSONObject user = s.find("users", "UserId", q.get("UserId"));
		JSONObject r = new JSONObject();
		if (user == null) {
			Store.put(r, "STATUS", "0");
			Store.put(r, "Message", "The user was not found.");
			Store.put(r, "AttemptLeft", "0");
		} else if (passwordMatches(user, q.get("password"))) {
			Store.put(user, "FailedAttempts", 0);
			Store.put(r, "STATUS", "1");
			Store.put(r, "Message", "");
			Store.put(r, "AttemptLeft", "3");
		} else {
			int failed = user.optInt("FailedAttempts") + 1;
			Store.put(user, "FailedAttempts", failed);
			Store.put(r, "STATUS", "0");
			Store.put(r, "Message", "The password is not correct.");
			Store.put(r, "AttemptLeft", String.valueOf(Math.max(0, 3 - failed)));
		}
		return new JSONArray().put(r).toString();
	}

	/** UpdateUserIdMob: renames the user, when the new id is free. */
	static Object changeUserId(Map<String, String> q, Store s) {
		JSONObject user = s.find("users", "CustomerId", q.get("CustomerId"));
		String id = q.get("NewUserId");
		if (user == null || id == null || id.isEmpty()) return status("The user ID could not be changed.", "0").toString();
		if (s.find("users", "UserId", id) != null) return status("That user ID is taken.", "0").toString();
		String old = user.optString("UserId");
		Store.put(user, "UserId", id);
		JSONArray accounts = s.filter("accounts", "UserId", old);
		for (int i = 0; i < accounts.length(); i++) Store.put(accounts.optJSONObject(i), "UserId", id);
		return status("Your user ID has been changed.", "1").toString();
	}

	/**
	 * LoginHelpMob: type 1 (forgot password) and 2 (forgot user id) need the e-mail of a user and
	 * answer that the details were sent; type 3 (other problem) is kept in "loginHelp".
	 */
	static Object loginHelp(Map<String, String> q, Store s) {
		String type = q.get("type") == null ? "" : q.get("type");
		JSONObject user = s.find("users", "Email", q.get("Email"));
		if ("3".equals(type)) {
			JSONObject r = new JSONObject();
			Store.put(r, "Email", q.get("Email") == null ? "" : q.get("Email"));
			Store.put(r, "MessageBody", q.get("MessageBody") == null ? "" : q.get("MessageBody"));
			s.list("loginHelp").put(r);
			return status("Thank you. We will contact you soon.", "1").toString();
		}
		if (user == null) return status("No account is registered with that e-mail address.", "0").toString();
		return status("2".equals(type) ? "Your user ID has been sent to " + user.optString("Email") + "."
				: "Instructions to reset your password have been sent to " + user.optString("Email") + ".", "1").toString();
	}

	static Object cities(Map<String, String> q, Store s) {
		JSONArray rows = new JSONArray(), zips = s.list("zipCodes");
		java.util.Set<String> seen = new java.util.HashSet<>();
		for (int i = 0; i < zips.length(); i++) {
			JSONObject z = zips.optJSONObject(i);
			if (seen.add(z.optString("CityID"))) rows.put(Store.put(Store.put(new JSONObject(), "CityId", z.optString("CityID")), "CityName", z.optString("CityName")));
		}
		return rows.toString();
	}

	/**
	 * SetCustomerRegistrationMob: with IsVerfication 1 checks that the utility account number, zip
	 * code and owner's phone name an account without a user; with IsVerfication 0 creates the user for it.
	 */
	static Object registration(Map<String, String> q, Store s) {
		JSONObject acc = s.find("accounts", "UtilityAccountNumber", q.get("UtilityAccountNumber"));
		if (acc == null || !acc.optString("ZipCode").equals(q.get("PostalCode") == null ? "" : q.get("PostalCode").trim()))
			return status("No account matches that account number and zip code.", "0").toString();
		if (!acc.optString("UserId").isEmpty()) return status("This account is already registered.", "0").toString();
		if ("1".equals(q.get("IsVerfication"))) {
			// The owner's phone on file must match the phone the form asks for.
			if (!acc.optString("OwnerPhone").isEmpty() && !digits(acc.optString("OwnerPhone")).equals(digits(q.get("MobileNumber"))))
				return status("The phone number does not match the account.", "0").toString();
			JSONArray r = status("Account verified.", "1");
			JSONObject o = r.optJSONObject(0);
			JSONObject conf = s.data.optJSONObject("registrationConfig");
			Store.put(o, "CustomerId", "");
			Store.put(o, "FirstName", acc.optString("OwnerFirstName"));
			Store.put(o, "MiddleName", "");
			Store.put(o, "LastName", acc.optString("OwnerLastName"));
			Store.put(o, "MobilePhone", q.get("MobileNumber") == null ? "" : q.get("MobileNumber"));
			Store.put(o, "AlternateEmailID", "");
			Store.put(o, "Address1", acc.optString("Address"));
			Store.put(o, "Address2", "");
			Store.put(o, "CityId", "1");
			Store.put(o, "RegistrationTermCond", conf.optString("RegistrationTermCond"));
			Store.put(o, "RegistrationPrivacyPol", conf.optString("RegistrationPrivacyPol"));
			return r.toString();
		}
		String id = q.get("Userid");
		if (id == null || id.isEmpty() || s.find("users", "UserId", id) != null) return status("That user ID is taken.", "0").toString();
		if (q.get("Password") == null || !q.get("Password").equals(q.get("ConfirmPassword"))) return status("The passwords do not match.", "0").toString();
		JSONObject user = new JSONObject();
		Store.put(user, "UserId", id);
		Store.put(user, "Password", q.get("Password"));
		Store.put(user, "CustomerId", String.valueOf(s.nextId("customer") + 4100));
		Store.put(user, "FirstName", q.get("FirstName") == null ? "" : q.get("FirstName"));
		Store.put(user, "MiddleName", q.get("MiddleName") == null ? "" : q.get("MiddleName"));
		Store.put(user, "LastName", q.get("LastName") == null ? "" : q.get("LastName"));
		Store.put(user, "Email", q.get("EmailId") == null ? "" : q.get("EmailId"));
		Store.put(user, "AlternateEmail", q.get("AlternateEmailId") == null ? "" : q.get("AlternateEmailId"));
		Store.put(user, "Phone", q.get("MobileNumber") == null ? "" : q.get("MobileNumber"));
		Store.put(user, "HomePhone", q.get("HomePhone") == null ? "" : q.get("HomePhone"));
		Store.put(user, "Accounts", new JSONArray().put(acc.optString("AccountNumber")));
		Store.put(user, "CustomerType", "1");
		Store.put(user, "LanguageCode", "EN");
		Store.put(user, "SecurityQuestionId", q.get("SecurityQuestionId") == null ? "" : q.get("SecurityQuestionId"));
		Store.put(user, "HintsAns", q.get("HintAns") == null ? "" : q.get("HintAns"));
		Store.put(user, "SecurityQuestionId2", q.get("SecurityQuestionId2") == null ? "" : q.get("SecurityQuestionId2"));
		Store.put(user, "HintsAns2", q.get("HintsAns2") == null ? "" : q.get("HintsAns2"));
		Store.put(user, "PaymentMethods", new JSONArray());
		s.list("users").put(user);
		Store.put(acc, "UserId", id);
		Store.put(acc, "CustomerId", user.optString("CustomerId"));
		return status("Your registration is complete. You can now log in.", "1").toString();
	}

	static String digits(String s) {
		return s == null ? "" : s.replaceAll("[^0-9]", "");
	}

	/**
	 * ValidateOnetimepaymentMob: finds the account by its number and its customer's phone (the
	 * owner's phone when no user holds the account yet); answers who pays.
	 */
	static Object oneTimePayment(Map<String, String> q, Store s) {
		JSONObject acc = s.find("accounts", "AccountNumber", q.get("AccountNumber"));
		JSONObject user = acc == null ? null : s.find("users", "UserId", acc.optString("UserId"));
		String phone = user != null ? user.optString("Phone") : acc == null ? "" : acc.optString("OwnerPhone");
		if (acc == null || digits(q.get("MobilePhone")).isEmpty() || !digits(phone).equals(digits(q.get("MobilePhone")))) {
			JSONObject r = new JSONObject();
			Store.put(r, "STATUS", "0");
			Store.put(r, "Message", "No account matches that account number and phone number.");
			return new JSONArray().put(r).toString();
		}
		String token = "TK" + s.nextId("token");
		JSONObject r = new JSONObject();
		Store.put(r, "AccountNumber", acc.optString("AccountNumber"));
		Store.put(r, "Name", user == null ? acc.optString("OwnerFirstName") + " " + acc.optString("OwnerLastName")
				: user.optString("FirstName") + " " + user.optString("LastName"));
		Store.put(r, "Address", acc.optString("Address"));
		Store.put(r, "CityName", acc.optString("City"));
		Store.put(r, "StateName", acc.optString("State"));
		Store.put(r, "ZipCode", acc.optString("ZipCode"));
		Store.put(r, "EmailID", user == null ? "" : user.optString("Email"));
		Store.put(r, "PhoneNumber", phone);
		Store.put(r, "Customerid", acc.optString("CustomerId"));
		Store.put(r, "LoginToken", token);
		Store.put(r, "TotalDue", BillingOps.money(acc.optDouble("Balance")));
		return new JSONArray().put(r).toString();
	}

	/**
	 * CustomerDashBoardorderDetailMob: saves (IsUpdated 1) or reads the order of the dashboard modules, with today's weather.
	 * The app saves the order only when the user logs out, so a save with the user's token also ends that session.
	 */
	static Object dashboardOrder(Map<String, String> q, Store s) {
		JSONObject user = s.find("users", "CustomerId", q.get("CustomerID"));
		String code = q.get("ModuleCode") == null ? "" : q.get("ModuleCode").trim();
		if (user != null && "1".equals(q.get("IsUpdated")) && !code.isEmpty()) {
			StringBuilder sb = new StringBuilder();
			for (String m : code.split(",")) if (!m.trim().isEmpty()) sb.append(sb.length() == 0 ? "" : ",").append(m.trim().startsWith("Module") ? m.trim() : "Module" + m.trim());
			Store.put(user, "DashboardOrder", sb.toString());
			if (user.optString("LoginToken").equals(q.get("Token"))) user.remove("LoginToken");
		}
		JSONObject r = UsageOps.weather(s, q.get("AccountNumber") == null ? "" : q.get("AccountNumber"), UsageOps.today());
		Store.put(r, "order", user == null ? "" : user.optString("DashboardOrder",
				"Module1,Module2,Module3,Module4,Module5,Module6,Module7,Module8,Module9,Module10,Module11,Module12"));
		return new JSONArray().put(r).toString();
	}

	/** DashboardMessageMob: the balance message, the banner and five days of weather. */
	static Object dashboardMessage(Map<String, String> q, Store s) {
		String number = q.get("AccountNumber") == null ? "" : q.get("AccountNumber");
		JSONObject acc = s.find("accounts", "AccountNumber", number);
		JSONObject m = new JSONObject();
		if (acc != null) {
			JSONObject bill = BillingOps.latestBill(s, number);
			double balance = acc.optDouble("Balance");
			Store.put(m, "STATUS", "1");
			Store.put(m, "BillingMessage", balance > 0 ? "Your balance of $" + BillingOps.money(balance) + " is due on " + (bill == null ? "" : bill.optString("DueDate")) + "."
					: "You have no balance due.");
			Store.put(m, "OutageMessage", "");
			Store.put(m, "HighUsage", "");
		} else {
			Store.put(m, "STATUS", "0");
		}
		JSONArray weather = new JSONArray();
		for (int i = 0; i < 5; i++) {
			JSONObject w = UsageOps.weather(s, number, UsageOps.today().plusDays(i));
			Store.put(w, "WeatherDate", UsageOps.today().plusDays(i).format(UsageOps.MDY));
			Store.put(w, "Maxhumidity", "70");
			Store.put(w, "Minhumidity", "40");
			Store.put(w, "Avehumidity", "55");
			weather.put(w);
		}
		JSONObject o = new JSONObject();
		Store.put(o, "Table", new JSONArray().put(m));
		// The app reads the outage message from Table1, the high usage one from Table2, and which kinds to show from Table4.
		Store.put(o, "Table1", new JSONArray().put(Store.put(Store.put(new JSONObject(), "STATUS", m.optString("OutageMessage").isEmpty() ? "0" : "1"), "OutageMessage", m.optString("OutageMessage"))));
		Store.put(o, "Table2", new JSONArray().put(Store.put(Store.put(new JSONObject(), "STATUS", m.optString("HighUsage").isEmpty() ? "0" : "1"), "HighUsage", m.optString("HighUsage"))));
		Store.put(o, "Table3", new JSONArray().put(Store.put(new JSONObject(), "BannerContent", "")));
		JSONArray kinds = new JSONArray();
		for (String kind : new String[] { "Billing", "Outage", "Usage" }) kinds.put(Store.put(Store.put(new JSONObject(), "Name", kind), "Value", "true"));
		Store.put(o, "Table4", kinds);
		Store.put(o, "Weather", weather);
		return o.toString();
	}

	/** GetCustomerPropertiesMob: the facts of each of the customer's homes, and the home types. */
	static Object homes(Map<String, String> q, Store s) {
		JSONArray rows = new JSONArray();
		JSONArray accounts = s.filter("accounts", "CustomerId", q.get("CustomerId"));
		for (int i = 0; i < accounts.length(); i++) {
			JSONObject a = accounts.optJSONObject(i);
			JSONObject r = new JSONObject();
			JSONObject home = a.optJSONObject("Home") == null ? new JSONObject() : a.optJSONObject("Home");
			for (Iterator<String> k = home.keys(); k.hasNext();) {
				String key = k.next();
				Store.put(r, key, home.opt(key));
			}
			Store.put(r, "AccountNumber", a.optString("AccountNumber"));
			Store.put(r, "UtilityAccountNumber", a.optString("UtilityAccountNumber"));
			Store.put(r, "Address", a.optString("Address") + ", " + a.optString("City"));
			rows.put(r);
		}
		JSONObject o = new JSONObject();
		Store.put(o, "AddressDetail", rows);
		Store.put(o, "HomeTypes", s.list("homeTypes"));
		return new JSONArray().put(o).toString();
	}

	static final String[] HOME_FIELDS = { "HomeType", "NoOfResidents", "AreaDefined", "Floors", "Yearbuilt", "Numberofbathrooms",
			"Numberofhighefficiencyappliances", "LotSize", "LandscapeArea", "SpecialLandscapeArea", "ElectricVehicle", "Pool", "SolarPanels" };

	/** SetHomeInfoMob: saves the facts of the account's home. */
	static Object setHome(Map<String, String> q, Store s) {
		JSONObject acc = s.find("accounts", "AccountNumber", q.get("accountnumber"));
		if (acc == null) return status("The account was not found.", "0").toString();
		JSONObject home = acc.optJSONObject("Home") == null ? new JSONObject() : acc.optJSONObject("Home");
		for (String f : HOME_FIELDS) if (q.get(f) != null) Store.put(home, f, q.get(f));
		Store.put(acc, "Home", home);
		return status("Your home details have been saved.", "1").toString();
	}

	static final String[] WORKPLACE_FIELDS = { "BusinessSize", "BusinessType", "NoOfEmployees", "OfficeArea", "LotSize", "NoOfFloors",
			"NoOfRestrooms", "LandcapeArea", "HasSolarPanels", "GeneratingCapacity", "HasElevator", "HasHVACSystem", "HasElectricalSystem",
			"HasPlumingWaterSystem", "HasServerRoom", "HasSwimmingPool" };

	/** GetSetWorkplaceDetailMob: reads (Mode 0) or saves (Mode 1) the facts of a business account. */
	static Object workplace(Map<String, String> q, Store s) {
		JSONObject acc = s.find("accounts", "UtilityAccountNumber", q.get("UtilityAccountNumber"));
		JSONObject o = new JSONObject();
		JSONObject w = acc == null || acc.optJSONObject("Workplace") == null ? new JSONObject() : acc.optJSONObject("Workplace");
		if ("1".equals(q.get("Mode"))) {
			if (acc == null) return Store.put(o, "Table", status("The account was not found.", "0")).toString();
			// the switches come as 1 or 0 and are read back as true or false
			for (String f : WORKPLACE_FIELDS) if (q.get(f) != null) Store.put(w, f, f.startsWith("Has") ? String.valueOf("1".equals(q.get(f))) : q.get(f));
			Store.put(acc, "Workplace", w);
			Store.put(o, "Table", status("Your business details have been saved.", "1"));
		} else {
			Store.put(o, "Table", new JSONArray().put(w));
		}
		Store.put(o, "Table1", s.list("businessSizes"));
		Store.put(o, "Table2", s.list("businessTypes"));
		return o.toString();
	}

	/** GetCityStateAndCountryMob: the state and city of a zip code, and the countries. */
	static Object cityState(Map<String, String> q, Store s) {
		JSONArray zips = s.filter("zipCodes", "ZipCode", q.get("ZipCode"));
		JSONArray states = new JSONArray(), cities = new JSONArray();
		for (int i = 0; i < zips.length(); i++) {
			JSONObject z = zips.optJSONObject(i);
			states.put(Store.put(Store.put(Store.put(new JSONObject(), "StateCode", z.optString("StateCode")), "StateName", z.optString("State")), "StateID", z.optString("StateID")));
			cities.put(Store.put(Store.put(new JSONObject(), "CityID", z.optString("CityID")), "CityName", z.optString("CityName")));
		}
		JSONObject o = new JSONObject();
		Store.put(o, "States", states);
		Store.put(o, "Cities", cities);
		Store.put(o, "Countries", s.list("countries"));
		return o.toString();
	}

	/** GetSetApplicantHouseholdInformationMob: keeps the account's low income application (every field sent). */
	static Object saveApplication(Map<String, String> q, Store s) {
		JSONObject acc = s.find("accounts", "AccountNumber", q.get("AccountNumber"));
		if (acc == null) return status("The account was not found.", "0").toString();
		JSONObject app = new JSONObject();
		for (Map.Entry<String, String> e : q.entrySet()) Store.put(app, e.getKey(), e.getValue());
		// a first application (ApplicantId 0) gets its number; later ones keep the number they send
		JSONObject old = acc.optJSONObject("LowIncomeApplication");
		if (app.optString("ApplicantId").matches("0?")) Store.put(app, "ApplicantId", old != null ? old.optString("ApplicantId") : String.valueOf(s.nextId("applicant")));
		Store.put(acc, "LowIncomeApplication", app);
		return status("Your application has been submitted.", "1").toString();
	}

	/**
	 * GetApplicantHouseholdInformationMob: the saved application, or none, as the register form
	 * reads it: one row whose Addressinfo, Dwellinginfo, Familyinfo, Earninfo, UnEarninfo and
	 * Fuelinfo are each a JSON array as text. The ids sent are given with their names (_Desc) from
	 * the look-up lists; the household members (MyXML) and the earned (EarnedXML, which the app
	 * percent-encodes) and unearned (UnEarnedXML) incomes are read out of the XML the app sent.
	 */
	static Object application(Map<String, String> q, Store s) {
		JSONObject acc = s.find("accounts", "AccountNumber", q.get("AccountNumber"));
		JSONArray rows = new JSONArray();
		JSONObject app = acc == null ? null : acc.optJSONObject("LowIncomeApplication");
		if (app == null) return rows.toString();

		JSONObject address = copy(app, "HomeAddressLine1", "HomeAddressLine2", "HomeZipCode", "HomeCity", "HomeState", "HomeCountry",
				"MailingAddressLine1", "MailingAddressLine2", "MailingZipCode", "MailingCity", "MailingState", "MailingCountry",
				"PhoneNumber", "AlternateNumber", "EmailID");
		for (String part : new String[] { "Home", "Mailing" }) {
			// the form names the states by their code
			Store.put(address, part + "City_Desc", name(s, "zipCodes", "CityID", app.optString(part + "City"), "CityName"));
			Store.put(address, part + "State_Desc", name(s, "states", "StateId", app.optString(part + "State"), "StateCode"));
			Store.put(address, part + "Country_Desc", name(s, "countries", "CountryID", app.optString(part + "Country"), "CountryName"));
		}

		JSONObject dwelling = copy(app, "ApplicantId", "DwellingType", "DwellOwnership", "LandlordsName", "LandlordsMobileNo", "LandlordAddress",
				"IsLowincomeAssist", "IsIncludeElec", "IsResidentHCare");
		Store.put(dwelling, "DwellingType_Desc", name(s, "dwellingTypes", "ID", app.optString("DwellingType"), "DwellingName"));
		// the texts of the form's ownership choices; 2 is what it sends for "Renter"
		Store.put(dwelling, "DwellOwnership_Desc", app.optString("DwellOwnership").isEmpty() ? "" : "2".equals(app.optString("DwellOwnership")) ? "Renter" : "Owner");

		JSONArray family = xmlRows(app.optString("MyXML"), "Member");
		for (int i = 0; i < family.length(); i++) {
			JSONObject m = family.optJSONObject(i);
			Store.put(m, "Citizen_Desc", yesNo(s, m.optString("Citizen")));
			Store.put(m, "ISDisable_Desc", yesNo(s, m.optString("ISDisable")));
			if (!m.optString("Sex").isEmpty()) Store.put(m, "Sex_Desc", label(s, "1".equals(m.optString("Sex")) ? "Efficiency_low_income_male" : "Efficiency_low_income_female"));
		}

		String earnedXml = app.optString("EarnedXML").replace("%3C", "<").replace("%3E", ">").replace("%20", " ").replace("%3D", "=").replace("%2F", "/");
		JSONArray earned = xmlRows(earnedXml, "EarnedIncome");
		for (int i = 0; i < earned.length(); i++) {
			JSONObject e = earned.optJSONObject(i);
			Store.put(e, "OftenPaid_Desc", name(s, "oftenPaid", "ID", e.optString("OftenPaid"), "PaidName"));
		}

		JSONArray unearned = xmlRows(app.optString("UnEarnedXML"), "UnEarnedIncome");
		for (int i = 0; i < unearned.length(); i++) {
			JSONObject u = unearned.optJSONObject(i);
			Store.put(u, "IsUnearnedSIncome_Desc", yesNo(s, u.optString("IsUnearnedSIncome")));
			Store.put(u, "Frequency_Desc", name(s, "oftenPaid", "ID", u.optString("Frequency"), "PaidName"));
			// the form shows the income type by name and sends its number
			Store.put(u, "IncomeType", name(s, "incomeTypes", "ID", u.optString("IncomeType"), "Name"));
		}

		JSONObject fuel = copy(app, "PrimaryFuelTypeID", "SecondaryFuelTypeID", "PrimaryFuelSupplierName", "SecondaryFuelSupplierName",
				"PrimaryFuelAccount", "SecondaryFuelAccount");
		Store.put(fuel, "PrimaryFuelType", name(s, "fuelTypes", "ID", app.optString("PrimaryFuelTypeID"), "FuelName"));
		Store.put(fuel, "SecondaryFuelType", name(s, "fuelTypes", "ID", app.optString("SecondaryFuelTypeID"), "FuelName"));

		JSONObject row = new JSONObject();
		Store.put(row, "Addressinfo", new JSONArray().put(address).toString());
		Store.put(row, "Dwellinginfo", new JSONArray().put(dwelling).toString());
		Store.put(row, "Familyinfo", family.toString());
		Store.put(row, "Earninfo", earned.toString());
		Store.put(row, "UnEarninfo", unearned.toString());
		Store.put(row, "Fuelinfo", new JSONArray().put(fuel).toString());
		return rows.put(row).toString();
	}

	/** The named fields of the object (those it has). */
	static JSONObject copy(JSONObject from, String... fields) {
		JSONObject o = new JSONObject();
		for (String f : fields) if (from.has(f)) Store.put(o, f, from.optString(f));
		return o;
	}

	/** The name field of the look-up row whose id field is id, or "". */
	static String name(Store s, String list, String idField, String id, String nameField) {
		JSONObject o = s.find(list, idField, id);
		return o == null ? "" : o.optString(nameField);
	}

	/** The text of a label of the label table, or "". */
	static String label(Store s, String controlId) {
		return name(s, "labels", "ControlId", controlId, "ControlText");
	}

	/** A True/False the app sent, as the form shows it: the yes label, or "No" (nothing when not sent). */
	static String yesNo(Store s, String flag) {
		return flag.isEmpty() ? "" : "true".equalsIgnoreCase(flag) ? label(s, "Efficiency_yes") : "No";
	}

	/** One object per element of the XML named tag, holding that element's child elements as fields (their text unescaped). */
	static JSONArray xmlRows(String xml, String tag) {
		JSONArray rows = new JSONArray();
		Matcher element = Pattern.compile("<" + tag + ">(.*?)</" + tag + ">", Pattern.DOTALL).matcher(xml);
		while (element.find()) {
			JSONObject o = new JSONObject();
			Matcher field = Pattern.compile("<(\\w+)>([^<]*)</\\1>").matcher(element.group(1));
			while (field.find()) Store.put(o, field.group(1), field.group(2).replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&"));
			rows.put(o);
		}
		return rows;
	}

	/**
	 * ValidateEligibilityMob: eligible when the top of the chosen income range is at most 25,000
	 * per member of the household; answers the programs of lookups.json whose income limit
	 * per member that income meets.
	 */
	static Object eligibility(Map<String, String> q, Store s) {
		JSONObject masters = s.data.optJSONObject("lowIncomeMasters");
		int size = 1;
		try {
			size = Integer.parseInt(q.get("HouseholdSize").trim());
		} catch (Exception ignored) {
		}
		double income = Double.MAX_VALUE;
		JSONArray ranges = masters.optJSONArray("oIncomeRangeList");
		for (int i = 0; i < ranges.length(); i++) {
			if (ranges.optJSONObject(i).optString("ID").equals(q.get("HHIncomeId"))) income = ranges.optJSONObject(i).optDouble("RangeToValue");
		}
		double perMember = income / Math.max(1, size);
		JSONArray programs = new JSONArray(), all = s.list("lowIncomePrograms");
		for (int i = 0; i < all.length(); i++) if (perMember <= all.optJSONObject(i).optDouble("MaxIncomePerPerson")) programs.put(all.optJSONObject(i));
		boolean eligible = programs.length() > 0;
		JSONObject msg = new JSONObject();
		Store.put(msg, "Status", eligible ? "1" : "0");
		Store.put(msg, "Message", eligible ? "You may be eligible for these programs." : "Your household does not meet the income limits.");
		JSONObject o = new JSONObject();
		Store.put(o, "objListLIHEAPMessage", new JSONArray().put(msg));
		Store.put(o, "RebateProgram", programs);
		return o.toString();
	}

	/**
	 * GetPasswordMob: UserName is a user id or an e-mail address; for a known user a password
	 * reset is noted ("passwordResets") and the customer id is answered as a one-string array;
	 * otherwise an empty array. No password is sent back.
	 */
	static Object forgotPassword(Map<String, String> q, Store s) {
		String name = q.get("UserName") == null ? "" : q.get("UserName").trim();
		JSONObject user = s.find("users", "UserId", name);
		if (user == null) user = s.find("users", "Email", name);
		JSONArray r = new JSONArray();
		if (user == null || name.isEmpty()) return r.toString();
		JSONObject reset = new JSONObject();
		Store.put(reset, "UserId", user.optString("UserId"));
		Store.put(reset, "Email", user.optString("Email"));
		s.list("passwordResets").put(reset);
		return r.put(user.optString("CustomerId")).toString();
	}

	/** GetZipCodeMob: the zip codes of lookups.json, of the city named (CityName) or all when it is empty. */
	static Object zipCodes(Map<String, String> q, Store s) {
		String city = q.get("CityName") == null ? "" : q.get("CityName").trim();
		return (city.isEmpty() ? s.list("zipCodes") : s.filter("zipCodes", "CityName", city)).toString();
	}
}
