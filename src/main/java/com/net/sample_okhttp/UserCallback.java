/*
 * Abstract callback that reads the whole response body and parses it with fastjson into a User.
 * Subclasses implement the remaining Callback methods.
 */
package com.net.sample_okhttp;

import com.alibaba.fastjson.JSON;
import com.net.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Response;

public abstract class UserCallback extends Callback<User> {
    @Override
    public User parseNetworkResponse(Response response, int id) throws IOException {
        String string = response.body().string();
        User user = JSON.parseObject(string, User.class);
        return user;
    }

}
