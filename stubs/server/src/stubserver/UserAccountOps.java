package stubserver;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Part of the stand-in backend written for this project: the UserAccount and USPSService
 * services (profile, settings, properties and addresses, auto pay, the default payment method).
 * Users and accounts are those of customers.json, changed in memory.
 */
public class UserAccountOps {

	public static void register() {
		StubServer.register("UserAccount", "GetMyAccountProfileMob", UserAccountOps::profile);
		StubServer.register("UserAccount", "SetMyAccountProfileMob", UserAccountOps::setProfile);
		StubServer.register("UserAccount", "GetAccountRecurringPaymentMob", UserAccountOps::recurring);
		StubServer.register("UserAccount", "SetAccountRecurringPaymentMob", UserAccountOps::setRecurring);
		StubServer.register("UserAccount", "GetMyAccountSettingMob", UserAccountOps::settings);
		StubServer.register("UserAccount", "SetAddressProfileMob", UserAccountOps::setSettings);
		StubServer.register("UserAccount", "GetAutoFillZipCodeMob", UserAccountOps::zipCodes);
		StubServer.register("UserAccount", "LoadStateMob", UserAccountOps::states);
		StubServer.register("UserAccount", "SaveContactAddressMob", UserAccountOps::saveContactAddress);
		StubServer.register("UserAccount", "GetUserAddressMob", UserAccountOps::userAddresses);
		StubServer.register("UserAccount", "DeleteAccountAddressMob", UserAccountOps::deleteAccount);
		StubServer.register("UserAccount", "SaveAccountAddressMob", UserAccountOps::addAccount);
		StubServer.register("UserAccount", "UpdatePaymentInfoMob", UserAccountOps::defaultPayment);
		StubServer.register("UserAccount", "GetSetMarketingPreferenceMob", UserAccountOps::marketing);
		StubServer.register("UserAccount", "GetGUISettingMob", (q, s) -> s.list("guiSettings").toString());
	}

	static JSONObject account(Store s, String number) {
		return number == null ? null : s.find("accounts", "AccountNumber", number);
	}

	static JSONObject userOf(Store s, JSONObject acc) {
		return acc == null ? null : s.find("users", "UserId", acc.optString("UserId"));
	}

	static String opt(Map<String, String> q, String key) {
		return q.get(key) == null ? "" : q.get(key);
	}

	static String question(Store s, String id) {
		JSONObject qn = s.find("securityQuestions", "QuestionId", id);
		return qn == null ? "" : qn.optString("Question");
	}

	static String address(JSONObject acc) {
		return acc.optString("Address") + ", " + acc.optString("City") + ", " + acc.optString("State") + " " + acc.optString("ZipCode");
	}

	/** The communication address of the user, or the address of the account. */
	static String communication(JSONObject user, JSONObject acc) {
		JSONObject c = user == null ? null : user.optJSONObject("CommunicationAddress");
		if (c == null) return address(acc);
		return (c.optString("Address1") + " " + c.optString("Address2")).trim() + ", " + c.optString("CityName") + ", " + c.optString("StateId") + " " + c.optString("ZipCode");
	}

