/*
 * Shows one live session's details, lets the viewer follow its creator, and lets a teacher who
 * created the session stop it or resume it. onAttach takes the host as the listener. onCreateView
 * binds the views, reads the room id and loads the details from /appapi/live/live. The response
 * fills the views, caches the creator, profile, title and RTMP address, and calls
 * refreshLiveStatus, which sets up the close or reconnect button. stopLive and reconnectLive call
 * the server and then report back to the host through the listener, an EventBus post or a new
 * activity.
 */
package com.quamevio.smartcampus.fragments.livefragments;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.activity.live.LiveActivity;
import com.quamevio.smartcampus.activity.live.PublishLiveSrsActivity;
import com.quamevio.smartcampus.bean.data.LiveDetailBean;
import com.quamevio.smartcampus.bean.event.EventLive;
import com.quamevio.smartcampus.comment.AppManager;
import com.quamevio.smartcampus.comment.ShowToast;
import com.quamevio.smartcampus.listener.OnFragmentLiveListener;
import com.quamevio.smartcampus.utils.GlideUtils;
import com.quamevio.smartcampus.utils.JumpUtils;
import com.quamevio.smartcampus.utils.TipDialogUtil;
import com.quamevio.smartcampus.utils.role.UserRoleFactory;
import com.quamevio.smartcampus.widget.RoundImageView;
import com.bumptech.glide.Glide;
import com.net.beanbase.Bean;
import com.net.okhttp.OkHttpUtils;
import com.net.okhttp.utils.ErrCode;
import com.net.okhttp.utils.L;
import com.net.sample_okhttp.AppGenericsCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.EventBus;

import sj.keyboard.utils.PermissionUtil;

/**
 * 直播详情
 */
public class LiveDetailFragment extends Fragment {

    TextView title;
    TextView category;
    TextView studycount;
    TextView name;
    TextView followtext;
    TextView detail;
    LinearLayout follow;
    ImageView followImg;
    ImageView noDetailImg;
    RoundImageView avatar;
    SmartRefreshLayout refreshLayout;
    Button closeLive;

    View rootview;

    /**
     * Title, creator id, profile and RTMP address are cached from the last detail response so that
     * stopLive and reconnectLive can use them later.
     */
    private String nameLive;
    private int create_id;
    private String detailsStr;

    private String rtmpUrl;

    /**
     * Stays 0 when the fragment was created without arguments.
     */
    private int liveId = 0;

    /**
     * Status codes used here: 2 means live and 8 means interrupted; other values leave the close
     * button hidden.
     */
    private int liveStatus;

    /**
     * isMobile picks which server call stops the stream and whether an interrupted stream can be
     * resumed. isCreater gates the close button.
     */
    private boolean isMobile;
    private boolean isCreater;

    private static final int NO_FOLLOW_STATUS = 0;
    private static final int IS_FOLLOW_STATUS = 1;
    /**
     * Local copy of the follow relation, flipped after each successful follow request.
     */
    private int nowFollowStatus = NO_FOLLOW_STATUS;

