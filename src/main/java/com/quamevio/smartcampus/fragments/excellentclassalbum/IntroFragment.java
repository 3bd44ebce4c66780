/*
 * Shows an album's header and its author. A string EventBus message of type album_detail_data
 * fills the title, the lesson and learner counts and the profile text. getTeacherInfo then loads
 * the author's avatar, counts and follow state from the server. detailBean holds the last album
 * details and is shared by every handler; the video and follow events, the cover click and the
 * follow button all do nothing until it is set. Tapping follow sends a relation request and, on
 * success, reloads the author info.
 */
package com.quamevio.smartcampus.fragments.excellentclassalbum;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSONObject;
import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.bean.EventBusBean;
import com.quamevio.smartcampus.bean.data.AlbumDetailBean;
import com.quamevio.smartcampus.bean.data.UserBean;
import com.quamevio.smartcampus.bean.event.EventAttention;
import com.quamevio.smartcampus.bean.event.EventVideo;
import com.quamevio.smartcampus.comment.AppManager;
import com.quamevio.smartcampus.comment.ShowToast;
import com.quamevio.smartcampus.utils.GlideUtils;
import com.quamevio.smartcampus.utils.JumpUtils;
import com.quamevio.smartcampus.widget.NiceImageView;
import com.net.beanbase.Bean;
import com.net.beanbase.ListBean;
import com.net.okhttp.OkHttpUtils;
import com.net.sample_okhttp.AppGenericsCallback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 专辑首页
 */