	/** GetMyAccountProfileMob: the customer's contact details, security questions and payment methods. */
	static Object profile(Map<String, String> q, Store s) {
		JSONObject acc = account(s, q.get("AccountNumber"));
		JSONObject user = userOf(s, acc);
		if (user == null) return "[]";
		JSONObject r = new JSONObject();
		Store.put(r, "AccountNumber", acc.optString("AccountNumber"));
		Store.put(r, "UtilityAccountNumber", acc.optString("UtilityAccountNumber"));
		Store.put(r, "FullName", (user.optString("FirstName") + " " + user.optString("LastName")).trim());
		Store.put(r, "EmailID", user.optString("Email"));
		Store.put(r, "AlternateEmailID", user.optString("AlternateEmail"));
		Store.put(r, "MobilePhone", user.optString("Phone"));
		Store.put(r, "HomePhone", user.optString("HomePhone"));
		Store.put(r, "Properties", address(acc));
		Store.put(r, "CommunicationAddress", communication(user, acc));
		Store.put(r, "SecurityQuestionId", user.optString("SecurityQuestionId"));
		Store.put(r, "SecurityQuestion", question(s, user.optString("SecurityQuestionId")));
		Store.put(r, "HintsAns", user.optString("HintsAns"));
		Store.put(r, "SecurityQuestionId2", user.optString("SecurityQuestionId2"));
		Store.put(r, "SecurityQuestion2", question(s, user.optString("SecurityQuestionId2")));
		Store.put(r, "HintsAns2", user.optString("HintsAns2"));
		Store.put(r, "DefaultPayType", user.optString("DefaultPayType"));
		Store.put(r, "DefaultPayId", user.optString("DefaultPayId"));
		JSONArray list = new JSONArray();
		JSONArray methods = user.optJSONArray("PaymentMethods") == null ? new JSONArray() : user.optJSONArray("PaymentMethods");
		for (int i = 0; i < methods.length(); i++) {
			JSONObject m = BillingOps.methodRow(methods.optJSONObject(i));
			list.put(m);
			String id = m.optString("CreditCardId", m.optString("BankAccountID"));
			if (id.equals(user.optString("DefaultPayId"))) {
				Store.put(r, "CreditCardId", m.optString("CreditCardId"));
				Store.put(r, "CardType", m.optString("CardType"));
				Store.put(r, "Cardnumber", m.optString("CardNumber"));
				Store.put(r, "NameOnCard", m.optString("NameOnCard"));
				Store.put(r, "ExpiryDate", m.optString("ExpiryDate"));
				Store.put(r, "BankAccountID", m.optString("BankAccountID"));
				Store.put(r, "BankAccount", m.optString("BankAccount"));
				Store.put(r, "BankName", m.optString("BankName"));
				Store.put(r, "BankRoutingNumber", m.optString("BankRoutingNumber"));
			}
		}
		Store.put(r, "PaymentTypeInfoList", list);
		Store.put(r, "SecurityQuestions", s.list("securityQuestions"));
		return new JSONArray().put(r).toString();
	}

	/**
	 * SetMyAccountProfileMob: saves the contact details and security answers (CustId given); with
	 * only AccountNumber and ismobile 1 it makes that account the customer's default.
	 */
	static Object setProfile(Map<String, String> q, Store s) {
		if (opt(q, "CustId").isEmpty()) {
			JSONObject acc = account(s, q.get("AccountNumber"));
			JSONObject user = userOf(s, acc);
			if (user == null) return "0";
			Store.put(user, "DefaultAccount", acc.optString("AccountNumber"));
			return "1";
		}
		JSONObject user = s.find("users", "CustomerId", q.get("CustId"));
		if (user == null) return UserLoginOps.status("The customer was not found.", "0").toString();
		String name = opt(q, "FullName").trim();
		if (!name.isEmpty()) {
			int sp = name.lastIndexOf(' ');
			Store.put(user, "FirstName", sp < 0 ? name : name.substring(0, sp));
			Store.put(user, "LastName", sp < 0 ? "" : name.substring(sp + 1));
		}
		String[][] fields = { { "EmailId", "Email" }, { "AlternateEmailID", "AlternateEmail" }, { "MobilePhone", "Phone" }, { "HomePhone", "HomePhone" },
				{ "HintsAns", "HintsAns" }, { "HintsAns2", "HintsAns2" }, { "SecurityQuestionId", "SecurityQuestionId" }, { "SecurityQuestionId2", "SecurityQuestionId2" } };
		for (String[] f : fields) if (q.get(f[0]) != null) Store.put(user, f[1], q.get(f[0]));
		return UserLoginOps.status("Your profile has been saved.", "1").toString();
	}

