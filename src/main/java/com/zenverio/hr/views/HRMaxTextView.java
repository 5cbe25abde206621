/*
 * Displays text trimmed to at most five characters, adding an ellipsis when it is longer, and
 * measures the width of its current text in pixels.
 */
package com.zenverio.hr.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Title: HRMaxTextView.java
 * Description:  最多显示5个字符
 */
public class HRMaxTextView extends TextView {

    /**
     * 最多显示多少个字符 5个字；
     */
    private  int maxLength = 5;

    public HRMaxTextView(Context context) {
        super(context);
    }

    public HRMaxTextView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    public void setMaxText(String text) {
        String showText = text;
        // For example, "ABCDEFG" is shown as "ABCDE…" and "ABCDE" is shown unchanged. Null and
        // empty text are passed straight to setText.
        if (!TextUtils.isEmpty(text) && text.length() > maxLength) {
            showText = text.substring(0, maxLength) + "…";
        }
        setText(showText);
    }

    public float getTextWidth(){
        // Measures the text currently set, including any added ellipsis, with this view's paint.
        return getPaint().measureText(getText().toString());
    }
}
