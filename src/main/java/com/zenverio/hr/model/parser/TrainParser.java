/*
 * Turns a train-list JSON response into a TrainQueryResult. The data object supplies a tips string
 * and a lists array; each element of lists becomes a TrainInfo, and its nested seatLists array
 * becomes PriceInfo entries. Every key is read with org.json getters that throw JSONException when
 * the key is absent, so one missing field fails the whole parse.
 */
package com.zenverio.hr.model.parser;

import android.text.TextUtils;

import com.zenverio.hr.model.PriceInfo;
import com.zenverio.hr.model.TrainInfo;
import com.zenverio.hr.model.TrainQueryResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TrainParser {

	/**
	 * Returns null for an empty or null string; otherwise returns a result whose trains list is
	 * null when the lists array is empty.
	 */
	public static TrainQueryResult parseTrainList(String json) throws JSONException {
		TrainQueryResult result = null;
		List<TrainInfo> trains = null;
		
		if (!TextUtils.isEmpty(json)) {
			
			result = new TrainQueryResult();
			JSONObject jsonObj = new JSONObject(json);
			JSONObject dataObj = jsonObj.getJSONObject("data");
			JSONArray jsonArray = null;
			JSONArray detailArray = null;
			
			String tips = dataObj.getString("tips");
			jsonArray = dataObj.getJSONArray("lists");
			if (jsonArray != null && jsonArray.length() > 0) {
				int size = jsonArray.length();
				trains = new ArrayList<>();
				for (int i = 0; i < size; i++) {
					TrainInfo train = new TrainInfo();
					JSONObject trainObj = jsonArray.getJSONObject(i);
					
					String trainNumber = trainObj.getString("trainNumber");
					String fromStation = trainObj.getString("fromStation");
					String toStation = trainObj.getString("toStation");
					String fromTime = trainObj.getString("fromTime");
					String toTime = trainObj.getString("toTime");
					int fromStationType = trainObj.getInt("fromStationType");
					int toStationType = trainObj.getInt("toStationType");
					int dayDiff = trainObj.getInt("dayDiff");
					int useTime = trainObj.getInt("useTime");
					long fromTimestamp = trainObj.getLong("fromTimestamp");
					long toTimestamp = trainObj.getLong("toTimestamp");
					String saleTime = trainObj.getString("saleTime");
					String canWebBuy = trainObj.getString("canWebBuy");
					String note = trainObj.getString("note");
					// seatPrice arrives as a string. An empty string gives 0, while non-numeric
					// text makes Float.parseFloat throw NumberFormatException, which is not a
					// JSONException.
					String sp = trainObj.getString("seatPrice");
					float seatPrice = 0f;
					if (!TextUtils.isEmpty(sp)) {
						seatPrice = Float.parseFloat(sp);
					}
					
					String seatName = trainObj.getString("seatName");
					int seatYupiao = trainObj.getInt("seatYupiao");
					List<PriceInfo> seats = null;
					
					// seats stays null, not empty, when seatLists is empty, and TrainInfo parcels
					// that null as it is.
					detailArray = trainObj.getJSONArray("seatLists");
					if (detailArray != null && detailArray.length() > 0) {
						
						int detailSize = detailArray.length();
						seats = new ArrayList<>();
						for (int j = 0; j < detailSize; j++) {
							PriceInfo seat = new PriceInfo();
							JSONObject seatObj = detailArray.getJSONObject(j);
							
							String sp_seat = seatObj.getString("seatPrice");
							float seatPrice_seat = 0f;
							if (!TextUtils.isEmpty(sp_seat)) {
								seatPrice_seat = Float.parseFloat(sp_seat);
							}
							String seatName_seat = seatObj.getString("seatName");
							int seatYupiao_seat = seatObj.getInt("seatYupiao");
							// seatBookable is kept as the raw integer flag from the JSON.
							int isOrder_seat = seatObj.getInt("seatBookable");
							
							seat.setPrice(seatPrice_seat);
							seat.setSeatName(seatName_seat);
							seat.setSeatYupiao(seatYupiao_seat);
							seat.setSeatBookable(isOrder_seat);
							seats.add(seat);
						}
					}
					
					train.setTrainNumber(trainNumber);
					train.setFromStation(fromStation);
					train.setToStation(toStation);
					train.setFromTime(fromTime);
					train.setToTime(toTime);
					train.setFromStationType(fromStationType);
					train.setToStationType(toStationType);
					train.setDayDiff(dayDiff);
					train.setUseTime(useTime);
					// Stores the JSON value times 1000; for example 1700000000 becomes
					// 1700000000000, and every reader of the getters sees this scaled value.
					train.setFromTimestamp(1000L * fromTimestamp);
					train.setToTimestamp(1000L * toTimestamp);
					train.setSaleTime(saleTime);
					train.setCanWebBuy(canWebBuy);
					train.setNote(note);
					train.setSeatPrice(seatPrice);
					train.setSeatName(seatName);
					train.setSeatYupiao(seatYupiao);
					train.setSeats(seats);
					
					trains.add(train);
				}
			}
			
			result.setTips(tips);
			result.setTrains(trains);
		}
		
		return result;
	}
}
