/*
 * Holds one monthly energy-bill entry and its ID as public strings that start as null, plus a
 * selection flag that starts false; each field has a getter and setter.
 */
package com.solsavo.scm_milpitas.dataset;

public class LowIncome_MonthlyBills_Dataset {

    boolean isObjectSelected;

    public String TypicalMonthlyEnergyBills;
    public String ID;

    public String getTypicalMonthlyEnergyBills() {
        return TypicalMonthlyEnergyBills;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public void setTypicalMonthlyEnergyBills(String typicalMonthlyEnergyBills) {
        TypicalMonthlyEnergyBills = typicalMonthlyEnergyBills;
    }

    public boolean isObjectSelected() {
        return isObjectSelected;
    }

    public void setObjectSelected(boolean objectSelected) {
        isObjectSelected = objectSelected;
    }
}
