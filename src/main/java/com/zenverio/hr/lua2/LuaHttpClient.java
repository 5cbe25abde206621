package com.zenverio.hr.lua2;

import a.a.a.a.e_2;
import a.a.a.a.f.c;
import a.a.a.a.g.g;
import a.a.a.a.i.b.e;

import android.util.Log;

import com.a.a.a.aa;
import com.a.a.a.f;
import com.a.a.a.u;
import com.a.a.a.w;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * Every request goes through the single static client and cookie store declared here.
 */
public class LuaHttpClient {

    private static final aa client = new aa(false, 80, 443);
    private static final e cookieStore = new e();

    static {
        client.b(20000);
        client.c(20000);
        client.a(cookieStore);
        client.a(true);
        client.a("Mozilla/5.0 (iPhone; CPU iPhone OS 8_0 like Mac OS X) AppleWebKit/600.1.3 (KHTML, like Gecko) Version/8.0 Mobile/12A4345d Safari/600.1.4");
    }

    public static u syncGet(String url, w params, e_2[] headers, f responseHandler) {
        logRequest("LUA_SYNC_GET", url, params);
        logCookies();
        return client.a(null, url, headers, params, responseHandler);
    }

    public static u syncPost(String url, w params, e_2[] headers, f responseHandler) {
        logRequest("LUA_SYNC_POST", url, params);
        logCookies();
        return client.a(null, url, headers, params, null, responseHandler);
    }

    /**
     * The entity text is read only so it can be logged; the entity object itself is what gets
     * sent.
     */
    public static u syncPostJson(String url, e_2[] headers, g entity, String contentType, f responseHandler) {
        w params = new w();
        try {
            InputStream in = entity.a();
            int size = in.available();

            byte[] buffer = new byte[size];
            in.read(buffer);
            in.close();
            // contentType is used here as the charset name for decoding the logged text.
            String text = new String(buffer, contentType);
            params.a("PARAM_OF_JSON_POST", text);
        }catch (IOException e){
            e.printStackTrace();
        }

        logRequest("LUA_SYNC_POST_JSON", url, params);
        logCookies();
        return client.a(null, url, headers, entity, null, responseHandler);
    }

    private static void logRequest(String method, String url, w params) {
        // "?" is appended even when there are no params.
        Log.d("LuaAsyncHttpClient", "[" + method + "]" +  url + "?" + ((params != null) ? params.toString() : ""));
    }

    private static void logCookies() {
        // cookie values are session secrets, so only their names are logged
        StringBuilder names = new StringBuilder();
        for (c cookie : cookieStore.a()) {
            names.append(cookie.a()).append('\n');
        }
        Log.d("LuaAsyncHttpClient", "------------cookies-------------\n" + names);
    }

    /**
     * Builds one bracketed line per stored cookie.
     */
    public static String dumpCookies() {
        List<c> cookies = cookieStore.a();
        StringBuffer sb = new StringBuffer();
        for (c c : cookies)
            sb.append("[" + c.a() + "=" + c.b() + "，" + c.d() + "，" + c.e() + "]\n");
        return sb.toString();
    }
}
