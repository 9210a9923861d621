/*
 * Holds an occupancy type label and its ID as public strings with matching getters and setters;
 * both read null until set.
 */
package com.solsavo.scm_milpitas.dataset;

public class LowIncome_OccupancyType_Dataset {

    public String OccupancyType;
    public String ID;

    public String getOccupancyType() {
        return OccupancyType;
    }

    public void setOccupancyType(String occupancyType) {
        OccupancyType = occupancyType;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }
}
