/*
 * Collects a customer's contact details (names, phones, email, billing and support contacts) and
 * an int account number, together with a list of topic entries and a list of outage type entries.
 * Every field is public and starts as an empty string, zero or an empty list, so getters return
 * null only after a setter was given null. The list setters store the passed list itself instead
 * of copying it. Later changes to that list therefore show through the getters.
 */
package com.solsavo.scm_milpitas.dataset;

import java.util.ArrayList;

public class ConnectMeDataset {
    public String FirstName = "", MiddleName = "", LastName = "", HomePhone = "",
            BillingContact = "", BillingEmail = "", SupportContact = "",
            SupportEmail = "";
    public String EmailID = "",BusinessPhone = "";
    /**
     * Defaults to 0 when never set.
     */
    public int AccountNo;
    public String getEmailID() {
        return EmailID;
    }

    public void setEmailID(String emailID) {
        EmailID = emailID;
    }

    public String getBusinessPhone() {
        return BusinessPhone;
    }

    public void setBusinessPhone(String businessPhone) {
        BusinessPhone = businessPhone;
    }

    /**
     * This one field is written by both setTopicList and setPowerBillList.
     */
    public ArrayList<Connectme_topiclist_dataset> topicList = new ArrayList<>();

    /**
     * Returns the live list, so a caller that adds to it changes this object's state.
     */
    public ArrayList<Outage_Type_Dataset> getOutageList() {
        return outageList;
    }

    public void setOutageList(ArrayList<Outage_Type_Dataset> outageList) {
        this.outageList = outageList;
    }

    public ArrayList<Outage_Type_Dataset> outageList = new ArrayList<>();

    public String getFirstName() {
        return FirstName;
    }

    public void setFirstName(String firstName) {
        FirstName = firstName;
    }

    public String getMiddleName() {
        return MiddleName;
    }

    public void setMiddleName(String middleName) {
        MiddleName = middleName;
    }

    public String getLastName() {
        return LastName;
    }

    public void setLastName(String lastName) {
        LastName = lastName;
    }

    public String getHomePhone() {
        return HomePhone;
    }

    public void setHomePhone(String homePhone) {
        HomePhone = homePhone;
    }


    public String getSupportContact() {
        return SupportContact;
    }

    public void setSupportContact(String supportContact) {
        SupportContact = supportContact;
    }

    public String getSupportEmail() {
        return SupportEmail;
    }

    public void setSupportEmail(String supportEmail) {
        SupportEmail = supportEmail;
    }

    public int getAccountNo() {
        return AccountNo;
    }

    public void setAccountNo(int accountNo) {
        AccountNo = accountNo;
    }

    public String getBillingContact() {
        return BillingContact;
    }

    public void setBillingContact(String billingContact) {
        BillingContact = billingContact;
    }

    public String getBillingEmail() {
        return BillingEmail;
    }

    public void setBillingEmail(String billingEmail) {
        BillingEmail = billingEmail;
    }

    public ArrayList<Connectme_topiclist_dataset> getTopicList() {
        return topicList;
    }

    /**
     * Stores the given list as topicList, exactly as setTopicList does, since this class has no
     * separate power bill field.
     */
    public void setPowerBillList(ArrayList<Connectme_topiclist_dataset> powerBillList) {
        this.topicList = powerBillList;
    }

    public void setTopicList(ArrayList<Connectme_topiclist_dataset> connectme_topiclist_dataset) {
        this.topicList = connectme_topiclist_dataset;
    }
}
