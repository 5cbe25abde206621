package com.zenverio.hr.views;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import com.zenverio.hr.R;
import com.zenverio.hr.util2.DensityUtil;

/**
 * The high-speed switch: a thumb in a track, on at the right. A tap on the thumb or a drag slides
 * it to an edge; SwitchAnimationListener flips isOn at the end and reports the change.
 */
public class HRSwitchView extends FrameLayout {

    View thumbView;
    View backgroundView;
    int thumbLeft, thumbTop, thumbRight, thumbBottom;
    int trackLeft, trackRight;
    int inset;
    float downX, upX;
    boolean isOn;
    /** 1 slides the thumb left, any other value right. */
    int direction;
    /** Set when the running slide changes isOn at its end. */
    boolean notifyChange;
    Handler handler = new SwitchHandler(this);
    HighSpeedCheckListener changeListener;

    public HRSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_switch, this);
        backgroundView = this;
        setBackgroundResource(R.drawable.bg_switch_off);
        thumbView = findViewById(R.id.iv_switch_cursor);
        thumbView.setOnTouchListener(new SwitchTouchListener(this));
        inset = DensityUtil.dpToPx(context, 2);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        trackLeft = 0;
        trackRight = right - left;
        thumbTop = thumbView.getTop();
        thumbBottom = thumbView.getBottom();
        thumbLeft = isOn ? trackRight - inset - thumbView.getWidth() : trackLeft + inset;
        thumbRight = thumbLeft + thumbView.getWidth();
        thumbView.layout(thumbLeft, thumbTop, thumbRight, thumbBottom);
    }

    public void setOnCheckedChangeListener(HighSpeedCheckListener listener) {
        changeListener = listener;
    }

    public void setChecked(boolean checked) {
        if (checked == isOn) {
            return;
        }
        if (trackRight == 0) {
            // Not laid out yet: onLayout places the thumb.
            isOn = checked;
            backgroundView.setBackgroundResource(checked ? R.drawable.bg_switch_on : R.drawable.bg_switch_off);
        } else {
            slide(checked ? 2 : 1, true);
        }
    }

    /** After a drag: slides to the side the thumb centre is on. */
    void snapToEdge() {
        boolean right = thumbView.getLeft() + thumbView.getWidth() / 2 > (trackRight - trackLeft) / 2;
        slide(right ? 2 : 1, right != isOn);
    }

    private void slide(int dir, boolean notify) {
        direction = dir;
        notifyChange = notify;
        thumbLeft = thumbView.getLeft();
        thumbRight = thumbView.getRight();
        int offset = dir == 1 ? thumbLeft - trackLeft - inset : trackRight - inset - thumbRight;
        TranslateAnimation animation = new TranslateAnimation(0, dir == 1 ? -offset : offset, 0, 0);
        animation.setDuration(200);
        animation.setAnimationListener(new SwitchAnimationListener(this, offset));
        thumbView.startAnimation(animation);
    }

    public interface HighSpeedCheckListener {
        void onHighSpeedChanged(boolean checked);
    }
}
