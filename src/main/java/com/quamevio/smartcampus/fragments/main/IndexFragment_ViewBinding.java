/*
 * Wires the index fragment's views and click handlers. The constructor lets the base binding run
 * first, then looks up the title, add button, banner, notice switcher and menu grid, and routes
 * clicks on the title, add button and notice-more view to the single onViewClicked method. unbind
 * reverses this, clearing fields and listeners before calling the base unbind.
 */
package com.quamevio.smartcampus.fragments.main;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.base.BaseFragment_ViewBinding;
import com.quamevio.smartcampus.widget.Banner;
import com.quamevio.smartcampus.widget.TextSwitchView;

public class IndexFragment_ViewBinding extends BaseFragment_ViewBinding {
  private IndexFragment target;

  /**
   * These three fields keep the views that received click listeners, so unbind can detach those
   * listeners; each is set in the constructor.
   */
  private View view2131297900;

  private View view2131296738;

  private View view2131297858;

  public IndexFragment_ViewBinding(final IndexFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The title both fills a field and gets a click listener, so it is looked up once and then
    // cast.
    view = Utils.findRequiredView(source, R.id.txt_title, "field 'txtTitle' and method 'onViewClicked'");
    target.txtTitle = Utils.castView(view, R.id.txt_title, "field 'txtTitle'", TextView.class);
    view2131297900 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_add, "field 'imgAdd' and method 'onViewClicked'");
    target.imgAdd = Utils.castView(view, R.id.img_add, "field 'imgAdd'", ImageView.class);
    view2131296738 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.uiBanner = Utils.findRequiredViewAsType(source, R.id.ui_banner, "field 'uiBanner'", Banner.class);
    target.txtSwitchview = Utils.findRequiredViewAsType(source, R.id.txt_switchview, "field 'txtSwitchview'", TextSwitchView.class);
    target.uiMenu = Utils.findRequiredViewAsType(source, R.id.ui_menu, "field 'uiMenu'", RecyclerView.class);
    // The notice-more view is found only to attach a listener and fills no field.
    view = Utils.findRequiredView(source, R.id.txt_notice_more, "method 'onViewClicked'");
    view2131297858 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    IndexFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitle = null;
    target.imgAdd = null;
    target.uiBanner = null;
    target.txtSwitchview = null;
    target.uiMenu = null;

    view2131297900.setOnClickListener(null);
    view2131297900 = null;
    view2131296738.setOnClickListener(null);
    view2131296738 = null;
    view2131297858.setOnClickListener(null);
    view2131297858 = null;

    // The base unbind runs last, after this class has cleared its own fields and listeners.
    super.unbind();
  }
}
