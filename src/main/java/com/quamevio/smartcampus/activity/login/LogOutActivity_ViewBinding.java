/*
 * Fills LogOutActivity's mLook and mTvCall by looking up their ids in a view tree, and clears both
 * fields again on unbind. The one-argument constructor searches the activity's whole window decor
 * view.
 */
package com.quamevio.smartcampus.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quamevio.smartcampus.R;

public class LogOutActivity_ViewBinding implements Unbinder {
  private LogOutActivity target;

  @UiThread
  public LogOutActivity_ViewBinding(LogOutActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LogOutActivity_ViewBinding(LogOutActivity target, View source) {
    this.target = target;

    target.mLook = Utils.findRequiredViewAsType(source, R.id.is_look, "field 'mLook'", CheckBox.class);
    target.mTvCall = Utils.findRequiredViewAsType(source, R.id.tv_call_help, "field 'mTvCall'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LogOutActivity target = this.target;
    // Each binding can be unbound once; a second call finds target already null and throws instead
    // of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLook = null;
    target.mTvCall = null;
  }
}
