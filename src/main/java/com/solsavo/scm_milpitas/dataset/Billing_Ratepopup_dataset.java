/*
 * Holds rate rows split by utility into gas, power and water lists of
 * Billing_ratepopup_detail_dataset. A list the caller never sets stays null, so readers must check
 * for null before iterating; an empty list is a different case from null.
 */
package com.solsavo.scm_milpitas.dataset;

import java.util.ArrayList;

public class Billing_Ratepopup_dataset {
    private ArrayList<Billing_ratepopup_detail_dataset> GasList;
    private ArrayList<Billing_ratepopup_detail_dataset> PowerList;
    private ArrayList<Billing_ratepopup_detail_dataset> WaterList;

    public ArrayList<Billing_ratepopup_detail_dataset> getGasList() {
        return GasList;
    }

    /**
     * Stores the given list by reference; no copy is made.
     */
    public void setGasList(ArrayList<Billing_ratepopup_detail_dataset> gasList) {
        GasList = gasList;
    }

    public ArrayList<Billing_ratepopup_detail_dataset> getPowerList() {
        return PowerList;
    }

    public void setPowerList(ArrayList<Billing_ratepopup_detail_dataset> powerList) {
        PowerList = powerList;
    }

    public ArrayList<Billing_ratepopup_detail_dataset> getWaterList() {
        return WaterList;
    }

    public void setWaterList(ArrayList<Billing_ratepopup_detail_dataset> waterList) {
        WaterList = waterList;
    }
}
