/*
 * Listener for the app update dialog on the home screen: confirming starts a PathUtil built from
 * the activity and the city detail, and cancelling records the current time as the cancel time
 * through AppUpdateHelper.
 */
package com.zenverio.hr.activity;

import com.zenverio.hr.config.dialog.UpdateDialog;
import com.zenverio.hr.model.CityDetail;
import com.zenverio.hr.util2.AppUpdateHelper;
import com.zenverio.hr.util2.PathUtil;

/**
 * 更新对话框监听器。
 * 处理"确认升级"和"取消更新"的回调。
 */
class UpdateDialogListener implements UpdateDialog.UpdateListener {

    private final HRHomeActivity activity;
    private final CityDetail cityDetail;

    UpdateDialogListener(HRHomeActivity activity, CityDetail cityDetail) {
        this.activity = activity;
        this.cityDetail = cityDetail;
    }

    @Override
    public void onConfirm() {
        PathUtil pathUtil = new PathUtil(activity, cityDetail);
        pathUtil.start();
    }

    @Override
    public void onCancel() {
        // 保存取消时间
        AppUpdateHelper.saveCancelTime(activity, System.currentTimeMillis());
    }
}
