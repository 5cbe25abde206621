/*
 * Timer for how long the launch ad stays on screen: each tick only logs the seconds left, and when
 * time runs out it sends the launch activity on to the main screen through goToMain.
 */
package com.zenverio.hr.activity;

import android.os.CountDownTimer;
import android.util.Log;

/**
 * 广告展示倒计时。
 * 结束后自动跳转。
 */
class AdCountdown extends CountDownTimer {

    private final HRLaunchActivity activity;

    AdCountdown(HRLaunchActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates, so 2500 ms left logs as 2.
        Log.d("HRLaunchActivity", "AdShowTimer " + millisUntilFinished / 1000 + "秒");
    }

    @Override
    public void onFinish() {
        Log.d("HRLaunchActivity", "AdShowTimer finish");
        activity.goToMain();
    }
}
