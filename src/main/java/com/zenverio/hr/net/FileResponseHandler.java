package com.zenverio.hr.net;

import a.a.a.a.e_2;

import com.a.a.a.k;

import java.io.File;

/**
 * Maps the base callbacks to onFailureFile, onSuccessFile and onProgress. These are empty by
 * default, so subclasses override only what they need.
 */
public class FileResponseHandler extends k {

    public FileResponseHandler(File file, boolean append) {
        super(file, append);
    }

    @Override
    public void a(int statusCode, e_2[] headers, Throwable error, File file) {
        onFailureFile(statusCode, error, file);
    }

    public void onFailureFile(int statusCode, Throwable error, File file) {

    }

    @Override
    public void a(int status, e_2[] headers, File file) {
        onSuccessFile(file);
    }

    public void onSuccessFile(File file) {

    }

    @Override
    public void a(long bytesWritten, long totalSize) {
        super.a(bytesWritten, totalSize);
        // Counts above Integer.MAX_VALUE (2,147,483,647) do not fit the int cast and wrap.
        onProgress((int) bytesWritten, (int) totalSize);
    }

    public void onProgress(int bytesWritten, int totalSize) {
    }
}