public class IntroFragment extends Fragment {
    private static final String TAG = "IntroFragment";
    @BindView(R.id.tv_album_title)
    TextView tvAlbumTitle;
    @BindView(R.id.tv_lesson_count)
    TextView tvLessonCount;
    @BindView(R.id.tv_learned_count)
    TextView tvLearnedCount;
    @BindView(R.id.cc_title)
    ConstraintLayout ccTitle;
    @BindView(R.id.tv_album_intro)
    TextView tvAlbumIntro;
    @BindView(R.id.tv_intro_detail)
    TextView tvIntroDetail;
    @BindView(R.id.cc_album_intro)
    ConstraintLayout ccAlbumIntro;
    @BindView(R.id.iv_album_cover)
    NiceImageView ivAlbumCover;
    @BindView(R.id.tv_author_name)
    TextView tvAuthorName;
    @BindView(R.id.tv_fan_count)
    TextView tvFanCount;
    @BindView(R.id.tv_all_lesson_count)
    TextView tvAllLessonCount;
    @BindView(R.id.tv_play_count)
    TextView tvPlayCount;
    @BindView(R.id.iv_attention)
    ImageView ivAttention;
    @BindView(R.id.ll_attention)
    LinearLayout llAttention;
    @BindView(R.id.cc_album_author)
    ConstraintLayout ccAlbumAuthor;
    @BindView(R.id.tv_attention)
    TextView tvAttention;
    Unbinder unbinder;
    public Context mContext;
    /**
     * Id of the logged-in user, read when the view is created and sent along with author requests.
     */
    int userId = 0;
    AlbumDetailBean detailBean = null;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept for the cover click handler, which opens the author's user center with it.
        mContext = getContext();
    }

    private View view;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_album_intro, container, false);
        EventBus.getDefault().register(this);
        unbinder = ButterKnife.bind(this, view);
        userId= AppManager.getUserId();
        return view;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventVideo(EventVideo eventVideo) {
        if (detailBean != null) {
            getTeacherInfo(detailBean.getData().getCreate_id());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventAttention(EventAttention attention) {
        if (detailBean == null) {
            return;
        }
        // The event carries the user id as text, so the author id is turned into a string to
        // compare. For create_id 42 it matches only "42", and follow changes for other users are
        // ignored.
        if (attention.getUserId().equals("" + detailBean.getData().getCreate_id())) {
            getTeacherInfo(detailBean.getData().getCreate_id());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventMain(String message) {
        if (message == null) {
            return;
        }
        EventBusBean eventBusBean = JSONObject.parseObject(message, EventBusBean.class);

        if ("album_detail_data".equals(eventBusBean.getType())) {
            detailBean = JSONObject.parseObject(eventBusBean.getData(), AlbumDetailBean.class);
            // Fills the header. For example, videocount 12 and usercount 300 show as "12门课程" and
            // "300人学习过".
            tvAlbumTitle.setText(detailBean.getData().getName());
            tvLessonCount.setText(detailBean.getData().getVideocount() + "门课程");
            tvLearnedCount.setText(detailBean.getData().getUsercount() + "人学习过");
            tvIntroDetail.setText(detailBean.getData().getProfile());
            getTeacherInfo(detailBean.getData().getCreate_id());
        }

        // These listeners are set again on every non-null message, whatever its type. They read
        // detailBean at click time, so a click before album details arrive does nothing.
        ivAlbumCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (detailBean == null) {
                    return;
                }
                int create_id = detailBean.getData().getCreate_id();
                JumpUtils.goUserCenter(mContext, "" + create_id);
            }
        });
        llAttention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                referAttention();
            }
        });
    }

    private void getTeacherInfo(int userid) {
        // id names the author to fetch, and userid sends the current user along with it.
        OkHttpUtils.get().setPath("/appapi/user/user")
                .addParams("id", userid)
                .addParams("userid", userId)
                .build().execute(new AppGenericsCallback<ListBean<UserBean>>() {
            @Override
            public void onResponse(ListBean<UserBean> response, int id) {
                super.onResponse(response, id);
                // The response can arrive after the view was unbound, when the bound fields are
                // null or the fragment is detached; in that case the views are not updated.
                if (getContext() == null || tvAuthorName == null) {
                    return;
                }
                // A missing or empty list means the author was not found, so only a toast is
                // shown; otherwise the first entry is used.
                if (response.getData() == null || response.getData().size() < 1) {
                    ShowToast.showToast(R.string.toast_user_no);
                    return;
                }
                UserBean userBean = response.getData().get(0);
                GlideUtils.loadUrlImage(getContext(),userBean.getAvatar_path(),ivAlbumCover);

                tvAuthorName.setText(userBean.getName());
                tvFanCount.setText("粉丝数 "+userBean.getRelation_num());
                tvAllLessonCount.setText("课程数 "+userBean.getVideo_num());
                tvPlayCount.setText("播放数 "+userBean.getVideo_click());
                // is_relation 1 shows the selected icon with the followed label, and any other
                // value shows the unselected icon with the follow label.
                if (userBean.getIs_relation() == 1) {
                    ivAttention.setSelected(true);
                    tvAttention.setText("已关注");

                } else {
                    ivAttention.setSelected(false);
                    tvAttention.setText("关注");

                }
            }
        });
    }

    /**
     * 关注
     */
    private void referAttention() {
        Log.i(TAG, "referAttention: 关注");
        // No album author known yet, nothing to follow
        if (detailBean == null) {
            return;
        }
        // Following yourself is refused locally with a toast, and no request is sent.
        if (AppManager.getUserId() == detailBean.getData().getCreate_id()) {
            ShowToast.showToast(R.string.err_attention);
            return;
        }
        OkHttpUtils.get().tag(TAG).setPath("/appapi/user/bind_relation")
                .addParams("user_id", AppManager.getUserId())
                .addParams("follow_id", detailBean.getData().getCreate_id())
                .addParams("type", 0)
                .build().execute(new AppGenericsCallback<Bean>() {
            @Override
            public void onResponse(Bean response, int id) {
                super.onResponse(response, id);
                if (response!=null){
                    // On a successful reply the author info is fetched again rather than changed
                    // locally, so the icon and fan count come from the server.
                    if (response.isRequstSuccess()) {
                        getTeacherInfo(detailBean.getData().getCreate_id());
                    }
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The bound view fields are null after this call, so events are no longer received until
        // the view is created again.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }
}
