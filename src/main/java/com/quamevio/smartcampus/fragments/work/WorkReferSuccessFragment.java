/*
 * Shows the submission-success page in the work flow. newInstance stores the page position in the
 * arguments, and onCreateView builds a centred text view in code instead of inflating a layout.
 * getStudentDoAnswer reports no answers.
 */
package com.quamevio.smartcampus.fragments.work;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quamevio.smartcampus.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 提交成功界面，完成按钮在标题栏（WorkDoActivity）
 */
public class WorkReferSuccessFragment extends BaseWorkFragment {

    public static WorkReferSuccessFragment newInstance(int position) {
        WorkReferSuccessFragment fragment = new WorkReferSuccessFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int loadContentView() {
        // Returns 0 because this class builds its view in onCreateView and uses no layout id.
        return 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView textView = new TextView(inflater.getContext());
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(18);
        textView.setText(R.string.refer_success);
        return textView;
    }

    /**
     * 本页没有答案
     */
    @Override
    public List<String> getStudentDoAnswer() {
        // Returns a fresh empty list on each call, so callers collecting answers get no entries
        // and need no null check.
        return new ArrayList<>();
    }
}
