package com.zenverio.hr.model;

import android.os.Parcel;
import android.os.Parcelable;

public class BundleItem implements Parcelable {

    public static final Parcelable.Creator<BundleItem> CREATOR = new BundleItemCreator();

    private int count;
    private CityDetail item;


    public BundleItem() {
    }

    /**
     * count is read first, then the nested CityDetail. The CityDetail class loader is needed to
     * find its CREATOR. A null item round-trips as null.
     */
    protected BundleItem(Parcel in) {
        count = in.readInt();
        item = in.readParcelable(CityDetail.class.getClassLoader());
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public CityDetail getItem() {
        return item;
    }

    public void setItem(CityDetail item) {
        this.item = item;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(count);
        dest.writeParcelable(item, flags);
    }


}
