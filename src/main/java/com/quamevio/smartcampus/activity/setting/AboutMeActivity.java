/*
 * Shows the about screen: it sets the bar title, finds the image and the two text views, then
 * requests /api/setting/school_culture. The response callback fills the views: it loads the
 * returned picture with Glide, sets the app name from resources and renders the returned HTML
 * content as scrollable text. All view work happens in the callback, so the views must be found
 * before the request starts.
 */
package com.quamevio.smartcampus.activity.setting;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.base.BaseBarActivity;
import com.quamevio.smartcampus.bean.data.AboutBeans;
import com.quamevio.smartcampus.utils.GlideUtils;
import com.bumptech.glide.Glide;
import com.net.okhttp.OkHttpUtils;
import com.net.okhttp.utils.ErrCode;
import com.net.sample_okhttp.AppGenericsCallback;

public class AboutMeActivity extends BaseBarActivity {
    private ImageView img;
    private TextView appname;
    private TextView appdetail;
    View rootView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aboutme_activity);
        // viewHolderBar comes from BaseBarActivity and holds the shared title bar of this layout.
        viewHolderBar.txtTitle.setText("关于我们");
        img = (ImageView) findViewById(R.id.aboutme_img);
        appname = (TextView) findViewById(R.id.aboutme_appname);
        appdetail = (TextView) findViewById(R.id.aboutme_detail);
        // Runs after the views are assigned, because the response callback writes into img,
        // appname and appdetail.
        getAppInfo();
    }

    private void getAppInfo() {
        OkHttpUtils.get()
                .setPath("/api/setting/school_culture")
                .build()
                .execute(new AppGenericsCallback<AboutBeans>(false, true) {

                    @Override
                    public void onAfter(int id, ErrCode code, String message) {
                        super.onAfter(id, code, message);
                    }

                    @Override
                    public void onResponse(AboutBeans aboutBeans, int id) {
                        super.onResponse(aboutBeans, id);
                        // The picture path goes through GlideUtils.formatImgPath before loading,
                        // with GlideUtils' default request options applied to this request.
                        Glide.with(AboutMeActivity.this).applyDefaultRequestOptions(GlideUtils.getPictureDefaultOption()).load(GlideUtils.formatImgPath(aboutBeans.getData().getPicture())).into(img);
                        appname.setText(getString(R.string.app_name));
                        // Lets the TextView scroll its own long text without being wrapped in a
                        // ScrollView.
                        appdetail.setMovementMethod(ScrollingMovementMethod.getInstance());
                        // The two-argument Html.fromHtml exists only from API 24 (N); older
                        // devices use the one-argument form, and both parse in legacy mode.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            appdetail.setText(Html.fromHtml(aboutBeans.getData().getContent(), Html.FROM_HTML_MODE_LEGACY));
                        } else {
                            appdetail.setText(Html.fromHtml(aboutBeans.getData().getContent()));
                        }
                    }
                });
    }
}
