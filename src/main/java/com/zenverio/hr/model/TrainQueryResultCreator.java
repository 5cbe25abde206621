/*
 * Rebuilds TrainQueryResult objects for TrainQueryResult.CREATOR; the raw-typed interface methods
 * pass through to typed helpers that call the protected Parcel constructor or allocate arrays.
 */
package com.zenverio.hr.model;

import android.os.Parcel;
import android.os.Parcelable;

final class TrainQueryResultCreator implements Parcelable.Creator {
	
	@Override
	public Object createFromParcel(Parcel in) {
		return createTrainQueryResult(in);
	}

	@Override
	public Object[] newArray(int size) {
		return newTrainQueryResultArray(size);
	}

	public TrainQueryResult createTrainQueryResult(Parcel in) {
		return new TrainQueryResult(in);
	}

	public TrainQueryResult[] newTrainQueryResultArray(int size) {
		return new TrainQueryResult[size];
	}

}
