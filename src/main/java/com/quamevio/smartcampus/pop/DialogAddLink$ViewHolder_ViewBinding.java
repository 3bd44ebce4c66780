/*
 * Binds the add-link dialog's holder to its layout. The constructor looks up two EditText and two
 * TextView children of the given root by id and stores them in the holder's fields. unbind clears
 * those fields and the stored holder so the views can be released, and it may run only once.
 */
package com.quamevio.smartcampus.pop;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quamevio.smartcampus.R;

public class DialogAddLink$ViewHolder_ViewBinding implements Unbinder {
  private DialogAddLink.ViewHolder target;

  public DialogAddLink$ViewHolder_ViewBinding(DialogAddLink.ViewHolder target, View source) {
    this.target = target;

    target.inLink = Utils.findRequiredViewAsType(source, R.id.in_link, "field 'inLink'", EditText.class);
    target.inLinkName = Utils.findRequiredViewAsType(source, R.id.in_link_name, "field 'inLinkName'", EditText.class);
    target.txtCancel = Utils.findRequiredViewAsType(source, R.id.txt_cancel, "field 'txtCancel'", TextView.class);
    target.txtSure = Utils.findRequiredViewAsType(source, R.id.txt_sure, "field 'txtSure'", TextView.class);
  }

  @Override
  public void unbind() {
    DialogAddLink.ViewHolder target = this.target;
    // A second unbind finds target already null and throws here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inLink = null;
    target.inLinkName = null;
    target.txtCancel = null;
    target.txtSure = null;
  }
}
