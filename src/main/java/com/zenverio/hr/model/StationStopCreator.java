package com.zenverio.hr.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Builds StationStop from a Parcel through its Parcel constructor.
 */
final class StationStopCreator implements Parcelable.Creator<StationStop> {
	public StationStop createFromParcel(Parcel in) {
		return new StationStop(in);
	}

	public StationStop[] newArray(int size) {
		return new StationStop[size];
	}
}
