/*
 * Keeps references to the views of one row in the "my resource" list, such as the selection
 * checkbox, thumbnail with play button, file name, category, uploader and upload progress. Each is
 * found by id once, when the holder is built, so binding code can reuse them for each new item.
 */
package com.quamevio.smartcampus.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quamevio.smartcampus.R;

public class MyResourceViewHolder extends RecyclerView.ViewHolder {
    public ImageView playButton;
    public CheckBox checkBox;
    public TextView username;
    public ImageView img;
    public TextView filename;
    public TextView category;
    public ProgressBar progressBar;
    public TextView progressText;
    /**
     * Any id not present in the inflated row layout leaves its field null, so binding code must
     * match this layout.
     */
    public MyResourceViewHolder(View itemView) {
        super(itemView);
        checkBox = (CheckBox) itemView.findViewById(R.id.myresource_checkbox);
        img = (ImageView) itemView.findViewById(R.id.myresource_img);
        filename = (TextView) itemView.findViewById(R.id.myresource_filename);
        category = (TextView) itemView.findViewById(R.id.myresource_category);
        progressBar = (ProgressBar) itemView.findViewById(R.id.myresource_progress);
        progressText = (TextView) itemView.findViewById(R.id.myresource_progresstext);
        playButton = (ImageView) itemView.findViewById(R.id.myresource_playbtn);
        username = (TextView) itemView.findViewById(R.id.myresource_username);
    }
}
