/*
 * Stores a program's id, name and rebate amount as strings; only setters are declared, and the
 * amount is never parsed or checked.
 */
package com.solsavo.scm_milpitas.dataset;

public class LowIncome_ProgramsList_Dataset {
    private String Id;
    private String ProgramName;
    private String RebateAmount;

    public void setId(String id) {
        Id = id;
    }

    public void setProgramName(String programName) {
        ProgramName = programName;
    }

    public void setRebateAmount(String rebateAmount) {
        RebateAmount = rebateAmount;
    }
}
