/*
 * Pairs a list of outage types with a list of topic entries. Both start empty, so the getters
 * return null only after a setter was given null. The setters store the passed list itself, so the
 * caller and this object share it.
 */
package com.solsavo.scm_milpitas.dataset;

import java.util.ArrayList;

public class ContactUsOutageDataset {
    private ArrayList<Outage_Type_Dataset> arrayListContactUsOutage = new ArrayList<>();
    private ArrayList<Connectme_topiclist_dataset> arrayListContactUsTopic = new ArrayList<>();

    public ArrayList<Connectme_topiclist_dataset> getArrayListContactUsTopic() {
        return arrayListContactUsTopic;
    }

    public void setArrayListContactUsTopic(ArrayList<Connectme_topiclist_dataset> arrayListContactUsTopic) {
        this.arrayListContactUsTopic = arrayListContactUsTopic;
    }

    public ArrayList<Outage_Type_Dataset> getArrayListContactUsOutage() {
        return arrayListContactUsOutage;
    }

    public void setArrayListContactUsOutage(ArrayList<Outage_Type_Dataset> arrayListContactUsOutage) {
        this.arrayListContactUsOutage = arrayListContactUsOutage;
    }

}
