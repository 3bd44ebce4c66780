/*
 * Connects CampusInspectionHomePageActivity's two view fields to views in its layout and later
 * clears them. The one-argument constructor searches the activity's window decor view, while the
 * other searches any root it is given.
 */
package com.quamevio.smartcampus.activity.campusinspection;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.widget.EnhanceTabLayout;

public class CampusInspectionHomePageActivity_ViewBinding implements Unbinder {
  private CampusInspectionHomePageActivity target;

  @UiThread
  public CampusInspectionHomePageActivity_ViewBinding(CampusInspectionHomePageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CampusInspectionHomePageActivity_ViewBinding(CampusInspectionHomePageActivity target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so a layout mismatch
    // fails at bind time.
    target.enhanceTabLayout = Utils.findRequiredViewAsType(source, R.id.enhance_tabLayout, "field 'enhanceTabLayout'", EnhanceTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    CampusInspectionHomePageActivity target = this.target;
    // Unbinding works once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.enhanceTabLayout = null;
    target.viewPager = null;
  }
}
