/*
 * Shows one news notice through BaseRefreshActivity's pull-to-refresh. initView reads the id,
 * sends a read-count PUT and starts an automatic refresh. The refresh's requestData fetches the
 * detail, and refreshContent fills the title, category, author, date and HTML body, with any
 * picture placed above the body as an img tag. Subclasses can override getPath and getReadPath,
 * and an empty read path skips the count call.
 */
package com.quamevio.smartcampus.activity.notice;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.base.BaseRefreshActivity;
import com.quamevio.smartcampus.bean.data.NoticeDetialBean;
import com.quamevio.smartcampus.comment.ShowToast;
import com.quamevio.smartcampus.utils.DateFormat;
import com.quamevio.smartcampus.utils.GlideUtils;
import com.quamevio.smartcampus.utils.JumpUtils;
import com.quamevio.smartcampus.utils.html.TxtHtmlShow;
import com.net.beanbase.DataBean;
import com.net.okhttp.OkHttpUtils;
import com.net.okhttp.utils.ErrCode;
import com.net.sample_okhttp.AppGenericsCallback;

public class NoticeDetailActivity extends BaseRefreshActivity {

    public int id;
    public TextView txtTitle;
    public TextView txtType;
    public TextView txtUsername;
    public TextView txtDate;
    public TextView txtHtml;
    protected TxtHtmlShow txtHtmlShow;

    @Override
    public void initView(View view) {
        super.initView(view);
        // -1 marks a missing id, which shows an error toast and leaves the screen.
        id = getIntent().getIntExtra("id",-1);
        if(id==-1) {
            ShowToast.showToast(getResources().getString(R.string.err_id_notice));
            back();
        }
        viewHolderBar.txtTitle.setText(R.string.notice_detail);
        txtHtmlShow = new TxtHtmlShow(this,txtHtml);
        // A notice is a single item, so load-more is turned off and only refresh is used.
        refreshLayout.setEnableLoadMore(false);
        addReadCount();
        autoRefresh();
    }

    @Override
    public void requestData() {
        super.requestData();
        OkHttpUtils.get()
                .tag(TAG)
                .setPath(getPath())
                .addParams("id",id)
                .build()
                .execute(new AppGenericsCallback<DataBean<NoticeDetialBean>>(false,true){
                    @Override
                    public void onAfter(int id, ErrCode errCode, String message) {
                        super.onAfter(id, errCode, message);
                        // The refresh is ended in onAfter, which also receives the error code, so
                        // the spinner stops without needing data.
                        if(refreshLayout!=null) {
                            refreshLayout.finishRefresh();
                        }
                    }

                    @Override
                    public void onResponse(DataBean<NoticeDetialBean> noticeDetialBeanDataBean, int id) {
                        super.onResponse(noticeDetialBeanDataBean, id);
                        if(noticeDetialBeanDataBean==null||noticeDetialBeanDataBean.getData()==null)return;
                        // If the view bindings have already been cleared, the response is dropped.
                        if(txtTitle==null)return;
                        refreshContent(noticeDetialBeanDataBean.getData());
                    }
                });
    }

    protected void refreshContent(NoticeDetialBean data) {
        txtTitle.setText("  "+data.getName());
        // A null category becomes the text "null" here. The check below then leaves txtType
        // unchanged.
        String type = ""+data.getCategory_name();
        if(!type.equalsIgnoreCase("null")) {
            txtType.setText("【 " + data.getCategory_name() + " 】 ");
        }
        txtUsername.setText(""+data.getUser_name());
        // Multiplying by 1000L does the work in long arithmetic, so 2,000,000,000 seconds becomes
        // 2,000,000,000,000 ms.
        txtDate.setText(""+new DateFormat(data.getCreate_time_stamp()*1000L).getReviewDate());
        String contentHtml = data.getContent();
        // A picture that is neither empty nor the text "null" is placed before the body as
        // "<p><img src=...></p>", with src taken from formatImgPath.
        if(!TextUtils.isEmpty(data.getPicture())&&!(""+data.getPicture()).equalsIgnoreCase("null")) {
            String imgUrl = GlideUtils.formatImgPath(data.getPicture());
            contentHtml = "<p><img src="+imgUrl+"></p>"+contentHtml;
        }
        int padding = getResources().getDimensionPixelOffset(R.dimen.margin_8);
        txtHtml.setPadding(padding,0,0,0);
        txtHtmlShow.show(contentHtml);
        // The listener captures this response's data, so each refresh points it at the current
        // creator.
        txtUsername.setOnClickListener(v -> {
            JumpUtils.goUserCenter(NoticeDetailActivity.this,data.getCreate_id()+"");
        });

    }

    private void addReadCount() {
        // An empty read path from a subclass skips the count request.
        if(TextUtils.isEmpty(getReadPath()))return;
        OkHttpUtils.put()
                .tag(TAG)
                .setPath(getReadPath())
                .addParams("id",id)
                .build()
                .execute(new AppGenericsCallback());
    }

    public String getPath() {
        return "/appapi/news/news_detail";
    }
    protected String getReadPath() {
        return "/appapi/news/add_new_click";
    }

    @Override
    public int loadContainerRefreshLayout() {
        return R.layout.activity_notice_detail;
    }

}
