package stubserver;

import java.time.LocalDate;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Part of the stand-in backend written for this project: the UserBilling, AdminBilling and
 * PaymentGateway services.
 *
 * Bills: each account has a bill for each of the 13 months before the current one, computed once
 * from the month's usage (UsageOps readings times the rates of billing.json, plus the fixed
 * charges) and kept in the store ("bills"). Every bill but the latest was paid on time (seeded
 * into "payments"); the account's Balance (customers.json) is what is due now.
 *
 * The payment gateway charges nothing. Its one rule: a payment is APPROVED when its amount is
 * above zero and it is made with a card whose number passes the Luhn check and whose expiry month
 * is not past, or with a bank account whose routing number passes the ABA check digit; any other
 * payment is DECLINED. A SetPaymentInfoMob whose PayID names none of the customer's stored
 * methods, as a payment before log in, is a one-time payment named by that PayID, whose card or
 * bank the app's form has checked: it is approved when its amount is above zero. An approved
 * payment lowers the account's balance and is added to the account's payment history.
 */
public class BillingOps {

	static final DateTimeFormatter MDY = UsageOps.MDY;

	public static void register() {
		StubServer.register("UserBilling", "GetBillMob", (q, s) -> billLines(s, q.get("AccountNumber")).toString());
		StubServer.register("UserBilling", "GetBillPayNowMob", (q, s) -> billLines(s, q.get("AccountNumber")).toString());
		StubServer.register("UserBilling", "GetHistoryMob", BillingOps::history);
		StubServer.register("UserBilling", "GetBillHistoryMob", BillingOps::billHistory);
		StubServer.register("UserBilling", "GetTransactionDetailsMob", BillingOps::transactionDetails);
		StubServer.register("UserBilling", "GetPaymentsDetailsMob", BillingOps::paymentMethods);
		StubServer.register("UserBilling", "SetInsertBillPayModeMob", BillingOps::setPaymentMethod);
		StubServer.register("UserBilling", "GetBankRoutingMob", BillingOps::bankRouting);
		StubServer.register("UserBilling", "GetPropertiesMob", UserAccountOps::properties);
		StubServer.register("UserBilling", "GetMyBudgetBillMob", BillingOps::budget);
		StubServer.register("UserBilling", "SetMyBudgetBillMob", BillingOps::setBudget);
		StubServer.register("UserBilling", "GetMyYearlyGoalMob", BillingOps::yearlyGoal);
		StubServer.register("UserBilling", "GetEfficiencyRankMob", BillingOps::rank);
		StubServer.register("UserBilling", "GetAvgBillMob", BillingOps::averageBill);
		StubServer.register("UserBilling", "EnrollLevelPlanMob", BillingOps::enrollLevelPlan);
		StubServer.register("UserBilling", "SetPaymentExtensionMob", BillingOps::paymentExtension);
		StubServer.register("UserBilling", "SetRequestPaymentMob", BillingOps::paymentExtension);
		StubServer.register("UserBilling", "SetPayRecursiveBillMob", BillingOps::payWithCardGiven);
		StubServer.register("UserBilling", "GetRateAnalysisMob", BillingOps::rateAnalysis);
		StubServer.register("PaymentGateway", "SetPaymentMob", (q, s) -> pay(q, s, "remainingbalance", false));
		StubServer.register("PaymentGateway", "SetPaymentInfoMob", (q, s) -> pay(q, s, "remainingbalance", true));
		StubServer.register("AdminBilling", "MobConfigureBilling", BillingOps::moduleConfig);
		StubServer.register("AdminBilling", "MobGetPaymentLocations", (q, s) -> s.list("paymentLocations").toString());
		StubServer.register("AdminBilling", "GetPaymentLocationPreLoginMob", BillingOps::payLocations);
	}

	// ---- bills and payments -----------------------------------------------------------------

	static String money(double v) {
		return String.format(Locale.US, "%.2f", v);
	}

	static JSONObject account(Store s, String number) {
		return number == null ? null : s.find("accounts", "AccountNumber", number);
	}

	/** The price of the units of one month by the tiers of the kind's rate plan. */
	static double charge(Store s, String kind, double units) {
		JSONArray tiers = s.data.optJSONObject("rates").optJSONObject(kind).optJSONArray("Tiers");
		double total = 0;
		for (int i = 0; i < tiers.length(); i++) {
			JSONObject t = tiers.optJSONObject(i);
			double from = t.optDouble("TierFrom"), to = t.optDouble("TierTo");
			if (units > from) total += (Math.min(units, to) - from) * t.optDouble("Rate");
		}
		return UsageOps.round2(total);
	}

