/*
 * Static helpers for HTTP requests. Async GETs go through one shared client tuned in the static
 * block, while sync GET and POST and downloads each build a new client with their own timeouts.
 * Every path adds common parameters and a signature to the params, logs the URL with the final
 * query, then issues the request through the given response handler.
 */
package com.zenverio.hr.net;

import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.SyncHttpClient;
import com.loopj.android.http.ResponseHandlerInterface;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.zenverio.hr.config.AppInfo;
import com.zenverio.hr.api.sign.SignatureUtil;

import java.util.Map;

public class HRHttpClient {
	/**
	 * Shared by every getAsync call; plain HTTP uses port 80 and HTTPS uses port 443.
	 */
	private static final AsyncHttpClient client = new AsyncHttpClient(
			false, 80, 443);
	private static final String SIGN_KEY = "YOUR_SIGN_KEY";

	static {
		// Caps this shared client at three concurrent connections; timeouts are in milliseconds,
		// 20 s to connect and 40 s for the response.
		client.setMaxConnections(3);
		client.setConnectTimeout(20 * 1000);
        client.setResponseTimeout(40 * 1000);
        client.setEnableRedirects(true);
	}

	public static RequestHandle getSync(String url, RequestParams param,
			ResponseHandlerInterface res) {
		// A fresh SyncHttpClient runs the request on the calling thread, so the handler's
		// callbacks fire before this method returns.
		SyncHttpClient client = new SyncHttpClient(false, 80, 443);
		client.setConnectTimeout(20 * 1000);
        client.setResponseTimeout(40 * 1000);
        client.setEnableRedirects(true);

        // Common params are added before logging, so the log line shows the final query including
        // the signature.
        addCommonParams(param);
        logRequest("SYNC_GET", url, param);

		return client.get(url, param, res);
	}

	public static RequestHandle postSync(String url, RequestParams param,
			ResponseHandlerInterface res) {
		SyncHttpClient client = new SyncHttpClient(false, 80, 443);
		client.setConnectTimeout(20 * 1000);
        client.setResponseTimeout(40 * 1000);
        client.setEnableRedirects(true);

        addCommonParams(param);
        logRequest("SYNC_POST", url, param);

		return client.post(url, param, res);
	}

	public static RequestHandle getAsync(String url, RequestParams param,
			ResponseHandlerInterface res) {
		return getAsyncWithTimeout(20 * 1000, 40 * 1000, url, param, res);
	}
	
	public static RequestHandle downloadAsync(String url,
			RequestParams param, Map<String, String> headers, ResponseHandlerInterface res) {
		AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
		client.setConnectTimeout(20 * 1000);
        // Downloads get five minutes for the response instead of 40 s. They use a private client,
        // so the headers added below do not reach other requests.
        client.setResponseTimeout(5 * 60 * 1000);
        client.setEnableRedirects(true);
        
        if(headers != null){
    		for(String key: headers.keySet()){
    			client.addHeader(key, headers.get(key));
    		}
    	}
        addCommonParams(param);
        logRequest("ASYNC DOWNLOAD GET", url, param);
		return client.get(url, param, res);
	}
	
	private static RequestHandle getAsyncWithTimeout(int connectTimeout,
			int responseTimeout, String url, RequestParams param,
			ResponseHandlerInterface res) {
        // Both timeouts are written onto the shared client and stay in force for later async
        // calls.
        client.setConnectTimeout(connectTimeout);
        client.setResponseTimeout(responseTimeout);
        addCommonParams(param);
        logRequest("ASYNC GET", url, param);
		return client.get(url, param, res);
	}
	
	private static void addCommonParams(RequestParams param) {
		// A null param skips everything, including the signature. The signature is added last, so
		// it covers device, version and language along with the caller's params: it is md5Hex of
		// the params' string form with SIGN_KEY appended. If hashing throws, the stack trace is
		// printed and the request goes out unsigned.
		if(param != null) {
			param.put("device", "1");
			param.put("version", AppInfo.getVersionName());
			param.put("language", "zh");
			try {
				param.put("signature", SignatureUtil.md5Hex(param.toString() + SIGN_KEY));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

    private static void logRequest(String method, String url, RequestParams params) {
        Log.d("HRHttpClient", "[" + method + "]" + url + "?" + (params != null ? params.toString() : ""));
    }

}
