package com.zenverio.hr.util2;

import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;

import java.io.File;

/**
 * Cache of the gif ads on the SD card.
 */
public class GifUtils {

	/**
	 * @return the gif cache folder (created if needed), or null when the SD card is not available
	 */
	public static String getGifCacheDir(Context context) {
		File dir = context.getExternalCacheDir();
		if (dir == null) {
			return null;
		}
		dir = new File(dir, "gif");
		dir.mkdirs();
		return dir.getPath();
	}

	public static String getFileName(String url) {
		return new Md5FileNameGenerator().generate(url) + ".gif";
	}

	public static File getCachedFilePath(Context context, String url) {
		return new File(getGifCacheDir(context), getFileName(url));
	}

	public static boolean isGifCached(Context context, String url) {
		return getCachedFilePath(context, url).exists();
	}
}
