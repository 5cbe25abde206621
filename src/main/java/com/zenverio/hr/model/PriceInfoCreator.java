package com.zenverio.hr.model;

import android.os.Parcel;
import android.os.Parcelable;

final class PriceInfoCreator implements Parcelable.Creator<PriceInfo> {
	public PriceInfo createFromParcel(Parcel in) {
		return new PriceInfo(in);
	}

	public PriceInfo[] newArray(int size) {
		return new PriceInfo[size];
	}
}
