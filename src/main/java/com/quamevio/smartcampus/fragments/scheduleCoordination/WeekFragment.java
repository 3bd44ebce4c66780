/*
 * Shows one week of a user's schedule: a calendar strip chooses the week, and a ScheduleWeekView
 * below it draws each day's schedules as blocks placed by time of day. Whole months are fetched
 * from the schedule_list endpoint and merged into two shared maps: data, which holds each day's
 * schedules, and map, which holds calendar markers for days that have any. Each response redraws
 * the visible week through showView, which groups overlapping schedules and places blocks through
 * addView. Tapping a single block opens the detail screen, and tapping a group block opens
 * showWeek's popup list. The views are bound in onCreateView, and initView and initData, which
 * read them, run from onResume and from later visibility changes.
 */
package com.quamevio.smartcampus.fragments.scheduleCoordination;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.activity.scheduleCoordination.ScheduleCoordinationActivity;
import com.quamevio.smartcampus.activity.scheduleCoordination.ScheduleCoordinationDetailActivity;
import com.quamevio.smartcampus.bean.EventBusBean;
import com.quamevio.smartcampus.bean.TermBean;
import com.quamevio.smartcampus.bean.month.Schedule;
import com.quamevio.smartcampus.comment.AppManager;
import com.quamevio.smartcampus.utils.SizeUtils;
import com.quamevio.smartcampus.widget.ScheduleWeekView;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.net.beanbase.DataBean;
import com.net.okhttp.OkHttpUtils;
import com.net.okhttp.builder.GetBuilder;
import com.net.okhttp.utils.L;
import com.net.sample_okhttp.AppGenericsCallback;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own calendar listener. Selecting a day updates the header and redraws the week from
 * data already loaded, and moving to another month fetches that month.
 */
