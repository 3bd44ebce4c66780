/*
 * Connects ListDiscussFragment's recyclerview field to the view with id recyclerview through
 * ButterKnife's lookup, which fails if the view is missing, and sets the field back to null on
 * unbind. unbind may run only once, because the first call clears target and a second call throws
 * IllegalStateException.
 */
package com.quamevio.smartcampus.fragments.subjectcirclegroup;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.base.BaseFragment_ViewBinding;

public class ListDiscussFragment_ViewBinding extends BaseFragment_ViewBinding {

    private ListDiscussFragment target;

    @UiThread
    public ListDiscussFragment_ViewBinding(ListDiscussFragment target, View source) {
        super(target, source);
        this.target = target;
        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ListDiscussFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerview = null;
        super.unbind();
    }
}
