/*
 * Loads an existing schedule entry into an editable form and sends the changes back to the server.
 * onCreate sets up the views, then initData fills the form from the JSON "schedule" intent extra;
 * without one it defaults to a start of now and an end one hour later. When the entry stores grade
 * or class ids, requestGrade and requestClass fetch lists from the server and turn those ids into
 * displayable entries. onViewClicked opens a picker activity or a date dialog for a row, and
 * picker results come back through onActivityResult by request code, updating the shared fields
 * scheduleType, part, repeat, userArr, gradeList and the class adapter. submit validates that
 * state, sends a PUT request whose parameters depend on scheduleType, and closes the screen once
 * the server reports success.
 */
package com.quamevio.smartcampus.activity.scheduleCoordination;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.adapter.ClassApater;
import com.quamevio.smartcampus.base.BaseBarActivity;
import com.quamevio.smartcampus.bean.data.CateOrgBean;
import com.quamevio.smartcampus.bean.data.Org;
import com.quamevio.smartcampus.bean.data.OrgChildren;
import com.quamevio.smartcampus.bean.data.StandardBean;
import com.quamevio.smartcampus.bean.month.Schedule;
import com.quamevio.smartcampus.comment.AppManager;
import com.quamevio.smartcampus.comment.ShowToast;
import com.quamevio.smartcampus.pop.SelectDateDialog;
import com.quamevio.smartcampus.utils.DateFormat;
import com.net.beanbase.DataBeanList;
import com.net.beanbase.ListBean;
import com.net.okhttp.OkHttpUtils;
import com.net.okhttp.builder.OtherRequestBuilder;
import com.net.okhttp.utils.ErrCode;
import com.net.sample_okhttp.AppGenericsCallback;
import com.scwang.smartrefresh.base.GridDividerItemDecoration;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Request;

public class EditScheduleCoordinationActivity extends BaseBarActivity {
    Button btnAddClass;
    EditText etEndTime;
    EditText etGrade;
    EditText etName;
    EditText etPart;
    EditText etProfile;
    EditText etRepeat;
    EditText etScheduleType;
    EditText etStartTime;
    EditText etUser;
    ImageView icMenu;
    ImageView imgBack;
    RelativeLayout layout;
    LinearLayout llAddClass;
    LinearLayout llEndTime;
    LinearLayout llGrade;
    LinearLayout llPart;
    LinearLayout llRepeat;
    LinearLayout llScheduleType;
    LinearLayout llStartTime;
    LinearLayout llUser;
    RecyclerView recyclerAddClass;
    TextView tvEndDate;
    TextView tvGrade;
    TextView tvPart;
    TextView tvRepeat;
    TextView tvScheduleType;
    TextView tvStartDate;
    TextView tvUser;
    TextView txtMenu;
    TextView txtTitle;
    View vClass;
    View vGrade;
    View vUser;

    /**
     * Holds the currently chosen classes; selectClass hands its list to the class picker and
     * submit reads it to build class_id.
     */
    private ClassApater classApater;
    /**
     * Kept so the anonymous response callback in submit can finish this activity after a
     * successful update.
     */
    private Activity mContext;

    /**
     * Starts at 1, so a screen opened without a schedule extra shows only the personal-type rows;
     * it drives both the row visibility in onScheduleType and which parameters submit sends.
     */
    int scheduleType = 1;
    /**
     * Sent as is_import; showPart labels 0 as "no" and any other value as "yes".
     */
    int part = 0;
    /**
     * Sent as repeat; showRepeat has labels for 0 to 3, and other values leave the label
     * untouched.
     */
    int repeat = 0;


    /**
     * These codes tell onActivityResult which picker returned, so they must stay distinct from one
     * another.
     */
    private int REQUEST_CODE_SELECT_SCHEDULE_TYPE = 0;
    private int REQUEST_CODE_SELECT_CLASS = 1;
    private int REQUEST_CODE_SELECT_GRADE = 2;
    private int REQUEST_CODE_SELECT_USER = 3;
    private int REQUEST_CODE_SELECT_PART = 4;
    private int REQUEST_CODE_SELECT_REPEAT = 5;

