/*
 * Paints a BitmapDrawable as a circle by filling a circle with a BitmapShader whose matrix scales
 * and centres the bitmap, then strokes a border ring around it. Any other drawable falls back to
 * ImageView's own drawing. The border width and colour come from the CircleImageView styleable and
 * default to 0 and white.
 */
package com.zenverio.hr.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.zenverio.hr.R;

/**
 * Round image: the drawable's bitmap is drawn centre-cropped into a circle with a border of
 * CircleImageView's border_width and border_color around it.
 */
public class HRCircleImageView extends ImageView {

	private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final int borderWidth;

	public HRCircleImageView(Context context) {
		this(context, null);
	}

	public HRCircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView);
		borderWidth = a.getDimensionPixelSize(R.styleable.CircleImageView_border_width, 0);
		borderPaint.setColor(a.getColor(R.styleable.CircleImageView_border_color, Color.WHITE));
		a.recycle();
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setStrokeWidth(borderWidth);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (!(getDrawable() instanceof BitmapDrawable)) {
			super.onDraw(canvas);
			return;
		}
		Bitmap bitmap = ((BitmapDrawable) getDrawable()).getBitmap();
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		// Taking borderWidth off the radius keeps the ring, stroked at radius + borderWidth/2,
		// inside the shorter side of the view.
		float radius = Math.min(cx, cy) - borderWidth;
		// The shorter bitmap side is scaled to the diameter and the longer side is cropped; e.g. a
		// 200x100 bitmap in a radius-50 circle scales by 1.0, and the translate centres it so that
		// 50 px hang over on each side.
		float scale = 2 * radius / Math.min(bitmap.getWidth(), bitmap.getHeight());
		Matrix matrix = new Matrix();
		matrix.setScale(scale, scale);
		matrix.postTranslate(cx - bitmap.getWidth() * scale / 2, cy - bitmap.getHeight() * scale / 2);
		BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		shader.setLocalMatrix(matrix);
		bitmapPaint.setShader(shader);
		canvas.drawCircle(cx, cy, radius, bitmapPaint);
		if (borderWidth > 0) {
			canvas.drawCircle(cx, cy, radius + borderWidth / 2f, borderPaint);
		}
	}
}
