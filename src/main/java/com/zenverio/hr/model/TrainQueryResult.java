/*
 * Carries the result of one train query, a tips string plus the list of trains, as a Parcelable
 * that TrainParser builds and TrainQueryResultCreator restores.
 */
package com.zenverio.hr.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class TrainQueryResult implements Parcelable {

	private String tips;
	private List<TrainInfo> trains;
	
	public TrainQueryResult() {
	}
	
	/**
	 * Reads tips and then trains, the same order writeToParcel uses; trains stays null if a null
	 * list was written.
	 */
	protected TrainQueryResult(Parcel in) {
		tips = in.readString();
		trains = in.createTypedArrayList(TrainInfo.CREATOR);
	}
	
	public List<TrainInfo> getTrains() {
		return trains;
	}

	public void setTrains(List<TrainInfo> trains) {
		this.trains = trains;
	}

	public String getTips() {
		return tips;
	}

	public void setTips(String tips) {
		this.tips = tips;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(tips);
		dest.writeTypedList(trains);
    }
	
	public static final Parcelable.Creator<TrainQueryResult> CREATOR = new TrainQueryResultCreator();

}
