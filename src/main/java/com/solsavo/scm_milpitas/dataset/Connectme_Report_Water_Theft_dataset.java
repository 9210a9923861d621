/*
 * Stores a water theft report in thirteen string fields. They hold the incident address,
 * description, date and other notes; a person's name, address and occupation with a suspect email
 * and relation; and the reporter's name, address, phone and email. All values arrive through one
 * constructor and can be changed later through setters. The fields are package-private, so code in
 * the same package may also use them directly. The date is kept as plain text, so any checking of
 * its format is left to callers.
 */
package com.solsavo.scm_milpitas.dataset;

public class Connectme_Report_Water_Theft_dataset {
    String AddressT;
    String DescriptionT;
    String DateT;
    String OtherT;
    String PersonNameT;
    String AddressPersonT;
    String SuspectEmailT;
    String OccupationPersonT;

    /**
     * The thirteen parameters are all Strings: the first eight match the fields above in order,
     * and the last five fill the reporter and relation fields. Passing them in any other order
     * still compiles but files data under the wrong names. Nothing is validated, so nulls are
     * stored as given.
     */
    public Connectme_Report_Water_Theft_dataset(String addressT, String descriptionT, String dateT, String otherT, String personNameT, String addressPersonT, String suspectEmailT, String occupationPersonT, String reporterNameT, String reporterAddressT, String reporterPhone, String reporterEmailT, String suspectRelationT) {
        AddressT = addressT;
        DescriptionT = descriptionT;
        DateT = dateT;
        OtherT = otherT;
        PersonNameT = personNameT;
        AddressPersonT = addressPersonT;
        SuspectEmailT = suspectEmailT;
        OccupationPersonT = occupationPersonT;
        ReporterNameT = reporterNameT;
        ReporterAddressT = reporterAddressT;
        ReporterPhone = reporterPhone;
        ReporterEmailT = reporterEmailT;
        SuspectRelationT = suspectRelationT;
    }

    /**
     * These five fields are declared after the constructor, but it assigns them just like the
     * first eight; their place in the file has no effect.
     */
    String ReporterNameT;
    String ReporterAddressT;
    String ReporterPhone;
    String ReporterEmailT;
    String SuspectRelationT;

    public String getAddressT() {
        return AddressT;
    }

    public void setAddressT(String addressT) {
        AddressT = addressT;
    }

    public String getDescriptionT() {
        return DescriptionT;
    }

    public void setDescriptionT(String descriptionT) {
        DescriptionT = descriptionT;
    }

    /**
     * Returns the date text exactly as stored, with no parsing or formatting.
     */
    public String getDateT() {
        return DateT;
    }

    public void setDateT(String dateT) {
        DateT = dateT;
    }

    public String getOtherT() {
        return OtherT;
    }

    public void setOtherT(String otherT) {
        OtherT = otherT;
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

    public String getOccupationPersonT() {
        return OccupationPersonT;
    }

    public void setOccupationPersonT(String occupationPersonT) {
        OccupationPersonT = occupationPersonT;
    }

    public String getReporterNameT() {
        return ReporterNameT;
    }

    public void setReporterNameT(String reporterNameT) {
        ReporterNameT = reporterNameT;
    }

    public String getReporterAddressT() {
        return ReporterAddressT;
    }

    public void setReporterAddressT(String reporterAddressT) {
        ReporterAddressT = reporterAddressT;
    }

    public String getReporterPhone() {
        return ReporterPhone;
    }

    public void setReporterPhone(String reporterPhone) {
        ReporterPhone = reporterPhone;
    }

    public String getReporterEmailT() {
        return ReporterEmailT;
    }

    public void setReporterEmailT(String reporterEmailT) {
        ReporterEmailT = reporterEmailT;
    }

    public String getSuspectRelationT() {
        return SuspectRelationT;
    }

    public void setSuspectRelationT(String suspectRelationT) {
        SuspectRelationT = suspectRelationT;
    }
}
