/*
 * Binds layoutSearch and layoutTab of OrgContactActivity and routes clicks on layout_search to
 * onViewClicked through a DebouncingOnClickListener, which drops repeat clicks that arrive before
 * the first is handled. The search view is kept so unbind can detach its listener while clearing
 * both fields. A second unbind throws IllegalStateException.
 */
package com.quamevio.smartcampus.activity.imchat;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quamevio.smartcampus.R;

public class OrgContactActivity_ViewBinding implements Unbinder {
  private OrgContactActivity target;

  /**
   * Held only so unbind can remove the click listener from the search view.
   */
  private View view2131296945;

  public OrgContactActivity_ViewBinding(OrgContactActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OrgContactActivity_ViewBinding(final OrgContactActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.layout_search, "field 'layoutSearch' and method 'onViewClicked'");
    target.layoutSearch = Utils.castView(view, R.id.layout_search, "field 'layoutSearch'", LinearLayout.class);
    view2131296945 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layoutTab = Utils.findRequiredViewAsType(source, R.id.layout_tab, "field 'layoutTab'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    OrgContactActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutSearch = null;
    target.layoutTab = null;

    view2131296945.setOnClickListener(null);
    view2131296945 = null;
  }
}
