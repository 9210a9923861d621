/*
 * Starts a StubServer on a free port for each test and points the app's Constant.BASE_URLlocal at
 * it. It then drives the server through the app's own WebServicesPost calls, so request building
 * and response parsing are both exercised. The tests check log-in by hashed password, that a
 * payment changes balance and history only when approved, and that monthly, daily and hourly usage
 * agree. Each test gets its own server from setUp, and tearDown stops it and restores the previous
 * URL.
 */
package stubserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.solsavo.scm_milpitas.dataset.BillHistory_Dataset;
import com.solsavo.scm_milpitas.dataset.Billing_dataset;
import com.solsavo.scm_milpitas.dataset.UsageDailydataset;
import com.solsavo.scm_milpitas.dataset.UsageHourlydataset;
import com.solsavo.scm_milpitas.dataset.UsageMonthlydataset;
import com.solsavo.scm_milpitas.utilities.Constant;
import com.solsavo.scm_milpitas.webservices.WebServicesPost;

import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The backend rules the jobs rest on, asked over HTTP through the app's own WebServicesPost. */
@RunWith(RobolectricTestRunner.class)
public class StubServerTest {

	/**
	 * Month/day/year with two-digit month and day, the form the usage and history rows carry.
	 */
	private static final DateTimeFormatter MDY = DateTimeFormatter.ofPattern("MM/dd/yyyy", Locale.US);

	private StubServer server;
	private String baseUrl;

	@Before
	public void setUp() throws Exception {
		// Port 0 lets the system pick a free port, and baseUrl reports the address actually bound.
		server = StubServer.start(0);
		baseUrl = Constant.BASE_URLlocal;
		// A static field, so the change is global; the app's calls reach this server only while it
		// holds this value.
		Constant.BASE_URLlocal = server.baseUrl();
	}

	@After
	public void tearDown() {
		server.stop();
		// Restoring the old URL keeps this test's server from leaking into later tests.
		Constant.BASE_URLlocal = baseUrl;
	}

	/** The password as the log in sends it: its SHA-256 in hex. */
	private static String hashed(String password) throws Exception {
		StringBuilder hex = new StringBuilder();
		// Each byte becomes two lowercase hex digits, and %02x keeps a leading zero, so the result
		// is always 64 characters.
		for (byte b : MessageDigest.getInstance("SHA-256").digest(password.getBytes("UTF-8"))) {
			hex.append(String.format("%02x", b));
		}
		return hex.toString();
	}

	private static JSONObject logIn(String user, String password) throws Exception {
		// Only the user and hashed password vary. The reply is a JSON array whose first object
		// holds Status and, on success, a Login array.
		return new JSONArray(WebServicesPost.Login(user, hashed(password), "", 0, "127.0.0.1", "", "", "EN")).getJSONObject(0);
	}

	private static String token(String user, String password) throws Exception {
		return logIn(user, password).getJSONArray("Login").getJSONObject(0).getString("LoginToken");
	}

	@Test
	public void logInTakesOnlyTheRightPasswordAndOpensTheUsersFirstAccount() throws Exception {
		JSONObject login = logIn("jsmith", "Welcome@123").getJSONArray("Login").getJSONObject(0);
		// jsmith also has account 100200301 (billed below), but log-in opens 100200300.
		assertEquals("5001", login.getString("Customerid"));
		assertEquals("100200300", login.getString("AccountNumber"));
		assertFalse(login.getString("LoginToken").isEmpty());
		assertEquals("100200400", logIn("mgarcia", "Summer#2024").getJSONArray("Login").getJSONObject(0).getString("AccountNumber"));
		// The lowercase w changes the hash, so the password check is case sensitive; a refused
		// log-in gives Status 0 and no Login array.
		JSONObject wrong = logIn("jsmith", "welcome@123");
		assertEquals("0", wrong.getString("Status"));
		assertFalse(wrong.has("Login"));
		assertEquals("0", logIn("nobody", "Welcome@123").getString("Status"));
		// The password must come hashed, as the app sends it.
		assertEquals("0", new JSONArray(WebServicesPost.Login("jsmith", "Welcome@123", "", 0, "127.0.0.1", "", "", "EN"))
				.getJSONObject(0).getString("Status"));
	}

