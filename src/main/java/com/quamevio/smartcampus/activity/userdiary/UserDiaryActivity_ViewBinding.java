/*
 * Assigns the six views of the diary detail layout to UserDiaryActivity's fields; no click
 * listeners are attached. unbind nulls those fields and can run only once per binding.
 */
package com.quamevio.smartcampus.activity.userdiary;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quamevio.smartcampus.R;

public class UserDiaryActivity_ViewBinding implements Unbinder {
  private UserDiaryActivity target;

  @UiThread
  public UserDiaryActivity_ViewBinding(UserDiaryActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserDiaryActivity_ViewBinding(UserDiaryActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the requested type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDateTime = Utils.findRequiredViewAsType(source, R.id.tv_date_time, "field 'tvDateTime'", TextView.class);
    target.tvTextSize = Utils.findRequiredViewAsType(source, R.id.tv_text_size, "field 'tvTextSize'", TextView.class);
    target.tvReadSize = Utils.findRequiredViewAsType(source, R.id.tv_read_size, "field 'tvReadSize'", TextView.class);
    target.clContent = Utils.findRequiredViewAsType(source, R.id.cl_content, "field 'clContent'", ConstraintLayout.class);
    // wv_diary_content is bound as a TextView, which is the type TxtHtmlShow receives in the
    // activity.
    target.wvDiaryContent = Utils.findRequiredViewAsType(source, R.id.wv_diary_content, "field 'wvDiaryContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserDiaryActivity target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so any later unbind call fails at the check above.
    this.target = null;

    target.tvTitle = null;
    target.tvDateTime = null;
    target.tvTextSize = null;
    target.tvReadSize = null;
    target.clContent = null;
    target.wvDiaryContent = null;
  }
}
