/*
 * Lists the stops of one train run in order, one row per StationStop, showing the station name and
 * the arrival, departure and stop times passed through TextFormatter. Row position decides how the
 * route is drawn: the first and last stops get an unstroked circle, and the last stop drops the
 * connecting line and shows a margin view instead. Stations whose name equals the journey's from
 * or to station are drawn in a highlight colour.
 */
package com.zenverio.hr.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenverio.hr.R;
import com.zenverio.hr.model.StationStop;
import com.zenverio.hr.model.TrainInfo;
import com.zenverio.hr.util2.TextFormatter;
import com.zenverio.hr.views.HRCircleView;

import java.util.ArrayList;

public class TrainStopAdapter extends BaseAdapter {

    private ArrayList<StationStop> stops;
    /**
     * Used only to compare station names against the journey's from and to stations.
     */
    private TrainInfo journey;
    private LayoutInflater inflater;

    public TrainStopAdapter(Context context, TrainInfo journey,
            ArrayList<StationStop> stops) {
        this.journey = journey;
        this.stops = stops;

        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return stops.size();
    }

    @Override
    public Object getItem(int position) {
        return stops.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        TrainStopViewHolder viewHolder;

        if (convertView == null) {
            viewHolder = new TrainStopViewHolder();

            convertView = inflater.inflate(R.layout.list_item_train_stop_over,
                    parent, false);

            viewHolder.stationNameView = (TextView) convertView
                    .findViewById(R.id.station_name);
            viewHolder.arrTimeView = (TextView) convertView
                    .findViewById(R.id.arr_time);
            viewHolder.startTimeView = (TextView) convertView
                    .findViewById(R.id.start_time);
            viewHolder.stepTimeView = (TextView) convertView
                    .findViewById(R.id.step_time);
            viewHolder.stationFlagView = (HRCircleView) convertView
                    .findViewById(R.id.start_end_flag);
            viewHolder.lineView = convertView.findViewById(R.id.line);
            viewHolder.marginView = convertView.findViewById(R.id.margin_view);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (TrainStopViewHolder) convertView.getTag();
        }

        StationStop ss = this.stops.get(position);

        viewHolder.stationNameView
                .setText(TextFormatter.format(ss.getStationName()));
        viewHolder.arrTimeView.setText(TextFormatter.format(ss
                .getArriveTime()));
        viewHolder.startTimeView.setText(TextFormatter.format(ss
                .getStartTime()));
        viewHolder.stepTimeView.setText(TextFormatter.format(ss
                .getStopTime()));

        // The two ends of the run are drawn differently from the middle stops; with a single stop,
        // position 0 is also the last, so it gets no stroke.
        if (position == 0 || position == stops.size() - 1) {
            viewHolder.stationFlagView.setStroke(false);
        } else {
            viewHolder.stationFlagView.setStroke(true);
        }

        // The line under a stop leads to the next one, so the last stop hides it and shows the
        // margin view in its place.
        if (position == stops.size() - 1) {
            viewHolder.lineView.setVisibility(View.GONE);
            viewHolder.marginView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.lineView.setVisibility(View.VISIBLE);
            viewHolder.marginView.setVisibility(View.GONE);
        }

        // Matching is exact string equality on names, so a name differing in any character from
        // the journey's stations is not highlighted. Both branches set a colour, so a recycled row
        // never keeps a stale highlight.
        if (journey.getFromStation().equals(ss.getStationName())
                || journey.getToStation().equals(ss.getStationName())) {
            viewHolder.stationNameView.setTextColor(0xffeef26d);
        } else {
            // Colours are full-alpha ARGB ints; every stop outside the journey's from and to
            // stations is opaque white.
            viewHolder.stationNameView.setTextColor(0xffffffff);
        }

        return convertView;
    }

    class TrainStopViewHolder {
        TextView stationNameView;
        TextView arrTimeView;
        TextView startTimeView;
        TextView stepTimeView;
        HRCircleView stationFlagView;
        View lineView;
        View marginView;
    }

}
