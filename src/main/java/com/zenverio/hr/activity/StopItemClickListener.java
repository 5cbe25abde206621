/*
 * Item click listener for the stop-over list: tapping any row closes the stop-over screen,
 * whichever position was tapped.
 */
package com.zenverio.hr.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * 经停站项点击事件。
 */
class StopItemClickListener implements AdapterView.OnItemClickListener {

    private final HRTrainStopOverActivity activity;

    StopItemClickListener(HRTrainStopOverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.finish();
    }
}
