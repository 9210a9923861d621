/*
 * Parses a module list from a JSON response text into Cachedataset records, one per entry in the
 * Moduledetails array of the first object. The records go into a static list, so every
 * CacheHandler shares it, and fetchJobsList returns that shared list.
 */
package com.solsavo.scm_milpitas.Handler;

import com.solsavo.scm_milpitas.dataset.Cachedataset;
import com.solsavo.scm_milpitas.utilities.DataEncryptDecrypt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CacheHandler
{
    /**
     * Static yet reset by every constructor call, so creating any CacheHandler replaces it with a
     * new empty list; fetchJobsList on any instance then returns the new list, while references
     * fetched earlier keep the old one.
     */
    private static ArrayList<Cachedataset> jobsList = null;
    JSONObject wholedata = null;
    Cachedataset cachedataset = null;
    DataEncryptDecrypt dataDecrpyt;

    public CacheHandler()
    {
        jobsList = new ArrayList<Cachedataset>();
        dataDecrpyt=new DataEncryptDecrypt();
    }


    public void setParserObjIntoObj(String p_string)
    {
        try
        {
            // optJSONArray gives null when the key is absent or not an array, so nothing is added;
            // an empty outer array instead throws from getJSONObject(0) and is printed.
            JSONArray moduleDetailsArray = new JSONArray(p_string).getJSONObject(0).optJSONArray("Moduledetails");
            if (moduleDetailsArray != null && moduleDetailsArray.length() > 0)
            {
                for (int i = 0; i < moduleDetailsArray.length(); i++)
                {
                    cachedataset = new Cachedataset();

                    if (!moduleDetailsArray.getJSONObject(i).optString("ModuleGuId").toString().equals(null))
                    {
                        cachedataset.setModuleGuId(moduleDetailsArray.getJSONObject(i).optString("ModuleGuId"));
                    }
                    if (!moduleDetailsArray.getJSONObject(i).optString("ModuleCode").toString().equals(null))
                    {
                        cachedataset.setModuleCode(moduleDetailsArray.getJSONObject(i).optString("ModuleCode"));
                    }
                    if (!moduleDetailsArray.getJSONObject(i).optString("ModuleName").toString().equals(null))
                    {
                        cachedataset.setModuleName(moduleDetailsArray.getJSONObject(i).optString("ModuleName"));
                    }
                    if (!moduleDetailsArray.getJSONObject(i).optString("IsActiveCache").toString().equals(null))
                    {
                        cachedataset.setIsActiveCache(moduleDetailsArray.getJSONObject(i).optString("IsActiveCache"));
                    }
                    if (!moduleDetailsArray.getJSONObject(i).optString("LastUpdatedTime").toString().equals(null))
                    {
                        cachedataset.setLastUpdatedTime(moduleDetailsArray.getJSONObject(i).optString("LastUpdatedTime"));
                    }
                    if (!moduleDetailsArray.getJSONObject(i).optString("NextUpdatedTime").toString().equals(null))
                    {
                        cachedataset.setNextUpdatedTime(moduleDetailsArray.getJSONObject(i).optString("NextUpdatedTime"));
                    }



                    // Records are appended without clearing, so parsing the same two-module
                    // response twice leaves four entries.
                    jobsList.add(cachedataset);
                }
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    public ArrayList<Cachedataset> fetchJobsList()
    {
        return jobsList;
    }
}
