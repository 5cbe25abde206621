/*
 * Inflates the city picker header, shows its back button and sets the title from the direction. It
 * registers itself as the search view's listener and relays each text change to the
 * OnConditionChangeListener.
 */
package com.zenverio.hr.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenverio.hr.R;

/**
 * City picker head: title bar for the direction and the search box.
 */
public class HRCityHeadView extends LinearLayout implements HRCitySearchEditView.SearchConditionChangeListener {

    private TextView titleView;
    private OnConditionChangeListener conditionListener;

    public HRCityHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_city_head, this);
        findViewById(R.id.title_back).setVisibility(VISIBLE);
        titleView = (TextView) findViewById(R.id.title_text);
        ((HRCitySearchEditView) findViewById(R.id.search_view)).setOnSearchConditionChangeListener(this);
    }

    public void setReturnFlag(CityHeadDirection direction) {
        // Any direction other than ARR, including null, gets the departure title.
        titleView.setText(direction == CityHeadDirection.ARR ? R.string.city_arr_title : R.string.city_dep_title);
    }

    public void setOnConditionChangeListener(OnConditionChangeListener l) {
        conditionListener = l;
    }

    @Override
    public void onConditionChanged(CharSequence s) {
        // Changes that arrive before a listener is set are dropped, not queued.
        if (conditionListener != null) {
            conditionListener.onSearchChanged(s);
        }
    }

    public enum CityHeadDirection {
        DEP, ARR
    }

    public interface OnConditionChangeListener {
        void onSearchChanged(CharSequence s);
    }
}
