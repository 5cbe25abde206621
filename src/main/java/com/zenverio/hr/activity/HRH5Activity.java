/*
 * An in-app web page screen. It loads the URL from the intent or saved state into a WebView with
 * JavaScript, DOM storage and database storage on, and shows the page title and load progress in
 * its own title bar. onCreate binds the views, reads the url, and installs settings and clients
 * before loading the page. Back walks the WebView history and closes the screen once there is
 * none. The close button appears only while there is history and finishes directly.
 * H5WebViewClient routes non-web schemes to other apps; H5ChromeClient handles titles, progress,
 * geolocation prompts and storage quota.
 */
package com.zenverio.hr.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ZoomButtonsController;

import com.zenverio.hr.R;
import com.zenverio.hr.util2.ActivityUtils;

import java.lang.reflect.Field;

/**
 * The fields and setup steps are protected, so a subclass can replace a single step of onCreate
 * while the call order stays the same.
 */
public class HRH5Activity extends BaseActivity implements View.OnClickListener {
	protected LinearLayout titleBack;
	protected TextView titleClose;
	protected TextView titleText;

	protected WebView webView;
	protected ProgressBar progressBar;
	protected String url;

	/**
	 * Starts the screen through the given Context with no extra intent flags; the url goes under
	 * "url", the key readUrl reads.
	 */
	public static void start(Context context, String url) {
		Intent intent = new Intent(context, HRH5Activity.class);
		intent.putExtra("url", url);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_h5);
		initViews();
		readUrl(savedInstanceState);
		setupWebView();
		loadUrl();
	}

	protected void initViews() {
		titleBack = (LinearLayout) findViewById(R.id.h5_title_back);
		titleClose = (TextView) findViewById(R.id.h5_title_close);
		titleText = (TextView) findViewById(R.id.h5_title_text);
		webView = (WebView) findViewById(R.id.h5_webview);
		progressBar = (ProgressBar) findViewById(R.id.h5_progress);
		titleBack.setOnClickListener(this);
		titleClose.setOnClickListener(this);
	}

	/**
	 * INVISIBLE rather than GONE keeps the button's space in the title bar while it is hidden.
	 */
	private void updateCloseButton(WebView view) {
		if (view != null && view.canGoBack()) {
			titleClose.setVisibility(View.VISIBLE);
		} else {
			titleClose.setVisibility(View.INVISIBLE);
		}
	}

	protected void readUrl(Bundle savedInstanceState) {
		if (savedInstanceState == null) {
			url = getIntent().getStringExtra("url");
		} else {
			url = savedInstanceState.getString("url");
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("url", url);
	}

	protected void setupWebView() {
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setSupportZoom(true);
		settings.setBuiltInZoomControls(true);
		// LOAD_DEFAULT uses cached responses as the HTTP cache headers allow.
		settings.setCacheMode(WebSettings.LOAD_DEFAULT);

		settings.setDomStorageEnabled(true);
		settings.setDatabaseEnabled(true);

		// API 19 中的 HTML5 存储 API 已经自动配置数据库的存储位置
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
			settings.setDatabasePath("/data/data/" + getPackageName() + "/databases/");
		}

		// 适合内容大小
		settings.setUseWideViewPort(true);

		// 使页面自适应屏幕
		settings.setLoadWithOverviewMode(true);

		// 隐藏缩放按钮
		applyZoomSettings(settings);

		// The clients are installed before loadUrl runs, so the first page's callbacks already
		// reach them.
		webView.setWebChromeClient(new H5ChromeClient());
		webView.setWebViewClient(new H5WebViewClient());
	}

	protected void loadUrl() {
		Log.d("HRH5Activity", "load url:" + url);
		webView.loadUrl(url);
	}

	/**
	 * Pinch zoom stays enabled while the on-screen zoom buttons are hidden. API 11 and later use
	 * setDisplayZoomControls(false). Older versions replace WebView's private
	 * mZoomButtonsController through reflection with a controller whose controls are GONE. Any
	 * reflection failure is printed and ignored, leaving the default buttons.
	 */
	private void applyZoomSettings(WebSettings settings) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			settings.setDisplayZoomControls(false);
		} else {
			try {
				Field zoomControlsField = WebView.class.getDeclaredField("mZoomButtonsController");
				zoomControlsField.setAccessible(true);

				ZoomButtonsController zoomControls = new ZoomButtonsController(webView);
				zoomControls.getZoomControls().setVisibility(View.GONE);
				try {
					zoomControlsField.set(webView, zoomControls);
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

	@Override
	public void onClick(View v) {
		// The title-bar back arrow behaves like the system back key: page history first, then the
		// activity closes.
		switch (v.getId()) {
		case R.id.h5_title_back:
			if (webView.canGoBack()) {
				goBack();
			} else {
				finish();
			}
			break;
		case R.id.h5_title_close:
			finish();
			break;
		}
	}

	@Override
	public void onBackPressed() {
		if (webView.canGoBack()) {
			goBack();
		} else {
			finish();
		}
	}

	/**
	 * Both back paths go through this hook, so a subclass can change back navigation in one place.
	 */
	protected void goBack() {
		webView.goBack();
	}

	@Override
	protected void onDestroy() {
		// Loading about:blank replaces the current page before the activity is torn down, so its
		// scripts stop running; the WebView is then removed and destroyed.
		webView.loadUrl("about:blank");
		((ViewGroup) webView.getParent()).removeView(webView);
		webView.destroy();
		super.onDestroy();
	}

	protected class H5WebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Uri uri = Uri.parse(url);
			String scheme = uri.getScheme();
			boolean ret = true;
			if (scheme.equals("weixin")) {
				openExternalUri(uri);
			} else if (scheme.equals("http") || scheme.equals("https")) {
				ret = super.shouldOverrideUrlLoading(view, url);
			} else {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(uri);
				if (ActivityUtils.isIntentResolvable(HRH5Activity.this, intent)) {
					startActivity(intent);
				}
			}
			return ret;

		}

		/**
		 * If no app resolves the intent, or starting it throws, the same check_weixin_app toast is
		 * shown.
		 */
		protected void openExternalUri(Uri uri) {
			try {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(uri);
				if (ActivityUtils.isIntentResolvable(HRH5Activity.this, intent)) {
					startActivity(intent);
				} else {
					Toast.makeText(HRH5Activity.this, getString(R.string.check_weixin_app), Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(HRH5Activity.this, getString(R.string.check_weixin_app), Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			Log.d("HRH5Activity", "start load:" + url);
			progressBar.setVisibility(View.VISIBLE);
			// A starting progress of 0 is shown as 5, so the bar has something visible as soon as
			// loading begins.
			progressBar.setProgress(view.getProgress() == 0 ? 5 : view.getProgress());
			updateCloseButton(view);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			Log.d("HRH5Activity", "finish load:" + url);
			updateCloseButton(view);
			// The finished page's title replaces any earlier one, and the bar is reset to 0 and
			// hidden for the next load.
			titleText.setText(view.getTitle());
			progressBar.setProgress(0);
			progressBar.setVisibility(View.GONE);
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
			// No prompt or error page is shown; the load stops and only this log line is written.
			Log.d("HRH5Activity", "ssl error");
			handler.cancel(); // 拒绝无效证书
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			Log.d("HRH5Activity", "error");
		}
	}

	protected class H5ChromeClient extends WebChromeClient {
		@Override
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
			titleText.setText(title);
		}

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
			progressBar.setProgress(newProgress);
			// Reaching 100 pins the bar full and hides it. onPageFinished hides it as well,
			// whichever callback arrives first.
			if (newProgress >= 100) {
				progressBar.setProgress(100);
				progressBar.setVisibility(View.GONE);
			}
			Log.d("HRH5Activity", "progress:" + newProgress);
		}

		@Override
		public void onGeolocationPermissionsHidePrompt() {
			Log.d("HRH5Activity", "onGeolocationPermissionsHidePrompt");
			super.onGeolocationPermissionsHidePrompt();

		}

		@Override
		public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
			Log.d("HRH5Activity", "onGeolocationPermissionsShowPrompt, origin:" + origin);
			// Final copies let the anonymous dialog listeners capture the arguments.
			final String requestOrigin = origin;
			final GeolocationPermissions.Callback permissionCallback = callback;
			new AlertDialog.Builder(HRH5Activity.this)
					.setTitle(requestOrigin)
					.setMessage("是否允许该页面获取您的位置信息？")
					.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							permissionCallback.invoke(requestOrigin, true, false);
						}
					})
					.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							permissionCallback.invoke(requestOrigin, false, false);
						}
					})
					.setOnCancelListener(new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dialog) {
							permissionCallback.invoke(requestOrigin, false, false);
						}
					})
					.show();
		}

		@Override
		public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
			// The quota is always raised to 5 * 1024 * 1024 = 5,242,880 bytes, whatever
			// estimatedSize asks for.
			quotaUpdater.updateQuota(5 * 1024 * 1024);
		}
	}

}
