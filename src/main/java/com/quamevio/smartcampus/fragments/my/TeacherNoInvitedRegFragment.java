/*
 * Lets a user pick classes from the class list the server returns when get_class_by_classpassword
 * is called without a password, then opens RegconfirmActivity with the picked classes.
 * initClassData fetches the list. Its onResponse builds the class labels, the bottom dialog and
 * their adapters, and onAfter attaches the label grid and calls init when classes exist. A teacher
 * picks several classes in a 3-column label grid backed by the dialog's check list, while a
 * student picks one class through a list whose click opens the dialog. Next writes the chosen ids
 * to RegisterInfoBean and passes the matching class objects in the Intent.
 */
package com.quamevio.smartcampus.fragments.my;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.activity.register.RegconfirmActivity;
import com.quamevio.smartcampus.adapter.BottomDialogAdapter;
import com.quamevio.smartcampus.adapter.LablesAdapter;
import com.quamevio.smartcampus.adapter.RegNoInvitedAdapter;
import com.quamevio.smartcampus.bean.data.GetClassBean;
import com.quamevio.smartcampus.bean.data.RegisterInfoBean;
import com.quamevio.smartcampus.comment.ShowToast;
import com.quamevio.smartcampus.pop.BottomDialog;
import com.net.okhttp.OkHttpUtils;
import com.net.okhttp.utils.ErrCode;
import com.net.sample_okhttp.AppGenericsCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 教师/学生无约课码界面
 */

