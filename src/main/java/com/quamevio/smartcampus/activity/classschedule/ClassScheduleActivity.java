/*
 * Shows a weekly timetable for one of the classes the current user is bound to. On create and on
 * each refresh, initBindingClass fetches the user's classes, fills classList with name-to-id pairs
 * and loads the first class through requestSchedule. requestSchedule sends the period-times
 * request (refreshSection) and the syllabus request together, and setData turns the syllabus JSON
 * into one grid row per period. When more than one class name exists, tapping the title opens a
 * drop-down of classes; picking one clears the grid and repeats requestSchedule for that class's
 * id. The callbacks share classList, className, canChange and clazzId.
 */
package com.quamevio.smartcampus.activity.classschedule;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.base.BaseRefreshActivity;
import com.quamevio.smartcampus.bean.data.UserbindingBeans;
import com.quamevio.smartcampus.comment.AppManager;
import com.quamevio.smartcampus.pop.PopChangeClass;
import com.quamevio.smartcampus.widget.HRecyclerView;
import com.net.beanbase.DataBean;
import com.net.beanbase.ListBean;
import com.net.okhttp.OkHttpUtils;
import com.net.okhttp.utils.ErrCode;
import com.net.sample_okhttp.AppGenericsCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功    能：班级课表
 */
public class ClassScheduleActivity extends BaseRefreshActivity {
    HRecyclerView hRecyclerView;
    /**
     * Class display name to class id, rebuilt on every class-list response; because names are
     * keys, two classes with the same name keep only the later id.
     */
    Map<String, String> classList = new HashMap<>();
    private Drawable upArrow;
    private Drawable downArrow;
    PopChangeClass popupWindow;
    /**
     * Name of the class now shown, passed to the drop-down so it can mark the current entry.
     */
    private String className;
    /**
     * True only when classList holds more than one distinct name; gates the title's drop-down.
     */
    boolean canChange = false;
    String clazzId;

