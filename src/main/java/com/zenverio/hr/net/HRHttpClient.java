package com.zenverio.hr.net;

import android.util.Log;

import com.a.a.a.a_2;
import com.a.a.a.aa;
import com.a.a.a.f;
import com.a.a.a.u;
import com.a.a.a.w;
import com.zenverio.hr.config.AppInfo;
import com.zenverio.hr.api.sign.SignatureUtil;

import java.util.Map;

/**
 * The shared static client serves async GETs. Sync calls and downloads each build their own
 * client, so their settings stay apart.
 */
public class HRHttpClient {
	private static final a_2 client = new a_2(
			false, 80, 443);
	private static final String SIGN_KEY = "YOUR_SIGN_KEY";

	static {
		client.a(3);
		client.b(20 * 1000);
        client.c(40 * 1000);
        client.a(true);
	}

	public static u getSync(String url, w param,
			f res) {
		aa client = new aa(false, 80, 443);
		client.b(20 * 1000);
        client.c(40 * 1000);
        client.a(true);

        addCommonParams(param);
        logRequest("SYNC_GET", url, param);

		return client.a(url, param, res);
	}

	public static u postSync(String url, w param,
			f res) {
		aa client = new aa(false, 80, 443);
		client.b(20 * 1000);
        client.c(40 * 1000);
        client.a(true);

        addCommonParams(param);
        logRequest("SYNC_POST", url, param);

		return client.b(url, param, res);
	}

	public static u getAsync(String url, w param,
			f res) {
		return getAsyncWithTimeout(20 * 1000, 40 * 1000, url, param, res);
	}
	
	public static u downloadAsync(String url,
			w param, Map<String, String> headers, f res) {
		a_2 client = new a_2(false, 80, 443);
		client.b(20 * 1000);
        // 5 * 60 * 1000 = 300,000, far above the 40,000 used elsewhere. It sits on this download's
        // own client only.
        client.c(5 * 60 * 1000);
        client.a(true);
        
        if(headers != null){
    		for(String key: headers.keySet()){
    			client.a(key, headers.get(key));
    		}
    	}
        addCommonParams(param);
        logRequest("ASYNC DOWNLOAD GET", url, param);
		return client.a(url, param, res);
	}
	
	private static u getAsyncWithTimeout(int connectTimeout,
			int responseTimeout, String url, w param,
			f res) {
        // getAsyncWithTimeout passes connect to b and response to c. They are written onto the
        // shared client and stay in force for later async calls.
        client.b(connectTimeout);
        client.c(responseTimeout);
        addCommonParams(param);
        logRequest("ASYNC GET", url, param);
		return client.a(url, param, res);
	}
	
	/**
	 * A null param gets no common fields and no signature. The signature covers the fields added
	 * just before it, so anything added to param afterwards is unsigned. If signing fails, it is
	 * printed and the request goes out unsigned.
	 */
	private static void addCommonParams(w param) {
		if(param != null) {
			param.b("device", "1");
			param.b("version", AppInfo.getVersionName());
			param.b("language", "zh");
			try {
				param.b("signature", SignatureUtil.sign(param.a() + SIGN_KEY));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

    private static void logRequest(String method, String url, w params) {
        Log.d("HRHttpClient", "[" + method + "]" + url + "?" + (params != null ? params.toString() : ""));
    }

}
