/*
 * Describes one place where a bill can be paid: name, two address lines, phone, email, website,
 * opening days and hours, and map coordinates. All thirteen fields are strings with getter and
 * setter pairs that store values unchanged, so null, empty or malformed entries pass through.
 */
package com.solsavo.scm_milpitas.dataset;

public class PayLocation_dataset {
    private String Address1;
    private String Address2;
    private String ContactNo;
    private String Emailid;
    private String LocationName;
    /**
     * PayTimeFrom and PayTimeTo form a range only by naming; nothing here checks that the start
     * comes before the end, and the same holds for PaymentFromDay and PaymentToDay.
     */
    private String PayTimeFrom;
    private String PayTimeTo;
    private String PaymentFromDay;
    /**
     * Latitude and longitude are text, so placing them on a map requires parsing each one;
     * Double.parseDouble throws NumberFormatException on non-numeric text and NullPointerException
     * on null.
     */
    private String PaymentLatitude;
    private String PaymentLocWebsite;
    private String PaymentLongitude;
    private String PaymentToDay;
    /**
     * Its accessors are getPostion and setPostion, matching the field's spelling, so callers must
     * use exactly that spelling.
     */
    private String Postion;

    public String getAddress1() {
        return Address1;
    }

    public void setAddress1(String address1) {
        Address1 = address1;
    }

    public String getAddress2() {
        return Address2;
    }

    public void setAddress2(String address2) {
        Address2 = address2;
    }

    public String getContactNo() {
        return ContactNo;
    }

    public void setContactNo(String contactNo) {
        ContactNo = contactNo;
    }

    public String getEmailid() {
        return Emailid;
    }

    public void setEmailid(String emailid) {
        Emailid = emailid;
    }

    public String getLocationName() {
        return LocationName;
    }

    public void setLocationName(String locationName) {
        LocationName = locationName;
    }

    public String getPayTimeFrom() {
        return PayTimeFrom;
    }

    public void setPayTimeFrom(String payTimeFrom) {
        PayTimeFrom = payTimeFrom;
    }

    public String getPayTimeTo() {
        return PayTimeTo;
    }

    public void setPayTimeTo(String payTimeTo) {
        PayTimeTo = payTimeTo;
    }

    public String getPaymentFromDay() {
        return PaymentFromDay;
    }

    public void setPaymentFromDay(String paymentFromDay) {
        PaymentFromDay = paymentFromDay;
    }

    public String getPaymentLatitude() {
        return PaymentLatitude;
    }

    public void setPaymentLatitude(String paymentLatitude) {
        PaymentLatitude = paymentLatitude;
    }

    public String getPaymentLocWebsite() {
        return PaymentLocWebsite;
    }

    public void setPaymentLocWebsite(String paymentLocWebsite) {
        PaymentLocWebsite = paymentLocWebsite;
    }

    public String getPaymentLongitude() {
        return PaymentLongitude;
    }

    public void setPaymentLongitude(String paymentLongitude) {
        PaymentLongitude = paymentLongitude;
    }

    public String getPaymentToDay() {
        return PaymentToDay;
    }

    public void setPaymentToDay(String paymentToDay) {
        PaymentToDay = paymentToDay;
    }

    public String getPostion() {
        return Postion;
    }

    public void setPostion(String postion) {
        Postion = postion;
    }
}
