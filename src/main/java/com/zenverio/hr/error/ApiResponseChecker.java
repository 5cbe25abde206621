package com.zenverio.hr.error;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 校验API返回结果
 */
public class ApiResponseChecker {

    /**
     * A response without "code" passes. A non-zero code also needs "description", or a
     * JSONException is thrown.
     */
    public static void check(JSONObject response) throws ApiException, JSONException {
        if (response.has("code")) {
            int code = response.getInt("code");
            if (code != 0) {
                String description = response.getString("description");
                throw new ApiException(code, description);
            }
        }
    }
}
