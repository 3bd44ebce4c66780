package com.quamevio.smartcampus.utils;

import android.app.Application;

/**
 * 全局 Application（MyApplication 启动时存入 SPUtils.context 的应用上下文）
 */
public class Utils {

    public static Application getApp() {
        return (Application) SPUtils.context;
    }
}
