/*
 * Receives the image loader's progress events for a VZCommAdView image. Each of the four callbacks
 * has an empty body, so starting, failing, finishing or cancelling a load triggers no further
 * action from this listener.
 */
package com.zenverio.hr.views;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * The ad view is kept so later code can reach it from the callbacks.
 */
class AdImageLoadListener implements ImageLoadingListener {
	final VZCommAdView adView;

	AdImageLoadListener(VZCommAdView view) {
		this.adView = view;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {

	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
	}

}
