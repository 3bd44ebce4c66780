/*
 * Binds SelectPartActivity's nine view fields from a root view and routes clicks on four of them
 * to onViewClicked: the back arrow, the confirm text and the two option rows. Each clickable view
 * is kept in its own field here so that unbind() can detach its listener. The menu icon, title,
 * layout and the two check icons are only assigned. unbind() nulls every field on the activity and
 * may run once; a second call throws IllegalStateException.
 */
package com.quamevio.smartcampus.activity.scheduleCoordination;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quamevio.smartcampus.R;

public class SelectPartActivity_ViewBinding implements Unbinder {
  private SelectPartActivity target;

  /**
   * Back-arrow view, held so unbind() can remove its listener.
   */
  private View view2131296740;

  /**
   * Confirm-text view, held so unbind() can remove its listener.
   */
  private View view2131297849;

  /**
   * First option row, held so unbind() can remove its listener.
   */
  private View view2131297089;

  /**
   * Second option row, held so unbind() can remove its listener.
   */
  private View view2131297090;

  @UiThread
  public SelectPartActivity_ViewBinding(SelectPartActivity target) {
    // Searches the decor view, so this needs the content layout already set, as onCreate does
    // before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectPartActivity_ViewBinding(final SelectPartActivity target, View source) {
    this.target = target;

    View view;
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
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.icMenu = Utils.findRequiredViewAsType(source, R.id.ic_menu, "field 'icMenu'", ImageView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", RelativeLayout.class);
    // The check icons get no listeners. Taps land on the surrounding rows, whose handler calls
    // setCheck, which then flips the icons' selected state.
    target.icCheck0 = Utils.findRequiredViewAsType(source, R.id.ic_check_0, "field 'icCheck0'", ImageView.class);
    // castView checks that the row is a LinearLayout, so a type mismatch in the layout fails here
    // during binding rather than at first use.
    view = Utils.findRequiredView(source, R.id.ll_check_0, "field 'llCheck0' and method 'onViewClicked'");
    target.llCheck0 = Utils.castView(view, R.id.ll_check_0, "field 'llCheck0'", LinearLayout.class);
    view2131297089 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.icCheck1 = Utils.findRequiredViewAsType(source, R.id.ic_check_1, "field 'icCheck1'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_check_1, "field 'llCheck1' and method 'onViewClicked'");
    target.llCheck1 = Utils.castView(view, R.id.ll_check_1, "field 'llCheck1'", LinearLayout.class);
    view2131297090 = view;
    // Goes to the same handler as the other three clickable views, which picks the action by view
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SelectPartActivity target = this.target;
    // A null target marks bindings as already cleared, so only the first unbind() does any work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.txtMenu = null;
    target.icMenu = null;
    target.txtTitle = null;
    target.layout = null;
    target.icCheck0 = null;
    target.llCheck0 = null;
    target.icCheck1 = null;
    target.llCheck1 = null;

    // Listeners are removed through the views held here, because the matching activity fields were
    // nulled just above.
    view2131296740.setOnClickListener(null);
    view2131296740 = null;
    view2131297849.setOnClickListener(null);
    view2131297849 = null;
    view2131297089.setOnClickListener(null);
    view2131297089 = null;
    view2131297090.setOnClickListener(null);
    view2131297090 = null;
  }
}
