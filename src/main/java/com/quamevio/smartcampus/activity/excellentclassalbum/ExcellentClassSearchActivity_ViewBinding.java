/*
 * Connects ExcellentClassSearchActivity's view fields to the views in its layout by id, and routes
 * clicks on the search label, close icon and cancel text to the activity's onViewClicked, which
 * tells them apart by view id. The binding keeps the three clickable views so unbind can detach
 * their listeners and then null every bound field.
 */
package com.quamevio.smartcampus.activity.excellentclassalbum;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quamevio.smartcampus.R;

public class ExcellentClassSearchActivity_ViewBinding implements Unbinder {
    private ExcellentClassSearchActivity target;
    private View txtSearchClickView;
    private View icCloseClickView;
    private View txtCancelClickView;

    /**
     * Binds against the window's decor view, so the activity's content view must already be set or
     * the lookups fail.
     */
    public ExcellentClassSearchActivity_ViewBinding(ExcellentClassSearchActivity excellentClassSearchActivity) {
        this(excellentClassSearchActivity, excellentClassSearchActivity.getWindow().getDecorView());
    }

    public ExcellentClassSearchActivity_ViewBinding(final ExcellentClassSearchActivity target, View source) {
        this.target = target;

        // findRequiredView throws IllegalStateException with the given description if the id is
        // absent, and castView throws if the view is not the named type, so layout and fields must
        // match.
        View view = Utils.findRequiredView(source, R.id.txt_search, "field 'txtSearch' and method 'onViewClicked'");
        target.txtSearch = Utils.castView(view, R.id.txt_search, "field 'txtSearch'", TextView.class);
        txtSearchClickView = view;
        // DebouncingOnClickListener drops a click that arrives before it has re-enabled itself
        // after the previous one, which guards against double taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // layoutSearch, editSearch and recyclerview are bound without click handlers.
        target.layoutSearch = Utils.findRequiredViewAsType(source, R.id.layout_search, "field 'layoutSearch'", LinearLayout.class);
        target.editSearch = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'editSearch'", EditText.class);
        View view2 = Utils.findRequiredView(source, R.id.ic_close, "field 'icClose' and method 'onViewClicked'");
        target.icClose = Utils.castView(view2, R.id.ic_close, "field 'icClose'", ImageView.class);
        icCloseClickView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View view3 = Utils.findRequiredView(source, R.id.txt_cancel, "field 'txtCancel' and method 'onViewClicked'");
        target.txtCancel = Utils.castView(view3, R.id.txt_cancel, "field 'txtCancel'", TextView.class);
        txtCancelClickView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ExcellentClassSearchActivity activity = target;
        // A second unbind call throws because the first one cleared target.
        if (null == activity) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;
        activity.txtSearch = null;
        activity.layoutSearch = null;
        activity.editSearch = null;
        activity.icClose = null;
        activity.txtCancel = null;
        activity.recyclerview = null;

        // Detaching the listeners drops their captured reference to the activity.
        txtSearchClickView.setOnClickListener(null);
        txtSearchClickView = null;
        icCloseClickView.setOnClickListener(null);
        icCloseClickView = null;
        txtCancelClickView.setOnClickListener(null);
        txtCancelClickView = null;

    }
}
