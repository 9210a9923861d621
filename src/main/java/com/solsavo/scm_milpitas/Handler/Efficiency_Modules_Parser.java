/*
 * Parses a category list read from the AddPromotionCategoryMobResult value, which must be JSON
 * array text. Each array element becomes one dataset holding its CategoryId, CategoryName and
 * Description. Elements are appended in array order to a static list returned by fetchJobsList. A
 * result equal to the text null adds nothing. A JSONException is printed, and elements processed
 * before it stay in the list.
 */
package com.solsavo.scm_milpitas.Handler;

import com.solsavo.scm_milpitas.dataset.Efficiency_Module_Dataset;
import com.solsavo.scm_milpitas.utilities.DataEncryptDecrypt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Efficiency_Modules_Parser
{

	/**
	 * Static and reset by each constructor, so all instances share the latest list.
	 */
	private static ArrayList<Efficiency_Module_Dataset> jobsList;//List of jobs(main list which holds all the list items)
	JSONObject wholedata=null;
	Efficiency_Module_Dataset efficiency_module_dataset=null;
	DataEncryptDecrypt dataDecrpyt;

	public Efficiency_Modules_Parser()
	{
		jobsList = new ArrayList<Efficiency_Module_Dataset>();
		dataDecrpyt = new DataEncryptDecrypt();
	}

	public void setParserObjIntoObj(String p_string)
	{
		try {
			wholedata=new JSONObject(p_string);
			String wholeresult=wholedata.optString("AddPromotionCategoryMobResult");

			// A missing key gives an empty string, which passes here and then fails in the
			// JSONArray constructor, ending in the catch.
			if (!wholeresult.equalsIgnoreCase("null")) {

				try {
					// show main result here
					System.out.println("wholeresult : " + wholeresult);

				} catch (Throwable e) {
					e.printStackTrace();
				}

				if (!wholeresult.equalsIgnoreCase("null"))
				{
					// set your json array here
					JSONArray efficiencyModuleArray = new JSONArray(wholeresult);

					if (efficiencyModuleArray != null && efficiencyModuleArray.length() > 0) {

						for (int i = 0; i < efficiencyModuleArray.length(); i++)
						{
							efficiency_module_dataset = new Efficiency_Module_Dataset();

							// getJSONObject throws when an element is not an object, ending the
							// loop with earlier elements kept.
							if ((efficiencyModuleArray.getJSONObject(i).optString("CategoryId").toString() != null))
							{
								// optString returns empty text for an absent key, so each field is
								// always set.
								efficiency_module_dataset.setCategoryId(efficiencyModuleArray.getJSONObject(i).optString("CategoryId"));
							}
							if ((efficiencyModuleArray.getJSONObject(i).optString("CategoryName").toString() != null))
							{
								efficiency_module_dataset.setCategoryName(efficiencyModuleArray.getJSONObject(i).optString("CategoryName"));
							}
							if ((efficiencyModuleArray.getJSONObject(i).optString("Description").toString() != null))
							{
								efficiency_module_dataset.setDescription(efficiencyModuleArray.getJSONObject(i).optString("Description"));
							}
							jobsList.add(efficiency_module_dataset);
						}
					}

				}
			}

		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}

	}
	public ArrayList<Efficiency_Module_Dataset> fetchJobsList() {
		return jobsList;
	}

}
