package com.zenverio.hr.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One stop of a train, as StationParser reads it from /train/checi.
 */
public class StationStop implements Parcelable {
	public static final Parcelable.Creator<StationStop> CREATOR = new StationStopCreator();

	private String stationName;
	private String startTime;
	private String arriveTime;
	private String stopTime;

	public StationStop() {
	}

	protected StationStop(Parcel in) {
		stationName = in.readString();
		startTime = in.readString();
		arriveTime = in.readString();
		stopTime = in.readString();
	}

	public String getStationName() {
		return stationName;
	}

	public void setStationName(String stationName) {
		this.stationName = stationName;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getArriveTime() {
		return arriveTime;
	}

	public void setArriveTime(String arriveTime) {
		this.arriveTime = arriveTime;
	}

	public String getStopTime() {
		return stopTime;
	}

	public void setStopTime(String stopTime) {
		this.stopTime = stopTime;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(stationName);
		dest.writeString(startTime);
		dest.writeString(arriveTime);
		dest.writeString(stopTime);
	}
}
