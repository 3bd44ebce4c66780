/*
 * Tab screen of the user's reviews, titled from R.string.my_review, with three tabs each backed by
 * a MyReviewFragment. TabActivity takes the tab titles and fragments from the two init methods,
 * which here return arrays of the same length in the same order.
 */
package com.quamevio.smartcampus.activity.my;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.base.TabActivity;
import com.quamevio.smartcampus.fragments.my.MyReviewFragment;

/**
 * 我的评论：课程评论、评课点评、圈组评论
 */
public class MyReviewActivity extends TabActivity {

    @Override
    public String initBarTitle() {
        return getResources().getString(R.string.my_review);
    }

    @Override
    public String[] initTabString() {
        // 与 MyReviewFragment 的 type 0、1、2 对应
        return new String[]{"课程", "评课", "圈组"};
    }

    @Override
    public Fragment[] initTabFragment() {
        // Position i uses getInstance(i), so tab titles and fragments line up by index.
        return new Fragment[]{
                MyReviewFragment.getInstance(0),
                MyReviewFragment.getInstance(1),
                MyReviewFragment.getInstance(2)};
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 评论列表没有编辑功能，右侧按钮不响应点击
        viewHolderBar.txtRight.setText("");
        viewHolderBar.txtRight.setOnClickListener(null);
    }
}
