/*
 * Keeps references to the views of one row in the "my class" list. These include a selection
 * checkbox, a play button over the thumbnail, the uploader's name and avatar, and an upload
 * progress section. All views are looked up by id once, in the constructor, so binding code can
 * set their contents and visibility on each reuse without searching the layout again.
 */
package com.quamevio.smartcampus.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.widget.RoundImageView;

public class MyClassViewHolder extends RecyclerView.ViewHolder {
    public ImageView playButton;
    public CheckBox checkBox;
    public TextView username;
    public ImageView img;
    public TextView title;
    public TextView category;
    public TextView progressTxt;
    public TextView status;
    public RoundImageView avatar;
    public LinearLayout userLl;
    /**
     * Container for the upload progress views, with progressBar and progressTxt inside it, so the
     * whole section can be shown or hidden at once.
     */
    public LinearLayout progressLl;
    public ProgressBar progressBar;
    /**
     * Every field is filled here from the row's own layout; an id missing from that layout leaves
     * its field null.
     */
    public MyClassViewHolder(View view) {
        super(view);
        checkBox = (CheckBox) view.findViewById(R.id.myclass_checkbox);
        img = (ImageView) view.findViewById(R.id.myclass_img);
        playButton = (ImageView) view.findViewById(R.id.myclass_playbtn);
        title = (TextView) view.findViewById(R.id.myclass_title);
        category = (TextView) view.findViewById(R.id.myclass_category);
        username = (TextView) view.findViewById(R.id.myclass_username);
        progressTxt = (TextView) view.findViewById(R.id.myclass_progresstext);
        status = (TextView) view.findViewById(R.id.myclass_status);
        avatar = (RoundImageView) view.findViewById(R.id.myclass_useravatar);
        userLl = (LinearLayout) view.findViewById(R.id.myclass_userll);
        progressLl = (LinearLayout) view.findViewById(R.id.myclass_uploadprogress);
        progressBar = (ProgressBar) view.findViewById(R.id.myclass_progress);
    }
}
