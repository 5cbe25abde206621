/*
 * Lets the user drag or tap the switch thumb. A press records its start point and bounds, and each
 * move shifts the thumb by the finger's change in x. The thumb is clamped inside the track, and
 * the background changes once the thumb's centre passes half the track. On release, a short tap
 * toggles the switch, while a drag or a cancel snaps it to an edge.
 */
package com.zenverio.hr.views;

import android.view.MotionEvent;
import android.view.View;

import com.zenverio.hr.R;

class SwitchTouchListener implements View.OnTouchListener{
	final HRSwitchView switchView;
	int lastX;

	SwitchTouchListener(HRSwitchView view) {
	  switchView = view;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			// The distance is measured from the last event, not from the press, so each move adds
			// only its own change.
			int dx = (int) event.getRawX() - lastX;
			switchView.thumbLeft = v.getLeft() + dx;
			switchView.thumbRight = v.getRight() + dx;
			// Clamps to inset from either track edge while keeping the width: trackLeft 0, inset
			// 4, width 40, computed left -10 gives left 4, right 44.
			if (switchView.thumbLeft <= switchView.trackLeft + switchView.inset) {
				switchView.thumbLeft = switchView.trackLeft + switchView.inset;
				switchView.thumbRight = switchView.thumbLeft + v.getWidth();
			}
			if (switchView.thumbRight >= switchView.trackRight - switchView.inset) {
				switchView.thumbRight = switchView.trackRight - switchView.inset;
				switchView.thumbLeft = switchView.thumbRight - v.getWidth();
			}
			v.layout(switchView.thumbLeft, switchView.thumbTop, switchView.thumbRight, switchView.thumbBottom);
			
			// Updated after layout so the next move measures from here.
			lastX = (int) event.getRawX();

			float thumbLen = (float)((switchView.thumbRight-switchView.thumbLeft)/2.0);
			float trackLen = (float)((switchView.trackRight-switchView.trackLeft)/2.0);
			// Example: track 0 to 100 and thumb 35 to 75 give centre 55, which is above 50, so the
			// on background is shown.
			if(thumbLen+switchView.thumbLeft>trackLen){
				switchView.backgroundView.setBackgroundResource(R.drawable.bg_switch_on);
			}else{
				switchView.backgroundView.setBackgroundResource(R.drawable.bg_switch_off);
			}
			
			break;
		case MotionEvent.ACTION_DOWN:
			// 按下时记录当前坐标
			switchView.downX = event.getRawX();
			lastX = (int) event.getRawX();
			switchView.thumbLeft = v.getLeft();
			switchView.thumbTop = v.getTop();
			switchView.thumbRight = v.getRight();
			switchView.thumbBottom = v.getBottom();
			
			break;
		case MotionEvent.ACTION_UP:
			// 抬起时赋值
			switchView.upX = event.getRawX();
			// Movement under 5 pixels counts as a tap, which flips the state instead of snapping.
			if (Math.abs(switchView.downX - switchView.upX) < 5) {
				switchView.setChecked(!switchView.isOn);
			} else {
				switchView.snapToEdge();
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			switchView.snapToEdge();
			break;
		}
		// Consuming every event, including the press, keeps the move and up events coming to this
		// listener.
		return true;
	}
}
