/*
 * Connects the ViewHolder of DialogUserChange to its views. ButterKnife.bind(holder, view) finds
 * this class by name and calls its constructor. The constructor looks up each view by id under the
 * given root and stores it, cast to its type, in the matching holder field. unbind sets the same
 * fields back to null.
 */
package com.quamevio.smartcampus.pop;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quamevio.smartcampus.R;

public class DialogUserChange$ViewHolder_ViewBinding implements Unbinder {
  private DialogUserChange.ViewHolder target;

  public DialogUserChange$ViewHolder_ViewBinding(DialogUserChange.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not of the given class;
    // the quoted field name is used in that error message.
    target.icLeft = Utils.findRequiredViewAsType(source, R.id.ic_left, "field 'icLeft'", ImageView.class);
    target.txtLeft = Utils.findRequiredViewAsType(source, R.id.txt_left, "field 'txtLeft'", TextView.class);
    target.layoutLeft = Utils.findRequiredViewAsType(source, R.id.layout_left, "field 'layoutLeft'", LinearLayout.class);
    target.icRight = Utils.findRequiredViewAsType(source, R.id.ic_right, "field 'icRight'", ImageView.class);
    target.txtRight = Utils.findRequiredViewAsType(source, R.id.txt_right, "field 'txtRight'", TextView.class);
    target.layoutRight = Utils.findRequiredViewAsType(source, R.id.layout_right, "field 'layoutRight'", LinearLayout.class);
    target.txtCancel = Utils.findRequiredViewAsType(source, R.id.txt_cancel, "field 'txtCancel'", TextView.class);
    target.txtSure = Utils.findRequiredViewAsType(source, R.id.txt_sure, "field 'txtSure'", TextView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DialogUserChange.ViewHolder target = this.target;
    // A second unbind is rejected, because the first one dropped the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icLeft = null;
    target.txtLeft = null;
    target.layoutLeft = null;
    target.icRight = null;
    target.txtRight = null;
    target.layoutRight = null;
    target.txtCancel = null;
    target.txtSure = null;
    target.layout = null;
  }
}
