package com.zenverio.hr.net;

import a.a.a.a.e_2;

import android.os.Message;
import android.util.Log;

import com.a.a.a.ab;
import com.zenverio.hr.api.error.ApiException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The handler is its own callback, so every response passes the code check in onResponse before
 * any success hook.
 */
public class HRHttpResponseHandler extends ab implements ResponseCallback {

    private static final String LOG_TAG = "HRHttpResponseHandler";

    // messages
    private static final int SUCCESS_PARSED_MESSAGE = 1001;

    private ResponseCallback callback;

    public HRHttpResponseHandler() {
        setCallback(this);
    }

    @Override
    public void a(int statusCode, e_2[] headers, String responseBody, Throwable error) {
        onFailureText(statusCode, error, responseBody);
    }

    public void onFailureText(int statusCode, Throwable error, String responseBody) {

    }

    @Override
    public void a(int status, e_2[] headers, String responseString) {
        onSuccessText(status, responseString);
    }

    public void onSuccessText(int status, String responseString) {

    }

    public void onSuccessParsed(int status, Object parsed) {

    }

    @Override
    public void a(int status, e_2[] headers, byte[] responseBytes) {
        try {
            // If the callback throws, failure is reported and nothing else runs. Later errors in
            // parsing or handleParsed also land in the outer catch as failures.
            String responseString = a(responseBytes, f());
            try {
                if (callback != null) {
                    callback.onResponse(responseString);
                }
            } catch (Throwable t) {
                Log.e(LOG_TAG, t.toString());
                b(status, headers, responseBytes, t);
                return;
            }
            Object parsedResponse = parseResponse(responseString);
            // handleParsed runs here, before either message is sent. The raw success message (0)
            // is sent ahead of the parsed one.
            handleParsed(parsedResponse);
            b(b(0, new Object[]{
                    status, headers, responseBytes}));
            b(b(SUCCESS_PARSED_MESSAGE, new Object[]{
                    status,
                    parsedResponse}));
        } catch (Throwable e) {
            Log.e(LOG_TAG, e.toString());
            b(status, headers, responseBytes, e);
        }
    }

    @Override
    protected void a(Message message) {
        if (message.what == SUCCESS_PARSED_MESSAGE) {
            Object[] response = (Object[]) message.obj;
            // The payload must be exactly [status, parsed]. Anything else is logged and
            // onSuccessParsed is not called.
            if (response != null && response.length == 2) {
                onSuccessParsed((Integer) response[0], response[1]);
            } else {
                Log.e(LOG_TAG, "SUCCESS_PARSED_MESSAGE didn't got enough params");
            }
        } else {
            super.a(message);
        }
    }

    /**
     * Returns null by default, so onSuccessParsed receives null unless this is overridden.
     */
    protected Object parseResponse(String response) throws JSONException {
        return null;
    }

    protected void handleParsed(Object parsed) {

    }

    private void setCallback(ResponseCallback callback) {
        this.callback = callback;
    }

    /**
     * Code 0 means success. Any other code throws ApiException with the msg field. A missing
     * "code" key throws JSONException, also a failure.
     */
    @Override
    public void onResponse(String response) throws ApiException, JSONException {
        JSONObject object = new JSONObject(response);
        int code = object.getInt("code");
        String msg;
        if (code != 0) {
            msg = object.getString("msg");
            throw new ApiException(code, msg);
        }
    }
}
