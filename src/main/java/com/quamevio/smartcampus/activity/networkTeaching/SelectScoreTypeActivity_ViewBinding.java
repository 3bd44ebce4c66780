/*
 * Connects SelectScoreTypeActivity to its layout: the constructor finds each required view under
 * the source view and assigns the ones the activity declares fields for. It attaches debounced
 * click listeners that forward to onViewClicked for the back button, the confirm text and the two
 * option rows. The rows get listeners but no fields, since the activity has no fields for them.
 * unbind nulls the activity's fields and detaches every listener, and it may be called only once.
 */
package com.quamevio.smartcampus.activity.networkTeaching;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quamevio.smartcampus.R;

public class SelectScoreTypeActivity_ViewBinding implements Unbinder {
  private SelectScoreTypeActivity target;

  private View imgBackClickView;

  private View txtMenuClickView;

  private View llCheck1ClickView;

  private View llCheck2ClickView;

  /**
   * The decor view covers the whole window, so the bar ids and the content ids resolve from one
   * root.
   */
  public SelectScoreTypeActivity_ViewBinding(SelectScoreTypeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SelectScoreTypeActivity_ViewBinding(final SelectScoreTypeActivity target, View source) {
    this.target = target;

    View view;
    // The description string appears in the exception thrown when the id is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    imgBackClickView = view;
    // Debouncing ignores a rapid second click, so confirm cannot call finish twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_menu, "field 'txtMenu' and method 'onViewClicked'");
    target.txtMenu = Utils.castView(view, R.id.txt_menu, "field 'txtMenu'", TextView.class);
    txtMenuClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.icMenu = Utils.findRequiredViewAsType(source, R.id.ic_menu, "field 'icMenu'", ImageView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", RelativeLayout.class);
    target.icCheck1 = Utils.findRequiredViewAsType(source, R.id.ic_check_1, "field 'icCheck1'", ImageView.class);
    target.icCheck2 = Utils.findRequiredViewAsType(source, R.id.ic_check_2, "field 'icCheck2'", ImageView.class);
    // The description names only the method because this row is never stored in an activity field;
    // the local reference exists just so unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.ll_check_1, "method 'onViewClicked'");
    llCheck1ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_check_2, "method 'onViewClicked'");
    llCheck2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  /**
   * Throws IllegalStateException on a second call, when target is already null.
   */
  @Override
  public void unbind() {
    SelectScoreTypeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.txtMenu = null;
    target.icMenu = null;
    target.txtTitle = null;
    target.layout = null;
    target.icCheck1 = null;
    target.icCheck2 = null;

    // Each listener captures the activity, so the listeners are cleared along with the fields.
    imgBackClickView.setOnClickListener(null);
    imgBackClickView = null;
    txtMenuClickView.setOnClickListener(null);
    txtMenuClickView = null;
    llCheck1ClickView.setOnClickListener(null);
    llCheck1ClickView = null;
    llCheck2ClickView.setOnClickListener(null);
    llCheck2ClickView = null;
  }
}
