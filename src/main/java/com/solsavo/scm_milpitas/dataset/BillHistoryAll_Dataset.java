/*
 * Groups a customer's bill history into two lists of BillHistory_Dataset rows, one for bills and
 * one for payments. Both lists are null until their setters run.
 */
package com.solsavo.scm_milpitas.dataset;

import java.util.ArrayList;

public class BillHistoryAll_Dataset {
    private ArrayList<BillHistory_Dataset> BillTransaction_Dataset;
    private ArrayList<BillHistory_Dataset> PaymentTransaction_Dataset;

    public ArrayList<BillHistory_Dataset> getBillTransaction_Dataset() {
        return BillTransaction_Dataset;
    }

    /**
     * Keeps the caller's list itself, not a copy, so later changes to that list show through the
     * getter.
     */
    public void setBillTransaction_Dataset(ArrayList<BillHistory_Dataset> billTransaction_Dataset) {
        BillTransaction_Dataset = billTransaction_Dataset;
    }

    public ArrayList<BillHistory_Dataset> getPaymentTransaction_Dataset() {
        return PaymentTransaction_Dataset;
    }

    public void setPaymentTransaction_Dataset(ArrayList<BillHistory_Dataset> paymentTransaction_Dataset) {
        PaymentTransaction_Dataset = paymentTransaction_Dataset;
    }
}
