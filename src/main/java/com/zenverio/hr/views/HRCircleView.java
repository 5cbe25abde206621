/*
 * Draws one circle centred in the view, filled or outlined as setStroke chooses. The full stroke
 * width is taken off the radius, so the 3 px outline, which is centred on the radius, stays inside
 * the bounds.
 */
package com.zenverio.hr.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Dot of the stop list: hollow (stroke) for stops on the way, filled for the two ends.
 */
public class HRCircleView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean stroke;

    public HRCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xffeef26d);
        paint.setStrokeWidth(3);
    }

    public void setStroke(boolean stroke) {
        this.stroke = stroke;
        // Paint starts as FILL, so the dot is filled until this is called with true.
        paint.setStyle(stroke ? Paint.Style.STROKE : Paint.Style.FILL);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = Math.min(getWidth(), getHeight()) / 2f - paint.getStrokeWidth();
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r, paint);
    }
}
