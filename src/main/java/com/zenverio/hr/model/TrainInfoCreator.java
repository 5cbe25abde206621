/*
 * Rebuilds TrainInfo objects for TrainInfo.CREATOR; the raw Parcelable.Creator methods return
 * Object and hand off to the typed helpers below.
 */
package com.zenverio.hr.model;

import android.os.Parcel;
import android.os.Parcelable;

final class TrainInfoCreator implements Parcelable.Creator {
	
	@Override
	public Object createFromParcel(Parcel in) {
		return createTrainInfo(in);
	}

	@Override
	public Object[] newArray(int size) {
		return newTrainInfoArray(size);
	}

	public TrainInfo createTrainInfo(Parcel in) {
		return new TrainInfo(in);
	}

	public TrainInfo[] newTrainInfoArray(int size) {
		return new TrainInfo[size];
	}

}
