/*
 * Object exposed to page JavaScript. Its openImage method opens the photo preview over the image
 * list given at construction, starting at the index the page passes.
 */
package com.quamevio.smartcampus.utils.webview;

import android.content.Context;
import android.webkit.JavascriptInterface;

import cn.bingoogolapple.photopicker.util.PhotoSelectHelper;

import java.util.ArrayList;

/**
 * Js 处理
 */

public class MJavascriptInterface {

    private Context context;
    private ArrayList<String> imageUrls;

    public MJavascriptInterface(Context context, ArrayList<String> imageUrls) {
        this.context = context;
        this.imageUrls = imageUrls;
    }

    /**
     * 直接调用预览
     *
     * @param img 点击的图片链接
     * @param pos 图片的位置
     */
    @JavascriptInterface
    public void openImage(String img, int pos) {
        // The preview opens at pos, so the page must pass an index that exists in imageUrls.
        PhotoSelectHelper.previewPhoto(context, imageUrls, pos);
    }
}
