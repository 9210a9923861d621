/*
 * Holds a month label and a rank number, both as text set and returned unchanged; a field never
 * set reads back as null.
 */
package com.solsavo.scm_milpitas.dataset;

public class Budgetmybill_rank_lastyear_dataset {
    private String Month;
    private String RankNo;

    public String getMonth() {
        return Month;
    }

    public void setMonth(String month) {
        Month = month;
    }

    public String getRankNo() {
        return RankNo;
    }

    public void setRankNo(String rankNo) {
        RankNo = rankNo;
    }
}
