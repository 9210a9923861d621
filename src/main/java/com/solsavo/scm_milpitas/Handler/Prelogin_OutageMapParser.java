package com.solsavo.scm_milpitas.Handler;

// Reply: {"GetLatLongPreloginMobResult":"[{\"OutageId\":..,\"Title\":..,\"Area\":..,\"Outagedate\":..,\"Circuit\":..,\"RestorationTime\":..,\"Restorationdate\":..,\"OutageReportInfo\":..,\"OutageLatitude\":..,\"OutageLongitude\":..,\"AreaPoints\":[{\"Latitude\":..,\"Longitude\":..}]}]"}
/**
 * Parses the pre-login outage map result. The pre-login reply has the shape of the logged-in one,
 * so the reading is OutageMapParser's.
 */
public class Prelogin_OutageMapParser extends OutageMapParser
{
	public Prelogin_OutageMapParser()
	{
		super();
	}
}
