/*
 * Turns each child of the inflated layout into a tab. A click selects the tapped child and reports
 * its position in this layout to TrainTabChangeListener as the tab index.
 */
package com.zenverio.hr.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.zenverio.hr.R;

/**
 * Sort tabs of the train list: 0 departure time, 1 price, 2 duration.
 */
public class HRTrainListBottomView extends LinearLayout implements View.OnClickListener {

    private TrainTabChangeListener tabChangeListener;

    public HRTrainListBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_train_list_bottom, this);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks come only from the direct children registered in the constructor, so indexOfChild
        // gives their tab position.
        setChecked(indexOfChild(v));
    }

    /**
     * Marks tab i as chosen and reports it.
     */
    public void setChecked(int tab) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == tab);
        }
        // Reports even when the tab was already selected, and for calls from code as well as
        // clicks.
        if (tabChangeListener != null) tabChangeListener.onTabChanged(tab);
    }

    public void setOnTrainListTabChangedListener(TrainTabChangeListener l) {
        this.tabChangeListener = l;
    }

    public interface TrainTabChangeListener {
        void onTabChanged(int tabSelect);
    }
}
