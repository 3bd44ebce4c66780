/*
 * ButterKnife binding for ReportUserDialog.ViewHolder. The constructor assigns the radio group,
 * the two TextView buttons and the RecyclerView from the given root view by id, and fails at once
 * if any view is missing or has another type. unbind sets the four fields back to null and throws
 * if called a second time on the same binding.
 */
package com.quamevio.smartcampus.pop;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quamevio.smartcampus.R;

public class ReportUserDialog$ViewHolder_ViewBinding implements Unbinder {
  private ReportUserDialog.ViewHolder target;

  @UiThread
  public ReportUserDialog$ViewHolder_ViewBinding(ReportUserDialog.ViewHolder target, View source) {
    this.target = target;

    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    target.txtCancel = Utils.findRequiredViewAsType(source, R.id.txt_cancel, "field 'txtCancel'", TextView.class);
    target.txtSure = Utils.findRequiredViewAsType(source, R.id.txt_sure, "field 'txtSure'", TextView.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv_report, "field 'mRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ReportUserDialog.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radioGroup = null;
    target.txtCancel = null;
    target.txtSure = null;
    target.mRv = null;
  }
}
