/*
 * Wires SelectGradeActivity's six view fields from a root view and sends clicks on the back arrow
 * and the confirm text to onViewClicked through debouncing listeners. Those two views are also
 * held here so that unbind() can detach their listeners after nulling every activity field.
 * Binding can be cleared only once: a repeat unbind() throws IllegalStateException.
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

public class SelectGradeActivity_ViewBinding implements Unbinder {
  private SelectGradeActivity target;

  /**
   * Back-arrow view, held so its listener can be removed in unbind().
   */
  private View view2131296740;

  /**
   * Confirm-text view, held so its listener can be removed in unbind().
   */
  private View view2131297849;

  @UiThread
  public SelectGradeActivity_ViewBinding(SelectGradeActivity target) {
    // The decor view is the search root, so the content layout has to be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectGradeActivity_ViewBinding(final SelectGradeActivity target, View source) {
    this.target = target;

    View view;
    // Fails at bind time if the layout lacks this id, instead of leaving the field null; the
    // message text identifies the field and handler.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    view2131296740 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_menu, "field 'txtMenu' and method 'onViewClicked'");
    target.txtMenu = Utils.castView(view, R.id.txt_menu, "field 'txtMenu'", TextView.class);
    view2131297849 = view;
    // Forwards to the same handler as the back arrow, which tells the two apart by view id.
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
    SelectGradeActivity target = this.target;
    // A null target means unbind already ran; failing here makes a double unbind visible.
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
