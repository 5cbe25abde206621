package com.zenverio.hr.lua2;

import cz.msebera.android.httpclient.Header;

import com.loopj.android.http.TextHttpResponseHandler;

/**
 * 将文本响应转交给不带响应头的成功和失败回调
 */
public class LuaResponseHandler extends TextHttpResponseHandler {

    /**
     * The encoding is passed unchanged to the superclass.
     */
    public LuaResponseHandler(String encoding) {
        super(encoding);
    }

    /**
     * Failure callback. Headers are dropped and the status, text and throwable go to
     * handleFailure.
     */
    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        handleFailure(statusCode, responseString, throwable);
    }

    /**
     * Does nothing by default; subclasses override it.
     */
    public void handleFailure(int statusCode, String response, Throwable throwable) {
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        super.onSuccess(statusCode, headers, responseBody);
    }

    /**
     * Success callback. Headers are dropped before handleSuccess is called.
     */
    @Override
    public void onSuccess(int statusCode, Header[] headers, String response) {
        handleSuccess(statusCode, response);
    }

    public void handleSuccess(int statusCode, String response) {
    }

}
