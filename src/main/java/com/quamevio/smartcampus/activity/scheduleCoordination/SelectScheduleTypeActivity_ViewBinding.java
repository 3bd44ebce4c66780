/*
 * Connects SelectScheduleTypeActivity's annotated fields to the views in its layout and sends
 * clicks on the back icon, the confirm text and the four rows to the activity's onViewClicked. The
 * constructor finds and casts each view under a root view. It also stores the six clickable ones
 * locally, because unbind needs them after the target's fields are cleared. unbind nulls the
 * target's thirteen view fields and removes every listener it set. A second unbind call throws.
 */
package com.quamevio.smartcampus.activity.scheduleCoordination;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quamevio.smartcampus.R;

public class SelectScheduleTypeActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind runs; unbind uses that null as its already-cleared
   * marker.
   */
  private SelectScheduleTypeActivity target;

  /**
   * Local copies of the six clicked views; they are the only way unbind can reach them once the
   * target fields are nulled.
   */
  private View imgBackView;
  private View txtMenuView;
  private View llCheck0View;
  private View llCheck1View;
  private View llCheck2View;
  private View llCheck3View;

  public SelectScheduleTypeActivity_ViewBinding(SelectScheduleTypeActivity target) {
    // The decor view is the search root here, so setContentView must have run before this
    // constructor, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public SelectScheduleTypeActivity_ViewBinding(final SelectScheduleTypeActivity target,
      View source) {
    this.target = target;

    View view;
    // The lookup throws if the layout lacks this id, and the description string puts the field and
    // method names into that error.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    // The debouncing listener ignores clicks on any debounced view until a re-enable it posts has
    // run, which stops a quick double tap from running onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_menu, "field 'txtMenu' and method 'onViewClicked'");
    target.txtMenu = Utils.castView(view, R.id.txt_menu, "field 'txtMenu'", TextView.class);
    txtMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These views take no clicks, so each one is found and cast in a single call and is not kept
    // for unbind.
    target.icMenu = Utils.findRequiredViewAsType(source, R.id.ic_menu, "field 'icMenu'", ImageView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", RelativeLayout.class);
    target.icCheck0 = Utils.findRequiredViewAsType(source, R.id.ic_check_0, "field 'icCheck0'", ImageView.class);
    target.icCheck1 = Utils.findRequiredViewAsType(source, R.id.ic_check_1, "field 'icCheck1'", ImageView.class);
    target.icCheck2 = Utils.findRequiredViewAsType(source, R.id.ic_check_2, "field 'icCheck2'", ImageView.class);
    target.icCheck3 = Utils.findRequiredViewAsType(source, R.id.ic_check_3, "field 'icCheck3'", ImageView.class);
    // All four rows forward to the one onViewClicked, which picks the schedule type by comparing
    // the clicked view's id.
    view = Utils.findRequiredView(source, R.id.ll_check_0, "field 'llCheck0' and method 'onViewClicked'");
    target.llCheck0 = Utils.castView(view, R.id.ll_check_0, "field 'llCheck0'", LinearLayout.class);
    llCheck0View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_check_1, "field 'llCheck1' and method 'onViewClicked'");
    target.llCheck1 = Utils.castView(view, R.id.ll_check_1, "field 'llCheck1'", LinearLayout.class);
    llCheck1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_check_2, "field 'llCheck2' and method 'onViewClicked'");
    target.llCheck2 = Utils.castView(view, R.id.ll_check_2, "field 'llCheck2'", LinearLayout.class);
    llCheck2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_check_3, "field 'llCheck3' and method 'onViewClicked'");
    target.llCheck3 = Utils.castView(view, R.id.ll_check_3, "field 'llCheck3'", LinearLayout.class);
    llCheck3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SelectScheduleTypeActivity target = this.target;
    // Reading target into a local and then nulling the field makes a repeated unbind fail at this
    // check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.txtMenu = null;
    target.icMenu = null;
    target.txtTitle = null;
    target.layout = null;
    target.icCheck0 = null;
    target.icCheck1 = null;
    target.icCheck2 = null;
    target.icCheck3 = null;
    target.llCheck0 = null;
    target.llCheck1 = null;
    target.llCheck2 = null;
    target.llCheck3 = null;

    // Each anonymous listener captures target, so clearing them drops the views' path back to the
    // activity.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    txtMenuView.setOnClickListener(null);
    txtMenuView = null;
    llCheck0View.setOnClickListener(null);
    llCheck0View = null;
    llCheck1View.setOnClickListener(null);
    llCheck1View = null;
    llCheck2View.setOnClickListener(null);
    llCheck2View = null;
    llCheck3View.setOnClickListener(null);
    llCheck3View = null;
  }
}
