package com.zenverio.hr.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.zenverio.hr.R;
import com.zenverio.hr.model.ChannelConfig;

/**
 * Ad banner: the pages of a COMM channel in a VZCommAdView, or the first channel's page of an H5
 * channel in an HRH5AdView, shown once it has loaded.
 */
public class HRAdView extends FrameLayout {
	static final String TAG = "HRAdView";
	HRH5AdView h5AdView;
	private VZCommAdView commAdView;

	public HRAdView(Context context) {
		this(context, null);
	}

	public HRAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.view_ad, this, true);
		h5AdView = (HRH5AdView) findViewById(R.id.h5_ad_view);
		commAdView = (VZCommAdView) findViewById(R.id.comm_ad_view);
	}

	public void setAdData(ChannelConfig adData, int style) {
		if (adData.getChannelType() == ChannelConfig.ChannelType.H5) {
			commAdView.setVisibility(GONE);
			h5AdView.setVisibility(INVISIBLE);
			h5AdView.loadUrlWithListener(adData.getChannels().get(0).getUrl(), new HRAdH5Listener(this));
		} else {
			h5AdView.setVisibility(GONE);
			commAdView.setVisibility(VISIBLE);
			commAdView.setAdData(adData, style);
		}
	}

	public void stop() {
		commAdView.stop();
		h5AdView.stopLoading();
	}
}
