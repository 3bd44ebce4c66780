/*
 * Lists the students picked for binding as text rows, each with a removal icon, and keeps two
 * parallel lists: the shown Spanned texts and the matching student ids. Callers add a row with
 * addBindingData and its id with addId. Removal drops the same index from both lists, so the two
 * adds must be paired in the same order. The passed-in next button and the list's background
 * follow whether any row remains.
 */
package com.quamevio.smartcampus.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.quamevio.smartcampus.R;

import java.util.ArrayList;
import java.util.List;

public class BindingStudentAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Row texts; index i matches index i of studentIdList.
     */
    private List<Spanned> bindingList;
    private List<Integer> studentIdList;
    /**
     * Shown only while at least one row exists.
     */
    private Button next;

    private RecyclerView recyclerView;

    public BindingStudentAdapter(Context context, Button next, RecyclerView recyclerView) {
        this.context = context;
        this.next = next;
        this.recyclerView = recyclerView;
        bindingList = new ArrayList<>();
        studentIdList = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BindingStudentViewHolder(LayoutInflater.from(context).inflate(R.layout.fake_spinner_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BindingStudentViewHolder viewHolder = (BindingStudentViewHolder) holder;
        // p is the position when the row is bound. The delete click reads the current one.
        int p = viewHolder.getAdapterPosition();
        viewHolder.studentInfo.setText(bindingList.get(p));
        viewHolder.studentInfo.setPadding(5, 2, 5, 2);
        viewHolder.imageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.login_but_jianshao_defalut));
        viewHolder.imageView.setOnClickListener(v->{
            int pos = viewHolder.getAdapterPosition();
            // NO_POSITION means the holder is no longer tied to a data row; returning avoids
            // removing a wrong or out-of-range index.
            if (pos == RecyclerView.NO_POSITION) {
                return;
            }
            bindingList.remove(pos);
            // pos is an int, so List.remove(int) drops by index rather than by value, keeping the
            // ids aligned with the texts.
            studentIdList.remove(pos);
            notifyItemRemoved(pos);
            // The rows after pos are rebound so that their shown position moves down by one.
            notifyItemRangeChanged(pos,getItemCount()-pos);
            // When the last row goes, the button hides and the list background is cleared with
            // resource 0.
            if (getItemCount() == 0) {
                next.setVisibility(View.GONE);
                recyclerView.setBackgroundResource(0);
            }else {
                next.setVisibility(View.VISIBLE);
                recyclerView.setBackgroundResource(R.drawable.gray_half_shape);
            }
        });
        viewHolder.itemView.setBackgroundResource(R.drawable.gray_half_shape);
    }

    @Override
    public int getItemCount() {
        return bindingList == null ? 0 : bindingList.size();
    }


    public synchronized void addBindingData(Spanned studentInfo) {
        if (bindingList != null) {
            bindingList.add(studentInfo);
        }else {
            bindingList = new ArrayList<>();
            bindingList.add(studentInfo);
        }
        // Notifies only the new last index; for example, the third add inserts at index 2.
        notifyItemInserted(bindingList.size() - 1);
        // Right after an add the count is at least 1, so the else branch is the one that runs.
        if (getItemCount() == 0) {
            next.setVisibility(View.GONE);
        }else {
            next.setVisibility(View.VISIBLE);
            recyclerView.setBackgroundResource(R.drawable.gray_half_shape);
        }
    }

    public List<Spanned> getBindingList() {
        return bindingList;
    }

    /**
     * Must be called once for each addBindingData call, in the same order, so ids stay aligned
     * with rows.
     */
    public synchronized void addId(int id) {
        if (studentIdList != null) {
            studentIdList.add(id);
        }else {
            studentIdList = new ArrayList<>();
            studentIdList.add(id);
        }
    }

    public List<Integer> getIdList() {
        return studentIdList;
    }

    class BindingStudentViewHolder extends RecyclerView.ViewHolder {
        TextView studentInfo;
        ImageView imageView;
        BindingStudentViewHolder(View itemView) {
            super(itemView);
            studentInfo = itemView.findViewById(R.id.fake_spinner_text);
            imageView = itemView.findViewById(R.id.fake_spinner_dropdown);
        }
    }


}
