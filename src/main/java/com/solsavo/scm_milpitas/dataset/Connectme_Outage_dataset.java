/*
 * Carries one outage report: first and last name, outage type, phone, extra notes, the street
 * address in parts, city, zip, cross street and a description. The only constructor takes all
 * twelve values in a fixed order, and each value can be changed later through its setter. The
 * fields are package-private, so other classes in this package can also read and write them
 * directly.
 */
package com.solsavo.scm_milpitas.dataset;

public class Connectme_Outage_dataset {
    String OutageType;
    String PhoneNumber;
    String OutageAdditionalInformation;
    String StreetNumber;
    String StreetName;
    String AptUnit;
    String City;
     String zipcode;
     String CrossStreet;
     String Description;


    public String getFirstName() {
        return FirstName;
    }

    public void setFirstName(String firstName) {
        FirstName = firstName;
    }

    /**
     * FirstName and LastName are declared among the methods, but they are ordinary instance fields
     * and the constructor sets them like the rest.
     */
    String FirstName;

    /**
     * Every parameter is a String, so swapping two arguments, such as streetNumber and streetName,
     * still compiles but stores the values in the wrong fields. There is no no-argument
     * constructor, so every instance must be built with all twelve values. Nulls are stored as
     * given because nothing is checked.
     */
    public Connectme_Outage_dataset(String firstName,String lastName, String outageType, String phoneNumber, String outageAdditionalInformation, String streetNumber, String streetName, String aptUnit, String city, String zipcode, String crossStreet, String description) {
        FirstName = firstName;
        LastName = lastName;
        OutageType = outageType;
        PhoneNumber = phoneNumber;
        OutageAdditionalInformation = outageAdditionalInformation;
        StreetNumber = streetNumber;
        StreetName = streetName;
        AptUnit = aptUnit;
        City = city;
        this.zipcode = zipcode;
        CrossStreet = crossStreet;
        Description = description;
    }

    String LastName;

    public String getLastName() {
        return LastName;
    }

    public void setLastName(String lastName) {
        LastName = lastName;
    }

    public String getOutageType() {
        return OutageType;
    }

    public void setOutageType(String outageType) {
        OutageType = outageType;
    }

    public String getPhoneNumber() {
        return PhoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        PhoneNumber = phoneNumber;
    }

    public String getOutageAdditionalInformation() {
        return OutageAdditionalInformation;
    }

    public void setOutageAdditionalInformation(String outageAdditionalInformation) {
        OutageAdditionalInformation = outageAdditionalInformation;
    }

    public String getStreetNumber() {
        return StreetNumber;
    }

    public void setStreetNumber(String streetNumber) {
        StreetNumber = streetNumber;
    }

    public String getStreetName() {
        return StreetName;
    }

    public void setStreetName(String streetName) {
        StreetName = streetName;
    }

    public String getAptUnit() {
        return AptUnit;
    }

    public void setAptUnit(String aptUnit) {
        AptUnit = aptUnit;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String city) {
        City = city;
    }

    public String getZipcode() {
        return zipcode;
    }

    public void setZipcode(String zipcode) {
        this.zipcode = zipcode;
    }

    public String getCrossStreet() {
        return CrossStreet;
    }

    public void setCrossStreet(String crossStreet) {
        CrossStreet = crossStreet;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }
}
