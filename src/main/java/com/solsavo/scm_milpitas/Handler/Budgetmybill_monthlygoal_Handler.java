/*
 * Parses a JSON response text into one monthly budget record and a list of chart points for a
 * monthly bill goal. setParserObjIntoObj reads the first object of the outer array, takes Node1
 * into budgetmybillList and appends each Node2 entry to budgetmybill_chartList; the two fetch
 * methods return those objects directly. Only JSONException is caught here, so other runtime
 * failures, such as a null argument, reach the caller.
 */
package com.solsavo.scm_milpitas.Handler;

import com.solsavo.scm_milpitas.dataset.budgetmybill_monthlygoal_dataset;
import com.solsavo.scm_milpitas.utilities.DataEncryptDecrypt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class Budgetmybill_monthlygoal_Handler
{
    /**
     * Both fields belong to this handler instance. Each handler starts with its own empty values.
     */
    private budgetmybill_monthlygoal_dataset budgetmybillList = null;
    private ArrayList<budgetmybill_monthlygoal_dataset> budgetmybill_chartList = null;
    /**
     * Working record for the chart loop; after a parse it refers to the last point appended.
     */
    budgetmybill_monthlygoal_dataset budgetmybillobject=null;

    /**
     * Both arrays persist across calls and are only overwritten when the new response carries a
     * value that does not read as null, so such a response reuses the earlier array.
     */
    JSONArray budgetmybilldata = null;
    JSONArray budgetmybillchartdata= null;

    DataEncryptDecrypt dataDecrpyt;
    public Budgetmybill_monthlygoal_Handler()
    {
        budgetmybillList = new budgetmybill_monthlygoal_dataset();
        budgetmybill_chartList = new ArrayList<budgetmybill_monthlygoal_dataset>();
        dataDecrpyt = new DataEncryptDecrypt();
        budgetmybillobject=new budgetmybill_monthlygoal_dataset();
    }

    public void setParserObjIntoObj(String wholeresult)
    {
        try
        {
            if (!wholeresult.equalsIgnoreCase("null")) {
                JSONArray budgetmybillDataArray = new JSONArray(wholeresult);

                // A missing Node1 key yields an empty string, passes this check, and makes
                // getJSONArray throw, which skips the chart parse as well.
                if (!budgetmybillDataArray.getJSONObject(0).optString("Node1").equalsIgnoreCase("null")) {
                    budgetmybilldata = budgetmybillDataArray.getJSONObject(0).getJSONArray("Node1");
                }

                if (!budgetmybillDataArray.getJSONObject(0).optString("Node2").equalsIgnoreCase("null")) {
                    budgetmybillchartdata = budgetmybillDataArray.getJSONObject(0).getJSONArray("Node2");
                }

                if (budgetmybilldata != null && budgetmybilldata.length() > 0)
                {
                    for (int k = 0; k<budgetmybilldata.length(); k++)
                    {
                        // A new record is made per entry and assigned to the field, so only the
                        // last Node1 entry survives: with three entries, the fetched record holds
                        // index 2's values, and fields that entry lacks are empty strings.
                        budgetmybillList = new budgetmybill_monthlygoal_dataset();
                        if (!budgetmybilldata.getJSONObject(k).optString("Monthlybudget").toString().equals(null))
                        {
                            budgetmybillList.setCurrentMonthBudget(budgetmybilldata.getJSONObject(k).optString("Monthlybudget"));
                        }
                        if (!budgetmybilldata.getJSONObject(k).optString("Notify").toString().equals(null))
                        {
                            budgetmybillList.setBudgetNotify(budgetmybilldata.getJSONObject(k).optString("Notify"));
                        }
                        if (!budgetmybilldata.getJSONObject(k).optString("NotifyText").toString().equals(null))
                        {
                            budgetmybillList.setNotifyText(budgetmybilldata.getJSONObject(k).optString("NotifyText"));
                        }
                    }

                }

                if (budgetmybillchartdata != null && budgetmybillchartdata.length() > 0)
                {
                    System.out.println("chartdata of budgetmybill : " + budgetmybillchartdata.length());

                    // Points are appended without clearing the list first, so calling the parser
                    // twice with a three-point Node2 leaves six points.
                    for (int k = 0; k<budgetmybillchartdata.length(); k++) {
                        budgetmybillobject = new budgetmybill_monthlygoal_dataset();

                        if (!budgetmybillchartdata.getJSONObject(k).optString("MOD").toString().equals(null))
                        {
                            budgetmybillobject.setMOD(budgetmybillchartdata.getJSONObject(k).optString("MOD").toString());
                        }

                        if (!budgetmybillchartdata.getJSONObject(k).optString("YOD").toString().equals(null))
                        {
                            budgetmybillobject.setYOD(budgetmybillchartdata.getJSONObject(k).optString("YOD").toString());
                        }


                        if (!budgetmybillchartdata.getJSONObject(k).optString("CurrentConsumed").toString().equals(null))
                        {
                            budgetmybillobject.setCurrentConsumed(budgetmybillchartdata.getJSONObject(k).optString("CurrentConsumed").toString());
                        }

                        if (!budgetmybillchartdata.getJSONObject(k).optString("Monthlybudget").toString().equals(null))
                        {
                            budgetmybillobject.setMonthlybudget(budgetmybillchartdata.getJSONObject(k).optString("Monthlybudget").toString());
                        }
                        if (!budgetmybillchartdata.getJSONObject(k).optString("ZipConsumed").toString().equals(null))
                        {
                            budgetmybillobject.setZipConsumed(budgetmybillchartdata.getJSONObject(k).optString("ZipConsumed").toString());
                        }


                        budgetmybill_chartList.add(budgetmybillobject);
                    }

                }

            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Returns the record from the latest Node1 entry, or the constructor's empty record if none
     * was parsed.
     */
    public budgetmybill_monthlygoal_dataset fetchbudgetmybilldata()
    {
        return budgetmybillList;
    }
    /**
     * Returns the live list; later parses keep appending to the same object a caller holds.
     */
    public ArrayList<budgetmybill_monthlygoal_dataset> fetchbudgetmybillchartdata()
    {
        return budgetmybill_chartList;
    }
}
