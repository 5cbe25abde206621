/*
 * Draws a copy of the current section header over the top of the list. findPinnedSectionPosition
 * finds the header at or above the first visible row. showPinnedView builds and measures that
 * header from the adapter and works out how far the next header pushes it up. dispatchDraw paints
 * it after the children. The constructor installs PinnedSectionScrollListener, while
 * setOnScrollListener only stores the caller's listener in scrollListener.
 */
package com.zenverio.hr.views;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ListView that keeps the header of the current section pinned at its top; a following header
 * pushes it up. The adapter marks header view types through PinnedSectionListener.
 */
public class HRPinnedSectionListView extends ListView {

    OnScrollListener scrollListener;
    private final PinnedSectionDataObserver dataObserver = new PinnedSectionDataObserver(this);
    private View pinnedView;
    private int pinnedPosition = -1;
    private int pinnedOffset;

    public HRPinnedSectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This goes to super because the override below stores a listener without installing it.
        super.setOnScrollListener(new PinnedSectionScrollListener(this));
    }

    static boolean isItemViewTypePinned(ListAdapter adapter, int viewType) {
        return adapter instanceof PinnedSectionListener && ((PinnedSectionListener) adapter).isItemPinned(viewType);
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        scrollListener = l;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Moving the observer from the old adapter to the new one stops a replaced adapter from
        // still notifying this view, and the old pinned header is dropped before the switch.
        if (getAdapter() != null) {
            getAdapter().unregisterDataSetObserver(dataObserver);
        }
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
        }
        hidePinnedView();
        super.setAdapter(adapter);
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        super.onRestoreInstanceState(state);
        // Posted rather than run now, so the refresh happens on a later main-thread pass after the
        // restore.
        post(new PinnedSectionRefreshTask(this));
    }

    int findPinnedSectionPosition(int position) {
        ListAdapter adapter = getAdapter();
        // Walks back from position, clamped to the last item, to the nearest pinned view type; -1
        // means there is no header at or above it.
        for (int i = Math.min(position, adapter.getCount() - 1); i >= 0; i--) {
            if (isItemViewTypePinned(adapter, adapter.getItemViewType(i))) {
                return i;
            }
        }
        return -1;
    }

    void showPinnedView(int sectionPosition, int firstVisibleItem, int visibleItemCount) {
        ListAdapter adapter = getAdapter();
        if (pinnedView == null || pinnedPosition != sectionPosition) {
            // The previous pinnedView is passed as convertView so the adapter can reuse it; the
            // header is rebuilt only when the section changes.
            pinnedView = adapter.getView(sectionPosition, pinnedView, this);
            pinnedPosition = sectionPosition;
            int width = getWidth() - getPaddingLeft() - getPaddingRight();
            pinnedView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            pinnedView.layout(0, 0, pinnedView.getMeasuredWidth(), pinnedView.getMeasuredHeight());
        }
        // The next visible header, once it reaches the pinned one, pushes it up.
        pinnedOffset = 0;
        for (int i = 1; i < visibleItemCount && firstVisibleItem + i < adapter.getCount(); i++) {
            if (isItemViewTypePinned(adapter, adapter.getItemViewType(firstVisibleItem + i))) {
                int top = getChildAt(i).getTop() - getPaddingTop();
                // Example: with a pinned header 40 px tall and the next header's top at 25 px,
                // min(0, 25 - 40) = -15 draws the pinned header 15 px higher; a next header at 40
                // px or lower leaves it at 0.
                pinnedOffset = Math.min(0, top - pinnedView.getHeight());
                break;
            }
        }
        invalidate();
    }

    void hidePinnedView() {
        if (pinnedView != null) {
            pinnedView = null;
            pinnedPosition = -1;
            invalidate();
        }
    }

    void refreshPinnedSection() {
        hidePinnedView();
        ListAdapter adapter = getAdapter();
        if (adapter == null || adapter.getCount() == 0 || getChildCount() == 0) {
            return;
        }
        int first = getFirstVisiblePosition();
        int section = findPinnedSectionPosition(first);
        // No pinned copy is needed when the first visible row is itself the header and sits
        // exactly at the top padding.
        if (section > -1 && (section != first || getChildAt(0).getTop() != getPaddingTop())) {
            showPinnedView(section, first, getChildCount());
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (pinnedView != null) {
            canvas.save();
            canvas.translate(getPaddingLeft(), getPaddingTop() + pinnedOffset);
            drawChild(canvas, pinnedView, getDrawingTime());
            canvas.restore();
        }
    }

    public interface PinnedSectionListener {
        boolean isItemPinned(int viewType);
    }
}
