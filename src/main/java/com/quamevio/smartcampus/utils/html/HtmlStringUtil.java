/*
 * Wraps one WebView. The constructor enables script, DOM storage and zoom, and setPcUA swaps in a
 * desktop user agent for later loads. loadUrl sends authorization and app-code headers taken from
 * AppManager, while loadNotClientUrl sends none. A separate static helper pulls image addresses
 * out of an html string with a regex.
 */
package com.quamevio.smartcampus.utils.html;

import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quamevio.smartcampus.comment.AppManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * WebView 加载：loadUrl 带上登录凭证请求校园服务器，loadNotClientUrl 按普通网页加载；提取 html 中的图片地址
 */
public class HtmlStringUtil {
    /**
     * Case-insensitive; captures a quoted src value, e.g. an img tag with src='x.png' gives x.png,
     * while unquoted src values are not matched.
     */
    private static final Pattern IMG_SRC = Pattern.compile("<img[^>]*?\\ssrc\\s*=\\s*['\"]([^'\"]+)['\"]", Pattern.CASE_INSENSITIVE);
    private static final String PC_UA = "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/70.0 Safari/537.36";
    private final WebView webView;

    public HtmlStringUtil(Context context, WebView webView) {
        this.webView = webView;
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // A wide viewport with overview mode fits the page width to the screen; built-in zoom is
        // on while the on-screen buttons are hidden, which leaves pinch zoom.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an external browser.
        webView.setWebViewClient(new WebViewClient());
    }

    /** 以电脑浏览器标识加载 */
    public void setPcUA() {
        webView.getSettings().setUserAgentString(PC_UA);
    }

    public void loadUrl(String url) {
        Map<String, String> headers = new HashMap<>();
        // The header values are read from AppManager on every call, so each load uses the current
        // ones; WebView adds them only to this top-level request.
        headers.put(AppManager.getAuthorizationKey(), AppManager.getAuthorization());
        headers.put(AppManager.getAppCodeHeaderKey(), AppManager.getAppCode());
        webView.loadUrl(url, headers);
    }

    public void loadNotClientUrl(String url) {
        webView.loadUrl(url);
    }

    public static List<String> returnImageUrlsFromHtml(String html) {
        List<String> urls = new ArrayList<>();
        if (html == null) {
            return urls;
        }
        Matcher m = IMG_SRC.matcher(html);
        while (m.find()) {
            // Addresses are returned as written, relative ones included, in document order.
            urls.add(m.group(1));
        }
        return urls;
    }
}
