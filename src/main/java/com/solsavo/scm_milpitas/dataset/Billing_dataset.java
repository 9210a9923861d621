/*
 * Carries one bill: period and due date, the amount this period and the gas amount, totals payable
 * and remaining, previous balance and late payment. It also holds the separate electric, water and
 * other charge amounts, named surcharges with their headings, and four lists of
 * Billing_detail_dataset rows for gas, power, water and other charges. Every amount is a String
 * held exactly as set, so sums or comparisons need parsing by the caller. Every field, list or
 * text, is null until its setter runs. Getters return the stored object, and setters store what
 * they are given, list references included.
 */
package com.solsavo.scm_milpitas.dataset;

import java.util.ArrayList;

public class Billing_dataset {
    /**
     * Amounts here are text, so a caller must parse both sides before adding them. For example,
     * new BigDecimal("12.50").add(new BigDecimal("3.25")) gives 15.75. Nothing here checks that
     * the text is numeric.
     */
    private String BillAmountThisPeriod;
    private String BillDueDate;
    private String BillGasAmountThisPeriod;
    private String BillingId;
    private String BillingPeriod;
    /**
     * Heading text and amount are two independent strings here, as are the PublicBenefits and
     * Sewer fields; setting one leaves the other unchanged.
     */
    private String CECEnergyHeaderName;
    private String CECEnergySurcharge;
    private String CurrentBillPaid;
    private String ElectricCharges;
    /**
     * One of four row lists, with PowerList, WaterList and OtherchargeList, all typed
     * Billing_detail_dataset. Each is null until set, and readers must tell an empty list apart
     * from null.
     */
    private ArrayList<Billing_detail_dataset> GasList;
    private String LastRechargeAmount;
    private String LatePayment;
    private String OtherCharges;
    private ArrayList<Billing_detail_dataset> OtherchargeList;
    /**
     * An id held as text; it is stored and returned unchanged, with no check against any set of
     * known ids.
     */
    private String PaymentTypeid;
    private String PerviousBalanceAmount;
    private ArrayList<Billing_detail_dataset> PowerList;
    private String PublicBenefitsCharge;
    private String PublicBenefitsHeaderName;
    private String SewerBillHeaderName;
    private String SewerBillHeading;
    private String SewerBillValue;
    /**
     * Set independently of the parts it may sum. Nothing here recomputes it, so a change to
     * ElectricCharges or another part leaves it as it was.
     */
    private String TotalPayable;
    private String TotalRemainingAmount;
    /**
     * Held as text like the amounts, though named for a count. It is not derived from the lists'
     * sizes, so it can differ from them.
     */
    private String TotalTransations;
    private String WaterCharges;
    private ArrayList<Billing_detail_dataset> WaterList;
    private String TotalUsage;

    public String getBillAmountThisPeriod() {
        return BillAmountThisPeriod;
    }

    public void setBillAmountThisPeriod(String billAmountThisPeriod) {
        BillAmountThisPeriod = billAmountThisPeriod;
    }

    public String getBillDueDate() {
        return BillDueDate;
    }

    public void setBillDueDate(String billDueDate) {
        BillDueDate = billDueDate;
    }

    public String getBillGasAmountThisPeriod() {
        return BillGasAmountThisPeriod;
    }

    public void setBillGasAmountThisPeriod(String billGasAmountThisPeriod) {
        BillGasAmountThisPeriod = billGasAmountThisPeriod;
    }

    public String getBillingId() {
        return BillingId;
    }

    public void setBillingId(String billingId) {
        BillingId = billingId;
    }

    public String getBillingPeriod() {
        return BillingPeriod;
    }

    public void setBillingPeriod(String billingPeriod) {
        BillingPeriod = billingPeriod;
    }

    public String getCECEnergyHeaderName() {
        return CECEnergyHeaderName;
    }

    public void setCECEnergyHeaderName(String cECEnergyHeaderName) {
        CECEnergyHeaderName = cECEnergyHeaderName;
    }

    public String getCECEnergySurcharge() {
        return CECEnergySurcharge;
    }

    public void setCECEnergySurcharge(String cECEnergySurcharge) {
        CECEnergySurcharge = cECEnergySurcharge;
    }

