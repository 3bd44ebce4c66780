/*
 * First registration step: lists three roles with icons through RegisterRoleAdapter and forwards
 * the selected role ids on Next. A selection of only parent ("5") goes to
 * RegisterAddChildActivity; any other non-empty selection goes to RegisterAddClassActivity. The
 * activity registers on EventBus in onCreate, finishes when "register_ok" arrives after a
 * successful submit, and unregisters in onDestroy.
 */
package com.quamevio.smartcampus.activity.register;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.adapter.RegisterRoleAdapter;
import com.quamevio.smartcampus.base.BaseRefreshActivity;
import com.quamevio.smartcampus.comment.ShowToast;
import com.quamevio.smartcampus.listener.SingleClickListener;
import com.scwang.smartrefresh.base.SimpleDividerDecoration;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RegisterRoleSelectActivity extends BaseRefreshActivity {
    RecyclerView recyclerView;
    RegisterRoleAdapter registerRoleAdapter;
    /**
     * The three arrays are parallel: index 0 is teacher "6", 1 is student "4" and 2 is parent "5".
     */
    int[] imgs={R.drawable.zhuce_icon_jiaoshi_defalt,R.drawable.zhuce_icon_xuesheng_defalt,R.drawable.zhuce_icon_jiazhang_defalt};
    String[] identity={"教师","学生","家长"};
    String[] roleId={"6","4","5"};
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public int loadContainerRefreshLayout() {
        return R.layout.activity_register_role_select;
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        refreshLayout.setEnablePureScrollMode(true);
        viewHolderBar.txtTitle.setText("注册");
        recyclerView=findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        registerRoleAdapter=new RegisterRoleAdapter(this,identity,imgs,roleId);
        recyclerView.addItemDecoration(new SimpleDividerDecoration(Color.TRANSPARENT,DensityUtil.dp2px(16f),false));
        recyclerView.setAdapter(registerRoleAdapter);
        findViewById(R.id.btn_next).setOnClickListener(new SingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                String[] roleArr=registerRoleAdapter.getSelectValue();
                // A null or empty selection shows a toast and does not navigate.
                if(roleArr==null||roleArr.length<1){
                    ShowToast.showToast(R.string.toast_select_role);
                }else{
                        // Reusing the incoming intent keeps the extras this screen was started
                        // with, such as the phone, on the forwarded intent.
                        Intent intent=getIntent();
                    if(roleArr.length==1&&roleArr[0].equals("5")){
                        intent.setClass(RegisterRoleSelectActivity.this, RegisterAddChildActivity.class);
                    }else{
                        intent.setClass(RegisterRoleSelectActivity.this, RegisterAddClassActivity.class);
                    }
                    intent.putExtra(RegconfirmActivity.KEY_ROLE_ID,roleArr);
                    startActivity(intent);
                }
            }
        });
    }
    /**
     * Delivered on the main thread, so finish() is called there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventRegister(String event) {
        if(event.equals("register_ok")){
            finish();
        }

    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy so no further events reach a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void checkUserLogin() {

    }
}
