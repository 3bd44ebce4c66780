/*
 * Full-screen popup that shows who has and hasn't read a class notice, as two counts and two grids
 * of user heads. It lets the notice's creator send a reminder to those who haven't read it.
 * initView looks up the views and sets up the grids. setBeanClassInform then fills them from a
 * notice detail bean and keeps the bean for the reminder request. The reminder button stays hidden
 * unless the current user created the notice.
 */
package com.quamevio.smartcampus.pop;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.adapter.UserHeadAdapter;
import com.quamevio.smartcampus.bean.data.ClassInformDetailBean;
import com.quamevio.smartcampus.comment.AppManager;
import com.net.beanbase.Bean;
import com.net.okhttp.OkHttpUtils;
import com.net.okhttp.utils.L;
import com.net.sample_okhttp.AppGenericsCallback;
import com.scwang.smartrefresh.layout.util.DensityUtil;

public class PopNoticeReadStatistics extends CommonPopupWindow {
    ImageView icClose;
    TextView txtReadCount;
    RecyclerView recyclerviewRead;
    TextView txtNoreadCount;
    RecyclerView recyclerviewNoread;
    TextView txtRemind;
    UserHeadAdapter userHeadAdapterRead;
    UserHeadAdapter userHeadAdapterReadNo;
    private ClassInformDetailBean beanClassInform = null;

    public PopNoticeReadStatistics(Context context) {
        super(context, R.layout.activity_notice_read_statistics, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void initWindow() {
        super.initWindow();
        // mInstance is the base class's window; the animation style is applied after the base
        // setup has run.
        mInstance.setAnimationStyle(R.style.main_menu_animStyle);
    }

    @Override
    protected void initView() {
        icClose = (ImageView) getView(R.id.ic_close);
        txtReadCount = (TextView) getView(R.id.txt_read_count);
        recyclerviewRead = (RecyclerView) getView(R.id.recyclerview_read);
        txtNoreadCount = (TextView) getView(R.id.txt_noread_count);
        recyclerviewNoread = (RecyclerView) getView(R.id.recyclerview_noread);
        txtRemind = (TextView) getView(R.id.txt_remind);
        // Hidden until setBeanClassInform knows whether the current user is the creator.
        txtRemind.setVisibility(View.GONE);

        icClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                L.i("OnClickListener", "onClickListener:" + view.getId());
                dismiss();
            }
        });

        txtRemind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                referRemind();
            }
        });


        userHeadAdapterRead = new UserHeadAdapter(context);
        userHeadAdapterReadNo = new UserHeadAdapter(context);


        // Columns per grid are the screen width minus 32dp of margin, divided by 76dp per head and
        // rounded down. At 1080px wide and density 3 this is (1080 - 96) / 228 = 4. A screen
        // narrower than 108dp would give 0 columns, which GridLayoutManager does not accept.
        int spanCount = (DensityUtil.widthPixels() - DensityUtil.dp2px(32)) / DensityUtil.dp2px(76);
        recyclerviewRead.setLayoutManager(new GridLayoutManager(context, spanCount));
        recyclerviewRead.setAdapter(userHeadAdapterRead);

        recyclerviewNoread.setLayoutManager(new GridLayoutManager(context, spanCount));
        recyclerviewNoread.setAdapter(userHeadAdapterReadNo);
    }

    /**
     * Needs initView to have run, because it writes into the views found there; returns this so
     * calls can be chained.
     */
    public CommonPopupWindow setBeanClassInform(ClassInformDetailBean beanClassInformIn) {
        this.beanClassInform = beanClassInformIn;

        String format_read_count = context.getResources().getString(R.string.read_count);
        String format_noread_count = context.getResources().getString(R.string.noread_count);


        txtReadCount.setText(String.format(format_read_count, beanClassInform.getHave_see_user_count()));
        txtNoreadCount.setText(String.format(format_noread_count, beanClassInform.getNot_see_user_count()));

        // The reminder is offered only when the notice's creator id equals the current user's id.
        txtRemind.setVisibility(beanClassInformIn.getCreate_id() == AppManager.getUserId() ? View.VISIBLE : View.GONE);

        // A null list leaves that grid's current data as it is.
        if (beanClassInformIn.getHave_see_user() != null) {
            userHeadAdapterRead.setDataList(beanClassInformIn.getHave_see_user());
        }

        if (beanClassInformIn.getNot_see_user() != null) {
            userHeadAdapterReadNo.setDataList(beanClassInformIn.getNot_see_user());
        }

        return this;
    }

    /**
     * Posts the stored notice's id, so setBeanClassInform must have set the bean; that method is
     * also the only place the button can become visible. The popup closes only when the server
     * reports success.
     */
    private void referRemind() {
        OkHttpUtils.post()
                .setPath("/api/message/remind_user_noread")
                .addParams("message_id", beanClassInform.getId())
                .build()
                .execute(new AppGenericsCallback<Bean>(true) {
                    @Override
                    public void onResponse(Bean bean, int id) {
                        super.onResponse(bean, id);
                        if (bean.isRequstSuccess()) {
                            dismiss();
                        }
                    }
                });
    }
}
