/*
 * Shows a two-page pager holding a month fragment and a week fragment, both built from the
 * `schedule_starttime` long extra. A header of two tabs changes its look to match the current
 * page. Tapping the week tab while it is already selected opens a term-picker dialog instead of
 * switching pages. The term list is fetched from `/appapi/term/term_list` on first use and cached
 * in `termBeanList`. Picking a term stores it in the static `checkTermBean`, which other code
 * reads via `getCheckTerm`, and posts an `update_term` EventBus event.
 */
package com.quamevio.smartcampus.activity.scheduleCoordination;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.adapter.TabFragmentPagerAdapter;
import com.quamevio.smartcampus.base.BaseBarActivity;
import com.quamevio.smartcampus.bean.EventBusBean;
import com.quamevio.smartcampus.bean.TermBean;
import com.quamevio.smartcampus.comment.ShowToast;
import com.quamevio.smartcampus.fragments.scheduleCoordination.MonthFragment;
import com.quamevio.smartcampus.fragments.scheduleCoordination.WeekFragment;
import com.net.beanbase.ListBean;
import com.net.okhttp.OkHttpUtils;
import com.net.okhttp.utils.ErrCode;
import com.net.sample_okhttp.AppGenericsCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;

public class ScheduleCoordinationActivity extends BaseBarActivity {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_month_title)
    TextView tvMonthTitle;

    @BindView(R.id.iv_week_title)
    ImageView ivWeekTitle;
    @BindView(R.id.tv_week_title)
    TextView tvWeekTitle;
    @BindView(R.id.ll_week_title)
    LinearLayout llWeekTitle;
    @BindView(R.id.vp_main)
    ViewPager vpMain;
    @BindView(R.id.layout)
    ConstraintLayout layout;

    /**
     * Static, so each `onCreate` replaces the instances held for the whole class, not just for
     * this activity.
     */
    private static MonthFragment monthFragment;
    private static WeekFragment weekFragment;

    private Activity mActivity;
    public LayoutInflater mInflater;

    /**
     * List order is the page index: 0 is month and 1 is week, matching the cases in
     * `setTabSelection`.
     */
    List<Fragment> fragmentList = new ArrayList<>();
    /**
     * Cache of terms for the picker; while empty, each opening of the picker triggers a new
     * request.
     */
    List<TermBean> termBeanList=new ArrayList<>();
    private FragmentManager fragmentManager;
    private TabFragmentPagerAdapter adapter;

    long schedule_starttime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedule_coordination);
        ButterKnife.bind(this);
        mActivity=this;
        mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Defaults to 0 when the launching intent carries no `schedule_starttime` extra; both
        // fragments receive the same value.
        schedule_starttime=getIntent().getLongExtra("schedule_starttime",0);

        monthFragment=new MonthFragment(schedule_starttime);
        weekFragment=new WeekFragment(schedule_starttime);
        fragmentList.add(monthFragment);
        fragmentList.add(weekFragment);

        fragmentManager = getSupportFragmentManager();
        adapter = new TabFragmentPagerAdapter(fragmentManager, fragmentList);
        vpMain.setAdapter(adapter);
        // The page listener is attached only afterwards, so the header is styled for page 0
        // directly rather than through `onPageSelected`.
        vpMain.setCurrentItem(0);
        setTabSelection(0);
        vpMain.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the header in step when the user swipes between pages instead of tapping a
                // tab.
                setTabSelection(position);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }
    /**
     * For index 0 it highlights the month tab and hides the arrow; for 1 it highlights the week
     * tab and shows the arrow; any other index changes nothing. The arrow's visibility also serves
     * as the "week page is current" flag read by `onViewClicked`.
     */
    private void setTabSelection(int index) {
        //根据索引显示相应界面
        switch(index){
            case 0:
                tvMonthTitle.setBackground(getResources().getDrawable(R.drawable.bg_coordination_left));
                llWeekTitle.setBackground(null);
                tvMonthTitle.setTextColor(getResources().getColor(R.color.colorPrimary));
                tvWeekTitle.setTextColor(getResources().getColor(R.color.white));
                ivWeekTitle.setVisibility(View.GONE);
                break;
            case 1:
                tvMonthTitle.setBackground(null);
                llWeekTitle.setBackground(getResources().getDrawable(R.drawable.bg_coordination_right));
                tvMonthTitle.setTextColor(getResources().getColor(R.color.white));
                tvWeekTitle.setTextColor(getResources().getColor(R.color.colorPrimary));
                ivWeekTitle.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    public int loadTopLayoutId() {
        return R.layout.layout_bar_coordination;
    }

    /**
     * Handles four ids: back finishes, the add button opens the add screen, and the two tabs
     * switch pages or open the term picker.
     */
    @OnClick({R.id.img_back, R.id.tv_month_title,  R.id.ll_week_title,R.id.fb_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.fb_add:
                startActivity(new Intent(this, AddScheduleCoordinationActivity.class));
                break;

            case R.id.tv_month_title:
                vpMain.setCurrentItem(0);
                setTabSelection(0);
                break;
            case R.id.ll_week_title:
                // Arrow visible means the week page is already current, so this second tap opens
                // the term picker; otherwise the tap switches to the week page.
                if (ivWeekTitle.getVisibility()==View.VISIBLE){
                    setTerm();
                    Log.i(TAG, "onViewClicked: 点击打开学期选择");
                }else {
                    vpMain.setCurrentItem(1);
                    setTabSelection(1);
                }
                break;
            default:
                break;
        }
    }
    private void setTerm(){
        // Uses the cached list when it has entries; otherwise the network path below fills it and
        // shows the dialog only if the reply has terms.
        if (termBeanList!=null&&termBeanList.size()>0){
            showTerm(termBeanList);
        }else {

            OkHttpUtils.get().tag(TAG).setPath("/appapi/term/term_list").build().execute(new AppGenericsCallback<ListBean<TermBean>>() {
                @Override
                public void onAfter(int id, ErrCode errCode, String msg) {
                    super.onAfter(id, errCode, msg);
                }

                @Override
                public void onBefore(Request request, int id) {
                    super.onBefore(request, id);
                }

                @Override
                public void onResponse(ListBean<TermBean> response, int id) {
                    super.onResponse(response, id);
                    // A null response or null data does nothing, with no toast and no change to
                    // the cache.
                    if (response != null && response.getData() != null) {
                        termBeanList=response.getData();
                        Log.i(TAG, "onResponse: "+response.getData().size());
                        // An empty reply is still stored, so the cache stays empty and the next
                        // tap requests again.
                        if (termBeanList.size()>0){
                            showTerm(termBeanList);
                        }else {
                            ShowToast.showToast("当前没有学期");
                        }
                    }
                }
            });
        }

    }
    /**
     * Static, so the chosen term is shared across instances of this activity and stays set while
     * the process lives; once set, the date-based preselection in `showTerm` is skipped.
     */
    static TermBean checkTermBean;
    public static TermBean getCheckTerm(){
        return checkTermBean;
    }

    /**
     * Builds a full-width dialog anchored at the top and pushed down below the header. It adds one
     * row per term, in list order, and marks the current choice. Both the dialog and its rows are
     * rebuilt on every call.
     */
    private void showTerm(List<TermBean> termBeans) {
        View inflate = LayoutInflater.from(mActivity).inflate(R.layout.dialog_term, null);
        final Dialog dialog = new  Dialog(mActivity, R.style.BottomDialog);
        dialog.setContentView(inflate);
        ViewGroup.LayoutParams layoutParams = inflate.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        inflate.setLayoutParams(layoutParams);
        dialog.getWindow().setGravity(Gravity.TOP);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();

// 获取状态栏高度
        int statusBarHeight = Resources.getSystem().getDimensionPixelSize(Resources.getSystem().getIdentifier("status_bar_height", "dimen", "android"));
        int[] locationInWindow = new int[2];
        layout.getLocationInWindow(locationInWindow);
        int[] location = new int[2];
        layout.getLocationOnScreen(location);
// 计算控件的 Y 坐标值
        int componentY = location[1];
        lp.x = 0;
        // With top gravity, `y` is an offset from the top, so the dialog starts just under
        // `layout`; for example, `layout` at screen y 72 with height 120 gives `lp.y` 192.
        lp.y = componentY+layout.getHeight();
        lp.gravity = Gravity.TOP;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        LinearLayout ll_data = (LinearLayout) inflate.findViewById(R.id.ll_data);
        LinearLayout ll_layout = (LinearLayout) inflate.findViewById(R.id.ll_layout);

        // Collects every row's check icon and label so that a click can reset all rows before
        // highlighting the one tapped.
        List<ImageView> imageViewList=new ArrayList<>();
        List<TextView> textViews=new ArrayList<>();
        for (TermBean termBean:termBeans){
            View layout = mInflater.inflate(R.layout.adapter_term, ll_data, false);
            TextView tv_name = (TextView) layout.findViewById(R.id.tv_name);
            ImageView ic_check = (ImageView) layout.findViewById(R.id.ic_check);

            // Row label is start year, "-", end year, the 学年 suffix, then the semester name.
            tv_name.setText(termBean.getStart_year()+"-"+termBean.getEnd_year()+"学年"+termBean.getSemester_name());
            ll_data.addView(layout);
            imageViewList.add(ic_check);
            textViews.add(tv_name);
            // A click makes the tapped row the only highlighted one, stores its term, posts
            // `update_term` so listeners can reload, and closes the dialog.
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    for (ImageView imageView:imageViewList){
                        imageView.setSelected(false);
                    }
                    for (TextView textView:textViews){
                        textView.setTextColor(getResources().getColor(R.color.itc_black));
                    }

                    tv_name.setTextColor(getResources().getColor(R.color.colorPrimary));
                    ic_check.setSelected(true);
                    checkTermBean=termBean;
                    EventBusBean eventBusBean=new EventBusBean();
                    eventBusBean.setType("update_term");
                    EventBus.getDefault().post(eventBusBean);
                    dialog.dismiss();
                }
            });
            if (checkTermBean!=null){
                // Rows match the stored term by id, not by object identity, so a freshly fetched
                // list still shows the earlier choice.
                if (checkTermBean.getId()==termBean.getId()){

                    tv_name.setTextColor(getResources().getColor(R.color.colorPrimary));
                    ic_check.setSelected(true);
                }

            }else {
                // With no stored term, a row is preselected if now lies between 00:00:00 of its
                // start day and 23:59:59 of its end day. The first match sets `checkTermBean`, so
                // later rows take the id branch above instead of the date test. This automatic
                // choice posts no event.
                try {
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date date = new Date();
                    Date start = simpleDateFormat.parse(termBean.getStart_time() + " 00:00:00");//开学的时间
                    Date end = simpleDateFormat.parse(termBean.getEnd_time() + " 23:59:59");//放假的时间
                    if (date.getTime() >= start.getTime() && date.getTime() <= end.getTime()) {
                        tv_name.setTextColor(getResources().getColor(R.color.colorPrimary));
                        ic_check.setSelected(true);
                        checkTermBean=termBean;
                    }

                } catch (Exception e) {
                    // A start or end time that does not parse leaves that row unselected and moves
                    // on to the next term.
                    e.printStackTrace();
                }
            }

        }

        // The header arrow points up while the dialog is shown and down again after it closes,
        // whether it was closed by a pick or by a touch outside.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                ScheduleCoordinationActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.i(TAG,"setOnShowListener: ");
                        ivWeekTitle.setImageDrawable(mActivity.getDrawable(R.drawable.ic_up));
                    }
                });
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                ScheduleCoordinationActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.i(TAG,"setOnDismissListener: ");
                        ivWeekTitle.setImageDrawable(mActivity.getDrawable(R.drawable.ic_down));
                    }
                });
            }
        });
        dialog.show();
    }
}
