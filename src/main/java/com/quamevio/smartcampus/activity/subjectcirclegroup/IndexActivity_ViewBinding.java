/*
 * Assigns IndexActivity's tab layout, pager and floating button fields from the view tree and
 * sends clicks on the floating button and on ic_menu to the activity's onClick. ic_menu gets only
 * a listener, with no field. Both clickable views are kept here so unbind can detach their
 * listeners, and unbind can run only once.
 */
package com.quamevio.smartcampus.activity.subjectcirclegroup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.widget.EnhanceTabLayout;

public class IndexActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; checked so that clearing happens only once.
   */
  private IndexActivity target;

  private View floatingActionButtonView;

  private View icMenuView;

  @UiThread
  public IndexActivity_ViewBinding(IndexActivity target) {
    // Looks up views from the window's decor view, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IndexActivity_ViewBinding(final IndexActivity target, View source) {
    this.target = target;

    View view;
    target.enhanceTabLayout = Utils.findRequiredViewAsType(source, R.id.enhance_tab_layout, "field 'enhanceTabLayout'", EnhanceTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    // Found once and cast, so the field and the listener share one view instance.
    view = Utils.findRequiredView(source, R.id.floatingActionButton, "field 'floatingActionButton' and method 'onClick'");
    target.floatingActionButton = Utils.castView(view, R.id.floatingActionButton, "field 'floatingActionButton'", ImageView.class);
    floatingActionButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Only the listener is attached here; onClick tells this view apart from the floating button
    // by id.
    view = Utils.findRequiredView(source, R.id.ic_menu, "method 'onClick'");
    icMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexActivity target = this.target;
    // Throws when unbind is called a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.enhanceTabLayout = null;
    target.viewPager = null;
    target.floatingActionButton = null;

    // Removing both listeners drops their references to the activity.
    floatingActionButtonView.setOnClickListener(null);
    floatingActionButtonView = null;
    icMenuView.setOnClickListener(null);
    icMenuView = null;
  }
}
