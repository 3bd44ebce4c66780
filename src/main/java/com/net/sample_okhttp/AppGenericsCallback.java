/*
 * Generic OkHttp callback that reads the response body, deserializes it into the subclass's Bean
 * type through an IGenericsSerializator, and reacts to the outcome. parseNetworkResponse stores
 * the HTTP method and resolves T with getType. onAfter shows an error toast for codes other than
 * SUCCESS and posts EventLoginInvalid on NET_login_invalid, and onResponse shows the bean's
 * message. Three flags set at construction decide which of these reactions happen.
 */
package com.net.sample_okhttp;

import android.text.TextUtils;

import com.quamevio.smartcampus.bean.event.EventLoginInvalid;
import com.quamevio.smartcampus.comment.ShowToast;
import com.net.beanbase.Bean;
import com.net.okhttp.callback.Callback;
import com.net.okhttp.callback.IGenericsSerializator;
import com.net.okhttp.utils.ErrCode;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class AppGenericsCallback<T extends Bean> extends Callback<T> {
    public IGenericsSerializator mGenericsSerializator;
    public String method;

    /**
     * Leaves the flags at their field defaults: no success or error toasts, and the login-invalid
     * event is sent.
     */
    public AppGenericsCallback(IGenericsSerializator genericsSerializator)
    {
        mGenericsSerializator = genericsSerializator;
    }

    //是否显示成功消息
    private boolean isShowMsg = false;
    //失败是否显示错误提示
    private boolean isShowErrMsg = false;
    //登录失效时是否发送登录失效消息
    private boolean isSendQuitBus = true;

    /**
     * Always uses JsonGenericsSerializator. The shorter constructors chain here, with
     * isSendQuitBus defaulting to true.
     */
    public AppGenericsCallback(boolean isShowMsg, boolean isShowErrMsg, boolean isSendQuitBus) {
        this.isShowMsg = isShowMsg;
        this.isShowErrMsg = isShowErrMsg;
        this.isSendQuitBus = isSendQuitBus;
        mGenericsSerializator = new JsonGenericsSerializator();
    }

    public AppGenericsCallback() {
        this(false, false);
    }

    public AppGenericsCallback(boolean isShow) {
        this(isShow, isShow);
    }


    public AppGenericsCallback(boolean isShowMsg, boolean isShowErrMsg) {
        this(isShowMsg, isShowErrMsg, true);
    }

    @Override
    public T parseNetworkResponse(Response response, int id) throws IOException {
        // An OkHttp body string can be read only once, so it is consumed here.
        String string = response.body().string();
        method = response.request().method();
        Type type = getType();
        return mGenericsSerializator.transform(string, type);
    }

    /**
     * Gives the real type only for a subclass that fixes T. For example, new
     * AppGenericsCallback<DataBean<User>>(){} yields DataBean<User>, while a direct instance
     * yields Callback's type variable T. A direct superclass that is not generic makes the cast
     * throw ClassCastException.
     */
    public Type getType() {
        Type genType = getClass().getGenericSuperclass();
        Type[] params = ((ParameterizedType) genType).getActualTypeArguments();
        return params[0];
    }

    @Override
    public void onAfter(int id, ErrCode errCode, String errMsg) {
        // The error toast and the login-invalid event are independent, so an invalid login with
        // both flags set does both.
        super.onAfter(id, errCode, errMsg);
        if (errCode != ErrCode.SUCCESS) {
            if (isShowErrMsg) {
                ShowToast.showToast(errMsg);
            }
        }
        if (isSendQuitBus) {
            if (errCode == ErrCode.NET_login_invalid) {
                EventBus.getDefault().post(new EventLoginInvalid());
            }
        }
    }

    @Override
    public void onResponse(T bean, int id) {
        // When isShowMsg is true, bean.getMsg() must not be null, because toString is called on
        // it.
        if (isShowMsg && bean != null && !TextUtils.isEmpty(bean.getMsg().toString())) {
            ShowToast.showToast(bean.getMsg().toString());
        }
    }
}
