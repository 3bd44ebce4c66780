/*
 * A list row that hides its whole view, so the item takes no visible space in the list.
 */
package com.quamevio.smartcampus.viewholder.SchoolNotify;

import android.view.View;

import com.scwang.smartrefresh.base.SuperViewHolder;

public class NullViewHolder extends SuperViewHolder {


    public NullViewHolder(View itemView) {
        super(itemView);
        itemView.setVisibility(View.GONE);
    }
}
