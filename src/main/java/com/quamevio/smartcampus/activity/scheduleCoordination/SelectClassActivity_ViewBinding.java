/*
 * Wires SelectClassActivity's view fields and click handlers from a root view, and clears them
 * again later. The constructor finds each required view under source and assigns it to the
 * activity's field. For the back arrow and the confirm text it also keeps the view here and
 * installs a DebouncingOnClickListener that forwards to onViewClicked. unbind() reverses this: it
 * nulls the activity's fields and detaches both listeners, and a second call throws
 * IllegalStateException.
 */
package com.quamevio.smartcampus.activity.scheduleCoordination;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quamevio.smartcampus.R;

public class SelectClassActivity_ViewBinding implements Unbinder {
  private SelectClassActivity target;

  /**
   * Kept only so unbind() can remove the click listener from the back-arrow view.
   */
  private View view2131296740;

  /**
   * Kept only so unbind() can remove the click listener from the confirm text view.
   */
  private View view2131297849;

  @UiThread
  public SelectClassActivity_ViewBinding(SelectClassActivity target) {
    // Searches the window's decor view, so the activity must already have called setContentView,
    // as onCreate does before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectClassActivity_ViewBinding(final SelectClassActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails instead of returning null when the id is missing; the message text
    // names the field and method for that error.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    view2131296740 = view;
    // The debouncing listener suppresses rapid repeat clicks, so a quick double tap does not call
    // the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_menu, "field 'txtMenu' and method 'onViewClicked'");
    target.txtMenu = Utils.castView(view, R.id.txt_menu, "field 'txtMenu'", TextView.class);
    view2131297849 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.icMenu = Utils.findRequiredViewAsType(source, R.id.ic_menu, "field 'icMenu'", ImageView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", RelativeLayout.class);
    target.rvClass = Utils.findRequiredViewAsType(source, R.id.rvClass, "field 'rvClass'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SelectClassActivity target = this.target;
    // The target field doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.txtMenu = null;
    target.icMenu = null;
    target.txtTitle = null;
    target.layout = null;
    target.rvClass = null;

    view2131296740.setOnClickListener(null);
    view2131296740 = null;
    view2131297849.setOnClickListener(null);
    view2131297849 = null;
  }
}
