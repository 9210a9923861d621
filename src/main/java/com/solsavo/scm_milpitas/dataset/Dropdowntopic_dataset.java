/*
 * Holds a topic name and a checked flag for one selectable list entry, and implements Parcelable
 * so instances can pass between Android components. The Parcel constructor and writeToParcel must
 * handle the same fields in the same order.
 */
package com.solsavo.scm_milpitas.dataset;

import android.os.Parcel;
import android.os.Parcelable;

public class Dropdowntopic_dataset implements Parcelable {
    private String TopicName;
    private boolean Checked;

    public Dropdowntopic_dataset() {
    }

    protected Dropdowntopic_dataset(Parcel in) {
        TopicName = in.readString();
        // The flag travels as one byte: 1 or 0 is written, and any non-zero byte reads back as
        // true.
        Checked = in.readByte() != 0;
    }

    public String getTopicName() {
        return TopicName;
    }

    public void setTopicName(String topicName) {
        TopicName = topicName;
    }

    public boolean isChecked() {
        return Checked;
    }

    public void setChecked(boolean checked) {
        Checked = checked;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(TopicName);
        dest.writeByte((byte) (Checked ? 1 : 0));
    }

    public static final Creator<Dropdowntopic_dataset> CREATOR = new Creator<Dropdowntopic_dataset>() {
        @Override
        public Dropdowntopic_dataset createFromParcel(Parcel in) {
            return new Dropdowntopic_dataset(in);
        }

        @Override
        public Dropdowntopic_dataset[] newArray(int size) {
            return new Dropdowntopic_dataset[size];
        }
    };
}
