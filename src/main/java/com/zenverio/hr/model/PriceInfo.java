package com.zenverio.hr.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PriceInfo implements Parcelable {
    public static final Parcelable.Creator<PriceInfo> CREATOR = new PriceInfoCreator();

    private float price;
    private String currency;
    private int adults;
    private int children;

    public PriceInfo() {
    }

    /**
     * The order price, currency, adults, children must stay the same as in writeToParcel. A
     * mismatch shifts every later value.
     */
    protected PriceInfo(Parcel in) {
        price = in.readFloat();
        currency = in.readString();
        adults = in.readInt();
        children = in.readInt();
    }

    public int getChildren() {
        return children;
    }

    public void setChildren(int children) {
        this.children = children;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public int getAdults() {
        return adults;
    }

    public void setAdults(int adults) {
        this.adults = adults;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(price);
        dest.writeString(currency);
        dest.writeInt(adults);
        dest.writeInt(children);
    }
}
