/*
 * Keeps the one label TextView of a list item, found by id when the holder is built.
 */
package com.quamevio.smartcampus.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.quamevio.smartcampus.R;

public class LablesViewHolder extends RecyclerView.ViewHolder {

    public TextView textView;
    public LablesViewHolder(View itemView) {
        super(itemView);
        textView = (TextView) itemView.findViewById(R.id.lable);
    }
}
