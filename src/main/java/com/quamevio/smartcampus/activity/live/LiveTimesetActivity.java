/*
 * Lets the user pick a live-broadcast time in one of two modes, shown as the groups of an
 * expandable list: a date plus a period from a picker, or a date plus free start and end times.
 * Chosen values live in the activity's fields and in the set array of row labels; the nested
 * adapter reads set when drawing rows, and the dialog callbacks write both. A ReservationBean
 * passed as the "beans" extra prefills both modes and decides which group opens first. The bar's
 * right button runs submit, which checks the open mode, builds full start and end strings and
 * returns them with result code 1000.
 */
package com.quamevio.smartcampus.activity.live;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.base.BaseBarActivity;
import com.quamevio.smartcampus.bean.data.ReservationBean;
import com.quamevio.smartcampus.bean.data.TimesetBeans;
import com.quamevio.smartcampus.comment.ShowToast;
import com.quamevio.smartcampus.pop.SelectHMDialog;
import com.quamevio.smartcampus.pop.SelectMDDialog;
import com.quamevio.smartcampus.pop.TimesetPickerDialog;
import com.quamevio.smartcampus.utils.DateFormat;

import java.util.HashMap;
import java.util.Map;

/**
 * Class: LiveTimesetActivity
 * Function: 直播时段设置页面
 */

public class LiveTimesetActivity extends BaseBarActivity {
    ExpandableListView timesetlist;
    String[] parentTitle = {"按节次", "自定义时间"};//父group名
    /**
     * Indices 0 and 1 are the rows of group 0 and indices 2 to 4 the rows of group 1, so the
     * adapter adds 2 to the child position for group 1.
     */
    String[] title = {"选择日期", "选择节次", "选择日期", "开始时间", "结束时间"};
    /**
     * Parallel to title and holds the current label of each row; the prefill and the picker
     * callbacks overwrite entries so that a redraw or a recycled row keeps showing the chosen
     * value.
     */
    String[] set = {"设置日期 >", "选择节次 >", "设置日期 >", "设置开始时间 >", "设置结束时间 >"};
    private int openedGroup = -1;// 当前展开的group
    Map<String, String> mData = new HashMap<>();

    /**
     * Null means no period is chosen, which submit rejects for group 0; picking a new date for
     * group 0 also resets it to null.
     */
    private TimesetBeans timesetBean;//按节次-时间
    /**
     * Built as year + "-" + two-digit month + "-" + two-digit day, the form getDefaultDate parses
     * back by character position.
     */
    private String datetime_0, datetime_1;//日期
    /**
     * Hour and minute joined by ":", or null while unset; a new date for group 1 clears both.
     */
    private String hourMinuteStart_1, hourMinuteEnd_1;//自定义时间-开始时间、结束时间

