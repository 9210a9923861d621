/*
 * Turns a JSON response text into a list of tip records and one saving record for an annual bill
 * goal. setParserObjIntoObj reads the first element of the outer array, fills budgetmybillList
 * from its Addedtips array and savingdata from its Saving array, and the two fetch methods then
 * hand back those same objects. Callers must parse before fetching; before any parse the list is
 * empty and savingdata holds a fresh dataset. Parse errors are printed and swallowed, leaving
 * whatever was filled before the failure.
 */
package com.solsavo.scm_milpitas.Handler;

import com.solsavo.scm_milpitas.dataset.Budgetmybill_annualygoal_dataset;
import com.solsavo.scm_milpitas.dataset.Bugdetmybill_annualgoal_savingdataset;
import com.solsavo.scm_milpitas.utilities.DataEncryptDecrypt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class Budgetmybill_annuallygoal_handler
{
    /**
     * Reused as the working record in the tip loop; after a parse it refers to the last tip added,
     * or to the constructor's empty record if no tip was read.
     */
    Budgetmybill_annualygoal_dataset budgetannualyObject = null;

    JSONArray budgetmybilldata = null;
    JSONArray budgetmybillchartdata = null;
    private ArrayList<Budgetmybill_annualygoal_dataset> budgetmybillList = null;
    /**
     * A single saving record shared across every parse and never recreated, so each Saving entry
     * overwrites its fields instead of adding a new record.
     */
    Bugdetmybill_annualgoal_savingdataset savingdata=new Bugdetmybill_annualgoal_savingdataset();


    DataEncryptDecrypt dataDecrpyt;

    public Budgetmybill_annuallygoal_handler()
    {
        budgetmybillList = new ArrayList<Budgetmybill_annualygoal_dataset>();
        dataDecrpyt = new DataEncryptDecrypt();
        budgetannualyObject = new Budgetmybill_annualygoal_dataset();
    }


    /**
     * The text must be a JSON array whose first element is an object; the literal text null, in
     * any letter case, skips all work and leaves earlier results untouched. A null argument throws
     * inside the try and is printed by the general catch.
     */
    public void setParserObjIntoObj(String wholeresult)
    {
        try
        {
            if (!wholeresult.equalsIgnoreCase("null"))
            {
                JSONArray budgetmybillDataArray = new JSONArray(wholeresult);
                // Reset before the first element is read, so an empty array such as [] leaves the
                // list cleared when getJSONObject(0) then throws.
                budgetmybilldata = null;
                budgetmybillList.clear();

                // A missing key reads as an empty string, which passes this check, so getJSONArray
                // then throws and the catch ends the parse before Saving is read.
                if (budgetmybillDataArray.getJSONObject(0).optString("Addedtips")!=null && !budgetmybillDataArray.getJSONObject(0).optString("Addedtips").equalsIgnoreCase("null"))
                {
                    budgetmybilldata = budgetmybillDataArray.getJSONObject(0).getJSONArray("Addedtips");
                }

                // budgetmybillchartdata is not reset per call, so when this value reads as null
                // the array kept from an earlier parse is walked again below.
                if (!budgetmybillDataArray.getJSONObject(0).optString("Saving").equalsIgnoreCase("null"))
                {
                    budgetmybillchartdata = budgetmybillDataArray.getJSONObject(0).getJSONArray("Saving");
                }

                // Each call replaces the contents of budgetmybillList.
                if (budgetmybilldata != null && budgetmybilldata.length() > 0)
                {
                    for (int i = 0; i < budgetmybilldata.length(); i++)
                    {
                        budgetannualyObject = new Budgetmybill_annualygoal_dataset();
                        // Each field is copied as text; optString yields an empty string for a key
                        // absent from the tip object.
                        if (!budgetmybilldata.getJSONObject(i).optString("CategoryName").toString().equals(null))
                        {
                            budgetannualyObject.setCategoryName(budgetmybilldata.getJSONObject(i).optString("CategoryName"));
                        }
                        if (!budgetmybilldata.getJSONObject(i).optString("Description").toString().equals(null))
                        {
                            budgetannualyObject.setDescription(budgetmybilldata.getJSONObject(i).optString("Description"));
                        }
                        if (!budgetmybilldata.getJSONObject(i).optString("ImageUrl").toString().equals(null))
                        {
                            budgetannualyObject.setImageUrl(budgetmybilldata.getJSONObject(i).optString("ImageUrl"));
                        }
                        if (!budgetmybilldata.getJSONObject(i).optString("PromotionId").toString().equals(null))
                        {
                            budgetannualyObject.setPromotionId(budgetmybilldata.getJSONObject(i).optString("PromotionId"));
                        }
                        if (!budgetmybilldata.getJSONObject(i).optString("Title").toString().equals(null))
                        {
                            budgetannualyObject.setTitle(budgetmybilldata.getJSONObject(i).optString("Title"));
                        }
                        if (!budgetmybilldata.getJSONObject(i).optString("AddedCount").toString().equals(null))
                        {
                            budgetannualyObject.setAddedCount(budgetmybilldata.getJSONObject(i).optString("AddedCount"));
                        }
                        if (!budgetmybilldata.getJSONObject(i).optString("SavingValue").toString().equals(null))
                        {
                            budgetannualyObject.setSavingValue(budgetmybilldata.getJSONObject(i).optString("SavingValue"));
                        }
                        if (!budgetmybilldata.getJSONObject(i).optString("AccountNumber").toString().equals(null))
                        {
                            budgetannualyObject.setAccountNumber(budgetmybilldata.getJSONObject(i).optString("AccountNumber"));
                        }
                        if (!budgetmybilldata.getJSONObject(i).optString("LikeCount").toString().equals(null))
                        {
                            budgetannualyObject.setLikeCount(budgetmybilldata.getJSONObject(i).optString("LikeCount"));
                        }
                        if (!budgetmybilldata.getJSONObject(i).optString("ShareCount").toString().equals(null))
                        {
                            budgetannualyObject.setShareCount(budgetmybilldata.getJSONObject(i).optString("ShareCount"));
                        }
                        if (!budgetmybilldata.getJSONObject(i).optString("PromotionLike").toString().equals(null))
                        {
                            budgetannualyObject.setPromotionLike(budgetmybilldata.getJSONObject(i).optString("PromotionLike"));
                        }
                        if (!budgetmybilldata.getJSONObject(i).optString("Views").toString().equals(null))
                        {
                            budgetannualyObject.setViews(budgetmybilldata.getJSONObject(i).optString("Views"));
                        }

                        // Serial numbers are one-based in array order: the tip at index 2 gets 3.
                        budgetannualyObject.setSerialnumber(i+1);

                        budgetmybillList.add(budgetannualyObject);
                    }
                }

                if (budgetmybillchartdata != null && budgetmybillchartdata.length() > 0)
                {
                    System.out.println("chartdata of budgetmybill : " + budgetmybillchartdata.length());

                    // Because savingdata is one object, the loop keeps only the last entry's
                    // values: with two entries, Saving and SavingPeriod end up taken from index 1.
                    for (int k = 0; k<budgetmybillchartdata.length(); k++)
                    {
                            if (!budgetmybillchartdata.getJSONObject(k).optString("Saving").toString().equals(null))
                            {
                                savingdata.setSaving(budgetmybillchartdata.getJSONObject(k).optString("Saving").toString());
                            }
                        if (!budgetmybillchartdata.getJSONObject(k).optString("SavingPeriod").toString().equals(null))
                        {
                            savingdata.setSavingPeriod(budgetmybillchartdata.getJSONObject(k).optString("SavingPeriod").toString());
                        }
                    }


                }
            }

        }
        catch (JSONException e) {
            e.printStackTrace(); }
        catch (Exception e)
        { e.printStackTrace(); }
    }

    /**
     * Returns the shared saving record itself, so its fields change when a later parse runs.
     */
    public Bugdetmybill_annualgoal_savingdataset fetchbudgetmybillannualchartdata()
    {
        return savingdata;
    }

    /**
     * Returns the live list, not a copy, so later parses replace the contents of the list a caller
     * already holds.
     */
    public ArrayList<Budgetmybill_annualygoal_dataset> fetchbudgetmybillannualdata()
    {
        return budgetmybillList;
    }
}
