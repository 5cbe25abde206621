/*
 * Plays an animated GIF by decoding it into an android.graphics.Movie and redrawing it
 * continuously. setGifFile records the target size and decodes the file, and onMeasure sizes the
 * view to that target while computing the scale factors from the GIF's natural size. Each draw
 * picks the frame from the time elapsed since the first draw, scales the canvas, draws, and
 * schedules another draw. The loop runs only while the view is visible to the user; the visibility
 * and screen callbacks update that flag and restart the loop when it becomes visible again.
 */
package com.zenverio.hr.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.Build;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Title: HRGifView.java
 * Description: gif 播放
 */
public class HRGifView extends View {

    /**
     * Zero means playback has not started; the first draw records the current uptime here.
     */
    private long startTime;
    private Movie movie;
    /**
     * Offset into the animation, in milliseconds, always between 0 and one loop's duration.
     */
    private int frameTime = 0;
    private boolean isVisibleToUser = true;
    /**
     * Target display size in pixels, given to setGifFile. If only setMovie is called these stay 0
     * and the view measures 0×0.
     */
    private float gifWidth;
    private float gifHeight;
    private float scaleX;
    private float scaleY;

    public HRGifView(Context context) {
        this(context, null);
    }

    public HRGifView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Forces software rendering for this view, so frames are drawn through a software
            // canvas.
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    public void setMovie(Movie movie) {
        this.movie = movie;
        // Triggers a new measure pass, so the scale factors are recomputed for the new movie.
        requestLayout();
    }

    public void setGifFile(File file, float width, float height) {
        this.gifWidth = width;
        this.gifHeight = height;
        FileInputStream fileInputStream = null;
        if (null != file) {
            try {
                fileInputStream = new FileInputStream(file);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        // Decoding runs even when the file is null or could not be opened, in which case a null
        // stream is passed.
        Movie movie = Movie.decodeStream(fileInputStream);
        if (fileInputStream != null) {
            try {
                fileInputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        setMovie(movie);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0, height = 0;
        if (movie != null) {
            width = movie.width();
            height = movie.height();
            // Maps the natural size to the target. For example, a 100×50 GIF shown at 200×100
            // gives scaleX 2 and scaleY 2.
            scaleX = gifWidth / width;
            scaleY = gifHeight / height;
        }
        // The measure specs are ignored; the view is always exactly the size given to setGifFile.
        setMeasuredDimension((int) gifWidth, (int) gifHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        isVisibleToUser = getVisibility() == View.VISIBLE;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (movie != null) {
            updateFrameTime();
            drawFrame(canvas);
            // next frame
            invalidateIfVisible();
        }
    }

    private void invalidateIfVisible() {
        if (isVisibleToUser) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                // On API 16 and up, the redraw is synchronised with the next display frame.
                postInvalidateOnAnimation();
            } else {
                invalidate();
            }
        }
    }

    private void updateFrameTime() {
        long newTime = SystemClock.uptimeMillis();
        if (startTime == 0) {
            startTime = newTime;
        }
        // system default frame time
        int duration = movie.duration();
        if (duration == 0) {
            // Falls back to a 1000 ms loop so the modulo below never divides by zero.
            duration = 1000;
        }
        // Playback loops forever. For example, with startTime 5000, now 7300 and duration 1000,
        // the frame time is 2300 % 1000 = 300.
        frameTime = (int) ((newTime - startTime) % duration);
    }

    private void drawFrame(Canvas canvas) {
        movie.setTime(frameTime);
        canvas.save(Canvas.MATRIX_SAVE_FLAG);
        // The scale wraps only the movie draw, and restore() undoes it, so the view's later
        // drawing is not scaled.
        canvas.scale(this.scaleX, this.scaleY);
        movie.draw(canvas, 0, 0);
        canvas.restore();
    }

    @Override
    public void onScreenStateChanged(int screenState) {
        super.onScreenStateChanged(screenState);
        isVisibleToUser = screenState == View.SCREEN_STATE_ON;
        invalidateIfVisible();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        isVisibleToUser = visibility == View.VISIBLE;
        invalidateIfVisible();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        isVisibleToUser = visibility == View.VISIBLE;
        invalidateIfVisible();
    }
}
