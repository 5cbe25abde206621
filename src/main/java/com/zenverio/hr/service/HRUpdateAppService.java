/*
 * Downloads an app-update APK with resume support and shows progress in an ongoing notification. A
 * start command carrying an "updateVersionInfo" CityDetail, while no download is running, measures
 * the existing temp file to get a resume offset. It then reloads the saved total size and progress
 * from SharedPreferences keyed by the download URL, posts the notification and starts the
 * download, sending a Range header when resuming. ApkDownloadHandler writes into the temp file,
 * and renameTempFile turns the finished file into the final APK name.
 */
package com.zenverio.hr.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.zenverio.hr.R;
import com.zenverio.hr.model.CityDetail;
import com.zenverio.hr.net.HRHttpClient;
import com.zenverio.hr.util2.FileUtil;
import com.zenverio.hr.util2.PathUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * apk 更新下载服务
 */
@SuppressWarnings("deprecation")
public class HRUpdateAppService extends Service {

	/**
	 * apk更新的服务执行过程需要传入的参数，CityDetail表示包含了当前最新的apk版本号
	 */
	CityDetail updateInfo;
	/**
	 * Bytes already in the temp file; 0 means the download starts from the first byte.
	 */
	long resumeOffset;
	int reservedIntA;
	long reservedLongA;
	long reservedLongB;
	String reservedString;
	/**
	 * Non-null while a download is running; onStartCommand uses it to refuse a second download.
	 */
	RequestHandle downloadTask;
	NotificationManager notificationManager;
	public Notification notification;
	public RemoteViews notificationViews;
	/**
	 * Percentage from 0 to 100, as used by the notification progress bar.
	 */
	int downloadProgress;// 当前下载任务的进度
	long totalSize;// 当前单个下载任务的apk总大小
    private boolean resuming = false;

	int reservedIntB = 0;

	@Override
	public void onCreate() {
	    super.onCreate();

        Log.d("HRUpdateAppService","HRUpdateAppService onCreate");
		notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);

		if (downloadTask != null) {
			downloadTask.cancel(true);
		}
		downloadTask = null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		if (intent != null) {
			// A start while downloading only shows a toast, and the new intent's update info is
			// ignored.
			if (downloadTask != null) {// 当前已经在下载中……
			    Log.d("HRUpdateAppService","当前已经在下载中……");
                Toast.makeText(this,getString(R.string.downloading),Toast.LENGTH_SHORT).show();
			} else {

				updateInfo = intent.getParcelableExtra("updateVersionInfo");

				if (updateInfo != null) {

                    // Must run before loadDownloadState, because a missing temp file clears all
                    // saved state here, so a fresh download shows no stale size or progress.
                    resumeOffset = tempFileLength();

                    //从前一次没有下载完成，再接着从上一次的断点处继续下载
                    DownloadState downloadState = loadDownloadState(this, updateInfo.getDownloadUrl());
					this.totalSize = downloadState.getTotalSize();
					this.downloadProgress = downloadState.getProgress();

                    Log.d("HRUpdateAppService","-->获取历史数据");
                    Log.d("HRUpdateAppService","-->临时文件断点="+resumeOffset);
                    Log.d("HRUpdateAppService","-->临时APK的总大小（字节）="+totalSize);
                    Log.d("HRUpdateAppService","-->临时文件下载的进度（0-100）="+downloadProgress);

					//显示操作通知栏的view
					showDownloadNotification();
					// Read only after showDownloadNotification, which creates notification and its
					// contentView.
					notificationViews = notification.contentView;
					notificationViews.setTextViewText(R.id.tv_progress, downloadProgress + "%");
					notificationViews.setProgressBar(R.id.progressbar, 100,downloadProgress, false);

					// 断点之前是否已经获得了总的文件大小，有个前提就是如果用户在前面没有杀进程的情况
					String fileSizeValue = "0B";
					// A total size of 0 means none was saved, so the notification shows "0B".
					if (totalSize > 0) {
						fileSizeValue = FileUtil.formatFileSize(totalSize);
					}
					notificationViews.setTextViewText(R.id.size_progress, fileSizeValue);
					// Posting again with id 1000 replaces the notification from
					// showDownloadNotification instead of adding a second one.
					notificationManager.notify(1000, notification);

					startDownload();
				} else {
					Toast.makeText(this,getString(R.string.download_error_redown_again),Toast.LENGTH_SHORT).show();
				}

			}
		}
		// Not sticky: if the process is killed, the service is not restarted, and the next
		// explicit start resumes from the temp file.
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	private void startDownload() {

		RequestParams requestParams = new RequestParams();
		Map<String, String> headParams = null;

		if (resumeOffset > 0) {
		    Log.d("HRUpdateAppService", "-->断点大于0，准备断点续传");
			headParams = new HashMap<String, String>();
            resuming = true;
            // Example: a temp file of 1048576 bytes gives "Range: bytes=1048576-", which asks for
            // everything from that byte to the end.
            headParams.put("Range", "bytes=" + resumeOffset + "-");
		} else {
            Log.d("HRUpdateAppService", "-->没有断点从头开始下载");
            resuming = false;
        }

        // The same directory + tempFileName path is used by tempFileLength and renameTempFile, so
        // all three refer to one file.
        File tempFile = new File(PathUtil.getDownloadDir(this) + tempFileName(updateInfo));

		// getDownloadUrl is both the first argument to downloadAsync and the key under which download
		// state is saved.
		downloadTask = HRHttpClient.downloadAsync(
		        updateInfo.getDownloadUrl(),
                requestParams,
                headParams,
                new ApkDownloadHandler(this, tempFile,resuming));
	}

