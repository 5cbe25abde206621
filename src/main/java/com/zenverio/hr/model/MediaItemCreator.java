package com.zenverio.hr.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Builds MediaItem from a Parcel for MediaItem.CREATOR.
 */
final class MediaItemCreator implements Parcelable.Creator<MediaItem> {
	public MediaItem createFromParcel(Parcel in) {
		return new MediaItem(in);
	}

	public MediaItem[] newArray(int size) {
		return new MediaItem[size];
	}
}
