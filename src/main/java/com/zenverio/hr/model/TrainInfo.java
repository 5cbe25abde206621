/*
 * Holds one train from a train-list query, along with its list of seat prices, and lets it pass
 * between Android components as a Parcelable. TrainParser fills the fields through the setters.
 * writeToParcel and the Parcel constructor copy the fields in one fixed order, with the PriceInfo
 * list last, so any change to one must be made in the other too. CREATOR hands rebuilding to
 * TrainInfoCreator, which calls the protected Parcel constructor.
 */
package com.zenverio.hr.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class TrainInfo implements Parcelable {

	private String trainNumber;
	private String fromStation;
	private String toStation;
	private String fromTime;
	private String toTime;
	private int fromStationType;
	private int toStationType;
	private int dayDiff;
	private int useTime;
	/**
	 * Both timestamps hold the JSON value multiplied by 1000, as TrainParser stores them; for
	 * example 1700000000 from the JSON is kept as 1700000000000.
	 */
	private long fromTimestamp;
	private long toTimestamp;
	private String saleTime;
	private String canWebBuy;
	private String note;
	/**
	 * seatPrice, seatName and seatYupiao come from the top level of each train object and are kept
	 * apart from the per-seat values in seats.
	 */
	private float seatPrice;
	private String seatName;
	private int seatYupiao;
	/**
	 * Null when the JSON seatLists array was empty; writeTypedList records a null list and
	 * createTypedArrayList gives null back.
	 */
	private List<PriceInfo> seats;
	
    public TrainInfo() {        
    }
    
    /**
     * Reads the fields in exactly the order and types writeToParcel writes them; a mismatch shifts
     * every later read onto the wrong data.
     */
    protected TrainInfo(Parcel in) {
        trainNumber = in.readString();
        fromStation = in.readString();
        toStation = in.readString();
        fromTime = in.readString();
        toTime = in.readString();
        fromStationType = in.readInt();
        toStationType = in.readInt();
        dayDiff = in.readInt();
        useTime = in.readInt();
        fromTimestamp = in.readLong();
        toTimestamp = in.readLong();
        saleTime = in.readString();
        canWebBuy = in.readString();
        note = in.readString();
        seatPrice = in.readFloat();
        seatName = in.readString();
        seatYupiao = in.readInt();
        
        // Rebuilds the seat list through PriceInfo.CREATOR, so PriceInfo must read back what its
        // own writeToParcel writes.
        seats = in.createTypedArrayList(PriceInfo.CREATOR);
    }
    
	public String getCanWebBuy() {
		return canWebBuy;
	}

	public void setCanWebBuy(String canWebBuy) {
		this.canWebBuy = canWebBuy;
	}

	public void setDayDiff(int dayDiff) {
		this.dayDiff = dayDiff;
	}

    public String getFromStation() {
        return fromStation;
    }
    
    public void setFromStation(String fromStation) {
        this.fromStation = fromStation;
    }
    
    public void setFromStationType(int fromStationType) {
		this.fromStationType = fromStationType;
	}
    
    public int getFromStationType() {
        return fromStationType;
    }
    
    public void setFromTime(String fromTime) {
        this.fromTime = fromTime;
    }
    
    public String getFromTime() {
        return fromTime;
    }
    
    public void setNote(String note) {
        this.note = note;
    }
    
    public long getFromTimestamp() {
        return fromTimestamp;
    }
    
    public void setFromTimestamp(long fromTimestamp) {
        this.fromTimestamp = fromTimestamp;
    }
    
    public void setSaleTime(String saleTime) {
        this.saleTime = saleTime;
    }
    
    public String getSeatName() {
        return seatName;
    }
    
    public void setSeatName(String seatName) {
        this.seatName = seatName;
    }
    
    public int getSeatYupiao() {
        return seatYupiao;
    }
    
    public void setSeatYupiao(int seatYupiao) {
        this.seatYupiao = seatYupiao;
    }
    
    public float getSeatPrice() {
        return seatPrice;
    }
    
    public void setSeatPrice(float seatPrice) {
        this.seatPrice = seatPrice;
    }
    
    public String getToStation() {
        return toStation;
    }
    
    public void setToStation(String toStation) {
        this.toStation = toStation;
    }
    
    public int getToStationType() {
        return toStationType;
    }
    
    public void setToStationType(int toStationType) {
        this.toStationType = toStationType;
    }
    
    public String getToTime() {
        return toTime;
    }
    
    public void setToTime(String toTime) {
        this.toTime = toTime;
    }
    
    public long getToTimestamp() {
        return toTimestamp;
    }
    
    public void setToTimestamp(long toTimestamp) {
        this.toTimestamp = toTimestamp;
    }
    
    public String getTrainNumber() {
        return trainNumber;
    }
    
    public void setTrainNumber(String trainNumber) {
        this.trainNumber = trainNumber;
    }

    public int getUseTime() {
        return useTime;
    }
    
    public void setUseTime(int useTime) {
        this.useTime = useTime;
    }
    
    public List<PriceInfo> getSeats() {
        return seats;
    }
    
    public void setSeats(List<PriceInfo> seats) {
        this.seats = seats;
    }
    
    @Override
	public int describeContents() {
		// Returns 0 because no field holds a file descriptor.
		return 0;
	}
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    	// This order is the format that the Parcel constructor reads back; a new field must go in
    	// at the same position in both places.
    	dest.writeString(trainNumber);
    	dest.writeString(fromStation);
    	dest.writeString(toStation);
    	dest.writeString(fromTime);
    	dest.writeString(toTime);
    	dest.writeInt(fromStationType);
    	dest.writeInt(toStationType);
    	dest.writeInt(dayDiff);
    	dest.writeInt(useTime);
    	dest.writeLong(fromTimestamp);
    	dest.writeLong(toTimestamp);
    	dest.writeString(saleTime);
    	dest.writeString(canWebBuy);
        dest.writeString(note);
        dest.writeFloat(seatPrice);
        dest.writeString(seatName);
        dest.writeInt(seatYupiao);
        
        dest.writeTypedList(seats);
    }
    
    /**
     * The Parcelable contract requires this field; TrainQueryResult passes it to
     * createTypedArrayList to rebuild its train list.
     */
    public static final Parcelable.Creator<TrainInfo> CREATOR = new TrainInfoCreator();

}
