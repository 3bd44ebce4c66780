/*
 * Shows the signed-in user's profile page: a header with avatar, blurred avatar backdrop, name,
 * role line and four counters, plus a three-column grid of shortcuts that each open an activity.
 * initView sets up the grid and starts a pull-to-refresh whose listener calls getUserData;
 * onResume and role-switch events call it too, and it fetches the user record and fills the
 * header. The fetched UserBean and the joined class string stay in fields so refreshUserRole can
 * rebuild the role line later. measureText then decides whether that line needs an expand toggle.
 * Role changes arrive through EventBus and rebuild both the grid and the header.
 */
package com.quamevio.smartcampus.fragments.main;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.activity.MainActivity;
import com.quamevio.smartcampus.activity.my.FollowActivity;
import com.quamevio.smartcampus.activity.my.MyClazzActivity;
import com.quamevio.smartcampus.activity.my.MyCollectActivity;
import com.quamevio.smartcampus.activity.my.MyDownloadActivity;
import com.quamevio.smartcampus.activity.my.MyDynamicActivity;
import com.quamevio.smartcampus.activity.my.MyInfoActivity;
import com.quamevio.smartcampus.activity.my.MyLiveActivity;
import com.quamevio.smartcampus.activity.my.MyNoteActivity;
import com.quamevio.smartcampus.activity.my.MyResourceActivity;
import com.quamevio.smartcampus.activity.my.MyReviewActivity;
import com.quamevio.smartcampus.activity.my.MyTrackActivity;
import com.quamevio.smartcampus.activity.mydiary.MyDiaryActivity;
import com.quamevio.smartcampus.activity.setting.SettingActivity;
import com.quamevio.smartcampus.base.BaseFragment;
import com.quamevio.smartcampus.bean.MItemMy;
import com.quamevio.smartcampus.bean.data.CateOrgBean;
import com.quamevio.smartcampus.bean.data.UserBean;
import com.quamevio.smartcampus.bean.event.EventSwitchRole;
import com.quamevio.smartcampus.comment.AppManager;
import com.quamevio.smartcampus.comment.ShowToast;
import com.quamevio.smartcampus.utils.GlideUtils;
import com.quamevio.smartcampus.utils.ScreenAdapterUtil;
import com.quamevio.smartcampus.utils.role.Admin;
import com.quamevio.smartcampus.utils.role.Parent;
import com.quamevio.smartcampus.utils.role.Role;
import com.quamevio.smartcampus.utils.role.Student;
import com.quamevio.smartcampus.utils.role.UserRoleFactory;
import com.quamevio.smartcampus.viewpagercards.UserTypeChange;
import com.quamevio.smartcampus.widget.NiceImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.net.beanbase.ListBean;
import com.net.okhttp.OkHttpUtils;
import com.net.okhttp.utils.ErrCode;
import com.net.sample_okhttp.AppGenericsCallback;
import com.scwang.smartrefresh.base.GridDividerItemDecoration;
import com.scwang.smartrefresh.base.ListBaseAdapter;
import com.scwang.smartrefresh.base.SuperViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.ColorFilterTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MyFragment extends BaseFragment {


    @BindView(R.id.ic_head)
    NiceImageView icHead;
    @BindView(R.id.head_background_glass)
    ImageView headBackgroundGlass;
    @BindView(R.id.txt_user_name)
    TextView txtUserName;
    @BindView(R.id.txt_user_type)
    TextView txtUserType;
    @BindView(R.id.txt_journal_num)
    TextView journalNum;
    @BindView(R.id.txt_attention_num)
    TextView attentionNum;
    @BindView(R.id.txt_fans_num)
    TextView fansNum;
    @BindView(R.id.my_dynamic_ll)
    LinearLayout dynamicLayout;
    @BindView(R.id.my_journal_ll)
    LinearLayout journalLayout;
    @BindView(R.id.my_fans_ll)
    LinearLayout fansLayout;
    @BindView(R.id.my_follow_ll)
    LinearLayout followLayout;
    @BindView(R.id.ic_user_change)
    ImageView icUserChange;
    @BindView(R.id.txt_dynamic_num)
    TextView dynamicNum;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.expand_layout)
    LinearLayout expandLayout;
    @BindView(R.id.expand_view)
    TextView expandView;
    @BindView(R.id.txt_dynamic)
    TextView txtDynamic;
    @BindView(R.id.txt_journal)
    TextView txtJournal;
    @BindView(R.id.txt_attention)
    TextView txtAttention;
    @BindView(R.id.txt_fans)
    TextView txtFans;
    @BindView(R.id.my_refreshLayout)
    SmartRefreshLayout myRefreshLayout;
    /**
     * Holds the ButterKnife binding made in onCreateView so onDestroyView can release the bound
     * views.
     */
    Unbinder unbinder;

    /**
     * Tracks whether the role line is shown expanded; measureText resets it to false every time
     * the line is rebuilt.
     */
    private boolean isExpand = false;
    /**
     * Column count of the shortcut grid; init also uses it to pad the item list to full rows.
     */
    private static final int SPAN_COUNT = 3;
    private AdapterItemMy adapterItemMy;


    /**
     * Last user record from getUserData; refreshUserRole reads its subject name, so it must be
     * filled before that method runs.
     */
    UserBean dataBean = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding happens on the view returned by the base class, so every @BindView field is null
        // until this returns.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // ButterKnife's unbind clears the bound fields, which is why the network callbacks below
        // test views for null before touching them.
        unbinder.unbind();
    }

    @Override
    public void initView(View v) {
        super.initView(v);
        EventBus.getDefault().register(this);
        // Turns off over-scroll drag on the base class's refresh layout, while this screen's own
        // pull-to-refresh is myRefreshLayout.
        refreshLayout.setEnableOverScrollDrag(false);
        recyclerview.setLayoutManager(new GridLayoutManager(mContext, SPAN_COUNT));
        recyclerview.addItemDecoration(new GridDividerItemDecoration(DensityUtil.dp2px(1), ContextCompat.getColor(mContext, R.color.line)));
        adapterItemMy = new AdapterItemMy(mContext);



        // Pushes the role-switch icon below the status bar so it stays tappable under a
        // translucent bar.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) icUserChange.getLayoutParams();
        layoutParams.topMargin = AppManager.getStatusBarHeight();

        // On notched screens the avatar is also moved down by the status bar height so the cutout
        // does not hide it.
        if (ScreenAdapterUtil.hasNotchInScreen(getActivity())) {
            RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) icHead.getLayoutParams();
            layoutParams1.topMargin = AppManager.getStatusBarHeight();
        }


        // Fills the adapter's list before it is attached, so the first layout pass already has the
        // full, padded grid.
        init();

        recyclerview.setAdapter(adapterItemMy);
        //禁用加载更多
        myRefreshLayout.setEnableLoadMore(false);
        //自定义设置监听需要使用回调
        myRefreshLayout.setOnRefreshListener(refreshLayout -> getUserData());
        // autoRefresh fires the listener above, so the first profile load runs through getUserData
        // with the refresh animation showing.
        myRefreshLayout.autoRefresh();

    }

    @Override
    public int loadContainerRefreshLayout() {
        // Supplies the fragment_my layout that the base class inflates in onCreateView.
        return R.layout.fragment_my;
    }


    /**
     * One handler covers the name, avatar and each counter's block, number and label, so tapping
     * any part of a block opens the same page.
     */
    @OnClick({R.id.ic_user_change, R.id.user_avatar, R.id.my_dynamic_ll, R.id.txt_user_name, R.id.txt_dynamic_num, R.id.txt_dynamic, R.id.my_fans_ll,
            R.id.my_journal_ll, R.id.txt_journal_num, R.id.txt_journal, R.id.my_follow_ll, R.id.txt_attention_num, R.id.txt_attention, R.id.txt_fans_num, R.id.txt_fans})
    public void onViewClicked(View view) {
        // Built up front because the following and follower cases both open FollowActivity and
        // differ only in the isFollow extra.
        Intent intent = new Intent(getActivity(), FollowActivity.class);//动态跳转另行处理
        switch (view.getId()) {
            case R.id.ic_user_change://用户变更
                // A comma in the stored role id string means the user holds more than one role, so
                // the switch dialog is offered.
                if (AppManager.getUserRoleId().contains(",")) {//根据角色id切换角色
                    new UserTypeChange(getContext()).show();
                } else {
                    String toastStr = getResources().getString(R.string.toast_user_change);
                    String roleIdentity = "";
                    // With one role id, a toast appears only when the role name string has several
                    // comma-separated names; the first name matching either listed role name is
                    // put into the toast format and the loop stops, so at most one toast is shown.
                    if (AppManager.getUserRoleName().contains(",")) {
                        String[] roleName = AppManager.getUserRoleName().split(",");
                        for (String role : roleName) {
                            if (role.equals("教师") || role.equals("家长")) {
                                roleIdentity = role;
                                String toastTip = String.format(toastStr, roleIdentity);
                                ShowToast.showToast(toastTip);
                                break;
                            }
                        }
                    }
                }
                break;
            case R.id.txt_journal_num:
            case R.id.my_journal_ll:
            case R.id.txt_journal: //blog
                startActivity(new Intent(getActivity(), MyDiaryActivity.class));
                break;
            case R.id.txt_attention_num:
            case R.id.my_follow_ll:
            case R.id.txt_attention: //following
                intent.putExtra("isFollow", true);
                startActivity(intent);
                break;
            case R.id.txt_fans_num:
            case R.id.my_fans_ll:
            case R.id.txt_fans: //follower
                intent.putExtra("isFollow", false);
                startActivity(intent);
                break;
            case R.id.txt_dynamic_num:
            case R.id.my_dynamic_ll:
            case R.id.txt_dynamic://group
                startActivity(new Intent(getActivity(), MyDynamicActivity.class));
                break;
            case R.id.user_avatar:
            case R.id.txt_user_name:
                Intent intentPerson = new Intent(getContext(), MyInfoActivity.class);
                startActivity(intentPerson);
                break;
        }
    }

    /**
     * 初始化Itme
     */
    private void init() {
        // Builds the shortcut list for the current role; it runs again on each role switch because
        // the live and course entries depend on the role's flags.
        Resources resources = getResources();
        List<MItemMy> data = new ArrayList<>();

        // Live and course entries are added only when the role object from the factory allows
        // them; the other seven entries always appear.
        Role role = new UserRoleFactory().getRole();
        if (role.isMyLiveBroadcast()) {
            data.add(new MItemMy(R.drawable.wode_but_zhibo_defalut, resources.getString(R.string.my_zb), MyLiveActivity.class));
        }
        data.add(new MItemMy(R.drawable.wode_but_ziyuan_defalut, resources.getString(R.string.my_res), MyResourceActivity.class));

        if (role.isMyCurriculum()) {
            data.add(new MItemMy(R.drawable.wode_but_kecheng_defalut, resources.getString(R.string.my_course), MyClazzActivity.class));
        }

        data.add(new MItemMy(R.drawable.wode_but_wodezuji_defalut, resources.getString(R.string.my_history), MyTrackActivity.class));
        data.add(new MItemMy(R.drawable.wode_but_biji_defalut, resources.getString(R.string.my_notes), MyNoteActivity.class));
        data.add(new MItemMy(R.drawable.zhongxin_icon_wodepinlun_defalut, resources.getString(R.string.my_review), MyReviewActivity.class));
        data.add(new MItemMy(R.drawable.wode_but_shoucang_defalut, resources.getString(R.string.my_collect), MyCollectActivity.class));
        data.add(new MItemMy(R.drawable.wode_but_xiazai_defalut, resources.getString(R.string.my_download), MyDownloadActivity.class));
        data.add(new MItemMy(R.drawable.wode_but_shezhi_defalut, resources.getString(R.string.my_setting), SettingActivity.class));

        // Pads the list with blank cells so the last row is full and the grid dividers close it
        // off. With both optional entries there are 9 items and 9 % 3 = 0, so no padding; with
        // one, 8 % 3 = 2 gives one blank; with neither, 7 % 3 = 1 gives two blanks, so the grid
        // always ends with 9 cells.
        int nextLength = 0;
        //使Item之间能有分割线
        if (data.size() % SPAN_COUNT < SPAN_COUNT && data.size() % SPAN_COUNT > 0) {
            nextLength = SPAN_COUNT - data.size() % SPAN_COUNT;
        }
        for (int i = 0; i < nextLength; i++) {
            // A blank cell has image resource 0 and a null target class, so the adapter clears its
            // icon and ignores taps on it.
            data.add(new MItemMy(0, "", null));
        }
        adapterItemMy.setDataList(data);
    }


    @Override
    public void onResume() {
        super.onResume();
        // icHead is null before the view is bound or after unbind, so the reload runs only while
        // the view exists; otherwise each return to the page refetches the profile.
        if (icHead != null)
            getUserData();
    }




    /**
     * 获取用户信息
     */
    public void getUserData() {
        // Requests the user's own record (is_myself = 1) for the current role; the request is
        // tagged with TAG so it can be looked up by that tag.
        OkHttpUtils.get()//
                .tag(TAG)//
                .setPath("/appapi/user/user")
                .addParams("id",AppManager.getUserId())//用户id
                .addParams("current_role",AppManager.getCurrentUserRoleId())
                .addParams("is_myself",1)
                .build()//
                .execute(new AppGenericsCallback<ListBean<UserBean>>(false,true) {
                    @Override
                    public void onAfter(int id, ErrCode code, String msg) {
                        super.onAfter(id, code, msg);
                        // The callback can outlive the view; after unbind myRefreshLayout is null
                        // and there is nothing to stop.
                        if (myRefreshLayout == null) return;
                        switch (code) {
                            case SUCCESS:
                                myRefreshLayout.finishRefresh();
                                break;
                            default:
                                // Any code other than SUCCESS ends the refresh as failed and shows
                                // the server message as a toast.
                                myRefreshLayout.finishRefresh(false);
                                ShowToast.showToast(msg);
                                break;
                        }
                    }

                    @Override
                    public void onResponse(ListBean<UserBean> response, int id) {
                        super.onResponse(response, id);
                        // An empty or missing list leaves the header as it was; only the first
                        // element of the list is used.
                        if (response == null || response.getData() == null || response.getData().size() < 1)
                            return;
                        dataBean = response.getData().get(0);
                        // Role data and the has-class flag are written to AppManager before the
                        // view check below, so shared state stays current even when this
                        // fragment's view is gone.
                        AppManager.setUserRole(dataBean.getRole_id(), dataBean.getRole_name());

                        boolean hasClass = dataBean.getUserBindGrades() != null && dataBean.getUserBindGrades().size() > 0;
                        // The discover tab is rebuilt only when the has-class flag actually
                        // changes, and only when the host is MainActivity.
                        if (hasClass != AppManager.isHasClass()) {
                            AppManager.setHasClass(hasClass);
                            if (getActivity() != null && getActivity() instanceof MainActivity) {
                                ((MainActivity) getActivity()).refreshDiscoverFragment();
                            }
                        }
                        if (isViewDestory || icUserChange == null || txtUserName == null || icHead == null ||
                                headBackgroundGlass == null) {
                            return;
                        }

                        // The switch icon shows only for users with more than one role; INVISIBLE
                        // keeps its space so the header layout does not shift.
                        if (dataBean.getRole() != null && dataBean.getRole().size() > 1) {
                            icUserChange.setVisibility(View.VISIBLE);
                        } else {
                            icUserChange.setVisibility(View.INVISIBLE);
                        }

                        txtUserName.setText(dataBean.getName());
                        Glide.with(mContext)
                                .load(GlideUtils.formatImgPath(dataBean.getAvatar_path()))
                                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                                .into(icHead);

                        // The backdrop uses the same avatar, blurred with radius 80 and darkened
                        // by a black overlay at alpha 48 out of 255, falling back to the default
                        // avatar on load or error.
                        RequestOptions options = new RequestOptions()
                                .transforms(new BlurTransformation(80), new ColorFilterTransformation(Color.argb(48, 0, 0, 0)))
                                .placeholder(R.drawable.default_user_avatar)
                                .error(R.drawable.default_user_avatar);
                        Glide.with(mContext)
                                .asBitmap()
                                .load(GlideUtils.formatImgPath(dataBean.getAvatar_path()))
                                .transition(BitmapTransitionOptions.withCrossFade())
                                .apply(options)
                                .into(headBackgroundGlass);

                        // Argument order maps group count to the dynamic counter, journal count to
                        // the journal counter, like count to the following counter and relation
                        // count to the fans counter.
                        setCount(dataBean.getGroup_num(), dataBean.getJournal_num(), dataBean.getLike_num(), dataBean.getRelation_num());
                        String currentRoleId = dataBean.getCurrent_role_id();
                        String roleName = dataBean.getCurrent_role_name();
                        String subjects = dataBean.getSub_name();

                        // Cleared first so a user with no bound grades gets the no-class
                        // placeholder instead of the previous result's classes.
                        clazz=null;

                        if (dataBean.getUserBindGrades() != null && dataBean.getUserBindGrades().size() > 0) {
                            clazz = new StringBuilder();
                            for (CateOrgBean grades : dataBean.getUserBindGrades()) {
                                // Each grade's path name has its "->" separators removed and is
                                // followed by two spaces, so "A->B" and "C" become "AB  C  ";
                                // trailing spaces are trimmed only in the default format.
                                clazz.append(grades.getOrg_tre_name().replace("->", "")).append("  ");
                            }
                        }

                        // Posts an empty CateOrgBean so EventBus subscribers know the user's grade
                        // bindings were just reloaded.
                        EventBus.getDefault().post(new CateOrgBean());
                        refreshUserRole(roleName);

                    }

                });
    }

    private void setCount(int dynamicCount, int journalCount, int attenttionCount, int fansCount) {
        // Appending "" turns each int into text, so 0 shows as "0" rather than being read as a
        // string resource id by setText(int).
        dynamicNum.setText(dynamicCount + "");
        journalNum.setText(journalCount + "");
        attentionNum.setText(attenttionCount + "");
        fansNum.setText(fansCount + "");
    }


    /**
     * Joined class names from the last getUserData, or null when the user has no bound grades;
     * refreshUserRole reads it.
     */
    StringBuilder clazz;

    /**
     * 设置用户身份显示
     *
     * @param rolename 角色名字
     */
    private void refreshUserRole(String rolename) {
        // Starts with the role-subject-class format, where each part falls back to its placeholder
        // text when missing.
        String subject = dataBean.getSub_name();
        txtUserType.setText(String.format(Locale.CHINA, "%s  %s  %s", rolename == null ? "暂无身份" : rolename, subject == null ? "暂未绑定科目" : subject, clazz == null ? "暂未绑定班级" : clazz.toString().trim()));
        Role role = new UserRoleFactory().getRole();
        // Parents and students show role and classes only, with commas in the role names turned
        // into spaces and the class string not trimmed.
        if (role instanceof Parent || role instanceof Student) {
            txtUserType.setText(String.format(Locale.CHINA, "%s  %s", rolename == null ? "暂无身份" : rolename.replace(",", " "), clazz == null ? "暂未绑定班级" : clazz.toString()));
        }
        // Admin is checked last and overrides both texts above with the role name alone, or its
        // placeholder.
        if (role instanceof Admin) {
            txtUserType.setText((rolename == null ? "管理员" : rolename));
        }
        // Runs after the text is final, since the expand decision depends on the measured width of
        // this exact string.
        measureText(txtUserType);
    }

    public void onViewClicked() {
    }


    /**
     * 计算文字长度
     *
     * @param mText 需要计算的控件
     */
    private void measureText(final TextView mText) {
        // 40dp is kept free on the right of the text for the expand toggle.
        int maxExpandWidth = DensityUtil.dp2px(40);
        final String string = mText.getText().toString();
        TextPaint paint = mText.getPaint();
        paint.setTextSize(mText.getTextSize());
        // Measures the whole string as one line with the view's own paint, so the result can be
        // compared with the view's usable width.
        int textWidth = (int) paint.measureText(mText.getText().toString());
        // Usable width is the view width minus the toggle space; the text counts as overflowing
        // only when it is more than 10px wider than this.
        final int realWidth = mText.getWidth() - maxExpandWidth; //view的的宽
        isExpand = false;
        expandView.setText("展开");
        // Example at 3x density: a 1000px view gives 120px reserve and realWidth 880; text of
        // 900px exceeds 890, so the toggle is shown and the line is cut to one line with an
        // ellipsis.
        if (textWidth > realWidth + 10) {
            expandView.setVisibility(View.VISIBLE);
            expandLayout.setGravity(Gravity.END | Gravity.BOTTOM);    //default
            if (!isExpand) {
                mText.setSingleLine(true);
                mText.setEllipsize(TextUtils.TruncateAt.END);
                mText.setLines(1);
                // Right padding is set to the left padding plus the reserve, so the ellipsis ends
                // before the toggle instead of under it.
                mText.setPadding(mText.getPaddingLeft(), mText.getPaddingTop(),
                        mText.getPaddingLeft() + maxExpandWidth,
                        mText.getPaddingBottom());
            }
            expandView.setOnClickListener(v -> {
                // A max line count of 1 means the text is currently collapsed, so this tap expands
                // it; otherwise it collapses.
                boolean isLine = mText.getMaxLines() == 1;//默认为只显示一行的状态就是为true
                if (isLine) {
                    mText.setPadding(mText.getPaddingLeft(), mText.getPaddingTop(),
                            mText.getPaddingLeft(),
                            mText.getPaddingBottom());
                    mText.setSingleLine(false);
                    mText.setEllipsize(null);
                    // The line count is only known after the next layout pass, so setLines is
                    // posted to run once the multi-line layout exists.
                    mText.post(() -> {
                        mText.setLines(mText.getLayout().getLineCount());
                    });
                    // The remainder of the full width over the line width estimates how wide the
                    // last wrapped line is. Example: 1700px text over 880px lines leaves 820px;
                    // 820 is at least 880 − 120 = 760, so a newline is added and the collapse
                    // toggle moves to its own line at the bottom start.
                    int keyWidth =  textWidth % (mText.getWidth() - maxExpandWidth);
                    //如果收起占据最后剩余一行空间则换成底部展示收起
                    if(keyWidth>=realWidth-maxExpandWidth&&keyWidth!=0){
                        mText.append("\n");
                        expandLayout.setGravity(Gravity.BOTTOM | Gravity.START);    //当显示为打开众多行时才改变gravity
                        expandView.setText("收起");
                    } else {
                        expandLayout.setGravity(Gravity.END | Gravity.BOTTOM);    //当显示为打开众多行时才改变gravity
                        expandView.setText("收起");
                    }

                    isExpand = true;
                } else {
                    // Restores the saved string, dropping any newline added on expand, before
                    // posting the single-line reset for after the text change.
                    mText.setText(string);
                    mText.post(() -> {
                        mText.setSingleLine(true);
                        mText.setEllipsize(TextUtils.TruncateAt.END);
                        mText.setLines(1);
                        mText.setPadding(mText.getPaddingLeft(), mText.getPaddingTop(),
                                mText.getPaddingLeft() + maxExpandWidth,
                                mText.getPaddingBottom());
                    });

                    expandLayout.setGravity(Gravity.END | Gravity.BOTTOM);    //当显示为收缩默认1行时 改变gravity
                    expandView.setText("展开");
                    isExpand = false;
                }
            });
        } else {
            // Text that fits needs no toggle: one line, no ellipsis, no reserved padding, and the
            // label is reset for the next rebuild.
            isExpand = false;
            expandView.setText("展开");
            expandView.setVisibility(View.GONE);
            mText.setSingleLine(true);
            mText.setEllipsize(null);
            mText.setLines(1);
            mText.setPadding(mText.getPaddingLeft(), mText.getPaddingTop(),
                    mText.getPaddingLeft(),
                    mText.getPaddingBottom());
        }
    }

    /**
     * Handles a role switch: shows the event's role name at once with the last known subject and
     * classes, rebuilds the grid for the new role's shortcuts, then refetches the profile.
     */
    @Subscribe
    public void changeRoleAfter(EventSwitchRole event) {
        refreshUserRole(event.getRoleName());
        init();
        getUserData();
    }

    private class AdapterItemMy extends ListBaseAdapter<MItemMy> {

        public AdapterItemMy(Context context) {
            super(context);
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_my;
        }

        @Override
        public void onBindItemHolder(SuperViewHolder holder, int position) {
            // Uses the holder's current adapter position to look up the item.
            final int index = holder.getAdapterPosition();
            final MItemMy itemMy = getDataList().get(index);
            final ImageView iv = (ImageView) holder.getView(R.id.ic);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) iv.getLayoutParams();
            // Icon size is fixed at 100 by 100 pixels, overriding the item layout.
            layoutParams.width = 100;
            layoutParams.height = 100;
            iv.setLayoutParams(layoutParams);
            final TextView tv = (TextView) holder.getView(R.id.name);
            iv.setImageResource(itemMy.getItemType());
            tv.setText(itemMy.getTitle());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only cells with a target class start an activity, so the padding cells from
                    // init do nothing when tapped.
                    if (itemMy.clazz != null) {
                        Intent intent = new Intent(mContext, itemMy.clazz);
                        mContext.startActivity(intent);
                    }
                }
            });
        }
    }

}
