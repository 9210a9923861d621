/*
 * Tests UsageDailyParser, created with the GetWaterUsageMob method name, on a month of daily water
 * readings from the seed data and on empty or malformed replies.
 */
package com.solsavo.scm_milpitas.Handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.solsavo.scm_milpitas.dataset.UsageDailydataset;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;

import org.junit.Test;

import stubserver.Store;
import stubserver.StubReplies;

public class UsageDailyParserTest {

	private static ArrayList<UsageDailydataset> parse(String reply) {
		// The name given here matches the method whose GetWaterUsageMobResult key the replies
		// below carry.
		UsageDailyParser parser = new UsageDailyParser("GetWaterUsageMob");
		parser.setParserObjIntoObj(reply);
		return parser.fetchJobsList();
	}

	@Test
	public void theStandInsDaysGiveThirtyDaysEndingOnTheDateAsked() throws Exception {
		LocalDate asked = LocalDate.now().minusDays(10);
		ArrayList<UsageDailydataset> list = parse(StubReplies.reply(Store.load(), "Usage", "GetWaterUsageMob",
				"AccountNumber", "100200300", "Type", "K", "Mode", "D", "date", asked.format(DateTimeFormatter.ofPattern("M/d/yyyy")),
				"IsWeatherEnable", "1"));
		// The 30 days end on the date asked for, so the first reading falls 29 days earlier;
		// asking for the 30th of a month gives readings from the 1st onward.
		assertEquals(30, list.size());
		DateTimeFormatter mdy = DateTimeFormatter.ofPattern("MM/dd/yyyy");
		assertEquals(asked.minusDays(29).format(mdy), list.get(0).getDateOfReading());
		assertEquals(asked.format(mdy), list.get(29).getDateOfReading());
		assertTrue(Double.parseDouble(list.get(29).getTotalValue()) > 0);
		// The high with its two-character unit, which the charts cut off.
		String high = list.get(29).getHigh_fahrenheit();
		// The last two characters must be the degree sign and F, and the rest must parse as a
		// positive whole number, as in "81°F".
		assertTrue(high, high.endsWith("\u00b0F") && Integer.parseInt(high.substring(0, high.length() - 2)) > 0);
		// Water has an allocation: 190 gallons a day.
		assertEquals("190.000", list.get(0).getAllocationValue());
	}

	@Test
	public void nullOrBrokenResultGivesAnEmptyList() {
		assertTrue(parse("{\"GetWaterUsageMobResult\":\"null\"}").isEmpty());
		assertTrue(parse("{\"GetWaterUsageMobResult\":\"[]\"}").isEmpty());
		// An empty reply, which is not even JSON, also gives an empty list.
		assertTrue(parse("").isEmpty());
	}
}
