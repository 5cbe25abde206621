/*
 * Runnable that clears the home activity's backPressedOnce flag when it runs, which ends the
 * exit-confirmation window the flag marks.
 */
package com.zenverio.hr.activity;

/**
 * 退出确认定时任务。
 * 到时后重置标记。
 */
class BackExitTask implements Runnable {

    private final HRHomeActivity activity;

    BackExitTask(HRHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.backPressedOnce = false;
    }
}
