/*
 * Holds one household member's details for a low-income application: names, relationship, sex,
 * date of birth, citizenship, disability marker and social security number. All ten fields are
 * strings stored exactly as given, so the formats of dates, identity numbers and yes or no answers
 * are whatever the caller supplies.
 */
package com.solsavo.scm_milpitas.dataset;

public class LowIncome_Members_Dataset {
    private String Citizen;
    /**
     * Stored as text, so no date parsing or range check happens on set, and null stays null.
     */
    private String DateOfBirth;
    private String FirstName;
    private String ISDisable;
    private String LastName;
    private String MiddleName;
    private String RelationshipToYou;
    private String Sex;
    private String SocialSecurityNumber;
    /**
     * MemberName is set independently of FirstName, MiddleName and LastName; nothing here builds
     * it from them or keeps them in step, and it has no getter.
     */
    private String MemberName;

    public String getCitizen() {
        return Citizen;
    }

    public void setCitizen(String citizen) {
        Citizen = citizen;
    }

    public String getDateOfBirth() {
        return DateOfBirth;
    }

    public void setDateOfBirth(String dateOfBirth) {
        DateOfBirth = dateOfBirth;
    }

    public String getFirstName() {
        return FirstName;
    }

    public void setFirstName(String firstName) {
        FirstName = firstName;
    }

    public String getISDisable() {
        return ISDisable;
    }

    public void setISDisable(String iSDisable) {
        ISDisable = iSDisable;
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

    public String getRelationshipToYou() {
        return RelationshipToYou;
    }

    public void setRelationshipToYou(String relationshipToYou) {
        RelationshipToYou = relationshipToYou;
    }

    public String getSex() {
        return Sex;
    }

    public void setSex(String sex) {
        Sex = sex;
    }

    public String getSocialSecurityNumber() {
        return SocialSecurityNumber;
    }

    public void setSocialSecurityNumber(String socialSecurityNumber) {
        SocialSecurityNumber = socialSecurityNumber;
    }

    public void setMemberName(String memberName) {
        MemberName = memberName;
    }
}
