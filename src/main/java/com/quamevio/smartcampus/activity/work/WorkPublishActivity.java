/*
 * Collects a homework assignment and posts it. The resource is picked in WorkResSelectActivity and
 * comes back through onActivityResult. Classes are fetched once from the server and chosen in a
 * multi-choice dialog. The deadline comes from a date dialog followed by a time dialog that
 * rejects times not after now. publish checks name, resource, classes and deadline in that order,
 * posts the form and always opens a success or failure page, finishing this one only on success.
 */
package com.quamevio.smartcampus.activity.work;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.base.BaseBarActivity;
import com.quamevio.smartcampus.bean.data.CateOrgBean;
import com.quamevio.smartcampus.comment.AppManager;
import com.quamevio.smartcampus.comment.ShowToast;
import com.net.beanbase.Bean;
import com.net.beanbase.ListBean;
import com.net.okhttp.OkHttpUtils;
import com.net.okhttp.builder.PostFormBuilder;
import com.net.okhttp.utils.ErrCode;
import com.net.sample_okhttp.AppGenericsCallback;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 布置作业：名称、作业内容（试卷/视频/课件，按 type）、班级、截止时间、说明。
 * extras：type（见 WorkPublishActivity.kt 的 TYPE_*），fromType（1 为备课中布置），id（备课id）。
 */
public class WorkPublishActivity extends BaseBarActivity {
    /**
     * 作业详情中的作业类型：2 试卷，4 视频，5 课件
     */
    private static final int[] TASK_TYPES = {2, 4, 5};

