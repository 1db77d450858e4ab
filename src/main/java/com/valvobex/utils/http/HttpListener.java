/*
 * Outcome of HttpUtils.post: the parsed body on HTTP 200, otherwise a status and message.
 */
package com.valvobex.utils.http;

import org.json.JSONObject;

public interface HttpListener {
    void onResponse(JSONObject object);

    void onFailed(int code, String error);
}
