package com.solsavo.scm_milpitas.Handler;

// Reply: {"GetWaterUsageMobResult":"[{\"DateOfReading\":..,\"Hourly\":..,\"Unit\":..,\"Average\":..,\"Highest\":..,\"High_fahrenheit\":..,\"Icon_url\":..}]"}
/**
 * Parses hourly water usage. The rows have the shape of hourly power usage, so the reading is
 * UsagesHourlyParser's, under the GetWaterUsageMob result key.
 */
public class Usages_Water_Hourly_Parser extends UsagesHourlyParser
{
	public Usages_Water_Hourly_Parser()
	{
		super("GetWaterUsageMob");
	}
}
