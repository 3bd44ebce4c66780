/*
 * Connects ListTeachingFragment's recyclerview field to the required view with id recyclerview
 * through ButterKnife and sets it back to null in unbind. target is cleared on the first unbind,
 * so calling unbind again throws IllegalStateException instead of failing silently.
 */
package com.quamevio.smartcampus.fragments.subjectcirclegroup;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.base.BaseFragment_ViewBinding;

public class ListTeachingFragment_ViewBinding extends BaseFragment_ViewBinding {

    private ListTeachingFragment target;

    @UiThread
    public ListTeachingFragment_ViewBinding(ListTeachingFragment target, View source) {
        super(target, source);
        this.target = target;
        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ListTeachingFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerview = null;
        super.unbind();
    }
}