    /**
     * type is used as an index into TASK_TYPES in publish, so only 0, 1 and 2 map to a task type
     * (2, 4 and 5). A fromType of 1 adds the prepare id to the form.
     */
    private int type, fromType, prepareId;
    private EditText etName, etProfile;
    private TextView txtRes, txtClass, txtEnd;
    /**
     * Null until a selection returns; publish refuses to post while it is empty.
     */
    private String resId;
    /**
     * classes and classChecked are set together in requestClass and share indexes; classes stays
     * null until a non-empty list arrives.
     */
    private List<CateOrgBean> classes;
    private boolean[] classChecked;
    /**
     * Holds the deadline as year-month-day hour:minute:00, and stays null until a time after now
     * is picked.
     */
    private String endTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_publish_form);
        type = getIntent().getIntExtra("type", WorkPublishActivityKt.TYPE_TEST_PAPER);
        fromType = getIntent().getIntExtra("fromType", 0);
        prepareId = getIntent().getIntExtra("id", 0);
        viewHolderBar.txtTitle.setText(R.string.publish_work);
        viewHolderBar.txtRight.setText("发布");
        viewHolderBar.txtRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                publish();
            }
        });
        etName = findViewById(R.id.etWorkName);
        etProfile = findViewById(R.id.etWorkProfile);
        txtRes = findViewById(R.id.txtWorkRes);
        txtClass = findViewById(R.id.txtWorkClass);
        txtEnd = findViewById(R.id.txtWorkEnd);
        txtRes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(WorkPublishActivity.this, WorkResSelectActivity.class);
                intent.putExtra("type", type);
                // Request code 1 is the code onActivityResult checks for.
                startActivityForResult(intent, 1);
            }
        });
        txtClass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first tap fetches the classes and opens the dialog when they arrive; later
                // taps reuse the loaded list.
                if (classes == null) requestClass();
                else showClassDialog();
            }
        });
        txtEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDateDialog();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            // 各类资源的id类型不同，统一按字符串取
            Object id = data.getExtras().get("id");
            // For example, an Integer 12 becomes "12"; a missing id leaves resId null, which
            // publish treats as no selection.
            resId = id == null ? null : String.valueOf(id);
            txtRes.setText(data.getStringExtra("name"));
        }
    }

    private void requestClass() {
        OkHttpUtils.get().tag(TAG).setPath("/appapi/org/class_userid")
                .addParams("user_id", AppManager.getUserId())
                .addParams("role_id", AppManager.getCurrentUserRoleId())
                .build().execute(new AppGenericsCallback<ListBean<CateOrgBean>>() {
            @Override
            public void onResponse(ListBean<CateOrgBean> response, int id) {
                super.onResponse(response, id);
                if (response == null || response.getData() == null || response.getData().isEmpty()) {
                    // An empty result leaves classes null, so the next tap on the class field
                    // requests the list again.
                    ShowToast.showToast(R.string.toast_no_class);
                    return;
                }
                classes = response.getData();
                classChecked = new boolean[classes.size()];
                showClassDialog();
            }
        });
    }

    private void showClassDialog() {
        String[] names = new String[classes.size()];
        for (int i = 0; i < names.length; i++) names[i] = classes.get(i).getRename();
        // The dialog takes classChecked as its initial ticks, and the listener writes each tick
        // straight into that array. Choices therefore persist across openings even if the dialog
        // is dismissed without confirming; only the confirm button updates the label.
        new AlertDialog.Builder(this)
                .setMultiChoiceItems(names, classChecked, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        classChecked[which] = isChecked;
                    }
                })
                .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // For example, classes A, B and C with A and C ticked give the label
                        // "A、C".
                        txtClass.setText(TextUtils.join("、", checkedClasses(true)));
                    }
                }).show();
    }

    /**
     * 选中的班级名称或id
     */
    private List<String> checkedClasses(boolean name) {
        List<String> list = new ArrayList<>();
        if (classes != null) {
            for (int i = 0; i < classes.size(); i++) {
                // Relies on classChecked having the same length as classes, which requestClass
                // ensures by creating both together.
                if (classChecked[i]) list.add(name ? classes.get(i).getRename() : classes.get(i).getId());
            }
        }
        return list;
    }

    private void showDateDialog() {
        // c supplies only the date and time the dialogs open on; the chosen moment is rebuilt
        // below.
        final Calendar c = Calendar.getInstance();
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, final int year, final int month, final int day) {
                new TimePickerDialog(WorkPublishActivity.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hour, int minute) {
                        Calendar end = Calendar.getInstance();
                        end.set(year, month, day, hour, minute, 0);
                        // A time equal to or before now is rejected, and any earlier choice is
                        // kept.
                        if (!end.after(Calendar.getInstance())) {
                            ShowToast.showToast("截止时间需晚于当前时间");
                            return;
                        }
                        // month + 1 turns the zero-based month into the calendar number: month 2,
                        // day 5 at 9:05 gives "…-03-05 09:05:00". The fixed locale keeps the digit
                        // format independent of the device language.
                        endTime = String.format(Locale.CHINA, "%d-%02d-%02d %02d:%02d:00", year, month + 1, day, hour, minute);
                        // With a four-digit year, the first 16 characters end at the minutes, so
                        // the label drops the trailing ":00".
                        txtEnd.setText(endTime.substring(0, 16));
                    }
                }, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), true).show();
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
    }

    private void publish() {
        String name = etName.getText().toString().trim();
        List<String> classIds = checkedClasses(false);
        // The checks run in field order, and only the first missing field is reported.
        if (TextUtils.isEmpty(name)) {
            ShowToast.showToast("请输入作业名称");
        } else if (TextUtils.isEmpty(resId)) {
            ShowToast.showToast("请选择作业内容");
        } else if (classIds.isEmpty()) {
            ShowToast.showToast("请选择班级");
        } else if (endTime == null) {
            ShowToast.showToast("请选择截止时间");
        } else {
            PostFormBuilder builder = OkHttpUtils.post().setPath("/appapi/task/task")
                    .addParams("name", name)
                    .addParams("type", TASK_TYPES[type])
                    .addParams("res_id", resId)
                    .addParams("class_id", classIds.toArray(new String[0]))
                    .addParams("end_time", endTime)
                    .addParams("profile", etProfile.getText().toString().trim())
                    .addParams("create_id", AppManager.getUserId());
            // Only work started from lesson preparation carries the prepare id.
            if (fromType == 1) builder.addParams("prepareid", prepareId);
            builder.build().execute(new AppGenericsCallback<Bean>(true, true) {
                @Override
                public void onAfter(int id, ErrCode errCode, String msg) {
                    super.onAfter(id, errCode, msg);
                    Intent intent = new Intent(WorkPublishActivity.this,
                            errCode == ErrCode.SUCCESS ? WorkSuccessActivity.class : WorkFailActivity.class);
                    // The result page opens on either outcome and receives fromType.
                    intent.putExtra("fromType", fromType);
                    startActivity(intent);
                    // On failure this form stays under the failure page, so its input is still
                    // there when the user comes back.
                    if (errCode == ErrCode.SUCCESS) finish();
                }
            });
        }
    }
}