	/** The account's 13 bills, oldest first; made on first use with their payments. */
	static JSONArray bills(Store s, String number) {
		JSONArray mine = s.filter("bills", "AccountNumber", number);
		JSONObject acc = account(s, number);
		if (mine.length() > 0 || acc == null) return mine;
		JSONObject fixed = s.data.optJSONObject("fixedCharges");
		JSONObject meters = acc.optJSONObject("Meters");
		YearMonth current = YearMonth.from(UsageOps.today());
		for (YearMonth ym = current.minusMonths(13); ym.isBefore(current); ym = ym.plusMonths(1)) {
			JSONObject b = new JSONObject();
			double kwh = UsageOps.sumMonth(number, "power", ym) - UsageOps.sumMonth(number, "solar", ym);
			double gal = meters != null && meters.has("W") ? UsageOps.sumMonth(number, "water", ym) : 0;
			double therm = meters != null && meters.has("G") ? UsageOps.sumMonth(number, "gas", ym) : 0;
			double power = charge(s, "power", Math.max(0, kwh)), water = charge(s, "water", gal), gas = charge(s, "gas", therm);
			double other = fixed.optDouble("Sewer") + fixed.optDouble("SolidWaste");
			double amount = UsageOps.round2(power + fixed.optDouble("CustomerCharge") + water + gas + other);
			Store.put(b, "AccountNumber", number);
			Store.put(b, "BillingId", number + ym.format(DateTimeFormatter.ofPattern("yyyyMM")));
			Store.put(b, "PeriodFrom", ym.atDay(1).format(MDY));
			Store.put(b, "PeriodTo", ym.atEndOfMonth().format(MDY));
			Store.put(b, "BillDate", ym.plusMonths(1).atDay(1).format(MDY));
			Store.put(b, "DueDate", ym.plusMonths(1).atDay(21).format(MDY));
			Store.put(b, "PowerUnits", UsageOps.round2(kwh));
			Store.put(b, "PowerCharges", power);
			Store.put(b, "WaterUnits", UsageOps.round2(gal));
			Store.put(b, "WaterCharges", water);
			Store.put(b, "GasUnits", UsageOps.round2(therm));
			Store.put(b, "GasCharges", gas);
			Store.put(b, "Amount", amount);
			s.list("bills").put(b);
			mine.put(b);
			if (ym.isBefore(current.minusMonths(1))) {
				JSONObject p = new JSONObject();
				Store.put(p, "AccountNumber", number);
				Store.put(p, "BillingId", b.optString("BillingId"));
				Store.put(p, "TransactionId", "TX" + number + ym.format(DateTimeFormatter.ofPattern("yyyyMM")));
				Store.put(p, "TransactionDate", ym.plusMonths(1).atDay(16).format(MDY));
				Store.put(p, "Amount", amount);
				s.list("payments").put(p);
			}
		}
		return mine;
	}

	static JSONObject latestBill(Store s, String number) {
		JSONArray b = bills(s, number);
		return b.length() == 0 ? null : b.optJSONObject(b.length() - 1);
	}

	static JSONObject line(String headId, String header, String value, String billingId) {
		JSONObject r = new JSONObject();
		Store.put(r, "HeadId", headId);
		Store.put(r, "HeaderName", header);
		Store.put(r, "Value", value);
		Store.put(r, "BillingId", billingId);
		return r;
	}

	/** GetBillMob: the lines of the latest bill (each tagged by the HeadId that Billingparser reads) and what is due now. */
	static JSONArray billLines(Store s, String number) {
		JSONArray rows = new JSONArray();
		JSONObject acc = account(s, number), b = latestBill(s, number);
		if (acc == null || b == null) return rows;
		String id = b.optString("BillingId");
		JSONObject fixed = s.data.optJSONObject("fixedCharges");
		double balance = acc.optDouble("Balance");
		double paidSince = 0;
		int paymentsSince = 0;
		JSONArray pays = s.filter("payments", "AccountNumber", number);
		JSONObject lastPay = null;
		for (int i = 0; i < pays.length(); i++) {
			JSONObject p = pays.optJSONObject(i);
			lastPay = p;
			if (!LocalDate.parse(p.optString("TransactionDate"), MDY).isBefore(LocalDate.parse(b.optString("BillDate"), MDY))) {
				paidSince += p.optDouble("Amount");
				paymentsSince++;
			}
		}
		double power = b.optDouble("PowerCharges") + fixed.optDouble("CustomerCharge");
		JSONObject r1 = line("1", "Last Payment", "", id);
		Store.put(r1, "LastRechargeAmount", lastPay == null ? "0.00" : money(lastPay.optDouble("Amount")));
		rows.put(r1);
		rows.put(line("3", "Energy Charges (" + b.optString("PowerUnits") + " kWh)", money(b.optDouble("PowerCharges")), id));
		rows.put(line("4", "Customer Charge", money(fixed.optDouble("CustomerCharge")), id));
		rows.put(line("6", "Total Power Charges", money(power), id));
		rows.put(line("8", "Water Usage (gal)", b.optString("WaterUnits"), id));
		rows.put(line("9", "Total Water Charges", money(b.optDouble("WaterCharges")), id));
		rows.put(line("7", "Water Charges", money(b.optDouble("WaterCharges")), id));
		rows.put(line("11", "Gas Usage (therms)", b.optString("GasUnits"), id));
		rows.put(line("12", "Total Gas Charges", money(b.optDouble("GasCharges")), id));
		rows.put(line("13", "Other Charges", "", id));
		rows.put(line("14", "Solid Waste", money(fixed.optDouble("SolidWaste")), id));
		rows.put(line("16", "Sewer", money(fixed.optDouble("Sewer")), id));
		rows.put(line("18", "Billing Period", b.optString("PeriodFrom") + " - " + b.optString("PeriodTo"), id));
		rows.put(line("19", "Bill Amount This Period", money(b.optDouble("Amount")), id));
		rows.put(line("20", "Previous Balance", money(balance + paidSince - b.optDouble("Amount")), id));
		// The late payment charge: the seed's LateFee (none unless set) once the due date has passed unpaid.
		boolean late = balance > 0 && UsageOps.today().isAfter(LocalDate.parse(b.optString("DueDate"), MDY));
		rows.put(line("21", "Late Payment", money(late ? fixed.optDouble("LateFee", 0) : 0), id));
		JSONObject r23 = line("23", "Payments Since Last Bill", money(paidSince), id);
		Store.put(r23, "TotalTransations", String.valueOf(paymentsSince));
		rows.put(r23);
		rows.put(line("22", "Remaining Amount", money(balance), id));
		rows.put(line("24", "Total Amount Due", money(balance), id));
		rows.put(line("38", "Public Benefits Charge", "", id));
		rows.put(line("39", "CEC Energy Surcharge", "", id));
		rows.put(line("25", "Due Date", b.optString("DueDate"), id));
		return rows;
	}

