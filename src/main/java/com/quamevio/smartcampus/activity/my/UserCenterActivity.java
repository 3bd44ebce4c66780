/*
 * Shows a user's profile screen. It loads the user named by the "id" intent extra from the server,
 * fills the header (avatar, blurred backdrop, name, number, labels, counts) and builds a ViewPager
 * of per-user list pages, adding a lesson page first only when isTeacherAdmin is true. onCreate
 * wires the views and the collapsing-toolbar fade, then request(false) fetches the profile and
 * refresUi builds the whole screen. A later follow toggle or a "refresh_user_center" EventBus
 * event calls request(true), which re-renders only the header through refresHead. The fields
 * userBean, isTeacherAdmin and tabName are shared by these steps, and page indices shift by one
 * whenever the lesson page is absent.
 */
package com.quamevio.smartcampus.activity.my;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.photopicker.util.PhotoSelectHelper;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.adapter.FragmentPagerAdapter;
import com.quamevio.smartcampus.adapter.LabelAdapter;
import com.quamevio.smartcampus.base.BaseBarActivity;
import com.quamevio.smartcampus.bean.EventBusBean;
import com.quamevio.smartcampus.bean.data.CateOrgBean;
import com.quamevio.smartcampus.bean.data.UserBean;
import com.quamevio.smartcampus.bean.event.EventAttention;
import com.quamevio.smartcampus.comment.AppManager;
import com.quamevio.smartcampus.comment.ShowToast;
import com.quamevio.smartcampus.fragments.usercenter.UserAttenFragment;
import com.quamevio.smartcampus.fragments.usercenter.UserDiaryFragment;
import com.quamevio.smartcampus.fragments.usercenter.UserFansFragment;
import com.quamevio.smartcampus.fragments.usercenter.UserLessonFragment;
import com.quamevio.smartcampus.fragments.usercenter.UserResourceFragment;
import com.quamevio.smartcampus.pop.ReportUserDialog;
import com.quamevio.smartcampus.utils.GlideUtils;
import com.quamevio.smartcampus.utils.JumpUtils;
import com.quamevio.smartcampus.utils.SizeUtils;
import com.quamevio.smartcampus.utils.StatusBarUtil;
import com.quamevio.smartcampus.widget.EnhanceTabLayout;
import com.quamevio.smartcampus.widget.FlowLayout;
import com.quamevio.smartcampus.widget.NiceImageView;
import com.quamevio.smartcampus.widget.UserColorTagView;
import com.net.beanbase.Bean;
import com.net.beanbase.ListBean;
import com.net.okhttp.OkHttpUtils;
import com.net.okhttp.utils.ErrCode;
import com.net.okhttp.utils.L;
import com.net.sample_okhttp.AppGenericsCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserCenterActivity extends BaseBarActivity {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.img_msg)
    ImageView imgMsg;
    @BindView(R.id.txtTitleName)
    TextView txtTitleName;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.imageCollapsing)
    ImageView imageCollapsing;
    @BindView(R.id.ic_head)
    NiceImageView icHead;
    ImageView imgAtte;
    /**
     * The follow button; ButterKnife binds it and initHeadView looks it up again. Its selected
     * state mirrors the server's is_relation flag and is flipped locally after a successful follow
     * request.
     */
    @BindView(R.id.img_atte)
    ImageView imgAtten;
    @BindView(R.id.img_edit)
    ImageView imgEdit;
    @BindView(R.id.txtName)
    TextView txtName;
    @BindView(R.id.txtNickname)
    TextView txtNickname;
    @BindView(R.id.fl_user_label)
    FlowLayout flLabel;
    @BindView(R.id.txtAutograph)
    TextView txtAutograph;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.rv_label)
    RecyclerView rvLabel;
    @BindView(R.id.tvLesson)
    TextView tvLesson;
    @BindView(R.id.vLesson)
    View vLesson;
    @BindView(R.id.llLesson)
    LinearLayout llLesson;
    @BindView(R.id.vResource)
    View vResource;
    @BindView(R.id.tvResource)
    TextView tvResource;
    @BindView(R.id.llResource)
    LinearLayout llResource;

    @BindView(R.id.tvDiary)
    TextView tvDiary;
    @BindView(R.id.vDiary)
    View vDiary;
    @BindView(R.id.llDiary)
    LinearLayout llDiary;
    @BindView(R.id.vAttention)
    View vAttention;
    @BindView(R.id.tvAttention)
    TextView tvAttention;
    @BindView(R.id.llAttention)
    LinearLayout llAttention;
    @BindView(R.id.vFan)
    View vFan;
    @BindView(R.id.tvFan)
    TextView tvFan;
    @BindView(R.id.llFan)
    LinearLayout llFan;
    @BindView(R.id.layoutHead)
    LinearLayout layoutHead;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.enhanceTabLayout)
    EnhanceTabLayout enhanceTabLayout;
    @BindView(R.id.img_report)
    ImageView mImgReport;


    /**
     * Reports false to BaseBarActivity, because the layout supplies its own Toolbar whose
     * background fades with the app bar offset.
     */
    @Override
    public boolean isShowActionBar() {
        return false;
    }

    private LabelAdapter mLabelAdapter;
    int[] tabIc;
    /**
     * Tab captions from the user_center_lesson array, read by index as 0 lesson, 1 resource, 2
     * diary, 3 attention, 4 fans. It stays null until refresUi first runs, and refresHead depends
     * on it being set.
     */
    String[] tabName;
    /**
     * True when the lesson page is part of the pager. refresHead and refresUi recompute it, and it
     * then sets page indices for both setPageSelected and onViewClicked.
     */
    private boolean isTeacherAdmin;
    /**
     * Id of the profile being shown, taken from the "id" extra. It is sent as the "id" query
     * parameter and handed to every page fragment in its arguments.
     */
    private String userId;
    /**
     * Latest profile from the server, taken as the first element of the response list. It is null
     * until the first successful response, so header clicks check it before use.
     */
    UserBean userBean;
    List<Fragment> fragments;
    /**
     * Primary color that the toolbar background fades into as the app bar collapses.
     */
    int color;
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A translucent status bar lets the collapsing header image draw beneath it;
        // StatusBarUtil.immersive is applied once the content is set.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        setContentView(R.layout.activity_user_center);
        ButterKnife.bind(this);
        mContext = this;

        // EventBus throws if the same subscriber is registered twice, so registration is checked
        // first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        Intent intent = getIntent();
        if (intent != null) {
            userId = intent.getStringExtra("id");
            // Without a profile id there is nothing to load, so the screen closes before any view
            // setup or network call.
            if (userId == null) {
                back();
                return;
            }
        }
        mLabelAdapter = new LabelAdapter(this);
        // The label list is shown in a four-column grid; getUserInfoLabel later feeds the same
        // labels to the FlowLayout too.
        GridLayoutManager manager = new GridLayoutManager(this, 4);
        rvLabel.setLayoutManager(manager);
        rvLabel.setAdapter(mLabelAdapter);
        initHeadView();
        // Read before setAvatorChange so the offset listener has a color to scale.
        color = getResources().getColor(R.color.colorPrimary);
        StatusBarUtil.immersive(this);
        setAvatorChange();
        // false selects the full build (refresUi) instead of a header-only refresh.
        request(false);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * Ties header fading to how far the app bar has collapsed. alpha is |verticalOffset| /
     * totalScrollRange, so with a 300 px range and an offset of -150 the title text and toolbar
     * both get half opacity. At offset 0 they are fully transparent, and at -300 fully opaque.
     */
    private void setAvatorChange() {
        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout mAppBarLayout, int verticalOffset) {
                float alpha = Math.abs(verticalOffset * 1f) / mAppBarLayout.getTotalScrollRange();
                txtTitleName.setTextColor(changeAlpha(Color.WHITE, alpha));
                toolbar.setBackgroundColor(changeAlpha(color, alpha));
            }
        });
    }

    /**
     * Scales the color's own alpha channel by fraction and keeps the RGB parts. For opaque white
     * (alpha 255) and a fraction of 0.5, alpha becomes (int) 127.5 = 127. A fraction above 1 would
     * push alpha past 255.
     */
    public int changeAlpha(int color, float fraction) {
        int alpha = Color.alpha(color);
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        alpha = (int) (alpha * fraction);
        return Color.argb(alpha, red, green, blue);
    }


    /**
     * Registers one shared click listener on the back, follow, edit, message and report icons, and
     * dispatches on the clicked view's id.
     */
    public void initHeadView() {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.img_atte:
                        referAttention();
                        break;
                    case R.id.img_back:
                        UserCenterActivity.this.back();
                        break;
                    case R.id.img_msg:
                        // Chat needs the loaded profile's id, name and avatar, so the tap is
                        // ignored until the first response has arrived.
                        if (userBean != null) {
                            JumpUtils.toChatting(UserCenterActivity.this, "" + userBean.getId(),
                                    userBean.getName(), userBean.getAvatar_path());
                        }
                        break;
                    case R.id.img_report:
                        ReportUserDialog dialog = new ReportUserDialog(UserCenterActivity.this);
                        // On confirm, the chosen report type id goes to reportUser and the dialog
                        // closes; cancel only closes it.
                        dialog.setOnSureClickListener(new ReportUserDialog.OnSureClickListener() {
                            @Override
                            public void onSureClick(String content, int typeId) {
                                reportUser(typeId);
                                dialog.dismiss();
                            }

                            @Override
                            public void onCancelClick() {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                        break;
                }
            }
        };
        findViewById(R.id.img_back).setOnClickListener(listener);
        imgAtten = (ImageView) findViewById(R.id.img_atte);
        imgAtten.setOnClickListener(listener);
        findViewById(R.id.img_edit).setOnClickListener(listener);
        imgMsg = (ImageView) findViewById(R.id.img_msg);
        imgMsg.setOnClickListener(listener);
        mImgReport.setOnClickListener(listener);
    }


    /**
     * Fetches the profile for userId on behalf of the signed-in user (AppManager.getUserId()). If
     * the response or its data list is null or empty, userBean and the screen stay unchanged.
     * isRefreshHead chooses refresHead, which updates header texts and icons, over refresUi, which
     * also rebuilds labels, fragments and the pager.
     */
    private void request(final boolean isRefreshHead) {
        OkHttpUtils.get().tag(TAG)
                .setPath("/appapi/user/user")
                .addParams("id", userId)
                .addParams("userid", AppManager.getUserId())
                .tag(TAG).build()
                .execute(new AppGenericsCallback<ListBean<UserBean>>() {
                    @Override
                    public void onResponse(ListBean<UserBean> response, int id) {
                        super.onResponse(response, id);
                        if (response != null) {
                            if (response.getData() != null && response.getData().size() > 0) {
                                // Only the first list entry is used; any others are ignored.
                                userBean = response.getData().get(0);
                                if (isRefreshHead) {
                                    refresHead();
                                } else
                                    refresUi();
                            }
                        }
                    }


                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                    }
                });
    }

    /**
     * 获取名师动态
     */
    public void getFamousInfo() {
        //查询动态
        OkHttpUtils.get()
                .setPath("/api/user/index_master")
                .addParams("is_famous", 1)
                .addParams("status", 1)
                .tag(TAG).build()
                .execute(new AppGenericsCallback<ListBean<UserBean>>() {
                    // Looks through the famous-user list for userId, then rebuilds the screen from
                    // the current userBean whenever the data list is non-null. The response
                    // entries themselves are not stored, and userId must be numeric for
                    // Integer.parseInt to succeed.
                    @Override
                    public void onResponse(ListBean<UserBean> response, int id) {
                        super.onResponse(response, id);
                        if (response != null) {
                            if (response.getData() != null) {
                                L.i("", "" + response.getData().size());
                                for (UserBean userBean : response.getData()) {
                                    if (userBean.getId() == Integer.parseInt(userId)) {
                                        refresUi();
                                        break;
                                    }
                                }
                                refresUi();
                            }
                        }
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                    }
                });
    }

    /**
     * 关注
     */
    private void referAttention() {
        // Sends the follow relation between the signed-in user and userId with type 0. The screen
        // decides on follow versus unfollow only by flipping its own icon state after a successful
        // reply.
        OkHttpUtils.get().tag(TAG)
                .setPath("/appapi/user/bind_relation")
                .addParams("user_id", AppManager.getUserId())
                .addParams("follow_id", userId)
                .addParams("type", 0)
                .build().execute(new AppGenericsCallback<Bean>() {

            @Override
            public void onAfter(int id, ErrCode code, String msg) {
                super.onAfter(id, code, msg);
                if (code == ErrCode.SUCCESS) {
                    // The icon is flipped before the event is posted, so EventAttention carries
                    // the new follow state to other screens. request(true) then reloads the header
                    // so the fan counts come from the server.
                    imgAtten.setSelected(!imgAtten.isSelected());
                    EventBus.getDefault().post(new EventAttention(userId, imgAtten.isSelected()));
                    request(true);
                }
            }
        });
    }

    /**
     * Reports userId under the given type. The id must parse as an int; a non-numeric id is caught
     * here, so no request is sent and no toast is shown.
     */
    private void reportUser(int typeId) {
        try {
            int reportUserId = Integer.parseInt(userId);
            OkHttpUtils.post().setPath("/appapi/setting/report")
                    .addParams("user_id", AppManager.getUserId())
                    .addParams("report_user_id", reportUserId)
                    .addParams("type_id", typeId)
                    .build().execute(
                    new AppGenericsCallback<Bean>(true, true) {
                        @Override
                        public void onAfter(int id, ErrCode code, String msg) {
                            super.onAfter(id, code, msg);
                            if (code == ErrCode.SUCCESS) {
                                // A toast is shown only for a SUCCESS code; failures get no extra
                                // message here.
                                ShowToast.showToast(mContext.getString(R.string.refer_success));
                            }
                        }
                    });
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Header-only refresh used after request(true). It assumes tabName was already loaded by
     * refresUi, and it sets the collapsed title text, which refresUi does not.
     */
    private void refresHead() {
        // Own profile: follow, report and message icons are hidden, and the lesson flag comes from
        // the signed-in role id "6". The comparison here is numeric, against userBean's id;
        // refresUi compares the userId string instead.
        if (userBean.getId() == AppManager.getUserId()) {
            imgAtten.setVisibility(View.GONE);
            mImgReport.setVisibility(View.GONE);
            imgMsg.setVisibility(View.GONE);
            isTeacherAdmin = AppManager.getCurrentUserRoleId().equals("6");
        } else {
            imgAtten.setVisibility(View.VISIBLE);
            imgMsg.setVisibility(View.VISIBLE);

            // role_id is a comma-separated list, and the flag becomes true at the first id among
            // 6, 3, 1 or 2. For example, "5,3" checks "5" (false), then "3" (true) and stops. If
            // role_id is null the flag keeps its previous value. The report icon's visibility is
            // not touched in this branch.
            if (userBean.getRole_id() != null) {
                for (String id : userBean.getRole_id().split(",")) {
                    isTeacherAdmin = id.equals("6") || id.equals("3") || id.equals("1") || id.equals("2");
                    if (isTeacherAdmin)
                        break;
                }
            }
        }
        // is_relation == 1 shows the follow icon as selected, which resets any local toggle to the
        // server's state.
        imgAtten.setSelected(userBean.getIs_relation() == 1);
        GlideUtils.loadUrlImage(this, userBean.getAvatar_path(), icHead);
        GlideUtils.loadUrlImageBlurTransformation(this, userBean.getAvatar_path(), imageCollapsing);
        txtName.setText("" + userBean.getName());
        txtTitleName.setText("" + userBean.getName());
        txtNickname.setText("" + userBean.getNumber());
        // Counts sit after captions from tabName, e.g. caption "X" and video_num 12 give "X 12".
        tvLesson.setText(tabName[0] + " " + userBean.getVideo_num());
        tvResource.setText(tabName[1] + " " + userBean.getResource_num());
        tvDiary.setText(tabName[2] + " " + userBean.getJournal_num());
        tvAttention.setText(tabName[3] + " " + userBean.getLike_num());
        tvFan.setText(tabName[4] + " " + userBean.getRelation_num());
    }

    /**
     * Full build after request(false). It applies the same own-profile and role rules as
     * refresHead, then loads tabName, fills the labels and creates new page fragments with a new
     * pager adapter.
     */
    private void refresUi() {
        if (userId.equals("" + AppManager.getUserId())) {
            imgAtten.setVisibility(View.GONE);
            mImgReport.setVisibility(View.GONE);
            imgMsg.setVisibility(View.GONE);
            isTeacherAdmin = AppManager.getCurrentUserRoleId().equals("6");
        } else {
            imgAtten.setVisibility(View.VISIBLE);
            imgMsg.setVisibility(View.VISIBLE);
            if (userBean.getRole_id() != null) {
                for (String id : userBean.getRole_id().split(",")) {
                    isTeacherAdmin = id.equals("6") || id.equals("3") || id.equals("1") || id.equals("2");
                    if (isTeacherAdmin)
                        break;
                }
            }
        }
        imgAtten.setSelected(userBean.getIs_relation() == 1);

        GlideUtils.loadUrlImage(this, userBean.getAvatar_path(), icHead);
        GlideUtils.loadUrlImageBlurTransformation(this, userBean.getAvatar_path(), imageCollapsing);
        txtName.setText("" + userBean.getName());
        txtNickname.setText("" + userBean.getNumber());
        // Tapping the avatar previews that single image at index 0 through the photo picker.
        ArrayList<String> images = new ArrayList<>();
        images.add(GlideUtils.formatImgPath(userBean.getAvatar_path()));
        icHead.setOnClickListener(v -> PhotoSelectHelper.previewPhoto(this, images, 0));
        // The same labels go to the grid adapter and to the FlowLayout tag row.
        List<String> labels = getUserInfoLabel();
        mLabelAdapter.setData(labels);
        setLabel(labels);

        txtAutograph.setText(userBean.getAutograph());
        fragments = new ArrayList<>();
        // tabName is set here, before any caption uses an index, and this is also what makes it
        // available to refresHead.
        tabName = getResources().getStringArray(R.array.user_center_lesson);
        // Teachers and admins get the lesson page at index 0. Otherwise its header entry is hidden
        // and every later page moves down by one index.
        if (isTeacherAdmin) {
            tvLesson.setText(tabName[0] + " " + userBean.getVideo_num());
            fragments.add(new UserLessonFragment());
        } else {
            llLesson.setVisibility(View.GONE);
        }
        tvResource.setText(tabName[1] + " " + userBean.getResource_num());
        tvDiary.setText(tabName[2] + " " + userBean.getJournal_num());
        tvAttention.setText(tabName[3] + " " + userBean.getLike_num());
        tvFan.setText(tabName[4] + " " + userBean.getRelation_num());


        // This order must match setPageSelected and onViewClicked: resource, diary, attention,
        // fans after the optional lesson page.
        fragments.add(new UserResourceFragment());
        fragments.add(new UserDiaryFragment());
        fragments.add(new UserAttenFragment());
        fragments.add(new UserFansFragment());

        // One Bundle is shared by all fragments and carries the profile id under "id".
        Bundle bundle = new Bundle();
        bundle.putString("id", userId);
        for (int i = 0; i < fragments.size(); i++) {
            fragments.get(i).setArguments(bundle);
        }
        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager(), fragments);
        viewpager.setAdapter(adapter);
        // Each call to refresUi sets a new adapter and adds one more page-change listener to the
        // same ViewPager.
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                setPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // onPageSelected does not fire for the page shown at first, so the highlight is applied
        // once here.
        setPageSelected(viewpager.getCurrentItem());
    }

    /**
     * Builds the tag labels from role name, subject and bound grades by joining them with spaces
     * and splitting again. sub_name wins over subject_name, and the placeholder text for an
     * unbound subject is skipped. A class_job of empty or the literal "null" is dropped. Returns
     * an empty list while userBean is null.
     */
    public List<String> getUserInfoLabel() {
        List<String> labels = new ArrayList<>();
        if (userBean != null) {
            String roleName = userBean.getRole_name() + " ";
            if (!TextUtils.isEmpty(userBean.getSub_name()) && !userBean.getSub_name().equals("暂未绑定科目")) {
                roleName += userBean.getSub_name() + " ";
            } else if (!TextUtils.isEmpty(userBean.getSubject_name()) && !userBean.getSubject_name().equals("暂未绑定科目")) {
                roleName += userBean.getSubject_name() + " ";
            }
            if (userBean.getUserBindGrades() != null) {
                for (CateOrgBean item : userBean.getUserBindGrades()) {
                    roleName += item.getName() + " ";
                    if (!TextUtils.isEmpty(item.getClass_job()) && !item.getClass_job().equals("null"))
                        roleName += item.getClass_job() + " ";
                }
            }

            // For example, role "Teacher", sub_name "Math" and one grade "G1" with class_job
            // "null" build "Teacher Math G1 ", which splits into [Teacher, Math, G1]. A name
            // containing spaces becomes several labels, and empty pieces from double spaces are
            // skipped.
            String[] labelNames = roleName.trim().split(" ");
            for (String label : labelNames) {
                if (!TextUtils.isEmpty(label) && label.trim().length() != 0)
                    labels.add(label);
            }
        }
        return labels;
    }

    /**
     * Highlights the header entry for a pager position: label_bg for the chosen text and
     * underline, gray text and white underline for the rest. With the lesson page, positions 0 to
     * 4 map to lesson, resource, diary, attention, fans. Without it, 0 to 3 map to resource,
     * diary, attention, fans, and lesson stays gray. Any other position changes nothing.
     */
    private void setPageSelected(int position) {
        if (isTeacherAdmin) {
            switch (position) {
                case 0:
                    tvLesson.setTextColor(mContext.getResources().getColor(R.color.label_bg));
                    vLesson.setBackgroundColor(mContext.getResources().getColor(R.color.label_bg));
                    tvResource.setTextColor(mContext.getResources().getColor(R.color.color_gray));
                    vResource.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                    tvDiary.setTextColor(mContext.getResources().getColor(R.color.color_gray));
                    vDiary.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                    tvAttention.setTextColor(mContext.getResources().getColor(R.color.color_gray));
                    vAttention.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                    tvFan.setTextColor(mContext.getResources().getColor(R.color.color_gray));
                    vFan.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                    break;
                case 1:
                    tvLesson.setTextColor(mContext.getResources().getColor(R.color.color_gray));
                    vLesson.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                    tvResource.setTextColor(mContext.getResources().getColor(R.color.label_bg));
                    vResource.setBackgroundColor(mContext.getResources().getColor(R.color.label_bg));
                    tvDiary.setTextColor(mContext.getResources().getColor(R.color.color_gray));
                    vDiary.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                    tvAttention.setTextColor(mContext.getResources().getColor(R.color.color_gray));
                    vAttention.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                    tvFan.setTextColor(mContext.getResources().getColor(R.color.color_gray));
                    vFan.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                    break;
                case 2:
                    tvLesson.setTextColor(mContext.getResources().getColor(R.color.color_gray));
                    vLesson.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                    tvResource.setTextColor(mContext.getResources().getColor(R.color.color_gray));
                    vResource.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                    tvDiary.setTextColor(mContext.getResources().getColor(R.color.label_bg));
                    vDiary.setBackgroundColor(mContext.getResources().getColor(R.color.label_bg));
                    tvAttention.setTextColor(mContext.getResources().getColor(R.color.color_gray));
                    vAttention.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                    tvFan.setTextColor(mContext.getResources().getColor(R.color.color_gray));
                    vFan.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                    break;
                case 3:
                    tvLesson.setTextColor(mContext.getResources().getColor(R.color.color_gray));
                    vLesson.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                    tvResource.setTextColor(mContext.getResources().getColor(R.color.color_gray));
                    vResource.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                    tvDiary.setTextColor(mContext.getResources().getColor(R.color.color_gray));
                    vDiary.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                    tvAttention.setTextColor(mContext.getResources().getColor(R.color.label_bg));
                    vAttention.setBackgroundColor(mContext.getResources().getColor(R.color.label_bg));
                    tvFan.setTextColor(mContext.getResources().getColor(R.color.color_gray));
                    vFan.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                    break;
                case 4:
                    tvLesson.setTextColor(mContext.getResources().getColor(R.color.color_gray));
                    vLesson.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                    tvResource.setTextColor(mContext.getResources().getColor(R.color.color_gray));
                    vResource.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                    tvDiary.setTextColor(mContext.getResources().getColor(R.color.color_gray));
                    vDiary.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                    tvAttention.setTextColor(mContext.getResources().getColor(R.color.color_gray));
                    vAttention.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                    tvFan.setTextColor(mContext.getResources().getColor(R.color.label_bg));
                    vFan.setBackgroundColor(mContext.getResources().getColor(R.color.label_bg));
                    break;
            }
        } else {
            // No lesson page here, so each position points one entry further along than in the
            // branch above.
            switch (position) {
                case 0:
                    tvLesson.setTextColor(mContext.getResources().getColor(R.color.color_gray));
                    vLesson.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                    tvResource.setTextColor(mContext.getResources().getColor(R.color.label_bg));
                    vResource.setBackgroundColor(mContext.getResources().getColor(R.color.label_bg));
                    tvDiary.setTextColor(mContext.getResources().getColor(R.color.color_gray));
                    vDiary.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                    tvAttention.setTextColor(mContext.getResources().getColor(R.color.color_gray));
                    vAttention.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                    tvFan.setTextColor(mContext.getResources().getColor(R.color.color_gray));
                    vFan.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                    break;
                case 1:
                    tvLesson.setTextColor(mContext.getResources().getColor(R.color.color_gray));
                    vLesson.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                    tvResource.setTextColor(mContext.getResources().getColor(R.color.color_gray));
                    vResource.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                    tvDiary.setTextColor(mContext.getResources().getColor(R.color.label_bg));
                    vDiary.setBackgroundColor(mContext.getResources().getColor(R.color.label_bg));
                    tvAttention.setTextColor(mContext.getResources().getColor(R.color.color_gray));
                    vAttention.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                    tvFan.setTextColor(mContext.getResources().getColor(R.color.color_gray));
                    vFan.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                    break;
                case 2:
                    tvLesson.setTextColor(mContext.getResources().getColor(R.color.color_gray));
                    vLesson.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                    tvResource.setTextColor(mContext.getResources().getColor(R.color.color_gray));
                    vResource.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                    tvDiary.setTextColor(mContext.getResources().getColor(R.color.color_gray));
                    vDiary.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                    tvAttention.setTextColor(mContext.getResources().getColor(R.color.label_bg));
                    vAttention.setBackgroundColor(mContext.getResources().getColor(R.color.label_bg));
                    tvFan.setTextColor(mContext.getResources().getColor(R.color.color_gray));
                    vFan.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                    break;
                case 3:
                    tvLesson.setTextColor(mContext.getResources().getColor(R.color.color_gray));
                    vLesson.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                    tvResource.setTextColor(mContext.getResources().getColor(R.color.color_gray));
                    vResource.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                    tvDiary.setTextColor(mContext.getResources().getColor(R.color.color_gray));
                    vDiary.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                    tvAttention.setTextColor(mContext.getResources().getColor(R.color.color_gray));
                    vAttention.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                    tvFan.setTextColor(mContext.getResources().getColor(R.color.label_bg));
                    vFan.setBackgroundColor(mContext.getResources().getColor(R.color.label_bg));
                    break;
            }
        }


    }

    /**
     * Clears the tag row and adds one tag per label. Each tag is disabled and unchecked, so the
     * tags only display text, and -1 is passed for both the tag and disabled colors.
     */
    private void setLabel(List<String> labels) {
        flLabel.removeAllViews();
        for (String name : labels) {
            UserColorTagView userColorTagView = getUserColorTagView();
            userColorTagView.setChecked(false);
            userColorTagView.setEnabled(false);
            userColorTagView.setText(name);
            userColorTagView.setTagColor(-1);
            userColorTagView.setTagDisableColor(-1);
            flLabel.addView(userColorTagView);
        }
    }

    /**
     * Creates a centered tag with white 14sp text and 15dp horizontal and 5dp vertical padding,
     * converted to pixels by SizeUtils.dp2px.
     */
    private UserColorTagView getUserColorTagView() {
        UserColorTagView tagView = new UserColorTagView(UserCenterActivity.this);
        tagView.setGravity(Gravity.CENTER);
        tagView.setTextColor(getResources().getColor(R.color.white));
        tagView.setTextSize(14);
        tagView.setEnabled(true);
        tagView.setChecked(false);
        int horizontal_padding = SizeUtils.dp2px(15f);
        int vertical_padding = SizeUtils.dp2px(5f);
        tagView.setPadding(horizontal_padding, vertical_padding, horizontal_padding, vertical_padding);
        return tagView;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate so events stop arriving after the activity is
        // destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Runs on the main thread because it leads to view updates. Only "refresh_user_center" events
     * act, and they trigger the header-only refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventMain(EventBusBean messageBean) {
        if (messageBean.getType().equals("refresh_user_center")) {
            request(true);
        }
    }

    /**
     * Maps header entries to pager pages, subtracting one from the index when isTeacherAdmin is
     * false because the lesson page is then missing. For example, the diary entry goes to page 2
     * with the lesson page and to page 1 without it.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_lesson:
                viewpager.setCurrentItem(0);
                break;
            case R.id.ll_resource:
                if (isTeacherAdmin) {
                    viewpager.setCurrentItem(1);
                } else {
                    viewpager.setCurrentItem(0);
                }
                break;
            case R.id.ll_diary:
                if (isTeacherAdmin) {
                    viewpager.setCurrentItem(2);
                } else {
                    viewpager.setCurrentItem(1);
                }
                break;
            case R.id.ll_attention:
                if (isTeacherAdmin) {
                    viewpager.setCurrentItem(3);
                } else {
                    viewpager.setCurrentItem(2);
                }
                break;
            case R.id.ll_fan:
                if (isTeacherAdmin) {
                    viewpager.setCurrentItem(4);
                } else {
                    viewpager.setCurrentItem(3);
                }
                break;
        }
    }
}