	@Test
	public void anApprovedPaymentLowersTheBalanceAndJoinsTheHistoryADeclinedOneNeither() throws Exception {
		String token = token("jsmith", "Welcome@123");
		Billing_dataset bill = WebServicesPost.loadbilling("100200300", token, "EN").get(0);
		assertEquals("142.37", bill.getTotalPayable());
		JSONObject paid = new JSONArray(WebServicesPost.SetBillingPayment("100200300", token, bill.getBillingId(), "7001", "1",
				40.25f, 0f, 0f, 0f, "", "")).getJSONObject(0);
		assertEquals("1", paid.getString("status"));
		// 142.37 - 40.25 = 102.12, reported as text with a leading HTML line break.
		assertEquals("<br>Remaining balance: $102.12", paid.getString("remainingbalance"));
		// The lower balance shows in a new billing load, so the payment was stored, not only
		// echoed.
		assertEquals("102.12", WebServicesPost.loadbilling("100200300", token, "EN").get(0).getTotalPayable());
		// get(0) must be this payment, so the history lists the newest transaction first.
		BillHistory_Dataset latest = WebServicesPost.GetBillingHistory("100200300", token).getPaymentTransaction_Dataset().get(0);
		assertEquals("40.25", latest.getTransactionAmount());
		assertEquals(LocalDate.now().format(MDY), latest.getTransactionDate());
		// Card 7002 has expired: declined, nothing taken.
		JSONObject declined = new JSONArray(WebServicesPost.SetBillingPayment("100200300", token, bill.getBillingId(), "7002", "1",
				10f, 0f, 0f, 0f, "", "")).getJSONObject(0);
		assertEquals("0", declined.getString("status"));
		assertTrue(declined.getString("message").contains("expired"));
		// Still 102.12, so the declined payment took nothing.
		assertEquals("102.12", WebServicesPost.loadbilling("100200300", token, "EN").get(0).getTotalPayable());
		// The other account's balance is untouched.
		assertEquals("58.10", WebServicesPost.loadbilling("100200301", token, "EN").get(0).getTotalPayable());
	}

	@Test
	public void usageIsSummedByMode() throws Exception {
		String token = token("jsmith", "Welcome@123");
		// The latest full month of at most 30 days, so that one daily request holds all its days.
		YearMonth month = YearMonth.now().minusMonths(1);
		// Steps back past 31-day months, for example from a 31-day month to the 30-day month
		// before it.
		while (month.lengthOfMonth() > 30) {
			month = month.minusMonths(1);
		}
		// -1 marks that no row matched the month; the monthly > 0 check below then fails.
		double monthly = -1;
		for (UsageMonthlydataset row : WebServicesPost.loadUsageMonthly("100200300", "1", "K", "M", token, "E-100200300")) {
			// Monthly rows name the month by its short US English name and give the year as text.
			if (row.getMonth().equals(month.getMonth().getDisplayName(TextStyle.SHORT, Locale.US)) && row.getYear().equals(String.valueOf(month.getYear()))) {
				monthly = Double.parseDouble(row.getTotalValue());
			}
		}
		double days = 0;
		int count = 0;
		for (UsageDailydataset row : WebServicesPost.loadUsageDaily("100200300", "1", "K", "D", month.atEndOfMonth().format(MDY), token, "0", "E-100200300")) {
			// Rows from outside the month are skipped.
			if (YearMonth.from(LocalDate.parse(row.getDateOfReading(), MDY)).equals(month)) {
				days += Double.parseDouble(row.getTotalValue());
				count++;
			}
		}
		// Every day of the month came back exactly once.
		assertEquals(month.lengthOfMonth(), count);
		assertTrue(monthly > 0);
		// The 0.02 tolerance allows for rounding in up to 30 daily values added together.
		assertEquals(monthly, days, 0.02);
		// A day is the sum of its hours.
		LocalDate day = month.atDay(10);
		double hours = 0;
		// Hourly rows carry their value in getUnit rather than getTotalValue.
		ArrayList<UsageHourlydataset> hourly = WebServicesPost.loadUsagehourly("100200300", "1", "K", "H", day.format(MDY), token, "0", "E-100200300");
		for (UsageHourlydataset row : hourly) {
			hours += Double.parseDouble(row.getUnit());
		}
		// One row per hour of the day.
		assertEquals(24, hourly.size());
		double dayValue = -1;
		for (UsageDailydataset row : WebServicesPost.loadUsageDaily("100200300", "1", "K", "D", day.format(MDY), token, "0", "E-100200300")) {
			// The daily reply is filtered to the one date asked for.
			if (row.getDateOfReading().equals(day.format(MDY))) {
				dayValue = Double.parseDouble(row.getTotalValue());
			}
		}
		// The 0.002 tolerance allows for rounding in 24 hourly values added together.
		assertEquals(dayValue, hours, 0.002);
	}
}
