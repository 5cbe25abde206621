package com.zenverio.hr.lua2;

import a.a.a.a.e_2;

import com.a.a.a.ab;

/**
 * 将文本响应转交给不带响应头的成功和失败回调
 */
public class LuaResponseHandler extends ab {

    /**
     * The string is passed unchanged to the superclass.
     */
    public LuaResponseHandler(String string) {
        super(string);
    }

    /**
     * Failure callback. Headers are dropped and the status, text and throwable go to
     * handleFailure.
     */
    @Override
    public void a(int statusCode, e_2[] headers, String responseString, Throwable throwable) {
        handleFailure(statusCode, responseString, throwable);
    }

    /**
     * Does nothing by default; subclasses override it.
     */
    public void handleFailure(int statusCode, String response, Throwable throwable) {
    }

    @Override
    public void b(int statusCode, e_2[] headers, byte[] responseBody) {
        super.b(statusCode, headers, responseBody);
    }

    /**
     * Success callback. Headers are dropped before handleSuccess is called.
     */
    @Override
    public void a(int statusCode, e_2[] headers, String response) {
        handleSuccess(statusCode, response);
    }

    public void handleSuccess(int statusCode, String response) {
    }

}
