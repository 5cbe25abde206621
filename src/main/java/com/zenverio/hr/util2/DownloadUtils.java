package com.zenverio.hr.util2;

import android.content.Context;
import android.os.Handler;

import com.zenverio.hr.net.FileResponseHandler;
import com.zenverio.hr.net.HRHttpClient;

import java.io.File;

/**
 * Downloads a gif into GifUtils' cache and tells the handler: 0 already cached, 1 failed, 2 done.
 */
public class DownloadUtils {

	public static void download(Context context, String url, final Handler handler) {
		final File gif = GifUtils.getCachedFilePath(context, url);
		if (gif.exists()) {
			handler.sendEmptyMessage(0);
			return;
		}
		HRHttpClient.downloadAsync(url, null, null, new FileResponseHandler(new File(gif.getPath() + ".temp"), false) {
			@Override
			public void onSuccessFile(File temp) {
				handler.sendEmptyMessage(temp.renameTo(gif) ? 2 : 1);
			}

			@Override
			public void onFailureFile(int statusCode, Throwable error, File temp) {
				temp.delete();
				handler.sendEmptyMessage(1);
			}
		});
	}
}
