/*
 * Base for the rows of the notification list. The constructor looks up the shared views of the row
 * layout by id and prepares a form POST to the set-read path. It also sends every click on the
 * whole item to onClickDetail, which does nothing here, so each subclass decides what a click
 * opens. refresData stores the bean that click handlers and setReadItem later read, so a row must
 * be bound before it can be clicked. setReadItem sends the read flag only for unread beans and
 * reports success through the listener given to setOnNotifyReadListener.
 */
package com.quamevio.smartcampus.viewholder.SchoolNotify;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.bean.data.BeanNotify;
import com.quamevio.smartcampus.listener.OnNotifyReadListener;
import com.quamevio.smartcampus.utils.DateFormat;
import com.quamevio.smartcampus.widget.RoundImageView;
import com.net.beanbase.DataBean;
import com.net.okhttp.OkHttpUtils;
import com.net.okhttp.builder.PostFormBuilder;
import com.net.okhttp.utils.ErrCode;
import com.net.sample_okhttp.AppGenericsCallback;
import com.scwang.smartrefresh.base.SuperViewHolder;

public abstract class BaseViewHolder extends SuperViewHolder {
    public Context mContext;
    public Resources resources;
    public DateFormat dateFormat;
    protected LinearLayout layout_notify_content/*整个item*/, layout_detail;
    public TextView txt_lab_content/*文字区左*/, txt_content/*文字区右*/, txtTime;
    public LinearLayout layout_time_start, layout_time_end;
    /**
     * Holds the bean from the last refresData call and stays null until the first bind; click
     * handlers and setReadItem read it.
     */
    BeanNotify beanNotify;
    public RoundImageView icLogo;
    public ImageView icNoRead;
    public TextView txt_module, txt_title;
    public TextView txt_lab_time_start, txt_notify_time_start;
    public TextView txt_lab_time_end, txt_notify_time_end;
    /**
     * Built once per holder and reused for every set-read request sent from this row.
     */
    public PostFormBuilder postFormBuilder;
    public View line;
    public LinearLayout layout_content;
    protected OnNotifyReadListener onNotifyReadListener;

    public BaseViewHolder(View itemView) {
        super(itemView);
        mContext = itemView.getContext();
        resources = mContext.getResources();
        dateFormat = new DateFormat();
        txtTime = getView(R.id.txt_time);
        icLogo = getView(R.id.ic_logo);
        icNoRead = getView(R.id.ic_noread);
        txt_module = getView(R.id.txt_module);
        txt_title = getView(R.id.txt_title);
        layout_notify_content = getView(R.id.layout_notify_content);
        layout_content = getView(R.id.layout_content);
        txt_lab_content = getView(R.id.txt_lab_content);
        txt_content = getView(R.id.txt_content);
        // This call has to come after txt_content is looked up, because it sets that view's line
        // count and ellipsis; subclasses may change both afterwards.
        setUiContentLines(1);
        layout_time_start = getView(R.id.layout_time_start);
        txt_lab_time_start = getView(R.id.txt_lab_time_start);
        txt_notify_time_start = getView(R.id.txt_notify_time_start);
        layout_time_end = getView(R.id.layout_time_end);
        txt_lab_time_end = getView(R.id.txt_lab_time_end);
        txt_notify_time_end = getView(R.id.txt_notify_time_end);
        // The divider id comes from the R class of another module, so the row layout must contain
        // a view with that id.
        line = getView(com.keyboard.view.R.id.line);
        layout_detail = getView(R.id.layout_detail);
        postFormBuilder = OkHttpUtils.post()
                .setPath("/api/message/set_read");
        layout_notify_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickDetail(v);
            }
        });
    }

    public void setOnNotifyReadListener(OnNotifyReadListener onNotifyReadListener) {
        this.onNotifyReadListener = onNotifyReadListener;
    }

    public void onClickDetail(View v) {
    }

    public void refresData(final BeanNotify bean) {
        beanNotify = bean;
        // Only an is_read of exactly 1 hides the unread dot; 0 or any other value shows it.
        icNoRead.setVisibility(bean.getIs_read() == 1 ? View.GONE : View.VISIBLE);
        txt_module.setText(bean.getContent_type());
        txt_title.setText(bean.getTitle());
    }

    public void setNotifyTime(String time) {
        txtTime.setVisibility(View.VISIBLE);
        txtTime.setText(time);
    }

    public void setNotifyTimeShow(boolean isShow) {
        txtTime.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * The divider uses INVISIBLE, so it still takes up its space, while the detail block uses GONE
     * and collapses.
     */
    public void setUiShowDetail(boolean isShowDetail) {
        line.setVisibility(isShowDetail ? View.VISIBLE : View.INVISIBLE);
        layout_detail.setVisibility(isShowDetail ? View.VISIBLE : View.GONE);
    }

    public void setUiContentLines(int line) {
        setUiTxtLines(txt_content, line);
    }

    /**
     * Fixes the view at exactly line lines and ends overflowing text with an ellipsis, so a long
     * notice held to 2 lines ends in "…".
     */
    public void setUiTxtLines(TextView TextView, int line) {
        TextView.setLines(line);
        TextView.setEllipsize(TextUtils.TruncateAt.END);
    }

    //点击后标记已读
    protected void setReadItem(int id) {
        // The bean is captured now, so if this holder is rebound to another row before the
        // response arrives, the callback still updates the bean that was clicked. Nothing is sent
        // unless is_read is 0. The bean is marked read and the listener is told only when the
        // response reports ErrCode.SUCCESS, so a failed request leaves the bean unread and a later
        // click tries again.
        final BeanNotify readBean = beanNotify;
        if (readBean.getIs_read() == 0) {
            postFormBuilder.addParams("id", id)
                    .build().execute(new AppGenericsCallback<DataBean<String>>() {
                @Override
                public void onAfter(int id, ErrCode errCode, String errMsg) {
                    super.onAfter(id, errCode, errMsg);
                    if (errCode == ErrCode.SUCCESS) {
                        readBean.setIs_read(1);
                        if (onNotifyReadListener != null) {
                            onNotifyReadListener.onNotifyReadListener(readBean);
                        }
                    }
                }
            });
        }
    }
}
