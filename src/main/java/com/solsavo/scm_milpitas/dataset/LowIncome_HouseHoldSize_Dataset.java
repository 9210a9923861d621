/*
 * Represents one household-size option with an id and a size label; ObjectSelected is a primitive
 * boolean that starts false and can only be changed through its setter here.
 */
package com.solsavo.scm_milpitas.dataset;

public class LowIncome_HouseHoldSize_Dataset {
    private String HouseholdSize;
    private String ID;
    private boolean ObjectSelected;

    public String getHouseholdSize() {
        return HouseholdSize;
    }

    public void setHouseholdSize(String householdSize) {
        HouseholdSize = householdSize;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public void setObjectSelected(boolean objectSelected) {
        ObjectSelected = objectSelected;
    }
}
