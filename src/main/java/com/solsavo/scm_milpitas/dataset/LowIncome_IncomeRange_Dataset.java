/*
 * Holds one income-range entry as strings, plus a selection flag. Every string field is public and
 * also has a getter and setter for the same field, so direct access and accessors see one value.
 * No string field is initialized, so each reads null until set.
 */
package com.solsavo.scm_milpitas.dataset;

public class LowIncome_IncomeRange_Dataset {

    /**
     * Package-private, so it defaults to false; it is read through isObjectSelected and written
     * through setObjectSelected.
     */
    boolean isObjectSelected;

    public String IncomeRange;
    public String ID;
    public String LIHEAP;
    public String CARE;
    /**
     * The range bounds are stored as text, so any numeric comparison requires the caller to parse
     * them first.
     */
    public String RangeToValue;
    public String RangeFromValue;

    public String getIncomeRange() {
        return IncomeRange;
    }

    public void setIncomeRange(String incomeRange) {
        IncomeRange = incomeRange;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getLIHEAP() {
        return LIHEAP;
    }

    public void setLIHEAP(String LIHEAP) {
        this.LIHEAP = LIHEAP;
    }

    public String getCARE() {
        return CARE;
    }

    public void setCARE(String CARE) {
        this.CARE = CARE;
    }

    public String getRangeToValue() {
        return RangeToValue;
    }

    public void setRangeToValue(String rangeToValue) {
        RangeToValue = rangeToValue;
    }

    public String getRangeFromValue() {
        return RangeFromValue;
    }

    public void setRangeFromValue(String rangeFromValue) {
        RangeFromValue = rangeFromValue;
    }

    public boolean isObjectSelected() {
        return isObjectSelected;
    }

    public void setObjectSelected(boolean objectSelected) {
        isObjectSelected = objectSelected;
    }
}
