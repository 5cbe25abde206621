/*
 * Refreshes the list view's pinned section on both change and invalidation, so the pinned header
 * follows the adapter's new data.
 */
package com.zenverio.hr.views;

import android.database.DataSetObserver;

class PinnedSectionDataObserver extends DataSetObserver {
	final HRPinnedSectionListView listView;

	PinnedSectionDataObserver(HRPinnedSectionListView view) {
	  listView = view;
	}
	
	@Override
	public void onChanged() {
		listView.refreshPinnedSection();
	}

	@Override
	public void onInvalidated() {
		listView.refreshPinnedSection();
	}
}
