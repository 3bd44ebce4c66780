/*
 * Shows a calendar that switches between month and week mode, with a list under it of the
 * schedules for the selected day, loaded from the server one month at a time. onCreateView binds
 * the views, builds the list adapter, registers this fragment as the calendar's listener and
 * records a year and month. onResume fetches that month, and each month change fetches the new
 * one. Each response fills the shared data cache keyed by date string and the map of marked days
 * that is pushed to the calendar. Selecting a day only reads data, so a day shows schedules once
 * its month has loaded.
 */
package com.quamevio.smartcampus.fragments.scheduleCoordination;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.adapter.ScheduleAdapter;
import com.quamevio.smartcampus.bean.month.Schedule;
import com.quamevio.smartcampus.comment.AppManager;
import com.quamevio.smartcampus.utils.DateFormat;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.net.beanbase.DataBean;
import com.net.okhttp.OkHttpUtils;
import com.net.okhttp.builder.GetBuilder;
import com.net.okhttp.utils.ErrCode;
import com.net.sample_okhttp.AppGenericsCallback;
import com.scwang.smartrefresh.base.SimpleDividerDecoration;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

/**
 * @Note 月视图
 */
public class MonthFragment extends Fragment implements CalendarView.OnCalendarSelectListener, CalendarView.OnYearChangeListener, CalendarView.OnViewChangeListener, CalendarView.OnMonthChangeListener, CalendarView.OnWeekChangeListener {

    /**
     * These view fields are filled by MonthFragment_ViewBinding when ButterKnife.bind runs in
     * onCreateView, and set back to null by unbind in onDestroyView.
     */
    TextView tvDate;
    TextView tvCurrentDay;
    FrameLayout flCurrent;
    ConstraintLayout rlTool;
    CalendarView mCalendarView;
    CalendarLayout calendarLayout;
    RecyclerView recyclerView;

    /**
     * Kept from ButterKnife.bind so onDestroyView can clear the view fields.
     */
    Unbinder unbinder;

    private ScheduleAdapter adapter;

    /**
     * Holds the month that onResume requests again. It starts as the calendar's current date and
     * is changed only by onMonthChange.
     */
    int year;
    int month;

    private static final String TAG = "MonthFragment";

    /**
     * Per-day schedule lists keyed by the date strings the server returns. Lookups build
     * zero-padded keys, for example 2019, 3, 7 gives "2019-03-07". Entries from earlier months
     * stay, and a later response replaces only the days it contains.
     */
    Map<String, List<Schedule>> data = new HashMap<>();

    /**
     * Marked days, keyed by the toString of the Calendar built for that day. After each response
     * the whole map, including months fetched earlier, is passed to setSchemeDate.
     */
    Map<String, Calendar> map = new HashMap<>();

    /**
     * Seconds since the epoch (initView multiplies by 1000). A value of 0 means the header starts
     * on today.
     */
    long schedule_starttime;

    public MonthFragment() {
    }

    public MonthFragment(long schedule_starttime) {
        this.schedule_starttime = schedule_starttime;
        // Also kept in the arguments, which the system hands back to a fragment it recreates
        // through the no-argument constructor.
        Bundle args = new Bundle();
        args.putLong("schedule_starttime", schedule_starttime);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the field keeps its value, which is 0 for the no-argument constructor.
        if (getArguments() != null) schedule_starttime = getArguments().getLong("schedule_starttime");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_month, container, false);
        unbinder = ButterKnife.bind(this, view);

        // The adapter must exist before initView registers the select listener, because
        // onCalendarSelect calls adapter.setData.
        adapter = new ScheduleAdapter(getContext(), this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new SimpleDividerDecoration(getContext()));
        recyclerView.setAdapter(adapter);

        initView();

