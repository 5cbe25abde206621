/*
 * Parcelable holder for a channel setting: a ChannelType, an enabled flag, a list of AdItem
 * entries, a limit and a list of integer codes. writeToParcel and the Parcel constructor must keep
 * the same field order for it to round-trip.
 */
package com.zenverio.hr.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ChannelConfig implements Parcelable {

	public enum ChannelType {
		COMM, H5
	}

	private ChannelType channelType;
	private boolean enabled;

	private List<AdItem> channels;

	private int limit;
	private List<Integer> codes;

	public static final Parcelable.Creator<ChannelConfig> CREATOR = new ChannelConfigCreator();

	public ChannelConfig() {
	}

	public List<AdItem> getChannels() {
		return channels;
	}

	public void setChannels(List<AdItem> channels) {
		this.channels = channels;
	}

	public ChannelType getChannelType() {
		return channelType;
	}

	public void setChannelType(ChannelType channelType) {
		this.channelType = channelType;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public int getLimit() {
		return limit;
	}

	public void setLimit(int limit) {
		this.limit = limit;
	}

	public List<Integer> getCodes() {
		return codes;
	}

	public void setCodes(List<Integer> codes) {
		this.codes = codes;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Reads enabled, channels, limit, codes and then channelType, the order writeToParcel uses;
	 * codes is filled into a new ArrayList.
	 */
	protected ChannelConfig(Parcel in) {
		enabled = in.readByte() != 0;
		channels = in.createTypedArrayList(AdItem.CREATOR);
		limit = in.readInt();
		codes = new ArrayList<>();
		in.readList(codes, List.class.getClassLoader());
		int tmpChannelType = in.readInt();
		channelType = tmpChannelType == -1 ? null : ChannelType.values()[tmpChannelType];
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeByte((byte) (enabled ? 1 : 0));
		dest.writeTypedList(channels);
		dest.writeInt(limit);
		dest.writeList(codes);
		// The type travels as its ordinal, with -1 for null; for example, H5 is written as 1.
		// Reordering the enum constants changes what those ordinals read back as.
		dest.writeInt(channelType == null ? -1 : channelType.ordinal());
	}
}
