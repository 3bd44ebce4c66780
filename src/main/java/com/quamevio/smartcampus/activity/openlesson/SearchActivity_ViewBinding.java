/*
 * Binds SearchActivity's views by ID from a root view, which is the window's decor view by
 * default, and assigns them to its fields. Clicks on the search text, close icon and cancel text
 * go to onViewClicked through debouncing listeners. unbind clears the fields and listeners, and a
 * second call throws.
 */
package com.quamevio.smartcampus.activity.openlesson;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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

public class SearchActivity_ViewBinding implements Unbinder {
    /**
     * Becomes null in unbind, which marks the bindings as cleared.
     */
    private SearchActivity target;

    /**
     * These views are kept only so unbind can detach their click listeners.
     */
    private View txtSearchView;
    private View icCloseView;
    private View txtCancelView;

    @UiThread
    public SearchActivity_ViewBinding(SearchActivity target) {
        // The decor view is used as the root, so the lookup covers the whole window layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SearchActivity_ViewBinding(final SearchActivity target, View source) {
        this.target = target;

        View view;
        // The description string names the field and handler, for the error ButterKnife raises
        // when the ID is missing or has the wrong type.
        view = Utils.findRequiredView(source, R.id.txt_search, "field 'txtSearch' and method 'onViewClicked'");
        target.txtSearch = Utils.castView(view, R.id.txt_search, "field 'txtSearch'", TextView.class);
        txtSearchView = view;
        // The debouncing listener ignores clicks that arrive too close together, so quick double
        // taps don't run onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.layoutSearch = Utils.findRequiredViewAsType(source, R.id.layout_search, "field 'layoutSearch'", LinearLayout.class);
        target.editSearch = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'editSearch'", EditText.class);
        view = Utils.findRequiredView(source, R.id.ic_close, "field 'icClose' and method 'onViewClicked'");
        target.icClose = Utils.castView(view, R.id.ic_close, "field 'icClose'", ImageView.class);
        icCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_cancel, "field 'txtCancel' and method 'onViewClicked'");
        target.txtCancel = Utils.castView(view, R.id.txt_cancel, "field 'txtCancel'", TextView.class);
        txtCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchActivity target = this.target;
        // Calling unbind twice throws, because the target was cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txtSearch = null;
        target.layoutSearch = null;
        target.editSearch = null;
        target.icClose = null;
        target.txtCancel = null;
        target.recyclerview = null;

        // Detaching the listeners drops the references to the activity that the anonymous
        // listeners hold.
        txtSearchView.setOnClickListener(null);
        txtSearchView = null;
        icCloseView.setOnClickListener(null);
        icCloseView = null;
        txtCancelView.setOnClickListener(null);
        txtCancelView = null;
    }
}
