package com.zenverio.hr.views;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.zenverio.hr.util2.GifUtils;

import java.io.File;

/**
 * Gets gif download results for one url and hands the local file to the HRGifView tagged with that
 * url in the pager. width and height pass straight to setGifFile.
 */
class AdGifHandler extends Handler {
	final VZCommAdView adView;
	final String url;
	final float width;
	final float height;

	AdGifHandler(VZCommAdView view, String url, float width, float height) {
		this.adView = view;
		this.url    = url;
		this.width  = width;
		this.height = height;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// Cases 0 (file found locally on a later check) and 2 (download done) both load the same
		// local file. Case 1 only logs.
		case 0: {
			Log.d("VZCommAdView", "再次检查本地有了" + GifUtils.getFileName(url));
			File f = GifUtils.getCachedFilePath(adView.context, url);
			((HRGifView) adView.viewPager.findViewWithTag(url)).setGifFile(f,width,height);

			break;
		}
		case 1: {
			Log.d("VZCommAdView", "下载失败了_" + GifUtils.getFileName(url));
			break;
		}

		case 2: {
			Log.d("VZCommAdView", "下载成功了_" + GifUtils.getFileName(url));
			File f = GifUtils.getCachedFilePath(adView.context, url);
			((HRGifView) adView.viewPager.findViewWithTag(url)).setGifFile(f,width,height);
			break;
		}
		}
	}
}
