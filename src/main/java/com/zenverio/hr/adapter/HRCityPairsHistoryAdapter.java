/*
 * Shows saved departure and arrival city pairs from a Cursor, one row per record. getItem rebuilds
 * a RoutePair from the depCityName and arrCityName columns at a position, and bindView uses it to
 * fill the row's two text views. Before handing a new cursor to CursorAdapter, swapCursor tells an
 * optional OnEmptyStateListener whether that cursor has any rows.
 */
package com.zenverio.hr.adapter;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenverio.hr.R;
import com.zenverio.hr.model.CityEntry;
import com.zenverio.hr.model.RoutePair;

public class HRCityPairsHistoryAdapter extends CursorAdapter {

    /**
     * Only the four-argument constructor sets it; with the three-argument constructor it stays
     * null and no empty-state calls are made.
     */
    public OnEmptyStateListener listener;

    public HRCityPairsHistoryAdapter(Context context, Cursor cursor, int flags, OnEmptyStateListener listener) {

        this(context, cursor, flags);

        this.listener = listener;
    }

    public HRCityPairsHistoryAdapter(Context context, Cursor c, int flags) {
        super(context, c, flags);
    }

    @Override
    public Object getItem(int position) {
        // Moves the shared cursor, so the caller's cursor position changes; a fresh RoutePair and
        // fresh CityEntry objects are built on every call.
        Cursor cursor = getCursor();

        cursor.moveToPosition(position);

        RoutePair pair = new RoutePair();
        CityEntry city = new CityEntry();
        city.setCityName(cursor.getString(cursor
                .getColumnIndex("depCityName")));
        pair.setOrigin(city);

        city = new CityEntry();
        city.setCityName(cursor.getString(cursor
                .getColumnIndex("arrCityName")));
        pair.setDestination(city);

        return pair;
    }

    @Override
    public Cursor swapCursor(Cursor newCursor) {

        // Empty means a null cursor or one with zero rows; the listener is told before the swap,
        // even when the new cursor is the current one.
        boolean isEmpty = (newCursor == null)
                || (newCursor != null && newCursor.getCount() == 0);
        if (listener != null) {
            listener.onEmptyStateChanged(isEmpty);
        }

        return super.swapCursor(newCursor);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {

        LayoutInflater inflater = LayoutInflater.from(context);
        CityPairsHistoryViewHolder viewHolder = new CityPairsHistoryViewHolder();

        View view = inflater.inflate(R.layout.list_item_city_pairs_history,
                parent, false);
        viewHolder.depCity = (TextView) view
                .findViewById(R.id.item_dep_city_name);
        viewHolder.arrCity = (TextView) view
                .findViewById(R.id.item_arr_city_name);

        view.setTag(viewHolder);
        return view;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {

        // Passing the cursor's own position makes getItem's moveToPosition land on the row already
        // being bound.
        RoutePair routePair = (RoutePair) getItem(cursor.getPosition());
        CityPairsHistoryViewHolder viewHolder = (CityPairsHistoryViewHolder) view
                .getTag();
        viewHolder.depCity.setText(routePair.getOrigin().getCityName());
        viewHolder.arrCity.setText(routePair.getDestination().getCityName());
    }

    class CityPairsHistoryViewHolder {
        TextView depCity;
        TextView arrCity;
    }

    public interface OnEmptyStateListener {
        void onEmptyStateChanged(boolean isEmpty);
    }
}
