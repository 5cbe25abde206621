package com.zenverio.hr.model;

import android.os.Parcel;
import android.os.Parcelable;

final class TravelDateCreator implements Parcelable.Creator<TravelDate> {
	public TravelDate createFromParcel(Parcel in) {
		return new TravelDate(in);
	}

	public TravelDate[] newArray(int size) {
		return new TravelDate[size];
	}
}
