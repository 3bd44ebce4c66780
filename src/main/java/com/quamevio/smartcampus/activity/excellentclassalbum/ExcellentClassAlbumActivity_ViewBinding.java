/*
 * Binds twenty views of ExcellentClassAlbumActivity's layout to its fields and sends taps on six
 * of them (the search row, the two sort rows, back, the search icon and the filter icon) to the
 * single onViewClicked method. That method must tell the six apart by view id. Every lookup is
 * required and throws when a view is absent or has the wrong type, so the layout must be inflated
 * first. unbind undoes all the fields and listeners in one pass and throws if called again.
 */
package com.quamevio.smartcampus.activity.excellentclassalbum;

import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.widget.Banner;
import com.quamevio.smartcampus.widget.LoadingLayout;
import com.quamevio.smartcampus.widget.SlidingTabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ExcellentClassAlbumActivity_ViewBinding implements Unbinder {
    private ExcellentClassAlbumActivity target;
    /**
     * Each of these six fields keeps one clicked view only so that unbind can remove its listener.
     * The names are used as they stand.
     */
    private View view2131297116;
    private View view2131297119;
    private View view2131297120;
    private View view2131296775;
    private View view2131296700;
    private View view2131296785;

    public ExcellentClassAlbumActivity_ViewBinding(ExcellentClassAlbumActivity target) {
        // Searches from the window's decor view, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public ExcellentClassAlbumActivity_ViewBinding(ExcellentClassAlbumActivity target, View source) {
        this.target = target;

        View view;
        // The view is fetched uncast first, so the same instance fills the LinearLayout field and
        // also receives the listener.
        view = Utils.findRequiredView(source, R.id.ll_search, "field 'llSearch' and method 'onViewClicked'");
        target.llSearch = Utils.castView(view, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
        view2131297116 = view;
        // The debouncing listener drops taps made while a previous tap is still being handled. All
        // six listeners call the same onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Banner is the app's own widget class. The cast throws IllegalStateException if the view
        // with this id is of another type.
        target.uiBanner = Utils.findRequiredViewAsType(source, R.id.ui_banner, "field 'uiBanner'", Banner.class);
        // Both sort rows go to the same handler, so telling date sorting from hot sorting depends
        // only on the row's id.
        view = Utils.findRequiredView(source, R.id.ll_sort_date, "field 'llSortDate' and method 'onViewClicked'");
        target.llSortDate = Utils.castView(view, R.id.ll_sort_date, "field 'llSortDate'", LinearLayout.class);
        view2131297119 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_sort_hot, "field 'llSortHot' and method 'onViewClicked'");
        target.llSortHot = Utils.castView(view, R.id.ll_sort_hot, "field 'llSortHot'", LinearLayout.class);
        view2131297120 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The sort bar has no listener of its own; only the two sort rows respond to taps.
        target.llSortBar = Utils.findRequiredViewAsType(source, R.id.ll_sort_bar, "field 'llSortBar'", LinearLayout.class);
        target.rvExcellentClass = Utils.findRequiredViewAsType(source, R.id.rv_excellent_class, "field 'rvExcellentClass'", RecyclerView.class);
        target.alBar = Utils.findRequiredViewAsType(source, R.id.al_bar, "field 'alBar'", AppBarLayout.class);
        target.livSelect = Utils.findRequiredViewAsType(source, R.id.liv_select, "field 'livSelect'", SlidingTabLayout.class);
        target.ctlTool = Utils.findRequiredViewAsType(source, R.id.ctl_tool, "field 'ctlTool'", CollapsingToolbarLayout.class);
        // Each sort row's label and icon are bound as separate fields, apart from the clickable
        // rows.
        target.tvSortDate = Utils.findRequiredViewAsType(source, R.id.tv_sort_date, "field 'tvSortDate'", TextView.class);
        target.ivSortDate = Utils.findRequiredViewAsType(source, R.id.iv_sort_date, "field 'ivSortDate'", ImageView.class);
        target.tvSortHot = Utils.findRequiredViewAsType(source, R.id.tv_sort_hot, "field 'tvSortHot'", TextView.class);
        target.ivSortHot = Utils.findRequiredViewAsType(source, R.id.iv_sort_hot, "field 'ivSortHot'", ImageView.class);
        // The loading and refresh layouts are only cast into fields and get no listeners here.
        target.layoutLoading = Utils.findRequiredViewAsType(source, R.id.layout_loading, "field 'layoutLoading'", LoadingLayout.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        // The back icon is both a field and a click source, as are the search and filter icons
        // below.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        view2131296775 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ic_search, "field 'icSearch' and method 'onViewClicked'");
        target.icSearch = Utils.castView(view, R.id.ic_search, "field 'icSearch'", ImageView.class);
        view2131296700 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_filter, "field 'ivFilter' and method 'onViewClicked'");
        target.ivFilter = Utils.castView(view, R.id.iv_filter, "field 'ivFilter'", ImageView.class);
        view2131296785 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // If any earlier lookup throws, the fields already assigned stay set on the activity and
        // no Unbinder is returned.
        target.ccExcellentClassBar = Utils.findRequiredViewAsType(source, R.id.cc_excellent_class_bar, "field 'ccExcellentClassBar'", ConstraintLayout.class);
    }

    @Override
    public void unbind() {
        ExcellentClassAlbumActivity target = this.target;
        // Clearing target first makes a repeated unbind throw before it touches any field.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fields are cleared in the same order in which they were bound.
        target.llSearch = null;
        target.uiBanner = null;
        target.llSortDate = null;
        target.llSortHot = null;
        target.llSortBar = null;
        target.rvExcellentClass = null;
        target.alBar = null;
        target.livSelect = null;
        target.ctlTool = null;
        target.tvSortDate = null;
        target.ivSortDate = null;
        target.tvSortHot = null;
        target.ivSortHot = null;
        target.layoutLoading = null;
        target.refreshLayout = null;
        target.ivBack = null;
        target.tvTitle = null;
        target.icSearch = null;
        target.ivFilter = null;
        target.ccExcellentClassBar = null;

        // Each of the six listeners is detached before its view reference is dropped, which
        // releases the activity held by the anonymous listeners.
        view2131297116.setOnClickListener(null);
        view2131297116 = null;
        view2131297119.setOnClickListener(null);
        view2131297119 = null;
        view2131297120.setOnClickListener(null);
        view2131297120 = null;
        view2131296775.setOnClickListener(null);
        view2131296775 = null;
        view2131296700.setOnClickListener(null);
        view2131296700 = null;
        view2131296785.setOnClickListener(null);
        view2131296785 = null;
    }
}
