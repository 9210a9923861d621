/*
 * Tests Billingparser by feeding a reply to setParserObjIntoObj and reading fetchJobsList. The
 * replies are either built by StubReplies from the seed data of Store.load or written by hand.
 */
package com.solsavo.scm_milpitas.Handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.solsavo.scm_milpitas.dataset.Billing_dataset;

import java.time.LocalDate;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;

import org.junit.Test;

import stubserver.Store;
import stubserver.StubReplies;

public class BillingparserTest {

	/**
	 * Parsing and fetching are separate calls, and the helper runs them in that order on a fresh
	 * parser each time.
	 */
	private static ArrayList<Billing_dataset> parse(String reply) {
		Billingparser parser = new Billingparser();
		parser.setParserObjIntoObj(reply);
		return parser.fetchJobsList();
	}

	private static double number(String s) {
		return Double.parseDouble(s);
	}

	@Test
	public void theStandInsBillGivesOneBillWhoseLinesAddUp() throws Exception {
		// After the service and method names, the request parameters come as name and value pairs,
		// here for account 100200300.
		ArrayList<Billing_dataset> list = parse(StubReplies.reply(Store.load(), "UserBilling", "GetBillMob",
				"AccountNumber", "100200300", "ismobile", "1", "LanguageCode", "EN", "Token", "TK1"));
		assertEquals(1, list.size());
		Billing_dataset bill = list.get(0);
		// The latest bill is last month's, due on the 21st of this month; what is due is the seed balance.
		assertEquals("100200300" + YearMonth.now().minusMonths(1).format(DateTimeFormatter.ofPattern("yyyyMM")), bill.getBillingId());
		assertEquals(LocalDate.now().withDayOfMonth(21).format(DateTimeFormatter.ofPattern("MM/dd/yyyy")), bill.getBillDueDate());
		assertEquals("142.37", bill.getTotalPayable());
		assertEquals("142.37", bill.getTotalRemainingAmount());
		// The line-item counts for each utility are fixed by the seed bill.
		assertEquals(3, bill.getPowerList().size());
		assertEquals(2, bill.getWaterList().size());
		assertEquals(2, bill.getGasList().size());
		assertEquals(2, bill.getOtherchargeList().size());
		double others = 0;
		for (int i = 0; i < bill.getOtherchargeList().size(); i++) {
			others += number(bill.getOtherchargeList().get(i).getValue());
		}
		// The period amount must equal the electric, water and gas charges plus every other
		// charge, to within 0.011, about one cent.
		assertEquals(number(bill.getBillAmountThisPeriod()),
				number(bill.getElectricCharges()) + number(bill.getWaterCharges()) + number(bill.getBillGasAmountThisPeriod()) + others, 0.011);
	}

	@Test
	public void nullOrEmptyResultGivesAnEmptyList() throws Exception {
		// Both the text "null" as a result and account 999, which the seed data lacks, give an
		// empty list rather than null or an exception.
		assertTrue(parse("{\"GetBillMobResult\":\"null\"}").isEmpty());
		assertTrue(parse(StubReplies.reply(Store.load(), "UserBilling", "GetBillMob", "AccountNumber", "999")).isEmpty());
	}
}
