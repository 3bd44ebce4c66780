/*
 * Shows a resource page in a WebView. onCreate reads res_id, prepares HtmlStringUtil with setPcUA
 * and calls requestData, which asks resource_view for the page. The code field inside the reply
 * decides the outcome: 200 loads the returned url and sets the title, while 404 and every other
 * code show a toast and close the screen.
 */
package com.quamevio.smartcampus.activity.resource;

import android.os.Bundle;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.base.BaseBarActivity;
import com.quamevio.smartcampus.comment.ShowToast;
import com.quamevio.smartcampus.utils.GlideUtils;
import com.quamevio.smartcampus.utils.html.HtmlStringUtil;
import com.net.beanbase.DataBean;
import com.net.okhttp.OkHttpUtils;
import com.net.sample_okhttp.AppGenericsCallback;

public class WebViewActivity extends BaseBarActivity {
    private WebView webView;
    private String resId;
    private HtmlStringUtil htmlStringUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        webView = findViewById(R.id.webview_res);
        resId = getIntent().getStringExtra("res_id");
        htmlStringUtil = new HtmlStringUtil(this, webView);
        // The user agent is set before requestData, so it is already in place when the page loads.
        htmlStringUtil.setPcUA();

        requestData();
    }

    @Override
    public void requestData() {
        super.requestData();
        OkHttpUtils.get().setPath("/appapi/resource/resource_view").addParams("id", resId).build().execute(new AppGenericsCallback<DataBean<JSONObject>>(false, true) {
            @Override
            public void onResponse(DataBean<JSONObject> response, int id) {
                super.onResponse(response, id);
                // Stops if the activity was destroyed while the request ran, since the web view
                // and title bar would no longer be in use.
                if (response == null || response.getData() == null || isDestroyed())
                    return;
                // fastjson's getIntValue yields 0 when code is absent, which lands in the generic
                // failure branch.
                int code = response.getData().getIntValue("code");
                if (code == 200) {
                    String url = response.getData().getString("url");
                    // The url passes through formatImgPath before loading.
                    htmlStringUtil.loadUrl(GlideUtils.formatImgPath(url));
                    String title = response.getData().getString("title");
                    viewHolderBar.txtTitle.setText(title);
                } else if (code == 404) {
                    ShowToast.showToast(R.string.toast_file_transfer);
                    finish();
                } else {
                    ShowToast.showToast(R.string.toast_file_fail);
                    finish();
                }
            }
        });
    }
}
