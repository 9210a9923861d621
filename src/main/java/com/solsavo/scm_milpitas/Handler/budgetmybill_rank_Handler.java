package com.solsavo.scm_milpitas.Handler;

import com.solsavo.scm_milpitas.dataset.Budgetmybill_rank_lastmonth_dataset;
import com.solsavo.scm_milpitas.dataset.Budgetmybill_rank_lastyear_dataset;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

// Reply: {"GetEfficiencyRankMobResult":"[{\"Node1\":[{\"MonthYear\":..,\"AreaDefined\":..,\"TotalHomes\":..,\"AboveMe\":..,\"BelowMe\":..,\"MyDifference\":..,\"AboveMeHomes\":..,\"BelowMeHomes\":..}],\"Node2\":[{\"Month\":\"Jan\",\"RankNo\":\"12\"},..]}]"}
// (Node1: last month's rank among similar homes; Node2: the rank of each month of the last year,
// oldest first, Month as a three-letter abbreviation). The caller hands over the result text only.
/**
 * Parses the efficiency rank of budget my bill: last month's comparison with similar homes and the
 * rank of each month of the last year.
 */
public class budgetmybill_rank_Handler
{
	/**
	 * Last month's rank. Before a parse with Node1 data, this is the empty object made by the
	 * constructor.
	 */
	private Budgetmybill_rank_lastmonth_dataset monthdata = null;
	private ArrayList<Budgetmybill_rank_lastyear_dataset> yeardata = null;
	Budgetmybill_rank_lastyear_dataset yearObject = null;

	JSONArray rankmonthdata = null;
	JSONArray rankyeardata = null;

	public budgetmybill_rank_Handler()
	{
		monthdata = new Budgetmybill_rank_lastmonth_dataset();
		yeardata = new ArrayList<Budgetmybill_rank_lastyear_dataset>();
	}

	/**
	 * @param wholeresult the result text of the reply. "null", "" and text that is not an array
	 *                    leave the month object empty and the year list empty.
	 */
	public void setParserObjIntoObj(String wholeresult)
	{
		try
		{
			if (wholeresult != null && !wholeresult.equalsIgnoreCase("null"))
			{
				JSONArray rankDataArray = new JSONArray(wholeresult);

				// A JSON null under Node1 or Node2 reads back through optString as "null", so it
				// is skipped. Only element 0 of the outer array is read.
				if (!rankDataArray.getJSONObject(0).optString("Node1").equalsIgnoreCase("null"))
				{
					rankmonthdata = rankDataArray.getJSONObject(0).optJSONArray("Node1");
				}
				if (!rankDataArray.getJSONObject(0).optString("Node2").equalsIgnoreCase("null"))
				{
					rankyeardata = rankDataArray.getJSONObject(0).optJSONArray("Node2");
				}

				// Node1 holds one entry; if there are more, the last one is kept.
				if (rankmonthdata != null && rankmonthdata.length() > 0)
				{
					for (int k = 0; k < rankmonthdata.length(); k++)
					{
						monthdata = new Budgetmybill_rank_lastmonth_dataset();
						monthdata.setMonthYear(rankmonthdata.getJSONObject(k).optString("MonthYear"));
						monthdata.setAreaDefined(rankmonthdata.getJSONObject(k).optString("AreaDefined"));
						monthdata.setTotalHomes(rankmonthdata.getJSONObject(k).optString("TotalHomes"));
						monthdata.setAboveMe(rankmonthdata.getJSONObject(k).optString("AboveMe"));
						monthdata.setBelowMe(rankmonthdata.getJSONObject(k).optString("BelowMe"));
						monthdata.setMyDifference(rankmonthdata.getJSONObject(k).optString("MyDifference"));
						monthdata.setAboveMeHomes(rankmonthdata.getJSONObject(k).optString("AboveMeHomes"));
						monthdata.setBelowMeHomes(rankmonthdata.getJSONObject(k).optString("BelowMeHomes"));
					}
				}

				// One entry per month, in the order sent; the chart takes the last as last month.
				if (rankyeardata != null && rankyeardata.length() > 0)
				{
					for (int k = 0; k < rankyeardata.length(); k++)
					{
						yearObject = new Budgetmybill_rank_lastyear_dataset();
						yearObject.setMonth(rankyeardata.getJSONObject(k).optString("Month"));
						yearObject.setRankNo(rankyeardata.getJSONObject(k).optString("RankNo"));
						yeardata.add(yearObject);
					}
				}
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}

	public Budgetmybill_rank_lastmonth_dataset fetchbudgetmybill_monthdata()
	{
		return monthdata;
	}

	public ArrayList<Budgetmybill_rank_lastyear_dataset> fetchbudgetmybill_yeardata()
	{
		return yeardata;
	}
}