public class WeekFragment extends Fragment implements CalendarView.OnCalendarSelectListener,
        CalendarView.OnYearChangeListener, CalendarView.OnViewChangeListener, CalendarView.OnMonthChangeListener, CalendarView.OnWeekChangeListener {
    /**
     * Serves both as the log tag and as the OkHttp request tag, so onDestroyView can cancel every
     * month fetch still in flight.
     */
    private static final String TAG = "WeekFragment";
    Unbinder unbinder;
    @BindView(R.id.tv_current_day)
    TextView tvCurrentDay;
    @BindView(R.id.fl_current)
    FrameLayout flCurrent;
    @BindView(R.id.rl_tool)
    ConstraintLayout rlTool;
    @BindView(R.id.calendarView)
    CalendarView mCalendarView;
    @BindView(R.id.calendarLayout)
    CalendarLayout calendarLayout;
    /**
     * A start time in seconds, since initView multiplies it by 1000. A value of 0 means the
     * calendar opens on the library's current day.
     */
    long schedule_starttime;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.swv_view)
    ScheduleWeekView swvView;

    /**
     * Used when the fragment is recreated. onCreate then takes the start time back from the
     * arguments.
     */
    public WeekFragment() {
    }

    /**
     * Opens the week that contains the given time, given in seconds.
     */
    public WeekFragment(long schedule_starttime) {
        this.schedule_starttime = schedule_starttime;
        // Also kept in the arguments, which the system hands back to a fragment it recreates
        // through the no-argument constructor.
        Bundle args = new Bundle();
        args.putLong("schedule_starttime", schedule_starttime);
        setArguments(args);
    }

    /**
     * Maps a "yyyy-MM-dd" day key to the schedules the server returned for that day. Entries pile
     * up across months, and a day's list is replaced when its month is fetched again.
     */
    Map<String, List<Schedule>> data = new HashMap<>();
    /**
     * Keyed by a scheme Calendar's toString. It holds only days with at least one schedule and is
     * handed whole to setSchemeDate after each response.
     */
    Map<String, Calendar> map = new HashMap<>();
    /**
     * Set once onResume has wired and loaded the views. setUserVisibleHint checks it, so it never
     * reaches views that are not bound yet.
     */
    boolean isResumed = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the start time on every creation, including recreation through the no-argument
        // constructor.
        if (getArguments() != null) schedule_starttime = getArguments().getLong("schedule_starttime");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_week, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Kept for showWeek, which inflates one popup row per schedule with it.
        mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Subscribes to EventBusBean posts on the main thread. The call is paired with the
        // unregister in onDestroyView, so each view lifetime registers exactly once.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // initView runs first because it sets the header and may scroll the calendar. initData
        // then refetches the library's current month, plus any neighbour month that the current
        // week spills into.
        initView();
        initData();
        isResumed = true;
    }

    /**
     * Triggers on both true and false hints. After the first resume, any visibility change in a
     * pager re-applies the start date and reloads the data.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        boolean userVisibleHint = this.getUserVisibleHint();
        super.setUserVisibleHint(isVisibleToUser);
        if (isResumed) {
            initView();
            initData();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * Handles "update_term" events. If the present moment lies in the term chosen in
     * ScheduleCoordinationActivity, the calendar jumps to the current day; otherwise it jumps to
     * the term's first day.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventMain(EventBusBean bean) {
        if (bean == null) {
            return;
        }
        if (bean.getType().equals("update_term")) {
            TermBean checkTerm = ScheduleCoordinationActivity.getCheckTerm();
            if (checkTerm != null) {
                try {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date nowDate = new Date();
                    // Appending 00:00:00 to the start day and 23:59:59 to the end day makes both
                    // boundary days count as inside the term.
                    Date start_term_date = sdf.parse(checkTerm.getStart_time() + " 00:00:00");
                    Date end_term_date = sdf.parse(checkTerm.getEnd_time() + " 23:59:59");
                    if (nowDate.getTime() >= start_term_date.getTime() && nowDate.getTime() <= end_term_date.getTime()) {
                        mCalendarView.scrollToCurrent();
                    } else {
                        // The term start is expected as yyyy-MM-dd and is split on '-' into year,
                        // month and day. A malformed value throws, lands in the catch below, and
                        // leaves the calendar where it was.
                        String start_time = checkTerm.getStart_time();
                        String year = start_time.split("-")[0];
                        String month = start_time.split("-")[1];
                        String day = start_time.split("-")[2];
                        mCalendarView.scrollToCalendar(Integer.parseInt(year), Integer.parseInt(month), Integer.parseInt(day));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // The views are gone until the next onResume, so a visibility hint must not touch them.
        isResumed = false;
        EventBus.getDefault().unregister(this);
        // A month still loading would call back into the unbound views.
        OkHttpUtils.getInstance().cancelTag(TAG);
    }

    /**
     * Fetches the month reported by getCurYear and getCurMonth. It then checks the first (index 0)
     * and last (index 6) day of the current week, and any of them in another month triggers a
     * fetch of that month too. For example, a week running from the end of one month into the next
     * gives two requests, so all seven columns get data.
     */
    private void initData() {
        int year = mCalendarView.getCurYear();
        int month = mCalendarView.getCurMonth();
        getData(year, month, true);
        List<com.haibin.calendarview.Calendar> currentWeekCalendars = mCalendarView.getCurrentWeekCalendars();
        if (month != currentWeekCalendars.get(0).getMonth()) {
            getData(currentWeekCalendars.get(0).getYear(), currentWeekCalendars.get(0).getMonth(), true);
        }
        if (month != currentWeekCalendars.get(6).getMonth()) {
            getData(currentWeekCalendars.get(6).getYear(), currentWeekCalendars.get(6).getMonth(), true);
        }
    }

    /**
     * Requests one month, with time_type 1 and select_time formatted as year-month. The month is
     * zero-padded, so month 3 becomes "03" and month 11 stays "11". Responses arrive
     * asynchronously and in any order, and each one merges into the shared maps.
     */
    private void getData(int year, int month, boolean isCenter) {
        GetBuilder getBuilder = OkHttpUtils.get().tag(TAG)
                .setPath("/appapi/schedule/schedule_list").addParams("user_id", AppManager.getUserId());

        getBuilder.addParams("time_type", 1);
        getBuilder.addParams("select_time", year + "-" + (month < 10 ? "0" + month : month + ""));
        getBuilder.build().execute(new AppGenericsCallback<DataBean<String>>() {
            @Override
            public void onResponse(DataBean<String> response, int id) {
                super.onResponse(response, id);
                // The data field is a JSON object string. Its keys are "yyyy-MM-dd" days and its
                // values are arrays of schedules, and a null value is treated as an empty array.
                if (response != null && response.getData() != null) {
                    JSONObject jsonObject = JSONObject.parseObject(response.getData());
                    Set<Map.Entry<String, Object>> entries = jsonObject.entrySet();
                    for (Map.Entry<String, Object> entry : entries) {
                        String key = entry.getKey();
                        JSONArray dataArray = entry.getValue() == null ? JSONArray.parseArray("[]") : ((JSONArray) entry.getValue());
                        List<Schedule> parseArray = JSONArray.parseArray(dataArray.toJSONString(), Schedule.class);
                        data.put(key, parseArray);
                        // Expects three dash-separated numeric parts. Any other key makes parseInt
                        // throw inside the callback.
                        String[] s = key.split("-");
                        int year = Integer.parseInt(s[0]);
                        int month = Integer.parseInt(s[1]);
                        int day = Integer.parseInt(s[2]);
                        // Uses the Calendar's toString as the key, so the same day yields the same
                        // key when a marker is added and when it is removed.
                        String mapKey = getSchemeCalendar(year, month, day).toString();
                        // A day that came back empty loses any marker from an earlier fetch, so
                        // refetching a month clears the dots for schedules that no longer exist.
                        if (parseArray.size() > 0) {
                            map.put(mapKey, getSchemeCalendar(year, month, day));
                        } else {
                            if (map.containsKey(mapKey)) {
                                map.remove(mapKey);
                            }
                        }
                    }
                    // Redraws the visible week on every response, even when the month fetched lies
                    // outside that week. The markers are then pushed as a whole map.
                    showView();
                    mCalendarView.setSchemeDate(map);
                }
            }
        });
    }

    /**
     * Removes every block and rebuilds all seven columns of the calendar's current week from data.
     * The first pass decides whether today is in view: if so, the time line is shown and scrolled
     * to; if not, the grid scrolls to the top.
     */
    private void showView() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd");
        swvView.removeAllViews();
        List<com.haibin.calendarview.Calendar> currentWeekCalendars = mCalendarView.getCurrentWeekCalendars();
        boolean containsToday = false;
        for (com.haibin.calendarview.Calendar calendar : currentWeekCalendars) {
            int year = calendar.getYear();
            int month = calendar.getMonth();
            int day = calendar.getDay();
            // Zero-pads month and day to match both the server's day keys and sdfDate's format, so
            // month 3 day 7 ends with "-03-07".
            String key_current = year + "-" + (month > 9 ? month + "" : "0" + month) + "-" + (day > 9 ? day + "" : "0" + day);
            if (key_current.equals(sdfDate.format(new Date()))) {
                containsToday = true;
            }
        }
        if (containsToday) {
            swvView.setTimeLineEnable(true);
            swvView.setScollToTimeLine(scrollView);
        } else {
            swvView.setTimeLineEnable(false);
            swvView.setScollToTop(scrollView);
        }
        // Column i follows the order of getCurrentWeekCalendars and is passed to addView as the
        // horizontal slot.
        for (int i = 0; i < 7; i++) {
            com.haibin.calendarview.Calendar calendar = currentWeekCalendars.get(i);
            int year = calendar.getYear();
            int month = calendar.getMonth();
            int day = calendar.getDay();
            String key_current = year + "-" + (month > 9 ? month + "" : "0" + month) + "-" + (day > 9 ? day + "" : "0" + day);
            // Becomes midnight of the column's day. addView uses it to clip schedules that span
            // several days; if parsing fails, it keeps the present moment.
            Date toDayDate = new Date();
            try {
                toDayDate = sdf.parse(key_current + " 00:00:00");
            } catch (Exception e) {
                e.printStackTrace();
            }
            List<Schedule> schedules = data.get(key_current);
            if (schedules != null && schedules.size() > 0) {
                // Collects the ids of schedules already pulled into a group, so they are not drawn
                // again as blocks of their own. A schedule is skipped only when one earlier in the
                // list absorbed it.
                List<Integer> checkArray = new ArrayList<>();
                for (Schedule schedule : schedules) {
                    try {
                        boolean isCheck = false;
                        if (checkArray.size() > 0) {
                            for (Integer check : checkArray) {
                                if (schedule.getId() == check) {
                                    isCheck = true;
                                }
                            }
                        }
                        if (isCheck) {
                            continue;
                        }
                        String start_time = schedule.getStart_time();
                        String end_time = schedule.getEnd_time();
                        Date start_date = sdf.parse(start_time);
                        Date end_date = sdf.parse(end_time);
                        String content = schedule.getContent();
                        // Each schedule that has not been skipped gets its own block first. A
                        // group block is drawn on top of it afterwards if it overlaps any other
                        // schedule.
                        addView(start_date, end_date, content, i, null, toDayDate, schedule);
                        // Compares every other schedule of the day with the group's range from
                        // start_date to end_date. The range widens as members join, so later
                        // comparisons use the grown range. For example, A from 9:00 to 10:00
                        // followed by B from 9:30 to 11:00 meets the first case: the range becomes
                        // 9:00 to 11:00, and C from 10:30 to 12:00 then joins as well.
                        List<Schedule> overlap = new ArrayList<>();
                        overlap.add(schedule);
                        for (Schedule schedule_compare : schedules) {
                            if (schedule_compare.getId() == schedule.getId()) {
                                continue;
                            }
                            String o_start_time = schedule_compare.getStart_time();
                            String o_end_time = schedule_compare.getEnd_time();
                            Date o_start_date = sdf.parse(o_start_time);
                            Date o_end_date = sdf.parse(o_end_time);
                            // Covers a schedule that starts inside the range and ends at or after
                            // its end. A schedule starting exactly at the range's end does not
                            // match, because end must be strictly after its start.
                            if (start_date.getTime() <= o_start_date.getTime() && end_date.getTime() > o_start_date.getTime()
                                    && o_end_date.getTime() >= end_date.getTime()) {
                                overlap.add(schedule_compare);
                                checkArray.add(schedule_compare.getId());
                                end_date = o_end_date;
                            } else if (start_date.getTime() <= o_start_date.getTime() && o_end_date.getTime() <= end_date.getTime()) {
                                overlap.add(schedule_compare);
                                checkArray.add(schedule_compare.getId());
                            } else if (start_date.getTime() >= o_start_date.getTime() && o_end_date.getTime() > start_date.getTime()
                                    && o_end_date.getTime() <= end_date.getTime()) {
                                overlap.add(schedule_compare);
                                checkArray.add(schedule_compare.getId());
                                start_date = o_start_date;
                            } else if (start_date.getTime() >= o_start_date.getTime() && o_end_date.getTime() >= end_date.getTime()) {
                                // the compared schedule encloses the current range
                                overlap.add(schedule_compare);
                                checkArray.add(schedule_compare.getId());
                                start_date = o_start_date;
                                end_date = o_end_date;
                            }
                        }
                        // The group block covers the merged range and shows "+" with the member
                        // count, for example "+3". Tapping it opens the list of all members.
                        if (overlap.size() > 1) {
                            addView(start_date, end_date, "+" + overlap.size(), i, overlap, toDayDate, null);
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Turns a time range into a TextView in the week grid. SAVEX and SAVEY are treated as grid
     * line positions: the gap between the first two x values is one day column, and the gap
     * between the first two y values is one hour. With rows 60px apart, 9:30 to 11:00 gives a
     * height of 90 and a top of 570.
     */
    public void addView(Date start_date, Date end_date, String content, int week, List<Schedule> overlap, Date toDayDate, Schedule schedule) throws Exception {
        SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd");
        float[] SAVEX = swvView.getSaveX();
        float[] SAVEY = this.swvView.getSaveY();

        String start_date_format = sdfDate.format(start_date);
        String end_date_format = sdfDate.format(end_date);
        String date_now_day = sdfDate.format(toDayDate);
        double total_hour = 0;
        // A range within one day uses its plain length in hours. A range across days is clipped to
        // the column's day: on the start day it runs to 23:59:59, on the end day it runs from
        // midnight, and on a middle day it spans 0:00 to 23:59:59. The time fields of the caller's
        // toDayDate are changed in place.
        if (start_date_format.equals(end_date_format)) {
            total_hour = (end_date.getTime() - start_date.getTime()) / (1000.0 * 3600);
        } else {
            if (date_now_day.equals(start_date_format)) {
                toDayDate.setHours(23);
                toDayDate.setMinutes(59);
                toDayDate.setSeconds(59);
                total_hour = (new Date(toDayDate.getTime()).getTime() - start_date.getTime()) / (1000.0 * 3600);
            } else if (date_now_day.equals(end_date_format)) {
                toDayDate.setHours(0);
                toDayDate.setMinutes(0);
                toDayDate.setSeconds(0);
                start_date = new Date(toDayDate.getTime());
                total_hour = (end_date.getTime() - new Date(toDayDate.getTime()).getTime()) / (1000.0 * 3600);
            } else {
                toDayDate.setHours(0);
                toDayDate.setMinutes(0);
                toDayDate.setSeconds(0);
                start_date = new Date(toDayDate.getTime());
                toDayDate.setHours(23);
                toDayDate.setMinutes(59);
                toDayDate.setSeconds(59);
                total_hour = (new Date(toDayDate.getTime()).getTime() - start_date.getTime()) / (1000.0 * 3600);
            }
        }
        // The 4dp left margin together with the width reduced by 8dp leaves a 4dp gap on each side
        // of a block.
        int margin = SizeUtils.dp2px(4f);
        int width = (int) (SAVEX[1] - SAVEX[0]) - SizeUtils.dp2px(8f);
        int height = (int) ((SAVEY[1] - SAVEY[0]) * total_hour);
        TextView textView = new TextView(getContext());
        textView.setTextColor(Color.WHITE);
        textView.setHeight(height);
        textView.setWidth(width);
        textView.setBackground(getResources().getDrawable(R.drawable.bg_week_view));
        textView.setGravity(Gravity.CENTER);
        textView.setText(content);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        int hours = start_date.getHours();
        int minutes = start_date.getMinutes();
        // Column x is the grid's first line plus week times the column width, plus the inset.
        int marginLeft = ((int) SAVEX[0]) + (int) (week * (SAVEX[1] - SAVEX[0])) + margin;
        // Computes whole hours and the minute fraction separately. With 60px per hour, 9:30 gives
        // 540 + 30 = 570.
        int marginTop = (int) (hours * (SAVEY[1] - SAVEY[0])) + (int) (minutes / 60.0 * (SAVEY[1] - SAVEY[0]));
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
        layoutParams.topMargin = marginTop;
        layoutParams.leftMargin = marginLeft;
        textView.setLayoutParams(layoutParams);
        swvView.addView(textView);
        // Keeps the start as it stands after clipping, as an effectively final copy the listener
        // can capture.
        Date finalStart_date = start_date;
        // Acts only on ACTION_UP and returns true, so the block consumes every touch event. The
        // touch point is moved into outer coordinates by adding the block's left margin for x, and
        // the grid's window top plus the block's top margin for y.
        textView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (overlap != null && overlap.size() > 0) {
                        int[] location = new int[2];
                        swvView.getLocationInWindow(location);
                        int outer_x = (int) event.getX() + marginLeft;
                        int outer_y = (int) event.getY() + location[1] + marginTop;
                        showWeek(overlap, textView, outer_x, outer_y, week, finalStart_date, toDayDate);
                    } else {
                        Intent intent = new Intent(getContext(), ScheduleCoordinationDetailActivity.class);
                        intent.putExtra("schedule", JSONObject.toJSONString(schedule));
                        getContext().startActivity(intent);
                    }
                }
                return true;
            }
        });
    }

    public LayoutInflater mInflater;

    /**
     * Shows a full-screen, focusable PopupWindow. It has a translucent backdrop, a title made of
     * the date and the weekday label for column index week, one row per overlapping schedule, and
     * an arrow image lined up with the tapped block at the touch height marginTop.
     */
    public void showWeek(List<Schedule> overlap, TextView view, int marginLeft, int marginTop, int week, Date date, Date toDayDate) {
        final View v = LayoutInflater.from(getContext()).inflate(R.layout.dialog_week_more, null);
        final PopupWindow homeMore = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT
                , ViewGroup.LayoutParams.MATCH_PARENT, true);
        homeMore.setContentView(v);
        homeMore.setBackgroundDrawable(new ColorDrawable(0x4d000000));
        //这行代码，点击PopupWindow以外的区域，PopupWindow会消失,不加的话不会
        homeMore.setOutsideTouchable(true);
        homeMore.setTouchable(true);

        ImageView iv_top = v.findViewById(R.id.iv_top);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) iv_top.getLayoutParams();
        // Centres a 20dp span on the tapped block's horizontal extent.
        layoutParams.leftMargin = view.getLeft() + (view.getWidth() - DensityUtil.dp2px(20)) / 2;
        layoutParams.topMargin = marginTop;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String week_name = "星期一";
        switch (week) {
            case 0:
                week_name = "星期日";
                break;

            case 1:
                week_name = "星期一";
                break;

            case 2:
                week_name = "星期二";
                break;

            case 3:
                week_name = "星期三";
                break;

            case 4:
                week_name = "星期四";
                break;

            case 5:
                week_name = "星期五";
                break;

            case 6:
                week_name = "星期六";
                break;

        }
        String day = simpleDateFormat.format(date);
        String dataTitle = day + "   " + week_name;
        TextView name = v.findViewById(R.id.tv_name);
        name.setText(dataTitle);
        LinearLayout ll_data = v.findViewById(R.id.ll_data);
        // Each row dismisses the popup before opening the detail screen, passing the schedule as a
        // JSON extra.
        for (Schedule schedule : overlap) {
            View schedule_view = mInflater.inflate(R.layout.adapter_schedule, ll_data, false);
            TextView tv_time = schedule_view.findViewById(R.id.tv_time);
            TextView tv_name = schedule_view.findViewById(R.id.tv_name);
            tv_name.setText(schedule.getContent());
            tv_time.setText(schedule.getStart_time() + " 到 " + schedule.getEnd_time());
            schedule_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    homeMore.dismiss();
                    Intent intent = new Intent(getContext(), ScheduleCoordinationDetailActivity.class);
                    intent.putExtra("schedule", JSONObject.toJSONString(schedule));
                    getContext().startActivity(intent);
                }
            });
            ll_data.addView(schedule_view);
        }

        // Tries list heights of 5, 4 and then 3 rows of 70dp, each capped at the number of
        // schedules, plus 81dp for the rest of the popup. The first size that fits between the
        // touch point and the screen bottom is shown below; otherwise, one that fits above the
        // point but below the status bar is shown above. If none fits, the last size is shown
        // below. For example, 2 schedules need 2 × 70 + 81 = 221dp.
        int realHeight = AppManager.getRealHeight();
        int cStatusbarHeight = AppManager.getStatusBarHeight();

        // 1: show below the touch point, 0: show above it
        int dy_show_percent = 1;
        int scrollLayoutHeight = SizeUtils.dp2px(70f) * 5;
        int popupWindowHeight = scrollLayoutHeight + DensityUtil.dp2px(81f);
        for (int i = 5; i >= 3; i--) {
            scrollLayoutHeight = (overlap.size() < i ? overlap.size() : i)
                    * SizeUtils.dp2px(70f);

            popupWindowHeight = scrollLayoutHeight + DensityUtil.dp2px(81f);
            boolean scrollTopShow = (marginTop - cStatusbarHeight) >= popupWindowHeight;
            boolean scrollBottomShow = (realHeight - marginTop) >= popupWindowHeight;
            if (scrollBottomShow) {
                break;
            }
            if (scrollTopShow) {
                dy_show_percent = 0;
                break;
            }
        }
        ScrollView scrollLayout = v.findViewById(R.id.scrollLayout);
        ViewGroup.LayoutParams layoutParams1 = scrollLayout.getLayoutParams();
        layoutParams1.height = scrollLayoutHeight;
        // Shows the list above the touch point. The invisible top arrow still takes up space, so
        // giving it a top margin of touch height minus popup height lifts the content. The bottom
        // arrow is shown instead, centred the same way.
        if (dy_show_percent == 0) {
            layoutParams.topMargin = marginTop - popupWindowHeight;
            iv_top.setVisibility(View.INVISIBLE);
            ImageView iv_bottom = v.findViewById(R.id.iv_bottom);
            iv_bottom.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) iv_bottom.getLayoutParams();
            layoutParams2.leftMargin = view.getLeft() + (view.getWidth() - DensityUtil.dp2px(20)) / 2;
        }
        // Tapping anywhere on the root view outside a row closes the popup.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                homeMore.dismiss();
            }
        });

        // Turns off clipping, so the popup window may extend past the screen edges when anchored
        // to the activity's decor view.
        homeMore.setClippingEnabled(false);
        homeMore.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        L.i(TAG, "弹框：scrollLayoutHeight:" + scrollLayoutHeight + ":" + dataTitle);
    }

    /**
     * Wires the "today" button and the calendar listeners, then sets the header. When a start time
     * was given, it converts seconds to milliseconds and scrolls the calendar to that day. It runs
     * on every resume and visibility change, so the calendar returns to the start day each time.
     */
    private void initView() {
        flCurrent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCalendarView.scrollToCurrent();
            }
        });

        mCalendarView.setOnCalendarSelectListener(this);
        mCalendarView.setOnYearChangeListener(this);
        mCalendarView.setOnViewChangeListener(this);
        mCalendarView.setOnMonthChangeListener(this);
        if (schedule_starttime == 0) {
            setDate(mCalendarView.getCurYear(), mCalendarView.getCurMonth(),
                    mCalendarView.getCurDay(), mCalendarView.getCurWeek());
        } else {
            com.quamevio.smartcampus.utils.DateFormat dateFormat = new com.quamevio.smartcampus.utils.DateFormat(schedule_starttime * 1000);
            setDate(dateFormat.getYear(), dateFormat.getMonth(), dateFormat.getDay(), dateFormat.getWeek());
            mCalendarView.scrollToCalendar(dateFormat.getYear(), dateFormat.getMonth(), dateFormat.getDay(), true, true);
        }
    }

    /**
     * Builds the header from year, month and day with unit characters, followed by the weekday
     * label for index 0 to 6. Any other index keeps the default label.
     */
    private void setDate(int year, int month, int day, int week) {
        String week_name = "星期一";
        switch (week) {
            case 0:
                week_name = "星期日";
                break;

            case 1:
                week_name = "星期一";
                break;

            case 2:
                week_name = "星期二";
                break;

            case 3:
                week_name = "星期三";
                break;

            case 4:
                week_name = "星期四";
                break;

            case 5:
                week_name = "星期五";
                break;

            case 6:
                week_name = "星期六";
                break;

        }
        tvDate.setText(year + "年" + month + "月" + day + "日    " + week_name);
    }

    /**
     * Returns a Calendar for one day with a single empty Scheme attached, which CalendarView needs
     * to draw a marker. getData builds one of these for the key and a separate one for the stored
     * value.
     */
    private com.haibin.calendarview.Calendar getSchemeCalendar(int year, int month, int day) {
        com.haibin.calendarview.Calendar calendar = new com.haibin.calendarview.Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.addScheme(new com.haibin.calendarview.Calendar.Scheme());
        return calendar;
    }

    @Override
    public void onCalendarOutOfRange(com.haibin.calendarview.Calendar calendar) {

    }

    /**
     * Updates the header and redraws from data already loaded, without fetching. New months are
     * loaded by onMonthChange.
     */
    @Override
    public void onCalendarSelect(com.haibin.calendarview.Calendar calendar, boolean isClick) {
        setDate(calendar.getYear(), calendar.getMonth(), calendar.getDay(), calendar.getWeek());
        int year = calendar.getYear();
        int month = calendar.getMonth();
        int day = calendar.getDay();
        int week = calendar.getWeek();
        showView();
    }

    @Override
    public void onWeekChange(List<com.haibin.calendarview.Calendar> weekCalendars) {

    }

    @Override
    public void onViewChange(boolean isMonthView) {

    }

    @Override
    public void onYearChange(int year) {

    }

    /**
     * Loads the month the calendar just moved to, and its response redraws the visible week.
     */
    @Override
    public void onMonthChange(int year, int month) {
        getData(year, month, false);
    }
}