	/** GetAccountRecurringPaymentMob: the account's auto pay (payment method and day of the month), if any. */
	static Object recurring(Map<String, String> q, Store s) {
		JSONObject acc = account(s, q.get("AccountNumber"));
		JSONArray rows = new JSONArray();
		JSONObject rec = acc == null ? null : acc.optJSONObject("Recurring");
		JSONObject user = userOf(s, acc);
		if (rec == null || user == null) return rows.toString();
		JSONArray methods = user.optJSONArray("PaymentMethods");
		for (int i = 0; methods != null && i < methods.length(); i++) {
			JSONObject m = methods.optJSONObject(i);
			if (!rec.optString("PayId").equals(m.optString("CreditCardId", m.optString("BankAccountID")))) continue;
			JSONObject shown = BillingOps.methodRow(m);
			JSONObject r = new JSONObject();
			Store.put(r, "RecurringId", rec.optString("RecurringId"));
			Store.put(r, "PaymentTypeID", "1".equals(m.optString("PaytypeId")) ? "CD" : "BA");
			Store.put(r, "CardId", rec.optString("PayId"));
			Store.put(r, "CardType", "1".equals(m.optString("PaytypeId")) ? m.optString("CardType") : m.optString("BankName"));
			Store.put(r, "NameOnCard", "1".equals(m.optString("PaytypeId")) ? m.optString("NameOnCard") : m.optString("AccountHolderName"));
			Store.put(r, "CardNumber", "1".equals(m.optString("PaytypeId")) ? shown.optString("CardNumber") : shown.optString("BankAccount"));
			Store.put(r, "ExpirationDate", m.optString("ExpiryDate"));
			Store.put(r, "BankRoutingNumber", m.optString("BankRoutingNumber"));
			Store.put(r, "RecPaymentDate", rec.optString("RecPaymentDate"));
			rows.put(r);
		}
		return rows.toString();
	}

	/** SetAccountRecurringPaymentMob: enrols the account in auto pay, or (IsDeleted 1) ends it. */
	static Object setRecurring(Map<String, String> q, Store s) {
		JSONObject acc = account(s, q.get("AccountNumber"));
		JSONObject r = new JSONObject();
		if (acc == null) {
			Store.put(r, "STATUS", "0");
			Store.put(r, "Message", "The account was not found.");
		} else if ("1".equals(q.get("IsDeleted"))) {
			acc.remove("Recurring");
			Store.put(r, "STATUS", "1");
			Store.put(r, "Message", "Auto pay has been cancelled.");
		} else {
			JSONObject rec = new JSONObject();
			Store.put(rec, "RecurringId", String.valueOf(s.nextId("recurring")));
			Store.put(rec, "PayTypeId", opt(q, "PayTypeId"));
			Store.put(rec, "PayId", opt(q, "PayId"));
			Store.put(rec, "RecPaymentDate", opt(q, "RecPaymentDate"));
			Store.put(acc, "Recurring", rec);
			Store.put(r, "STATUS", "1");
			Store.put(r, "Message", "You are enrolled in auto pay.");
		}
		return new JSONArray().put(r).toString();
	}

	/** GetMyAccountSettingMob: the account's settings, plans (the EV plan when it has cars), car names, languages and notification choices. */
	static Object settings(Map<String, String> q, Store s) throws Exception {
		JSONObject acc = account(s, q.get("AccountNumber"));
		if (acc == null) return "[]";
		JSONObject set = acc.optJSONObject("Settings");
		JSONObject r = new JSONObject(set.toString().isEmpty() ? "{}" : set.toString());
		JSONObject rates = s.data.optJSONObject("rates");
		Store.put(r, "PowerPlan", rates.optJSONObject("power").optString("PlanName"));
		Store.put(r, "WaterPlanName", rates.optJSONObject("water").optString("PlanName"));
		Store.put(r, "GasPlanName", rates.optJSONObject("gas").optString("PlanName"));
		JSONArray cars = OutageOps.accountCars(s, acc.optString("AccountNumber")), carNames = new JSONArray();
		for (int i = 0; i < cars.length(); i++) {
			JSONObject model = s.find("evModels", "EVId", cars.optJSONObject(i).optString("EVId"));
			if (model != null) carNames.put(Store.put(new JSONObject(), "CustomerCarName", model.optString("Name")));
		}
		Store.put(r, "ElectricVehiclePlan", cars.length() > 0 ? s.data.optJSONObject("evPlan").optString("PlanName") : "");
		Store.put(r, "CustomerCarDetailsList", carNames);
		Store.put(r, "LanguageList", s.list("languages"));
		JSONArray types = s.list("notificationTypes"), notes = new JSONArray();
		JSONObject chosen = acc.optJSONObject("Notifications") == null ? new JSONObject() : acc.optJSONObject("Notifications");
		JSONObject contacts = acc.optJSONObject("NotificationContacts") == null ? new JSONObject() : acc.optJSONObject("NotificationContacts");
		for (int i = 0; i < types.length(); i++) {
			JSONObject t = new JSONObject(types.optJSONObject(i).toString());
			Store.put(t, "IsNotify", chosen.optString(t.optString("AccountNotificationTypeID"), "true"));
			Store.put(t, "EmailORPhone", contacts.optString(t.optString("AccountNotificationTypeID")));
			notes.put(t);
		}
		Store.put(r, "Notification_type_list", notes);
		return new JSONArray().put(r).toString();
	}

