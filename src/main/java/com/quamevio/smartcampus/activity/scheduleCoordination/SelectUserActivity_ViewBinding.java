/*
 * Binds the views of a SelectUserActivity layout to the activity's fields and sends clicks on five
 * of them (back image, menu text and three check rows) to the activity's single onViewClicked
 * method. The constructor finds each view by id, casts it, stores it on the target and attaches a
 * debouncing click listener. unbind reverses this: it nulls the target's view fields and removes
 * every listener it attached. The two steps pair up, and unbind can run only once per binding.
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

public class SelectUserActivity_ViewBinding implements Unbinder {
  /**
   * Doubles as the bound flag: unbind sets it to null, so a second unbind call is detected and
   * rejected.
   */
  private SelectUserActivity target;

  /**
   * Views that got a click listener are kept here as well, so unbind can remove the listeners
   * after the target's own fields are nulled.
   */
  private View imgBackClick;
  private View txtMenuClick;
  private View llCheck0Click;
  private View llCheck1Click;
  private View llCheck2Click;

  /**
   * Uses the window's decor view as the search root so the whole activity hierarchy is searched;
   * the content view must already be set or the required lookups fail.
   */
  public SelectUserActivity_ViewBinding(SelectUserActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SelectUserActivity_ViewBinding(final SelectUserActivity target, View source) {
    this.target = target;

    View view;
    // Utils.findRequiredView throws if the id is missing from the layout, and the description
    // string goes into that exception's message.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    imgBackClick = view;
    // The debouncing listener drops a click that follows another one too quickly, and it passes
    // the clicked view so one handler can serve all five views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_menu, "field 'txtMenu' and method 'onViewClicked'");
    target.txtMenu = Utils.castView(view, R.id.txt_menu, "field 'txtMenu'", TextView.class);
    txtMenuClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler use findRequiredViewAsType, which does the lookup and the cast
    // in one call.
    target.icMenu = Utils.findRequiredViewAsType(source, R.id.ic_menu, "field 'icMenu'", ImageView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", RelativeLayout.class);
    target.icCheck0 = Utils.findRequiredViewAsType(source, R.id.ic_check_0, "field 'icCheck0'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_check_0, "field 'llCheck0' and method 'onViewClicked'");
    target.llCheck0 = Utils.castView(view, R.id.ll_check_0, "field 'llCheck0'", LinearLayout.class);
    llCheck0Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_check_1, "field 'llCheck1' and method 'onViewClicked'");
    target.llCheck1 = Utils.castView(view, R.id.ll_check_1, "field 'llCheck1'", LinearLayout.class);
    llCheck1Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_check_2, "field 'llCheck2' and method 'onViewClicked'");
    target.llCheck2 = Utils.castView(view, R.id.ll_check_2, "field 'llCheck2'", LinearLayout.class);
    llCheck2Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.icCheck1 = Utils.findRequiredViewAsType(source, R.id.ic_check_1, "field 'icCheck1'", ImageView.class);
    target.icCheck2 = Utils.findRequiredViewAsType(source, R.id.ic_check_2, "field 'icCheck2'", ImageView.class);
  }

  @Override
  public void unbind() {
    SelectUserActivity target = this.target;
    // A binding can be cleared only once; a second call throws instead of nulling fields that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.txtMenu = null;
    target.icMenu = null;
    target.txtTitle = null;
    target.layout = null;
    target.icCheck0 = null;
    target.llCheck0 = null;
    target.llCheck1 = null;
    target.llCheck2 = null;
    target.icCheck1 = null;
    target.icCheck2 = null;

    // Removing the listeners stops these views from keeping the anonymous listeners, and through
    // them the activity, reachable after unbinding.
    imgBackClick.setOnClickListener(null);
    imgBackClick = null;
    txtMenuClick.setOnClickListener(null);
    txtMenuClick = null;
    llCheck0Click.setOnClickListener(null);
    llCheck0Click = null;
    llCheck1Click.setOnClickListener(null);
    llCheck1Click = null;
    llCheck2Click.setOnClickListener(null);
    llCheck2Click = null;
  }
}
