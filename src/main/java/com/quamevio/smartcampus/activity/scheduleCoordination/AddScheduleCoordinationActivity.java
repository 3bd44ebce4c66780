/*
 * Screen for creating a new schedule entry: it holds the form state in fields, fills and shows it,
 * and posts it to the server. Each form row either opens a picker activity through
 * startActivityForResult, whose answer comes back in onActivityResult, or opens a SelectDateDialog
 * that writes the time directly. onScheduleType shows only the rows that the current scheduleType
 * needs. submit reads the same fields, checks them in order, adds the parameters for that type and
 * posts the form to /appapi/schedule/schedule. A successful reply closes the screen. Start and end
 * times are kept as "yyyy-MM-dd HH:mm:ss" strings from setup through to the request.
 */
package com.quamevio.smartcampus.activity.scheduleCoordination;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.adapter.ClassApater;
import com.quamevio.smartcampus.base.BaseBarActivity;
import com.quamevio.smartcampus.bean.data.CateOrgBean;
import com.quamevio.smartcampus.bean.data.OrgChildren;
import com.quamevio.smartcampus.bean.data.StandardBean;
import com.quamevio.smartcampus.comment.AppManager;
import com.quamevio.smartcampus.comment.ShowToast;
import com.quamevio.smartcampus.pop.SelectDateDialog;
import com.quamevio.smartcampus.utils.DateFormat;
import com.net.beanbase.DataBeanList;
import com.net.okhttp.OkHttpUtils;
import com.net.okhttp.builder.PostFormBuilder;
import com.net.okhttp.utils.ErrCode;
import com.net.sample_okhttp.AppGenericsCallback;
import com.scwang.smartrefresh.base.GridDividerItemDecoration;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Request;

/***
 * 添加日程
 */
public class AddScheduleCoordinationActivity extends BaseBarActivity {

    /**
     * Views injected by ButterKnife.bind in onCreate; they are null until that call, so no view
     * may be touched before it.
     */
    @BindView(R.id.img_back)
    ImageView imgBack;

