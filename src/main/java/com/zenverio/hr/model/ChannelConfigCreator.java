package com.zenverio.hr.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Builds ChannelConfig from a Parcel for ChannelConfig.CREATOR.
 */
final class ChannelConfigCreator implements Parcelable.Creator<ChannelConfig> {
	public ChannelConfig createFromParcel(Parcel in) {
		return new ChannelConfig(in);
	}

	public ChannelConfig[] newArray(int size) {
		return new ChannelConfig[size];
	}
}
