package com.zenverio.hr.service;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads a DownloadState in the order writeToParcel writes it: key, totalSize, progress.
 */
final class DownloadStateCreator implements Parcelable.Creator<HRUpdateAppService.DownloadState> {
	public HRUpdateAppService.DownloadState createFromParcel(Parcel in) {
		HRUpdateAppService.DownloadState state = new HRUpdateAppService.DownloadState();
		state.setKey(in.readString());
		state.setTotalSize(in.readLong());
		state.setProgress(in.readInt());
		return state;
	}

	public HRUpdateAppService.DownloadState[] newArray(int size) {
		return new HRUpdateAppService.DownloadState[size];
	}
}
