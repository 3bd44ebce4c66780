/*
 * Connects SubjectCircleGroupFragment's recyclerview field to the required view with id
 * recyclerview through ButterKnife and sets it to null again in unbind, which its response
 * callback checks for. unbind works only once, because a second call finds target cleared and
 * throws IllegalStateException.
 */
package com.quamevio.smartcampus.fragments.subjectcirclegroup;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.base.BaseFragment_ViewBinding;

public class SubjectCircleGroupFragment_ViewBinding extends BaseFragment_ViewBinding {

    private SubjectCircleGroupFragment target;

    @UiThread
    public SubjectCircleGroupFragment_ViewBinding(SubjectCircleGroupFragment target, View source) {
        super(target, source);
        this.target = target;
        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        SubjectCircleGroupFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerview = null;
        super.unbind();
    }
}
