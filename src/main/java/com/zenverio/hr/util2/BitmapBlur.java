package com.zenverio.hr.util2;

import android.graphics.Bitmap;

/**
 * Box blur: each pixel becomes the mean of the (2 * radius + 1) pixels around it, first along the
 * rows, then along the columns (edges repeat the border pixel).
 */
public class BitmapBlur {

	public static Bitmap blur(Bitmap sentBitmap, int radius, boolean canReuseInBitmap) {
		Bitmap bitmap = canReuseInBitmap && sentBitmap.isMutable() ? sentBitmap
				: sentBitmap.copy(Bitmap.Config.ARGB_8888, true);
		if (radius < 1) {
			return bitmap;
		}
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		int[] pix = new int[w * h];
		bitmap.getPixels(pix, 0, w, 0, 0, w, h);
		blurLines(pix, w, h, 1, w, radius);
		blurLines(pix, h, w, w, 1, radius);
		bitmap.setPixels(pix, 0, w, 0, 0, w, h);
		return bitmap;
	}

	/** Blurs `lines` lines of `len` pixels; step is the distance of two pixels in a line, lineStep of two lines. */
	private static void blurLines(int[] pix, int len, int lines, int step, int lineStep, int radius) {
		int[] line = new int[len];
		int n = 2 * radius + 1;
		for (int l = 0; l < lines; l++) {
			int[] sum = new int[4];
			for (int i = 0; i < len; i++) {
				line[i] = pix[l * lineStep + i * step];
			}
			for (int k = -radius; k <= radius; k++) {
				add(sum, line[Math.min(Math.max(k, 0), len - 1)], 1);
			}
			for (int i = 0; i < len; i++) {
				pix[l * lineStep + i * step] = sum[3] / n << 24 | sum[2] / n << 16 | sum[1] / n << 8 | sum[0] / n;
				add(sum, line[Math.min(i + radius + 1, len - 1)], 1);
				add(sum, line[Math.max(i - radius, 0)], -1);
			}
		}
	}

	private static void add(int[] sum, int color, int sign) {
		for (int c = 0; c < 4; c++) {
			sum[c] += sign * (color >>> (8 * c) & 0xff);
		}
	}
}
