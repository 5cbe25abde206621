/*
 * Timer for the launch screen's own delay: ticks only log, and at the end the activity's adType
 * decides what comes next. With no ad it goes to the main screen, and an image ad starts the ad
 * countdown. An H5 ad is shown and counted down only if its page loaded successfully.
 */
package com.zenverio.hr.activity;

import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;

import com.zenverio.hr.views.HRH5AdView;

/**
 * 启动页倒计时。
 * 结束后按广告类型分发。
 */
class SplashCountdown extends CountDownTimer {

    private final HRLaunchActivity activity;

    SplashCountdown(HRLaunchActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        Log.d("HRLaunchActivity", "LaunchTimer " + millisUntilFinished / 1000 + "秒");
    }

    @Override
    public void onFinish() {
        Log.d("HRLaunchActivity", "LaunchTimer finish");
        switch (activity.adType) {
            case NONE:
                activity.goToMain();
                break;
            case IMAGE:
                // 图片广告
                activity.startCountdown(activity.countdownSeconds);
                break;
            case H5:
                // H5 广告：检查加载状态，成功则显示，否则停止加载并跳过
                if (activity.h5AdView.getH5AdLoadStatus() == HRH5AdView.LoadStatus.SUCCESS) {
                    activity.h5AdView.setVisibility(View.VISIBLE);
                    activity.startCountdown(activity.countdownSeconds);
                } else {
                    // Any status other than SUCCESS stops the page load and skips the ad, so the
                    // user does not wait on an unfinished H5 page.
                    activity.h5AdView.stopLoading();
                    activity.goToMain();
                }
                break;
            default:
                // 兜底：未知类型直接跳过
                activity.goToMain();
                break;
        }
    }
}
