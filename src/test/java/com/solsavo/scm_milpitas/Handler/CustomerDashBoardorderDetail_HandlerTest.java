/*
 * Tests CustomerDashBoardorderDetail_Handler on hand-written replies. In these, the result is a
 * JSON array encoded as a string inside the outer object, which is why the quotes are escaped
 * twice.
 */
package com.solsavo.scm_milpitas.Handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.solsavo.scm_milpitas.dataset.CustomDashBoardorderDetail_Dataset;

import java.util.ArrayList;

import org.junit.Test;

public class CustomerDashBoardorderDetail_HandlerTest {

	@Test
	public void readsTheModuleOrderAndWeatherOfTheFirstEntry() {
		// Each "ModuleN" entry is read back as its number N, in the same order, so
		// "Module3,Module1,Module12" becomes "3,1,12".
		String reply = "{\"CustomerDashBoardorderDetailMobResult\":\"[{\\\"order\\\":\\\"Module3,Module1,Module12\\\","
				+ "\\\"High_fahrenheit\\\":\\\"81\\\",\\\"Low_fahrenheit\\\":\\\"55\\\",\\\"CityName\\\":\\\"Milpitas\\\"}]\"}";
		// This handler returns the list straight from setParserObjIntoObj, with no separate fetch
		// call.
		ArrayList<CustomDashBoardorderDetail_Dataset> list = new CustomerDashBoardorderDetail_Handler().setParserObjIntoObj(reply);
		assertEquals(1, list.size());
		assertEquals("3,1,12", list.get(0).getOrder());
		assertEquals("81", list.get(0).getHigh_fahrenheit());
		assertEquals("55", list.get(0).getLow_fahrenheit());
		assertEquals("Milpitas", list.get(0).getCityName());
	}

	@Test
	public void anOrderOfOneModuleIsReadWithItsWeather() {
		// Low_fahrenheit is left out of this reply, and only the fields that were sent are
		// checked.
		String reply = "{\"CustomerDashBoardorderDetailMobResult\":\"[{\\\"order\\\":\\\"Module3\\\","
				+ "\\\"High_fahrenheit\\\":\\\"81\\\",\\\"CityName\\\":\\\"Milpitas\\\"}]\"}";
		ArrayList<CustomDashBoardorderDetail_Dataset> list = new CustomerDashBoardorderDetail_Handler().setParserObjIntoObj(reply);
		assertEquals(1, list.size());
		assertEquals("3", list.get(0).getOrder());
		assertEquals("81", list.get(0).getHigh_fahrenheit());
		assertEquals("Milpitas", list.get(0).getCityName());
	}

	@Test
	public void nullResultGivesAnEmptyListAndABrokenOneTheDefaultOrder() {
		// A "null" result gives no entries. Text that is not valid JSON gives one entry with the
		// default order of all twelve modules and an empty city.
		assertTrue(new CustomerDashBoardorderDetail_Handler()
				.setParserObjIntoObj("{\"CustomerDashBoardorderDetailMobResult\":\"null\"}").isEmpty());
		ArrayList<CustomDashBoardorderDetail_Dataset> list = new CustomerDashBoardorderDetail_Handler()
				.setParserObjIntoObj("{\"CustomerDashBoardorderDetailMobResult\":\"[not json\"}");
		assertEquals(1, list.size());
		assertEquals("1,2,3,4,5,6,7,8,9,10,11,12", list.get(0).getOrder());
		assertEquals("", list.get(0).getCityName());
	}
}
