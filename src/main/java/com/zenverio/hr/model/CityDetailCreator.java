package com.zenverio.hr.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Builds CityDetail from a Parcel for CityDetail.CREATOR.
 */
final class CityDetailCreator implements Parcelable.Creator<CityDetail> {
	public CityDetail createFromParcel(Parcel in) {
		return new CityDetail(in);
	}

	public CityDetail[] newArray(int size) {
		return new CityDetail[size];
	}
}
