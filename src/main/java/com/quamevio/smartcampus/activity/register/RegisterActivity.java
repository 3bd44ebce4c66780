/*
 * Registration entry screen that lists three roles in a RecyclerView through RegisterRoleAdapter.
 * imgs, identity and roleId are parallel arrays, so position n pairs the nth icon, label and role
 * id. onCreate must call initView before initData, because initData sets the adapter on the
 * recyclerView found there.
 */
package com.quamevio.smartcampus.activity.register;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.adapter.RegisterRoleAdapter;
import com.quamevio.smartcampus.comment.CustomeActionbar;

public class RegisterActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recycler);
        CustomeActionbar.setActionbar(this, getSupportActionBar(), "注册");

        initView();
        initData();
    }

    RecyclerView recyclerView;
    RelativeLayout relativeLayout;
    /**
     * Order must match identity and roleId; adding a role means adding an entry at the same index
     * in all three arrays.
     */
    int imgs[] = new int[]{R.drawable.login_image_jiaoshi_defalut,
            R.drawable.login_image_xuesheng_defalut,
            R.drawable.login_image_jiazhang_defalut};
    String[] identity = new String[]{"教师", "学生", "家长"};

    /**
     * Role id sent for each role, by index: teacher "6", student "4", parent "5".
     */
    String[] roleId = new String[]{"6", "4", "5"};
    public void initView() {

        recyclerView=(RecyclerView)findViewById(R.id.recyclerview);
        relativeLayout=(RelativeLayout)findViewById(R.id.relativeLayout);
        relativeLayout.setPadding(10,10,10,10);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The list and its container share one light grey (ARGB 0xfff5f5f5), so the 10px padding
        // around the list shows no seam.
        recyclerView.setBackgroundColor(0xfff5f5f5);
        relativeLayout.setBackgroundColor(0xfff5f5f5);
    }

    public void initData(){
        recyclerView.setAdapter(new RegisterRoleAdapter(this,identity,imgs,roleId));
    }
}
