/*
 * Application entry point that publishes itself as a static singleton, then runs version-change
 * configuration, starts the local data init service and configures the shared ImageLoader, in that
 * order.
 */
package com.zenverio.hr.application;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.zenverio.hr.config.ConfigureUtil;
import com.zenverio.hr.service.HRLocalDataInitService;

public class HRApplication extends Application {

	/**
	 * Set first in onCreate, so getInstance returns null only before the application has been
	 * created.
	 */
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
		// The isInited check makes a repeated call do nothing. The config names disk files by MD5,
		// caps the disk cache at 50 MB and the LRU memory cache at 2 MB, keeps one size per image
		// in memory, and runs queued loads newest first (LIFO).
		if (!ImageLoader.getInstance().isInited()) {
			ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context).denyCacheImageMultipleSizesInMemory()
					.diskCacheFileNameGenerator(new Md5FileNameGenerator())
					.diskCacheSize(50 * 1024 * 1024)
					.memoryCache(new LruMemoryCache(2 * 1024 * 1024))
					.memoryCacheSize(2 * 1024 * 1024).tasksProcessingOrder(QueueProcessingType.LIFO).build();
			
			// Initialize ImageLoader with configuration.
			ImageLoader.getInstance().init(config);
		}
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
		Log.d("HRApplication", "onTerminate");
	}

}
