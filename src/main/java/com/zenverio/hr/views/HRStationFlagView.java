/*
 * Stacks two white-on-colour labels vertically and sets each one from a station type code through
 * setStationTypes. setMark uses one index into both MARKS and COLORS, so the two tables stay
 * paired.
 */
package com.zenverio.hr.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Marks of the departure (top) and arrival (bottom) station: origin, pass or terminal.
 */
public class HRStationFlagView extends LinearLayout {

    /** Station types as the server sends them: 1 origin, 2 pass, 3 terminal. */
    private static final String MARKS = " 始过终";
    /**
     * Index 0 pairs the fallback colour with the blank mark; the other three colours follow the
     * order of MARKS.
     */
    private static final int[] COLORS = {0xFFAFAFAF, 0xFFFF7A00, 0xFF4E7DA6, 0xFF3CA03C};

    private final TextView fromView, toView;

    public HRStationFlagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        fromView = addMark(context);
        toView = addMark(context);
    }

    private TextView addMark(Context context) {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(0xFFFFFFFF);
        tv.setTextSize(11);
        tv.setPadding(4, 2, 4, 2);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, 4, 0, 4);
        addView(tv, lp);
        return tv;
    }

    public void setStationTypes(int fromType, int toType) {
        setMark(fromView, fromType);
        setMark(toView, toType);
    }

    private void setMark(TextView tv, int type) {
        // Any code outside 1..3, such as 0, a negative number or 4 and above, falls back to index
        // 0, so neither substring nor COLORS can go out of bounds.
        int i = type > 0 && type < MARKS.length() ? type : 0;
        tv.setText(MARKS.substring(i, i + 1));
        tv.setBackgroundColor(COLORS[i]);
    }
}
