/*
 * Holds one location entry with a title and subtitle, name, type, distance, rating and
 * coordinates, and implements Parcelable so instances can cross Android component boundaries. All
 * eight fields are strings, so latitude, longitude, distance and rating are never parsed or
 * range-checked here. The Parcel constructor and writeToParcel together define one format,
 * handling the eight strings in the same fixed order, and CREATOR rebuilds objects through that
 * constructor.
 */
package com.solsavo.scm_milpitas.dataset;

import android.os.Parcel;
import android.os.Parcelable;

public class Footprintdataset implements Parcelable {
    private String Distance;
    private String FpSubTitle;
    private String FpTitle;
    private String Latitude;
    private String Locationtype;
    private String Longitude;
    private String Name;
    private String Rating;

    public Footprintdataset() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; since every field is a string,
     * swapping two reads would not throw but would put values in the wrong fields.
     */
    protected Footprintdataset(Parcel in) {
        Distance = in.readString();
        FpSubTitle = in.readString();
        FpTitle = in.readString();
        Latitude = in.readString();
        Locationtype = in.readString();
        Longitude = in.readString();
        Name = in.readString();
        Rating = in.readString();
    }

    public String getDistance() {
        return Distance;
    }

    public void setDistance(String distance) {
        Distance = distance;
    }

    public String getFpSubTitle() {
        return FpSubTitle;
    }

    public void setFpSubTitle(String fpSubTitle) {
        FpSubTitle = fpSubTitle;
    }

    public String getFpTitle() {
        return FpTitle;
    }

    public void setFpTitle(String fpTitle) {
        FpTitle = fpTitle;
    }

    public String getLatitude() {
        return Latitude;
    }

    public void setLatitude(String latitude) {
        Latitude = latitude;
    }

    public String getLocationtype() {
        return Locationtype;
    }

    public void setLocationtype(String locationtype) {
        Locationtype = locationtype;
    }

    public String getLongitude() {
        return Longitude;
    }

    public void setLongitude(String longitude) {
        Longitude = longitude;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getRating() {
        return Rating;
    }

    public void setRating(String rating) {
        Rating = rating;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel.writeString accepts null and readString returns it, so fields never set stay null
        // after a round trip.
        dest.writeString(Distance);
        dest.writeString(FpSubTitle);
        dest.writeString(FpTitle);
        dest.writeString(Latitude);
        dest.writeString(Locationtype);
        dest.writeString(Longitude);
        dest.writeString(Name);
        dest.writeString(Rating);
    }

    public static final Creator<Footprintdataset> CREATOR = new Creator<Footprintdataset>() {
        @Override
        public Footprintdataset createFromParcel(Parcel in) {
            return new Footprintdataset(in);
        }

        @Override
        public Footprintdataset[] newArray(int size) {
            // Lets the platform allocate a typed array when unparcelling several entries at once.
            return new Footprintdataset[size];
        }
    };
}
