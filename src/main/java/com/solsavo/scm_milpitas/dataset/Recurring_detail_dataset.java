/*
 * Holds one saved recurring payment setup as nine strings and implements Parcelable so instances
 * can move between Android components. The Parcel constructor reads the strings back in the same
 * order that writeToParcel writes them, and CREATOR is what the platform calls to rebuild
 * instances. Any field added, removed or reordered must change both methods together.
 */
package com.solsavo.scm_milpitas.dataset;

import android.os.Parcel;
import android.os.Parcelable;

public class Recurring_detail_dataset implements Parcelable {
    private String BankRoutingNumber;
    private String CardNumber;
    private String CardType;
    private String ExpirationDate;
    private String PaymentTypeID;
    private String RecPaymentDate;
    private String RecurringId;
    private String CardId;
    private String NameOnCard;

    public Recurring_detail_dataset() {
    }

    /**
     * Reads in strict write order, BankRoutingNumber first and NameOnCard last; if one side
     * changes order alone, every later value lands in the wrong field.
     */
    protected Recurring_detail_dataset(Parcel in) {
        BankRoutingNumber = in.readString();
        CardNumber = in.readString();
        CardType = in.readString();
        ExpirationDate = in.readString();
        PaymentTypeID = in.readString();
        RecPaymentDate = in.readString();
        RecurringId = in.readString();
        CardId = in.readString();
        NameOnCard = in.readString();
    }

    public String getBankRoutingNumber() {
        return BankRoutingNumber;
    }

    public void setBankRoutingNumber(String bankRoutingNumber) {
        BankRoutingNumber = bankRoutingNumber;
    }

    public String getCardNumber() {
        return CardNumber;
    }

    public void setCardNumber(String cardNumber) {
        CardNumber = cardNumber;
    }

    public String getCardType() {
        return CardType;
    }

    public void setCardType(String cardType) {
        CardType = cardType;
    }

    public String getExpirationDate() {
        return ExpirationDate;
    }

    public void setExpirationDate(String expirationDate) {
        ExpirationDate = expirationDate;
    }

    public String getPaymentTypeID() {
        return PaymentTypeID;
    }

    public void setPaymentTypeID(String paymentTypeID) {
        PaymentTypeID = paymentTypeID;
    }

    public String getRecPaymentDate() {
        return RecPaymentDate;
    }

    public void setRecPaymentDate(String recPaymentDate) {
        RecPaymentDate = recPaymentDate;
    }

    public String getRecurringId() {
        return RecurringId;
    }

    public void setRecurringId(String recurringId) {
        RecurringId = recurringId;
    }

    public void setCardId(String cardId) {
        CardId = cardId;
    }

    public void setNameOnCard(String nameOnCard) {
        NameOnCard = nameOnCard;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes all nine strings in a fixed order; a null field is written as null and comes back as
     * null through readString.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(BankRoutingNumber);
        dest.writeString(CardNumber);
        dest.writeString(CardType);
        dest.writeString(ExpirationDate);
        dest.writeString(PaymentTypeID);
        dest.writeString(RecPaymentDate);
        dest.writeString(RecurringId);
        dest.writeString(CardId);
        dest.writeString(NameOnCard);
    }

    /**
     * The Parcelable contract needs a public static field named exactly CREATOR; the platform
     * looks it up and each rebuilt object goes through the Parcel constructor.
     */
    public static final Creator<Recurring_detail_dataset> CREATOR = new Creator<Recurring_detail_dataset>() {
        @Override
        public Recurring_detail_dataset createFromParcel(Parcel in) {
            return new Recurring_detail_dataset(in);
        }

        @Override
        public Recurring_detail_dataset[] newArray(int size) {
            // Only allocates an array of the requested size with every slot null; the platform
            // fills the slots.
            return new Recurring_detail_dataset[size];
        }
    };
}
