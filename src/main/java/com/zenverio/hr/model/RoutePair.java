/*
 * Parcelable that pairs an origin CityEntry with a destination CityEntry, each parceled as a
 * nested Parcelable.
 */
package com.zenverio.hr.model;

import android.os.Parcel;
import android.os.Parcelable;

public class RoutePair implements Parcelable {

	public static final Parcelable.Creator<RoutePair> CREATOR = new RoutePairCreator();

	private CityEntry origin;
	private CityEntry destination;

	public RoutePair() {
	}

	/**
	 * CityEntry's class loader lets the Parcel find CityEntry.CREATOR. A null origin or
	 * destination comes back as null.
	 */
	protected RoutePair(Parcel in) {
		origin = in.readParcelable(CityEntry.class.getClassLoader());
		destination = in.readParcelable(CityEntry.class.getClassLoader());
	}

	public CityEntry getDestination() {
		return destination;
	}

	public void setDestination(CityEntry destination) {
		this.destination = destination;
	}

	public CityEntry getOrigin() {
		return origin;
	}

	public void setOrigin(CityEntry origin) {
		this.origin = origin;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// origin is written before destination, which matches the constructor's read order.
		dest.writeParcelable(origin, flags);
		dest.writeParcelable(destination, flags);
	}

}
