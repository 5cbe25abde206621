/*
 * Applies the stored thumb bounds of HRSwitchView on the handler's thread; message 100 lays out
 * the thumb, and all other message codes are ignored.
 */
package com.zenverio.hr.views;

import android.os.Handler;
import android.os.Message;

import com.zenverio.hr.R;

class SwitchHandler  extends Handler{
	final HRSwitchView switchView;
	SwitchHandler(HRSwitchView view) {
		  switchView = view;
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 100:
				switchView.thumbView.layout(switchView.thumbLeft, switchView.thumbTop, switchView.thumbRight, switchView.thumbBottom);
				// The background follows isOn, so it shows the state as it is when the message is
				// handled.
				if (switchView.isOn) {
					switchView.backgroundView.setBackgroundResource(R.drawable.bg_switch_on);
				} else {
					switchView.backgroundView.setBackgroundResource(R.drawable.bg_switch_off);
				}
				break;

			default:
				break;
			}
		}
	}
