/*
 * Holds one seasonal usage row: the season name, its usage and generation dates, the month's usage
 * date, and total, allocation, average, high usage, highest, generation and usage values. All are
 * stored as strings exactly as set.
 */
package com.solsavo.scm_milpitas.dataset;

public class UsageSeasonaldataset {
    private String AllocationValue;
    private String Average;
    /**
     * GenerationDate and UsageDate are separate fields, so a row can hold a date for each series;
     * neither is parsed or compared here.
     */
    private String GenerationDate;
    /**
     * HighUsage alone starts as empty text. Every other field is null until its setter runs, so
     * those getters may return null.
     */
    private String HighUsage = "";
    private String Highest;
    private String MonthUsageDate;
    private String SeasonName;
    private String TotalValue;
    private String UsageDate;
    /**
     * GenerationValue and UsageValue only have setters, so nothing outside this class can read
     * them back.
     */
    private String GenerationValue;
    private String UsageValue;

    public String getAllocationValue() {
        return AllocationValue;
    }

    public void setAllocationValue(String allocationValue) {
        AllocationValue = allocationValue;
    }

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

    public String getHighUsage() {
        return HighUsage;
    }

    public void setHighUsage(String highUsage) {
        HighUsage = highUsage;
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

    public String getTotalValue() {
        return TotalValue;
    }

    public void setTotalValue(String totalValue) {
        TotalValue = totalValue;
    }

    public String getUsageDate() {
        return UsageDate;
    }

    public void setUsageDate(String usageDate) {
        UsageDate = usageDate;
    }

    public void setGenerationValue(String generationValue) {
        GenerationValue = generationValue;
    }

    public void setUsageValue(String usageValue) {
        UsageValue = usageValue;
    }
}
