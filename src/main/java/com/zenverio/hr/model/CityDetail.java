/*
 * Parcelable carrying update details: release notes, a download URL, the mustUpdate int, a version
 * name and code, and luaVersion with its own download URL. BundleItem nests it and reads it back
 * with this class's loader. There is no logic beyond the getters, the setters and the fixed parcel
 * order.
 */
package com.zenverio.hr.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CityDetail implements Parcelable {

    /**
     * Parcel readers such as BundleItem locate this CREATOR field when they unparcel a nested
     * CityDetail.
     */
    public static final Parcelable.Creator<CityDetail> CREATOR = new CityDetailCreator();

    private String releaseNotes;
    private String downloadUrl;
    private int mustUpdate;
    private String versionName;
    private int versionCode;
    private int luaVersion;
    private String luaDownloadUrl;

    public CityDetail() {
    }

    /**
     * Fields are read in exactly the order writeToParcel writes them: releaseNotes, downloadUrl,
     * mustUpdate, versionName, versionCode, luaVersion, luaDownloadUrl. A new field must go at the
     * same position in both methods, or every later field is read from the wrong bytes.
     */
    protected CityDetail(Parcel in) {
        releaseNotes = in.readString();
        downloadUrl = in.readString();
        mustUpdate = in.readInt();
        versionName = in.readString();
        versionCode = in.readInt();
        luaVersion = in.readInt();
        luaDownloadUrl = in.readString();
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public int getMustUpdate() {
        return mustUpdate;
    }

    public void setMustUpdate(int mustUpdate) {
        this.mustUpdate = mustUpdate;
    }

    public String getReleaseNotes() {
        return releaseNotes;
    }

    public void setReleaseNotes(String releaseNotes) {
        this.releaseNotes = releaseNotes;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getLuaDownloadUrl() {
        return luaDownloadUrl;
    }

    public void setLuaDownloadUrl(String luaDownloadUrl) {
        this.luaDownloadUrl = luaDownloadUrl;
    }

    public int getLuaVersion() {
        return luaVersion;
    }

    public void setLuaVersion(int luaVersion) {
        this.luaVersion = luaVersion;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Strings go through writeString, which accepts null, so an unset URL or version name
        // comes back as null, not as an empty string. Int fields that were never set stay 0.
        dest.writeString(releaseNotes);
        dest.writeString(downloadUrl);
        dest.writeInt(mustUpdate);
        dest.writeString(versionName);
        dest.writeInt(versionCode);
        dest.writeInt(luaVersion);
        dest.writeString(luaDownloadUrl);
    }
}
