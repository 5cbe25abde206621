/*
 * Handles the response to the version check. parseResponse turns the body's data object into a
 * CityDetail. onSuccessParsed saves it, sets newFlag and shows either an update dialog or an
 * "already newest" dialog. onFailureText prints the error and reports it through ErrorHandler.
 * onFinish clears the view's request handle and hides the loading dialog.
 */
package com.zenverio.hr.views;

import android.text.TextUtils;
import android.view.View;

import com.zenverio.hr.R;
import com.zenverio.hr.config.ConfigureUtil;
import com.zenverio.hr.config.dialog.CommDialog;
import com.zenverio.hr.config.dialog.LoadingDialog;
import com.zenverio.hr.config.dialog.UpdateDialog;
import com.zenverio.hr.api.error.ErrorHandler;
import com.zenverio.hr.net.HRHttpResponseHandler;
import com.zenverio.hr.model.CityDetail;
import com.zenverio.hr.util2.AppUpdateHelper;

import org.json.JSONException;
import org.json.JSONObject;

class UpdateCheckCallback extends HRHttpResponseHandler {
	final SlidingMenuView personCenterView;

	UpdateCheckCallback(SlidingMenuView view) {
	  personCenterView = view;
	}

	@Override
	public void onFailureText(int statusCode, Throwable error, String content) {
		error.printStackTrace();
		ErrorHandler.showError(personCenterView.context, statusCode, error);
	}
	
	@Override
	protected Object parseResponse(String rawJsonData) throws JSONException {
		CityDetail cityDetail = null;
		// An empty body yields null, which onSuccessParsed ignores without showing any dialog.
		if (!TextUtils.isEmpty(rawJsonData)) {
			cityDetail = new CityDetail();
			JSONObject responseJSON = new JSONObject(rawJsonData);
			// A missing data object or a missing field makes the JSON getters throw JSONException,
			// which this method passes on.
			JSONObject dataJSON = responseJSON.getJSONObject("data");
			cityDetail.setReleaseNotes(dataJSON.getString("releaseNotes"));
			cityDetail.setMustUpdate(dataJSON.getInt("mustUpdate"));
			cityDetail.setDownloadUrl(dataJSON.getString("downloadUrl"));
			cityDetail.setVersionName(dataJSON.getString("version"));
			cityDetail.setVersionCode(dataJSON.getInt("versionCode"));
		}
		
		return cityDetail;
	}
	
	@Override
	public void onSuccessParsed(int statusCode, Object parsedResponse){
		final CityDetail updateInfo = (CityDetail) parsedResponse;
		// The update info is saved before isUpdateAvailable is called.
		if(updateInfo != null){
			
			// 保存最新升级的信息
			ConfigureUtil.getInstance().saveUpdateInfo(personCenterView.context, updateInfo);
			
			if(AppUpdateHelper.isUpdateAvailable(personCenterView.context)){
				personCenterView.newFlag.setVisibility(View.VISIBLE);
				
				// Only a mustUpdate of 1 sets mustCancel.
				boolean mustCancel = updateInfo.getMustUpdate() == 1;
				// The title fills the version name into update_find_new; the listener keeps
				// updateInfo for the download or the cancel time.
				new UpdateDialog(personCenterView.context,mustCancel,true).showDialog(
						String.format(personCenterView.context.getString(R.string.update_find_new),updateInfo.getVersionName()),
						updateInfo.getReleaseNotes(),personCenterView.context.getString(R.string.update_now),
						personCenterView.context.getString(R.string.cancel), new UpdateDialogListener(this, updateInfo));
				
			}else{
				personCenterView.newFlag.setVisibility(View.GONE);
				// 已是最新版本，不需要升级
				new CommDialog(personCenterView.context).showConfirm(personCenterView.context.getString(R.string.update_current_is_new), personCenterView.context.getString(R.string.i_know), new NoUpdateDialogListener(this));
			}
		}
	}

	@Override
	public void onFinish() {
		super.onFinish();
		// Clearing the handle stops a later dialog cancel from acting on a finished request.
		personCenterView.updateRequest = null;
		LoadingDialog.hideLoading();
	}
}
