/*
 * Connects ChattingSettingActivity's bound view fields and click handling to the views under a
 * root, by default the window's decor view. Each required lookup fails if its id is absent or the
 * view is of the wrong type. The three clickable views all forward to target.onViewClicked through
 * DebouncingOnClickListener. Their views are kept in fields so unbind can detach the listeners,
 * clear the activity's fields, and refuse a second call.
 */
package com.quamevio.smartcampus.activity.imchat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.widget.NiceImageView;
import com.quamevio.smartcampus.widget.SwitchButton;

public class ChattingSettingActivity_ViewBinding implements Unbinder {
  private ChattingSettingActivity target;

  /**
   * These three fields keep the clickable views only so unbind can remove their listeners later.
   */
  private View view2131296897;

  private View view2131296914;

  private View view2131296617;

  @UiThread
  public ChattingSettingActivity_ViewBinding(ChattingSettingActivity target) {
    // Uses the decor view as the root, so all bound ids must be present in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChattingSettingActivity_ViewBinding(final ChattingSettingActivity target, View source) {
    this.target = target;

    View view;
    target.icHead = Utils.findRequiredViewAsType(source, R.id.ic_head, "field 'icHead'", NiceImageView.class);
    target.txtUserName = Utils.findRequiredViewAsType(source, R.id.txt_user_name, "field 'txtUserName'", TextView.class);
    target.switchChattingTop = Utils.findRequiredViewAsType(source, R.id.switch_chatting_top, "field 'switchChattingTop'", SwitchButton.class);
    target.switchChattingNoDisturbing = Utils.findRequiredViewAsType(source, R.id.switch_chatting_no_disturbing, "field 'switchChattingNoDisturbing'", SwitchButton.class);
    // The clear row is both a field and a click source, so it is found untyped first, kept for its
    // listener, then cast for the field.
    view = Utils.findRequiredView(source, R.id.layout_chatting_clear, "field 'layoutChattingClear' and method 'onViewClicked'");
    target.layoutChattingClear = Utils.castView(view, R.id.layout_chatting_clear, "field 'layoutChattingClear'", LinearLayout.class);
    view2131296897 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The head layout and the add button only get click listeners and fill no field on the
    // activity.
    view = Utils.findRequiredView(source, R.id.layout_head, "method 'onViewClicked'");
    view2131296914 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.icAdd, "method 'onViewClicked'");
    view2131296617 = view;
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
    ChattingSettingActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icHead = null;
    target.txtUserName = null;
    target.switchChattingTop = null;
    target.switchChattingNoDisturbing = null;
    target.layoutChattingClear = null;

    view2131296897.setOnClickListener(null);
    view2131296897 = null;
    view2131296914.setOnClickListener(null);
    view2131296914 = null;
    view2131296617.setOnClickListener(null);
    view2131296617 = null;
  }
}
