/*
 * Shows each evaluation item as a project name above rows of criteria, with each row giving a
 * criterion's name and score. The rows are inflated into ll_content on every bind. An item with no
 * children still gets one row, showing only the item's own score and leaving the content text as
 * the layout defines it.
 */
package com.quamevio.smartcampus.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.bean.data.StandardItem;
import com.quamevio.smartcampus.bean.data.StandardItemChild;
import com.scwang.smartrefresh.base.ListBaseAdapter;
import com.scwang.smartrefresh.base.SuperViewHolder;

public class EvaluationCriteriaAdapter extends ListBaseAdapter<StandardItemChild> {

    private static final String TAG = "EvaluationCriteriaAdapt";

    public EvaluationCriteriaAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_evaluation_criteria;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        Log.i(TAG, "onBindItemHolder: getDataList" + getDataList().size());
        StandardItemChild itemChild = getDataList().get(position);

        TextView tvProject = holder.getView(R.id.tv_project);
        LinearLayout llContent = holder.getView(R.id.ll_content);
        // Holders are recycled, so rows from the previous binding must be removed or they would
        // pile up under the new item.
        llContent.removeAllViews();

        tvProject.setText(itemChild.getName());
        if (itemChild.getChild() != null && itemChild.getChild().size() > 0) {
            for (StandardItem child : itemChild.getChild()) {
                // Inflating with attachToRoot false gives layout params from llContent without
                // adding the view; addView then attaches it.
                View view = mInflater.inflate(R.layout.adapter_evaluation_criteria_child, llContent, false);
                TextView tvContent = view.findViewById(R.id.tv_content);
                TextView tvScore = view.findViewById(R.id.tv_score);
                tvContent.setText(child.getName());
                // Concatenating with "" always passes a String to setText.
                tvScore.setText(child.getScore() + "");
                llContent.addView(view);
            }
        } else {
            View view = mInflater.inflate(R.layout.adapter_evaluation_criteria_child, llContent, false);
            TextView tvContent = view.findViewById(R.id.tv_content);
            TextView tvScore = view.findViewById(R.id.tv_score);
            // The fallback row leaves tv_content as the layout sets it and shows only the parent
            // item's score.
            tvScore.setText(itemChild.getScore() + "");
            llContent.addView(view);
        }
    }
}
