package com.zenverio.hr.service;

import android.widget.Toast;

import com.zenverio.hr.R;
import com.zenverio.hr.net.FileResponseHandler;
import com.zenverio.hr.util2.FileUtil;
import com.zenverio.hr.util2.PathUtil;

import java.io.File;

/**
 * Writes the apk into the temp file (appending after resumeOffset when resuming) and shows the
 * progress in the notification and the saved download state. At the end the temp file becomes the
 * apk and its install starts; a failure is told and the temp file kept for the next resume.
 */
class ApkDownloadHandler extends FileResponseHandler {
	final HRUpdateAppService service;

	ApkDownloadHandler(HRUpdateAppService service, File file, boolean append) {
		super(file, append);
		this.service = service;
	}

	@Override
	public void onProgress(int bytesWritten, int totalSize) {
		long total = service.resumeOffset + totalSize;
		int progress = (int) ((service.resumeOffset + bytesWritten) * 100 / total);
		if (progress == service.downloadProgress && total == service.totalSize) {
			return;
		}
		service.downloadProgress = progress;
		service.totalSize = total;
		service.notificationViews.setTextViewText(R.id.tv_progress, progress + "%");
		service.notificationViews.setProgressBar(R.id.progressbar, 100, progress, false);
		service.notificationViews.setTextViewText(R.id.size_progress, FileUtil.formatFileSize(total));
		service.notificationManager.notify(1000, service.notification);

		HRUpdateAppService.DownloadState state = new HRUpdateAppService.DownloadState();
		state.setKey(service.updateInfo.getDownloadUrl());
		state.setTotalSize(total);
		state.setProgress(progress);
		service.saveDownloadState(service, state);
	}

	@Override
	public void onSuccessFile(File file) {
		finish();
		if (service.renameTempFile()) {
			new PathUtil(service, service.updateInfo).start();
		}
	}

	@Override
	public void onFailureFile(int statusCode, Throwable error, File file) {
		finish();
		Toast.makeText(service, service.getString(R.string.download_error_redown_again), Toast.LENGTH_SHORT).show();
	}

	private void finish() {
		service.downloadTask = null;
		service.notificationManager.cancel(1000);
		service.stopSelf();
	}
}