    public String getCurrentBillPaid() {
        return CurrentBillPaid;
    }

    public void setCurrentBillPaid(String currentBillPaid) {
        CurrentBillPaid = currentBillPaid;
    }

    public String getElectricCharges() {
        return ElectricCharges;
    }

    public void setElectricCharges(String electricCharges) {
        ElectricCharges = electricCharges;
    }

    public ArrayList<Billing_detail_dataset> getGasList() {
        return GasList;
    }

    /**
     * Stores the caller's list itself, so rows added to it later appear in getGasList() too. The
     * same holds for the other three list setters.
     */
    public void setGasList(ArrayList<Billing_detail_dataset> gasList) {
        GasList = gasList;
    }

    public String getLastRechargeAmount() {
        return LastRechargeAmount;
    }

    public void setLastRechargeAmount(String lastRechargeAmount) {
        LastRechargeAmount = lastRechargeAmount;
    }

    public String getLatePayment() {
        return LatePayment;
    }

    public void setLatePayment(String latePayment) {
        LatePayment = latePayment;
    }

    public String getOtherCharges() {
        return OtherCharges;
    }

    public void setOtherCharges(String otherCharges) {
        OtherCharges = otherCharges;
    }

    public ArrayList<Billing_detail_dataset> getOtherchargeList() {
        return OtherchargeList;
    }

    public void setOtherchargeList(ArrayList<Billing_detail_dataset> otherchargeList) {
        OtherchargeList = otherchargeList;
    }

    public String getPaymentTypeid() {
        return PaymentTypeid;
    }

    public void setPaymentTypeid(String paymentTypeid) {
        PaymentTypeid = paymentTypeid;
    }

    public String getPerviousBalanceAmount() {
        return PerviousBalanceAmount;
    }

    public void setPerviousBalanceAmount(String perviousBalanceAmount) {
        PerviousBalanceAmount = perviousBalanceAmount;
    }

    public ArrayList<Billing_detail_dataset> getPowerList() {
        return PowerList;
    }

    public void setPowerList(ArrayList<Billing_detail_dataset> powerList) {
        PowerList = powerList;
    }

    public String getPublicBenefitsCharge() {
        return PublicBenefitsCharge;
    }

    public void setPublicBenefitsCharge(String publicBenefitsCharge) {
        PublicBenefitsCharge = publicBenefitsCharge;
    }

    public String getPublicBenefitsHeaderName() {
        return PublicBenefitsHeaderName;
    }

    public void setPublicBenefitsHeaderName(String publicBenefitsHeaderName) {
        PublicBenefitsHeaderName = publicBenefitsHeaderName;
    }

    public String getSewerBillHeaderName() {
        return SewerBillHeaderName;
    }

    public void setSewerBillHeaderName(String sewerBillHeaderName) {
        SewerBillHeaderName = sewerBillHeaderName;
    }

    public String getSewerBillHeading() {
        return SewerBillHeading;
    }

    public void setSewerBillHeading(String sewerBillHeading) {
        SewerBillHeading = sewerBillHeading;
    }

    public String getSewerBillValue() {
        return SewerBillValue;
    }

    public void setSewerBillValue(String sewerBillValue) {
        SewerBillValue = sewerBillValue;
    }

    public String getTotalPayable() {
        return TotalPayable;
    }

    public void setTotalPayable(String totalPayable) {
        TotalPayable = totalPayable;
    }

    public String getTotalRemainingAmount() {
        return TotalRemainingAmount;
    }

    public void setTotalRemainingAmount(String totalRemainingAmount) {
        TotalRemainingAmount = totalRemainingAmount;
    }

    public String getTotalTransations() {
        return TotalTransations;
    }

    public void setTotalTransations(String totalTransations) {
        TotalTransations = totalTransations;
    }

    public String getWaterCharges() {
        return WaterCharges;
    }

    public void setWaterCharges(String waterCharges) {
        WaterCharges = waterCharges;
    }

    public ArrayList<Billing_detail_dataset> getWaterList() {
        return WaterList;
    }

    public void setWaterList(ArrayList<Billing_detail_dataset> waterList) {
        WaterList = waterList;
    }

    public void setTotalUsage(String totalUsage) {
        TotalUsage = totalUsage;
    }
}
