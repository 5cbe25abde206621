/*
 * Text response handler that validates each successful body before reporting success. It
 * intercepts the library's success message and runs onResponse, which rejects a JSON body whose
 * code is not 0. It then runs parseResponse and handleParsed on the delivering thread, and only
 * after that re-posts the success message plus a second message carrying the parsed result.
 * handleMessage routes the second message to onSuccessParsed, so a subclass sees onSuccessText
 * first and then onSuccessParsed. Any exception along the way is sent as a failure and reaches
 * onFailureText instead.
 */
package com.zenverio.hr.net;

import cz.msebera.android.httpclient.Header;

import android.os.Message;
import android.util.Log;

import com.loopj.android.http.TextHttpResponseHandler;
import com.zenverio.hr.api.error.ApiException;

import org.json.JSONException;
import org.json.JSONObject;

public class HRHttpResponseHandler extends TextHttpResponseHandler implements ResponseCallback {

    private static final String LOG_TAG = "HRHttpResponseHandler";

    // messages
    private static final int SUCCESS_PARSED_MESSAGE = 1001;

    /**
     * Set to this handler in the constructor, so the code check in onResponse runs for every
     * successful response.
     */
    private ResponseCallback callback;

    public HRHttpResponseHandler() {
        setCallback(this);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
        onFailureText(statusCode, error, responseBody);
    }

    public void onFailureText(int statusCode, Throwable error, String responseBody) {

    }

    @Override
    public void onSuccess(int status, Header[] headers, String responseString) {
        onSuccessText(status, responseString);
    }

    public void onSuccessText(int status, String responseString) {

    }

    public void onSuccessParsed(int status, Object parsed) {

    }

    @Override
    protected void sendMessage(Message message) {
        // sendSuccessMessage is final in the library: its message is caught here instead.
        if (message.what != SUCCESS_MESSAGE) {
            super.sendMessage(message);
            return;
        }
        Object[] response = (Object[]) message.obj;
        sendSuccess((Integer) response[0], (Header[]) response[1], (byte[]) response[2]);
    }

    private void sendSuccess(int status, Header[] headers, byte[] responseBytes) {
        try {
            // The body is decoded with the handler's charset; a decoding error falls to the outer
            // catch and becomes a failure.
            String responseString = getResponseString(responseBytes, getCharset());
            try {
                if (callback != null) {
                    callback.onResponse(responseString);
                }
            } catch (Throwable t) {
                Log.e(LOG_TAG, t.toString());
                sendFailureMessage(status, headers, responseBytes, t);
                return;
            }
            // Runs on the thread that delivered the response, before either message is posted; a
            // parse error or an exception from handleParsed also turns the response into a
            // failure.
            Object parsedResponse = parseResponse(responseString);
            handleParsed(parsedResponse);
            // Posting through super.sendMessage bypasses the interception above, so this success
            // message is not caught a second time.
            super.sendMessage(obtainMessage(SUCCESS_MESSAGE, new Object[]{
                    status, headers, responseBytes}));
            super.sendMessage(obtainMessage(SUCCESS_PARSED_MESSAGE, new Object[]{
                    status,
                    parsedResponse}));
        } catch (Throwable e) {
            Log.e(LOG_TAG, e.toString());
            sendFailureMessage(status, headers, responseBytes, e);
        }
    }

    @Override
    protected void handleMessage(Message message) {
        if (message.what == SUCCESS_PARSED_MESSAGE) {
            Object[] response = (Object[]) message.obj;
            // A message without the two-element payload is only logged, and onSuccessParsed is not
            // called.
            if (response != null && response.length == 2) {
                onSuccessParsed((Integer) response[0], response[1]);
            } else {
                Log.e(LOG_TAG, "SUCCESS_PARSED_MESSAGE didn't got enough params");
            }
        } else {
            super.handleMessage(message);
        }
    }

    /**
     * The default returns null, so onSuccessParsed receives null unless a subclass overrides this.
     */
    protected Object parseResponse(String response) throws JSONException {
        return null;
    }

    protected void handleParsed(Object parsed) {

    }

    private void setCallback(ResponseCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(String response) throws ApiException, JSONException {
        // For example, {"code":0} passes, while {"code":3,"msg":"busy"} throws ApiException with 3
        // and "busy". A body that is not a JSON object, or has no code, throws JSONException. Each
        // of these reaches onFailureText through sendSuccess.
        JSONObject object = new JSONObject(response);
        int code = object.getInt("code");
        if (code != 0) {
            throw new ApiException(code, object.getString("msg"));
        }
    }
}
