package com.zenverio.hr.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds AdItem from a Parcel through its Parcel constructor.
 */
final class AdItemCreator implements Parcelable.Creator<AdItem> {
	public AdItem createFromParcel(Parcel in) {
		return new AdItem(in);
	}

	public AdItem[] newArray(int size) {
		return new AdItem[size];
	}
}
