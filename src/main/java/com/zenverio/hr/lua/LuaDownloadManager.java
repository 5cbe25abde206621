package com.zenverio.hr.lua;

import android.util.Log;

import com.zenverio.hr.command.CommandMeta;
import com.zenverio.hr.net.FileResponseHandler;
import com.zenverio.hr.net.HRHttpClient;
import com.zenverio.hr.util.ZipUtil;

import java.io.File;
import java.io.IOException;

/**
 * Downloads the script package beside the script folder and unpacks it into the folder only once it
 * has fully arrived, so a failed download leaves the old scripts.
 */
public class LuaDownloadManager {

    private static final LuaDownloadManager instance = new LuaDownloadManager();

    public static LuaDownloadManager getInstance() {
        return instance;
    }

    public void download(final String dir, CommandMeta meta, final LuaCallbacks.LuaCallback callback) {
        File zip = new File(new File(dir).getParentFile(), meta.getKey() + ".zip");
        HRHttpClient.downloadAsync(meta.getValue(), null, null, new FileResponseHandler(zip, false) {
            @Override
            public void onSuccessFile(File file) {
                try {
                    ZipUtil.unzip(file, dir);
                } catch (IOException e) {
                    Log.e("LuaDownloadManager", "unzip failed", e);
                    callback.onError(0, e);
                    return;
                }
                callback.onSuccess();
            }

            @Override
            public void onFailureFile(int statusCode, Throwable error, File file) {
                Log.e("LuaDownloadManager", "download failed: " + statusCode, error);
                callback.onError(statusCode, error);
            }
        });
    }
}
