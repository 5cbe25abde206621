package com.zenverio.hr.activity;

import android.app.Activity;
import android.view.View;

/**
 * Base of the app's screens. The title bar's back arrow calls onBackClick through android:onClick.
 */
public class BaseActivity extends Activity {

	public void onBackClick(View view) {
		finish();
	}
}
