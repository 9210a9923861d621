/*
 * Pairs a saving amount with its saving period, both plain strings set and returned unchanged; a
 * field never set reads back as null.
 */
package com.solsavo.scm_milpitas.dataset;

public class Bugdetmybill_annualgoal_savingdataset {
    private String Saving;
    private String SavingPeriod;

    public String getSaving() {
        return Saving;
    }

    public void setSaving(String saving) {
        Saving = saving;
    }

    public String getSavingPeriod() {
        return SavingPeriod;
    }

    public void setSavingPeriod(String savingPeriod) {
        SavingPeriod = savingPeriod;
    }
}