	/** GetHistoryMob: the account's bills and payments, newest first. */
	static Object history(Map<String, String> q, Store s) {
		String number = q.get("AccountNumber");
		JSONArray bills = bills(s, number), billRows = new JSONArray(), payRows = new JSONArray();
		for (int i = bills.length() - 1; i >= 0; i--) {
			JSONObject b = bills.optJSONObject(i);
			billRows.put(transaction(number, b.optString("BillDate"), b.optDouble("Amount"), b.optString("BillingId")));
		}
		JSONArray pays = s.filter("payments", "AccountNumber", number);
		for (int i = pays.length() - 1; i >= 0; i--) {
			JSONObject p = pays.optJSONObject(i);
			payRows.put(transaction(number, p.optString("TransactionDate"), p.optDouble("Amount"), p.optString("BillingId")));
		}
		JSONObject o = new JSONObject();
		Store.put(o, "BillTransactions", billRows);
		Store.put(o, "PaymentTransactions", payRows);
		return new JSONArray().put(o).toString();
	}

	static JSONObject transaction(String number, String date, double amount, String billingId) {
		JSONObject r = new JSONObject();
		Store.put(r, "AccountNumber", number);
		Store.put(r, "TransactionDate", date);
		Store.put(r, "TransactionAmount", money(amount));
		Store.put(r, "BillingId", billingId);
		return r;
	}

	/** GetBillHistoryMob: the account's bills, newest first. */
	static Object billHistory(Map<String, String> q, Store s) {
		String number = q.get("AccountNumber");
		JSONArray bills = bills(s, number), rows = new JSONArray();
		for (int i = bills.length() - 1; i >= 0; i--) {
			JSONObject b = bills.optJSONObject(i);
			rows.put(transaction(number, b.optString("BillDate"), b.optDouble("Amount"), b.optString("BillingId")));
		}
		return rows.toString();
	}

	/** GetTransactionDetailsMob: the payments made on or after the bill's date (and before the next bill). */
	static Object transactionDetails(Map<String, String> q, Store s) {
		String number = q.get("AccountNumber"), id = q.get("billingid");
		JSONArray bills = bills(s, number), rows = new JSONArray();
		LocalDate from = null, to = null;
		for (int i = 0; i < bills.length(); i++) {
			if (bills.optJSONObject(i).optString("BillingId").equals(id)) {
				from = LocalDate.parse(bills.optJSONObject(i).optString("BillDate"), MDY);
				to = i + 1 < bills.length() ? LocalDate.parse(bills.optJSONObject(i + 1).optString("BillDate"), MDY) : null;
			}
		}
		JSONArray pays = s.filter("payments", "AccountNumber", number);
		for (int i = 0; i < pays.length(); i++) {
			JSONObject p = pays.optJSONObject(i);
			LocalDate d = LocalDate.parse(p.optString("TransactionDate"), MDY);
			if (from != null && !d.isBefore(from) && (to == null || d.isBefore(to))) rows.put(transaction(number, p.optString("TransactionDate"), p.optDouble("Amount"), p.optString("BillingId")));
		}
		return rows.toString();
	}

	// ---- payment methods --------------------------------------------------------------------

	/** The user of a customer id, or of an account number (the app sends either under one name). */
	static JSONObject user(Store s, String customerIdOrAccount) {
		if (customerIdOrAccount == null) return null;
		JSONObject u = s.find("users", "CustomerId", customerIdOrAccount);
		if (u != null) return u;
		JSONObject acc = account(s, customerIdOrAccount);
		return acc == null ? null : s.find("users", "UserId", acc.optString("UserId"));
	}

	static String last4(String number) {
		return number.length() <= 4 ? number : "XXXX-XXXX-XXXX-" + number.substring(number.length() - 4);
	}

	/** A stored payment method as the app reads it (numbers masked). */
	static JSONObject methodRow(JSONObject m) {
		JSONObject r = new JSONObject();
		Store.put(r, "PaytypeId", m.optString("PaytypeId"));
		Store.put(r, "IsVerified", "1");
		if ("1".equals(m.optString("PaytypeId"))) {
			Store.put(r, "CreditCardId", m.optString("CreditCardId"));
			Store.put(r, "CardType", m.optString("CardType"));
			Store.put(r, "CardNumber", last4(m.optString("Number")));
			Store.put(r, "Cardnumber", last4(m.optString("Number")));
			Store.put(r, "NameOfCard", m.optString("NameOnCard"));
			Store.put(r, "NameOnCard", m.optString("NameOnCard"));
			String expiry = m.optString("ExpiryDate");
			// MM/YY, as the app's card lists split and compare it with the two-digit year
			Store.put(r, "ExpiryDate", expiry.matches("\\d{1,2}/\\d{4}") ? expiry.substring(0, expiry.length() - 4) + expiry.substring(expiry.length() - 2) : expiry);
		} else {
			Store.put(r, "BankAccountID", m.optString("BankAccountID"));
			Store.put(r, "BankAccount", last4(m.optString("Number")));
			Store.put(r, "BankName", m.optString("BankName"));
			Store.put(r, "BankRoutingNumber", m.optString("BankRoutingNumber"));
			Store.put(r, "AccountHolderName", m.optString("AccountHolderName"));
		}
		return r;
	}

