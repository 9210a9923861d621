/*
 * Gathers one service request: the requester's account, name parts, phones and email, the request
 * date and time, and a list of chosen Service_reason_detail_dataset reasons. Each getter and
 * setter passes its value straight through.
 */
package com.solsavo.scm_milpitas.dataset;

import java.util.ArrayList;

public class ServiceRequestdataset {
    private String AccountNumber;
    private String BusinessPhone;
    private String EmailId;
    /**
     * The three name parts start as empty strings rather than null, so joining them gives no
     * literal "null" text unless a setter is handed null; the other strings start null.
     */
    private String FirstName = "";
    private String HomePhone;
    private String LastName = "";
    private String MiddleName = "";
    private String RequestDate;
    private String RequestTime;
    /**
     * TopicList starts null, and its getter returns the stored list itself, not a copy, so edits
     * made through the getter change this request.
     */
    private ArrayList<Service_reason_detail_dataset> TopicList;

    public String getAccountNumber() {
        return AccountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        AccountNumber = accountNumber;
    }

    public String getBusinessPhone() {
        return BusinessPhone;
    }

    public void setBusinessPhone(String businessPhone) {
        BusinessPhone = businessPhone;
    }

    public String getEmailId() {
        return EmailId;
    }

    public void setEmailId(String emailId) {
        EmailId = emailId;
    }

    public String getFirstName() {
        return FirstName;
    }

    public void setFirstName(String firstName) {
        FirstName = firstName;
    }

    public String getHomePhone() {
        return HomePhone;
    }

    public void setHomePhone(String homePhone) {
        HomePhone = homePhone;
    }

    public String getLastName() {
        return LastName;
    }

    public void setLastName(String lastName) {
        LastName = lastName;
    }

    public String getMiddleName() {
        return MiddleName;
    }

    public void setMiddleName(String middleName) {
        MiddleName = middleName;
    }

    public String getRequestDate() {
        return RequestDate;
    }

    public void setRequestDate(String requestDate) {
        RequestDate = requestDate;
    }

    public String getRequestTime() {
        return RequestTime;
    }

    public void setRequestTime(String requestTime) {
        RequestTime = requestTime;
    }

    public ArrayList<Service_reason_detail_dataset> getTopicList() {
        return TopicList;
    }

    /**
     * Keeps a reference to the caller's list, so later changes the caller makes to that list also
     * appear here.
     */
    public void setTopicList(ArrayList<Service_reason_detail_dataset> topicList) {
        TopicList = topicList;
    }
}
