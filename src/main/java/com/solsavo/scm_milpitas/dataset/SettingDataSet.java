/*
 * Gathers a customer's settings in one object: budget notification values, quiet hours, unit
 * display choices, a language code, paperless and payment options, plan names, and three lists of
 * customer cars, languages and notification types. Scalar settings are strings passed through
 * unchanged, while the lists are stored and returned by reference, not copied. Nothing is checked
 * or defaulted, so every field, lists included, is null until set.
 */
package com.solsavo.scm_milpitas.dataset;

import java.util.ArrayList;

public class SettingDataSet {
    /**
     * The four budget notification values are independent strings; setting one never changes the
     * others, and what their text means is decided by the code that fills them.
     */
    private String BudgetFiftyNotify;
    private String BudgetNinetyNotify;
    private String BudgetOtherNotify;
    private String BudgetSeventyFiveNotify;
    /**
     * Holds Setting_Customer_Carlist_Dataset entries, each with a car name and a public checked
     * flag; since the getter returns this same list, toggling a flag on an element changes this
     * object's state directly.
     */
    private ArrayList<Setting_Customer_Carlist_Dataset> CustomerCarDetailsList;
    private String ElectricVehiclePlan;
    private String GasPlanName;
    /**
     * HoursFrom and HoursTo are text with no check on format or order, so a range that wraps past
     * midnight, such as from 22 to 6, is stored as given and must be handled by the caller.
     */
    private String HoursFrom;
    private String HoursTo;
    /**
     * IsQuietHours, IsShowGallon, IsShowHCF and Paperless are strings rather than booleans;
     * callers read them by comparing text and must allow for null.
     */
    private String IsQuietHours;
    private String IsShowGallon;
    private String IsShowHCF;
    private String LanguageCode;
    /**
     * LanguageCode and LanguageList are independent, so the stored code need not match any entry
     * in the list.
     */
    private ArrayList<Setting_Laguage_Dataset> LanguageList;
    /**
     * Like the other lists, this one is kept by reference; calling the setter replaces the whole
     * list rather than merging into it.
     */
    private ArrayList<Setting_notification_types_dataset> Notification_type_list;
    private String Paperless;
    /**
     * PaymentConfig and UsageConfig are opaque strings; nothing in this class parses or validates
     * them.
     */
    private String PaymentConfig;
    /**
     * The power, gas, water and electric vehicle plan names are stored separately with no check
     * that they agree with each other.
     */
    private String PowerPlan;
    private String UsageConfig;
    private String WaterPlanName;

    public String getBudgetFiftyNotify() {
        return BudgetFiftyNotify;
    }

    public void setBudgetFiftyNotify(String budgetFiftyNotify) {
        BudgetFiftyNotify = budgetFiftyNotify;
    }

    public String getBudgetNinetyNotify() {
        return BudgetNinetyNotify;
    }

    public void setBudgetNinetyNotify(String budgetNinetyNotify) {
        BudgetNinetyNotify = budgetNinetyNotify;
    }

    public String getBudgetOtherNotify() {
        return BudgetOtherNotify;
    }

    public void setBudgetOtherNotify(String budgetOtherNotify) {
        BudgetOtherNotify = budgetOtherNotify;
    }

    public String getBudgetSeventyFiveNotify() {
        return BudgetSeventyFiveNotify;
    }

    public void setBudgetSeventyFiveNotify(String budgetSeventyFiveNotify) {
        BudgetSeventyFiveNotify = budgetSeventyFiveNotify;
    }

    public ArrayList<Setting_Customer_Carlist_Dataset> getCustomerCarDetailsList() {
        return CustomerCarDetailsList;
    }

    public void setCustomerCarDetailsList(ArrayList<Setting_Customer_Carlist_Dataset> customerCarDetailsList) {
        CustomerCarDetailsList = customerCarDetailsList;
    }

    public String getElectricVehiclePlan() {
        return ElectricVehiclePlan;
    }

    public void setElectricVehiclePlan(String electricVehiclePlan) {
        ElectricVehiclePlan = electricVehiclePlan;
    }

    public String getGasPlanName() {
        return GasPlanName;
    }

    public void setGasPlanName(String gasPlanName) {
        GasPlanName = gasPlanName;
    }

    public String getHoursFrom() {
        return HoursFrom;
    }

    public void setHoursFrom(String hoursFrom) {
        HoursFrom = hoursFrom;
    }

    public String getHoursTo() {
        return HoursTo;
    }

    public void setHoursTo(String hoursTo) {
        HoursTo = hoursTo;
    }

    public String getIsQuietHours() {
        return IsQuietHours;
    }

    public void setIsQuietHours(String isQuietHours) {
        IsQuietHours = isQuietHours;
    }

    public String getIsShowGallon() {
        return IsShowGallon;
    }

    public void setIsShowGallon(String isShowGallon) {
        IsShowGallon = isShowGallon;
    }

    public String getIsShowHCF() {
        return IsShowHCF;
    }

    public void setIsShowHCF(String isShowHCF) {
        IsShowHCF = isShowHCF;
    }

    public String getLanguageCode() {
        return LanguageCode;
    }

    public void setLanguageCode(String languageCode) {
        LanguageCode = languageCode;
    }

    public ArrayList<Setting_Laguage_Dataset> getLanguageList() {
        return LanguageList;
    }

    public void setLanguageList(ArrayList<Setting_Laguage_Dataset> languageList) {
        LanguageList = languageList;
    }

    public ArrayList<Setting_notification_types_dataset> getNotification_type_list() {
        return Notification_type_list;
    }

    public void setNotification_type_list(ArrayList<Setting_notification_types_dataset> notification_type_list) {
        Notification_type_list = notification_type_list;
    }

    public String getPaperless() {
        return Paperless;
    }

    public void setPaperless(String paperless) {
        Paperless = paperless;
    }

    public String getPaymentConfig() {
        return PaymentConfig;
    }

    public void setPaymentConfig(String paymentConfig) {
        PaymentConfig = paymentConfig;
    }

    public String getPowerPlan() {
        return PowerPlan;
    }

    public void setPowerPlan(String powerPlan) {
        PowerPlan = powerPlan;
    }

    public String getUsageConfig() {
        return UsageConfig;
    }

    public void setUsageConfig(String usageConfig) {
        UsageConfig = usageConfig;
    }

    public String getWaterPlanName() {
        return WaterPlanName;
    }

    public void setWaterPlanName(String waterPlanName) {
        WaterPlanName = waterPlanName;
    }
}
