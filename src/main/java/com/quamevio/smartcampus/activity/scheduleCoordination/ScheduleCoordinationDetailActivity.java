/*
 * Shows one schedule entry read-only, built from the JSON passed under the intent extra
 * "schedule". On each resume it parses that JSON into a Schedule and fills the fields, showing or
 * hiding rows by schedule type. It also hides the edit/delete bar unless the current user created
 * the entry. Class and grade names are not carried in the Schedule itself: requestClass and
 * requestGrade fetch org lists asynchronously and match the stored ids against them. Both write
 * their result only if the bound field still exists. Back, edit and delete clicks reach
 * onViewClicked through the view binding, and edit and delete both use the schedule parsed by
 * initData.
 */
package com.quamevio.smartcampus.activity.scheduleCoordination;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.base.BaseBarActivity;
import com.quamevio.smartcampus.bean.data.CateOrgBean;
import com.quamevio.smartcampus.bean.data.Org;
import com.quamevio.smartcampus.bean.data.OrgChildren;
import com.quamevio.smartcampus.bean.month.Schedule;
import com.quamevio.smartcampus.comment.AppManager;
import com.quamevio.smartcampus.comment.ShowToast;
import com.quamevio.smartcampus.utils.DateFormat;
import com.quamevio.smartcampus.widget.CustomDialog;
import com.net.beanbase.DataBean;
import com.net.beanbase.ListBean;
import com.net.okhttp.OkHttpUtils;
import com.net.okhttp.utils.ErrCode;
import com.net.sample_okhttp.AppGenericsCallback;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 校历日程详情
 */
public class ScheduleCoordinationDetailActivity extends BaseBarActivity {


    /**
     * These view fields are filled by the view binding in onCreate and set to null by its unbind.
     * Nothing may read them before binding.
     */
    ImageView imgBack;
    TextView txtMenu;
    ImageView icMenu;
    TextView txtTitle;
    EditText etName;
    EditText etScheduleType;
    LinearLayout llScheduleType;
    EditText etGrade;
    LinearLayout llGrade;
    EditText etClass;
    LinearLayout llAddClass;
    View vClass;
    EditText etUser;
    LinearLayout llUser;
    View vUser;
    EditText etStartTime;
    LinearLayout llStartTime;
    EditText etEndTime;
    LinearLayout llEndTime;
    EditText etPart;
    LinearLayout llPart;
    EditText etRepeat;
    LinearLayout llRepeat;
    EditText etProfile;
    EditText etCreateTime;
    LinearLayout llCreateTime;
    EditText etCreater;
    LinearLayout llCreater;
    LinearLayout layoutBottom;
    Button btnEditClass;
    Button btnDeleteClass;
    View vPart;

    public LayoutInflater mInflater;

    /**
     * The activity itself, used as the Context for the edit Intent and the delete confirmation
     * dialog.
     */
    private Activity mContext;