	/**
	 * SetAddressProfileMob: Mode 1 saves only the payment configuration; otherwise saves the
	 * settings sent (paperless, budget alerts, quiet hours, language, water units, and the
	 * notification choices of the xml field, as <NotificationType id="n"><IsNotify>x</IsNotify><EmailORPhone>v</EmailORPhone>,
	 * each row's flag and its number or e-mail kept).
	 */
	static Object setSettings(Map<String, String> q, Store s) {
		JSONObject acc = account(s, q.get("AccountNumber"));
		if (acc == null) return UserLoginOps.status("The account was not found.", "0").toString();
		JSONObject set = acc.optJSONObject("Settings");
		if (q.get("PaymentConfig") != null) Store.put(set, "PaymentConfig", q.get("PaymentConfig"));
		if (!"1".equals(q.get("Mode"))) {
			String[][] flags = { { "Paperless", "Paperless" }, { "BudgetFiftyNotify", "BudgetFiftyNotify" }, { "BudgetSeventyFiveNotify", "BudgetSeventyFiveNotify" },
					{ "BudgetNinetyNotify", "BudgetNinetyNotify" }, { "IsQuietHours", "IsQuietHours" }, { "IsShowHCF", "IsShowHCF" }, { "IsShowGallon", "IsShowGallon" } };
			for (String[] f : flags) if (q.get(f[0]) != null) Store.put(set, f[1], "1".equals(q.get(f[0])) ? "true" : "false");
			for (String k : new String[] { "HoursFrom", "HoursTo", "BudgetOtherNotify", "LanguageCode" }) if (q.get(k) != null) Store.put(set, k, q.get(k));
			java.util.regex.Matcher m = java.util.regex.Pattern.compile("id=\"(\\d+)\">\\s*<IsNotify>\\s*(\\w+)\\s*<").matcher(opt(q, "xml"));
			JSONObject chosen = acc.optJSONObject("Notifications") == null ? new JSONObject() : acc.optJSONObject("Notifications");
			while (m.find()) Store.put(chosen, m.group(1), "1".equals(m.group(2)) || "true".equalsIgnoreCase(m.group(2)) ? "true" : "false");
			Store.put(acc, "Notifications", chosen);
			m = java.util.regex.Pattern.compile("id=\"(\\d+)\">(?:\\s*<IsNotify>[^<]*</IsNotify>)?\\s*<EmailORPhone>([^<]*)</EmailORPhone>").matcher(opt(q, "xml"));
			JSONObject contacts = acc.optJSONObject("NotificationContacts") == null ? new JSONObject() : acc.optJSONObject("NotificationContacts");
			while (m.find()) Store.put(contacts, m.group(1), m.group(2).trim());
			Store.put(acc, "NotificationContacts", contacts);
		}
		return UserLoginOps.status("Your settings have been saved.", "1").toString();
	}

	/** GetAutoFillZipCodeMob: the zip codes served (of one zip code when given) with their city and state. */
	static Object zipCodes(Map<String, String> q, Store s) {
		String zip = opt(q, "ZipCode").trim();
		return (zip.isEmpty() ? s.list("zipCodes") : s.filter("zipCodes", "ZipCode", zip)).toString();
	}

	/** LoadStateMob: the states, each StateId given as "numeric id|state code" as the address screens split it. */
	static Object states(Map<String, String> q, Store s) throws Exception {
		JSONArray rows = new JSONArray(s.list("states").toString());
		for (int i = 0; i < rows.length(); i++) Store.put(rows.optJSONObject(i), "StateId", rows.optJSONObject(i).optString("StateId") + "|" + rows.optJSONObject(i).optString("StateCode"));
		return rows.toString();
	}

