/*
 * Shows a list of plain strings, one per adapter_label row, through a ViewHolder whose tvLabel
 * view ButterKnife binds when the holder is built.
 */
package com.quamevio.smartcampus.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.base.BaseRecyclerViewAdapter;

public class LabelAdapter extends BaseRecyclerViewAdapter<String, LabelAdapter.ViewHolder> {

    public LabelAdapter(Context context) {
        super(context);
    }

    @Override
    public LabelAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.adapter_label, parent, false));
    }

    @Override
    public void onBindViewHolder(LabelAdapter.ViewHolder holder, int position) {
        // data and mInflater come from BaseRecyclerViewAdapter; position must lie within the size
        // of data.
        String item = data.get(position);
        holder.tvLabel.setText(item);
    }

    //为每个子项绑定控件
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_label)
        TextView tvLabel;

        public ViewHolder(View itemView) {
            super(itemView);
            // Binding in the constructor fills tvLabel through
            // LabelAdapter$ViewHolder_ViewBinding, so the view is set before any onBindViewHolder
            // call.
            ButterKnife.bind(this, itemView);
        }
    }
}
