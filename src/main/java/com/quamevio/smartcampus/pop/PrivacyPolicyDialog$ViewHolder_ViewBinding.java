/*
 * ButterKnife binding for PrivacyPolicyDialog.ViewHolder. The constructor assigns the three
 * TextView fields from the given root view by id, and fails at once if a view is missing or has
 * another type. unbind clears them again and may run once per binding; a second call throws
 * because target is already null.
 */
package com.quamevio.smartcampus.pop;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quamevio.smartcampus.R;

public class PrivacyPolicyDialog$ViewHolder_ViewBinding implements Unbinder {
  private PrivacyPolicyDialog.ViewHolder target;

  @UiThread
  public PrivacyPolicyDialog$ViewHolder_ViewBinding(PrivacyPolicyDialog.ViewHolder target,
      View source) {
    this.target = target;

    target.txtContext = Utils.findRequiredViewAsType(source, R.id.txt_context, "field 'txtContext'", TextView.class);
    target.txtCancel = Utils.findRequiredViewAsType(source, R.id.txt_cancel, "field 'txtCancel'", TextView.class);
    target.txtSure = Utils.findRequiredViewAsType(source, R.id.txt_sure, "field 'txtSure'", TextView.class);
  }

  @Override
  public void unbind() {
    PrivacyPolicyDialog.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtContext = null;
    target.txtCancel = null;
    target.txtSure = null;
  }
}
