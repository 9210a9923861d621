/*
 * Holds, in one process-wide instance, the chart colour settings fetched from a web service.
 * getChartColorAsync starts a background task that calls WebServicesPost.getColorCodes, parses the
 * returned JSON array into ChartColorDataset records and swaps them in as the stored list; when
 * the task finishes, a context that implements ColorTaskListener is told. Until a fetch succeeds,
 * getArrayChartColorDataSet returns an empty list.
 */
package com.solsavo.scm_milpitas.Handler;

import android.content.Context;
import android.os.AsyncTask;

import com.solsavo.scm_milpitas.dataset.ChartColorDataset;
import com.solsavo.scm_milpitas.utilities.ColorTaskListener;
import com.solsavo.scm_milpitas.webservices.WebServicesPost;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class ColorHandler
{
    private ArrayList<ChartColorDataset> arrayChartColorDataSet = new ArrayList<>();
    private static ColorHandler ourInstance = new ColorHandler();

    public static ColorHandler getInstance()
    {
        return ourInstance;
    }

    private ColorHandler()
    {
    }

    /**
     * Chart Color Dataset retrieving mehtod
     */
    public ArrayList<ChartColorDataset> getArrayChartColorDataSet()
    {
        return arrayChartColorDataSet;
    }

    /**
     * Assigns value to Chart Color Dataset
     */
    private void setArrayChartColorDataSet(ArrayList<ChartColorDataset> arrayChartColorDataSet)
    {
        // Swaps the reference rather than changing the old list, so a list a caller fetched
        // earlier keeps the previous colours.
        this.arrayChartColorDataSet = arrayChartColorDataSet;
    }

    /**
     * Starts an Async task to fetch Chart color codes from webservice
     */
    public void getChartColorAsync(Context context)
    {
        // Each call starts its own task, and when two run, whichever finishes parsing last sets
        // the list.
        new ChartColorAsynctask(context).execute();
    }

    /**
     * Validates ArrayList
     */
    public Boolean validateArrayList(ArrayList arrayList)
    {
        // True only for a non-null list with at least one element; null and empty both give false.
        if(arrayList!=null && !arrayList.isEmpty())
        {
            return true;
        }
        return false;
    }

    /**
     * Aync task to fetch Chart color codes from service
     */
    private class ChartColorAsynctask extends AsyncTask<Void, Void, ArrayList<ChartColorDataset>>
    {
        protected Context applicationContext;

        ChartColorAsynctask(Context context)
        {
            applicationContext = context;
        }

        @Override
        protected ArrayList<ChartColorDataset> doInBackground(Void... params)
        {

            ArrayList<ChartColorDataset> arrayChartColorDataSetTemp = new ArrayList<>();
            String result = "";
            try
            {
                // If the call throws, result stays empty; that text fails to parse as a JSON
                // array, the JSONException is printed and the stored list stays as it was.
                result = WebServicesPost.getColorCodes();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            if (!result.equalsIgnoreCase("null"))
            {
                try
                {
                    JSONArray colorArray = new JSONArray(result);
                    if (colorArray != null && colorArray.length() > 0)
                    {
                        for (int i = 0; i<colorArray.length(); i++)
                        {
                            ChartColorDataset chartColorDataset = new ChartColorDataset();
                            // Setters run only for non-empty text, so a key that is absent or
                            // empty leaves that field at its dataset default.
                            if(!colorArray.getJSONObject(i).optString("ConfigOption").toString().equals(""))
                            {
                                chartColorDataset.setConfigOption(colorArray.getJSONObject(i).optString("ConfigOption"));
                            }
                            if(!colorArray.getJSONObject(i).optString("ModuleName").toString().equals(""))
                            {
                                chartColorDataset.setModuleName(colorArray.getJSONObject(i).optString("ModuleName"));
                            }
                            if(!colorArray.getJSONObject(i).optString("ConfigValue").toString().equals(""))
                            {
                                chartColorDataset.setConfigValue(colorArray.getJSONObject(i).optString("ConfigValue"));
                            }

                            arrayChartColorDataSetTemp.add(chartColorDataset);
                        }
                        // Only a non-empty array replaces the stored list; a response of [] keeps
                        // the earlier colours.
                        ColorHandler.this.setArrayChartColorDataSet(arrayChartColorDataSetTemp);
                    }
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }

            // The parsed records are published through the setter above, not this return value, so
            // onPostExecute always receives null.
            return null;
        }

        @Override
        protected void onPostExecute(ArrayList<ChartColorDataset> result)
        {
            // AsyncTask runs this on the main thread after doInBackground, so the listener sees
            // the list already replaced.
            super.onPostExecute(result);
            // A caller that waits for the colours (Usage_Screen) is told the fetch is done.
            if (applicationContext instanceof ColorTaskListener)
            {
                ((ColorTaskListener) applicationContext).colorTaskDone();
            }
        }
    }

}
