/*
 * Connects NetworkTeachingActivity's view fields to views found under a root view, and sends
 * clicks on five of them (back, filter, start date, end time, score) to the activity's one
 * onViewClicked method. The constructor looks up each view by id and casts it to the field's type.
 * It keeps the five clickable views so that unbind can later remove their listeners and clear
 * every field. unbind must run once, after construction; a second call throws.
 */
package com.quamevio.smartcampus.networkTeaching;

import android.support.constraint.ConstraintLayout;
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

public class NetworkTeachingActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity whose fields are filled in. unbind sets it to null, which is how a repeated
   * unbind is detected.
   */
  private NetworkTeachingActivity target;

  /**
   * The five clickable views are kept here only so that unbind can remove their listeners. Each
   * listener captures target, so a view left with its listener would keep the activity reachable.
   */
  private View view2131296775;

  private View view2131296785;

  private View view2131297122;

  private View view2131297100;

  private View view2131297114;

  /**
   * Searches the window's decor view, so setContentView must already have run; otherwise the first
   * required lookup fails.
   */
  public NetworkTeachingActivity_ViewBinding(NetworkTeachingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NetworkTeachingActivity_ViewBinding(final NetworkTeachingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing under source. The description string names the
    // field and method, and appears in that error message.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131296775 = view;
    // All five listeners call the same onViewClicked, so the activity must tell the clicks apart
    // by the clicked view's id. The debouncing listener drops rapid repeated taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler are looked up and cast in one call, and no reference to them is
    // kept here.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.icSearch = Utils.findRequiredViewAsType(source, R.id.ic_search, "field 'icSearch'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_filter, "field 'ivFilter' and method 'onViewClicked'");
    target.ivFilter = Utils.castView(view, R.id.iv_filter, "field 'ivFilter'", ImageView.class);
    view2131296785 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ccExcellentClassBar = Utils.findRequiredViewAsType(source, R.id.cc_excellent_class_bar, "field 'ccExcellentClassBar'", ConstraintLayout.class);
    target.tvStartDate = Utils.findRequiredViewAsType(source, R.id.tv_start_date, "field 'tvStartDate'", TextView.class);
    target.ivStartDate = Utils.findRequiredViewAsType(source, R.id.iv_start_date, "field 'ivStartDate'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_start_date, "field 'llStartDate' and method 'onViewClicked'");
    target.llStartDate = Utils.castView(view, R.id.ll_start_date, "field 'llStartDate'", LinearLayout.class);
    view2131297122 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    target.ivEndTime = Utils.findRequiredViewAsType(source, R.id.iv_end_time, "field 'ivEndTime'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_end_time, "field 'llEndTime' and method 'onViewClicked'");
    target.llEndTime = Utils.castView(view, R.id.ll_end_time, "field 'llEndTime'", LinearLayout.class);
    view2131297100 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    target.ivScore = Utils.findRequiredViewAsType(source, R.id.iv_score, "field 'ivScore'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_score, "field 'llScore' and method 'onViewClicked'");
    target.llScore = Utils.castView(view, R.id.ll_score, "field 'llScore'", LinearLayout.class);
    view2131297114 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llSortBar = Utils.findRequiredViewAsType(source, R.id.ll_sort_bar, "field 'llSortBar'", LinearLayout.class);
    target.rvExcellentClass = Utils.findRequiredViewAsType(source, R.id.rv_excellent_class, "field 'rvExcellentClass'", RecyclerView.class);
    target.layoutLoading = Utils.findRequiredViewAsType(source, R.id.layout_loading, "field 'layoutLoading'", LoadingLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    NetworkTeachingActivity target = this.target;
    // Fails fast on a second call instead of silently touching a cleared activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are reset, so any later unbind call hits the guard above.
    this.target = null;

    // Nulling the fields stops the activity from holding views after unbinding; code that uses
    // them afterwards will see null.
    target.ivBack = null;
    target.tvTitle = null;
    target.icSearch = null;
    target.ivFilter = null;
    target.ccExcellentClassBar = null;
    target.tvStartDate = null;
    target.ivStartDate = null;
    target.llStartDate = null;
    target.tvEndTime = null;
    target.ivEndTime = null;
    target.llEndTime = null;
    target.tvScore = null;
    target.ivScore = null;
    target.llScore = null;
    target.llSortBar = null;
    target.rvExcellentClass = null;
    target.layoutLoading = null;
    target.refreshLayout = null;

    // Listeners are removed before the stored references are dropped, because these are the only
    // handles to the clickable views here.
    view2131296775.setOnClickListener(null);
    view2131296775 = null;
    view2131296785.setOnClickListener(null);
    view2131296785 = null;
    view2131297122.setOnClickListener(null);
    view2131297122 = null;
    view2131297100.setOnClickListener(null);
    view2131297100 = null;
    view2131297114.setOnClickListener(null);
    view2131297114 = null;
  }
}
