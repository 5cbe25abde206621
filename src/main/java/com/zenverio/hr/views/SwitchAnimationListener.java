/*
 * Finishes a thumb animation on HRSwitchView by setting the thumb bounds to their final values,
 * then posting message 100 so SwitchHandler lays the thumb out and sets the background.
 */
package com.zenverio.hr.views;

import android.view.animation.Animation;

class SwitchAnimationListener implements Animation.AnimationListener{
	final HRSwitchView switchView;
	final int offset;

	SwitchAnimationListener(HRSwitchView view, int offset) {
	  switchView = view;
	  this.offset = offset;
	}
	
	@Override
	public void onAnimationStart(Animation animation) {
	}
	
	@Override
	public void onAnimationRepeat(Animation animation) {
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		// Moving left shifts by offset: left 60, offset 40, width 30 gives left 20, right 50.
		// Moving right pins the right edge at trackRight minus inset.
		if ( switchView.direction== 1) { // 向左
			switchView.thumbLeft = switchView.thumbLeft-offset;
			switchView.thumbRight = switchView. thumbLeft+ switchView. thumbView.getWidth();
		} else { // 向右
			switchView.thumbRight = switchView. trackRight- switchView.inset;
			switchView.thumbLeft = switchView.thumbRight - switchView. thumbView.getWidth();
		}
		// The message is delayed, so when the handler runs on this thread it reads isOn after the
		// flip below.
		switchView.handler.sendEmptyMessageDelayed(100, 5);

		if (switchView.notifyChange) {
			switchView.isOn = !switchView.isOn;
			if (switchView.changeListener != null) {
				switchView.changeListener.onHighSpeedChanged(switchView.isOn);
			}
		}
	}

}
