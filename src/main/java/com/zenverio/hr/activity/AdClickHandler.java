/*
 * Click listener for the launch screen's ad image: a click opens the ad page with the media item's
 * link URL and then finishes the launch activity.
 */
package com.zenverio.hr.activity;

import android.view.View;

import com.zenverio.hr.model.MediaItem;

// ============================================================
// 事件监听器 - 广告点击事件
// ============================================================

/**
 * 广告图片点击事件。
 * 点击广告图片后跳转到广告详情页。
 */
class AdClickHandler implements View.OnClickListener {

    private final HRLaunchActivity activity;
    private final MediaItem mediaItem;

    AdClickHandler(HRLaunchActivity activity, MediaItem mediaItem) {
        this.activity = activity;
        this.mediaItem = mediaItem;
    }

    @Override
    public void onClick(View v) {
        HRLaunchAdActivity.start(activity, mediaItem.getLinkUrl());
        // Finishing after the start leaves the ad page on top, and the launch activity is not kept
        // beneath it.
        activity.finish();
    }
}
