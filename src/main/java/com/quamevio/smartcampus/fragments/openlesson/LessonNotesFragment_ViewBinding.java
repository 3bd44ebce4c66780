/*
 * Binds the notes list, location icon, note input and send button of the notes fragment by id, and
 * routes clicks on the icon and the send button to onViewClicked. Every lookup is required, so a
 * missing or wrongly typed view throws while binding. unbind clears those fields and listeners,
 * and it throws if called twice.
 */
package com.quamevio.smartcampus.fragments.openlesson;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.base.BaseFragment_ViewBinding;

public class LessonNotesFragment_ViewBinding extends BaseFragment_ViewBinding {
  private LessonNotesFragment target;

  /**
   * These clickable views are kept only so unbind can remove their listeners.
   */
  private View icLessonNotesLocationClickView;
  private View txtNotesSendClickView;

  public LessonNotesFragment_ViewBinding(final LessonNotesFragment target, View source) {
    super(target, source);

    this.target = target;

    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ic_lesson_notes_location, "field 'icLessonNotesLocation' and method 'onViewClicked'");
    target.icLessonNotesLocation = Utils.castView(view, R.id.ic_lesson_notes_location, "field 'icLessonNotesLocation'", ImageView.class);
    icLessonNotesLocationClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The input is bound from the ed_content_notes id, whose name differs from the field's.
    target.edContent = Utils.findRequiredViewAsType(source, R.id.ed_content_notes, "field 'edContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.txt_notes_send, "field 'txtNotesSend' and method 'onViewClicked'");
    target.txtNotesSend = Utils.castView(view, R.id.txt_notes_send, "field 'txtNotesSend'", TextView.class);
    txtNotesSendClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LessonNotesFragment target = this.target;
    // A second unbind throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.icLessonNotesLocation = null;
    target.edContent = null;
    target.txtNotesSend = null;

    // The listeners capture the fragment, so they are detached before the views are dropped.
    icLessonNotesLocationClickView.setOnClickListener(null);
    icLessonNotesLocationClickView = null;
    txtNotesSendClickView.setOnClickListener(null);
    txtNotesSendClickView = null;

    super.unbind();
  }
}
