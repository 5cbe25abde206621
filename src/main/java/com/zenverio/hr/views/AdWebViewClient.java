/*
 * Tracks an H5 ad page load for HRH5AdView by writing its loadStatus and loadFailed fields and
 * calling its optional loadListener. onReceivedError only raises loadFailed. onPageFinished reads
 * that flag to choose between SUCCESS with onLoadFinished and FAIL with onLoadFailed, then clears
 * it.
 */
package com.zenverio.hr.views;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class AdWebViewClient extends WebViewClient {

    final HRH5AdView adView;

    AdWebViewClient(HRH5AdView adView) {
        this.adView = adView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Log.d("HRH5AdView", "广告webview:" + url);
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // Cleared at each start so an error from an earlier load does not mark this one as failed.
        adView.loadFailed = false;
        Log.d("HRH5AdView", "onPageStarted:" + url);
        adView.loadStatus = HRH5AdView.LoadStatus.START;
        if (adView.loadListener != null) {
            adView.loadListener.onLoadStart();
        }
        // START holds only while onLoadStart runs; after that the view reports LOADING until
        // onPageFinished.
        adView.loadStatus = HRH5AdView.LoadStatus.LOADING;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        Log.d("HRH5AdView", "onPageFinished:" + url);
        // loadFailed 在加载出错时被置为 true
        if (!adView.loadFailed) {
            adView.loadStatus = HRH5AdView.LoadStatus.SUCCESS;
            if (adView.loadListener != null) {
                adView.loadListener.onLoadFinished();
            }
        } else {
            adView.loadStatus = HRH5AdView.LoadStatus.FAIL;
            if (adView.loadListener != null) {
                adView.loadListener.onLoadFailed();
            }
        }
        // Reset so the next load begins unflagged.
        adView.loadFailed = false;
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler,
            SslError error) {
        // Cancelling refuses the certificate error and stops the load.
        handler.cancel();
    }

    @Override
    public void onReceivedError(WebView view, int errorCode,
            String description, String failingUrl) {
        adView.loadFailed = true;
    }
}