    @Override
    public void initView(View view) {
        super.initView(view);
        hRecyclerView = findViewById(R.id.id_hrecyclerview);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewHolderBar.txtTitle.setText("班级课表");
        // Toggles the class drop-down: a tap while it is showing dismisses it, otherwise a new
        // popup is built from the current classList.
        viewHolderBar.txtTitle.setOnClickListener(v -> {
            // 设置常用添加自定义布局的Popupwindow
            if (canChange) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                } else {
                    popupWindow = new PopChangeClass(ClassScheduleActivity.this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, classList);
                    popupWindow.setClassName(className);
                    // On a pick, the tapped row's name is both the new title and the key used to
                    // look up the class id in classList.
                    popupWindow.setOnClick(v1 -> {
                        TextView text = (TextView) v1.findViewById(R.id.name);
                        hRecyclerView.clear();
                        className = text.getText().toString();
                        viewHolderBar.txtTitle.setText(text.getText().toString());
                        popupWindow.dismiss();
                        // Dropping the reference makes the next title tap build a fresh popup from
                        // the latest classList.
                        popupWindow = null;
                        requestSchedule(classList.get(text.getText().toString()));
                    });//把窗体背景改暗
                    // Dims the window to 70% opacity while the drop-down is open; the dismiss
                    // listener restores it.
                    WindowManager.LayoutParams params = getWindow().getAttributes();
                    params.alpha = 0.7f;
                    getWindow().setAttributes(params);

                    if (canChange) {
                        viewHolderBar.txtTitle.setCompoundDrawables(null, null, upArrow, null);
                    }
                    // 设置好参数之后再show
                    popupWindow.showAsDropDown(viewHolderBar.layout, 0, 0);
                    popupWindow.setOnDismissListener(() -> {
                        WindowManager.LayoutParams params1 = getWindow().getAttributes();
                        params1.alpha = 1f;
                        getWindow().setAttributes(params1);
                        if (canChange) {
                            viewHolderBar.txtTitle.setCompoundDrawables(null, null, downArrow, null);
                        }
                    });

                }
            }

        });

        downArrow = ContextCompat.getDrawable(this, R.drawable.ic_arrow_drop_down);
        upArrow = ContextCompat.getDrawable(this, R.drawable.ic_arrow_drop_up);
        // Posted so it runs after layout, when the title's measured height is known; both arrows
        // become height-by-height squares.
        viewHolderBar.txtTitle.post(() -> {
            int textViewHeight = viewHolderBar.txtTitle.getMeasuredHeight();
            downArrow.setBounds(0, 0, textViewHeight, textViewHeight);
            upArrow.setBounds(0, 0, textViewHeight, textViewHeight);

        });
        // First load of the class list, which then loads the first class's timetable.
        initBindingClass();
    }


    @Override
    public void requestData() {
        super.requestData();
        // A pull-to-refresh reloads the class list, which returns the screen to the first class
        // rather than the one picked.
        initBindingClass();
    }

    /**
     * 获取节次
     */
    private void refreshSection(String class_id) {
        // Each item of the response is a JSON string such as
        // {"section":1,"start_time":"08:00","end_time":"08:45"}, stored as 1 -> "08:00-08:45";
        // items that fail to parse are skipped and the rest are still shown.
        OkHttpUtils.get()
                .setPath("/api/school/timeset")
                .addParams("class_id", class_id)
                .build()
                .execute(new AppGenericsCallback<ListBean<String>>() {
                    @Override
                    public void onAfter(int id, ErrCode errCode, String errMsg) {
                        super.onAfter(id, errCode, errMsg);
                        // On any failure the old period times are cleared so the previous class's
                        // times do not remain beside the new grid.
                        if (errCode != ErrCode.SUCCESS) {
                            hRecyclerView.clearSection();
                        }
                    }

                    @Override
                    public void onResponse(ListBean<String> response, int id) {
                        super.onResponse(response, id);
                        if (response != null && response.getData() != null) {
                            Map<Integer, String> integerStringMap = new HashMap<>();
                            for (String item : response.getData()) {
                                try {
                                    JSONObject jsonObject = new JSONObject(item);
                                    integerStringMap.put(jsonObject.getInt("section"), jsonObject.getString("start_time") + "-" + jsonObject.getString("end_time"));

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }
                            hRecyclerView.setSectionMap(integerStringMap);
                        } else {
                            hRecyclerView.clearSection();
                        }


                    }
                });
    }

    //获取班级列表
    private void initBindingClass() {
        OkHttpUtils.get()
                .setPath("/appapi/org/class_userid")
                .addParams("user_id", AppManager.getUserId())
                .build()
                .execute(new AppGenericsCallback<UserbindingBeans>(false, true) {
                    @Override
                    public void onAfter(int id, ErrCode errCode, String errMsg) {
                        super.onAfter(id, errCode, errMsg);
                        // Errors other than NET_err_data end the refresh and show the empty state;
                        // success is handled in onResponse.
                        if (errCode != ErrCode.SUCCESS && errCode != ErrCode.NET_err_data) {
                            if (refreshLayout != null) {
                                refreshLayout.finishRefresh();
                            }
                            if (loadingLayout != null) {
                                loadingLayout.showEmpty();
                            }
                        }
                    }

                    @Override
                    public void onResponse(UserbindingBeans response, int id) {
                        super.onResponse(response, id);
                        // Reset before repopulating so classes from an earlier response do not
                        // linger and the drop-down stays closed to a single class.
                        classList.clear();
                        canChange = false;
                        // An empty class list ends the refresh, shows the empty state and puts
                        // back the generic title.
                        if (response.getData().size() == 0) {
                            if (refreshLayout != null) {
                                refreshLayout.finishRefresh();
                            }
                            if (loadingLayout != null) {
                                loadingLayout.showEmpty();
                            }
                            viewHolderBar.txtTitle.setText("班级课表");
                            return;
                        }
                        if (loadingLayout != null) {
                            loadingLayout.showContent();
                        }

                        for (int i = 0; i < response.getData().size(); i++) {
                            classList.put(response.getData().get(i).getOrg_tre_name(), response.getData().get(i).getId());
                        }
                        // The first entry in response order is loaded by default, not the first in
                        // classList, whose HashMap order is unspecified.
                        requestSchedule(response.getData().get(0).getId());
                        viewHolderBar.txtTitle.setText(response.getData().get(0).getOrg_tre_name());
                        className = response.getData().get(0).getOrg_tre_name();

                        // Counts distinct names, so several classes sharing one name still disable
                        // switching.
                        if (classList.size() > 1) {
                            canChange = true;
                            viewHolderBar.txtTitle.setCompoundDrawables(null, null, downArrow, null);
                        } else {
                            viewHolderBar.txtTitle.setCompoundDrawables(null, null, null, null);
                        }
                    }
                });
    }


    /**
     * Stores the class id and sends the period-times and syllabus requests together; they complete
     * independently.
     */
    private void requestSchedule(String clazz) {
        clazzId = clazz;
        refreshSection(clazzId);
        OkHttpUtils.get()
                .setPath("/api/school/syllabus")
                .addParams("class_id", clazzId)
                .build()
                .execute(new AppGenericsCallback<DataBean>(false, true) {
                    @Override
                    public void onAfter(int id, ErrCode errCode, String errMsg) {
                        super.onAfter(id, errCode, errMsg);
                        // Ends the refresh in the base class whatever the outcome, passing the
                        // error code and message on.
                        finishRefresh(errCode, errMsg);
                    }

                    @Override
                    public void onResponse(DataBean response, int id) {
                        super.onResponse(response, id);
                        if (response != null && response.getData() != null) {
                            // The whole timetable comes in one response, so paging is turned off.
                            setHasMore(false);
                            setData(response.getData());
                        } else {
                            showEmpty();
                        }
                    }
                });
    }

    /**
     * Expects an object keyed by day "1".."7", each holding period keys mapping to arrays whose
     * first element's subject_name is shown. Each row map uses key 0 for the period label from
     * lesson_num and keys 1..7 for the days, with "" for gaps. The row count is the largest number
     * of period entries on any day, or 8 if no day has entries. For example, day "1" with periods
     * "1","2","3" and day "2" with "1","2" gives 3 rows.
     */
    private void setData(Object json) {
        hRecyclerView.clear();
        List<Map<Integer, String>> dataList = new ArrayList<>();
        String lesson = getResources().getString(R.string.lesson_num);
        // An empty timetable may arrive as "[]", which JSONObject cannot parse, so it is replaced
        // with "{}" and yields an 8-row blank grid.
        String jsonString = json.toString();
        // 返回"[]"时按空对象处理
        if (jsonString != null) {
            if (jsonString.equals("[]")) {
                jsonString = "{}";
            }
        }
        try {
            int lengthMax = 0; //最大课程节数
            JSONObject jsonObject = new JSONObject(jsonString);
            for (int i = 1; i <= 7; i++) {
                if (!jsonObject.isNull(i + "")) {
                    JSONObject obj1 = jsonObject.getJSONObject(i + "");
                    if (obj1.length() > lengthMax) {
                        lengthMax = obj1.length();
                    }
                }
            }
            // With no periods at all, eight empty rows still give the grid its shape.
            if (lengthMax == 0) {
                lengthMax = 8;
            }
            for (int x = 1; x <= lengthMax; x++) {
                Map<Integer, String> map = new HashMap<>();
                map.put(0, String.format(lesson, x));
                for (int i = 1; i <= 7; i++) {

                    String subject = "";
                    if (jsonObject.isNull(i + "")) {
                        subject = "";
                    } else {
                        JSONObject obj1 = jsonObject.getJSONObject(i + "");

                        if (obj1.isNull(x + "")) {
                            subject = "";
                        } else {
                            JSONArray jsonArray = obj1.getJSONArray(x + "");
                            if (jsonArray.length() > 0) {
                                subject = jsonArray.getJSONObject(0).getString("subject_name");
                            }
                        }
                    }

                    map.put(i, subject);
                }
                dataList.add(map);
            }
            hRecyclerView.setDataList(dataList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int loadContainerRefreshLayout() {
        return R.layout.activity_class_schedule;
    }
}
