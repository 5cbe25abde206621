/*
 * Embeds a WebView that shows an HTML advert, with JavaScript, DOM storage and database storage
 * enabled. Page events go to an AdWebViewClient built with this view, and a JsInterface object is
 * exposed to page scripts under the name "android" so a page can ask to open a URL. Callers load a
 * page either directly or together with an H5AdLoadListener, and can stop loading or blank the
 * page. Load status is available through getH5AdLoadStatus.
 */
package com.zenverio.hr.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.zenverio.hr.R;

/**
 * Title: HRH5AdView.java
 * Description:  h5广告
 */
public class HRH5AdView extends LinearLayout{
	private WebView webView;
    /**
     * Package-visible, so other classes in this package can read it; null until one of the setters
     * or loadUrlWithListener assigns it.
     */
    H5AdLoadListener loadListener;
    public enum LoadStatus {
    	/**无状态*/
        NONE,
        /**开始*/
        START,
        /**加载中*/
        LOADING,
        /**加载成功*/
        SUCCESS,
        /**加载失败*/
        FAIL
    }
    /**加载状态*/
    LoadStatus loadStatus;
    /**加载是否出错*/
    boolean loadFailed;
    
    public HRH5AdView(Context context) {
        this(context, null);
    }

    public HRH5AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // The layout is attached to this LinearLayout, and the WebView is looked up inside it.
        LayoutInflater.from(context).inflate(R.layout.view_ad_h5, this, true);
        webView = (WebView) findViewById(R.id.ad_webview);
        initWebSettings(context);
    }

    /**
     * 加载给定url
     */
    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    /**
     * 加载给定url
     */
    public void loadUrlWithListener(String url,
            H5AdLoadListener l) {
        // The listener is stored before loading starts so that callbacks for this load can reach
        // it.
        loadListener = l;
        loadUrl(url);
    }

    /**
     * 获取广告加载状态
     */
    public LoadStatus getH5AdLoadStatus() {
        return loadStatus;
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebSettings(Context context) {
        loadFailed = false;
        loadStatus = LoadStatus.NONE;
        // A transparent background lets the host layout show through any area the page does not
        // paint.
        webView.setBackgroundColor(Color.TRANSPARENT);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);

        // Below KitKat, a database path is set explicitly, built from the app's package name under
        // /data/data.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            String databasePath = "/data/data/" + context.getPackageName()
                    + "/databases/";
            webSettings.setDatabasePath(databasePath);
        }

        // The page is laid out for a wide viewport and zoomed out to fit the view's width.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new AdWebViewClient(HRH5AdView.this));
        // Page scripts reach openUrl as android.openUrl(url).
        webView.addJavascriptInterface(new JsInterface(), "android");
    }

    /**
     * 停止网页加载
     */
    public void stopLoading() {
        webView.stopLoading();
    }

    /**
     * 清空网页
     */
    public void clearPage() {
        stopLoading();
        // Loading about:blank after stopping replaces the current advert with an empty page.
        webView.loadUrl("about:blank");
    }

    /**
     * 设置网页加载回调
     */
    public void setOnH5AdLoadListener(H5AdLoadListener l) {
        loadListener = l;
    }

    /**
     * 广告网页加载回调
     *
     */
    public interface H5AdLoadListener {
    	/**
         * 网页开始加载
         */
        void onLoadStart();
        /**
         * 网页加载结束
         */
        void onLoadFinished();
        /**
         * 网页加载失败
         */
        void onLoadFailed();
    }

    protected class JsInterface {
        final HRH5AdView adView = HRH5AdView.this;

        /**
         * js触发打开url
         */
        @JavascriptInterface
        public void openUrl(String url) {
            Log.d("HRH5AdView", "javascript:openUrl(" + url + ")");
            // JavascriptInterface methods run on a WebView background thread, so the work is
            // posted to this view's message queue, which runs on the UI thread.
            post(new OpenAdUrlTask(this,url));
        }

    }
}
