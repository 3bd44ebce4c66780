/*
 * Connects the OrgActivity view fields to the views in its layout, and sends clicks on the search
 * bar and school name to onViewClicked through debouncing listeners. The constructor does all the
 * lookups at once. unbind clears the fields and listeners and may run only once.
 */
package com.quamevio.smartcampus.activity.imchat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quamevio.smartcampus.R;

public class OrgActivity_ViewBinding implements Unbinder {
  private OrgActivity target;

  /**
   * Kept only so unbind can detach the search bar's click listener.
   */
  private View view7f090194;

  /**
   * Kept only so unbind can detach the school name's click listener.
   */
  private View view7f0903a7;

  @UiThread
  public OrgActivity_ViewBinding(OrgActivity target) {
    // Searches from the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrgActivity_ViewBinding(final OrgActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails immediately when the id is absent, so the layout must hold all four
    // ids.
    view = Utils.findRequiredView(source, R.id.layout_search, "field 'layoutSearch' and method 'onViewClicked'");
    target.layoutSearch = Utils.castView(view, R.id.layout_search, "field 'layoutSearch'", LinearLayout.class);
    view7f090194 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layoutTab = Utils.findRequiredViewAsType(source, R.id.layout_tab, "field 'layoutTab'", LinearLayout.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.txt_school, "field 'txtSchool' and method 'onViewClicked'");
    target.txtSchool = Utils.castView(view, R.id.txt_school, "field 'txtSchool'", TextView.class);
    view7f0903a7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrgActivity target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutSearch = null;
    target.layoutTab = null;
    target.recyclerview = null;
    target.txtSchool = null;

    // Removing the listeners keeps the views from holding the activity after unbinding.
    view7f090194.setOnClickListener(null);
    view7f090194 = null;
    view7f0903a7.setOnClickListener(null);
    view7f0903a7 = null;
  }
}