	/** SaveContactAddressMob: saves the customer's mailing address (the numeric StateId kept as its state code). */
	static Object saveContactAddress(Map<String, String> q, Store s) {
		JSONObject user = s.find("users", "CustomerId", q.get("CustomerId"));
		JSONObject r = new JSONObject();
		if (user == null || opt(q, "Address1").trim().isEmpty() || opt(q, "ZipCode").trim().isEmpty()) {
			Store.put(r, "STATUS", "0");
			Store.put(r, "Message", "Enter the address and the zip code.");
		} else {
			JSONObject c = new JSONObject();
			for (String k : new String[] { "Address1", "Address2", "CityName", "StateId", "ZipCode", "IsPOBox" }) Store.put(c, k, opt(q, k));
			JSONObject state = s.find("states", "StateId", opt(q, "StateId"));
			if (state != null) Store.put(c, "StateId", state.optString("StateCode"));
			Store.put(user, "CommunicationAddress", c);
			Store.put(r, "STATUS", "1");
			Store.put(r, "Message", "Your mailing address has been saved.");
		}
		return new JSONArray().put(r).toString();
	}

	/** GetUserAddressMob: the customer's properties (the default one marked by DefaultAddressId). */
	static Object userAddresses(Map<String, String> q, Store s) {
		JSONObject user = s.find("users", "CustomerId", q.get("CustId"));
		JSONArray rows = new JSONArray();
		if (user == null) return rows.toString();
		JSONObject def = UserLoginOps.defaultAccount(s, user);
		JSONArray accounts = user.optJSONArray("Accounts");
		for (int i = 0; accounts != null && i < accounts.length(); i++) {
			JSONObject a = account(s, accounts.optString(i));
			if (a == null) continue;
			JSONObject r = new JSONObject();
			Store.put(r, "AccountNumber", a.optString("AccountNumber"));
			Store.put(r, "UtilityAccountNumber", a.optString("UtilityAccountNumber"));
			Store.put(r, "AddressId", a.optString("AddressId"));
			Store.put(r, "Address", address(a));
			Store.put(r, "DefaultAddressId", a == def ? a.optString("AddressId") : "");
			Store.put(r, "ZipCode", a.optString("ZipCode"));
			Store.put(r, "MeterType", a.optString("MeterType"));
			Store.put(r, "Latitude", a.optDouble("Latitude"));
			Store.put(r, "Longitude", a.optDouble("Longitude"));
			rows.put(r);
		}
		return rows.toString();
	}

	/** UserBilling GetPropertiesMob: the customer's properties with the mailing address. */
	static Object properties(Map<String, String> q, Store s) {
		JSONObject user = s.find("users", "CustomerId", q.get("CustomerId"));
		JSONArray rows = new JSONArray();
		JSONArray accounts = user == null ? null : user.optJSONArray("Accounts");
		for (int i = 0; accounts != null && i < accounts.length(); i++) {
			JSONObject a = account(s, accounts.optString(i));
			if (a == null) continue;
			JSONObject c = user.optJSONObject("CommunicationAddress");
			JSONObject r = new JSONObject();
			Store.put(r, "AccountNumber", a.optString("AccountNumber"));
			Store.put(r, "UtilityAccountNumber", a.optString("UtilityAccountNumber"));
			Store.put(r, "Addressid", a.optString("AddressId"));
			Store.put(r, "Property", address(a));
			Store.put(r, "MeterType", a.optString("MeterType"));
			Store.put(r, "IsPOBox", c == null ? "0" : c.optString("IsPOBox", "0"));
			Store.put(r, "CommunicationAddress", communication(user, a));
			Store.put(r, "CommunicationAddress1", c == null ? a.optString("Address") : c.optString("Address1"));
			Store.put(r, "CommunicationAddress2", c == null ? "" : c.optString("Address2"));
			Store.put(r, "CommunicationCity", c == null ? a.optString("City") : c.optString("CityName"));
			Store.put(r, "CommunicationState", c == null ? a.optString("State") : c.optString("StateId"));
			Store.put(r, "CommunicationZipCode", c == null ? a.optString("ZipCode") : c.optString("ZipCode"));
			rows.put(r);
		}
		return rows.toString();
	}

