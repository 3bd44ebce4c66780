/*
 * Binds the fragment's recyclerView field to the view with that id when constructed, and clears it
 * on unbind. Each binding may be unbound only once.
 */
package com.quamevio.smartcampus.fragments.campusinspection;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.base.BaseFragment_ViewBinding;

public class PartitionFragment_ViewBinding extends BaseFragment_ViewBinding {
    private PartitionFragment target;

    public PartitionFragment_ViewBinding(PartitionFragment target, View source) {
        super(target, source);
        this.target = target;
        // findRequiredViewAsType throws if the view is missing or of another type.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        PartitionFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared first, so a second unbind reaches the exception above instead of
        // touching the fragment again.
        this.target = null;
        target.recyclerView = null;
        super.unbind();
    }
}
