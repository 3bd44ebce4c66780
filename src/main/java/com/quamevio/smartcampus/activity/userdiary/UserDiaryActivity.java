/*
 * Shows one diary entry: its title, date, word count, read count and body text, which is rendered
 * as HTML through TxtHtmlShow. The entry comes either from a JSON string in the "userDiary" extra,
 * which is parsed directly, or from a server request keyed by the entry id and the creator id.
 * Either way, refreshUi fills the views and then sends a request that adds one to the entry's read
 * count.
 */
package com.quamevio.smartcampus.activity.userdiary;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.base.BaseBarActivity;
import com.quamevio.smartcampus.bean.UserDiaryBean;
import com.quamevio.smartcampus.utils.html.TxtHtmlShow;
import com.net.beanbase.DataBeanList;
import com.net.beanbase.ListBean;
import com.net.okhttp.OkHttpUtils;
import com.net.okhttp.utils.ErrCode;
import com.net.sample_okhttp.AppGenericsCallback;

import okhttp3.Request;

public class UserDiaryActivity extends BaseBarActivity {

    TextView tvTitle;
    TextView tvDateTime;
    TextView tvTextSize;
    TextView tvReadSize;
    ConstraintLayout clContent;
    TextView wvDiaryContent;
    /**
     * Built in onCreate after binding, because it needs the bound wvDiaryContent view.
     */
    protected TxtHtmlShow txtHtmlShow;
    UserDiaryBean userDiaryBean = new UserDiaryBean();
    /**
     * 0 means no id was passed; the server request runs only when both ids are nonzero.
     */
    private int userDiaryId = 0;
    private int create_id = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_diary);
        ButterKnife.bind(this);
        viewHolderBar.txtTitle.setText("日记详情");
        txtHtmlShow = new TxtHtmlShow(this, wvDiaryContent);

        String userDiary = getIntent().getStringExtra("userDiary");
        // The fallback is the field's current value, 0, so a missing extra keeps the "absent"
        // marker.
        userDiaryId = getIntent().getIntExtra("userDiaryId", userDiaryId);
        create_id = getIntent().getIntExtra("create_id", create_id);

        // The JSON extra takes priority over the ids. If it is empty and either id is 0, nothing
        // is loaded and the views keep their layout defaults.
        if (userDiary != null && !userDiary.equals("")) {
            userDiaryBean = JSONObject.parseObject(userDiary, UserDiaryBean.class);
            refreshUi(userDiaryBean);
        } else if (userDiaryId != 0 && create_id != 0) {
            requestData();
        }
    }

    @Override
    public void requestData() {
        super.requestData();
        // GET with the diary id and creator id; the response is expected as a list of entries.
        OkHttpUtils.get()
                .setPath("/appapi/resource/my_journal")
                .addParams("id", userDiaryId)
                .addParams("user_id", create_id)
                .build()
                .execute(new AppGenericsCallback<ListBean<UserDiaryBean>>(false, true) {
                    @Override
                    public void onResponse(ListBean<UserDiaryBean> response, int id) {
                        super.onResponse(response, id);
                        if (response != null) {
                            if (response.getData() != null) {
                                // Only the first entry is shown; a null response, null data or an
                                // empty list leaves the screen unchanged.
                                if (response.getData().size() > 0) {
                                    refreshUi(response.getData().get(0));
                                }
                            }
                        }
                    }
                });
    }

    private void refreshUi(UserDiaryBean userDiaryBean) {
        // 标题
        tvTitle.setText(userDiaryBean.getName());
        // 发布日期
        tvDateTime.setText(userDiaryBean.getCreate_time());
        // 字数
        tvTextSize.setText("字数 " + userDiaryBean.getProfile_length());
        // 阅读量
        tvReadSize.setText("阅读 " + userDiaryBean.getClicks());
        // The Java string "\\n" is the regex \n, so each newline becomes "<br />" and line breaks
        // survive HTML rendering.
        String html = userDiaryBean.getProfile().replaceAll("\\n", "<br />");
        txtHtmlShow.show(html);
        // Runs on both load paths and uses the bean's own id, not userDiaryId; with the JSON path,
        // userDiaryId may still be 0.
        addReadSize(userDiaryBean.getId());
    }

    /**
     * 增加阅读量
     *
     * @param id 资源id
     */
    private void addReadSize(int id) {
        // PUT to the click counter, tagged with TAG. The response is not read, so tvReadSize keeps
        // the count from before this request.
        OkHttpUtils.put()
                .tag(TAG)
                .setPath("/appapi/resource/resource_click")
                .addParams("id", id)
                .build()
                .execute(new AppGenericsCallback<DataBeanList>() {
                    // These three overrides only delegate to the parent callback and add no
                    // handling.
                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                    }

                    @Override
                    public void onAfter(int id, ErrCode errCode, String message) {
                        super.onAfter(id, errCode, message);
                    }

                    @Override
                    public void onResponse(DataBeanList response, int id) {
                        super.onResponse(response, id);
                    }
                });
    }
}
