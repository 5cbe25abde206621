/*
 * Hosts the city list layout and switches between the result view and the no-result text. The
 * nested SideBarView draws its section keys in equal slots down its height. It turns a touch
 * position into one of those keys and passes the key to the OnLetterSelectListener set through
 * setOnLetterSelectListener.
 */
package com.zenverio.hr.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.zenverio.hr.R;

/**
 * City picker body: the pinned-section list with its side letter bar, or the no-result text.
 */
public class HRCityBaseView extends FrameLayout {

    private View dataView;
    private View noResultView;
    private HRPinnedSectionListView listView;
    private SideBarView sideBarView;

    public HRCityBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_city_base_view, this);
        dataView = findViewById(R.id.have_data_view);
        noResultView = findViewById(R.id.now_not_search_result);
        listView = (HRPinnedSectionListView) findViewById(R.id.city_list_view);
        sideBarView = (SideBarView) findViewById(R.id.city_index_view);
    }

    public HRPinnedSectionListView getListView() {
        return listView;
    }

    public SideBarView getSideBarView() {
        return sideBarView;
    }

    public void setSideBarVisible(int visibility) {
        sideBarView.setVisibility(visibility);
    }

    public void setHaveResult(boolean haveResult) {
        // Exactly one of the two views is VISIBLE after each call.
        dataView.setVisibility(haveResult ? VISIBLE : GONE);
        noResultView.setVisibility(haveResult ? GONE : VISIBLE);
    }

    public void setOnLetterSelectListener(OnLetterSelectListener l) {
        // Stored on the side bar itself; passing null stops the callbacks.
        sideBarView.letterListener = l;
    }

    public interface OnLetterSelectListener {
        void scrollToSection(String currentSection);
    }

    /**
     * Side letter bar: "*" recent (only with history), "&" hot, then A-Z; a touched entry is reported
     * by its section key.
     */
    public static class SideBarView extends View {
        private static final String LETTERS = "&ABCDEFGHIJKLMNOPQRSTUVWXYZ";
        private String keys = LETTERS;
        private int touched = -1;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        OnLetterSelectListener letterListener;

        public SideBarView(Context context, AttributeSet attrs) {
            super(context, attrs);
            paint.setColor(getResources().getColor(R.color.list_index_color));
            paint.setTextSize(getResources().getDimension(R.dimen.text_size_super_small));
            paint.setTextAlign(Paint.Align.CENTER);
        }

        public void setHaveHistory(boolean haveHistory) {
            // Drawing and touch handling both read keys, so the extra '*' slot changes the slot
            // height and the touch mapping together.
            keys = haveHistory ? "*" + LETTERS : LETTERS;
            invalidate();
        }

        private String label(char key) {
            // '*' and '&' are drawn with labels from resources and letters as themselves, while
            // the listener still receives the raw key character.
            return key == '*' ? getResources().getString(R.string.city_history2)
                    : key == '&' ? getResources().getString(R.string.city_hot2) : String.valueOf(key);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // Each key gets an equal share of the height; subtracting half of ascent plus descent
            // centres the text vertically in its slot.
            float slot = getHeight() / (float) keys.length();
            for (int i = 0; i < keys.length(); i++) {
                canvas.drawText(label(keys.charAt(i)), getWidth() / 2f, slot * i + slot / 2 - (paint.ascent() + paint.descent()) / 2, paint);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            int action = event.getAction();
            // Lifting or cancelling resets touched, so the next press reports a key even if it is
            // the same one, and it clears the pressed highlight.
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                touched = -1;
                setBackgroundColor(getResources().getColor(R.color.transparent));
                return true;
            }
            // Example: with 27 keys on a 540 px bar, y = 100 gives (int)(100 / 540 * 27) = 5,
            // which is 'E'. The clamp maps drags above or below the bar to the first or last key.
            int index = Math.max(0, Math.min(keys.length() - 1, (int) (event.getY() / getHeight() * keys.length())));
            // Reporting only when the index changes keeps a drag from calling scrollToSection
            // again for the same key.
            if (index != touched) {
                touched = index;
                setBackgroundColor(getResources().getColor(R.color.city_item_pressed_color));
                if (letterListener != null) {
                    letterListener.scrollToSection(String.valueOf(keys.charAt(index)));
                }
            }
            return true;
        }
    }
}
