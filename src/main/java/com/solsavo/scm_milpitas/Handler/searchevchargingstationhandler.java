package com.solsavo.scm_milpitas.Handler;

// Reply: {"SearchChargingStationsMobResult":"[{\"LocationName\":..,\"Address1\":..,\"Address2\":..,\"Latitude\":..,\"Longitude\":..,\"Distance\":..,\"Rate\":..,\"UOM\":..}]"}
/**
 * Parses the charging stations found by a text search. The rows have the shape of the stations
 * near a point, so the reading is PevChargeStationParser's, under the SearchChargingStationsMob
 * result key.
 */
public class searchevchargingstationhandler extends PevChargeStationParser
{
	public searchevchargingstationhandler()
	{
		super("SearchChargingStationsMob");
	}
}
