package com.zenverio.hr.application;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.c.a.a.a.b.c;
import com.c.a.a.b.a.b_2;
import com.c.a.b.a.g;
import com.c.a.b.d_2;
import com.c.a.b.e_2;
import com.zenverio.hr.config.ConfigureUtil;
import com.zenverio.hr.service.HRLocalDataInitService;

/**
 * instance is null until onCreate runs, so getInstance must not be used before then.
 */
public class HRApplication extends Application {

	private static HRApplication instance;

	public static HRApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		Log.d("HRApplication", "onCreate");
		ConfigureUtil.getInstance().initOnVersionChange(this);
		
		// Start LocalDataService
		HRLocalDataInitService.startInitService(this);
		// 初始化ImageLoader
		initImageLoader(this);
	}

	/**
	 *  初始化ImageLoader
	 * @param context	上下文环境
	 */
	private void initImageLoader(Context context) {
		// The config is built and applied only while this check is false, so repeated calls
		// configure once. The sizes come to 52,428,800 and 2,097,152.
		if (!d_2.a().b()) {
			e_2 config = new e_2.a_2(context).a()
					.a(new c())
					.b(50 * 1024 * 1024)
					.a(new b_2(2 * 1024 * 1024))
					.a(2 * 1024 * 1024).a(g.LIFO).b();
			
			// Initialize ImageLoader with configuration.
			d_2.a().a(config);
		}
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
		Log.d("HRApplication", "onTerminate");
	}

}
