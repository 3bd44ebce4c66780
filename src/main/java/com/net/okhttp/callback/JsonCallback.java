/*
 * Callback that parses the whole response body as one JSON object.
 */
package com.net.okhttp.callback;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Response;

public abstract class JsonCallback extends Callback<JSONObject> {
    @Override
    public JSONObject parseNetworkResponse(Response response, int id) throws IOException {
        try {
            return new JSONObject(response.body().string());
        } catch (JSONException e) {
            // Wrapping keeps the declared IOException contract, and RequestCall then reports the
            // failure as a parse error.
            throw new IOException(e);
        }
    }
}
