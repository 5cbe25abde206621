package com.zenverio.hr.activity.fragment;

import android.view.View;

import com.zenverio.hr.adapter.HRCityPairsHistoryAdapter;

/**
 * Reacts to the adapter's empty state by hiding the history block when there are no routes.
 */
class HistoryEmptyStateListener implements HRCityPairsHistoryAdapter.OnEmptyStateListener {
    final HRTrainTicketFragment fragment;

    HistoryEmptyStateListener(HRTrainTicketFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onEmptyStateChanged(boolean empty) {
        int viewVisibility = (empty) ? View.GONE : View.VISIBLE;
        fragment.historyLayout.setVisibility(viewVisibility);
    }
}
