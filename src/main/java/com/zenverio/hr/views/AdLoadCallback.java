/*
 * Receives the ad request made by SlidingMenuView and fills its ad view with the returned channel
 * config.
 */
package com.zenverio.hr.views;

import android.view.View;

import com.zenverio.hr.model.ChannelConfig;
import com.zenverio.hr.util2.AdRequest;

class AdLoadCallback implements AdRequest.AdRequestCallback {
	final SlidingMenuView personCenterView;

	AdLoadCallback(SlidingMenuView view) {
	  personCenterView = view;
	}
	
	@Override
	public void onSuccess(Object model) {
		ChannelConfig channel = (ChannelConfig) model;
		// A null config, a null channel type, or a null or empty channel list all leave the ad
		// view hidden, as loadAd set it.
		if(channel == null || channel.getChannelType() == null 
				|| channel.getChannels() == null || channel.getChannels().size() <= 0){
			return;
		}
		
		personCenterView.adView.setVisibility(View.VISIBLE);
		// Shows the view before filling it with position 15, the same value loadAd requested.
		personCenterView.adView.setAdData(channel, 15);
	}
	@Override
	public void onFailure() {
	}
	
	@Override
	public void onComplete() {
	}
}
