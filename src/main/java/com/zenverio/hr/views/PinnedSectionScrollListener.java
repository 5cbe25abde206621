package com.zenverio.hr.views;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;

/**
 * Scroll listener installed by HRPinnedSectionListView. It forwards each event to the list's own
 * scrollListener first, then decides whether a pinned section header is shown.
 */
class PinnedSectionScrollListener implements AbsListView.OnScrollListener {
	final HRPinnedSectionListView listView;

	PinnedSectionScrollListener(HRPinnedSectionListView view) {
		listView = view;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState){
		if(listView.scrollListener != null) {
			listView.scrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount){

		if (listView.scrollListener != null) {
			listView.scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}

		ListAdapter adapter = listView.getAdapter();

		// With no adapter or no visible rows, firstVisibleItem has no valid row, so the pinned
		// view is left as it is.
		if (adapter == null || visibleItemCount == 0) return;	// nothing to do

		final boolean isFirstVisibleItemSection = HRPinnedSectionListView.isItemViewTypePinned(adapter, adapter.getItemViewType(firstVisibleItem));

		if(isFirstVisibleItemSection){
			// Child 0 is the row at firstVisibleItem, so its top shows whether the section row
			// sits flush with the top padding.
			View sectionView = listView.getChildAt(0);
			if(sectionView.getTop() == listView.getPaddingTop()){	// view sticks to the top, no need for pinned shadow
				listView.hidePinnedView();
			}else{	// section doesn't stick to the top, make sure we have a pinned shadow
				listView.showPinnedView(firstVisibleItem,firstVisibleItem, visibleItemCount);
			}

		} else{
			// Only positions above -1 count as a section; anything else hides the pinned view.
			int sectionPosition = listView.findPinnedSectionPosition(firstVisibleItem);
			if(sectionPosition > -1){	// we have a pinned section view, make sure it is shown
				listView.showPinnedView(sectionPosition,firstVisibleItem, visibleItemCount);
			}else{	// we don't have a sectioned row at this position, make sure there is no pinned shadow
				listView.hidePinnedView();
			}
		}

	}
}
