/*
 * Carries the outcome of a pay-bill step: account, customer and phone values, a token, a status
 * and message, a list of PreloginPaybilldataset rows and a flag for whether parsing succeeded.
 * Because the type is Serializable, serializing it also serializes the list and each row in it, so
 * those rows must be serializable too for the write to succeed.
 */
package com.solsavo.scm_milpitas.dataset;

import java.io.Serializable;
import java.util.ArrayList;

public class Dataset_prelogin_paybill_step1 implements Serializable {
    private static final long serialVersionUID = 1L;
    private String AccountNumber;
    /**
     * The setter keeps the caller's list and the getter returns that same object, so changes on
     * either side show through.
     */
    private ArrayList<PreloginPaybilldataset> Arraypaybilldata;
    private String CustomerID;
    private String Message;
    private String PhoneNumber;
    /**
     * Status starts as an empty string rather than null, unlike the other strings.
     */
    private String Status = "";
    private String Token;
    /**
     * ParsingSuccess defaults to false, so an instance reports failure until
     * setParsingSuccess(true) is called.
     */
    private boolean ParsingSuccess;

    public String getAccountNumber() {
        return AccountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        AccountNumber = accountNumber;
    }

    public ArrayList<PreloginPaybilldataset> getArraypaybilldata() {
        return Arraypaybilldata;
    }

    public void setArraypaybilldata(ArrayList<PreloginPaybilldataset> arraypaybilldata) {
        Arraypaybilldata = arraypaybilldata;
    }

    public String getCustomerID() {
        return CustomerID;
    }

    public void setCustomerID(String customerID) {
        CustomerID = customerID;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public String getPhoneNumber() {
        return PhoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        PhoneNumber = phoneNumber;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getToken() {
        return Token;
    }

    public void setToken(String token) {
        Token = token;
    }

    public boolean isParsingSuccess() {
        return ParsingSuccess;
    }

    public void setParsingSuccess(boolean parsingSuccess) {
        ParsingSuccess = parsingSuccess;
    }
}
