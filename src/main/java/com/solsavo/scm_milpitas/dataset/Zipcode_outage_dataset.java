/*
 * Describes one outage: area, circuit, position, title, report info, and the outage date and
 * restoration date and time as strings. Its location is held as latitude and longitude doubles.
 */
package com.solsavo.scm_milpitas.dataset;

public class Zipcode_outage_dataset {
    private String Area;
    private String Circuit;
    /**
     * Latitude and longitude start at 0.0, so an outage whose coordinates were never set reads as
     * 0.0, 0.0 rather than as missing.
     */
    private double OutageLatitude;
    private double OutageLongitude;
    /**
     * No field is checked; coordinates outside -90 to 90 or -180 to 180 are stored as given.
     */
    private String OutageReportInfo;
    private String Outagedate;
    private String Position;
    /**
     * The restoration date and time are separate strings, so code needing one moment must join
     * them itself.
     */
    private String RestorationTime;
    private String Restorationdate;
    private String Title;

    public String getArea() {
        return Area;
    }

    public void setArea(String area) {
        Area = area;
    }

    public String getCircuit() {
        return Circuit;
    }

    public void setCircuit(String circuit) {
        Circuit = circuit;
    }

    public double getOutageLatitude() {
        return OutageLatitude;
    }

    public void setOutageLatitude(double outageLatitude) {
        OutageLatitude = outageLatitude;
    }

    public double getOutageLongitude() {
        return OutageLongitude;
    }

    public void setOutageLongitude(double outageLongitude) {
        OutageLongitude = outageLongitude;
    }

    public String getOutageReportInfo() {
        return OutageReportInfo;
    }

    public void setOutageReportInfo(String outageReportInfo) {
        OutageReportInfo = outageReportInfo;
    }

    public String getOutagedate() {
        return Outagedate;
    }

    public void setOutagedate(String outagedate) {
        Outagedate = outagedate;
    }

    public String getPosition() {
        return Position;
    }

    public void setPosition(String position) {
        Position = position;
    }

    public String getRestorationTime() {
        return RestorationTime;
    }

    public void setRestorationTime(String restorationTime) {
        RestorationTime = restorationTime;
    }

    public String getRestorationdate() {
        return Restorationdate;
    }

    public void setRestorationdate(String restorationdate) {
        Restorationdate = restorationdate;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }
}