	/** GetPaymentsDetailsMob: the customer's stored cards and bank accounts. */
	static Object paymentMethods(Map<String, String> q, Store s) {
		JSONObject u = user(s, q.get("AccountNumber"));
		JSONArray rows = new JSONArray();
		JSONArray methods = u == null ? new JSONArray() : u.optJSONArray("PaymentMethods");
		for (int i = 0; methods != null && i < methods.length(); i++) rows.put(methodRow(methods.optJSONObject(i)));
		return rows.toString();
	}

	static JSONArray status(String key, String value, String message) {
		JSONObject r = new JSONObject();
		Store.put(r, key, value);
		Store.put(r, "Message", message);
		return new JSONArray().put(r);
	}

	/**
	 * SetInsertBillPayModeMob: Mode 3 adds a card (IsBankAccount 0) or bank account (1) to the
	 * customer, Mode 1 changes one (PayTypeId names it), Mode 2 deletes one. Answers Updated 1 or 0.
	 */
	static Object setPaymentMethod(Map<String, String> q, Store s) {
		JSONObject u = user(s, q.containsKey("Custid") ? q.get("Custid") : q.get("CustId"));
		if (u == null) return status("Updated", "0", "Customer not found.").toString();
		JSONArray methods = u.optJSONArray("PaymentMethods");
		if (methods == null) Store.put(u, "PaymentMethods", methods = new JSONArray());
		boolean bank = "1".equals(q.get("IsBankAccount"));
		String mode = q.get("Mode");
		if ("3".equals(mode)) {
			JSONObject m = new JSONObject();
			String id = String.valueOf(s.nextId("paymethod") + 7000);
			fill(m, q, bank);
			Store.put(m, bank ? "BankAccountID" : "CreditCardId", id);
			methods.put(m);
			JSONArray r = status("Updated", "1", bank ? "Bank account added." : "Card added.");
			Store.put(r.optJSONObject(0), "ID", id);
			return r.toString();
		}
		int at = -1;
		for (int i = 0; i < methods.length(); i++) {
			JSONObject m = methods.optJSONObject(i);
			if (q.get("PayTypeId") != null && (q.get("PayTypeId").equals(m.optString("CreditCardId")) || q.get("PayTypeId").equals(m.optString("BankAccountID")))) at = i;
		}
		if (at < 0) return status("Updated", "0", "Payment method not found.").toString();
		if ("2".equals(mode)) {
			methods.remove(at);
			return status("Updated", "1", "Payment method deleted.").toString();
		}
		fill(methods.optJSONObject(at), q, bank);
		if ("1".equals(q.get("MakePrimary"))) {
			Store.put(u, "DefaultPayType", bank ? "2" : "1");
			Store.put(u, "DefaultPayId", q.get("PayTypeId"));
		}
		return status("Updated", "1", "Payment method updated.").toString();
	}

	static void fill(JSONObject m, Map<String, String> q, boolean bank) {
		Store.put(m, "PaytypeId", bank ? "2" : "1");
		if (bank) {
			if (q.get("BankName") != null) Store.put(m, "BankName", q.get("BankName"));
			if (q.get("BankAccount") != null && !q.get("BankAccount").matches(".*[X*].*")) Store.put(m, "Number", q.get("BankAccount"));
			if (q.get("BankRouting") != null) Store.put(m, "BankRoutingNumber", q.get("BankRouting"));
			if (q.get("AccountHolderName") != null) Store.put(m, "AccountHolderName", q.get("AccountHolderName"));
		} else {
			if (q.get("CardType") != null && !q.get("CardType").isEmpty()) Store.put(m, "CardType", q.get("CardType"));
			if (q.get("CardNumber") != null && !q.get("CardNumber").matches(".*[X*].*")) Store.put(m, "Number", q.get("CardNumber").replaceAll("[^0-9]", ""));
			if (q.get("CardName") != null) Store.put(m, "NameOnCard", q.get("CardName"));
			if (q.get("ExpiryMonth") != null && q.get("ExpiryYear") != null) {
				String mm = q.get("ExpiryMonth").length() == 1 ? "0" + q.get("ExpiryMonth") : q.get("ExpiryMonth");
				String yy = q.get("ExpiryYear").length() == 2 ? "20" + q.get("ExpiryYear") : q.get("ExpiryYear");
				Store.put(m, "ExpiryDate", mm + "/" + yy);
			}
		}
	}

	/** GetBankRoutingMob: the bank of a routing number (billing.json "banks"), or none. */
	static Object bankRouting(Map<String, String> q, Store s) {
		JSONObject bank = s.find("banks", "RoutingNumber", q.get("RoutingNumber"));
		JSONArray rows = new JSONArray();
		if (bank != null) rows.put(Store.put(new JSONObject(), "BankName", bank.optString("BankName")));
		return rows.toString();
	}

