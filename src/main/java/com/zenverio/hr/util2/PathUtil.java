package com.zenverio.hr.util2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.zenverio.hr.model.CityDetail;
import com.zenverio.hr.service.HRUpdateAppService;

import java.io.File;

/**
 * Where the update apk is kept; start() installs an apk already downloaded or starts its download.
 */
public class PathUtil {

	private final Context context;
	private final CityDetail updateInfo;

	public PathUtil(Context context, CityDetail updateInfo) {
		this.context = context;
		this.updateInfo = updateInfo;
	}

	public static String getDownloadDir(Context context) {
		File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
		if (dir == null) {
			dir = new File(context.getFilesDir(), "download");
		}
		dir.mkdirs();
		return dir.getPath() + File.separator;
	}

	public static String getApkFileName(CityDetail updateInfo) {
		return "hightrail" + updateInfo.getVersionName() + ".apk";
	}

	public void start() {
		File apk = new File(getDownloadDir(context) + getApkFileName(updateInfo));
		if (apk.exists()) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		} else {
			Intent intent = new Intent(context, HRUpdateAppService.class);
			intent.putExtra("updateVersionInfo", updateInfo);
			context.startService(intent);
		}
	}
}
