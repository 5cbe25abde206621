/*
 * Wraps a WebView with a progress bar for showing H5 pages. initSettings turns on JavaScript,
 * zoom, DOM and database storage and installs ChromeClient and WebClient. ChromeClient drives the
 * progress bar and answers geolocation and quota requests. WebClient shows and hides the bar for
 * each page, lets http and https links load in place and hands other schemes to an outside app.
 */
package com.zenverio.hr.views;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.ZoomButtonsController;

import com.zenverio.hr.R;
import com.zenverio.hr.util2.ActivityUtils;

import java.lang.reflect.Field;

/**
 * H5页面加载webview
 */
public class HRWebView extends RelativeLayout {

    private WebView webView;
    private ProgressBar progressBar;
    private Context context;
    /**
     * Last address passed to loadUrl or reloadUrl.
     */
    private String url;

    public HRWebView(Context context) {
        this(context, null);
    }

    public HRWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(context).inflate(R.layout.view_web_view, this);
        webView = (WebView) findViewById(R.id.view_h5_webview);
        progressBar = (ProgressBar) findViewById(R.id.view_h5_progress);
        initSettings();
    }

    public void reloadUrl(String url) {
        Log.d("HRWebView", "reload url:" + url);
        this.url = url;
        // Stopping the current load and zeroing the bar first keeps an earlier page's progress
        // from showing against the new request.
        webView.stopLoading();
        progressBar.setProgress(0);
        webView.loadUrl(this.url);
    }

    protected void initSettings() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        // 帮助WebView使用缓存
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        // Before KitKat the database path is set by hand to the app's private databases folder,
        // built from its package name.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            String databasePath = "/data/data/" + context.getPackageName()
                    + "/databases/";
            settings.setDatabasePath(databasePath);
        }

        // 自适应屏幕
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Built-in zoom stays on for pinch zoom while the on-screen zoom buttons are hidden.
        setZoomControlButtonGone(settings);

        webView.setWebChromeClient(new ChromeClient());
        webView.setWebViewClient(new WebClient());
    }

    public void loadUrl(String url) {
        Log.d("HRWebView", "load url:" + url);
        this.url = url;
        webView.loadUrl(this.url);
    }

    private void setZoomControlButtonGone(WebSettings settings) {
        // Honeycomb and later can hide the buttons through a setting; older versions have no such
        // setting.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            settings.setDisplayZoomControls(false);
        } else {
            try {
                // On older versions the WebView's private mZoomButtonsController field is replaced
                // by reflection with a controller whose zoom controls are GONE; any failure is
                // only printed and the buttons stay as they were.
                Field setController = WebView.class.getDeclaredField("mZoomButtonsController");
                setController.setAccessible(true);
                ZoomButtonsController mZoomButtonsController = new ZoomButtonsController(webView);
                mZoomButtonsController.getZoomControls().setVisibility(View.GONE);
                try {
                    setController.set(webView, mZoomButtonsController);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            }
        }
    }

    public void loadBlank() {
        // Loading about:blank clears the shown page while the view stays in place.
        webView.loadUrl("about:blank");
    }

    protected class ChromeClient extends WebChromeClient {

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // The bar is hidden once progress reaches 100; WebClient's onPageStarted makes it
            // visible again for the next page.
            progressBar.setProgress(newProgress);
            if (newProgress >= 100) {
                progressBar.setProgress(100);
                progressBar.setVisibility(View.GONE);
            }
            Log.d("HRWebView", "progress:" + newProgress);
        }

        @Override
        public void onGeolocationPermissionsHidePrompt() {
            Log.d("HRWebView", "onGeolocationPermissionsHidePrompt");
            super.onGeolocationPermissionsHidePrompt();
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin,
                                                       GeolocationPermissions.Callback callback) {
            Log.d("HRWebView", "onGeolocationPermissionsShowPrompt, origin:" + origin);
            final String requestOrigin = origin;
            final GeolocationPermissions.Callback permissionCallback = callback;
            // The user is asked: OK grants, Cancel denies. Retain (the third argument) is false, so
            // the answer is not remembered and the next request asks again.
            DialogInterface.OnClickListener answer = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    permissionCallback.invoke(requestOrigin, which == DialogInterface.BUTTON_POSITIVE, false);
                }
            };
            // The dialog cannot be dismissed with Back or an outside touch, so the user must pick
            // OK or Cancel before the callback is answered.
            new AlertDialog.Builder(getContext()).setTitle(origin).setMessage("是否允许该页面获取您的位置信息？")
                    .setPositiveButton(android.R.string.ok, answer).setNegativeButton(android.R.string.cancel, answer)
                    .setCancelable(false).show();
        }

        @Override
        public void onExceededDatabaseQuota(String url, String databaseIdentifier,
                                            long currentQuota, long estimatedSize,
                                            long totalUsedQuota,
                                            WebStorage.QuotaUpdater quotaUpdater) {
            // Raises the quota to 5 MB (5 * 1024 * 1024 = 5,242,880 bytes), whatever size the page
            // estimates.
            quotaUpdater.updateQuota(5 * 1024 * 1024);
        }

    }

    protected class WebClient extends WebViewClient {

        /**
         * 拦截不同的URL
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // true tells the WebView not to load the URL itself; only http and https replace this
            // with super's answer.
            boolean ret = true;
            Uri uri = Uri.parse(url);
            String protocol = uri.getScheme();
            if (protocol.equals("http") || protocol.equals("https")) {
                // 调用系统默认的加载过程 直接跳过
                ret = super.shouldOverrideUrlLoading(view, url);
            } else {
                if (protocol.equals("weixin")) {//微信
                    handleWeixinUri(uri);
                } else {//剩下都为下边所需要的类型
                    // Any other scheme, such as tel or mailto, goes to an app that can VIEW it
                    // when ActivityUtils.isIntentResolvable accepts the intent; otherwise the link
                    // is dropped without notice.
                    Intent sysIntent = new Intent(Intent.ACTION_VIEW);
                    sysIntent.setData(uri);
                    if (ActivityUtils.isIntentResolvable(context, sysIntent)) {
                        context.startActivity(sysIntent);
                    }
                }
            }
            return ret;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            Log.d("HRWebView", "start load:" + url);
            progressBar.setVisibility(View.VISIBLE);
            // A fresh load reports 0, so 5 is shown to make the bar visibly start.
            int progress = view.getProgress() == 0? 5 : view.getProgress();
            progressBar.setProgress(progress);
        }


        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Log.d("HRWebView", "finish load:" + url);
            // Reset to 0 and hidden so the next load starts from an empty bar.
            progressBar.setProgress(0);
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                       SslError error) {
            Log.d("HRWebView", "ssl error");
            // Cancel refuses the certificate error and stops the load instead of continuing it.
            handler.cancel();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            Log.d("HRWebView", "error");
        }

        /**
         * Opens a weixin link in an app that handles it; when none resolves, or starting it
         * throws, the check_weixin_app toast is shown instead.
         */
        protected void handleWeixinUri(Uri uri) {
            try {
                Intent weixinIntent = new Intent(Intent.ACTION_VIEW);
                weixinIntent.setData(uri);
                if (ActivityUtils.isIntentResolvable(context, weixinIntent)) {
                    context.startActivity(weixinIntent);
                } else {
                    Toast.makeText(context, context.getString(R.string.check_weixin_app),
                            Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(context, context.getString(R.string.check_weixin_app),
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

}
