package com.zenverio.hr.model;

import android.os.Parcel;
import android.os.Parcelable;

public class BundleItem implements Parcelable {

    public static final Parcelable.Creator<BundleItem> CREATOR = new BundleItemCreator();

    private int cityVersion;
    private CityDetail updateInfo;


    public BundleItem() {
    }

    /**
     * cityVersion is read first, then the nested CityDetail. The CityDetail class loader is needed
     * to find its CREATOR. A null updateInfo round-trips as null.
     */
    protected BundleItem(Parcel in) {
        cityVersion = in.readInt();
        updateInfo = in.readParcelable(CityDetail.class.getClassLoader());
    }

    public int getCityVersion() {
        return cityVersion;
    }

    public void setCityVersion(int cityVersion) {
        this.cityVersion = cityVersion;
    }

    public CityDetail getUpdateInfo() {
        return updateInfo;
    }

    public void setUpdateInfo(CityDetail updateInfo) {
        this.updateInfo = updateInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(cityVersion);
        dest.writeParcelable(updateInfo, flags);
    }


}
