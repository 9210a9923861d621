/*
 * Holds one entry of the annual goal chart: a description, a double value, an int color and a
 * percent text.
 */
package com.solsavo.scm_milpitas.dataset;

public class budgetmybill_annualgoal_chartdataset {
    private String Chartdescription;
    private double Chartvalue;
    /**
     * Colorvalue is an int that starts at 0. Percentvalue has only a setter, so it cannot be read
     * back from outside.
     */
    private int Colorvalue;
    private String Percentvalue;

    public String getChartdescription() {
        return Chartdescription;
    }

    public void setChartdescription(String chartdescription) {
        Chartdescription = chartdescription;
    }

    public double getChartvalue() {
        return Chartvalue;
    }

    public void setChartvalue(double chartvalue) {
        Chartvalue = chartvalue;
    }

    public int getColorvalue() {
        return Colorvalue;
    }

    public void setColorvalue(int colorvalue) {
        Colorvalue = colorvalue;
    }

    public void setPercentvalue(String percentvalue) {
        Percentvalue = percentvalue;
    }
}