    private OnFragmentLiveListener onFragmentLiveListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement OnFragmentLiveListener; any other host makes this cast
        // throw ClassCastException.
        onFragmentLiveListener = (OnFragmentLiveListener) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the layout_ attributes on the layout's root element
        // are ignored.
        rootview = inflater.inflate(R.layout.live_fragment_detail, null);
        initView();
        Bundle bundle = getArguments();
        if (bundle != null) {
            // room_id arrives as a string and is parsed to the int sent as liveid.
            liveId = Integer.parseInt(bundle.getString("room_id"));
        }
        initData(false);
        return rootview;
    }

    public void initView() {
        title = rootview.findViewById(R.id.livedetail_title);
        category = rootview.findViewById(R.id.livedetail_category);
        studycount = rootview.findViewById(R.id.livedetail_studycount);
        name = rootview.findViewById(R.id.livedetail_name);
        followtext = rootview.findViewById(R.id.livedetail_followtext);
        detail = rootview.findViewById(R.id.livedetail_detailtext);
        follow = rootview.findViewById(R.id.livedetail_follow);
        followImg = rootview.findViewById(R.id.livedetail_followimg);
        noDetailImg = rootview.findViewById(R.id.livedetail_nodetailimg);
        avatar = rootview.findViewById(R.id.livedetail_avatar);
        refreshLayout = rootview.findViewById(R.id.refreshLayout);
        closeLive = rootview.findViewById(R.id.livedetail_close);
        // Only pull-down is enabled; it reloads with isRefresh true, so the player can be
        // restarted.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(refreshlayout -> {
            initData(true);
        });
    }

    /**
     * 获取直播详情数据
     */
    public void initData(boolean isRefresh) {
        OkHttpUtils.get().setPath("/appapi/live/live")
                .addParams("liveid", liveId)
                .addParams("userid", AppManager.getUserId())
                .build().execute(new AppGenericsCallback<LiveDetailBean>(false, true) {

            @Override
            public void onAfter(int id, ErrCode errCode, String errMsg) {
                super.onAfter(id, errCode, errMsg);
                // onAfter runs on both success and failure, so the refresh indicator is always
                // closed, with a failed state on error. It is also called after the first load,
                // which was not started by a pull.
                if (errCode != ErrCode.SUCCESS) {
                    ShowToast.showToast("直播详情获取失败，请稍后再试");
                    refreshLayout.finishRefresh(false);
                } else {
                    refreshLayout.finishRefresh();
                }
            }

            @Override
            public void onResponse(LiveDetailBean response, int id) {
                super.onResponse(response, id);
                // The response can arrive after the fragment is detached; without an activity,
                // Glide and the views must not be touched.
                if (getActivity() == null) return;
                LiveDetailBean.DataBean bean = response.getData();
                nameLive = bean.getName();
                create_id = bean.getCreate_id();
                detailsStr = bean.getProfile();
                rtmpUrl = bean.getRtmp();
                //直播名称
                title.setText(bean.getName());
                //分类
                category.setText(TextUtils.isEmpty(bean.getCategory()) ? "暂无分类" : bean.getCategory());
                //姓名
                name.setText(bean.getUser_name());
                //头像
                Glide.with(getActivity())
                        .applyDefaultRequestOptions(GlideUtils.getAvatarDefaultOption())
                        .load(GlideUtils.formatImgPath(bean.getAvatar_path()))
                        .into(avatar);
                //跳转个人中心
                View.OnClickListener listener = (v) -> JumpUtils.goUserCenter(getActivity(), bean.getCreate_id() + "");
                // Tapping either the name or the avatar opens the creator's user center.
                name.setOnClickListener(listener);
                avatar.setOnClickListener(listener);
                String string = bean.getProfile();
                // A profile of only whitespace counts as empty and shows the placeholder image
                // instead of text.
                if (string.trim().length() == 0) {
                    noDetailImg.setVisibility(View.VISIBLE);
                } else {
                    noDetailImg.setVisibility(View.GONE);
                    detail.setText(string);
                }
                // Any value other than 1 is drawn as not followed. The same value seeds
                // nowFollowStatus so the next tap toggles from it.
                setFollowStyle(bean.getIs_relation());
                nowFollowStatus = bean.getIs_relation();
                follow.setOnClickListener((view -> userFollow(bean.getCreate_id())));
                isMobile = bean.getIs_mobile() == 1;
                liveStatus = bean.getStatus_2();
                // isCreater must be set before refreshLiveStatus runs, because that method reads
                // it to decide whether to show the button.
                isCreater = bean.getCreate_id() == AppManager.getUserId();
                refreshLiveStatus(liveStatus);
                L.d("LiveDetailFragment", "直播状态:" + liveStatus);
                // The first load never restarts the player. A pull-refresh does so only when the
                // host is a live LiveActivity and the status is 2.
                if (isRefresh) {
                    if (getActivity() != null && !getActivity().isFinishing() && getActivity() instanceof LiveActivity) {
                        // 2：直播中
                        if (liveStatus == 2) {
                            ((LiveActivity) getActivity()).startPlayer(bean.getPlay_url());
                        }
                    }
                }
            }
        });
    }

    /**
     * 继续直播弹窗
     */
    private void showLiveDialog(final int liveid) {
        // On confirm, reconnectLive is started and the dialog is closed.
        final TipDialogUtil util = new TipDialogUtil(getActivity());
        util.DialogBuilder("确定继续直播吗？", "继续直播将跳转到推流页", (v) -> {
            reconnectLive(liveid);
            util.dismiss();
        });
        util.show();
    }

    /**
     * 关闭直播
     */
    private void stopLive(final int liveid) {
        // Only the creator can stop the session; for anyone else this returns without a request or
        // a message.
        if (create_id == AppManager.getUserId()) {
            if (isMobile) {
                // A mobile stream is stopped with DELETE on tel_live; reconnectLive sends PUT to
                // the same path to resume it.
                OkHttpUtils.delete().setPath("/appapi/live/tel_live").addParams("id", liveid).build().execute(new AppGenericsCallback<Bean>(true, true) {

                    @Override
                    public void onAfter(int id, ErrCode errCode, String errMsg) {
                        super.onAfter(id, errCode, errMsg);
                        if (errCode == ErrCode.SUCCESS) {
                            // 8：直播中断. The button becomes "reconnect", with its resume listener,
                            // since isMobile is true in this branch.
                            refreshLiveStatus(8);
                            // The host is told first, then EventLive is broadcast to any other
                            // subscribers.
                            onFragmentLiveListener.onCloseLive();
                            EventBus.getDefault().post(new EventLive());
                        }
                    }
                });
            } else {
                // A non-mobile stream is stopped with PUT on stop_live.
                OkHttpUtils.put().setPath("/appapi/live/stop_live").addParams("id", liveid).build().execute(new AppGenericsCallback<Bean>(true, true) {

                    @Override
                    public void onAfter(int id, ErrCode errCode, String errMsg) {
                        super.onAfter(id, errCode, errMsg);
                        if (errCode == ErrCode.SUCCESS) {
                            // 8：直播中断. isMobile is false in this branch, so the button is hidden
                            // after stopping.
                            refreshLiveStatus(8);
                            onFragmentLiveListener.onCloseLive();
                            EventBus.getDefault().post(new EventLive());
                        }
                    }
                });
            }
        }
    }

    /**
     * The status is stored before the null check, so a call made before initView still records it.
     * Example: a teacher who created the session, with isMobile false and status 8, gets a hidden
     * button.
     */
    public void refreshLiveStatus(int status) {
        liveStatus = status;
        if (closeLive == null) {
            return;
        }
        UserRoleFactory userRole = new UserRoleFactory();
        boolean isTeacher = userRole.getRole().isTeacher();
        // Hiding first means every case not matched below ends with the button hidden.
        closeLive.setVisibility(View.GONE);
        // isCreater is false until the first detail response arrives, so the button stays hidden
        // until then.
        if (!isTeacher || !isCreater) {
            return;
        }
        // 2：直播中
        if (status == 2) {
            closeLive.setVisibility(View.VISIBLE);
            closeLive.setText(R.string.live_stop);
            closeLive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The stop request uses the liveId field, not a value captured when the
                    // listener was made.
                    final TipDialogUtil util = new TipDialogUtil(getActivity());
                    util.DialogBuilder("确定关闭直播吗？", "退出将关闭直播。", (view) -> {
                        stopLive(liveId);
                        util.dismiss();
                    });
                    util.show();
                }
            });

        } else if (status == 8) {
            // 8：直播中断，手机端可继续直播
            if (isMobile) {
                closeLive.setText(R.string.live_reconnect);
                closeLive.setVisibility(View.VISIBLE);
                closeLive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Both camera and microphone must be granted before the resume dialog
                        // opens; otherwise a permission toast is shown.
                        PermissionUtil.requestPermissions(LiveDetailFragment.this.getActivity(), new PermissionUtil.Action1<Boolean>() {
                                    @Override
                                    public void call(Boolean isSuccess) {
                                        if (isSuccess) {
                                            showLiveDialog(liveId);
                                        } else {
                                            ShowToast.showToast(R.string.permission_camera_mic);
                                        }
                                    }
                                }
                                , Manifest.permission.CAMERA
                                , Manifest.permission.RECORD_AUDIO
                        );
                    }
                });
            }
        }
    }

    /**
     * 重新连接直播
     */
    private void reconnectLive(final int liveid) {
        // The result depends on who is resuming. The mobile creator is sent to the publish screen
        // and the host activity finishes. In every other case the host is asked to reconnect
        // through the listener.
        OkHttpUtils.put().setPath("/appapi/live/tel_live").addParams("id", liveid).build()
                .execute(new AppGenericsCallback<Bean>() {

                    @Override
                    public void onAfter(int id, ErrCode errCode, String showMsg) {
                        super.onAfter(id, errCode, showMsg);
                        if (errCode == ErrCode.SUCCESS) {

                            if (isMobile && create_id == AppManager.getUserId()) {
                                Intent intent = new Intent(getActivity(), PublishLiveSrsActivity.class);
                                intent.putExtra("rtmp", rtmpUrl);
                                intent.putExtra("livetitle", nameLive);
                                intent.putExtra("liveid", liveid);
                                // Keys in the liveinfo preferences start with the user id, so user
                                // 42 writes 42livetitle, 42livedetail, 42liveid and 42rtmp.
                                // Separate accounts on one device keep separate entries.
                                SharedPreferences.Editor edit = getActivity().getSharedPreferences("liveinfo", Context.MODE_PRIVATE).edit();
                                edit.putString(AppManager.getUserId() + "livetitle", nameLive);
                                edit.putString(AppManager.getUserId() + "livedetail", detailsStr);
                                edit.putInt(AppManager.getUserId() + "liveid", liveid);
                                //rtmp地址Base64编码后保存
                                String strRtmpUrl = Base64.encodeToString(rtmpUrl.getBytes(), Base64.DEFAULT);
                                edit.putString(AppManager.getUserId() + "rtmp", strRtmpUrl);
                                edit.apply();
                                startActivity(intent);
                                // The host is finished after starting the publisher, so pressing
                                // back does not return to this screen.
                                getActivity().finish();
                                liveStatus = 2;
                            } else {
                                // Here the status is set to 2 directly without calling
                                // refreshLiveStatus, so the button keeps its current click
                                // listener.
                                closeLive.setText(R.string.live_stop);
                                liveStatus = 2;
                                onFragmentLiveListener.reconnectLive();
                            }
                        } else {
                            // On failure the message from the server is shown as is.
                            ShowToast.showToast(showMsg);
                        }
                    }
                });
    }

    /**
     * 关注
     */
    private void userFollow(int follower) {
        // Following yourself is refused locally, before any request is sent.
        if (follower == AppManager.getUserId()) {
            ShowToast.showToast("用户不能关注自己");
            return;
        }
        // The same request with type 0 is sent whether the creator is followed or not. On success
        // the local status flips, for example 0 becomes 1 and the followed style is shown.
        OkHttpUtils.get().setPath("/appapi/user/bind_relation")
                .addParams("user_id", AppManager.getUserId())
                .addParams("follow_id", follower)
                .addParams("type", 0)
                .build().execute(new AppGenericsCallback<Bean>(false, true) {

            @Override
            public void onAfter(int id, ErrCode errCode, String errMsg) {
                super.onAfter(id, errCode, errMsg);
                if (errCode == ErrCode.SUCCESS) {
                    nowFollowStatus = nowFollowStatus == IS_FOLLOW_STATUS ? NO_FOLLOW_STATUS : IS_FOLLOW_STATUS;
                    setFollowStyle(nowFollowStatus);
                }
            }
        });
    }

    /**
     * 设置关注样式
     */
    private void setFollowStyle(int followStatus) {
        // The casts below require the follow layout's background to be a GradientDrawable, such as
        // a shape drawable; any other background throws ClassCastException.
        if (followStatus == IS_FOLLOW_STATUS) {
            followImg.setImageResource(R.drawable.live_but_guanzhu_down);
            followtext.setTextColor(0xFFE372A6);
            followtext.setText("已关注");
            ((GradientDrawable) follow.getBackground()).setColor(0xFFFFEEFA);
        } else {
            followImg.setImageResource(R.drawable.live_but_guanzhu_up);
            followtext.setTextColor(Color.DKGRAY);
            followtext.setText("关注");
            ((GradientDrawable) follow.getBackground()).setColor(0XFFF5F5F5);
        }
    }
}
