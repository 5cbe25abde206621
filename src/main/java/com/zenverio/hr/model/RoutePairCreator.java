/*
 * Builds RoutePair objects from a Parcel through the protected constructor, and allocates
 * RoutePair arrays for RoutePair.CREATOR.
 */
package com.zenverio.hr.model;

import android.os.Parcel;
import android.os.Parcelable;

final class RoutePairCreator implements Parcelable.Creator<RoutePair> {
	public RoutePair createFromParcel(Parcel in) {
		return new RoutePair(in);
	}

	public RoutePair[] newArray(int size) {
		return new RoutePair[size];
	}
}
