/*
 * Renders a list of class entries from a notification as small tags, one per entry, with a fixed
 * light-blue style. Each tag shows the entry's organisation path with its "->" separators removed.
 * The adapter keeps the caller's list as given and only reads from it.
 */
package com.quamevio.smartcampus.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.bean.data.ClassNotifyBean;
import com.quamevio.smartcampus.viewholder.LablesViewHolder;

import java.util.List;

public class NotifyLableAdapter extends RecyclerView.Adapter {

    Context context;
    List<ClassNotifyBean.DataBean.ClassBean> classBean;

    public NotifyLableAdapter(Context context, List<ClassNotifyBean.DataBean.ClassBean> classBean) {
        this.context = context;
        this.classBean = classBean;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new LablesViewHolder(LayoutInflater.from(context).inflate(R.layout.lables_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        int pos = holder.getAdapterPosition();
        LablesViewHolder viewHolder = (LablesViewHolder) holder;
        // Colours and size are reset on every bind so recycled tag views never keep an earlier
        // style.
        viewHolder.textView.setTextColor(0xff436578);
        viewHolder.textView.setTextSize(12f);
        viewHolder.textView.setBackgroundColor(0xffe2f5ff);
        // Removes every "->", so "A->B->C" is shown as "ABC".
        viewHolder.textView.setText(classBean.get(pos).getOrg_tre_name().replace("->",""));

    }

    @Override
    public int getItemCount() {
        return classBean.size();
    }
}
