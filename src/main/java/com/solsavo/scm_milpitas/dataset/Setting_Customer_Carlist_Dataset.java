/*
 * Holds one customer car name with a checked flag and implements Parcelable so it can cross
 * Android component boundaries; the Parcel constructor reads the name and then the flag, matching
 * the order writeToParcel writes them.
 */
package com.solsavo.scm_milpitas.dataset;

import android.os.Parcel;
import android.os.Parcelable;

public class Setting_Customer_Carlist_Dataset implements Parcelable {
    private String CustomerCarName;
    /**
     * Carchecked is public and has no accessor, so callers read and set it directly; it starts
     * false.
     */
    public boolean Carchecked;

    public Setting_Customer_Carlist_Dataset() {
    }

    protected Setting_Customer_Carlist_Dataset(Parcel in) {
        CustomerCarName = in.readString();
        // The flag travels as a single byte, 1 for true and 0 for false, and any nonzero byte
        // reads back as true.
        Carchecked = in.readByte() != 0;
    }

    public String getCustomerCarName() {
        return CustomerCarName;
    }

    public void setCustomerCarName(String customerCarName) {
        CustomerCarName = customerCarName;
    }

    @Override
    public int describeContents() {
        // Returns 0 because neither field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(CustomerCarName);
        dest.writeByte((byte) (Carchecked ? 1 : 0));
    }

    /**
     * The platform looks up this CREATOR field by name to rebuild instances from a parcel.
     */
    public static final Creator<Setting_Customer_Carlist_Dataset> CREATOR = new Creator<Setting_Customer_Carlist_Dataset>() {
        @Override
        public Setting_Customer_Carlist_Dataset createFromParcel(Parcel in) {
            return new Setting_Customer_Carlist_Dataset(in);
        }

        @Override
        public Setting_Customer_Carlist_Dataset[] newArray(int size) {
            return new Setting_Customer_Carlist_Dataset[size];
        }
    };
}
