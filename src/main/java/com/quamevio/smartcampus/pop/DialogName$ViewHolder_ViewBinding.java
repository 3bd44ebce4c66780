/*
 * Binds the number-input dialog's holder to its layout. The constructor looks up the title, input,
 * counter and two button views by id under the given root and stores them in the holder. unbind
 * nulls each of those fields and drops the holder reference.
 */
package com.quamevio.smartcampus.pop;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quamevio.smartcampus.R;

public class DialogName$ViewHolder_ViewBinding implements Unbinder {
  private DialogName.ViewHolder target;

  public DialogName$ViewHolder_ViewBinding(DialogName.ViewHolder target, View source) {
    this.target = target;

    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.popname_text, "field 'txtTitle'", TextView.class);
    target.inputName = Utils.findRequiredViewAsType(source, R.id.input_name, "field 'inputName'", EditText.class);
    target.txtCount = Utils.findRequiredViewAsType(source, R.id.txt_count, "field 'txtCount'", TextView.class);
    target.txtCancel = Utils.findRequiredViewAsType(source, R.id.txt_cancel, "field 'txtCancel'", TextView.class);
    target.txtSure = Utils.findRequiredViewAsType(source, R.id.txt_sure, "field 'txtSure'", TextView.class);
  }

  @Override
  public void unbind() {
    DialogName.ViewHolder target = this.target;
    // Unbinding twice fails with this exception, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitle = null;
    target.inputName = null;
    target.txtCount = null;
    target.txtCancel = null;
    target.txtSure = null;
  }
}
