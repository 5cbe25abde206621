/*
 * Binds a list of TrainInfo tickets to recycled ticket rows for a list widget. getView inflates a
 * row once, caches its child views in a ViewHolder stored as the row's tag, then fills every field
 * from the ticket at that position. setSaleStatus picks the badge shown in the remaining-count
 * view, and applyTextStyle emphasises one time column according to sortType. The list and sortType
 * are shared state that updateData swaps together before it triggers a redraw.
 */
package com.zenverio.hr.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenverio.hr.R;
import com.zenverio.hr.model.TrainInfo;
import com.zenverio.hr.util2.DateUtil;
import com.zenverio.hr.util2.TextFormatter;
import com.zenverio.hr.views.HRStationFlagView;

import java.util.List;

public class TrainTicketAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	/**
	 * Held by reference, not copied, so changes the caller makes to this list show on the next
	 * redraw; getCount and getItem read it directly.
	 */
	private List<TrainInfo> tickets;
	/**
	 * Picks the emphasised time column in applyTextStyle; any value other than 0, 1 or 2 leaves
	 * all three columns plain.
	 */
	private int sortType;

	public TrainTicketAdapter(Context context, List<TrainInfo> tickets,
			int sortType) {
		this.context = context;
		this.tickets = tickets;
		this.sortType = sortType;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return tickets.size();
	}

	@Override
	public Object getItem(int position) {
		return tickets.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable across updateData or any change to
		// the list.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means no recycled row is available, so a new row is inflated and its
		// view lookups are done once; a recycled row reuses the holder stored in its tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_item_train_ticket,
					parent, false);
			holder = new ViewHolder();
			holder.trainNumView = (TextView) convertView
					.findViewById(R.id.trainNum);
			holder.allTimeView = (TextView) convertView
					.findViewById(R.id.all_time);
			holder.priceView = (TextView) convertView.findViewById(R.id.price);
			holder.depTimeView = (TextView) convertView
					.findViewById(R.id.dep_time);
			holder.arrTimeView = (TextView) convertView
					.findViewById(R.id.arr_time);
			holder.depNameView = (TextView) convertView
					.findViewById(R.id.dep_name);
			holder.arrNameView = (TextView) convertView
					.findViewById(R.id.arr_name);
			holder.seatNameView = (TextView) convertView
					.findViewById(R.id.seat_name);
			holder.overCountView = (TextView) convertView.findViewById(R.id.over_count);
			holder.stationFlagView = (HRStationFlagView) convertView.findViewById(R.id.station_flag);
			convertView.setTag(holder);
		} else {
			holder = ((ViewHolder) convertView.getTag());
		}
		// Every field and style below is rewritten on each call, because a recycled row still
		// shows the previous ticket's text, colours and backgrounds.
		TrainInfo trainInfo = tickets.get(position);
		String trainNum = trainInfo.getTrainNumber();
		int useTime = trainInfo.getUseTime();
		float seatPrice = trainInfo.getSeatPrice();
		String depTime = trainInfo.getFromTime();
		String arrTime = trainInfo.getToTime();
		String depName = trainInfo.getFromStation();
		String arrName = trainInfo.getToStation();
		String seatName = trainInfo.getSeatName();
		int seatYupiao = trainInfo.getSeatYupiao();
		holder.trainNumView.setText(TextFormatter.format(trainNum));
		holder.allTimeView.setText(DateUtil.formatDuration(useTime));
		holder.priceView.setText("¥" + TextFormatter.format(seatPrice));
		holder.depTimeView.setText(TextFormatter.format(depTime));
		holder.arrTimeView.setText(TextFormatter.format(arrTime));
		holder.depNameView.setText(TextFormatter.format(depName));
		holder.arrNameView.setText(TextFormatter.format(arrName));
		holder.seatNameView.setText(TextFormatter.format(seatName));
		setSaleStatus(holder.overCountView, seatYupiao, trainInfo.getCanWebBuy());
		holder.stationFlagView.setStationTypes(trainInfo.getFromStationType(), trainInfo.getToStationType());
		applyTextStyle(holder.depTimeView, holder.arrTimeView, holder.allTimeView, sortType);
		return convertView;
	}

	/**
	 * Caches the child views of one row so findViewById runs only when the row is first inflated.
	 */
	class ViewHolder {
		TextView trainNumView;
		TextView allTimeView;
		TextView priceView;
		TextView depTimeView;
		TextView arrTimeView;
		TextView depNameView;
		TextView arrNameView;
		TextView seatNameView;
		TextView overCountView;
		HRStationFlagView stationFlagView;
	}

	/**
	 * Three bands by count: zero or less shows the sold-out text on gray; 1 to 10 shows the only-N
	 * text on orange; anything higher shows the plain count in dark text on a transparent
	 * background. For example, 7 is filled into only_over_count, while 11 uses over_count. Each
	 * band sets text, colour and background, so no styling carries over on a recycled row.
	 */
	private void setRemainingSeats(TextView textView, int count) {
		if (count <= 0) {
			textView.setText(context.getString(R.string.sold_out));
			textView.setTextColor(0xFFFFFFFF);
			textView.setBackgroundResource(R.drawable.bg_gray_fill_padding);
		} else if (count > 0 && count <= 10) {
			textView.setText(String.format(
					context.getString(R.string.only_over_count), "" + count));
			textView.setTextColor(0xFFFFFFFF);
			textView.setBackgroundResource(R.drawable.bg_orange_fill_padding);
		} else {
			textView.setText(String.format(
					context.getString(R.string.over_count), "" + count));
			textView.setTextColor(0xFF3A3A3A);
			textView.setBackgroundColor(context.getResources()
					.getColor(android.R.color.transparent));
		}
	}
	
	/**
	 * Only a sale value of "Y" shows the seat count; "T" shows the stop-sale text and any other
	 * value shows the must-not-sale text, both on the same gray badge.
	 */
	private void setSaleStatus(TextView textView, int count, String sale){
		if(sale.equals("Y")){
			setRemainingSeats(textView, count);
		}else if(sale.equals("T")){
			textView.setText(context.getString(R.string.stop_sale));
			textView.setTextColor(0xFFFFFFFF);
			textView.setBackgroundResource(R.drawable.bg_gray_fill_padding);
		}else{
			textView.setText(context.getString(R.string.must_not_sale));
			textView.setTextColor(0xFFFFFFFF);
			textView.setBackgroundResource(R.drawable.bg_gray_fill_padding);
		}
	}

	/**
	 * Type 0 colours departure time blue at 20dip. Type 1 colours total duration blue at 20dip and
	 * keeps departure time at 20dip in dark text. Type 2 colours arrival time blue at 20dip and
	 * shrinks departure time to 14dip. The default leaves all three dark at 14dip. Every branch
	 * sets colour and size on all three views, so a recycled row keeps no styling from another
	 * type.
	 */
	private void applyTextStyle(TextView depTimeView, TextView arrTimeView, TextView allTimeView,
			int type) {
		switch (type) {
		case 0:
			depTimeView.setTextColor(0xFF4E7DA6);
			depTimeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
			arrTimeView.setTextColor(0xFF3A3A3A);
			arrTimeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
			allTimeView.setTextColor(0xFF5E5E5E);
			allTimeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
			break;
		case 1:
			depTimeView.setTextColor(0xFF3A3A3A);
			depTimeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
			arrTimeView.setTextColor(0xFF3A3A3A);
			arrTimeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
			allTimeView.setTextColor(0xFF4E7DA6);
			allTimeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
			break;
		case 2:
			depTimeView.setTextColor(0xFF3A3A3A);
			depTimeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
			arrTimeView.setTextColor(0xFF4E7DA6);
			arrTimeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
			allTimeView.setTextColor(0xFF5E5E5E);
			allTimeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
			break;
		default:
			depTimeView.setTextColor(0xFF3A3A3A);
			depTimeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
			arrTimeView.setTextColor(0xFF3A3A3A);
			arrTimeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
			allTimeView.setTextColor(0xFF3A3A3A);
			allTimeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
			break;
		}

	}

	/**
	 * Both values are replaced before notifyDataSetChanged, so the redrawn rows use the new list
	 * and the new style together.
	 */
	public void updateData(List<TrainInfo> tickets, int sortType) {
		this.tickets = tickets;
		this.sortType = sortType;
		notifyDataSetChanged();
	}

}
