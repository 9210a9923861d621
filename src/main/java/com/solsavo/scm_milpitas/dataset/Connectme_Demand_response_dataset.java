/*
 * Mutable holder for one contact entry: a title and description, a contact name, email and phone,
 * a mailing address with city, state and zip, and a disclaimer text. Every field is a string with
 * no checks, so formats such as email or zip stay as the caller set them.
 */
package com.solsavo.scm_milpitas.dataset;

public class Connectme_Demand_response_dataset {
    private String City;
    private String ContactName;
    private String Description;
    private String EmailId;
    /**
     * MailingAddress is stored apart from City, State and Zip; nothing here combines them or
     * checks them against each other.
     */
    private String MailingAddress;
    private String State;
    private String Title;
    private String Zip;
    private String Phone;
    private String PromotionDisclaimer;

    public String getCity() {
        return City;
    }

    public void setCity(String city) {
        City = city;
    }

    public String getContactName() {
        return ContactName;
    }

    public void setContactName(String contactName) {
        ContactName = contactName;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getEmailId() {
        return EmailId;
    }

    public void setEmailId(String emailId) {
        EmailId = emailId;
    }

    public String getMailingAddress() {
        return MailingAddress;
    }

    public void setMailingAddress(String mailingAddress) {
        MailingAddress = mailingAddress;
    }

    public String getState() {
        return State;
    }

    public void setState(String state) {
        State = state;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getZip() {
        return Zip;
    }

    public void setZip(String zip) {
        Zip = zip;
    }

    /**
     * Phone and PromotionDisclaimer have only setters in this class, unlike the other eight
     * fields.
     */
    public void setPhone(String phone) {
        Phone = phone;
    }

    public void setPromotionDisclaimer(String promotionDisclaimer) {
        PromotionDisclaimer = promotionDisclaimer;
    }
}
