/*
 * AdItem subtype that adds a MediaType and an enabled flag, both parceled after the AdItem fields.
 */
package com.zenverio.hr.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MediaItem extends AdItem {

	public enum MediaType {
		IMAGE, H5
	}

	public static final Parcelable.Creator<MediaItem> CREATOR = new MediaItemCreator();

	protected MediaType contentType;
	private boolean enabled;

	public MediaItem() {
	}

	/**
	 * super(in) must come first because writeToParcel writes the AdItem fields before contentType
	 * and enabled. The type is read as an ordinal, with -1 meaning null, and enabled as one byte,
	 * where nonzero means true.
	 */
	MediaItem(Parcel in) {
		super(in);
		int tmpContentType = in.readInt();
		contentType = tmpContentType == -1 ? null : MediaType.values()[tmpContentType];
		enabled = in.readByte() != 0;
	}

	public MediaType getContentType() {
		return contentType;
	}

	public void setContentType(MediaType contentType) {
		this.contentType = contentType;
	}

	public boolean getEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeInt(contentType != null ? contentType.ordinal() : -1);
		dest.writeByte((byte) (enabled ? 1 : 0));
	}
}