    /**
     * Both times are held as "yyyy-MM-dd HH:mm:ss" strings, the form sent to the server, while the
     * text views show a separate date, weekday and HH:mm form.
     */
    private String startTime = "";
    private String endTime = "";
    /**
     * Comma-separated role ids such as "4,6"; submit splits it into role_id and selectUser passes
     * it to the user picker.
     */
    private String userArr = "";

    /**
     * Chosen grades; submit sends the school, period and grade ids of the first element only.
     */
    private List<OrgChildren> gradeList = new ArrayList<>();

    /**
     * Parsed from the intent in initData; submit sends its id to identify the entry being updated.
     */
    Schedule schedule = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_schedule_coordination);
        // Runs after setContentView so the inflated layout exists before views are bound.
        ButterKnife.bind(this);
        mContext = this;
        txtTitle.setText("编辑日程");
        txtMenu.setText("确认");

        initData();
        // Selected classes are laid out three per row, with 4dp white dividers between the cells.
        recyclerAddClass.setLayoutManager(new GridLayoutManager(this,3 ));
        recyclerAddClass.addItemDecoration(new GridDividerItemDecoration(DensityUtil.dp2px(4), ContextCompat.getColor(this, R.color.white)));

        classApater = new ClassApater(this);
        recyclerAddClass.setAdapter(classApater);
    }

    private void initData() {
        // The seconds format parses and stores server times; the minutes format below produces
        // only the displayed text.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");

        // When parsing yields null, the else branch seeds a default one-hour window instead of
        // loading fields.
        schedule = JSONObject.parseObject(getIntent().getStringExtra("schedule"), Schedule.class);
        if (schedule != null) {
            String content = schedule.getContent();
            etName.setText(content);

            // onScheduleType runs right after the type is set, so the visible rows match the
            // loaded type.
            scheduleType = schedule.getType();
            onScheduleType();

            part = schedule.getIs_import();
            showPart();

            repeat = schedule.getRepeat();
            showRepeat();

            // Lookups run only when ids are stored; the class lookup fetches the classes of the
            // schedule's creator, not of the current user.
            if (schedule.getGrade_id().size() > 0) {
                requestGrade(schedule.getGrade_id());
            }
            if (schedule.getClass_id().size() > 0) {
                requestClass(schedule.getClass_id(), schedule.getCreate_id());
            }
            String users = "";
            // Each known role id appends a label and the id, both followed by a comma, and unknown
            // ids are skipped; for ["4","6"] userArr becomes "4,6," and is trimmed below to "4,6".
            for (String role_id : schedule.getRole_id()) {
                switch (role_id) {
                    case "4":
                        users = users + "学生,";
                        userArr = userArr + "4" + ",";
                        break;
                    case "5":
                        users = users + "家长,";
                        userArr = userArr + "5" + ",";
                        break;
                    case "6":
                        users = users + "教师,";
                        userArr = userArr + "6" + ",";
                        break;
                    default:
                        break;
                }
            }
            // The length checks skip trimming when no role matched and the strings are still
            // empty.
            if (users.length() > 1) {
                tvUser.setText(users.substring(0, users.length() - 1));
            }
            if (userArr.length() > 1) {
                userArr = userArr.substring(0, userArr.length() - 1);
            }
            // The displayed text is the date half of the minutes format, then the getWeekStr
            // result for the parsed time, then the HH:mm half.
            try {
                Date date = simpleDateFormat.parse(schedule.getStart_time());
                long startTime = DateFormat.getDayTime(schedule.getStart_time());
                // Assigned only after parsing succeeds, so on a ParseException the field stays
                // empty and submit asks for a time.
                this.startTime = schedule.getStart_time();
                tvStartDate.setText(sdf.format(date).split(" ")[0] + " " + new DateFormat(startTime).getWeekStr() + " " + sdf.format(date).split(" ")[1]);

            } catch (ParseException e) {
                e.printStackTrace();
            }
            try {
                Date date = simpleDateFormat.parse(schedule.getEnd_time());
                long endTime = DateFormat.getDayTime(schedule.getEnd_time());
                this.endTime = schedule.getEnd_time();
                tvEndDate.setText(sdf.format(date).split(" ")[0] + " " + new DateFormat(endTime).getWeekStr() + " " + sdf.format(date).split(" ")[1]);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            etProfile.setText(schedule.getRemark());
        } else {

            // With no schedule to load, the start is the current moment and the end is exactly one
            // hour later.
            onScheduleType();

            Date date = new Date();
            this.startTime = simpleDateFormat.format(date);
            long startTime = DateFormat.getDayTime(this.startTime);
            tvStartDate.setText(sdf.format(date).split(" ")[0] + " " + new DateFormat(startTime).getWeekStr() + " " + sdf.format(date).split(" ")[1]);
            // 60 * 60 * 1000 = 3,600,000 ms, which is one hour added to the start.
            long time = date.getTime() + (60 * 60 * 1000);
            Date endDate = new Date(time);
            this.endTime = simpleDateFormat.format(endDate);
            long endTime = DateFormat.getDayTime(this.endTime);
            tvEndDate.setText(sdf.format(endDate).split(" ")[0] + " " + new DateFormat(endTime).getWeekStr() + " " + sdf.format(endDate).split(" ")[1]);
        }
    }

    /**
     * 请求班级列表
     */
    private void requestClass(final List<String> id, int create_id) {
        // Fetches every class of user create_id, then keeps only those whose id appears in the
        // list, in that list's order; requested ids with no matching class are dropped.
        OkHttpUtils
                .get()
                .tag(TAG)
                .setPath("/appapi/org/class_userid")
                .addParams("user_id", create_id)
                .build()
                .execute(new AppGenericsCallback<ListBean<CateOrgBean>>() {
                    @Override
                    public void onAfter(int id, ErrCode errCode, String message) {
                        super.onAfter(id, errCode, message);
                    }

                    @Override
                    public void onResponse(ListBean<CateOrgBean> response, int id1) {
                        super.onResponse(response, id1);
                        if (response != null && response.getData() != null) {
                            Log.i(EditScheduleCoordinationActivity.this.TAG, "onResponse: " + JSONObject.toJSONString(response.getData()));
                            List<CateOrgBean> cateOrgBeans = new ArrayList<>();
                            List<CateOrgBean> data = response.getData();


                            // The break stops at the first matching class, so each requested id
                            // adds at most one entry.
                            for (String idBean : id) {
                                for (CateOrgBean cateOrgBean : data) {
                                    if (cateOrgBean.getId().equals(idBean)) {
                                        cateOrgBeans.add(cateOrgBean);
                                        break;
                                    }
                                }
                            }
                            // Replaces the adapter's list, which selectClass and submit later read
                            // as the current selection.
                            classApater.setDataList(cateOrgBeans);
                        }
                    }
                });
    }

    /**
     * 请求年级列表
     */
    private void requestGrade(final List<String> id) {
        // Fetches the organisation tree (level "<4", manage_tree type, status 1), flattens it
        // school → period → grade, and keeps the grades whose ids were requested.
        OkHttpUtils
                .get()
                .tag(TAG)
                .setPath("/api/org/org")
                .addParams("level_string", "<4")
                .addParams("data_type", "manage_tree")
                .addParams("status", "1")
                .build()
                .execute(new AppGenericsCallback<ListBean<Org>>() {


                    @Override
                    public void onAfter(int id, ErrCode errCode, String message) {
                        super.onAfter(id, errCode, message);
                    }

                    @Override
                    public void onResponse(ListBean<Org> response, int id1) {
                        super.onResponse(response, id1);
                        if (response != null && response.getData() != null) {
                            Log.i(EditScheduleCoordinationActivity.this.TAG, "onResponse: " + JSONObject.toJSONString(response.getData()));

                            final List<Org> orgBean = response.getData();
                            final List<OrgChildren> organize = new ArrayList<>();
                            if (orgBean != null && orgBean.size() > 0) {
                                for (Org org : orgBean) {
                                    if (org.getChildren() != null) {
                                        // The children are round-tripped through JSON so they can
                                        // be read as PeriodOrg objects.
                                        List<Org.PeriodOrg> periodList = JSONArray.parseArray(JSONObject.toJSONString(org.getChildren()), Org.PeriodOrg.class);
                                        if (periodList != null && periodList.size() > 0) {
                                            for (Org.PeriodOrg periodOrg : periodList) {
                                                if (periodOrg.getChildren() != null && periodOrg.getChildren().size() > 0) {
                                                    for (Org.GradeOrg child : periodOrg.getChildren()) {
                                                        // Each grade is tagged with its school and period
                                                        // ids, because submit later sends these alongside
                                                        // the grade id.
                                                        child.setSchool_id(org.getId());
                                                        child.setPeriod_id(periodOrg.getId());
                                                        organize.add(child);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }

                            // The list is cleared and refilled in the order of the requested ids,
                            // while name joins the matched names with four spaces.
                            gradeList.clear();
                            String name = "";
                            if (id != null) {
                                for (String string : id) {
                                    for (OrgChildren child : organize) {
                                        if (child.getId().equals(string)) {
                                            gradeList.add(child);
                                            name = name + child.getName() + "    ";
                                            break;
                                        }
                                    }
                                }
                            }

                            // Checks that the view still exists before showing the names once the
                            // response arrives.
                            if (tvGrade != null) {
                                tvGrade.setText(name);
                            }
                        }
                    }
                });
    }

    /**
     * Routes a tap on a row, the back icon or the menu text to its handler by view id.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            // The menu text set in onCreate acts as the confirm button.
            case R.id.txt_menu:
                submit();
                break;
            case R.id.ll_schedule_type:
                //日程类型
                selectScheduleType();
                break;
            case R.id.btn_add_class:
                //选择班级
                selectClass();
                break;
            case R.id.ll_grade:
                //选择年级
                selectGrade();
                break;
            case R.id.ll_user:
                selectUser();
                break;
            case R.id.ll_part:
                selectPart();
                break;
            case R.id.ll_repeat:
                //重复
                selectRepeat();
                break;
            case R.id.ll_start_time:
                //起始时间
                selectStartTime();
                break;
            case R.id.ll_end_time:
                //结束时间
                selectEndTime();
                break;
        }
    }

    /**
     * 提交
     */
    private void submit() {
        // Trimming means content made only of whitespace is rejected as empty.
        final String content = etName.getText().toString().trim();

        if (content == null || content.equals("")) {
            ShowToast.showToast("请输入日程内容");
            return;
        }

        int type = scheduleType;
        List<String> role_id = new ArrayList<>();
        // Splitting "4,6" gives ["4","6"], and splitting "" gives [""]; the empty-string filter
        // leaves role_id empty when no users are chosen.
        String[] split = userArr.split(",");
        for (String s : split) {
            if (!s.equals("")) {
                role_id.add(s);
            }
        }
        if (startTime == null || startTime.equals("")) {
            ShowToast.showToast("请日程时间");
            return;
        }
        if (endTime == null || endTime.equals("")) {
            ShowToast.showToast("请日程时间");
            return;
        }

        // Only a start strictly later than the end is rejected, so equal start and end times pass.
        long startStamp = DateFormat.getDayTime(startTime);
        long endStamp = DateFormat.getDayTime(endTime);
        if (startStamp > endStamp) {
            ShowToast.showToast("开始时间不能大于结束时间");
            return;
        }
        String start_time = startTime;
        String end_time = endTime;
        int is_import = part;
        int repeat = this.repeat;
        String remark = etProfile.getText().toString().trim();

        // The fields added here go with every type; the type-specific parameters and checks
        // follow.
        OtherRequestBuilder requestBuilder = OkHttpUtils.put().tag(TAG).setPath("/appapi/schedule/schedule");

        requestBuilder.addParams("id", schedule.getId())
                .addParams("create_id", AppManager.getUserId())
                .addParams("content", content)
                .addParams("start_time", start_time)
                .addParams("end_time", end_time)
                .addParams("is_import", is_import)
                .addParams("repeat", repeat)
                .addParams("remark", remark);
        // A personal schedule sends only its type, with no classes, grades or roles.
        if (type == 1) {
            requestBuilder.addParams("type", type);
        }
        // A class schedule needs at least one class and one role; the early returns leave the
        // request unsent.
        if (type == 2) {
            //type 类型返回 1： 个人日程 2： 班级日程 3： 年级日程 4： 校级日程
            List<String> class_id = new ArrayList<>();
            for (CateOrgBean cateOrgBean : classApater.getDataList()) {
                class_id.add(cateOrgBean.getId());
            }
            requestBuilder.addParams("type", type);
            if (class_id.size() == 0) {
                ShowToast.showToast("请选择班级");
                return;
            }
            if (role_id.size() == 0) {
                ShowToast.showToast("请选择参与人员");
                return;
            }
            requestBuilder.addParams("class_id", class_id)
                    .addParams("role_id", role_id);
        }
        if (type == 3) {
            List<String> grade_id = new ArrayList<>();
            // Only the first chosen grade is used, so grade_id is [school, period, grade] as
            // strings, e.g. school 1, period 2, grade 7 gives ["1","2","7"].
            if (gradeList.size() > 0) {
                grade_id.add(gradeList.get(0).getSchool_id() + "");
                grade_id.add(gradeList.get(0).getPeriod_id() + "");
                grade_id.add(gradeList.get(0).getId() + "");
            }

            requestBuilder.addParams("type", type);

            if (grade_id.size() == 0) {
                ShowToast.showToast("请选择年级");
                return;
            }

            if (role_id.size() == 0) {
                ShowToast.showToast("请选择参与人员");
                return;
            }
            requestBuilder.addParams("grade_id", grade_id)
                    .addParams("role_id", role_id);
        }
        // A school-wide schedule needs only participant roles.
        if (type == 4) {
            requestBuilder.addParams("type", type);

            if (role_id.size() == 0) {
                ShowToast.showToast("请选择参与人员");
                return;
            }

            requestBuilder.addParams("role_id", role_id);//角色 4 学生 5 家长 6 教师
        }

        // A scheduleType outside 1 to 4 reaches this point with no type parameter added.
        requestBuilder.build()
                .execute(new AppGenericsCallback<DataBeanList<StandardBean>>() {


                    @Override
                    public void onAfter(int id, ErrCode errCode, String message) {
                        super.onAfter(id, errCode, message);
                        // The outcome is decided here from errCode: success shows a toast and
                        // closes the screen, and anything else shows the server message.
                        if (errCode == ErrCode.SUCCESS) {
                            ShowToast.showToast("修改成功");
                            mContext.finish();
                        } else {
                            ShowToast.showToast(message);
                        }
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                    }

                    @Override
                    public void onResponse(DataBeanList<StandardBean> response, int id) {
                        super.onResponse(response, id);
                    }
                });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {


        // Each request code is checked on its own, and a picker result of -1 leaves the current
        // choice unchanged.
        if (requestCode == REQUEST_CODE_SELECT_SCHEDULE_TYPE) {
            int rs = data.getIntExtra("data", -1);
            if (rs != -1) {
                this.scheduleType = rs;
                onScheduleType();
            }
        }

        // The class picker returns a JSON array of CateOrgBean that replaces the adapter list,
        // while an empty string keeps the current selection.
        if (requestCode == REQUEST_CODE_SELECT_CLASS) {
            String rs = data.getStringExtra("data");
            if (rs != null && !rs.equals("")) {
                List<CateOrgBean> cateOrgBeans = JSONArray.parseArray(rs, CateOrgBean.class);
                classApater.setDataList(cateOrgBeans);
            }
        }

        // The returned list replaces gradeList, and only the first grade's name is shown.
        if (requestCode == REQUEST_CODE_SELECT_GRADE) {
            String rs = data.getStringExtra("data");
            if (rs != null && !rs.equals("")) {
                gradeList = JSONArray.parseArray(rs, OrgChildren.class);

                showGrade();
            }
        }

        // The user picker returns "-1" to keep the current roles; any other string replaces
        // userArr, and the label is rebuilt from it.
        if (requestCode == REQUEST_CODE_SELECT_USER) {
            String rs = data.getStringExtra("data");
            if (!rs.equals("-1")) {
                userArr = rs;
                if (rs != null || !rs.equals("")) {
                    String[] split = userArr.split(",");

                    StringBuffer stringBuffer = new StringBuffer();
                    for (String s : split) {
                        switch (s) {
                            case "4":
                                stringBuffer.append("学生,");
                                break;
                            case "5":
                                stringBuffer.append("家长,");
                                break;
                            case "6":
                                stringBuffer.append("教师,");
                                break;
                            default:
                                break;
                        }
                    }
                    // The label is set only when at least one known role matched; otherwise the
                    // previous text stays.
                    if (stringBuffer.length() > 1) {
                        tvUser.setText(stringBuffer.substring(0, stringBuffer.length() - 1));
                    }
                }
            }
        }


        if (requestCode == REQUEST_CODE_SELECT_PART) {
            int rs = data.getIntExtra("data", -1);
            if (rs != -1) {
                this.part = rs;
                showPart();
            }
        }

        if (requestCode == REQUEST_CODE_SELECT_PART) {
            int rs = data.getIntExtra("data", -1);
            if (rs != -1) {
                this.part = rs;
                if (rs == 0) {
                    tvPart.setText("否");
                } else {
                    tvPart.setText("是");
                }
            }
        }

        // The repeat picker result updates the field and its label through showRepeat.
        if (requestCode == REQUEST_CODE_SELECT_REPEAT) {
            int rs = data.getIntExtra("data", -1);
            if (rs != -1) {
                this.repeat = rs;
                showRepeat();
            }
        }
    }

    /**
     * 显示 is_import 状态
     */
    private void showPart() {
        if (part == 0) {
            tvPart.setText("否");
        } else {
            tvPart.setText("是");
        }
    }

    /**
     * 显示重复类型
     */
    private void showRepeat() {
        // Labels for 0 to 3 are none, daily, weekly and monthly; the checks are independent ifs,
        // so only a matching value changes the text.
        if (repeat == 0) {
            tvRepeat.setText("不重复");
        }
        if (repeat == 1) {
            tvRepeat.setText("每天");
        }
        if (repeat == 2) {
            tvRepeat.setText("每周");
        }
        if (repeat == 3) {
            tvRepeat.setText("每月");
        }
    }

    /**
     * 显示年级
     */
    private void showGrade() {
        // Shows the first grade's name only, unlike requestGrade, which lists every matched name.
        tvGrade.setText(gradeList.get(0).getName());
    }

    /**
     * 根据日程类型显示
     */
    private void onScheduleType() {
        // Type 1 hides the class, user and grade rows; type 2 shows class and user; type 3 shows
        // grade and user; type 4 shows user only; any other value leaves visibility unchanged.
        if (scheduleType == 1) {
            llAddClass.setVisibility(View.GONE);
            recyclerAddClass.setVisibility(View.GONE);
            vClass.setVisibility(View.GONE);

            llUser.setVisibility(View.GONE);
            vUser.setVisibility(View.GONE);

            llGrade.setVisibility(View.GONE);
            vGrade.setVisibility(View.GONE);

            tvScheduleType.setText("个人日程");
        }
        if (scheduleType == 2) {
            llAddClass.setVisibility(View.VISIBLE);
            recyclerAddClass.setVisibility(View.VISIBLE);
            vClass.setVisibility(View.VISIBLE);

            llUser.setVisibility(View.VISIBLE);
            vUser.setVisibility(View.VISIBLE);

            llGrade.setVisibility(View.GONE);
            vGrade.setVisibility(View.GONE);

            tvScheduleType.setText("班级日程");
        }
        if (scheduleType == 3) {
            llAddClass.setVisibility(View.GONE);
            recyclerAddClass.setVisibility(View.GONE);
            vClass.setVisibility(View.GONE);

            llUser.setVisibility(View.VISIBLE);
            vUser.setVisibility(View.VISIBLE);

            llGrade.setVisibility(View.VISIBLE);
            vGrade.setVisibility(View.VISIBLE);

            tvScheduleType.setText("年级日程");
        }
        if (scheduleType == 4) {
            llAddClass.setVisibility(View.GONE);
            recyclerAddClass.setVisibility(View.GONE);
            vClass.setVisibility(View.GONE);

            llUser.setVisibility(View.VISIBLE);
            vUser.setVisibility(View.VISIBLE);

            llGrade.setVisibility(View.GONE);
            vGrade.setVisibility(View.GONE);

            tvScheduleType.setText("校级日程");
        }
    }

    private void selectUser() {
        // The current role string is passed as the "data" extra, and the result comes back under
        // REQUEST_CODE_SELECT_USER.
        Intent intent = new Intent(this, SelectUserActivity.class);
        intent.putExtra("data", userArr);
        startActivityForResult(intent, REQUEST_CODE_SELECT_USER);
    }

    private void selectGrade() {
        Intent intent = new Intent(this, SelectGradeActivity.class);
        // The current grade list is passed as JSON, and the picker returns its choice the same
        // way.
        intent.putExtra("data", JSONObject.toJSONString(gradeList));
        startActivityForResult(intent, REQUEST_CODE_SELECT_GRADE);
    }

    private void selectClass() {
        List<CateOrgBean> cateOrgBeans = classApater.getDataList();
        Intent intent = new Intent(this, SelectClassActivity.class);

        // The adapter's current classes are serialised to JSON for the picker.
        intent.putExtra("data", JSONObject.toJSONString(cateOrgBeans));
        startActivityForResult(intent, REQUEST_CODE_SELECT_CLASS);
    }

    private void selectRepeat() {
        Intent intent = new Intent(this, SelectRepeatActivity.class);
        intent.putExtra("data", repeat);
        startActivityForResult(intent, REQUEST_CODE_SELECT_REPEAT);
    }

    private void selectPart() {
        Intent intent = new Intent(this, SelectPartActivity.class);
        intent.putExtra("data", part);
        startActivityForResult(intent, REQUEST_CODE_SELECT_PART);
    }

    private void selectEndTime() {
        final SelectDateDialog selectDateDialog = new SelectDateDialog(this);
        selectDateDialog.setOnDateTimeListener(new SelectDateDialog.OnDateTimeListener() {
            @Override
            public void onDateTime(String year, String month, String day, String hour, String minute) {
                // Builds the stored time from the dialog parts with ":00" seconds appended,
                // matching the seconds format that initData and submit use.
                endTime = year + "-" + month + "-" + day + " " + hour + ":" + minute + ":00";
                // The local long shadows the field, which is why the field is reached through the
                // qualified this.
                long endTime = DateFormat.getDayTime(EditScheduleCoordinationActivity.this.endTime);
                tvEndDate.setText(year + "-" + month + "-" + day + " " + new DateFormat(endTime).getWeekStr() + " " + hour + ":" + minute);
            }
        });

        selectDateDialog.show();
    }

    private void selectStartTime() {
        final SelectDateDialog selectDateDialog = new SelectDateDialog(this);
        selectDateDialog.setOnDateTimeListener(new SelectDateDialog.OnDateTimeListener() {
            @Override
            public void onDateTime(String year, String month, String day, String hour, String minute) {
                // Built the same way as the end time; submit compares the two only after both are
                // set.
                startTime = year + "-" + month + "-" + day + " " + hour + ":" + minute + ":00";
                long startTime = DateFormat.getDayTime(EditScheduleCoordinationActivity.this.startTime);
                tvStartDate.setText(year + "-" + month + "-" + day + " " + new DateFormat(startTime).getWeekStr() + " " + hour + ":" + minute);
            }
        });

        selectDateDialog.show();
    }

    private void selectScheduleType() {
        Intent intent = new Intent(this, SelectScheduleTypeActivity.class);
        // The current type is passed as an int extra, and onActivityResult reapplies the returned
        // type through onScheduleType.
        intent.putExtra("data", scheduleType);
        startActivityForResult(intent, REQUEST_CODE_SELECT_SCHEDULE_TYPE);
    }

    @Override
    public int loadTopLayoutId() {
        // Supplies the title-bar layout to BaseBarActivity; it holds the back icon, title and menu
        // text set in onCreate.
        return R.layout.layout_bar;
    }
}
