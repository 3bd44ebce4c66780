/*
 * Keeps references to the views of one class-notification list row. Each view is looked up by id
 * once, when the holder is built, so the adapter can bind data on reuse without searching the
 * layout again.
 */
package com.quamevio.smartcampus.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.widget.RoundImageView;

public class ClassNotifyViewHolder extends RecyclerView.ViewHolder {
    public RoundImageView img;
    public TextView module;
    public TextView title;
    public TextView detail;
    public TextView name;
    public View lines;
    public LinearLayout godetail_ll;
    /**
     * A nested list inside each row; it shows nothing until the binding code gives it a layout
     * manager and an adapter.
     */
    public RecyclerView lables;
    public LinearLayout linearLayout;
    public ImageView icNoRead;

    /**
     * findViewById returns null for any id missing from the inflated row layout, and that field
     * then stays null.
     */
    public ClassNotifyViewHolder(View itemView) {
        super(itemView);
        img = (RoundImageView) itemView.findViewById(R.id.classnotify_img);
        icNoRead = (ImageView) itemView.findViewById(R.id.ic_noread);
        module = (TextView) itemView.findViewById(R.id.classnotify_module);
        title = (TextView) itemView.findViewById(R.id.classnotify_title);
        detail = (TextView) itemView.findViewById(R.id.classnotify_detail);
        name = (TextView) itemView.findViewById(R.id.classnotify_username);
        lines = (View) itemView.findViewById(R.id.classnotify_godetail_line);
        godetail_ll = (LinearLayout) itemView.findViewById(R.id.classnotify_godetail);
        lables = (RecyclerView) itemView.findViewById(R.id.classnotify_labes);
        linearLayout = (LinearLayout) itemView.findViewById(R.id.classnotify_ll);
    }
}
