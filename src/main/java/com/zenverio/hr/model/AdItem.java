package com.zenverio.hr.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AdItem implements Parcelable {

	public static final Parcelable.Creator<AdItem> CREATOR = new AdItemCreator();

	private String url;
	private String imageUrl;
	private String linkUrl;
	private int duration;

	public AdItem() {
	}

	AdItem(Parcel in) {
		url = in.readString();
		imageUrl = in.readString();
		linkUrl = in.readString();
		duration = in.readInt();
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getLinkUrl() {
		return linkUrl;
	}

	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}

	public int getDuration() {
		return duration;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(url);
		dest.writeString(imageUrl);
		dest.writeString(linkUrl);
		dest.writeInt(duration);
	}
}
