/*
 * Receives the result of the script download started by ConfigCallback: success initializes the
 * scripts with that callback's context, and an error is only logged.
 */
package com.zenverio.hr.config;

import android.util.Log;

import com.zenverio.hr.lua.LuaCallbacks;
import com.zenverio.hr.lua.LuaInitializer;

class LuaDownloadCallback implements LuaCallbacks.LuaCallback {

	final ConfigCallback configCallback;

	LuaDownloadCallback(ConfigCallback configCallback) {
		this.configCallback = configCallback;
	}

	@Override
	public void onSuccess() {
		Log.d("Lua Down Load ", "onSuccess");
		LuaInitializer.init(configCallback.context);
	}

	@Override
	public void onError(int code, Throwable error) {
		Log.d("Lua Down Load ", "onFailure");
	}

}
