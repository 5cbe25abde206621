/*
 * Shows the owning HRAdView's h5AdView when its H5 ad finishes loading and hides it on failure;
 * starting a load changes nothing.
 */
package com.zenverio.hr.views;

import android.util.Log;
import android.view.View;

class HRAdH5Listener implements HRH5AdView.H5AdLoadListener {

    final HRAdView adView;

    HRAdH5Listener(HRAdView adView) {
        this.adView = adView;
    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public void onLoadFinished() {
        Log.d(HRAdView.TAG, "h5广告加载成功");
        adView.h5AdView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadFailed() {
        Log.d(HRAdView.TAG, "h5广告加载失败");
        // INVISIBLE, not GONE, so the view keeps its layout space.
        adView.h5AdView.setVisibility(View.INVISIBLE);
    }
}
