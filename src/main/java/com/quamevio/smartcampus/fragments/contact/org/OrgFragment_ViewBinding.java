/*
 * Looks up the select-all checkbox, its divider line and the list by id when constructed, and
 * stores them in the fragment's fields. unbind nulls all three and may run only once.
 */
package com.quamevio.smartcampus.fragments.contact.org;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import butterknife.internal.Utils;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.base.BaseFragment_ViewBinding;

public class OrgFragment_ViewBinding extends BaseFragment_ViewBinding {
    private OrgFragment target;

    public OrgFragment_ViewBinding(OrgFragment target, View source) {
        super(target, source);
        this.target = target;
        target.checkBoxAll = Utils.findRequiredViewAsType(source, R.id.checkbox_all, "field 'checkBoxAll'", CheckBox.class);
        // The divider line is bound as a plain View because only its presence is needed, not a
        // subtype.
        target.lineCheck = Utils.findRequiredView(source, R.id.line_check, "field 'lineCheck'");
        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        OrgFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared before the fields, so a repeated unbind throws instead of clearing
        // the fragment twice.
        this.target = null;
        target.checkBoxAll = null;
        target.lineCheck = null;
        target.recyclerview = null;
        super.unbind();
    }
}
