/*
 * Opens the linked page when an ad page is tapped.
 */
package com.zenverio.hr.views;

import android.view.View;

import com.zenverio.hr.activity.HRH5Activity;
import com.zenverio.hr.model.AdItem;

class AdPagerClickListener implements View.OnClickListener{
	final VZCommAdView.AdPagerAdapter adapter;
	final int position;

	/**
	 * Each page gets its own listener, fixed to that page's position.
	 */
	AdPagerClickListener(VZCommAdView.AdPagerAdapter adapter, int position) {
		this.adapter  = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// The item is read from adList at click time, not when the listener is created.
		AdItem item = adapter.adView.adList.get(position);
		HRH5Activity.start(adapter.adView.context, item.getUrl());
	}
}
