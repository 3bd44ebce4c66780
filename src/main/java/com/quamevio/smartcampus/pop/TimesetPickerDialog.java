/*
 * Loads the school's class periods from the server and shows them in a one-column picker with one
 * period preselected, then reports the confirmed period. The preselected period is the first one
 * starting at or after startHourMinute, which is the given endTime or else the current time. When
 * datetime is today, confirm refuses a period that doesn't start after the current minute. The
 * picker is an anonymous SelectPickerDialog created inside the response callback, and it reads the
 * lists and defaultPosition that the callback has just filled.
 */
package com.quamevio.smartcampus.pop;

import android.text.TextUtils;
import android.view.View;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.activity.live.LiveTimesetActivity;
import com.quamevio.smartcampus.bean.data.TimesetBeans;
import com.quamevio.smartcampus.comment.ShowToast;
import com.quamevio.smartcampus.utils.DateFormat;
import com.evteto.StringPicker;
import com.net.beanbase.ListBean;
import com.net.okhttp.OkHttpUtils;
import com.net.sample_okhttp.AppGenericsCallback;

import java.util.ArrayList;
import java.util.List;

public class TimesetPickerDialog {
    LiveTimesetActivity activity;
    /**
     * datetime must be a day string that parses once " 00:00:00" is appended; startHourMinute must
     * be "HH:mm", since the hour and minute are read at fixed positions 0-2 and 3-5.
     */
    String datetime,startHourMinute;

    List<TimesetBeans> timesetBeansList;
    List<String> dataList;

    int defaultPosition=0;
    public TimesetPickerDialog(LiveTimesetActivity activity,String datetime,String endTime) {
        this.activity=activity;
        timesetBeansList=new ArrayList<>();
        dataList=new ArrayList<>();
        this.datetime=datetime;
        DateFormat dateFormat=new DateFormat();
        // An empty or null endTime falls back to the current hour and minute joined with a colon.
        startHourMinute=TextUtils.isEmpty(endTime)?dateFormat.getHourHH()+":"+dateFormat.getMinutemm():endTime;
    }
    public void show() {
        // Clearing first stops repeated show() calls from piling up duplicate entries.
        timesetBeansList.clear();
        dataList.clear();
        OkHttpUtils.get().setPath("/appapi/school/timeset").build().execute(new AppGenericsCallback<ListBean<TimesetBeans>>(false,true) {
            @Override
            public void onResponse(ListBean<TimesetBeans> response, int id) {
                super.onResponse(response, id);
                // A null response, null data or an empty list shows a toast and no picker.
                if(response==null|| response.getData()==null||response.getData().size()<1){
                    ShowToast.showToast(R.string.empty_timeset);
                    return;
                }
                timesetBeansList.addAll(response.getData());
                //选择时间段
                int startHourHH=Integer.parseInt(startHourMinute.substring(0,2));
                int startHourMM=Integer.parseInt(startHourMinute.substring(3,5));
                defaultPosition=-1;
                for(int i=0;i<timesetBeansList.size();i++){
                    TimesetBeans timesetBeans=timesetBeansList.get(i);
                    if(defaultPosition==-1){
                        int start_time_HH=Integer.parseInt(timesetBeans.getStart_time().substring(0,2));
                        int start_time_MM=Integer.parseInt(timesetBeans.getStart_time().substring(3,5));
                        // The first period starting at or after the target wins, and equal counts.
                        // With target 09:30 and periods 08:00, 09:30 and 10:20, index 1 is chosen;
                        // the -1 guard stops later periods from replacing it.
                        if(start_time_HH>startHourHH||(start_time_HH==startHourHH&&start_time_MM>=startHourMM)){
                            defaultPosition=i;
                        }
                    }
                    // Every period gets a label, whether or not it was chosen, so dataList and
                    // timesetBeansList stay index-aligned.
                    dataList.add("第"+timesetBeans.getSection()+"节 "+timesetBeans.getStart_time()+" - "+timesetBeans.getEnd_time());
                }
                // If every period starts before the target, the first period is preselected.
                if(defaultPosition==-1){
                    defaultPosition=0;
                }
                if(dataList.size()==0){
                    ShowToast.showToast(R.string.err_no_timeset);
                    return;
                }
                // initView runs during the superclass constructor, so stringPicker is set and
                // filled before show() is called.
                new SelectPickerDialog(activity) {
                    StringPicker stringPicker;
                    @Override
                    public void initView() {
                        super.initView();
                        txtTitle.setText(R.string.select_timeset);
                        stringPicker=(StringPicker) layoutContainer.findViewById(R.id.pickerData);
                        stringPicker.setDataList(dataList);
                        stringPicker.setCurrentPosition(defaultPosition);
                    }

                    @Override
                    protected void onSureClick(View view) {
                        // The picker index works for both lists because they were filled in the
                        // same loop.
                        final TimesetBeans timesetBeans=timesetBeansList.get(stringPicker.getCurrentPosition());

                        if(isToday()){
                            DateFormat dateFormat=new DateFormat();
                            int startHourHH=Integer.parseInt(timesetBeans.getStart_time().substring(0,2));
                            int startHourMM=Integer.parseInt(timesetBeans.getStart_time().substring(3,5));
                            // The period must start strictly after the current minute. At 10:20 a
                            // period starting at 10:20 gives isbig false: a toast appears, and the
                            // dialog stays open because the method returns before
                            // super.onSureClick.
                            boolean isbig=((startHourHH>dateFormat.getHour())||(dateFormat.getHour()==startHourHH&&startHourMM>dateFormat.getMinute()));
                            if(!isbig){
                                ShowToast.showToast(R.string.toast_err_starttime_than);
                                return;
                            }
                        }
                        // The superclass closes the dialog; the listener is called after that.
                        super.onSureClick(view);
                        if(onSelectTimesetListener!=null){
                            onSelectTimesetListener.onSelectTimeset(dataList.get(stringPicker.getCurrentPosition()),timesetBeans);
                        }
                    }

                    @Override
                    public int loadContaierView() {
                        return R.layout.pop_picker;
                    }
                }.show();
            }
        });
    }

    private boolean isToday(){
        DateFormat dateFormat=new DateFormat();
        // Compares today's year, month and day with those of datetime taken at midnight.
        DateFormat current=new DateFormat(DateFormat.getDayTime(datetime+" 00:00:00"));
        return dateFormat.getYear()==current.getYear()&&dateFormat.getMonth()==current.getMonth()&&dateFormat.getDay()==current.getDay();
    }


    private OnSelectTimesetListener onSelectTimesetListener;
    public TimesetPickerDialog setOnSelectTimesetListener(OnSelectTimesetListener onSelectTimesetListener) {
        this.onSelectTimesetListener = onSelectTimesetListener;
        return this;
    }

    public interface OnSelectTimesetListener{
        void onSelectTimeset(String timesetStr,TimesetBeans timesetBeans);
    }
}
