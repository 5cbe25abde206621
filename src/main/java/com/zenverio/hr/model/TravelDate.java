/*
 * Parcelable date that holds separate year, month and day ints plus a Calendar. Setting one of
 * them does not change the others. formatMonth renders the month field for display.
 */
package com.zenverio.hr.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Calendar;

public class TravelDate implements Parcelable {
	private int year;
	private int month;
	private int day;
	private Calendar date;

	public static final Parcelable.Creator<TravelDate> CREATOR = new TravelDateCreator();

	public TravelDate() {
	}

	/**
	 * Reads year, then day, then month, the order writeToParcel uses. The Calendar goes through
	 * Java serialization and may be null.
	 */
	protected TravelDate(Parcel in) {
		year = in.readInt();
		day = in.readInt();
		month = in.readInt();
		date = (Calendar) in.readSerializable();
	}

	public Calendar getDate() {
		return date;
	}

	public void setDate(Calendar date) {
		this.date = date;
	}

	public int getYear() {
		return year;
	}

	public void setYear(int year) {
		this.year = year;
	}
	
	public int getMonth() {
		return month;
	}

	public void setMonth(int month) {
		this.month = month;
	}

	public int getDay() {
		return day;
	}

	public void setDay(int day) {
		this.day = day;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(year);
		dest.writeInt(day);
		dest.writeInt(month);
		dest.writeSerializable(date);
	}
	
	// 将月份格式化成2位数字
	public String formatMonth(){
		// month is treated as zero-based: month 0 gives "01", 8 gives "09" and 11 gives "12".
		String strMonth = (month + 1) + "";
		if((month + 1) < 10){
			strMonth = "0" + (month + 1);
		}
		return strMonth;
	}

	
}