	// ---- the payment gateway ----------------------------------------------------------------

	/** The Luhn check of a card number. */
	static boolean luhn(String number) {
		String n = number == null ? "" : number.replaceAll("[^0-9]", "");
		if (n.length() < 12) return false;
		int sum = 0;
		for (int i = 0; i < n.length(); i++) {
			int d = n.charAt(n.length() - 1 - i) - '0';
			if (i % 2 == 1) d = d * 2 > 9 ? d * 2 - 9 : d * 2;
			sum += d;
		}
		return sum % 10 == 0;
	}

	/** The ABA check digit of a routing number. */
	static boolean routingValid(String routing) {
		String n = routing == null ? "" : routing.replaceAll("[^0-9]", "");
		if (n.length() != 9) return false;
		int[] w = { 3, 7, 1 };
		int sum = 0;
		for (int i = 0; i < 9; i++) sum += (n.charAt(i) - '0') * w[i % 3];
		return sum % 10 == 0;
	}

	/** Whether an expiry "MM/yyyy" (or month and year) is this month or later. */
	static boolean notExpired(String expiry) {
		try {
			String[] p = expiry.split("/");
			int year = Integer.parseInt(p[1].trim());
			if (year < 100) year += 2000;
			return !YearMonth.of(year, Integer.parseInt(p[0].trim())).isBefore(YearMonth.from(UsageOps.today()));
		} catch (Exception e) {
			return false;
		}
	}

	/** The gateway's rule (see the top of this file); null when approved, else why it is declined. */
	static String decline(JSONObject method, double amount) {
		if (amount <= 0) return "The amount must be more than zero.";
		if (method == null) return "No payment method was found.";
		if (method.optBoolean("OneTime")) return null;
		if ("2".equals(method.optString("PaytypeId"))) return routingValid(method.optString("BankRoutingNumber")) ? null : "The bank routing number is not valid.";
		if (!luhn(method.optString("Number"))) return "The card number is not valid.";
		if (!notExpired(method.optString("ExpiryDate"))) return "The card has expired.";
		return null;
	}

	static double amount(Map<String, String> q, String... keys) {
		double sum = 0;
		for (String k : keys) {
			try {
				sum += Double.parseDouble(q.get(k).trim());
			} catch (Exception ignored) {
			}
		}
		return UsageOps.round2(sum);
	}

	/** Takes an approved payment: lowers the balance and adds it to the history; answers the gateway's row. */
	static JSONObject charge(Store s, JSONObject acc, JSONObject method, double amount, String billingId, String balanceKey) {
		JSONObject r = new JSONObject();
		String why = decline(method, amount);
		Store.put(r, "amount", money(amount));
		if (why != null) {
			Store.put(r, "status", "0");
			Store.put(r, "message", "Payment declined. " + why);
			Store.put(r, "transactionid", "");
			Store.put(r, balanceKey, money(acc.optDouble("Balance")));
			return r;
		}
		double balance = UsageOps.round2(acc.optDouble("Balance") - amount);
		Store.put(acc, "Balance", balance);
		String tx = "TX" + s.nextId("transaction");
		JSONObject p = new JSONObject();
		Store.put(p, "AccountNumber", acc.optString("AccountNumber"));
		Store.put(p, "BillingId", billingId == null || billingId.isEmpty() ? latestBill(s, acc.optString("AccountNumber")).optString("BillingId") : billingId);
		Store.put(p, "TransactionId", tx);
		Store.put(p, "TransactionDate", UsageOps.today().format(MDY));
		Store.put(p, "Amount", amount);
		Store.put(p, "PayId", method.optString("CreditCardId", method.optString("BankAccountID")));
		bills(s, acc.optString("AccountNumber"));
		s.list("payments").put(p);
		Store.put(r, "status", "1");
		Store.put(r, "message", "Your payment of $" + money(amount) + " was approved.");
		Store.put(r, "transactionid", tx);
		Store.put(r, balanceKey, "<br>Remaining balance: $" + money(balance));
		Store.put(r, "RemainingAmount", money(balance));
		return r;
	}

	/**
	 * SetPaymentMob / SetPaymentInfoMob: pays the sum of the amounts with the stored method PayID
	 * (a card or bank account of the account's customer; when there is no such id, the method the
	 * customer added last; for SetPaymentInfoMob, as before log in, a one-time payment named by
	 * that PayID).
	 */
	static Object pay(Map<String, String> q, Store s, String balanceKey, boolean oneTime) {
		JSONObject acc = account(s, q.get("AccountNumber"));
		if (acc == null) {
			JSONObject r = new JSONObject();
			Store.put(r, "status", "0");
			Store.put(r, "message", "Account not found.");
			return new JSONArray().put(r).toString();
		}
		bills(s, acc.optString("AccountNumber"));
		JSONObject u = s.find("users", "UserId", acc.optString("UserId"));
		JSONArray methods = u == null ? null : u.optJSONArray("PaymentMethods");
		JSONObject method = null;
		for (int i = 0; methods != null && i < methods.length(); i++) {
			JSONObject m = methods.optJSONObject(i);
			String id = q.get("PayID");
			if (id != null && (id.equals(m.optString("CreditCardId")) || id.equals(m.optString("BankAccountID")))) method = m;
		}
		if (oneTime && method == null) {
			method = Store.put(new JSONObject(), "OneTime", true);
			Store.put(method, "CreditCardId", q.get("PayID") == null ? "" : q.get("PayID"));
		}
		if (method == null && methods != null && methods.length() > 0) method = methods.optJSONObject(methods.length() - 1);
		double amount = amount(q, "PowerAmount", "WaterAmount", "SolidWasteAmount", "co2amount");
		LocalDate on = scheduleDate(q.get("ScheduleDate"));
		if (on != null && on.isAfter(UsageOps.today()) && decline(method, amount) == null) {
			return new JSONArray().put(schedule(s, acc, method, amount, on, balanceKey)).toString();
		}
		return new JSONArray().put(charge(s, acc, method, amount, q.get("BillingId"), balanceKey)).toString();
	}

