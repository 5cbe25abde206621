/*
 * Builds CityEntry objects from a Parcel through the protected constructor, and allocates
 * CityEntry arrays for CityEntry.CREATOR.
 */
package com.zenverio.hr.model;

import android.os.Parcel;
import android.os.Parcelable;

final class CityEntryCreator implements Parcelable.Creator<CityEntry> {
	public CityEntry createFromParcel(Parcel in) {
		return new CityEntry(in);
	}

	public CityEntry[] newArray(int size) {
		return new CityEntry[size];
	}
}
