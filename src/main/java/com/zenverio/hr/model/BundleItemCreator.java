package com.zenverio.hr.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Builds BundleItem from a Parcel for BundleItem.CREATOR.
 */
final class BundleItemCreator implements Parcelable.Creator<BundleItem> {
	public BundleItem createFromParcel(Parcel in) {
		return new BundleItem(in);
	}

	public BundleItem[] newArray(int size) {
		return new BundleItem[size];
	}
}
