/*
 * Binds TestDownloadActivity's head image, name text and download button by id, sends button
 * clicks to the activity's no-argument onViewClicked, and reverses both in unbind.
 */
package com.quamevio.smartcampus.activity.excellentclassalbum;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quamevio.smartcampus.R;

public class TestDownloadActivity_ViewBinding implements Unbinder {
    private TestDownloadActivity target;
    private View btnDownClickView;

    public TestDownloadActivity_ViewBinding(TestDownloadActivity testDownloadActivity) {
        this(testDownloadActivity, testDownloadActivity.getWindow().getDecorView());
    }

    /**
     * findRequiredViewAsType throws if an id is missing or has the wrong view type, so the
     * activity layout must contain all three views.
     */
    public TestDownloadActivity_ViewBinding(final TestDownloadActivity target, View source) {
        this.target = target;

        target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.btn_down, "field 'btnDown' and method 'onViewClicked'");
        target.btnDown = Utils.castView(view, R.id.btn_down, "field 'btnDown'", Button.class);
        btnDownClickView = view;
        // The debounced listener ignores the clicked view and calls onViewClicked directly,
        // because that method takes no argument.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        TestDownloadActivity activity = target;
        // Throws on a second unbind; otherwise it nulls the fields and detaches the button
        // listener so it no longer references the activity.
        if (null == activity) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;

        activity.ivHead = null;
        activity.tvName = null;
        activity.btnDown = null;

        btnDownClickView.setOnClickListener(null);
        btnDownClickView = null;
    }
}
