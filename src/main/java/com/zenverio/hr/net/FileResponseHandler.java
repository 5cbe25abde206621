/*
 * Adapts the file download handler's callbacks into simpler hooks without headers: failure,
 * success and progress are forwarded to empty methods that subclasses override.
 */
package com.zenverio.hr.net;

import cz.msebera.android.httpclient.Header;

import com.loopj.android.http.FileAsyncHttpResponseHandler;

import java.io.File;

public class FileResponseHandler extends FileAsyncHttpResponseHandler {

    public FileResponseHandler(File file, boolean append) {
        super(file, append);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable error, File file) {
        onFailureFile(statusCode, error, file);
    }

    public void onFailureFile(int statusCode, Throwable error, File file) {

    }

    @Override
    public void onSuccess(int status, Header[] headers, File file) {
        onSuccessFile(file);
    }

    public void onSuccessFile(File file) {

    }

    @Override
    public void onProgress(long bytesWritten, long totalSize) {
        super.onProgress(bytesWritten, totalSize);
        // The int casts make this call resolve to the int overload below rather than recursing;
        // byte counts above Integer.MAX_VALUE arrive wrapped by the narrowing.
        onProgress((int) bytesWritten, (int) totalSize);
    }

    public void onProgress(int bytesWritten, int totalSize) {
    }
}