	/** The payment's ScheduleDate (MM/dd/yyyy), or null when none or not a date. */
	static LocalDate scheduleDate(String text) {
		try {
			return text == null || text.trim().isEmpty() ? null : LocalDate.parse(text.trim(), MDY);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * A payment for a later date: kept in "scheduledpayments" for that date; the balance stays as it
	 * is until then.
	 */
	static JSONObject schedule(Store s, JSONObject acc, JSONObject method, double amount, LocalDate on, String balanceKey) {
		String tx = "SP" + s.nextId("transaction");
		JSONObject p = new JSONObject();
		Store.put(p, "AccountNumber", acc.optString("AccountNumber"));
		Store.put(p, "TransactionId", tx);
		Store.put(p, "ScheduleDate", on.format(MDY));
		Store.put(p, "Amount", amount);
		Store.put(p, "PayId", method.optString("CreditCardId", method.optString("BankAccountID")));
		s.list("scheduledpayments").put(p);
		JSONObject r = new JSONObject();
		Store.put(r, "status", "1");
		Store.put(r, "amount", money(amount));
		Store.put(r, "message", "Your payment of $" + money(amount) + " is scheduled for " + on.format(MDY) + ".");
		Store.put(r, "transactionid", tx);
		Store.put(r, balanceKey, "<br>Remaining balance: $" + money(acc.optDouble("Balance")));
		Store.put(r, "RemainingAmount", money(acc.optDouble("Balance")));
		return r;
	}

	/** SetPayRecursiveBillMob: a one-time payment with the card given in the request. */
	static Object payWithCardGiven(Map<String, String> q, Store s) {
		JSONObject acc = account(s, q.get("AccountNumber"));
		if (acc == null) return status("status", "0", "Account not found.").toString();
		JSONObject card = new JSONObject();
		Store.put(card, "PaytypeId", "1");
		Store.put(card, "Number", q.get("CardNumber") == null ? "" : q.get("CardNumber"));
		Store.put(card, "ExpiryDate", q.get("CardExpiryMonth") + "/" + q.get("CardExpiryYear"));
		double amount = amount(q, "PowerAmount", "WaterAmount", "SolidWasteAmount", "co2amount");
		return new JSONArray().put(charge(s, acc, card, amount, q.get("BillingId"), "RemainingAmount")).toString();
	}

	// ---- budget, level pay, extension -------------------------------------------------------

	/** GetMyBudgetBillMob: the monthly budget (Node1) and this year's months' spending against it (Node2). */
	static Object budget(Map<String, String> q, Store s) {
		String number = q.get("AccountNumber");
		JSONObject acc = account(s, number);
		if (acc == null) return "[]";
		JSONObject budget = acc.optJSONObject("Budget");
		if (budget == null) Store.put(acc, "Budget", budget = Store.put(new JSONObject(), "Monthlybudget", "0"));
		JSONObject n1 = new JSONObject();
		Store.put(n1, "Monthlybudget", budget.optString("Monthlybudget"));
		Store.put(n1, "Notify", budget.optString("Notify", "0"));
		Store.put(n1, "NotifyText", "1".equals(budget.optString("Notify")) ? "Notify me when I reach 50%, 75% and 90% of my budget." : "");
		JSONArray n2 = new JSONArray();
		JSONArray bills = bills(s, number);
		for (int i = Math.max(0, bills.length() - 12); i < bills.length(); i++) {
			JSONObject b = bills.optJSONObject(i);
			YearMonth ym = YearMonth.parse(b.optString("BillingId").substring(number.length()), DateTimeFormatter.ofPattern("yyyyMM"));
			JSONObject r = new JSONObject();
			Store.put(r, "MOD", UsageOps.monthName(ym.getMonthValue()));
			Store.put(r, "YOD", String.valueOf(ym.getYear()));
			Store.put(r, "CurrentConsumed", money(b.optDouble("Amount")));
			Store.put(r, "Monthlybudget", budget.optString("Monthlybudget"));
			Store.put(r, "ZipConsumed", money(b.optDouble("Amount") * 1.08));
			n2.put(r);
		}
		JSONObject o = new JSONObject();
		Store.put(o, "Node1", new JSONArray().put(n1));
		Store.put(o, "Node2", n2);
		return new JSONArray().put(o).toString();
	}

	/** SetMyBudgetBillMob: saves the monthly budget and whether to notify. */
	static Object setBudget(Map<String, String> q, Store s) {
		JSONObject acc = account(s, q.get("AccountNumber"));
		if (acc == null) return status("Status", "0", "Account not found.").toString();
		JSONObject budget = new JSONObject();
		Store.put(budget, "Monthlybudget", q.get("Amount") == null ? "0" : q.get("Amount"));
		Store.put(budget, "Notify", q.get("Notify") == null ? "0" : q.get("Notify"));
		Store.put(acc, "Budget", budget);
		return status("Status", "1", "Your budget has been saved.").toString();
	}

	/**
	 * GetMyYearlyGoalMob: the saving tips the account added (kept by the efficiency service), and
	 * what they saved so far: the goal year starts in January and each full month saves a twelfth.
	 */
	static Object yearlyGoal(Map<String, String> q, Store s) {
		JSONArray added = s.filter("addedSavingTips", "AccountNumber", q.get("AccountNumber"));
		double saving = 0;
		for (int i = 0; i < added.length(); i++) saving += added.optJSONObject(i).optDouble("SavingValue", 0);
		JSONObject sv = new JSONObject();
		Store.put(sv, "SavingPeriod", UsageOps.today().withDayOfYear(1).atStartOfDay().format(DateTimeFormatter.ofPattern("MM/dd/yyyy HH:mm:ss a", Locale.US)));
		Store.put(sv, "Saving", money(saving * (UsageOps.today().getMonthValue() - 1) / 12));
		JSONObject o = new JSONObject();
		Store.put(o, "Addedtips", added);
		Store.put(o, "Saving", new JSONArray().put(sv));
		return new JSONArray().put(o).toString();
	}

	/**
	 * GetEfficiencyRankMob: the account's place among the homes of the store by last month's
	 * power use per square foot (Node1), and that place for each of the last 12 months (Node2).
	 */
	static Object rank(Map<String, String> q, Store s) {
		String number = q.get("AccountNumber");
		JSONObject acc = account(s, number);
		if (acc == null) return "[]";
		JSONArray all = s.list("accounts");
		JSONArray n2 = new JSONArray();
		YearMonth last = YearMonth.from(UsageOps.today()).minusMonths(1);
		JSONObject n1 = null;
		for (YearMonth ym = last.minusMonths(11); !ym.isAfter(last); ym = ym.plusMonths(1)) {
			double mine = perFoot(acc, ym);
			int above = 0, below = 0;
			for (int i = 0; i < all.length(); i++) {
				JSONObject a = all.optJSONObject(i);
				if (a == acc) continue;
				if (perFoot(a, ym) < mine) above++;
				else below++;
			}
			JSONObject r = new JSONObject();
			Store.put(r, "Month", UsageOps.monthName(ym.getMonthValue()));
			Store.put(r, "RankNo", String.valueOf(above + 1));
			n2.put(r);
			if (ym.equals(last)) {
				n1 = new JSONObject();
				Store.put(n1, "MonthYear", UsageOps.monthName(ym.getMonthValue()) + " " + ym.getYear());
				Store.put(n1, "AreaDefined", acc.optJSONObject("Home") == null ? "" : acc.optJSONObject("Home").optString("AreaDefined"));
				Store.put(n1, "TotalHomes", String.valueOf(all.length()));
				Store.put(n1, "AboveMe", String.valueOf(above));
				Store.put(n1, "BelowMe", String.valueOf(below));
				Store.put(n1, "AboveMeHomes", String.valueOf(above));
				Store.put(n1, "BelowMeHomes", String.valueOf(below));
				Store.put(n1, "MyDifference", String.format(Locale.US, "%.3f", mine));
			}
		}
		JSONObject o = new JSONObject();
		Store.put(o, "Node1", new JSONArray().put(n1));
		Store.put(o, "Node2", n2);
		return new JSONArray().put(o).toString();
	}

	static double perFoot(JSONObject acc, YearMonth ym) {
		double area = acc.optJSONObject("Home") == null ? 1000 : acc.optJSONObject("Home").optDouble("AreaDefined", 1000);
		return UsageOps.sumMonth(acc.optString("AccountNumber"), "power", ym) / Math.max(1, area);
	}

	/** GetAvgBillMob: the average of the last 12 bills, and whether the account is on level pay. */
	static Object averageBill(Map<String, String> q, Store s) {
		JSONObject acc = account(s, q.get("AccountNumber"));
		if (acc == null) return "[]";
		JSONArray bills = bills(s, acc.optString("AccountNumber"));
		double sum = 0;
		int n = 0;
		for (int i = Math.max(0, bills.length() - 12); i < bills.length(); i++, n++) sum += bills.optJSONObject(i).optDouble("Amount");
		JSONObject r = new JSONObject();
		Store.put(r, "AvgBilling", money(n == 0 ? 0 : sum / n));
		Store.put(r, "IsAverageBilling", acc.optBoolean("LevelPay") ? "True" : "False");
		return new JSONArray().put(r).toString();
	}

	/** EnrollLevelPlanMob: enrols (IsAverageBilling 1) or leaves (0) level pay; without it, reads the state. */
	static Object enrollLevelPlan(Map<String, String> q, Store s) throws Exception {
		JSONObject acc = account(s, q.get("AccountNumber"));
		if (acc == null) return status("STATUS", "0", "Account not found.").toString();
		String want = q.get("IsAverageBilling");
		if (want != null) Store.put(acc, "LevelPay", "1".equals(want) || "true".equalsIgnoreCase(want));
		JSONArray r = status("STATUS", "1", acc.optBoolean("LevelPay") ? "You are enrolled in level pay." : "You are not enrolled in level pay.");
		Store.put(r.optJSONObject(0), "IsAverageBilling", acc.optBoolean("LevelPay") ? "True" : "False");
		Store.put(r.optJSONObject(0), "AvgBilling", new JSONArray(averageBill(q, s).toString()).optJSONObject(0).optString("AvgBilling"));
		return r.toString();
	}

	/** SetPaymentExtensionMob / SetRequestPaymentMob: moves the latest bill's due date 14 days on, once. */
	static Object paymentExtension(Map<String, String> q, Store s) throws Exception {
		String number = q.get("AccountNumber");
		JSONObject b = latestBill(s, number);
		if (b == null) return status("STATUS", "0", "Account not found.").toString();
		if (b.optBoolean("Extended")) return status("STATUS", "0", "The due date of this bill has already been extended.").toString();
		LocalDate due = LocalDate.parse(b.optString("DueDate"), MDY).plusDays(14);
		Store.put(b, "DueDate", due.format(MDY));
		Store.put(b, "Extended", true);
		return status("STATUS", "1", "Your due date has been extended to " + due.format(MDY) + ".").toString();
	}

	static final String[] KINDS = { "power", "water", "gas" };

	/**
	 * GetRateAnalysisMob: json1 holds two arrays. IsCompare 0: [the account's plans] and the plans to
	 * compare with (each kind's flat rate, UnitRate of billing.json, priced over the last 12 bills).
	 * IsCompare 1 with PlanId "<kind>-flat": the 12 months' charges of that kind on the present plan
	 * and on the flat rate (MOD, Consumed).
	 */
	static Object rateAnalysis(Map<String, String> q, Store s) {
		String number = q.get("AccountNumber");
		JSONArray bills = bills(s, number), first = new JSONArray(), second = new JSONArray();
		JSONObject rates = s.data.optJSONObject("rates");
		if ("1".equals(q.get("IsCompare"))) {
			String kind = q.get("PlanId") == null ? "power" : q.get("PlanId").replace("-flat", "");
			JSONObject plan = rates.optJSONObject(kind);
			for (int i = Math.max(0, bills.length() - 12); plan != null && i < bills.length(); i++) {
				JSONObject b = bills.optJSONObject(i);
				String mod = UsageOps.monthName(Integer.parseInt(b.optString("BillingId").substring(number.length() + 4)));
				first.put(Store.put(Store.put(new JSONObject(), "MOD", mod), "Consumed", money(b.optDouble(unitsKey(kind, "Charges")))));
				double flat = Math.max(0, b.optDouble(unitsKey(kind, "Units"))) * plan.optDouble("UnitRate");
				second.put(Store.put(Store.put(new JSONObject(), "MOD", mod), "Consumed", money(flat)));
			}
		} else if (bills.length() > 0) {
			JSONObject mine = new JSONObject();
			for (String kind : KINDS) {
				String name = Character.toUpperCase(kind.charAt(0)) + kind.substring(1);
				Store.put(mine, name + "PlanId", kind);
				Store.put(mine, name + "PlanName", rates.optJSONObject(kind).optString("PlanName"));
				double now = 0, flat = 0;
				for (int i = Math.max(0, bills.length() - 12); i < bills.length(); i++) {
					now += bills.optJSONObject(i).optDouble(unitsKey(kind, "Charges"));
					flat += Math.max(0, bills.optJSONObject(i).optDouble(unitsKey(kind, "Units"))) * rates.optJSONObject(kind).optDouble("UnitRate");
				}
				JSONObject c = new JSONObject();
				Store.put(c, "PlanId", kind + "-flat");
				Store.put(c, "PlanName", "Flat " + kind + " rate");
				Store.put(c, "Description", "Every unit at $" + rates.optJSONObject(kind).optString("UnitRate") + ": <b>$" + money(flat)
						+ "</b> for the last 12 bills, against $" + money(now) + " on " + rates.optJSONObject(kind).optString("PlanName") + ".");
				second.put(c);
			}
			Store.put(mine, "ElectricVehiclePlanid", "");
			Store.put(mine, "ElectricVehiclePlanName", "");
			first.put(mine);
		}
		return Store.put(new JSONObject(), "json1", new JSONArray().put(first).put(second)).toString();
	}

	/** The bill's field of a kind: "power" and "Units" give PowerUnits. */
	static String unitsKey(String kind, String field) {
		return Character.toUpperCase(kind.charAt(0)) + kind.substring(1) + field;
	}

	// ---- admin billing ----------------------------------------------------------------------

	/** MobConfigureBilling: the configuration of one module (billing.json "moduleConfig"). */
	static Object moduleConfig(Map<String, String> q, Store s) {
		JSONObject m = s.find("moduleConfig", "ModuleID", q.get("ModuleID"));
		JSONObject o = new JSONObject();
		Store.put(o, "HideShow", m == null ? new JSONArray() : m.optJSONArray("HideShow"));
		Store.put(o, "PaymentConfig", m == null ? new JSONArray() : m.optJSONArray("PaymentConfig"));
		return new JSONArray().put(o).toString();
	}

	/** GetPaymentLocationPreLoginMob: the payment locations, of one zip code when one is given. */
	static Object payLocations(Map<String, String> q, Store s) {
		String zip = q.get("ZipCode");
		return (zip == null || zip.isEmpty() ? s.list("paymentLocations") : s.filter("paymentLocations", "ZipCode", zip)).toString();
	}
}
