/*
 * Lets a registering user choose the classes they belong to, then passes those choices on to the
 * next registration screen. There are two ways to add a class. On the left tab the user types a
 * class password, the server looks it up, and the first match is added. On the right tab the user
 * picks a study section, then a grade, then ticks classes in two bottom dialogs. Both paths write
 * into one shared list, addClassData, which the tag list on screen shows and which the Next button
 * turns into parallel id and name arrays. A role array of exactly "4" limits the choice to one
 * class; otherwise at most five are kept, and a role "5" sends the user to the child-binding
 * screen instead of the confirm screen.
 */
package com.quamevio.smartcampus.activity.register;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.base.BaseBarActivity;
import com.quamevio.smartcampus.bean.data.CateOrgBean;
import com.quamevio.smartcampus.bean.data.GetClassBean;
import com.quamevio.smartcampus.bean.data.OrgSchoolBean;
import com.quamevio.smartcampus.comment.AppManager;
import com.quamevio.smartcampus.comment.ShowToast;
import com.quamevio.smartcampus.pop.BaseDialog;
import com.quamevio.smartcampus.pop.DialogBuilder;
import com.quamevio.smartcampus.widget.LimitEditText;
import com.net.beanbase.ListBean;
import com.net.okhttp.OkHttpUtils;
import com.net.sample_okhttp.AppGenericsCallback;
import com.scwang.smartrefresh.base.ListBaseAdapter;
import com.scwang.smartrefresh.base.SimpleDividerDecoration;
import com.scwang.smartrefresh.base.SuperViewHolder;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RegisterAddClassActivity extends BaseBarActivity {

    /**
     * Left empty, so the base implementation is never invoked for this screen.
     */
    @Override
    public void checkUserLogin() {

    }

    /**
     * Tab headers and their underline views; showTabView switches the selected state of each side
     * together.
     */
    TextView txtLeft, txtRight;
    View lineLeft, lineRight;
    /**
     * Invite-code tab content, and the edit box whose trailing icon acts as the button that
     * submits the code.
     */
    FrameLayout layoutInvited;
    LimitEditText limitEditInvited;
    /**
     * Browse tab content; NoInvitedHolder binds the school and class rows inside it.
     */
    LinearLayout layoutNoInvited;
    RecyclerView recyclerViewClass;
    NoInvitedHolder noInvitedHolder;
    /**
     * True only when the role array is exactly {"4"}; then a new class replaces any earlier one
     * instead of being added to it.
     */
    boolean isStu;
    Button btnNext;
    /**
     * Parallel arrays built by the Next button: classIds[i] and classNames[i] describe the same
     * class, in addClassData order.
     */
    String[] classIds;
    String[] classNames;
    /**
     * The selector adapters are created in NoInvitedHolder's constructor, not here, so they stay
     * null until initView has built the holder.
     */
    private AdapterClass adapterClass;
    private AdapterGrade adapterGrade;
    private AdapterShowClass adapterShowClass;
    private AdapterLearning adapterLearning;
    private AdapterSchool adapterSchool;
    /**
     * Committed study section and grade. The dialogs edit the adapters' checkValue and copy it
     * here only when the user presses Sure.
     */
    private CateOrgBean cateOrgBean;//学段
    private CateOrgBean cateOrgBeanGrade;//年级
    /**
     * The launching intent, kept so that its extras, including roleId, travel on to the next
     * activity.
     */
    Intent intent;
    /**
     * Set when any role id is "5"; it picks the child-binding screen as the next step.
     */
    boolean hasBindChildUser = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_teacher);
        // Registered so that a "register_ok" event from a later registration step can close this
        // screen; it is unregistered in onDestroy.
        EventBus.getDefault().register(this);
        viewHolderBar.txtTitle.setText("注册");
        txtLeft = (TextView) findViewById(R.id.txtLeft);
        txtRight = (TextView) findViewById(R.id.txtRight);
        lineLeft = findViewById(R.id.lineLeft);
        lineRight = findViewById(R.id.lineRight);
        layoutInvited = (FrameLayout) findViewById(R.id.layoutInvited);
        limitEditInvited = (LimitEditText) findViewById(R.id.editInvited);
        layoutNoInvited = (LinearLayout) findViewById(R.id.layoutNoInvited);
        recyclerViewClass = (RecyclerView) findViewById(R.id.recyclerClass);
        btnNext = (Button) findViewById(R.id.reg_next);
        intent = getIntent();
        // The launching intent must carry a "roleId" string array. For example, {"4"} gives isStu
        // true, while {"4", "5"} gives isStu false and hasBindChildUser true.
        String[] roleIds = intent.getStringArrayExtra("roleId");
        isStu = roleIds.length == 1 && roleIds[0].equals("4");
        // Stops at the first "5", since later ids cannot change the outcome.
        for (String id : roleIds) {
            if (id.equals("5")) {
                hasBindChildUser = true;
                break;
            }
        }
        initView();
    }


    /**
     * Delivered on the main thread, so finish() can run directly; every other string posted on the
     * bus is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventRegister(String action) {
        if (action.equals("register_ok")) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super so that the destroyed activity no longer receives bus events.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar up arrow closes this step, and the item is still passed to the base
            // class afterwards.
            case android.R.id.home:
                finish();
                break;
            default:
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Wires up the chosen-class tags, the invite submit icon, the tab headers and the Next button.
     * The holder must be built before any browse row can be tapped, because its constructor
     * creates the adapters that showSchool and showGradeClass fill.
     */
    public void initView() {
        adapterShowClass = new AdapterShowClass(this);
        recyclerViewClass.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewClass.addItemDecoration(new SimpleDividerDecoration(0, DensityUtil.dp2px(10)));
        // adapterShowClass later receives addClassData itself, so the tags always show the current
        // selection.
        recyclerViewClass.setAdapter(adapterShowClass);
        limitEditInvited.icClose.setImageResource(R.drawable.login_but_zengjia_defalut);
        limitEditInvited.icClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The typed code goes to the server lookup; an empty code is caught there.
                requestInvitedCode(limitEditInvited.getText());
            }
        });
        noInvitedHolder = new NoInvitedHolder();
        // The screen opens on the invite-code tab.
        showTabView(true);
        txtLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTabView(true);
            }
        });
        txtRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTabView(false);

            }
        });
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The arrays are sized from the current count, so they match addClassData exactly.
                // For a class with section "Primary", grade "Grade 3" and name "Class 2", the name
                // entry becomes "Primary Grade 3 Class 2", and its id becomes a string through +
                // "".
                if (getAddClassData().size() > 0) {
                    classIds = new String[getCountAddClass()];
                    classNames = new String[getCountAddClass()];
                    for (int i = 0; i < addClassData.size(); i++) {
                        GetClassBean.DataBean dataBean = addClassData.get(i);
                        classIds[i] = dataBean.getId() + "";
                        classNames[i] = dataBean.getStudy_section_name() + " " + dataBean.getGrade_name() + " " + dataBean.getName();
                    }
                    toNextAcitivity();
                } else {
                    // Nothing is chosen yet, so the user stays on this screen.
                    ShowToast.showToast("还未选择任何一个班级");
                }
            }
        });
    }

    /**
     * true shows the invite-code tab and false shows the browse tab; the header text and underline
     * on the same side are selected together.
     */
    private void showTabView(boolean show) {
        if (show) {
            txtLeft.setSelected(true);
            txtRight.setSelected(false);
            lineLeft.setSelected(true);
            lineRight.setSelected(false);
            layoutInvited.setVisibility(View.VISIBLE);
            layoutNoInvited.setVisibility(View.GONE);
        } else {
            txtLeft.setSelected(false);
            txtRight.setSelected(true);
            lineLeft.setSelected(false);
            lineRight.setSelected(true);
            layoutInvited.setVisibility(View.GONE);
            layoutNoInvited.setVisibility(View.VISIBLE);
            // Hides the keyboard that the invite box may have opened, since that box is now
            // hidden.
            AppManager.hideSoft(this, limitEditInvited.getContentView());
        }
    }

    /**
     * 根据邀请码,请求判断该班级是否存在
     */
    private void requestInvitedCode(String invitedCode) {
        // Empty or null codes are rejected before any request is made.
        if (TextUtils.isEmpty(invitedCode)) {
            ShowToast.showToast(R.string.empty_invited_code);
            return;
        }
        // Looks up classes by their class password; only the first returned class is used.
        OkHttpUtils.get().setPath("/appapi/login/get_class_by_classpassword")
                .addParams("password", invitedCode).build().execute(new AppGenericsCallback<GetClassBean>(false, true) {
            @Override
            public void onResponse(GetClassBean response, int id) {
                super.onResponse(response, id);
                if (response != null && response.getData() != null && response.getData().size() >= 1) {
                    // The box is cleared whenever a class is found, even when that class is then
                    // rejected as a duplicate or over the limit.
                    limitEditInvited.setText("");
                    GetClassBean.DataBean dataBean = response.getData().get(0);
                    // A class already in the list is refused by id before the student rule runs,
                    // so a student who re-enters their own class keeps it.
                    if (isAlreadyAdd(dataBean)) {
                        ShowToast.showToast(R.string.toast_invited_isalready);
                        return;
                    }
                    // For a student the list is emptied first, so the count below is 0 and the new
                    // class always replaces the old one.
                    if(isStu)
                        removeAllClassData();//学生只能加入一个班级,先清空已选班级
                    // With five classes already chosen, the new one is refused with a message
                    // formatted with the limit.
                    if (getCountAddClass() >= 5) {
                        ShowToast.showToast(String.format(getResources().getString(R.string.max_class_count), 5));
                    } else {
                        addClassData(dataBean);
                        // Passes the shared list itself so the tags redraw from it.
                        adapterShowClass.setDataList(addClassData);
                    }
                } else {
                    // No class was found, so the message is formatted with the entered code.
                    ShowToast.showToast(String.format(getResources().getString(R.string.err_invited), invitedCode));
                }
            }
        });
    }



    /**
     * Fetches the level-2 organisation entries as study sections and shows them in a single-list
     * bottom dialog. Each call fetches again and builds a new dialog.
     */
    private void showSchool() {
        OkHttpUtils.get().setPath("/appapi/org/org").addParams("level", 2).build()
                .execute(new AppGenericsCallback<ListBean<CateOrgBean>>(false, true) {
                    @Override
                    public void onResponse(ListBean<CateOrgBean> response, int id) {
                        super.onResponse(response, id);
                        if (response != null && response.getData() != null && response.getData().size() >= 1) {
                            // Pre-checks the committed section so that reopening the dialog shows
                            // the current choice.
                            adapterLearning.checkValue = cateOrgBean;
                            adapterLearning.setDataList(response.getData());
                            // The dialog is bottom-aligned, full width and (int)(height * 0.4)
                            // tall, so a real height of 2000 gives 800.
                            new DialogBuilder().setGravity(Gravity.BOTTOM).setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                                    .setHeight((int) (AppManager.getRealHeight() * 0.4)).setLayoutId(R.layout.pop_bottom_select_class)
                                    .setOnInitViewListener(new DialogBuilder.OnInitViewListener() {
                                        @Override
                                        public void initView(BaseDialog dialog, View view) {
                                            // 左侧
                                            RecyclerView recyclerViewLeft = (RecyclerView) view.findViewById(R.id.recyclerLeft);
                                            // Only the right list is used here; the left one is
                                            // hidden.
                                            recyclerViewLeft.setVisibility(View.GONE);
                                            //右侧
                                            RecyclerView recyclerViewRight = (RecyclerView) view.findViewById(R.id.recyclerRight);
                                            recyclerViewRight.setLayoutManager(new LinearLayoutManager(RegisterAddClassActivity.this));
                                            recyclerViewRight.addItemDecoration(new SimpleDividerDecoration(RegisterAddClassActivity.this));
                                            recyclerViewRight.setAdapter(adapterLearning);
                                            Button btnCancel = (Button) view.findViewById(R.id.bt_cancel);
                                            Button btnSure = (Button) view.findViewById(R.id.bt_sure);
                                            btnCancel.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    dialog.cancel();
                                                }
                                            });
                                            btnSure.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    // If nothing is checked yet, the dialog stays open.
                                                    if (adapterLearning.checkValue == null) {
                                                        ShowToast.showToast(R.string.empty_study_select);
                                                    } else {
                                                        // If the section is the same as before, the dialog
                                                        // just closes and the chosen grade label is kept.
                                                        if (cateOrgBean != null && cateOrgBean.getId().equals(adapterLearning.checkValue.getId())) {
                                                            dialog.cancel();
                                                        } else {
                                                            // A new section is committed and its name shown, and
                                                            // the class label is reset to the default text,
                                                            // because grades are fetched per section.
                                                            cateOrgBean = adapterLearning.checkValue;
                                                            dialog.cancel();
                                                            noInvitedHolder.setTxtSchoolName();
                                                            noInvitedHolder.setTxtClassName(getResources().getString(R.string.grade_class));
                                                        }
                                                    }
                                                }
                                            });
                                        }
                                    }).build(RegisterAddClassActivity.this).show();
                        } else {
                            // No sections came back, so the adapter is emptied of anything left
                            // from an earlier fetch.
                            ShowToast.showToast(R.string.empty_learning_section);
                            adapterLearning.clear();
                        }
                    }
                });
    }

    /**
     * 学校年级班级选择
     */
    private void showGradeClass() {
        // A section must be committed first, because grades are requested with its id as pid.
        if (cateOrgBean == null)
            ShowToast.showToast(R.string.empty_study_select);
        else {
            // Empties the class list, then reloads it for the committed grade so the right side is
            // filled again when the dialog opens.
            adapterClass.clear();
            if (cateOrgBeanGrade != null) {
                refreshClass(cateOrgBeanGrade);
            }
            // A copy of the current selection, taken before the dialog can change addClassData;
            // the Cancel button restores it.
            final List<GetClassBean.DataBean> dataBeanList = new ArrayList<>();
            dataBeanList.addAll(addClassData);
            OkHttpUtils.get().setPath("/appapi/org/org").addParams("pid", cateOrgBean.getId())
                    .build().execute(new AppGenericsCallback<ListBean<CateOrgBean>>(false, true) {
                @Override
                public void onResponse(ListBean<CateOrgBean> response, int id) {
                    super.onResponse(response, id);
                    if (response != null && response.getData() != null && response.getData().size() >= 1) {
                        // Checks whether the committed grade is still among the returned grades.
                        // The loop overwrites the flag on each pass and breaks on the first match,
                        // so the flag ends true only if one matches.
                        boolean isAdapterGrageNoClear = false;
                        if (cateOrgBeanGrade != null) {
                            for (CateOrgBean c : response.getData()) {
                                isAdapterGrageNoClear = c.getId().equals(cateOrgBeanGrade.getId());
                                if (isAdapterGrageNoClear) {
                                    break;
                                }
                            }
                        }
                        // Pre-checks the committed grade, which is null if none has been chosen
                        // yet.
                        adapterGrade.checkValue = cateOrgBeanGrade;//设置checkValue值
                        adapterGrade.setDataList(response.getData());
                        // If that grade is not in this section, any pending class reply is dropped
                        // by clearing classRequestGrade, and the class list is emptied.
                        if (!isAdapterGrageNoClear) {
                            classRequestGrade = null;
                            adapterClass.clear();
                        }
                        // setOutCancel(false) means a tap outside does not close the dialog, which
                        // leaves Cancel and Sure to decide whether the ticks made inside are kept.
                        new DialogBuilder().setGravity(Gravity.BOTTOM).setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                                .setHeight((int) (AppManager.getRealHeight() * 0.4)).setOutCancel(false).setLayoutId(R.layout.pop_bottom_select_class)
                                .setOnInitViewListener(new DialogBuilder.OnInitViewListener() {
                                    @Override
                                    public void initView(BaseDialog dialog, View view) {
                                        // 左侧
                                        RecyclerView recyclerViewLeft = (RecyclerView) view.findViewById(R.id.recyclerLeft);
                                        recyclerViewLeft.setLayoutManager(new LinearLayoutManager(RegisterAddClassActivity.this));
                                        recyclerViewLeft.addItemDecoration(new SimpleDividerDecoration(RegisterAddClassActivity.this));
                                        recyclerViewLeft.setAdapter(adapterGrade);
                                        //右侧
                                        RecyclerView recyclerViewRight = (RecyclerView) view.findViewById(R.id.recyclerRight);
                                        recyclerViewRight.setLayoutManager(new LinearLayoutManager(RegisterAddClassActivity.this));
                                        recyclerViewRight.addItemDecoration(new SimpleDividerDecoration(RegisterAddClassActivity.this));
                                        recyclerViewRight.setAdapter(adapterClass);
                                        Button btnCancel = (Button) view.findViewById(R.id.bt_cancel);
                                        Button btnSure = (Button) view.findViewById(R.id.bt_sure);
                                        btnCancel.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // Class ticks in the dialog edited addClassData
                                                // directly, so the snapshot copy replaces the list.
                                                // The grade checked in the dialog is not committed,
                                                // and it is reset at the next opening.
                                                addClassData = dataBeanList;
                                                adapterShowClass.setDataList(addClassData);
                                                dialog.cancel();
                                            }
                                        });
                                        btnSure.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                dialog.cancel();
                                                // Commits the grade checked in the dialog. The ticks
                                                // are already in addClassData, so only the tag list
                                                // needs redrawing.
                                                cateOrgBeanGrade = adapterGrade.checkValue;
                                                if (cateOrgBeanGrade != null)
                                                    noInvitedHolder.setTxtClassName(cateOrgBeanGrade.getName());
                                                adapterShowClass.setDataList(addClassData);//将右侧展示班级的集合刷新,自身对象不变
                                            }
                                        });
                                    }
                                }).build(RegisterAddClassActivity.this).show();
                    } else {
                        ShowToast.showToast(R.string.empty_get_class);
                        adapterGrade.clear();
                    }
                }
            });
        }
    }

    // The grade whose classes were requested last. Only its response may fill the class list.
    private CateOrgBean classRequestGrade;

    //刷新班级列表适配器
    private void refreshClass(CateOrgBean cateOrgBean) {
        // Recorded before the request is sent, so the reply can tell whether it is still the
        // latest one.
        classRequestGrade = cateOrgBean;
        // Uses the same endpoint as the invite lookup, but passes the grade id as org_id instead
        // of a password.
        OkHttpUtils.get().setPath("/appapi/login/get_class_by_classpassword")
                .addParams("org_id", cateOrgBean.getId())
                .build().execute(new AppGenericsCallback<GetClassBean>(false, true) {
            @Override
            public void onResponse(GetClassBean response, int id) {
                super.onResponse(response, id);
                // Compared by reference. If the user taps grade A and then grade B before A's
                // reply comes back, classRequestGrade is B and A's reply is dropped. A reply is
                // also dropped after showGradeClass sets the field to null.
                if (classRequestGrade != cateOrgBean) {
                    return;
                }
                if (response != null && response.getData() != null && response.getData().size() >= 1) {
                    adapterClass.setDataList(response.getData());
                } else {
                    // No classes came back, so the list is emptied and classes of another grade do
                    // not linger.
                    ShowToast.showToast(R.string.empty_get_class);
                    adapterClass.clear();
                }
            }
        });
    }


    /**
     * showGradeClass's Cancel also replaces this field with a copy, so code must read the field
     * each time rather than hold on to the list.
     */
    private List<GetClassBean.DataBean> addClassData = new ArrayList<>();//用于判断过滤,和右侧展示数据源

    /**
     * 判断该班级是否已经添加过
     */
    public boolean isAlreadyAdd(GetClassBean.DataBean dataBean) {
        // A linear scan by id that stops at the first match; an empty list gives false.
        boolean already = false;
        for (GetClassBean.DataBean data : addClassData) {
            already = (data.getId() == dataBean.getId());
            if (already)
                break;
        }
        return already;
    }


    public void addClassData(GetClassBean.DataBean dataBean) {
        // Duplicates by id are ignored; the five-class and student limits are left to the callers.
        if (!isAlreadyAdd(dataBean))
            addClassData.add(dataBean);
    }

    public void removeClassData(GetClassBean.DataBean dataBean) {
        // Removes only the first entry with that id. The break right after remove is needed,
        // because continuing a for-each over a list that was just changed would throw
        // ConcurrentModificationException.
        for (GetClassBean.DataBean data : addClassData) {
            if (data.getId() == dataBean.getId()) {
                addClassData.remove(data);
                break;
            }
        }
    }

    //移除全部班级,
    public void removeAllClassData() {
        // Used for students, who keep only one class.
        addClassData.clear();
    }

    public int getCountAddClass() {
        return addClassData.size();
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<GetClassBean.DataBean> getAddClassData() {
        return addClassData;
    }

    private void toNextAcitivity() {
        // Only proceeds once the Next button has filled classIds.
        if (classIds != null && classIds.length > 0) {
            if (hasBindChildUser) {
                // The incoming intent is retargeted rather than built anew, so roleId and any
                // other extras reach the next screen along with the class arrays.
                intent.setClass(this, RegisterAddChildActivity.class);
            } else {
                intent.setClass(this, RegconfirmActivity.class);
            }
            intent.putExtra("classid", classIds);
            intent.putExtra("classname", classNames);
            startActivity(intent);
        }
    }

    /**
     * Binds the school and class rows of the browse tab, opens the section or grade dialog when
     * one is tapped, and updates their labels.
     */
    private class NoInvitedHolder {
        LinearLayout layoutSchool;
        TextView txtSchool;
        ImageView icSchool;
        LinearLayout layoutClass;
        TextView txtClass;
        ImageView icClass;

        public NoInvitedHolder() {
            layoutSchool = (LinearLayout) layoutNoInvited.findViewById(R.id.layoutSchool);
            txtSchool = (TextView) layoutNoInvited.findViewById(R.id.txtSchool);
            icSchool = (ImageView) layoutNoInvited.findViewById(R.id.icSchool);
            layoutClass = (LinearLayout) layoutNoInvited.findViewById(R.id.layoutClass);
            txtClass = (TextView) layoutNoInvited.findViewById(R.id.txtClass);
            icClass = (ImageView) layoutNoInvited.findViewById(R.id.icClass);
            // All four selector adapters are created here, which is why initView builds this
            // holder before any row can be tapped.
            adapterSchool = new AdapterSchool(RegisterAddClassActivity.this);//学校适配器
            adapterLearning = new AdapterLearning(RegisterAddClassActivity.this);//学段适配器
            adapterGrade = new AdapterGrade(RegisterAddClassActivity.this);//年级适配器
            adapterClass = new AdapterClass(RegisterAddClassActivity.this);//班级适配器
            setListener();
        }

        public void setListener() {
            layoutSchool.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showSchool();
                }
            });
            layoutClass.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showGradeClass();
                }
            });
        }

        public void setTxtSchoolName() {
            // Reads cateOrgBean, so it is only called after a section has been committed.
            txtSchool.setText(cateOrgBean.getName());
        }

        public void setTxtClassName(String value) {
            txtClass.setText(value);
        }
    }


    /**
     * 学校 列表
     */
    private class AdapterSchool extends ListBaseAdapter<OrgSchoolBean> {
        /**
         * The school the user ticked; rows are matched against it by id.
         */
        private OrgSchoolBean checkValue;

        public AdapterSchool(Context context) {
            super(context);
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_select;
        }

        @Override
        public void onBindItemHolder(SuperViewHolder holder, int position) {
            final TextView txtTitile = (TextView) holder.getView(R.id.txt_tilte);
            final ImageView iccheck = (ImageView) holder.getView(R.id.ic_check);
            final OrgSchoolBean schoolBean = getDataList().get(position);
            // A row shows as ticked when its id equals the id of checkValue.
            iccheck.setSelected(checkValue != null && schoolBean.getId() == checkValue.getId());
            txtTitile.setText(schoolBean.getName());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the ticked row again changes nothing. Any other row becomes the
                    // choice, and all rows rebind so the old tick clears.
                    if (iccheck.isSelected())
                        return;

                    checkValue = schoolBean;
                    notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * 学段列表适配器
     */
    private class AdapterLearning extends ListBaseAdapter<CateOrgBean> {
        private CateOrgBean checkValue;//记录选择更改的对象,并非是存储的值

        public AdapterLearning(Context context) {
            super(context);
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_select;
        }

        @Override
        public void onBindItemHolder(SuperViewHolder holder, int position) {
            final TextView txtTitile = (TextView) holder.getView(R.id.txt_tilte);
            final ImageView iccheck = (ImageView) holder.getView(R.id.ic_check);
            final CateOrgBean cateOrgBean = getDataList().get(position);
            // Ids are compared with equals here.
            iccheck.setSelected(checkValue != null && checkValue.getId().equals(cateOrgBean.getId()));
            txtTitile.setText(cateOrgBean.getName());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Single choice, as in the school list; the pick reaches cateOrgBean only
                    // through the dialog's Sure button.
                    if (iccheck.isSelected())
                        return;

                    checkValue = cateOrgBean;
                    notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * 年级适配器
     */
    private class AdapterGrade extends ListBaseAdapter<CateOrgBean> {
        /**
         * The pending grade. showGradeClass copies it into cateOrgBeanGrade on Sure and resets it
         * from that field each time the dialog opens.
         */
        private CateOrgBean checkValue;

        public AdapterGrade(Context context) {
            super(context);
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_select;
        }

        @Override
        public void onBindItemHolder(SuperViewHolder holder, int position) {
            final TextView txtTitile = (TextView) holder.getView(R.id.txt_tilte);
            final ImageView iccheck = (ImageView) holder.getView(R.id.ic_check);
            final CateOrgBean cateOrgBean = getDataList().get(position);
            iccheck.setSelected(checkValue != null && checkValue.getId().equals(cateOrgBean.getId()));
            txtTitile.setText(cateOrgBean.getName());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (iccheck.isSelected())
                        return;
                    // Besides moving the tick, a new grade loads its classes into the right list
                    // at once; refreshClass drops replies for earlier grades.
                    checkValue = cateOrgBean;
                    notifyDataSetChanged();
                    refreshClass(cateOrgBean);
                }
            });
        }
    }

    //班级适配器
    private class AdapterClass extends ListBaseAdapter<GetClassBean.DataBean> {

        public AdapterClass(Context context) {
            super(context);
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_select;
        }

        @Override
        public void onBindItemHolder(SuperViewHolder holder, int position) {
            final TextView txtTitile = (TextView) holder.getView(R.id.txt_tilte);
            final ImageView iccheck = (ImageView) holder.getView(R.id.ic_check);
            final GetClassBean.DataBean dataBean = getDataList().get(position);
            // The tick is not stored in the adapter. A row is ticked whenever its class is in
            // addClassData, so classes added by invite code also show as ticked.
            iccheck.setSelected(isAlreadyAdd(dataBean));
            txtTitile.setText(dataBean.getName());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Changes go straight into addClassData while the dialog is open; Cancel in
                    // showGradeClass restores the earlier copy.
                    if (iccheck.isSelected()) {
                        iccheck.setSelected(false);
                        removeClassData(dataBean);
                    } else {
                        // A student's new class replaces the current one, and every row is rebound
                        // so the previous tick clears.
                        if (isStu) {//学生只保留一个班级
                            removeAllClassData();
                            addClassData(dataBean);
                            notifyDataSetChanged();
                        } else {
                            // Other users may hold at most five classes. Below that, only this
                            // row's tick changes, so no rebind is needed.
                            if (getCountAddClass() >= 5) {
                                ShowToast.showToast(String.format(getResources().getString(R.string.max_class_count), 5));
                            } else {
                                iccheck.setSelected(true);
                                addClassData(dataBean);
                            }
                        }
                    }
                }
            });
        }

    }

    /**
     * Shows the chosen classes as removable tags.
     */
    private class AdapterShowClass extends ListBaseAdapter<GetClassBean.DataBean> {

        public AdapterShowClass(Context context) {
            super(context);
        }

        @Override
        public int getLayoutId() {
            return R.layout.lables_item;
        }

        @Override
        public void onBindItemHolder(SuperViewHolder holder, int position) {
            final TextView txtTitile = (TextView) holder.getView(R.id.lable);
            final ImageView icDel = (ImageView) holder.getView(R.id.icDel);
            final GetClassBean.DataBean dataBean = getDataList().get(position);
            // Grade name and class name are joined with no separator, so "Grade 3" and "Class 2"
            // give "Grade 3Class 2".
            txtTitile.setText(dataBean.getGrade_name() + dataBean.getName());
            icDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes the class by id from the shared list, then hands the same list back
                    // so the tags redraw. The ticks in the class dialog follow the next time they
                    // are bound.
                    removeClassData(dataBean);
                    setDataList(addClassData);
                }
            });
        }
    }
}