    @BindView(R.id.layout)
    RelativeLayout layout;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.ic_menu)
    ImageView icMenu;
    @BindView(R.id.txt_menu)
    TextView txtMenu;

    /**
     * Set to this activity in onCreate; the submit callback uses it to close the screen after a
     * successful post.
     */
    private Activity mContext;

    @BindView(R.id.et_scheduleType)
    EditText etScheduleType;
    @BindView(R.id.ll_schedule_type)
    LinearLayout llScheduleType;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_profile)
    EditText etProfile;
    @BindView(R.id.et_start_time)
    EditText etStartTime;
    @BindView(R.id.ll_start_time)
    LinearLayout llStartTime;
    @BindView(R.id.et_end_time)
    EditText etEndTime;
    @BindView(R.id.ll_end_time)
    LinearLayout llEndTime;
    @BindView(R.id.et_part)
    EditText etPart;
    @BindView(R.id.ll_part)
    LinearLayout llPart;
    @BindView(R.id.et_repeat)
    EditText etRepeat;
    @BindView(R.id.ll_repeat)
    LinearLayout llRepeat;
    @BindView(R.id.et_grade)
    EditText etGrade;
    @BindView(R.id.tv_grade)
    TextView tvGrade;
    @BindView(R.id.ll_grade)
    LinearLayout llGrade;
    @BindView(R.id.v_grade)
    View vGrade;
    @BindView(R.id.tv_schedule_type)
    TextView tvScheduleType;
    @BindView(R.id.tv_start_date)
    TextView tvStartDate;
    @BindView(R.id.tv_end_date)
    TextView tvEndDate;
    @BindView(R.id.tv_part)
    TextView tvPart;
    @BindView(R.id.tv_repeat)
    TextView tvRepeat;
    @BindView(R.id.et_user)
    EditText etUser;
    @BindView(R.id.tv_user)
    TextView tvUser;
    @BindView(R.id.ll_user)
    LinearLayout llUser;
    @BindView(R.id.v_user)
    View vUser;
    @BindView(R.id.btn_add_class)
    Button btnAddClass;
    @BindView(R.id.ll_add_class)
    LinearLayout llAddClass;
    @BindView(R.id.recyclerAddClass)
    RecyclerView recyclerAddClass;
    @BindView(R.id.v_class)
    View vClass;

    /**
     * Drives both which rows onScheduleType shows and which extra parameters submit sends; the
     * default 1 hides every class, grade and participant row.
     */
    int scheduleType = 1;
    /**
     * Stored from the push picker's int result; 0 is labelled "否" and any other value except -1 is
     * labelled "是".
     */
    int part = 0;//是否推送1推送
    int repeat = 0;//重复:0不重复1每天2每周3每月
    /**
     * Each picker is started with one of these codes, and onActivityResult tests them with
     * separate ifs, so the values must stay distinct.
     */
    private int REQUEST_CODE_SELECT_SCHEDULE_TYPE = 0;
    private int REQUEST_CODE_SELECT_CLASS = 1;
    private int REQUEST_CODE_SELECT_GRADE = 2;
    private int REQUEST_CODE_SELECT_USER = 3;
    private int REQUEST_CODE_SELECT_PART = 4;
    private int REQUEST_CODE_SELECT_REPEAT = 5;

    /**
     * Filled by initData with now and now plus one hour, overwritten by the date dialogs, and sent
     * as they are; submit also converts both with DateFormat.getDayTime to compare them.
     */
    private String startTime = "";
    private String endTime = "";

    /**
     * Comma-separated role ids returned by the user picker, e.g. "4,6"; submit splits it into the
     * role_id list, and selectUser passes it back in the "data" extra.
     */
    private String userArr = "";//人员:(4学生，5家长，6教师)
    /**
     * Only element 0 is read, both for the label in showGrade and for the three ids in submit.
     */
    private List<OrgChildren> gradeList = new ArrayList<>();


    /**
     * The adapter's list is both the grid of chosen classes on screen and the source of the
     * class_id values in submit.
     */
    private ClassApater classApater;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must run before initData, because initData and onScheduleType write to
        // bound views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_schedule_coordination);
        ButterKnife.bind(this);
        mContext = AddScheduleCoordinationActivity.this;
        txtTitle.setText("新建日程");
        txtMenu.setText("确认");
        initData();

        // Chosen classes appear in a three-column grid; the 4dp gap is converted to pixels and
        // drawn in white between cells.
        recyclerAddClass.setLayoutManager(new GridLayoutManager(this, 3));
        int space = DensityUtil.dp2px(4);
        GridDividerItemDecoration itemDecoration = new GridDividerItemDecoration(space, ContextCompat.getColor(this, R.color.white));
        recyclerAddClass.addItemDecoration(itemDecoration);
        classApater = new ClassApater(this);
        recyclerAddClass.setAdapter(classApater);
    }

    /**
     * 初始化
     */
    private void initData() {
        // Applies the row visibility for the default personal type before the times are filled in.
        onScheduleType();
        // df gives the full value with seconds that is stored and sent; df1 gives the
        // minute-precision text whose date and time halves are split on the space for the label.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat df1 = new SimpleDateFormat("yyyy-MM-dd HH:mm");

        Date date = new Date();
        startTime = df.format(date);
        long time = DateFormat.getDayTime(startTime);
        // Label built as date, then the weekday text from DateFormat for that moment, then HH:mm;
        // split(" ")[0] is the date half and [1] the time half of df1's output.
        tvStartDate.setText(df1.format(date).split(" ")[0] + " " + new DateFormat(time).getWeekStr() + " " + df1.format(date).split(" ")[1]);

        // 1000 * 60 * 60 = 3,600,000 ms, so the default end is exactly one hour after the start;
        // the product fits in an int.
        Date dateend = new Date(date.getTime() + 1000 * 60 * 60);
        endTime = df.format(dateend);
        long timeend = DateFormat.getDayTime(endTime);
        tvEndDate.setText(df1.format(dateend).split(" ")[0] + " " + new DateFormat(timeend).getWeekStr() + " " + df1.format(dateend).split(" ")[1]);
    }

    @OnClick({R.id.img_back, R.id.ll_schedule_type, R.id.ll_start_time, R.id.ll_end_time, R.id.ll_part, R.id.ll_repeat,
            R.id.ll_user, R.id.ll_grade, R.id.btn_add_class, R.id.txt_menu})
    public void onViewClicked(View view) {
        // Routes each bound row or button to its picker; the menu text submits.
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.ll_schedule_type:
                selectScheduleType();
                break;
            case R.id.ll_start_time:
                selectStartTime();
                break;
            case R.id.ll_end_time:
                selectEndTime();
                break;
            case R.id.ll_part:
                selectPart();
                break;
            case R.id.ll_repeat:
                selectRepeat();
                break;
            case R.id.ll_grade:
                selectGrade();
                break;
            case R.id.ll_user:
                selectUser();
                break;
            case R.id.btn_add_class:
                selectClass();
                break;
            case R.id.txt_menu:
                // The confirm button is disabled for 3 seconds after every tap, even when submit
                // stops at a validation toast, so fast repeated taps cannot post twice.
                submit();
                txtMenu.setEnabled(false);
                // 3秒后执行runnable
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(3000);
                            // The sleep runs on a background thread, and the re-enable is posted
                            // back with runOnUiThread because views may only be changed on the
                            // main thread.
                            AddScheduleCoordinationActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    txtMenu.setEnabled(true);
                                }
                            });
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
                break;
        }
    }

    /**
     * 提交日程
     */
    private void submit() {
        // Checks run in a fixed order and the first failure shows a toast and returns without
        // sending anything.
        String name = etName.getText().toString().trim();
        if (name == null || name.equals("")) {
            ShowToast.showToast("请输入日程内容");
            return;
        }
        int type = scheduleType;
        if (startTime == null || startTime.equals("")) {
            ShowToast.showToast("请日程时间");
            return;
        }
        if (endTime == null || endTime.equals("")) {
            ShowToast.showToast("请日程时间");
            return;
        }

        // Only a start strictly after the end is rejected, so equal start and end times pass.
        long timestart = DateFormat.getDayTime(startTime);
        long timeend = DateFormat.getDayTime(endTime);
        if (timestart > timeend) {
            ShowToast.showToast("开始时间不能大于结束时间");
            return;
        }

        String start_time = startTime;//日程开始时间
        String end_time = endTime;//日程结束时间
        int is_import = part;//是否推送1推送
        int repeat2 = repeat;//重复:0不重复1每天2每周3每月
        String remark = etProfile.getText().toString().trim();//备注

        // The request is tagged with this screen's TAG and gets the creator id plus the fields
        // common to all four types; the type-specific blocks below add the rest.
        PostFormBuilder postFormBuilder = OkHttpUtils.post().tag(this.TAG)
                .setPath("/appapi/schedule/schedule");
        postFormBuilder.addParams("create_id", AppManager.getUserId());//创建用户id
        postFormBuilder.addParams("content", name);
        postFormBuilder.addParams("start_time", start_time);//日程开始时间
        postFormBuilder.addParams("end_time", end_time);//日程结束时间
        postFormBuilder.addParams("is_import", is_import);//是否推送1推送
        postFormBuilder.addParams("repeat", repeat2);//重复:0不重复1每天2每周3每月
        postFormBuilder.addParams("remark", remark);//备注
        // Personal schedules send only the type and no audience parameters.
        if (type == 1) {//个人日程
            postFormBuilder.addParams("type", type);
        }
        if (type == 2) {
            // Class ids come from the adapter's current list; a schedule with no class chosen is
            // refused.
            List<String> classlist = new ArrayList<>();
            for (CateOrgBean cateOrgBean : classApater.getDataList()) {
                classlist.add(cateOrgBean.getId());
            }
            postFormBuilder.addParams("type", type);
            if (classlist.size() == 0) {
                ShowToast.showToast("请选择班级");
                return;
            }
            List<String> list = new ArrayList<>();
            if (userArr == null || userArr.equals("")) {
                ShowToast.showToast("请选择参与人员");
                return;
            }
            // Example: "4,5" splits into ["4","5"], which are sent as the role_id list.
            String[] userids = userArr.split(",");
            for (String useid : userids) {
                list.add(useid);
            }
            if (list.size() == 0) {
                ShowToast.showToast("请选择参与人员");
                return;
            }
            postFormBuilder.addParams("class_id", classlist);//班级id（类型2班级有参数）
            postFormBuilder.addParams("role_id", list);//人员{4学生，5家长，6教师}（类型2,3,4 有参数）
        }

        // Grade schedules send one three-item list taken from the first chosen grade, in the order
        // school id, period id, grade id; the + "" turns each value into a string.
        if (type == 3) {//  年级日程
            if (gradeList == null || gradeList.size() <= 0) {
                ShowToast.showToast("请选择年级");
                return;
            }
            List<String> gradelist = new ArrayList<>();
            gradelist.add(gradeList.get(0).getSchool_id() + "");//school_id学校id
            gradelist.add(gradeList.get(0).getPeriod_id() + "");//period_id学段id
            gradelist.add(gradeList.get(0).getId() + "");//grade_id年级id
            postFormBuilder.addParams("type", type);
            if (gradelist.size() == 0) {
                ShowToast.showToast("请选择年级");
                return;
            }

            List<String> list = new ArrayList<>();
            if (userArr == null || userArr.equals("")) {
                ShowToast.showToast("请选择参与人员");
                return;
            }
            String[] userids = userArr.split(",");
            for (String useid : userids) {
                list.add(useid);
            }
            if (list.size() == 0) {
                ShowToast.showToast("请选择参与人员");
                return;
            }
            postFormBuilder.addParams("grade_id", gradelist);//school_id学校id,period_id学段id,grade_id年级id（类型3之中有一个参数）
            postFormBuilder.addParams("role_id", list);//人员{4学生，5家长，6教师}（类型2,3,4 有参数）
        }
        // School-wide schedules send only the participant roles and no class or grade.
        if (type == 4) {
            postFormBuilder.addParams("type", type);
            List<String> list = new ArrayList<>();
            if (userArr == null || userArr.equals("")) {
                ShowToast.showToast("请选择参与人员");
                return;
            }
            String[] userids = userArr.split(",");
            for (String useid : userids) {
                list.add(useid);
            }
            if (list.size() == 0) {
                ShowToast.showToast("请选择参与人员");
                return;
            }
            postFormBuilder.addParams("role_id", list);//人员{4学生，5家长，6教师}（类型2,3,4 有参数）
        }
        // Success is decided in onAfter from the ErrCode: on SUCCESS it shows a toast and closes
        // the screen; otherwise the message passed in is shown and the form stays open for another
        // try.
        postFormBuilder.build().execute(new AppGenericsCallback<DataBeanList<StandardBean>>() {

            @Override
            public void onAfter(int id, ErrCode code, String msg) {
                super.onAfter(id, code, msg);
                if (code == ErrCode.SUCCESS) {
                    ShowToast.showToast("添加成功");
                    mContext.finish();
                } else {
                    ShowToast.showToast(msg);
                }
            }

            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
            }

            @Override
            public void onResponse(DataBeanList<StandardBean> response, int i) {
                super.onResponse(response, i);
            }
        });

    }


    /**
     * 加载topLayout
     */
    @Override
    public int loadTopLayoutId() {
        // Gives BaseBarActivity the bar layout id for this screen.
        return R.layout.layout_bar;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every picker returns its answer in the "data" extra; int pickers use -1 to mean no
        // choice, and then the current value is kept.
        if (requestCode == REQUEST_CODE_SELECT_SCHEDULE_TYPE) {
            int type = data.getIntExtra("data", -1);
            if (type != -1) {
                this.scheduleType = type;
                onScheduleType();
            }
        }
        if (requestCode == REQUEST_CODE_SELECT_CLASS) {
            String classes = data.getStringExtra("data");
            if (classes != null && !classes.equals("")) {
                // The returned JSON array replaces the whole class list in the adapter; an empty
                // string keeps the earlier selection.
                List<CateOrgBean> userIntegerList = JSONArray.parseArray(classes, CateOrgBean.class);
                classApater.setDataList(userIntegerList);
            }
        }
        if (requestCode == REQUEST_CODE_SELECT_GRADE) {
            String grades = data.getStringExtra("data");
            if (grades != null && !grades.equals("")) {
                // The parsed list replaces gradeList entirely, and the label is refreshed from its
                // first item.
                gradeList = JSONArray.parseArray(grades, OrgChildren.class);
                showGrade();
            }
        }
        if (requestCode == REQUEST_CODE_SELECT_USER) {
            String users = data.getStringExtra("data");
            // The user picker returns "-1" to keep the current selection.
            if (!users.equals("-1")) {
                userArr = users;
                if (userArr != null || !userArr.equals("")) {
                    String userids[] = userArr.split(",");
                    StringBuffer stringBuffer = new StringBuffer();
                    int type = -1;
                    // Two-step mapping: each id is first turned into an index ("4"→0, "5"→1,
                    // "6"→2, anything else →-1), then the index selects a label; -1 adds no label,
                    // so unknown ids are skipped.
                    for (String userid : userids) {//人员{4学生，5家长，6教师}
                        switch (userid) {
                            case "4":
                                type = 0;
                                break;
                            case "5":
                                type = 1;
                                break;
                            case "6":
                                type = 2;
                                break;
                            default:
                                type = -1;
                                break;
                        }
                        switch (type) {
                            case 0:
                                stringBuffer.append("学生,");
                                break;
                            case 1:
                                stringBuffer.append("家长,");
                                break;
                            case 2:
                                stringBuffer.append("教师,");
                                break;
                        }
                    }
                    // Example: "4,6" builds "学生,教师," and dropping the last character gives
                    // "学生,教师". If no label was added the buffer is empty and the old text stays.
                    if (stringBuffer.length() > 1) {
                        String userStr = stringBuffer.substring(0, stringBuffer.length() - 1);
                        tvUser.setText(userStr);
                    }
                }
            }
        }

        // Stores the push flag and switches the label between "否" for 0 and "是" for any other
        // value.
        if (requestCode == REQUEST_CODE_SELECT_PART) {
            int type = data.getIntExtra("data", -1);
            if (type != -1) {
                this.part = type;
                if (type == 0) {
                    tvPart.setText("否");
                } else {
                    tvPart.setText("是");
                }
            }
        }

        if (requestCode == REQUEST_CODE_SELECT_PART) {
            int type = data.getIntExtra("data", -1);
            if (type != -1) {
                this.part = type;
                if (type == 0) {
                    tvPart.setText("否");
                } else {
                    tvPart.setText("是");
                }
            }
        }
        // Repeat values 0–3 get the labels no repeat, daily, weekly and monthly; any other value
        // except -1 is stored, but the label does not change.
        if (requestCode == REQUEST_CODE_SELECT_REPEAT) {
            int type = data.getIntExtra("data", -1);
            if (type != -1) {
                this.repeat = type;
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
        }
    }

    /**
     * 显示年级
     */
    private void showGrade() {
        // Shows the name of the first chosen grade; it is called only after a non-empty result
        // string was parsed.
        tvGrade.setText(gradeList.get(0).getName());
    }

    /**
     * 显示日程类型
     */
    private void onScheduleType() {
        ///scheduleType (1 个人 2班级 3年级 4 学校)
        if (scheduleType == 1) {
            // Visibility per type: 1 hides the class, participant and grade rows; 2 shows class
            // and participant; 3 shows grade and participant; 4 shows only participant. A value
            // outside 1–4 changes nothing. Hidden selections are not cleared, but submit reads
            // only the values for the current type.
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


    /**
     * 选择人员
     */
    private void selectUser() {
        // The current role-id string goes to the picker in "data", and the result comes back under
        // REQUEST_CODE_SELECT_USER.
        Intent intent = new Intent(this, SelectUserActivity.class);
        intent.putExtra("data", userArr);
        startActivityForResult(intent, REQUEST_CODE_SELECT_USER);
    }

    /**
     * 选择年级
     */
    private void selectGrade() {
        // The current grade list is sent as a JSON string, the same form onActivityResult parses
        // back.
        Intent intent = new Intent(this, SelectGradeActivity.class);
        intent.putExtra("data", JSONObject.toJSONString(gradeList));
        startActivityForResult(intent, REQUEST_CODE_SELECT_GRADE);
    }

    /**
     * 选择班级
     */
    private void selectClass() {
        Intent intent = new Intent(this, SelectClassActivity.class);
        // The adapter's class list is sent as a JSON string, the same form in which it comes back.
        intent.putExtra("data", JSONObject.toJSONString(classApater.getDataList()));
        startActivityForResult(intent, REQUEST_CODE_SELECT_CLASS);
    }

    /**
     * 选择重复
     */
    private void selectRepeat() {
        Intent intent = new Intent(this, SelectRepeatActivity.class);
        // The current repeat value is passed as an int in "data".
        intent.putExtra("data", repeat);
        startActivityForResult(intent, REQUEST_CODE_SELECT_REPEAT);
    }

    /**
     * 选择推送
     */
    private void selectPart() {
        Intent intent = new Intent(this, SelectPartActivity.class);
        // The current push flag is passed as an int in "data".
        intent.putExtra("data", part);
        startActivityForResult(intent, REQUEST_CODE_SELECT_PART);
    }

    /**
     * 选择结束时间
     */
    private void selectEndTime() {
        // No check against the start time is made here; the order of the two times is checked only
        // in submit.
        SelectDateDialog selectTimeDialog = new SelectDateDialog(this);
        selectTimeDialog.setOnDateTimeListener(new SelectDateDialog.OnDateTimeListener() {
            @Override
            public void onDateTime(String year, String month, String day, String hour, String minute) {
                // ":00" is added for seconds so the value matches the "yyyy-MM-dd HH:mm:ss" format
                // used in initData, e.g. hour "09" and minute "05" end in "09:05:00"; the label
                // leaves the seconds out.
                endTime = year + "-" + month + "-" + day + " " + hour + ":" + minute + ":00";
                long time = DateFormat.getDayTime(endTime);
                tvEndDate.setText(year + "-" + month + "-" + day + " " + new DateFormat(time).getWeekStr() + " " + hour + ":" + minute);
            }
        });
        selectTimeDialog.show();
    }

    /**
     * 选择开始时间
     */
    private void selectStartTime() {
        SelectDateDialog selectTimeDialog = new SelectDateDialog(this);
        selectTimeDialog.setOnDateTimeListener(new SelectDateDialog.OnDateTimeListener() {
            @Override
            public void onDateTime(String year, String month, String day, String hour, String minute) {
                // Same format as the end time, so both strings can be converted the same way and
                // compared in submit.
                startTime = year + "-" + month + "-" + day + " " + hour + ":" + minute + ":00";
                long time = DateFormat.getDayTime(startTime);
                tvStartDate.setText(year + "-" + month + "-" + day + " " + new DateFormat(time).getWeekStr() + " " + hour + ":" + minute);
            }
        });
        selectTimeDialog.show();
    }

    /**
     * 选择类型
     */
    private void selectScheduleType() {
        Intent intent = new Intent(this, SelectScheduleTypeActivity.class);
        // The current type is passed as an int; a returned value other than -1 replaces
        // scheduleType and reapplies the row visibility.
        intent.putExtra("data", scheduleType);
        startActivityForResult(intent, REQUEST_CODE_SELECT_SCHEDULE_TYPE);
    }


}