	/**
	 * 获取本地最新apk的临时文件大小，如果不存在返回0，表示需要重新下载
	 * @return
	 */
	private long tempFileLength() {

        long tempSize = 0;

		//如果本地还没有的情况就是没有临时文件，当然也只能从头开始
        if (tempFileExists(PathUtil.getDownloadDir(this), updateInfo)) {
            Log.d("HRUpdateAppService", "SD卡存在最新apk的临时文件,开始计算临时文件大小");
            File file = new File(PathUtil.getDownloadDir(this) + tempFileName(updateInfo));
            try {
                // File.length returns 0 for a file that has disappeared since the existence check.
                tempSize = file.length();
            } catch (Exception e) {
                e.printStackTrace();
                Log.d("HRUpdateAppService", "获取最新apk的临时文件大小失败");
            }

        }else{
            //清楚版本更新的信息
            Log.d("HRUpdateAppService", "最新apk的临时文件不存在");
            // clear() removes every key in "app_update_param_name", not just the entries for this
            // URL.
            clearDownloadState(this);
        }

		return tempSize;
	}

	/**
	 * 判断临时文件是否存在
	 * @param filePath
	 * @param cityDetail
	 * @return
	 */
	private boolean tempFileExists(String filePath, CityDetail cityDetail) {
		// Existence is checked for the current version's temp name only, so a temp file from
		// another version is not seen.
		return FileUtil.fileExists(filePath + tempFileName(cityDetail));
	}

	/**
	 * 版本更新过程中的临时文件
	 * @param cityDetail
	 * @return
	 */
	private String tempFileName(CityDetail cityDetail) {
		// A versionName of "3.2" gives "hightrail3.2.temp". A new versionName finds no temp file, so the
		// download starts over.
		return "hightrail" + cityDetail.getVersionName() + ".temp";
	}

	/**
	 * A null state writes nothing; commit writes synchronously before returning.
	 */
	void saveDownloadState(Context context, DownloadState downloadState){

		SharedPreferences sp = context.getSharedPreferences("app_update_param_name", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		if(downloadState != null){
			// For a key "k" this stores "k" under "k", plus "k_total_size" and "k_down_progress",
			// which loadDownloadState reads back with the same key.
			editor.putString(downloadState.getKey(), downloadState.getKey());
			editor.putLong(downloadState.getKey() + "_total_size", downloadState.getTotalSize());
			editor.putInt(downloadState.getKey() + "_down_progress", downloadState.getProgress());
			editor.commit();
		}
	}

	private void clearDownloadState(Context context){

		SharedPreferences sp = context.getSharedPreferences("app_update_param_name", Context.MODE_PRIVATE);
		sp.edit().clear().commit();
	}

	private DownloadState loadDownloadState(Context context, String key){

		DownloadState downloadState = new DownloadState();

		SharedPreferences sp = context.getSharedPreferences("app_update_param_name", Context.MODE_PRIVATE);
		// Missing entries give an empty key, size 0 and progress 0, the same values as a fresh
		// start.
		String onLoadKey = sp.getString(key, "");
		long onLoadTotalSize = sp.getLong(key + "_total_size", 0);
		int onLoadProgress = sp.getInt(key + "_down_progress", 0);

		downloadState.setKey(onLoadKey);
		downloadState.setTotalSize(onLoadTotalSize);
		downloadState.setProgress(onLoadProgress);
		return downloadState;
	}

	/**
	 * 状态信息操作
	 */
	private void showDownloadNotification() {
		String tickerText = getString(R.string.download_apk_start);
		long when = System.currentTimeMillis();
		this.notification = new Notification(R.mipmap.ic_launcher,
				tickerText, when);
		// An ongoing-event notification stays in place until the app cancels it.
		this.notification.flags = Notification.FLAG_ONGOING_EVENT;

		RemoteViews notificationView = new RemoteViews(getPackageName(),
				R.layout.view_app_update_notif);

		notificationView.setTextViewText(R.id.name,
				getString(R.string.download_apk_ing) + updateInfo.getVersionName());

		this.notification.contentView = notificationView;

		PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
				new Intent(), PendingIntent.FLAG_UPDATE_CURRENT);

		this.notification.contentIntent = pendingIntent;
		this.notificationManager.notify(1000, this.notification);
	}

    /**
     * 下载完成后，将临时文件重命名为最终的apk文件
     * @return
     */
    public boolean renameTempFile(){

        File file = new File(PathUtil.getDownloadDir(this)
                + tempFileName(updateInfo));

        File desFile = new File(PathUtil.getDownloadDir(this)
                + PathUtil.getApkFileName(updateInfo));

        if (!file.exists()) {
            return false;
        }
        // 目标文件已存在则直接返回
        if (desFile.exists()) {
            return true;
        }
        // renameTo returns false when the move fails; when the destination already exists the
        // method returns true earlier and leaves the temp file in place.
        return file.renameTo(desFile);
    }

	/**
	 * Holds the saved download state: the URL key, the total size in bytes and the percentage
	 * progress.
	 */
	public static class DownloadState implements Parcelable{

		private String key;
		private long totalSize;
		private int progress;

		public int getProgress() {
			return progress;
		}

		public void setProgress(int progress) {
			this.progress = progress;
		}

		public long getTotalSize() {
			return totalSize;
		}

		public void setTotalSize(long totalSize) {
			this.totalSize = totalSize;
		}

		public String getKey() {
			return key;
		}

		public void setKey(String key) {
			this.key = key;
		}

		/**
		 * CREATOR must read the fields in the same order that writeToParcel writes them: key,
		 * totalSize, progress.
		 */
		public static final Creator<DownloadState> CREATOR = new DownloadStateCreator();

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(key);
			dest.writeLong(totalSize);
			dest.writeInt(progress);
		}
	}


}
