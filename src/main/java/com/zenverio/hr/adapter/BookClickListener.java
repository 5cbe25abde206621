/*
 * Click handler for one seat row's book button: it passes its own seat to the adapter's
 * bookClickListener, read at click time, and does nothing when none is set.
 */
package com.zenverio.hr.adapter;

import android.view.View;

import com.zenverio.hr.model.PriceInfo;

class BookClickListener implements View.OnClickListener {
    final TrainSeatAdapter adapter;
    final PriceInfo seat;

    BookClickListener(TrainSeatAdapter adapter, PriceInfo seat) {
        this.adapter = adapter;
        this.seat = seat;
    }

    @Override
    public void onClick(View v) {
        if (adapter.bookClickListener != null)
            adapter.bookClickListener.onBookClick(seat);
    }
}
