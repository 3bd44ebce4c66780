/*
 * Finds EditNewDiary's view fields by resource id with ButterKnife's Utils, and routes clicks from
 * three of them to target.onViewClicked through one shared DebouncingOnClickListener. The binding
 * keeps the target and the three clickable views, so unbind can null every bound field and detach
 * the listeners. unbind works once; a second call throws. Each required lookup throws when its id
 * is absent from the source view, so the layout must contain all thirteen ids.
 */
package com.quamevio.smartcampus.activity.mydiary;

import android.support.constraint.ConstraintLayout;
import android.support.design.widget.TextInputEditText;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quamevio.smartcampus.R;

/**
 * Binds EditNewDiary's views and sends clicks on back, save and the visibility row to
 * onViewClicked(View).
 */
public class EditNewDiary_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; the null check there rejects a second unbind.
   */
  private EditNewDiary target;

  /**
   * This field and the next two keep the clickable views so unbind can remove their listeners
   * after the target's fields are cleared.
   */
  private View ivBackClickView;

  private View tvSaveClickView;

  private View ccEditStatusClickView;

  public EditNewDiary_ViewBinding(EditNewDiary target) {
    // Uses the window's decor view as the search root, so it must run after the activity's content
    // view is set.
    this(target, target.getWindow().getDecorView());
  }

  public EditNewDiary_ViewBinding(final EditNewDiary target, View source) {
    this.target = target;

    View view;
    // Debouncing suppresses rapid repeated clicks before they reach onViewClicked, and the one
    // instance serves all three views.
    DebouncingOnClickListener click = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    };
    // The description string appears in the exception message when the id is missing from source.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    // castView checks the view's type and throws if it is not an ImageView.
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackClickView = view;
    view.setOnClickListener(click);
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onViewClicked'");
    target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
    tvSaveClickView = view;
    view.setOnClickListener(click);
    target.ccTitle = Utils.findRequiredViewAsType(source, R.id.cc_title, "field 'ccTitle'", ConstraintLayout.class);
    target.ccEditDiaryTitle = Utils.findRequiredViewAsType(source, R.id.cc_edit_diary_title, "field 'ccEditDiaryTitle'", ConstraintLayout.class);
    // viewLine1 and viewLine2 stay plain Views, so no type cast is done for them.
    target.viewLine1 = Utils.findRequiredView(source, R.id.view_line1, "field 'viewLine1'");
    target.tvDiaryType = Utils.findRequiredViewAsType(source, R.id.tv_diary_type, "field 'tvDiaryType'", TextView.class);
    target.tvDiaryStatus = Utils.findRequiredViewAsType(source, R.id.tv_diary_status, "field 'tvDiaryStatus'", TextView.class);
    target.ivEditStatus = Utils.findRequiredViewAsType(source, R.id.iv_edit_status, "field 'ivEditStatus'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.cc_edit_status, "field 'ccEditStatus' and method 'onViewClicked'");
    target.ccEditStatus = Utils.castView(view, R.id.cc_edit_status, "field 'ccEditStatus'", ConstraintLayout.class);
    ccEditStatusClickView = view;
    view.setOnClickListener(click);
    target.viewLine2 = Utils.findRequiredView(source, R.id.view_line2, "field 'viewLine2'");
    target.ccDiaryContent = Utils.findRequiredViewAsType(source, R.id.cc_diary_content, "field 'ccDiaryContent'", ConstraintLayout.class);
    target.etDiaryTitle = Utils.findRequiredViewAsType(source, R.id.et_diary_title, "field 'etDiaryTitle'", EditText.class);
    target.etDiaryContent = Utils.findRequiredViewAsType(source, R.id.et_diary_content, "field 'etDiaryContent'", TextInputEditText.class);
  }

  @Override
  public void unbind() {
    EditNewDiary target = this.target;
    // A second unbind throws IllegalStateException instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvSave = null;
    target.ccTitle = null;
    target.ccEditDiaryTitle = null;
    target.viewLine1 = null;
    target.tvDiaryType = null;
    target.tvDiaryStatus = null;
    target.ivEditStatus = null;
    target.ccEditStatus = null;
    target.viewLine2 = null;
    target.ccDiaryContent = null;
    target.etDiaryTitle = null;
    target.etDiaryContent = null;

    // The kept view references are what let the listeners be removed after the target's fields are
    // already null.
    ivBackClickView.setOnClickListener(null);
    ivBackClickView = null;
    tvSaveClickView.setOnClickListener(null);
    tvSaveClickView = null;
    ccEditStatusClickView.setOnClickListener(null);
    ccEditStatusClickView = null;
  }
}
