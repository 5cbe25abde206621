package com.zenverio.hr.config;

import android.graphics.Bitmap;

import com.c.a.b.a.d;
import com.c.a.b.c.b_2;
import com.c.a.b.c_2;
import com.zenverio.hr.R;

public class AppConfig {
	public static String baseUrl = "";
	public static String luaDownloadUrl = "http://static.example/assets/lua/luascript/UMETRIPREG.zip";

	static {

		if (AppInfo.isDebuggable()) {
			baseUrl = "http://api-test.example";
		} else {
			baseUrl = "http://api.example";
		}
	}

	public static final class ImageOptions {

		public static final c_2 options = new c_2.a_2().a(R.drawable.empty_img_onloading)
				.c(null).a(false)
				.b(true).a(Bitmap.Config.RGB_565)
				.a(d.NONE).a(new b_2(300, true, true, true))
				.a();
	}
}
