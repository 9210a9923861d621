package com.solsavo.scm_milpitas.dataset;

/**
 * Pairs a string ID with a name; both are stored and returned unchanged and are null until set.
 */
public class RelationHomeTypeDataSet {
    private String ID;
    private String Name;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }
}
