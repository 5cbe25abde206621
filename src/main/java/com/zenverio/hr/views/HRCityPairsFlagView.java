/*
 * Draws a horizontal connector in a single colour: a hollow circle at each end, joined by a
 * straight line across the middle. The stroke width is fixed in dp when the paints are built.
 * onDraw derives every coordinate from the measured size, so the shape stretches to whatever width
 * and height onMeasure reports.
 */
package com.zenverio.hr.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.zenverio.hr.util2.DensityUtil;

/**
 * Title: HRCityPairsFlagView.java
 * Description: 城市配对专属UI
 */
public class HRCityPairsFlagView extends View {

    private Context context;
    /**
     * Copied from the measured size at the start of each draw; no other method reads them.
     */
    private float width;
    private float height;
    /**
     * Pixel width of the circle outlines and the joining line, converted from 1.2dp.
     */
    private float strokeWidth;

    private Paint strokePaint;
    private Paint fillPaint;

    public HRCityPairsFlagView(Context context) {
        this(context, null);
    }

    public HRCityPairsFlagView(Context context, AttributeSet attr) {
        super(context, attr);
        this.context = context;
        initPaints();
    }

    private void initPaints() {
        strokeWidth = DensityUtil.dpToPx(context, 1.2F);
        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        // Both paints share the same colour and width so that the line joins the circles
        // seamlessly.
        strokePaint.setColor(0xEECCCCCC);
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setStyle(Paint.Style.STROKE);

        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(0xEECCCCCC);
        // drawLine uses the stroke width whatever the style, so this width is what gives the
        // connecting line its thickness.
        fillPaint.setStrokeWidth(strokeWidth);
        fillPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        width = getMeasuredWidth();
        height = getMeasuredHeight();
        // The radius leaves half a stroke at the top and bottom so the outline stays inside the
        // height. For example, with height 40 and stroke 3 the radius is 18.5.
        float radius = (height - strokeWidth) / 2;
        // Each centre sits half a stroke plus one radius in from its edge. With the numbers above,
        // x1 is 20, so the left circle's outer edge lands exactly at 0.
        float x1 = strokeWidth / 2 + radius, x2 = width - strokeWidth / 2 - radius;
        // The line starts at the outer right edge of the left circle: 3 + 2 × 18.5 = 40, which
        // equals x1 + radius + stroke/2. It ends at the matching point on the right circle.
        float fillStart = strokeWidth + radius * 2;
        float fillEnd = width - strokeWidth - radius * 2;
        canvas.drawCircle(x1, height / 2, radius, strokePaint);
        canvas.drawLine(fillStart, height / 2, fillEnd, height / 2, fillPaint);
        canvas.drawCircle(x2, height / 2, radius, strokePaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        // AT_MOST and EXACTLY both take the offered size plus the padding. UNSPECIFIED matches no
        // case and leaves the width at 0, so nothing is drawn.
        switch (widthMode) {
            case MeasureSpec.AT_MOST:
                width = getPaddingLeft() + getPaddingRight() + widthSize;
                break;
            case MeasureSpec.EXACTLY:
                width = getPaddingLeft() + getPaddingRight() + widthSize;
                break;
        }

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        switch (heightMode) {
            case MeasureSpec.AT_MOST:
                height = getPaddingTop() + getPaddingBottom() + heightSize;
                break;
            case MeasureSpec.EXACTLY:
                height = getPaddingTop() + getPaddingBottom() + heightSize;
                break;
        }

        setMeasuredDimension(width, height);
    }
}
