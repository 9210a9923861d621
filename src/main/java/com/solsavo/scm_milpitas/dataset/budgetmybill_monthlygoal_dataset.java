/*
 * Holds the monthly budget goal state as strings. It covers the monthly budget, the current
 * month's budget, the current and ZipConsumed amounts, a notify flag with its text, and MOD and
 * YOD values.
 */
package com.solsavo.scm_milpitas.dataset;

public class budgetmybill_monthlygoal_dataset {
    /**
     * BudgetNotify is text, not a boolean, and NotifyText is set separately, so nothing here keeps
     * the flag and its message in agreement.
     */
    private String BudgetNotify;
    private String CurrentConsumed;
    private String CurrentMonthBudget;
    private String MOD;
    private String Monthlybudget;
    private String NotifyText;
    private String ZipConsumed;
    /**
     * YOD has only a setter, unlike MOD, so it cannot be read back from outside.
     */
    private String YOD;

    public String getBudgetNotify() {
        return BudgetNotify;
    }

    public void setBudgetNotify(String budgetNotify) {
        BudgetNotify = budgetNotify;
    }

    public String getCurrentConsumed() {
        return CurrentConsumed;
    }

    public void setCurrentConsumed(String currentConsumed) {
        CurrentConsumed = currentConsumed;
    }

    public String getCurrentMonthBudget() {
        return CurrentMonthBudget;
    }

    public void setCurrentMonthBudget(String currentMonthBudget) {
        CurrentMonthBudget = currentMonthBudget;
    }

    public String getMOD() {
        return MOD;
    }

    public void setMOD(String MOD) {
        this.MOD = MOD;
    }

    public String getMonthlybudget() {
        return Monthlybudget;
    }

    public void setMonthlybudget(String monthlybudget) {
        Monthlybudget = monthlybudget;
    }

    public String getNotifyText() {
        return NotifyText;
    }

    public void setNotifyText(String notifyText) {
        NotifyText = notifyText;
    }

    public String getZipConsumed() {
        return ZipConsumed;
    }

    public void setZipConsumed(String zipConsumed) {
        ZipConsumed = zipConsumed;
    }

    public void setYOD(String YOD) {
        this.YOD = YOD;
    }
}
