/*
 * Runnable that refreshes the list's pinned section when run, so the refresh can be posted.
 */
package com.zenverio.hr.views;

class PinnedSectionRefreshTask implements Runnable {
	final HRPinnedSectionListView listView;

	PinnedSectionRefreshTask(HRPinnedSectionListView view) {
		listView = view;
	}

	@Override
	public void run() {
		listView.refreshPinnedSection();
	}
}
