/*
 * Holds the views of a title bar layout (container, back image, title, right text and menu icon),
 * looked up by id once so callers can reach them directly.
 */
package com.quamevio.smartcampus.comment;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quamevio.smartcampus.R;

public class ViewHolderBar {

    public RelativeLayout layout;
    public ImageView imgLeft;
    public TextView txtTitle;
    public TextView txtRight;
    public ImageView icMenu;

    /**
     * Looks up each view by id inside the given view; if an id is missing from the layout, that
     * field is null.
     */
    public ViewHolderBar(Activity context, View view){
        layout=(RelativeLayout)view.findViewById(R.id.layout);
        imgLeft=(ImageView) view.findViewById(R.id.img_back);
        txtTitle=(TextView) view.findViewById(R.id.txt_title);
        txtRight = (TextView) view.findViewById(R.id.txt_menu);
        icMenu = (ImageView) view.findViewById(R.id.ic_menu);
    }
}
