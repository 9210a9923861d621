/*
 * Carries one seasonal usage record: season name, month date, usage and generation values with a
 * generation date, plus average, highest and total figures, all as strings. Numbers are not parsed
 * here, so a caller that plots or sums them must convert the text and handle null or non-numeric
 * values.
 */
package com.solsavo.scm_milpitas.dataset;

public class NetUsageSeasonaldataset {
    private String Average;
    private String GenerationDate;
    private String GenerationValue;
    private String Highest;
    private String MonthUsageDate;
    private String SeasonName;
    private String UsageValue;
    /**
     * TotalValue can be set but has no getter, unlike the other seven fields.
     */
    private String TotalValue;

    public String getAverage() {
        return Average;
    }

    public void setAverage(String average) {
        Average = average;
    }

    public String getGenerationDate() {
        return GenerationDate;
    }

    public void setGenerationDate(String generationDate) {
        GenerationDate = generationDate;
    }

    public String getGenerationValue() {
        return GenerationValue;
    }

    public void setGenerationValue(String generationValue) {
        GenerationValue = generationValue;
    }

    public String getHighest() {
        return Highest;
    }

    public void setHighest(String highest) {
        Highest = highest;
    }

    public String getMonthUsageDate() {
        return MonthUsageDate;
    }

    public void setMonthUsageDate(String monthUsageDate) {
        MonthUsageDate = monthUsageDate;
    }

    public String getSeasonName() {
        return SeasonName;
    }

    public void setSeasonName(String seasonName) {
        SeasonName = seasonName;
    }

    public String getUsageValue() {
        return UsageValue;
    }

    public void setUsageValue(String usageValue) {
        UsageValue = usageValue;
    }

    public void setTotalValue(String totalValue) {
        TotalValue = totalValue;
    }
}