public class TeacherNoInvitedRegFragment extends Fragment {
    Button next;
    RecyclerView labelsView, recyclerView;
    /**
     * Server reply holding every class; teacherNext reads check-list index i as index i of its
     * data.
     */
    GetClassBean classBean;
    /**
     * Dialog adapter for the class labels; the local variable named adapter inside init is a
     * different object.
     */
    BottomDialogAdapter adapter;
    LablesAdapter lablesAdapter;
    View rootview;
    BottomDialog dialog;
    boolean isStu = false;//是否是学生
    /**
     * One label per class, grade name followed by class name, in data order; studentNext matches
     * the chosen label against the same concatenation.
     */
    ArrayList<String> classList = new ArrayList<>();
    List<GetClassBean.DataBean> classBeansList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootview = inflater.inflate(R.layout.fragment_teachernoinvitedreg, null);
        Bundle bundle = getArguments();
        if (bundle != null) {

            isStu = bundle.getBoolean("isStu");
        }
        recyclerView = (RecyclerView) rootview.findViewById(R.id.teachernoinvited_list);
        labelsView = (RecyclerView) rootview.findViewById(R.id.teachernoinvited_lables);
        // A student uses only recyclerView and a teacher only the label grid.
        if (isStu)
            labelsView.setVisibility(View.GONE);
        else {
            recyclerView.setVisibility(View.GONE);
            labelsView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        }
        initClassData();
        return rootview;
    }

    /**
     * Called only from onAfter after a successful reply with classes, and it relies on adapter and
     * dialog built in onResponse.
     */
    public void init() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        next = (Button) rootview.findViewById(R.id.teachernoinvited_next);
        next.setOnClickListener((v) -> {
            if (!isStu)
                teacherNext();
            else
                studentNext();
        });
        if (isStu) {
            // The student dialog has only a cancel button; choosing a class happens through the
            // item buttons handled below.
            adapter.setTYPE(0);
            dialog.setBtns(new String[]{"取消"});
            recyclerView.setAdapter(new RegNoInvitedAdapter(getActivity(), isStu));
            recyclerView.setVisibility(View.VISIBLE);
            RegNoInvitedAdapter adapter = (RegNoInvitedAdapter) recyclerView.getAdapter();
            adapter.setListener((v) ->
                    dialog.show()
            );
            // this.adapter is the dialog adapter; the clicked button's text is a class label and
            // becomes the list's selected class.
            this.adapter.setBtnclicklistener((v) -> {
                adapter.setSelectClass(((Button) v).getText().toString());
                recyclerView.getAdapter().notifyDataSetChanged();
                dialog.dismiss();
            });
        }


    }

    private void teacherNext() {
        //点击下一步时检查checkbox长度，多出的部分对应减少
        while (adapter.getCheckList().size() > classBean.getData().size()) {
            adapter.getCheckList().remove(adapter.getCheckList().size() - 1);
        }

        // Children and subject ids are reset too on each teacher Next.
        RegisterInfoBean.setClass_ids("");
        RegisterInfoBean.setChildren_ids("");
        RegisterInfoBean.setSubject_ids("");

        List<Integer> list = new ArrayList<>();
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < adapter.getCheckList().size(); i++) {
            if (adapter.getCheckList().get(i)) {
                list.add(i);
                ids.add(classBean.getData().get(i).getId());
            }
        }
        if (list.size() == 0) {
            ShowToast.showToast("还未选择任何一个班级");
            return;
        }
        // Each id is appended after a comma, so ids 5 and 9 give ",5,9", and the check below
        // strips the first comma to "5,9".
        for (int i = 0; i < ids.size(); i++) {
            RegisterInfoBean.setClass_ids(RegisterInfoBean.getClass_ids() + "," + ids.get(i));
        }
        if (",".equals(RegisterInfoBean.getClass_ids().substring(0, 1)))
            RegisterInfoBean.setClass_ids(RegisterInfoBean.getClass_ids().substring(1));
        classBeansList.clear();
        String[] strings;
        strings = RegisterInfoBean.getClass_ids().split(",");
        // Rebuilds the selected classes in data order by comparing each class id, as text, with
        // the split ids; break stops at the first match.
        for (int i = 0; i < classBean.getData().size(); i++) {
            for (int j = 0; j < strings.length; j++) {
                GetClassBean.DataBean classBean = this.classBean.getData().get(i);
                if (("" + classBean.getId()).equals(strings[j])) {
                    classBeansList.add(classBean);
                    break;
                }
            }
        }

        //将数据传递给下一个Activity
        Intent intent = new Intent(getActivity(), RegconfirmActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("classList", (Serializable) classBeansList);
        // No isStu extra is put for a teacher.
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void studentNext() {
        RegisterInfoBean.setClass_ids("");
        classBeansList.clear();
        String selectClass = ((RegNoInvitedAdapter) recyclerView.getAdapter()).getSelectClass();

        if (TextUtils.isEmpty(selectClass)) {
            ShowToast.showToast("未选择班级！");
            return;
        }
        for (int i = 0; i < classBean.getData().size(); i++) {
            // The first class whose grade name plus name equals the selected label is taken.
            if ((classBean.getData().get(i).getGrade_name() + classBean.getData().get(i).getName()).equals(selectClass)) {
                RegisterInfoBean.setClass_ids("" + classBean.getData().get(i).getId());
                classBeansList.add(classBean.getData().get(i));
                break;
            }

        }
        //将数据传递给下一个Activity
        Intent intent = new Intent(getActivity(), RegconfirmActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("classList", (Serializable) classBeansList);
        intent.putExtra("isStu",isStu);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void initClassData() {
        OkHttpUtils.get().setPath("/appapi/login/get_class_by_classpassword").build()
                .execute(new AppGenericsCallback<GetClassBean>(false, true) {
                    @Override
                    public void onAfter(int id, ErrCode errCode, String msg) {
                        super.onAfter(id, errCode, msg);
                        // errCode is checked first, so classBean is only read after a successful
                        // reply; init runs only when classes exist.
                        if (errCode == ErrCode.SUCCESS && classBean.getData().size() > 0) {
                            // Hands the dialog adapter's check list to the labels adapter before
                            // the grid is attached.
                            lablesAdapter.setCheckList(adapter.getCheckList());
                            labelsView.setAdapter(lablesAdapter);
                            labelsView.setEnabled(true);
                            init();
                        }
                    }

                    @Override
                    public void onResponse(GetClassBean response, int id) {
                        super.onResponse(response, id);
                        classBean = response;
                        classList.clear();
                        for (GetClassBean.DataBean dataBean : classBean.getData()) {
                            classList.add(dataBean.getGrade_name() + dataBean.getName());
                        }
                        // With no classes the method stops here, so adapter, dialog and
                        // lablesAdapter are not created and onAfter skips init.
                        if (classBean.getData().size() == 0) {
                            ShowToast.showToast("暂无可选班级");
                            return;
                        }
                        adapter = new BottomDialogAdapter(getActivity(), classList.toArray(new String[0]), 2);

                        // The confirm button passes the dialog's check list to the labels adapter
                        // and refreshes the dialog list before closing it.
                        dialog = new BottomDialog(getActivity(), new String[]{"取消", "确定"}, adapter, (v) -> {
                            lablesAdapter.setCheckList(adapter.getCheckList());
                            adapter.setShowCheck();
                            adapter.notifyDataSetChanged();
                            dialog.dismiss();
                        });
                        labelsView.setNestedScrollingEnabled(false);
                        lablesAdapter = new LablesAdapter(getActivity(), classBean, dialog, adapter);

                    }
                });
    }
}