	/** DeleteAccountAddressMob: removes the account from its customer (not the customer's last one). */
	static Object deleteAccount(Map<String, String> q, Store s) {
		JSONObject acc = account(s, q.get("AccountNumber"));
		JSONObject user = userOf(s, acc);
		JSONObject r = new JSONObject();
		JSONArray accounts = user == null ? null : user.optJSONArray("Accounts");
		if (accounts == null || accounts.length() < 2) {
			Store.put(r, "Message", "The only account of a customer cannot be removed.");
		} else {
			for (int i = 0; i < accounts.length(); i++) if (accounts.optString(i).equals(acc.optString("AccountNumber"))) accounts.remove(i);
			if (acc.optString("AccountNumber").equals(user.optString("DefaultAccount"))) user.remove("DefaultAccount");
			Store.put(acc, "UserId", "");
			Store.put(r, "Message", "The account has been removed.");
		}
		return new JSONArray().put(r).toString();
	}

	/** SaveAccountAddressMob: adds an account without a customer to the customer (number and zip code must match). */
	static Object addAccount(Map<String, String> q, Store s) {
		JSONObject user = s.find("users", "CustomerId", q.get("CustomerId"));
		JSONObject acc = s.find("accounts", "UtilityAccountNumber", q.get("UtilityAccountNumber"));
		if (user == null || acc == null || !acc.optString("ZipCode").equals(opt(q, "PostalCode").trim()))
			return UserLoginOps.status("No account matches that account number and zip code.", "0").toString();
		if (!acc.optString("UserId").isEmpty()) return UserLoginOps.status("This account is already registered.", "0").toString();
		Store.put(acc, "UserId", user.optString("UserId"));
		Store.put(acc, "CustomerId", user.optString("CustomerId"));
		user.optJSONArray("Accounts").put(acc.optString("AccountNumber"));
		return UserLoginOps.status("The account has been added.", "1").toString();
	}

	/** UpdatePaymentInfoMob: makes a stored card or bank account the default payment method. */
	static Object defaultPayment(Map<String, String> q, Store s) {
		JSONObject user = userOf(s, account(s, q.get("AccountNumber")));
		JSONObject r = new JSONObject();
		boolean found = false;
		JSONArray methods = user == null ? null : user.optJSONArray("PaymentMethods");
		for (int i = 0; methods != null && i < methods.length(); i++) {
			JSONObject m = methods.optJSONObject(i);
			if (opt(q, "DefaultPayId").equals(m.optString("CreditCardId", m.optString("BankAccountID")))) {
				Store.put(user, "DefaultPayId", opt(q, "DefaultPayId"));
				Store.put(user, "DefaultPayType", m.optString("PaytypeId"));
				found = true;
			}
		}
		Store.put(r, "STATUS", found ? "1" : "0");
		Store.put(r, "Updated", found ? "1" : "0");
		Store.put(r, "Message", found ? "Your default payment method has been changed." : "The payment method was not found.");
		return new JSONArray().put(r).toString();
	}

	/** GetSetMarketingPreferenceMob: reads the customer's marketing preferences or (PreferenceId given) switches one. */
	static Object marketing(Map<String, String> q, Store s) {
		String cust = q.get("CustomerId") != null ? q.get("CustomerId") : q.get("customerid");
		JSONObject user = s.find("users", "CustomerId", cust);
		JSONArray prefs = new JSONArray();
		if (user != null) {
			JSONObject chosen = user.optJSONObject("Marketing") == null ? new JSONObject() : user.optJSONObject("Marketing");
			String id = q.get("PreferenceId");
			if (id != null) Store.put(chosen, id, "1".equals(chosen.optString(id)) ? "0" : "1");
			Store.put(user, "Marketing", chosen);
			String[] names = { "Energy saving tips", "Programs and rebates", "Newsletters" };
			for (int i = 0; i < names.length; i++) {
				JSONObject p = new JSONObject();
				Store.put(p, "PreferenceId", String.valueOf(i + 1));
				Store.put(p, "PreferenceName", names[i]);
				Store.put(p, "AccountNumber", UserLoginOps.defaultAccount(s, user) == null ? "" : UserLoginOps.defaultAccount(s, user).optString("AccountNumber"));
				Store.put(p, "IsEnabled", chosen.optString(String.valueOf(i + 1), "0"));
				prefs.put(p);
			}
		}
		return Store.put(new JSONObject(), "STATUS", prefs).toString();
	}
}
