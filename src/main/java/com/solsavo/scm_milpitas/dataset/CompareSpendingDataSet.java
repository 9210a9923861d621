/*
 * Holds one row of spending comparison data as mutable strings: a type, a month, a year, a
 * consumed amount and an allocation value. Callers can read the public fields directly or go
 * through the accessors. setMOD turns numeric month strings into three-letter names before storing
 * them, so MOD can end up holding either a month name or whatever unmatched text was passed in.
 */
package com.solsavo.scm_milpitas.dataset;

public class CompareSpendingDataSet {
    public String Type = "";
    public String MOD = "";
    public String YOD = "";
    public String Consumed = "";
    /**
     * allocationValue has no initializer, so it stays null until setAllocationValue is called; the
     * other fields start as empty strings.
     */
    private String allocationValue;

    public String getAllocationValue() {
        return allocationValue;
    }

    public void setAllocationValue(String allocationValue) {
        this.allocationValue = allocationValue;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getMOD() {
        return MOD;
    }

    /**
     * Maps the exact strings "1" through "12" to "Jan" through "Dec" and stores anything else
     * unchanged; for example "01" does not equal "1", so it is stored as "01". A null argument
     * throws NullPointerException because equalsIgnoreCase is called on it.
     */
    public void setMOD(String mOD) {
        if (mOD.equalsIgnoreCase("1")) {
            mOD = "Jan";
        } else if (mOD.equalsIgnoreCase("2")) {
            mOD = "Feb";
        } else if (mOD.equalsIgnoreCase("3")) {
            mOD = "Mar";
        } else if (mOD.equalsIgnoreCase("4")) {
            mOD = "Apr";
        } else if (mOD.equalsIgnoreCase("5")) {
            mOD = "May";
        } else if (mOD.equalsIgnoreCase("6")) {
            mOD = "Jun";
        } else if (mOD.equalsIgnoreCase("7")) {
            mOD = "Jul";
        } else if (mOD.equalsIgnoreCase("8")) {
            mOD = "Aug";
        } else if (mOD.equalsIgnoreCase("9")) {
            mOD = "Sep";
        } else if (mOD.equalsIgnoreCase("10")) {
            mOD = "Oct";
        } else if (mOD.equalsIgnoreCase("11")) {
            mOD = "Nov";
        } else if (mOD.equalsIgnoreCase("12")) {
            mOD = "Dec";
        }
        MOD = mOD;
    }

    public String getYOD() {
        return YOD;
    }

    public void setYOD(String yOD) {
        YOD = yOD;
    }

    public String getConsumed() {
        return Consumed;
    }

    public void setConsumed(String consumed) {
        Consumed = consumed;
    }
}
