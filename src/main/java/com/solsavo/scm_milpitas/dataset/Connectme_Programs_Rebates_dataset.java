/*
 * Holds one program or rebate entry: a title, terms text, a person's name and address, an email,
 * an other-notes field, a phone number, a city and a zip code. The fields are private. The
 * nine-argument constructor sets them together, and the accessors read and replace them
 * afterwards.
 */
package com.solsavo.scm_milpitas.dataset;

public class Connectme_Programs_Rebates_dataset {
    private String Title;
    private String Term_Condition;
    private String PersonNameT;
    private String AddressPersonT;
    private String SuspectEmailT;
    private String OtherT;
    private String PhoneNumber;
    private String City;
    private String zipcode;

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getTerm_Condition() {
        return Term_Condition;
    }

    public void setTerm_Condition(String term_Condition) {
        Term_Condition = term_Condition;
    }

    public String getPersonNameT() {
        return PersonNameT;
    }

    public void setPersonNameT(String personNameT) {
        PersonNameT = personNameT;
    }

    public String getAddressPersonT() {
        return AddressPersonT;
    }

    public void setAddressPersonT(String addressPersonT) {
        AddressPersonT = addressPersonT;
    }

    public String getSuspectEmailT() {
        return SuspectEmailT;
    }

    public void setSuspectEmailT(String suspectEmailT) {
        SuspectEmailT = suspectEmailT;
    }

    public String getOtherT() {
        return OtherT;
    }

    public void setOtherT(String otherT) {
        OtherT = otherT;
    }

    public String getPhoneNumber() {
        return PhoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        PhoneNumber = phoneNumber;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String city) {
        City = city;
    }

    /**
     * All parameters are Strings listed in field order, so the compiler cannot catch a swapped
     * pair. Values, nulls included, are stored without any checks.
     */
    public Connectme_Programs_Rebates_dataset(String title, String term_Condition, String personNameT, String addressPersonT, String suspectEmailT, String otherT, String phoneNumber, String city, String zipcode) {
        Title = title;
        Term_Condition = term_Condition;
        PersonNameT = personNameT;
        AddressPersonT = addressPersonT;
        SuspectEmailT = suspectEmailT;
        OtherT = otherT;
        PhoneNumber = phoneNumber;
        City = city;
        // Only zipcode needs this., because its parameter has exactly the same name as the field;
        // the other parameters differ from their fields in case.
        this.zipcode = zipcode;
    }

    public String getZipcode() {
        return zipcode;
    }

    public void setZipcode(String zipcode) {
        this.zipcode = zipcode;
    }
}
