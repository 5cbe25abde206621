/*
 * Parcelable holding a float price, a seatName and two int values, seatYupiao and seatBookable.
 * They are read back in the same order they are written.
 */
package com.zenverio.hr.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PriceInfo implements Parcelable {
    /**
     * Parcel readers find PriceInfo through this field when they unparcel lists or nested values.
     */
    public static final Parcelable.Creator<PriceInfo> CREATOR = new PriceInfoCreator();

    private float price;
    private String seatName;
    private int seatYupiao;
    private int seatBookable;

    public PriceInfo() {
    }

    /**
     * The order price, seatName, seatYupiao, seatBookable must stay the same as in writeToParcel.
     * A mismatch shifts every later value.
     */
    protected PriceInfo(Parcel in) {
        price = in.readFloat();
        seatName = in.readString();
        seatYupiao = in.readInt();
        seatBookable = in.readInt();
    }

    public int getSeatBookable() {
        return seatBookable;
    }

    public void setSeatBookable(int seatBookable) {
        this.seatBookable = seatBookable;
    }

    public String getSeatName() {
        return seatName;
    }

    public void setSeatName(String seatName) {
        this.seatName = seatName;
    }

    public int getSeatYupiao() {
        return seatYupiao;
    }

    public void setSeatYupiao(int seatYupiao) {
        this.seatYupiao = seatYupiao;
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
        // price is written as a float and must be read with readFloat. Writing it as another type
        // would shift seatName and every later value.
        dest.writeFloat(price);
        dest.writeString(seatName);
        dest.writeInt(seatYupiao);
        dest.writeInt(seatBookable);
    }
}
