package com.zenverio.hr.lua2;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.cookie.Cookie;
import cz.msebera.android.httpclient.entity.StringEntity;
import cz.msebera.android.httpclient.impl.client.BasicCookieStore;

import android.util.Log;

import com.loopj.android.http.SyncHttpClient;
import com.loopj.android.http.ResponseHandlerInterface;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * Every request goes through the single static client and cookie store declared here.
 */
public class LuaHttpClient {

    private static final SyncHttpClient client = new SyncHttpClient(false, 80, 443);
    private static final BasicCookieStore cookieStore = new BasicCookieStore();

    static {
        client.setConnectTimeout(20000);
        client.setResponseTimeout(20000);
        client.setCookieStore(cookieStore);
        client.setEnableRedirects(true);
        client.setUserAgent("Mozilla/5.0 (iPhone; CPU iPhone OS 8_0 like Mac OS X) AppleWebKit/600.1.3 (KHTML, like Gecko) Version/8.0 Mobile/12A4345d Safari/600.1.4");
    }

    public static RequestHandle syncGet(String url, RequestParams params, Header[] headers, ResponseHandlerInterface responseHandler) {
        logRequest("LUA_SYNC_GET", url, params);
        logCookies();
        return client.get(null, url, headers, params, responseHandler);
    }

    public static RequestHandle syncPost(String url, RequestParams params, Header[] headers, ResponseHandlerInterface responseHandler) {
        logRequest("LUA_SYNC_POST", url, params);
        logCookies();
        return client.post(null, url, headers, params, null, responseHandler);
    }

    /**
     * The entity text is read only so it can be logged; the entity object itself is what gets
     * sent.
     */
    public static RequestHandle syncPostJson(String url, Header[] headers, StringEntity entity, String contentType, ResponseHandlerInterface responseHandler) {
        RequestParams params = new RequestParams();
        try {
            InputStream in = entity.getContent();
            int size = in.available();

            byte[] buffer = new byte[size];
            in.read(buffer);
            in.close();
            // contentType is used here as the charset name for decoding the logged text.
            String text = new String(buffer, contentType);
            params.add("PARAM_OF_JSON_POST", text);
        }catch (IOException e){
            e.printStackTrace();
        }

        logRequest("LUA_SYNC_POST_JSON", url, params);
        logCookies();
        return client.post(null, url, headers, entity, null, responseHandler);
    }

    private static void logRequest(String method, String url, RequestParams params) {
        // "?" is appended even when there are no params.
        Log.d("LuaAsyncHttpClient", "[" + method + "]" +  url + "?" + ((params != null) ? params.toString() : ""));
    }

    private static void logCookies() {
        // cookie values are session secrets, so only their names are logged
        StringBuilder names = new StringBuilder();
        for (Cookie cookie : cookieStore.getCookies()) {
            names.append(cookie.getName()).append('\n');
        }
        Log.d("LuaAsyncHttpClient", "------------cookies-------------\n" + names);
    }

    /**
     * Builds one bracketed line per stored cookie.
     */
    public static String dumpCookies() {
        List<Cookie> cookies = cookieStore.getCookies();
        StringBuffer sb = new StringBuffer();
        for (Cookie c : cookies)
            sb.append("[" + c.getName() + "=" + c.getValue() + "，" + c.getDomain() + "，" + c.getPath() + "]\n");
        return sb.toString();
    }
}
