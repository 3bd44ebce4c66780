/*
 * Binds the four views of a DialogAddChildUser.ViewHolder from a source view and clears them
 * again. The constructor sets each field by id through findRequiredViewAsType, which fails when a
 * view is missing or of another type. unbind nulls the fields and may be called only once.
 */
package com.quamevio.smartcampus.pop;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quamevio.smartcampus.R;

public class DialogAddChildUser$ViewHolder_ViewBinding implements Unbinder {
  private DialogAddChildUser.ViewHolder target;

  @UiThread
  public DialogAddChildUser$ViewHolder_ViewBinding(DialogAddChildUser.ViewHolder target,
      View source) {
    this.target = target;

    // The quoted field name is used in the error message if the lookup fails.
    target.inUser = Utils.findRequiredViewAsType(source, R.id.in_user, "field 'inUser'", EditText.class);
    target.inPsw = Utils.findRequiredViewAsType(source, R.id.in_userpsw, "field 'inPsw'", EditText.class);
    target.txtCancel = Utils.findRequiredViewAsType(source, R.id.txt_cancel, "field 'txtCancel'", TextView.class);
    target.txtSure = Utils.findRequiredViewAsType(source, R.id.txt_sure, "field 'txtSure'", TextView.class);
  }

  @Override
  public void unbind() {
    DialogAddChildUser.ViewHolder target = this.target;
    // A second unbind throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inUser = null;
    target.inPsw = null;
    target.txtCancel = null;
    target.txtSure = null;
  }
}
