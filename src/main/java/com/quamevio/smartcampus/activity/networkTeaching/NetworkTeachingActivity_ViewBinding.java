/*
 * Looks up each view field of NetworkTeachingActivity under a root view and assigns it. It then
 * attaches one shared debouncing listener to the six clickable views, so every click reaches
 * target.onViewClicked with the clicked view. unbind reverses this: it clears the stored target,
 * nulls every bound field and detaches the listeners. It may be called only once per binding.
 */
package com.quamevio.smartcampus.activity.networkTeaching;

import android.support.constraint.ConstraintLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.widget.LoadingLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds NetworkTeachingActivity's views and sends clicks on the sort items, the filter, back and
 * the add button to onViewClicked(View).
 */
public class NetworkTeachingActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value marks the binding as already cleared.
   */
  private NetworkTeachingActivity target;

  /**
   * The views carrying the click listener, in the order of the @OnClick ids.
   */
  private View[] clickViews;

  public NetworkTeachingActivity_ViewBinding(NetworkTeachingActivity target) {
    // Uses the window's decor view as the root, so every bound id must exist somewhere in the
    // activity's view hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  public NetworkTeachingActivity_ViewBinding(final NetworkTeachingActivity target, View source) {
    this.target = target;

    // One listener instance serves all six views. Butter Knife's DebouncingOnClickListener drops
    // clicks that follow another too closely, and onViewClicked tells the views apart by the View
    // it is given.
    DebouncingOnClickListener click = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    };
    // Each findRequiredViewAsType call throws if the id is absent or the view has a different
    // type; the quoted description names the field in that error.
    target.fbAdd = Utils.findRequiredViewAsType(source, R.id.fb_add, "field 'fbAdd' and method 'onViewClicked'", FloatingActionButton.class);
    target.rvExcellentClass = Utils.findRequiredViewAsType(source, R.id.rv_excellent_class, "field 'rvExcellentClass'", RecyclerView.class);
    target.icSearch = Utils.findRequiredViewAsType(source, R.id.ic_search, "field 'icSearch'", ImageView.class);
    target.layoutLoading = Utils.findRequiredViewAsType(source, R.id.layout_loading, "field 'layoutLoading'", LoadingLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ccExcellentClassBar = Utils.findRequiredViewAsType(source, R.id.cc_excellent_class_bar, "field 'ccExcellentClassBar'", ConstraintLayout.class);
    target.llSortBar = Utils.findRequiredViewAsType(source, R.id.ll_sort_bar, "field 'llSortBar'", LinearLayout.class);
    target.llStartDate = Utils.findRequiredViewAsType(source, R.id.ll_start_date, "field 'llStartDate' and method 'onViewClicked'", LinearLayout.class);
    target.tvStartDate = Utils.findRequiredViewAsType(source, R.id.tv_start_date, "field 'tvStartDate'", TextView.class);
    target.ivStartDate = Utils.findRequiredViewAsType(source, R.id.iv_start_date, "field 'ivStartDate'", ImageView.class);
    target.llEndTime = Utils.findRequiredViewAsType(source, R.id.ll_end_time, "field 'llEndTime' and method 'onViewClicked'", LinearLayout.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    target.ivEndTime = Utils.findRequiredViewAsType(source, R.id.iv_end_time, "field 'ivEndTime'", ImageView.class);
    target.llScore = Utils.findRequiredViewAsType(source, R.id.ll_score, "field 'llScore' and method 'onViewClicked'", LinearLayout.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    target.ivScore = Utils.findRequiredViewAsType(source, R.id.iv_score, "field 'ivScore'", ImageView.class);
    target.ivFilter = Utils.findRequiredViewAsType(source, R.id.iv_filter, "field 'ivFilter' and method 'onViewClicked'", ImageView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'", ImageView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // The array may hold only views bound above, because each entry gets setOnClickListener;
    // unbind walks this same array to detach them.
    clickViews = new View[]{target.llStartDate, target.llEndTime, target.llScore, target.ivFilter, target.ivBack, target.fbAdd};
    for (View view : clickViews) {
      view.setOnClickListener(click);
    }
  }

  @Override
  public void unbind() {
    NetworkTeachingActivity target = this.target;
    // A second unbind finds target null and throws rather than running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call hit the check above.
    this.target = null;

    // Nulling each field drops the activity's references to the views of its layout.
    target.fbAdd = null;
    target.rvExcellentClass = null;
    target.icSearch = null;
    target.layoutLoading = null;
    target.tvTitle = null;
    target.ccExcellentClassBar = null;
    target.llSortBar = null;
    target.llStartDate = null;
    target.tvStartDate = null;
    target.ivStartDate = null;
    target.llEndTime = null;
    target.tvEndTime = null;
    target.ivEndTime = null;
    target.llScore = null;
    target.tvScore = null;
    target.ivScore = null;
    target.ivFilter = null;
    target.ivBack = null;
    target.refreshLayout = null;

    // clickViews still holds the views after the fields are nulled, so the listeners can be
    // removed here before the array itself is dropped.
    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    clickViews = null;
  }
}
