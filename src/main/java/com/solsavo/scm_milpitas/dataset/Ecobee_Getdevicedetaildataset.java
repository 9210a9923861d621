/*
 * Holds one device attribute as a key/value string pair and can nest a list of objects of the same
 * type as revisions.
 */
package com.solsavo.scm_milpitas.dataset;

import java.util.ArrayList;

public class Ecobee_Getdevicedetaildataset {
    private String AttributeKey;
    private String AttributeValue;
    /**
     * RevisionList is null until set, and the setter keeps the caller's list rather than a copy.
     */
    private ArrayList<Ecobee_Getdevicedetaildataset> RevisionList;

    public String getAttributeKey() {
        return AttributeKey;
    }

    public void setAttributeKey(String attributeKey) {
        AttributeKey = attributeKey;
    }

    public String getAttributeValue() {
        return AttributeValue;
    }

    public void setAttributeValue(String attributeValue) {
        AttributeValue = attributeValue;
    }

    public ArrayList<Ecobee_Getdevicedetaildataset> getRevisionList() {
        return RevisionList;
    }

    public void setRevisionList(ArrayList<Ecobee_Getdevicedetaildataset> revisionList) {
        RevisionList = revisionList;
    }
}
