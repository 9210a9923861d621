/*
 * Feeds JSON reply text to UsageMonthlyParser and checks the monthly rows that fetchJobsList
 * returns. One test builds a GetUsageGenerationMob reply and checks three things: the row count,
 * the month and year of the last row, and that the last row carries the average and the highest of
 * all totals. The other test checks that a null, empty or foreign result gives no rows.
 */
package com.solsavo.scm_milpitas.Handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.solsavo.scm_milpitas.dataset.UsageMonthlydataset;

import java.time.YearMonth;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Locale;

import org.junit.Test;

import stubserver.Store;
import stubserver.StubReplies;

public class UsageMonthlyParserTest {

	/**
	 * Each call makes a new parser for the operation, and fetchJobsList is read only after
	 * setParserObjIntoObj has taken the reply. Both tests rely on that order.
	 */
	private static ArrayList<UsageMonthlydataset> parse(String operation, String reply) {
		UsageMonthlyParser parser = new UsageMonthlyParser(operation);
		parser.setParserObjIntoObj(reply);
		return parser.fetchJobsList();
	}

	@Test
	public void theStandInsMonthsGiveOneRowPerMonthUpToThisOne() throws Exception {
		ArrayList<UsageMonthlydataset> list = parse("GetUsageGenerationMob", StubReplies.reply(Store.load(), "Usage", "GetUsageGenerationMob",
				"AccountNumber", "100200300", "UsageOrGeneration", "1", "Type", "K", "Mode", "M", "MeterNumber", "", "Token", "TK1"));
		// This month and the 12 before it.
		assertEquals(13, list.size());
		UsageMonthlydataset last = list.get(list.size() - 1);
		// The month is compared as its US English short name, such as "Mar", and the year as plain
		// digits, so the last row must be the current month.
		assertEquals(YearMonth.now().getMonth().getDisplayName(TextStyle.SHORT, Locale.US), last.getMonth());
		assertEquals(String.valueOf(YearMonth.now().getYear()), last.getYear());
		// The sum and the maximum of every row's total are worked out again here to check the
		// figures the parser put on the last row. With 13 rows the expected average is sum / 13.
		double sum = 0, highest = 0;
		for (UsageMonthlydataset row : list) {
			sum += Double.parseDouble(row.getTotalValue());
			highest = Math.max(highest, Double.parseDouble(row.getTotalValue()));
		}
		assertTrue(Double.parseDouble(list.get(1).getTotalValue()) > 0);
		assertEquals(sum / list.size(), Double.parseDouble(last.getAverage()), 0.001);
		assertEquals(highest, Double.parseDouble(last.getHighest()), 0.001);
	}

	@Test
	public void nullOrEmptyResultGivesAnEmptyList() throws Exception {
		// The string "null" and the empty string as result values must both give an empty list
		// rather than an exception.
		assertTrue(parse("GetWaterUsageMob", "{\"GetWaterUsageMobResult\":\"null\"}").isEmpty());
		assertTrue(parse("GetWaterUsageMob", "{\"GetWaterUsageMobResult\":\"\"}").isEmpty());
		// The reply of another operation holds no result of this one.
		assertTrue(parse("GetWaterUsageMob", StubReplies.reply(Store.load(), "Usage", "GetUsageGenerationMob",
				"AccountNumber", "100200300", "Mode", "M")).isEmpty());
	}
}