    /**
     * Entry parsed in initData. It stays null when parsing yields nothing, and the edit and delete
     * branches of onViewClicked read it.
     */
    Schedule schedule = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedule_coordination_detail);

        // Binding must follow setContentView, because the binding searches the window's decor view
        // and fails on any missing required id.
        ButterKnife.bind(this);
        mContext = this;
        mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        txtTitle.setText("日程详情");
        // Only the title is shown in the top bar; the menu text is hidden.
        txtMenu.setVisibility(View.GONE);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the fields are refilled and the class and grade requests are
        // sent again each time the screen returns to the front.
        initData();
    }

    private void initData() {
        // sdf parses the incoming timestamps, which include seconds. sdf02 reformats them without
        // seconds, so splitting its output on the space gives the date at index 0 and HH:mm at
        // index 1.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat sdf02 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        schedule = JSONObject.parseObject(getIntent().getStringExtra("schedule"), Schedule.class);
        // When parsing gives null, every field keeps its inflated layout state.
        if (schedule != null) {
            // Only the creator sees the edit and delete buttons. Any other user id hides the whole
            // bottom bar.
            if (schedule.getCreate_id() != AppManager.getUserId()) {
                layoutBottom.setVisibility(View.GONE);
            }

            //标题
            etName.setText(schedule.getContent());
            //日程类型
            String t = "";
            // Type 1 hides the grade, class and user rows and their dividers. Type 2 shows class
            // and user, type 3 shows grade and user, and type 4 shows only user with its divider.
            // Any other value leaves the label empty and visibility as inflated.
            switch (schedule.getType()) {
                case 1:
                    t = "个人日程";
                    llGrade.setVisibility(View.GONE);
                    llAddClass.setVisibility(View.GONE);
                    llUser.setVisibility(View.GONE);
                    vUser.setVisibility(View.GONE);
                    vClass.setVisibility(View.GONE);
                    break;
                case 2:
                    t = "班级日程";
                    llGrade.setVisibility(View.GONE);
                    llAddClass.setVisibility(View.VISIBLE);
                    llUser.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    t = "年级日程";
                    llGrade.setVisibility(View.VISIBLE);
                    llUser.setVisibility(View.VISIBLE);
                    llAddClass.setVisibility(View.GONE);
                    break;
                case 4:
                    t = "校级日程";
                    llGrade.setVisibility(View.GONE);
                    llAddClass.setVisibility(View.GONE);
                    llUser.setVisibility(View.VISIBLE);
                    vUser.setVisibility(View.VISIBLE);
                    vClass.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
            etScheduleType.setText(t);
            //请求班级
            if (schedule.getClass_id().size() > 0) {
                // The creator's id, not the viewer's, is sent as user_id, so class names are
                // resolved against the creator's classes.
                requestClass(schedule.getClass_id(), schedule.getCreate_id());
            }
            //请求年级
            if (schedule.getGrade_id().size() > 0) {
                requestGrade(schedule.getGrade_id());
            }

            if (schedule.getRole_id().size() > 0) {
                String u = "";
                // Role id strings map to labels, each followed by four spaces, and unknown ids add
                // nothing. For example, ["4","6"] gives "学生    教师    ".
                for (String s : schedule.getRole_id()) {
                    switch (s) {
                        case "4":
                            u += "学生    ";
                            break;
                        case "5":
                            u += "家长    ";
                            break;
                        case "6":
                            u += "教师    ";
                            break;
                        default:
                            break;
                    }
                }
                etUser.setText(u);
            }


            //开始时间
            try {
                // A value in "yyyy-MM-dd HH:mm:ss" form becomes "开始：" + date + " " + the week
                // string built from DateFormat.getDayTime + " " + HH:mm, with the seconds dropped.
                // On a ParseException the trace is printed and the field stays as it was.
                Date d = sdf.parse(schedule.getStart_time());
                long dayTime = DateFormat.getDayTime(schedule.getStart_time());
                etStartTime.setText("开始：" + sdf02.format(d).split(" ")[0] + " "+ (new DateFormat(dayTime)).getWeekStr() + " " + sdf02.format(d).split(" ")[1]);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            //结束时间
            try {
                Date d = sdf.parse(schedule.getEnd_time());
                long dayTime = DateFormat.getDayTime(schedule.getEnd_time());
                etEndTime.setText("结束：" + sdf02.format(d).split(" ")[0] + " " + ( new DateFormat(dayTime)).getWeekStr() + " " + sdf02.format(d).split(" ")[1]);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            //是否导入至段
            if (schedule.getIs_import() == 0) {
                llPart.setVisibility(View.GONE);
                vPart.setVisibility(View.GONE);
            } else {
                llPart.setVisibility(View.VISIBLE);
                vPart.setVisibility(View.VISIBLE);
            }
            //重复方式
            String r = "";
            // Repeat 0 to 3 each map to a label; any other value leaves the field empty.
            switch (schedule.getRepeat()) {
                case 0:
                    r = "不重复";
                    break;
                case 1:
                    r = "每天";
                    break;
                case 2:
                    r = "每周";
                    break;
                case 3:
                    r = "每月";
                    break;
                default:
                    break;
            }
            etRepeat.setText(r);

            //简介
            etProfile.setText(schedule.getRemark());
            //创建者
            etCreater.setText(schedule.getCreate_name());

            //创建时间
            try {
                Date d = sdf.parse(schedule.getCreate_time());
                long dayTime = DateFormat.getDayTime(schedule.getCreate_time());
                etCreateTime.setText("创建时间：" + sdf02.format(d).split(" ")[0] + " " + ( new DateFormat(dayTime)).getWeekStr() + " " + sdf02.format(d).split(" ")[1]);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 请求班级
     */
    private void requestClass(List<String> classId, final int userId) {
        // Fetches the org entries for userId and fills etClass with the names whose ids appear in
        // classId. The callback runs later, after initData has returned.
        OkHttpUtils.get().tag(TAG)
                .setPath("/appapi/org/class_userid")
                .addParams("user_id", userId)
                .build().execute(new AppGenericsCallback<ListBean<CateOrgBean>>() {

            @Override
            public void onAfter(int id, ErrCode errCode, String errMsg) {
                super.onAfter(id, errCode, errMsg);
            }


            @Override
            public void onResponse(ListBean<CateOrgBean> response, int id) {
                super.onResponse(response, id);
                // A null response or null data leaves etClass unchanged.
                if (response == null || response.getData() == null) {
                    return;
                }
                Log.i(TAG, "onResponse: " + JSONObject.toJSONString(response.getData()));
                List<CateOrgBean> classs = response.getData();
                String temp = "";
                if (classId != null) {
                    // The output follows the order of classId. Each id takes the first entry with
                    // an equal id, and ids with no match are skipped. For example, ids ["b","a"]
                    // against entries a and b give "name-b    name-a    ".
                    for (String c : classId) {
                        for (CateOrgBean i : classs) {
                            if (i.getId().equals(c)) {
                                temp += i.getOrg_tre_name() + "    ";
                                break;
                            }
                        }

                    }
                }

                // The callback can arrive after unbind has cleared etClass, so the null check
                // keeps a late response from writing to a released view.
                if (etClass != null)
                    etClass.setText(temp);
            }
        });
    }

    /**
     * 获取年级
     */
    private void requestGrade(List<String> gradeArray) {
        // Fetches the org tree with the given filter parameters, then resolves gradeArray ids to
        // grade names in etGrade.
        OkHttpUtils.get().tag(TAG)
                .setPath("/api/org/org")
                .addParams("level_string", "<4")
                .addParams("data_type", "manage_tree")
                .addParams("status", "1")
                .build().execute(new AppGenericsCallback<ListBean<Org>>() {

            @Override
            public void onAfter(int id, ErrCode errCode, String errMsg) {
                super.onAfter(id, errCode, errMsg);

            }

            @Override
            public void onResponse(ListBean<Org> response, int id) {
                super.onResponse(response, id);
                if (response == null || response.getData() == null) {
                    return;
                }
                Log.i(TAG, "onResponse: " + JSONObject.toJSONString(response.getData()));
                List<Org> orgs = response.getData();

                // Flattens three levels: each top-level org, then its children as periods, then
                // each period's children as grades. Every grade is stamped with its school id and
                // period id before being collected.
                List<OrgChildren> grades = new ArrayList<>();
                if (orgs != null && orgs.size() > 0) {
                    for (Org org : orgs) {
                        if (org.getChildren() != null) {
                            // The children are serialized to JSON and parsed back as
                            // Org.PeriodOrg, so whatever type getChildren returns is converted
                            // into period objects.
                            List<Org.PeriodOrg> perioodOrg = JSONArray.parseArray(JSONObject.toJSONString(org.getChildren()), Org.PeriodOrg.class);
                            if (perioodOrg != null && perioodOrg.size() > 0) {
                                for (Org.PeriodOrg p : perioodOrg) {
                                    if (p.getChildren() != null && p.getChildren().size() > 0) {
                                        for (Org.GradeOrg or : p.getChildren()) {
                                            or.setSchool_id(org.getId());
                                            or.setPeriod_id(p.getId());
                                            grades.add(or);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                String temp = "";
                if (gradeArray != null) {
                    // Matching works as in requestClass: the order of gradeArray is kept, the
                    // first equal id wins, and unmatched ids add nothing.
                    for (String c : gradeArray) {
                        for (OrgChildren i : grades) {
                            if (i.getId().equals(c)) {
                                temp += i.getName() + "    ";
                                break;
                            }
                        }
                    }
                }

                // Guards against a late response after unbind has set etGrade to null.
                if (etGrade != null)
                    etGrade.setText(temp);

            }

        });
    }

    @Override
    public int loadTopLayoutId() {
        return R.layout.layout_bar;
    }

    /**
     * All three buttons bound in the view binding route here, and the view id picks the action.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.btn_edit_class:
                // The current schedule is passed back as JSON under the same "schedule" key this
                // screen reads. This screen then finishes, so going back after editing does not
                // land on a detail view that is now stale.
                Intent intent = new Intent(mContext, EditScheduleCoordinationActivity.class);
                intent.putExtra("schedule", JSONObject.toJSONString(schedule));
                mContext.startActivity(intent);
                finish();
                break;
            case R.id.btn_delete_class:

                // Confirming in the dialog sends a DELETE with the schedule id. A response through
                // onResponse shows a toast and closes the screen, and cancelling sends nothing.
                CustomDialog dialog = new CustomDialog(mContext, "删除后不可恢复，确定删除吗？", new CustomDialog.OnConfirmClickListener() {
                    @Override
                    public void onClick() {
                        //请求删除
                        OkHttpUtils.delete().tag(TAG)
                                .setPath("/appapi/schedule/schedule")
                                .addParams("id", schedule.getId())
                                .build().execute(new AppGenericsCallback<DataBean>(false, true) {
                            @Override
                            public void onResponse(DataBean response, int id) {
                                super.onResponse(response, id);
                                ShowToast.showToast("删除成功");
                                finish();
                            }

                        });
                    }
                });
                dialog.show();

                break;
        }
    }

}
