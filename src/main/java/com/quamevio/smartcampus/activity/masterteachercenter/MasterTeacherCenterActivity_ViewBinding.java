/*
 * Binds MasterTeacherCenterActivity's teacherListRv to the R.id.recyclerView view under the given
 * root, which defaults to the window's decor view, and clears that field again on unbind.
 */
package com.quamevio.smartcampus.activity.masterteachercenter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.quamevio.smartcampus.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MasterTeacherCenterActivity_ViewBinding implements Unbinder {

    private MasterTeacherCenterActivity target;

    public MasterTeacherCenterActivity_ViewBinding(MasterTeacherCenterActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MasterTeacherCenterActivity_ViewBinding(MasterTeacherCenterActivity target, View source) {
        this.target = target;

        // Utils.findRequiredViewAsType throws if the id is absent from source.
        target.teacherListRv = (RecyclerView) Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'teacherListRv'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        MasterTeacherCenterActivity target = this.target;
        // A second unbind throws, because target is nulled on the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.teacherListRv = null;
    }
}