    ReservationBean reservationBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_timeset);

        timesetlist = findViewById(R.id.live_reserve_timesetlist);
        timesetlist.setDividerHeight(2);
        timesetlist.setAdapter(new TimeSetAdapter());

        viewHolderBar.txtTitle.setText("直播时间");
        viewHolderBar.txtRight.setText("提交");
        viewHolderBar.txtRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });

        // Prefill runs only when the bean and both of its times are present; otherwise every field
        // stays null and the labels keep their "set" prompts.
        reservationBean = (ReservationBean) getIntent().getSerializableExtra("beans");
        if (reservationBean != null && reservationBean.getStart_time() != null && reservationBean.getEnd_time() != null) {
            DateFormat d = new DateFormat(DateFormat.getDayTime(reservationBean.getStart_time()));
            set[0] = d.getYear() + d.getYearLab() + d.getMonthMM() + d.getMonLab() + d.getDaydd() + d.getDayLab() + " " + d.getWeekStr() + " >";
            // substring(11, 16) takes the hour and minute after the date and a space, so a start
            // ending in " 08:00:00" with an end ending in " 09:40:00" gives "08:00-09:40".
            set[1] = reservationBean.getStart_time().substring(11, 16) + "-" + reservationBean.getEnd_time().substring(11, 16);
            // Both modes get the same date and times from the bean, so whichever group the user
            // opens already shows the stored slot.
            set[2] = set[0];

            set[3] = reservationBean.getStart_time().substring(11, 16) + ">";
            set[4] = reservationBean.getEnd_time().substring(11, 16) + ">";

            datetime_0 = d.getYear() + "-" + d.getMonthMM() + "-" + d.getDaydd();
            datetime_1 = datetime_0;

            timesetBean = new TimesetBeans();
            timesetBean.setStart_time(reservationBean.getStart_time().substring(11, 16));
            timesetBean.setEnd_time(reservationBean.getEnd_time().substring(11, 16));
            hourMinuteStart_1 = reservationBean.getStart_time().substring(11, 16);
            hourMinuteEnd_1 = reservationBean.getEnd_time().substring(11, 16);


        }

        // 只允许同时展开一个group
        timesetlist.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int i) {
                int count = timesetlist.getExpandableListAdapter().getGroupCount();
                for (int m = 0; m < count; m++) {
                    if (m != i) {
                        timesetlist.collapseGroup(m);
                    }
                }
                // mData is emptied whenever a group expands.
                mData.clear();
            }
        });

        if (reservationBean == null) {
            timesetlist.expandGroup(0);
        } else {
            // The bean's group is the one stored by submit on an earlier pass, so the user returns
            // to the mode they last used.
            timesetlist.expandGroup(reservationBean.getOpenedGroup());
        }
    }

    /**
     * Returns {year, month, day} to seed the date dialog, taking the first non-empty source among
     * the given date string, the bean's start time and today's date; digits come from fixed
     * positions 0-3, 5-6 and 8-9. A null or empty argument counts as missing.
     */
    private int[] getDefaultDate(String startTime) {
        int[] date = new int[3];
        if (!TextUtils.isEmpty(startTime)) {
            date[0] = Integer.parseInt(startTime.substring(0, 4));
            date[1] = Integer.parseInt(startTime.substring(5, 7));
            date[2] = Integer.parseInt(startTime.substring(8, 10));
        } else if (reservationBean != null && !TextUtils.isEmpty(reservationBean.getStart_time())) {
            date[0] = Integer.parseInt(reservationBean.getStart_time().substring(0, 4));
            date[1] = Integer.parseInt(reservationBean.getStart_time().substring(5, 7));
            date[2] = Integer.parseInt(reservationBean.getStart_time().substring(8, 10));
        } else {
            DateFormat format = new DateFormat();
            date[0] = format.getYear();
            date[1] = format.getMonth();
            date[2] = format.getDay();
        }
        return date;
    }

    private void submit() {
        // Nothing open, or the open header not yet redrawn, makes the submit button do nothing,
        // with no toast.
        if (openedGroup == -1) return;//没有点击任何一项

        String group = "";
        String startTime = "";
        String endTime = "";
        long startTimeMillis = 0;
        if (openedGroup == 0) {//按节次设置
            if (TextUtils.isEmpty(datetime_0)) {
                ShowToast.showToast(R.string.toast_empty_date);
                return;
            }
            if (timesetBean == null) {
                ShowToast.showToast(R.string.toast_timeset_empty);
                return;
            }
            // Appending ":00" gives the date, a space, hour:minute and seconds, the shape
            // DateFormat.getDayTime is given throughout this class.
            startTime = datetime_0 + " " + timesetBean.getStart_time() + ":00";
            endTime = datetime_0 + " " + timesetBean.getEnd_time() + ":00";
            startTimeMillis = DateFormat.getDayTime(startTime);
            // A start equal to the current instant is rejected as well as one in the past.
            if (startTimeMillis <= System.currentTimeMillis()) {
                ShowToast.showToast(R.string.toast_err_starttime_than);
                return;
            }
            // The period label is rebuilt from the bean's own times, e.g. "08:00-09:40".
            group = timesetBean.getStart_time() + "-" + timesetBean.getEnd_time();
        } else if (openedGroup == 1) {//自定义时间
            if (TextUtils.isEmpty(datetime_1)) {
                ShowToast.showToast(R.string.toast_empty_date);
                return;
            }
            // Date, start and end are combined before the null checks below, so the time fields
            // are tested only after startTime is built.
            startTime = datetime_1 + " " + hourMinuteStart_1 + ":00";
            endTime = datetime_1 + " " + hourMinuteEnd_1 + ":00";
            startTimeMillis = DateFormat.getDayTime(startTime);
            if (hourMinuteStart_1 == null) {
                ShowToast.showToast(R.string.toast_empty_starttime);
                return;
            } else if (hourMinuteEnd_1 == null) {
                ShowToast.showToast(R.string.toast_empty_endtime);
                return;
            } else if (startTimeMillis <= System.currentTimeMillis()) {
                ShowToast.showToast(R.string.toast_err_starttime_than);
                return;
            }
            group = hourMinuteStart_1 + "-" + hourMinuteEnd_1;

            // The end must be strictly later than the start; this runs after the start-in-future
            // check, so a past start reports that error first.
            if (startTimeMillis >= DateFormat.getDayTime(endTime)) {
                ShowToast.showToast(R.string.toast_err_time);
                return;
            }
        }
        // The returned label is rebuilt from the parsed start instant, giving the date with its
        // unit labels, the weekday, then the period string.
        DateFormat df = new DateFormat(startTimeMillis);

        String livetime = df.getYear() + df.getYearLab() + df.getMonthMM() + df.getMonLab() + df.getDaydd()
                + df.getDayLab() + " " + df.getWeekStr() + " " + group;

        Intent intent = new Intent();
        intent.putExtra("livetime", livetime);

        // A bean is returned only if one came in, and it is the same object updated in place with
        // the new times and mode, so the next launch can restore them.
        if (reservationBean != null) {
            reservationBean.setStart_time(startTime);
            reservationBean.setEnd_time(endTime);
            reservationBean.setOpenedGroup(openedGroup);
            intent.putExtra("beans", reservationBean);
        }
        // The caller receives result code 1000 with "livetime" always and "beans" only when a bean
        // was supplied.
        setResult(1000, intent);
        finish();
    }

    /**
     * Serves the two fixed groups from parentTitle, mapping children onto title and set; every
     * row's behaviour comes from click listeners attached in getChildView, not from list item
     * selection.
     */
    class TimeSetAdapter extends BaseExpandableListAdapter {

        private TimeSetAdapter() {
        }

        @Override
        public int getGroupCount() {
            return parentTitle.length;
        }

        @Override
        public int getChildrenCount(int i) {
            // Group 0 has 2 rows and group 1 has 5 - 2 = 3 rows: date, start time and end time.
            return i == 0 ? 2 : title.length - 2;
        }

        @Override
        public Object getGroup(int i) {
            return parentTitle[i];
        }

        @Override
        public Object getChild(int i, int i1) {
            return i == 0 ? title[i1] : title[i1 + 2];
        }

        @Override
        public long getGroupId(int i) {
            // All ids are 0 and hasStableIds returns false, so the list cannot tell rows apart by
            // id.
            return 0;
        }

        @Override
        public long getChildId(int i, int i1) {
            return 0;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int i, boolean isExpand, View view, ViewGroup viewGroup) {
            final parentViewHolder viewHolder;
            if (view == null) {
                viewHolder = new parentViewHolder();

                view = LayoutInflater.from(LiveTimesetActivity.this).inflate(R.layout.item_reservation_timeset_parent, null);
                viewHolder.textView = view.findViewById(R.id.live_reservetime_parent);
                viewHolder.imageView = view.findViewById(R.id.live_reservetime_parentimg);

                // The text colour is set once when the header view is created; reused views keep
                // it.
                viewHolder.textView.setTextColor(0xFF000000);
                view.setTag(viewHolder);
            } else {
                viewHolder = (parentViewHolder) view.getTag();
            }

            if (isExpand) {
                viewHolder.imageView.setBackgroundResource(R.drawable.ic_radio_button_checked);
                // openedGroup is only updated here, when a header is drawn. submit()
                // therefore relies on the list having redrawn after the user expands a group.
                // Because only one group stays open, the last expanded header drawn is the current
                // mode.
                openedGroup = i;
            } else {
                viewHolder.imageView.setBackgroundResource(R.drawable.ic_radio_button_unchecked);
                // Clearing only when this group was the open one stops a collapsed header drawn
                // after the expanded one from wiping the mode.
                if (openedGroup == i) {
                    openedGroup = -1;
                }
            }

            viewHolder.textView.setText(parentTitle[i]);
            return view;
        }

        @Override
        public View getChildView(final int i, final int childPosition, boolean b, View view, ViewGroup viewGroup) {
            final childViewHolder viewHolder;
            if (view == null) {
                viewHolder = new childViewHolder();
                view = LayoutInflater.from(LiveTimesetActivity.this).inflate(R.layout.item_reservation_timeset_child, null);
                viewHolder.title = view.findViewById(R.id.live_reservetime_title);//标题
                viewHolder.set = view.findViewById(R.id.live_reservetime_set);//设置
                view.setTag(viewHolder);
            } else {
                viewHolder = (childViewHolder) view.getTag();
            }

            // The row's value TextView is captured so callbacks can change the label at once
            // without a full redraw.
            final TextView txtValue = viewHolder.set;
            if (i == 0) {
                viewHolder.title.setText(title[childPosition]);
                viewHolder.set.setText(set[childPosition]);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (childPosition) {
                            case 0://设置日期
                                // The dialog opens on the currently chosen date, or on the bean's
                                // or today's date when none is set.
                                final SelectMDDialog dialog0 = new SelectMDDialog(LiveTimesetActivity.this, getDefaultDate(datetime_0));
                                dialog0.setOnDateSureListener(new SelectMDDialog.OnDateSureListener() {
                                    @Override
                                    public void onDateTime(long dateTime) {
                                        DateFormat df = new DateFormat(dateTime);
                                        txtValue.setText(df.getYear() + df.getYearLab() + df.getMonthMM() + df.getMonLab() + df.getDaydd() +
                                                df.getDayLab() + " " + df.getWeekStr() + " >");
                                        set[childPosition] = txtValue.getText().toString();

                                        datetime_0 = df.getYear() + "-" + df.getMonthMM() + "-" + df.getDaydd();
                                        // A new date discards the chosen period and resets its
                                        // label, so a period picked for another day cannot be
                                        // submitted; notifyDataSetChanged redraws the period row
                                        // with the reset prompt.
                                        set[1] = "选择节次 >";
                                        timesetBean = null;

                                        notifyDataSetChanged();
                                    }
                                });
                                dialog0.show();
                                break;
                            case 1://选择节次
                                // A period can be picked only after a date, because the picker is
                                // built from datetime_0.
                                if (TextUtils.isEmpty(datetime_0)) {
                                    ShowToast.showToast(R.string.toast_empty_date);
                                } else {
                                    // The current period's start time, or null when none is
                                    // chosen, is passed to the picker together with the date.
                                    String time = timesetBean != null ? timesetBean.getStart_time() : null;
                                    TimesetPickerDialog dialog = new TimesetPickerDialog(LiveTimesetActivity.this, datetime_0, time);
                                    dialog.setOnSelectTimesetListener(new TimesetPickerDialog.OnSelectTimesetListener() {
                                        @Override
                                        public void onSelectTimeset(String timeStr, TimesetBeans timesetBeans) {
                                            txtValue.setText(timeStr);
                                            set[childPosition] = timeStr;
                                            // Only the field, the label and set[1] change here; no
                                            // redraw is requested because the captured TextView is
                                            // already updated.
                                            timesetBean = timesetBeans;
                                        }
                                    });
                                    dialog.show();
                                }
                                break;
                        }

                    }
                });
            } else {
                // Group 1 rows read title and set at childPosition + 2, so child 0 maps to index 2
                // and child 2 to index 4.
                viewHolder.title.setText(title[childPosition + 2]);
                viewHolder.set.setText(set[childPosition + 2]);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (childPosition) {
                            case 0://设置日期
                                final SelectMDDialog dialog0 = new SelectMDDialog(LiveTimesetActivity.this, getDefaultDate(datetime_1));
                                dialog0.setOnDateSureListener(new SelectMDDialog.OnDateSureListener() {
                                    @Override
                                    public void onDateTime(long dateTime) {
                                        DateFormat df = new DateFormat(dateTime);
                                        txtValue.setText(df.getYear() + df.getYearLab() + df.getMonthMM() + df.getMonLab() + df.getDaydd() +
                                                df.getDayLab() + " " + df.getWeekStr() + " >");
                                        set[childPosition + 2] = txtValue.getText().toString();

                                        // A new date clears both times and their labels, so start
                                        // and end must be picked again for that day.
                                        datetime_1 = df.getYear() + "-" + df.getMonthMM() + "-" + df.getDaydd();
                                        set[3] = "设置开始时间 >";
                                        set[4] = "设置结束时间 >";
                                        hourMinuteStart_1 = null;
                                        hourMinuteEnd_1 = null;

                                        notifyDataSetChanged();
                                    }
                                });
                                dialog0.show();
                                break;
                            case 1://选择开始时间
                                if (TextUtils.isEmpty(datetime_1)) {
                                    ShowToast.showToast(R.string.toast_empty_date);
                                } else {
                                    // The picker is seeded from the bean's original start time
                                    // rather than from hourMinuteStart_1, and only when that
                                    // string is long enough to hold the hour and minute.
                                    String time = reservationBean != null && reservationBean.getStart_time() != null
                                            && reservationBean.getStart_time().length() >= 16 ?
                                            reservationBean.getStart_time().substring(11, 16) : null;
                                    SelectHMDialog dialog = new SelectHMDialog(LiveTimesetActivity.this, datetime_1, time);
                                    dialog.setOnDateSureListener(new SelectHMDialog.OnDateSureListener() {
                                        @Override
                                        public void onDateTime(String hour, String minute) {
                                            // The dialog's hour and minute strings are joined as
                                            // given, so the stored value has whatever padding the
                                            // dialog supplies.
                                            hourMinuteStart_1 = hour + ":" + minute;
                                            txtValue.setText(hourMinuteStart_1 + " >");
                                            set[childPosition + 2] = txtValue.getText().toString();
                                        }
                                    });
                                    dialog.show();
                                }
                                break;
                            case 2://选择结束时间
                                if (TextUtils.isEmpty(datetime_1)) {
                                    ShowToast.showToast(R.string.toast_empty_date);
                                } else {
                                    // Same seeding as the start time, using the bean's original
                                    // end time.
                                    String time = reservationBean != null && reservationBean.getEnd_time() != null
                                            && reservationBean.getEnd_time().length() >= 16 ? reservationBean.getEnd_time()
                                            .substring(11, 16) : null;
                                    SelectHMDialog dialog = new SelectHMDialog(LiveTimesetActivity.this, datetime_1, time);
                                    dialog.setOnDateSureListener(new SelectHMDialog.OnDateSureListener() {
                                        @Override
                                        public void onDateTime(String hour, String minute) {
                                            hourMinuteEnd_1 = hour + ":" + minute;
                                            txtValue.setText(hourMinuteEnd_1 + " >");
                                            set[childPosition + 2] = txtValue.getText().toString();
                                        }
                                    });
                                    dialog.show();
                                }
                                break;
                        }

                    }
                });
            }

            return view;
        }

        @Override
        public boolean isChildSelectable(int i, int i1) {
            // Returning false leaves all interaction to the click listeners set on each child
            // view.
            return false;
        }

        class parentViewHolder {
            TextView textView;
            AppCompatImageView imageView;
        }

        class childViewHolder {
            TextView title;
            TextView set;
        }
    }
}
