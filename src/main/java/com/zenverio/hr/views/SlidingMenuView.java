/*
 * Inflates the personal-centre menu and routes clicks on its four rows to onClick. Building the
 * view sets a blurred default head background, shows or hides the New flag from AppUpdateHelper,
 * and starts a request for ad 15 with the ad view hidden; AdLoadCallback reveals it later. A
 * version check shows a loading dialog and stores the request handle in updateRequest.
 * UpdateCancelListener reads that handle to cancel the request, and UpdateCheckCallback clears it,
 * updates newFlag and shows the result dialog.
 */
package com.zenverio.hr.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.zenverio.hr.R;
import com.zenverio.hr.activity.HROrderManagerActivity;
import com.zenverio.hr.config.AppConfig;
import com.zenverio.hr.config.dialog.LoadingDialog;
import com.zenverio.hr.net.HRHttpClient;
import com.zenverio.hr.util2.AdRequest;
import com.zenverio.hr.util2.AppUpdateHelper;
import com.zenverio.hr.util2.BitmapBlur;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

public class SlidingMenuView extends LinearLayout implements View.OnClickListener{
	private HRCircleImageView userHead;
	Context context;
	/**
	 * Non-null only while a version check is running; the cancel listener and the check callback
	 * both reach it through this field.
	 */
	public RequestHandle updateRequest;
	ImageView newFlag;
	/**
	 * Written by AdLoadCallback and stopped in onDetachedFromWindow.
	 */
	HRAdView adView;
	private ImageView defaultHeadBg;
	

	
	public SlidingMenuView(Context context) {
		// Delegates with null attributes, so both constructors go through initViews.
		this(context,null);
	}
	
	public SlidingMenuView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// Runs after context is set, because the inflate and the ad request both read it.
		initViews();
	}
	
	private void initViews(){
		// Attaching to this layout adds the children to it, which lets the findViewById calls
		// below find them.
		LayoutInflater.from(context).inflate(R.layout.view_person_center, this,true);
		defaultHeadBg = (ImageView) findViewById(R.id.def_user_head_bg);
		userHead = (HRCircleImageView) findViewById(R.id.user_head);
		LinearLayout myOrder = (LinearLayout) findViewById(R.id.center_my_order);
		LinearLayout mySuggest = (LinearLayout) findViewById(R.id.center_my_suggest);
		LinearLayout aboutOur = (LinearLayout) findViewById(R.id.center_about_our);
		RelativeLayout checkNewVersion = (RelativeLayout)findViewById(R.id.center_check_new_version);
		newFlag = (ImageView)findViewById(R.id.new_flag);
		adView = (HRAdView) findViewById(R.id.person_center_ad);
		
		myOrder.setOnClickListener(this);
		mySuggest.setOnClickListener(this);
		aboutOur.setOnClickListener(this);
		checkNewVersion.setOnClickListener(this);
		
		initHeadBg();
		updateNewFlag();
		// Runs last, after adView has been looked up, because loadAd hides it and hands this view
		// to AdLoadCallback.
		loadAd();
	}
	
	private void initHeadBg(){
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_person_head_def);
		Bitmap blurBitmap = BitmapBlur.blur(bitmap, 20, false);
		defaultHeadBg.setImageBitmap(blurBitmap);
	}
	
	/**
	 * 判断是否显示New标志
	 */
	private void updateNewFlag(){
		int visible = AppUpdateHelper.isUpdateAvailable(context) ? View.VISIBLE : View.GONE;
		newFlag.setVisibility(visible);
	}
	
	private void loadAd(){
		// Hidden until AdLoadCallback receives a non-empty channel list.
		adView.setVisibility(View.GONE);
		AdRequest.requestAd(context, 15, new AdLoadCallback(this));
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.center_my_order:
			context.startActivity(HROrderManagerActivity.createIntent(context));
			break;

		case R.id.center_my_suggest:// 我的建议
			// The suggestion row and the about row both show only the same "developing" toast.
			Toast.makeText(context, context.getString(R.string.developing), Toast.LENGTH_SHORT).show();
			break;
			
		case R.id.center_about_our: // 关于我们
			Toast.makeText(context, context.getString(R.string.developing), Toast.LENGTH_SHORT).show();
			break;
			
		case R.id.center_check_new_version: // 检测新版本
			checkNewVersion();
			break;
			
		default:
			break;
		}
	}
	
	/**
	 * 检测新版本
	 */
	private void checkNewVersion(){
		String url = AppConfig.baseUrl + "/about/checknew"; 
		// The dialog is shown before the request starts, so a cancel from the user can reach the
		// handle stored below.
		LoadingDialog.getInstance(context).showWithCancelListener(new UpdateCancelListener(this));
		// The handle is kept so the cancel listener can abort the request. UpdateCheckCallback
		// sets it back to null and hides the dialog in onFinish.
		updateRequest = HRHttpClient.getAsync(url, new RequestParams(), new UpdateCheckCallback(this));
	}
	

	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Guards against the layout lacking the ad view before stopping it on detach.
		if(adView!=null){
			adView.stop();
		}
	}
}
