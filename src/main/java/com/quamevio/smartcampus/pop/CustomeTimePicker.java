/*
 * Builds bottom-anchored picker dialogs for one row of a live-session time form: a month-and-day
 * picker, an hour-and-minute picker for a start or end time, and a lesson-period picker whose
 * choices come from the server. Clicking the row view shows the dialog. Confirming writes the
 * chosen text into the row's live_reservetime_set label, passes it to the activity's addData with
 * the row's childposition, and stores the chosen value on activity fields. Values held by
 * TimeSetBean preselect the wheels and prefill the label. The period picker is built only after
 * its list request succeeds.
 */
package com.quamevio.smartcampus.pop;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.activity.live.LiveTimesetActivity;
import com.quamevio.smartcampus.bean.data.TimesetBeans;
import com.quamevio.smartcampus.bean.event.TimeSetBean;
import com.quamevio.smartcampus.comment.ShowToast;
import com.quamevio.smartcampus.utils.TimeUtils;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.net.okhttp.OkHttpUtils;
import com.net.okhttp.utils.ErrCode;
import com.net.sample_okhttp.AppGenericsCallback;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CustomeTimePicker   {
    /**
     * Shared by both time-picker methods. The button and change listeners read this field when
     * they fire, so they act on the picker most recently built by this instance.
     */
    TimePickerView pickerView;
    OptionsPickerView optionsPickerView;
    LiveTimesetActivity activity;
    /**
     * Row index passed to every activity.addData call made by these pickers.
     */
    int childposition;
    public CustomeTimePicker(LiveTimesetActivity activity, int childposition){
        this.activity = activity;
        this.childposition = childposition;
    }

    /**
     * The column flags are ordered year, month, day, hour, minute, second, so only month and day
     * are shown. The selection callback does nothing when textView is null, but the click listener
     * at the end dereferences it, so callers must pass a row view.
     */
    public TimePickerView setMDTimePicker(View textView, int parentPosition){
        TimePickerBuilder builder = new TimePickerBuilder(activity, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                if(textView!=null){
                    TextView timedisplay = textView.findViewById(R.id.live_reservetime_set);
                    // The label gets a trailing " >", but the text passed to addData does not.
                    timedisplay.setText(TimeUtils.Unix2Time(date.getTime(), true)+" >");
                    activity.addData(TimeUtils.Unix2Time(date.getTime(), true),childposition);
                    activity.monthAndDay=date;
                }

            }
        })
                .setType(new boolean[]{false, true, true, false, false, false})
                .setLayoutRes(R.layout.timepicker_mon_day, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        Button timepicker_cancel = (Button) v.findViewById(R.id.timepicker_cancel);
                        Button timepicker_ok  = (Button) v.findViewById(R.id.timepicker_ok);
                        timepicker_cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pickerView.dismiss();
                            }
                        });
                        timepicker_ok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData delivers the current wheel value to onTimeSelect,
                                // which updates the label and the activity before the dialog
                                // closes.
                                pickerView.returnData();
                                pickerView.dismiss();
                            }
                        });
                    }

                })
                .setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                    @Override
                    public void onTimeSelectChanged(Date date) {
                        // Keeps the dialog's header text in step with the wheels while the user
                        // scrolls, before anything is confirmed.
                        TextView dateshow  = pickerView.getDialog().findViewById(R.id.timepicker_dateshow);

                        dateshow.setText(TimeUtils.Unix2Time(date.getTime(), true));

                    }
                })
                .setTextColorCenter(Color.argb(255, 59, 131, 231))//中间色
                .setTextColorOut(Color.argb(255, 180, 180, 180))
                .setTextXOffset(0, 6, 6, 0, 0, 0)
                .setLineSpacingMultiplier(2f)
                .isCenterLabel(false)
                .isDialog(true);//开启对话框模式
        // The stored date is reused only for the group that is currently open, so other groups
        // start at today's date.
        if(TimeSetBean.getMonthAndDay()!=null&&parentPosition==TimeSetBean.getGroupOpenedPosition()){
            //如果编辑框里面有当前时间，则把默认时间定格在当前时间
            Calendar selectDate = Calendar.getInstance();
            selectDate.setTime(TimeSetBean.getMonthAndDay());
            builder.setDate(selectDate);
            if(textView!=null){
                TextView timedisplay = textView.findViewById(R.id.live_reservetime_set);
                timedisplay.setText(TimeUtils.Unix2Time(selectDate.getTimeInMillis(), true)+" >");
                // The restored date is pushed to the activity right away, so the row has data even
                // if the user never opens the dialog.
                activity.addData(TimeUtils.Unix2Time(selectDate.getTimeInMillis(), true),childposition);
            }
        }

        pickerView = builder.build();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        params.leftMargin = 0;
        params.rightMargin = 0;
        pickerView.getDialogContainerLayout().setLayoutParams(params);
        TextView dateshow  = pickerView.getDialog().findViewById(R.id.timepicker_dateshow);
        // The header starts at the current date even when the wheels were preset to a stored date,
        // and changes to the wheel value on the first scroll.
        dateshow.setText(TimeUtils.Unix2Time(Calendar.getInstance().getTimeInMillis(), true) );
        pickerView.getDialog().getWindow().setGravity(Gravity.BOTTOM);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickerView.show();
            }
        });
        return pickerView;
    }

    /**
     * flat selects which end of the range the row edits: true stores the confirmed time in
     * activity.startTimeDate, false in activity.endTimeDate. Only the hour and minute columns are
     * shown.
     */
    public TimePickerView setHMTimePicker(View textView,boolean flat){
        TimePickerBuilder pickerBuilder = new TimePickerBuilder(activity, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                if(textView!=null){
                    TextView timedisplay = textView.findViewById(R.id.live_reservetime_set);
                    timedisplay.setText(TimeUtils.Unix2Hourminute(date.getTime())+" >");
                    activity.addData(TimeUtils.Unix2Hourminute(date.getTime()),childposition);

                    if(flat){
                        activity.startTimeDate= date;
                    }else {
                        activity.endTimeDate= date;
                    }

                }
            }
        })
                .setType(new boolean[]{false, false, false, true, true, false})
                .setLayoutRes(R.layout.timepicker_hour_minute, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        Button timepicker_cancel = (Button) v.findViewById(R.id.timepicker_cancel);
                        Button timepicker_ok  = (Button) v.findViewById(R.id.timepicker_ok);
                        timepicker_cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pickerView.dismiss();
                            }
                        });
                        timepicker_ok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pickerView.returnData();
                                pickerView.dismiss();
                            }
                        });
                    }

                })
                .setTextColorCenter(Color.argb(255, 59, 131, 231))//中间色
                .setTextColorOut(Color.argb(255, 180, 180, 180))
                .setLineSpacingMultiplier(2f)
                .isCenterLabel(false)
                .isDialog(true);//开启对话框模式;
        Calendar selectDate = Calendar.getInstance();
        if (flat){
            // Unlike the month-day picker, restoring a stored time here only updates the label and
            // the wheels. addData is not called until the user confirms.
            if(TimeSetBean.getStartDate()!=null){
                selectDate.setTime(TimeSetBean.getStartDate());
                pickerBuilder.setDate(selectDate);
                TextView timedisplay = textView.findViewById(R.id.live_reservetime_set);
                timedisplay.setText(TimeUtils.Unix2Hourminute(selectDate.getTimeInMillis())+" >");
            }
        }else {
            if(TimeSetBean.getEndDate()!=null){
                selectDate.setTime(TimeSetBean.getEndDate());
                pickerBuilder.setDate(selectDate);
                TextView timedisplay = textView.findViewById(R.id.live_reservetime_set);
                timedisplay.setText(TimeUtils.Unix2Hourminute(selectDate.getTimeInMillis())+" >");
            }
        }

        pickerView = pickerBuilder.build();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        params.leftMargin = 0;
        params.rightMargin = 0;
        pickerView.getDialogContainerLayout().setLayoutParams(params);
        pickerView.getDialog().getWindow().setGravity(Gravity.BOTTOM);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickerView.show();
            }
        });
        return pickerView;
    }

    /**
     * The lists start empty and are filled by the async response, and the picker is built only
     * after a successful call. Until then this method puts no click listener on convertView.
     */
    public void setPeriodTimePicker(View convertView){

        ArrayList<TimesetBeans.DataBean> periodTimeBeans=new ArrayList<>();
        ArrayList<String> periodTimeStrings=new ArrayList<>();
        OkHttpUtils
                .get()
                .setPath("/appapi/school/timeset")
                .build()
                .execute(new AppGenericsCallback<TimesetBeans>(false,true) {
                    @Override
                    public void onResponse(TimesetBeans response, int id) {
                        super.onResponse(response, id);
                        periodTimeBeans.addAll(response.getData());
                        for (int i=0;i<periodTimeBeans.size();i++){
                            // Each entry reads section, start and end, as in "第3节 08:00 - 08:45".
                            // These strings and periodTimeBeans share one order, so a wheel index
                            // maps straight to its bean.
                            periodTimeStrings.add("第"+ periodTimeBeans.get(i).getSection()+"节 "+
                                    periodTimeBeans.get(i).getStart_time()+" - "+ periodTimeBeans.get(i).getEnd_time()
                                   );
                        }

                    }

                    @Override
                    public void onAfter(int id, ErrCode errCode, String errMsg) {
                        super.onAfter(id, errCode, errMsg);
                        if(errCode==ErrCode.SUCCESS){
                            // Built from the lists that onResponse fills.
                            initOptionPicker(periodTimeBeans,periodTimeStrings,convertView);
                            // -1 means no stored period. Any other value below the newly fetched
                            // list's size is used as an index into that list.
                            if(TimeSetBean.getPeriodSelectedPosition()!=-1&&TimeSetBean.getPeriodSelectedPosition()<periodTimeBeans.size()){
                                // Restores the stored period's start and end on the activity
                                // without any user action.
                                activity.setTimes(periodTimeBeans.get(TimeSetBean.getPeriodSelectedPosition()).getStart_time() ,
                                        periodTimeBeans.get(TimeSetBean.getPeriodSelectedPosition()).getEnd_time() );
                            }
                        }else {
                            // On failure, tapping the row only shows a network-error toast, and no
                            // picker exists for it.
                            convertView.setOnClickListener(v-> ShowToast.showToast(activity,"获取节次列表失败，请检查网络"));
                        }
                    }
                });
    }

    /**
     * options1 is the index of the chosen entry in periodTimeStrings, and therefore in
     * periodTimeBeans. The activity keeps both that index, as periodPosition, and the label text,
     * as periodText.
     */
    private void initOptionPicker(ArrayList<TimesetBeans.DataBean> periodTimeBeans, ArrayList<String> periodTimeStrings,View convertView) {
        OptionsPickerBuilder optionsPickerBuilder = new OptionsPickerBuilder(activity, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {

                // The label format adds a trailing " >" to the wheel text, and the same string is
                // passed to addData.
                String timeStr=String.format(Locale.CHINA,"第%d节 %s - %s >",
                        periodTimeBeans.get(options1).getSection(),
                        periodTimeBeans.get(options1).getStart_time(),
                        periodTimeBeans.get(options1).getEnd_time());
                TextView period  = convertView.findViewById(R.id.live_reservetime_set);
                period.setText(timeStr);
                activity.addData(timeStr,childposition);
                activity.setTimes(periodTimeBeans.get(options1).getStart_time() ,
                        periodTimeBeans.get(options1).getEnd_time() );
                activity.periodPosition=options1;
                activity.periodText = timeStr;
            }
        }).isDialog(true)
                .setLayoutRes(R.layout.optionpicker_bottom, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        Button optionpicker_ok  = (Button) v.findViewById(R.id.optionpicker_ok);
                        Button optionpicker_cancel  = (Button) v.findViewById(R.id.optionpicker_cancel);
                        optionpicker_cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                optionsPickerView.dismiss();
                            }
                        });
                        optionpicker_ok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                optionsPickerView.returnData();
                                optionsPickerView.dismiss();
                            }
                        });
                    }
                })
                .setTextColorCenter(Color.argb(255, 59, 131, 231))//中间色
                .setTextColorOut(Color.argb(255, 180, 180, 180))
                .setLineSpacingMultiplier(2f);
        // Uses the same -1 and size bounds as setPeriodTimePicker, so a stored index beyond a
        // shorter fetched list is ignored and the wheel starts at the first entry.
        if(TimeSetBean.getPeriodSelectedPosition()!=-1&&TimeSetBean.getPeriodSelectedPosition()<periodTimeBeans.size()){
            int selectedposition = TimeSetBean.getPeriodSelectedPosition();
            optionsPickerBuilder.setSelectOptions(selectedposition);
            String timestring = String.format(Locale.CHINA,"第%d节 %s - %s >",
                    periodTimeBeans.get(selectedposition).getSection(),
                    periodTimeBeans.get(selectedposition).getStart_time(),
                    periodTimeBeans.get(selectedposition).getEnd_time());
            TextView period  = convertView.findViewById(R.id.live_reservetime_set);
            period.setText(timestring);


        }

        optionsPickerView = optionsPickerBuilder.build();
        // Only one wheel is supplied, so options2 and options3 in the callback are not used.
        optionsPickerView.setPicker(periodTimeStrings);//一级选择器
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        params.leftMargin = 0;
        params.rightMargin = 0;
        optionsPickerView.getDialogContainerLayout().setLayoutParams(params);
        // Together with the zero decor padding and MATCH_PARENT width, this stretches the dialog
        // window across the screen at the bottom.
        Window window = optionsPickerView.getDialog().getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0,0,0,0);
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wlp.horizontalMargin = 0f;
        window.setAttributes(wlp);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty period list from the server shows a toast in place of an empty picker.
                if(periodTimeBeans.size()==0){
                    activity.runOnUiThread(()-> ShowToast.showToast("节次列表为空，暂无法选择"));
                }else {
                    optionsPickerView.show();
                }
            }
        });
    }
}
