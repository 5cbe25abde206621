package com.jeremyfeinstein.slidingmenu.lib;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Stand-in for the SlidingMenu library (not served by Maven Central), with only the members the
 * home screen calls. It wraps the activity's content and keeps the menu behind it; showMenu slides
 * the content aside (to the left in mode RIGHT = 1, else to the right) until only the behind offset
 * of it shows. The menu is darkened by the fade degree while closed and edged by the shadow. Back
 * or a tap on the content closes the menu; a drag on the content opens it unless touch mode above
 * is NONE (2), from the edge only in MARGIN (0).
 */
public class SlidingMenu extends FrameLayout {

    private View content;
    private View menu;
    private int mode;
    private int touchModeAbove;
    private int shadowWidth;
    private Drawable shadow;
    private int behindOffset;
    private float fadeDegree;
    private boolean showing;
    private boolean downOnContent;
    private float downX;

    public SlidingMenu(Context context) {
        super(context);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setTouchModeAbove(int touchModeAbove) {
        this.touchModeAbove = touchModeAbove;
    }

    public void setShadowWidthRes(int resId) {
        shadowWidth = getResources().getDimensionPixelSize(resId);
    }

    public void setShadowDrawable(int resId) {
        shadow = getResources().getDrawable(resId);
    }

    public void setBehindOffsetRes(int resId) {
        behindOffset = getResources().getDimensionPixelSize(resId);
    }

    public void setFadeDegree(float fadeDegree) {
        this.fadeDegree = fadeDegree;
    }

    /** slideStyle 0 wraps the whole window, 1 only the content view. */
    public void attachToActivity(Activity activity, int slideStyle) {
        ViewGroup parent = slideStyle == 0 ? (ViewGroup) activity.getWindow().getDecorView()
                : (ViewGroup) activity.findViewById(android.R.id.content);
        content = parent.getChildAt(0);
        parent.removeView(content);
        TypedArray a = activity.getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowBackground});
        content.setBackgroundResource(a.getResourceId(0, 0));
        a.recycle();
        addView(content);
        parent.addView(this, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setMenu(View view) {
        menu = view;
        menu.setVisibility(INVISIBLE);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        if (mode == 1) {
            params.leftMargin = behindOffset;
        } else {
            params.rightMargin = behindOffset;
        }
        addView(menu, 0, params);
    }

    public void showMenu(boolean animate) {
        showing = true;
        menu.setVisibility(VISIBLE);
        setFocusableInTouchMode(true);
        requestFocus();
        slide(mode == 1 ? -menu.getWidth() : menu.getWidth(), animate);
    }

    private void showContent() {
        showing = false;
        slide(0, true);
    }

    private void slide(float to, boolean animate) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(content, "translationX", to).setDuration(animate ? 250 : 0);
        animator.addUpdateListener(a -> {
            invalidate();
            if (!showing && a.getAnimatedFraction() == 1f) {
                menu.setVisibility(INVISIBLE);
            }
        });
        animator.start();
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        boolean more = super.drawChild(canvas, child, drawingTime);
        if (child == menu) {
            float open = Math.abs(content.getTranslationX()) / menu.getWidth();
            canvas.save();
            canvas.clipRect(menu.getLeft(), menu.getTop(), menu.getRight(), menu.getBottom());
            canvas.drawColor(Color.argb((int) (fadeDegree * (1 - open) * 255), 0, 0, 0));
            canvas.restore();
            if (shadow != null) {
                int edge = (int) content.getTranslationX() + (mode == 1 ? content.getRight() : content.getLeft() - shadowWidth);
                shadow.setBounds(edge, 0, edge + shadowWidth, getHeight());
                shadow.draw(canvas);
            }
        }
        return more;
    }

    private boolean drags(MotionEvent event) {
        return !showing && touchModeAbove != 2
                && (touchModeAbove == 1 || (mode == 1 ? downX > getWidth() - behindOffset : downX < behindOffset))
                && (event.getX() - downX) * (mode == 1 ? -1 : 1) > ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            float x = downX - content.getTranslationX();
            downOnContent = x >= content.getLeft() && x < content.getRight();
            return showing && downOnContent;
        }
        return drags(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (showing && downOnContent) {
                showContent();
            } else if (drags(event)) {
                showMenu(true);
            }
        }
        return true;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (showing && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                showContent();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
