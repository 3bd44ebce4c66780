/*
 * Finds the four RecyclerViews of LessonSelectActivity by id in a view tree and stores them in the
 * activity's fields. unbind sets those fields back to null and can be called only once.
 */
package com.quamevio.smartcampus.activity.openlesson;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quamevio.smartcampus.R;

public class LessonSelectActivity_ViewBinding implements Unbinder {
  private LessonSelectActivity target;

  public LessonSelectActivity_ViewBinding(LessonSelectActivity target) {
    // Without an explicit root view, the search starts from the window's decor view, which holds
    // the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public LessonSelectActivity_ViewBinding(LessonSelectActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or is not a RecyclerView.
    target.recyclerviewPhase = Utils.findRequiredViewAsType(source, R.id.recyclerview_phase, "field 'recyclerviewPhase'", RecyclerView.class);
    target.recyclerviewGrade = Utils.findRequiredViewAsType(source, R.id.recyclerview_grade, "field 'recyclerviewGrade'", RecyclerView.class);
    target.recyclerviewSubject = Utils.findRequiredViewAsType(source, R.id.recyclerview_subject, "field 'recyclerviewSubject'", RecyclerView.class);
    target.recyclerviewVideo = Utils.findRequiredViewAsType(source, R.id.recyclerview_video, "field 'recyclerviewVideo'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    LessonSelectActivity target = this.target;
    // A second unbind call finds target already cleared and throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerviewPhase = null;
    target.recyclerviewGrade = null;
    target.recyclerviewSubject = null;
    target.recyclerviewVideo = null;
  }
}
