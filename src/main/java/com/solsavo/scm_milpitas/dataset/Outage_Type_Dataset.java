/*
 * Describes one outage cause with a short name and description as strings and a numeric id; the id
 * is a primitive int, so it reads 0 until setOutageCauseID is called, and it has no getter.
 */
package com.solsavo.scm_milpitas.dataset;

public class Outage_Type_Dataset {
    private String OutageCause;
    private String OutageCauseDescription;
    private int OutageCauseID;

    public String getOutageCause() {
        return OutageCause;
    }

    public void setOutageCause(String outageCause) {
        OutageCause = outageCause;
    }

    public String getOutageCauseDescription() {
        return OutageCauseDescription;
    }

    public void setOutageCauseDescription(String outageCauseDescription) {
        OutageCauseDescription = outageCauseDescription;
    }

    public void setOutageCauseID(int outageCauseID) {
        OutageCauseID = outageCauseID;
    }
}
