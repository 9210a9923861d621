/*
 * Represents one outage cause entry (id, cause name and description) and implements Android's
 * Parcelable, so entries can be passed between components inside a Parcel. writeToParcel and the
 * Parcel constructor must handle the three strings in the same order. CREATOR connects the two for
 * the framework when it rebuilds objects.
 */
package com.solsavo.scm_milpitas.dataset;

import android.os.Parcel;
import android.os.Parcelable;

public class ContactUSOutageListDataset implements Parcelable{
    /**
     * With the no-argument constructor, all three start as empty strings.
     */
    private String outagecauseid = "", outagecause = "", OutageCauseDescription = "";

    public ContactUSOutageListDataset(){

    }

    /**
     * Reads in the same order writeToParcel writes: id, cause, then description. Changing one
     * order without the other shifts the values into the wrong fields.
     */
    public ContactUSOutageListDataset(Parcel in){
        outagecauseid = in.readString();
        outagecause = in.readString();
        OutageCauseDescription = in.readString();
    }

    public String getOutagecauseid() {
        return outagecauseid;
    }

    public void setOutagecauseid(String outagecauseid) {
        this.outagecauseid = outagecauseid;
    }

    public String getOutagecause() {
        return outagecause;
    }

    public void setOutagecause(String outagecause) {
        this.outagecause = outagecause;
    }

    public String getOutageCauseDescription() {
        return OutageCauseDescription;
    }

    public void setOutageCauseDescription(String outageCauseDescription) {
        OutageCauseDescription = outageCauseDescription;
    }

    @Override
    public int describeContents() {
        // 0 means the flattened form holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(outagecauseid);
        parcel.writeString(outagecause);
        parcel.writeString(OutageCauseDescription);
    }

    /**
     * Android finds this static field by name to rebuild single instances and arrays from a
     * Parcel.
     */
    public static final Creator<ContactUSOutageListDataset> CREATOR = new Creator<ContactUSOutageListDataset>() {
        @Override
        public ContactUSOutageListDataset createFromParcel(Parcel in) {
            return new ContactUSOutageListDataset(in);
        }

        @Override
        public ContactUSOutageListDataset[] newArray(int size) {
            return new ContactUSOutageListDataset[size];
        }
    };
}
