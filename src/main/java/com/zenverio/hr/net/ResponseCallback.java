/*
 * Hook that checks a raw response body and throws to reject it.
 */
package com.zenverio.hr.net;

import com.zenverio.hr.api.error.ApiException;

import org.json.JSONException;

public interface ResponseCallback {

    public void onResponse(String responseString) throws ApiException, JSONException;
}