        // These values are read after initView, so they are the calendar's current date even when
        // schedule_starttime scrolled it elsewhere.
        year = mCalendarView.getCurYear();
        month = mCalendarView.getCurMonth();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back to the screen refreshes both the marks and the list
        // for the stored month.
        initData();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, every bound view field is null.
        unbinder.unbind();
        // A month still loading would call back into the unbound views.
        OkHttpUtils.getInstance().cancelTag(TAG);
    }


    private void initData() {
        getData(year, month, true);
    }


    /**
     * Requests one month of schedules. select_time is sent unpadded, for example year 2019 and
     * month 3 give "2019-3". The TAG tag lets onDestroyView cancel the call.
     */
    private void getData(int year, int month, boolean isResume) {

        GetBuilder builder = OkHttpUtils.get()
                .tag(TAG)
                .setPath("/appapi/schedule/schedule_list")
                .addParams("user_id", AppManager.getUserId());

        builder.addParams("time_type", 1);
        builder.addParams("select_time", year + "-" + month);
        builder.build()
                .execute(new AppGenericsCallback<DataBean<Object>>() {


                    @Override
                    public void onAfter(int id, ErrCode errCode, String msg) {
                        super.onAfter(id, errCode, msg);
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                    }


                    @Override
                    public void onResponse(DataBean<Object> response, int id) {
                        super.onResponse(response, id);
                        // A null response or null data leaves the cache, the marks and the list as
                        // they were.
                        if (null != response && null != response.getData()) {
                            Object data = response.getData();
                            Log.i(TAG, "onResponse: \n" + JSONObject.toJSONString(data));
                            // Converting the data to a JSON string and parsing it back gives a
                            // JSONObject whose keys are dates and whose values are arrays of
                            // schedules.
                            JSONObject contentJson = JSONObject.parseObject(JSONObject.toJSONString(data));
                            Iterator<Map.Entry<String, Object>> iterator = contentJson.entrySet().iterator();
                            while (iterator.hasNext()) {
                                Map.Entry<String, Object> entry = iterator.next();
                                List<Schedule> schedules = JSONArray.parseArray(JSONObject.toJSONString(entry.getValue()), Schedule.class);
                                MonthFragment.this.data.put(entry.getKey(), schedules);
                                // The key is split on "-": "2019-03-07" gives 2019, 3 and 7. A key
                                // with fewer than three parts, or with parts that are not numbers,
                                // throws here.
                                int year = Integer.parseInt(entry.getKey().split("-")[0]);
                                int month = Integer.parseInt(entry.getKey().split("-")[1]);
                                int day = Integer.parseInt(entry.getKey().split("-")[2]);

                                // Days with schedules get a scheme mark, empty days lose it
                                if (schedules.size() > 0) {
                                    // The key is the day's toString, so a day reported again in a
                                    // later response replaces its entry instead of adding a second
                                    // one.
                                    map.put(getSchemeCalendar(year, month, day).toString(), getSchemeCalendar(year, month, day));
                                } else {
                                    // An empty list unmarks the day, but only if it was marked
                                    // before.
                                    Calendar calendar = map.get(getSchemeCalendar(year, month, day).toString());
                                    if (null != calendar) {
                                        map.keySet().removeIf(s -> s.equals(getSchemeCalendar(year, month, day).toString()));
                                    }
                                }
                            }


                            // The selected day may lie outside the month just fetched. In that
                            // case the lookup finds no key and setData receives null.
                            Calendar calendar = mCalendarView.getSelectedCalendar();
                            int year = calendar.getYear();
                            int month = calendar.getMonth();
                            int day = calendar.getDay();


                            adapter.setData(MonthFragment.this.data.get(year + "-" + (month > 9 ? month + "" : "0" + month) + "-" + (day > 9 ? day + "" : "0" + day)));

                            mCalendarView.setSchemeDate(map);
                        }


                    }

                });

    }

    private void initView() {

        // Tapping it scrolls the calendar back to today.
        flCurrent.setOnClickListener(view -> mCalendarView.scrollToCurrent());

        mCalendarView.setOnCalendarSelectListener(this);
        mCalendarView.setOnYearChangeListener(this);
        mCalendarView.setOnViewChangeListener(this);
        mCalendarView.setOnMonthChangeListener(this);


        // With no start time the header shows today. Otherwise seconds become milliseconds
        // (1,500,000,000 becomes 1,500,000,000,000) and the calendar scrolls to that date.
        if (schedule_starttime == 0) {
            setDate(mCalendarView.getCurYear(), mCalendarView.getCurMonth(), mCalendarView.getCurDay(), mCalendarView.getCurWeek());
        } else {
            DateFormat dateFormat = new DateFormat(schedule_starttime * 1000);
            setDate(dateFormat.getYear(), dateFormat.getMonth(), dateFormat.getDay(), dateFormat.getWeek());
            mCalendarView.scrollToCalendar(dateFormat.getYear(), dateFormat.getMonth(), dateFormat.getDay(), true, true);
        }
    }

    /**
     * Switches the calendar between month and week mode. onViewChange then updates the adapter's
     * header flag.
     */
    public void setView(boolean isMonth){
        mCalendarView.setModeView(isMonth);
    }

    /**
     * Writes year, month, day and a weekday label to the header. Week values 0 to 6 each pick a
     * label, and any other value keeps the default, which is the same label as 1.
     */
    private void setDate(int year, int month, int day, int week) {
        String weekString = "星期一";
        switch (week) {
            case 0:
                weekString = "星期日";
                break;
            case 1:
                weekString = "星期一";
                break;
            case 2:
                weekString = "星期二";
                break;
            case 3:
                weekString = "星期三";
                break;
            case 4:
                weekString = "星期四";
                break;
            case 5:
                weekString = "星期五";
                break;
            case 6:
                weekString = "星期六";
                break;
        }
        this.tvDate.setText(year + "年" + month + "月" + day + "日" + "    " + weekString);
    }

    /**
     * Builds a day carrying one empty Scheme. Its toString serves as the map key and the object
     * itself as the value.
     */
    private Calendar getSchemeCalendar(int year, int month, int day) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        Calendar.Scheme scheme = new Calendar.Scheme();

        calendar.addScheme(scheme);
        return calendar;
    }

    @Override
    public void onCalendarOutOfRange(Calendar calendar) {
        Log.i(TAG, "onCalendarOutOfRange: ");
    }

    @Override
    public void onCalendarSelect(Calendar calendar, boolean isClick) {
        Log.i(TAG, "onCalendarSelect: ");
        setDate(calendar.getYear(), calendar.getMonth(), calendar.getDay(), calendar.getWeek());


        int year = calendar.getYear();
        int month = calendar.getMonth();
        int day = calendar.getDay();
        adapter.setData(data.get(year + "-" + (month > 9 ? month + "" : "0" + month) + "-" + (day > 9 ? day + "" : "0" + day)));

    }

    @Override
    public void onYearChange(int year) {

    }

    @Override
    public void onViewChange(boolean isMonthView) {
        // The adapter's header flag follows the calendar mode: true in month view, false in week
        // view.
        if (isMonthView) {
            Log.i(TAG, "onViewChange: 月视图");
            adapter.setHead(true);
        } else {
            Log.i(TAG, "onViewChange: 周视图");
            adapter.setHead(false);
        }
    }

    /**
     * Stores the new month so the next onResume reloads it, then fetches it at once.
     */
    @Override
    public void onMonthChange(int year, int month) {
        Log.i(TAG, "onMonthChange: ");
        this.year = year;
        this.month = month;
        getData(year, month, false);
    }

    @Override
    public void onWeekChange(List<Calendar> weekCalendars) {

    }
}
