/*
 * Provides at most one fake spinner row for choosing a class during registration without an
 * invitation: one row when the user is a student and none otherwise. The row shows the chosen
 * class text, or the "班级" hint when the text is empty. The row's click listener comes from the
 * caller, which then stores the result through setSelectClass. Only setListener triggers a
 * refresh.
 */
package com.quamevio.smartcampus.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quamevio.smartcampus.R;

/**
 * 未被邀请的已注册学生（老师）用假的spinner来选择学校班级
 */
public class RegNoInvitedAdapter extends RecyclerView.Adapter {

    private boolean isStu;
    private Context context;
    /**
     * Only index 2 is read by this adapter.
     */
    private static final String[] TEXT_HINT = new String[]{
            "区域", "学校", "班级"
    };
    /**
     * Starts empty, so the hint shows until a class is set.
     */
    private String selectClass = "";
    private View.OnClickListener listener;

    public RegNoInvitedAdapter(Context context, boolean isStu) {
        this.context = context;
        this.isStu = isStu;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RegNoInvitedViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.fake_spinner_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        holder.getAdapterPosition();
        ((RegNoInvitedViewHolder) holder).textView.setHint(TEXT_HINT[2]);
        ((RegNoInvitedViewHolder) holder).textView.setText(selectClass);
        // Without a listener the row is shown but cannot be tapped.
        if (listener != null) {

            holder.itemView.setOnClickListener(listener);
        }
    }

    @Override
    public int getItemCount() {
        // Teachers get no row, so no class is chosen for them.
        return isStu ? 1 : 0;//学生有班级
    }

    public String getSelectClass() {
        return selectClass;
    }

    /**
     * Does not refresh the row; the new text appears at the next bind, for example after
     * setListener or a notify call by the caller.
     */
    public void setSelectClass(String selectClass) {
        this.selectClass = selectClass;
    }

    public void setListener(View.OnClickListener listener) {
        this.listener = listener;
        // Rebinds so the already-shown row picks up the new click listener.
        notifyDataSetChanged();
    }

    public class RegNoInvitedViewHolder extends RecyclerView.ViewHolder {

        public TextView textView;

        public RegNoInvitedViewHolder(View itemView) {
            super(itemView);
            // Expects the fake_spinner_item layout to contain a TextView with the
            // fake_spinner_text id.
            textView = (TextView) itemView.findViewById(R.id.fake_spinner_text);
        }
    }

}
