package com.zenverio.hr.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CityDetail implements Parcelable {

    public static final Parcelable.Creator<CityDetail> CREATOR = new CityDetailCreator();

    private String code;
    private String title;
    private int kind;
    private String subtitle;
    private int sortIndex;
    private int count;
    private String note;

    public CityDetail() {
    }

    /**
     * Fields are read in exactly the order writeToParcel writes them: code, title, kind, subtitle,
     * sortIndex, count, note. A new field must go at the same position in both methods, or every
     * later field is read from the wrong bytes.
     */
    protected CityDetail(Parcel in) {
        code = in.readString();
        title = in.readString();
        kind = in.readInt();
        subtitle = in.readString();
        sortIndex = in.readInt();
        count = in.readInt();
        note = in.readString();
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getKind() {
        return kind;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getSortIndex() {
        return sortIndex;
    }

    public void setSortIndex(int sortIndex) {
        this.sortIndex = sortIndex;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(title);
        dest.writeInt(kind);
        dest.writeString(subtitle);
        dest.writeInt(sortIndex);
        dest.writeInt(count);
        dest.writeString(note);
    }
}
