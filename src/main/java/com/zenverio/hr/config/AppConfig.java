/*
 * Holds app-wide constants: the API base address chosen once at class load from the debuggable
 * flag, a script bundle download address, and one shared set of image-loader display options.
 */
package com.zenverio.hr.config;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenverio.hr.R;

public class AppConfig {
	public static String baseUrl = "";
	public static String luaDownloadUrl = "https://static.example/assets/lua/luascript/UMETRIPREG.zip";

	static {

		// Runs once when the class loads; AppInfo.isDebuggable returns false while no application
		// instance exists, so loading this class that early selects the production address.
		if (AppInfo.isDebuggable()) {
			baseUrl = "https://api-test.example";
		} else {
			baseUrl = "https://api.example";
		}
	}

	public static final class ImageOptions {

		/**
		 * RGB_565 stores two bytes per pixel instead of four, and the 300 ms fade applies to
		 * images from network, disk and memory alike.
		 */
		public static final DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.empty_img_onloading)
				.showImageOnFail(null).resetViewBeforeLoading(false)
				.cacheInMemory(true).bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.NONE).displayer(new FadeInBitmapDisplayer(300, true, true, true))
				.build();
	}
}
