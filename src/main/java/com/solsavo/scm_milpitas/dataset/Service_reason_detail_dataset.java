/*
 * Holds one request reason as an ID, a name and an image URL, each a string stored and returned
 * unchanged; ServiceRequestdataset keeps lists of these entries.
 */
package com.solsavo.scm_milpitas.dataset;

public class Service_reason_detail_dataset {
    private String ImageUrl;
    private String ReasonId;
    private String ReasonName;

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }

    public String getReasonId() {
        return ReasonId;
    }

    public void setReasonId(String reasonId) {
        ReasonId = reasonId;
    }

    public String getReasonName() {
        return ReasonName;
    }

    public void setReasonName(String reasonName) {
        ReasonName = reasonName;
    }
}
