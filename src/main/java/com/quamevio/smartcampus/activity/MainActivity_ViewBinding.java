/*
 * Wires MainActivity's views: the constructor finds the pager, bottom bar and badge and stores
 * them in the activity's fields, then attaches click listeners on the four tab views that all call
 * onViewClicked. Each tab view is kept in its own field so unbind can detach its listener and drop
 * the references. The one-argument constructor uses the window's decor view as the root for
 * lookups.
 */
package com.quamevio.smartcampus.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quamevio.smartcampus.R;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    /**
     * Tab views with listeners attached, held only so unbind can remove those listeners.
     */
    private View view2131297150;
    private View view2131297152;
    private View view2131297149;
    private View view2131297151;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target) {
        // Uses the decor view, so the activity's content view must be set before this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;

        View view;
        // Required lookups: each id must exist in the layout and have the given type.
        target.mainViewpager = Utils.findRequiredViewAsType(source, R.id.main_viewpager, "field 'mainViewpager'", ViewPager.class);
        target.layoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'layoutBottom'", LinearLayout.class);
        target.txtCount = Utils.findRequiredViewAsType(source, R.id.txt_count, "field 'txtCount'", TextView.class);
        view = Utils.findRequiredView(source, R.id.menu_index, "method 'onViewClicked'");
        view2131297150 = view;
        // The debouncing listener drops repeated clicks arriving in quick succession before they
        // reach onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.menu_news, "method 'onViewClicked'");
        view2131297152 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.menu_discover, "method 'onViewClicked'");
        view2131297149 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.menu_my, "method 'onViewClicked'");
        view2131297151 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MainActivity target = this.target;
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mainViewpager = null;
        target.layoutBottom = null;
        target.txtCount = null;

        // Listeners are removed before the view references are dropped, so the views no longer
        // call into the activity.
        view2131297150.setOnClickListener(null);
        view2131297150 = null;
        view2131297152.setOnClickListener(null);
        view2131297152 = null;
        view2131297149.setOnClickListener(null);
        view2131297149 = null;
        view2131297151.setOnClickListener(null);
        view2131297151 = null;
    }
}
