/*
 * Parcelable for one city list entry. It holds the id, position, cityName, the pyAll, pyShort and
 * pyFirst strings, and the helpSort, hotHelpSort and commHelpSort strings. It also holds a
 * SourceType and an ItemKind. The whole object round-trips through a Parcel in a fixed field
 * order, with each enum stored as its ordinal.
 */
package com.zenverio.hr.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CityEntry implements Parcelable {

	public static final Parcelable.Creator<CityEntry> CREATOR = new CityEntryCreator();

	public enum SourceType {
		COMM, HOT
	}

	public enum ItemKind {
		ITEM, GROUP
	}

	private int id;
	private int position;
	private String cityName;
	private String pyAll;
	private String pyShort;
	private String pyFirst;
	private String helpSort;
	private SourceType sourceType;
	private ItemKind kind;

	private String hotHelpSort;
	private String commHelpSort;

	public CityEntry() {
	}

	/**
	 * Reads id, position, cityName, pyAll, pyShort, pyFirst, helpSort, sourceType, kind,
	 * hotHelpSort and commHelpSort, the order writeToParcel writes them. hotHelpSort and
	 * commHelpSort come after the enums, not next to helpSort.
	 */
	protected CityEntry(Parcel in) {
		id = in.readInt();
		position = in.readInt();
		cityName = in.readString();
		pyAll = in.readString();
		pyShort = in.readString();
		pyFirst = in.readString();
		helpSort = in.readString();
		// Enums travel as ordinals, with -1 for null. HOT is written as 1 and read back as
		// SourceType.values()[1]; null is written as -1 and stays null.
		int tmpSourceType = in.readInt();
		sourceType = tmpSourceType == -1 ? null : SourceType
				.values()[tmpSourceType];
		int tmpKind = in.readInt();
		// kind uses the same scheme: ITEM is 0, GROUP is 1 and null is -1.
		kind = tmpKind == -1 ? null : ItemKind.values()[tmpKind];
		hotHelpSort = in.readString();
		commHelpSort = in.readString();
	}

	public ItemKind getKind() {
		return kind;
	}

	public void setKind(ItemKind kind) {
		this.kind = kind;
	}

	public SourceType getSourceType() {
		return sourceType;
	}

	public void setSourceType(SourceType sourceType) {
		this.sourceType = sourceType;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getPyAll() {
		return pyAll;
	}

	public void setPyAll(String pyAll) {
		this.pyAll = pyAll;
	}

	public String getPyFirst() {
		return pyFirst;
	}

	public void setPyFirst(String pyFirst) {
		this.pyFirst = pyFirst;
	}

	public String getPyShort() {
		return pyShort;
	}

	public void setPyShort(String pyShort) {
		this.pyShort = pyShort;
	}

	public String getHotHelpSort() {
		return hotHelpSort;
	}

	public void setHotHelpSort(String hotHelpSort) {
		this.hotHelpSort = hotHelpSort;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getHelpSort() {
		return helpSort;
	}

	public void setHelpSort(String helpSort) {
		this.helpSort = helpSort;
	}

	public String getCommHelpSort() {
		return commHelpSort;
	}

	public void setCommHelpSort(String commHelpSort) {
		this.commHelpSort = commHelpSort;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(id);
		dest.writeInt(position);
		dest.writeString(cityName);
		dest.writeString(pyAll);
		dest.writeString(pyShort);
		dest.writeString(pyFirst);
		dest.writeString(helpSort);
		// Reordering the constants of either enum changes which value a stored ordinal reads back
		// as.
		dest.writeInt(sourceType == null ? -1 : sourceType.ordinal());
		dest.writeInt(kind == null ? -1 : kind.ordinal());
		dest.writeString(hotHelpSort);
		dest.writeString(commHelpSort);
	}
}
