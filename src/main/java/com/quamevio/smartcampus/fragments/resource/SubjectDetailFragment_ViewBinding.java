/*
 * Binds SubjectDetailFragment's fifteen view fields from its layout. Clicks on six of them go to
 * the fragment's single onViewClicked: the head image, the user name, the attention text, the
 * download text, the collect layout and the grade text. The constructor must run on the UI thread
 * once the layout exists. unbind clears every field, detaches the six listeners and may be called
 * only once.
 */
package com.quamevio.smartcampus.fragments.resource;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.base.BaseFragment_ViewBinding;
import com.quamevio.smartcampus.widget.RatingBar;
import com.quamevio.smartcampus.widget.RoundImageView;

public class SubjectDetailFragment_ViewBinding extends BaseFragment_ViewBinding {
  private SubjectDetailFragment target;

  /**
   * Holds the head image so that unbind can remove its click listener.
   */
  private View view2131296677;

  /**
   * Holds the download text so that unbind can remove its click listener.
   */
  private View view2131297804;

  /**
   * Holds the collect layout so that unbind can remove its click listener.
   */
  private View view2131296899;

  /**
   * Holds the user-name text so that unbind can remove its click listener.
   */
  private View view2131297908;

  /**
   * Holds the attention text so that unbind can remove its click listener.
   */
  private View view2131297777;

  /**
   * Holds the grade text so that unbind can remove its click listener.
   */
  private View view2131297815;

  @UiThread
  public SubjectDetailFragment_ViewBinding(final SubjectDetailFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Fields that only display data are bound with findRequiredViewAsType. It throws when the id
    // is missing or the view has a different type.
    target.txtLessonName = Utils.findRequiredViewAsType(source, R.id.txt_lesson_name, "field 'txtLessonName'", TextView.class);
    target.txtClass = Utils.findRequiredViewAsType(source, R.id.txt_class, "field 'txtClass'", TextView.class);
    target.txtLearnCount = Utils.findRequiredViewAsType(source, R.id.txt_learn_count, "field 'txtLearnCount'", TextView.class);
    // Clickable views are first looked up as plain views. They are then cast, stored for unbind
    // and given a listener.
    view = Utils.findRequiredView(source, R.id.ic_head, "field 'icHead' and method 'onViewClicked'");
    target.icHead = Utils.castView(view, R.id.ic_head, "field 'icHead'", RoundImageView.class);
    view2131296677 = view;
    // The debouncing listener ignores further clicks until the current one has been handled. It
    // stops a quick double tap from running onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Both the head image and the user name lead to the same onViewClicked. The method tells them
    // apart by view id.
    view = Utils.findRequiredView(source, R.id.txt_user_name, "field 'txtUserName' and method 'onViewClicked'");
    target.txtUserName = Utils.castView(view, R.id.txt_user_name, "field 'txtUserName'", TextView.class);
    view2131297908 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_attention, "field 'txtAttention' and method 'onViewClicked'");
    target.txtAttention = Utils.castView(view, R.id.txt_attention, "field 'txtAttention'", TextView.class);
    view2131297777 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.txtLessonIntro = Utils.findRequiredViewAsType(source, R.id.txt_lesson_intro, "field 'txtLessonIntro'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txt_download, "field 'txtDownload' and method 'onViewClicked'");
    target.txtDownload = Utils.castView(view, R.id.txt_download, "field 'txtDownload'", TextView.class);
    view2131297804 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // txtCollect is bound only as a field. Collect clicks are taken by layoutCollect, bound next.
    target.txtCollect = Utils.findRequiredViewAsType(source, R.id.txt_collect, "field 'txtCollect'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_collect, "field 'layoutCollect' and method 'onViewClicked'");
    target.layoutCollect = Utils.castView(view, R.id.layout_collect, "field 'layoutCollect'", FrameLayout.class);
    view2131296899 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ratingGrade = Utils.findRequiredViewAsType(source, R.id.rating_grade, "field 'ratingGrade'", RatingBar.class);
    target.txtClassGrade = Utils.findRequiredViewAsType(source, R.id.txt_class_grade, "field 'txtClassGrade'", TextView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.layoutNoContent = Utils.findRequiredViewAsType(source, R.id.layout_no_content, "field 'layoutNoContent'", LinearLayout.class);
    // The grade text is clickable, but ratingGrade and txtClassGrade above are bound for display
    // only.
    view = Utils.findRequiredView(source, R.id.txt_grade, "field 'txtGrade' and method 'onViewClicked'");
    target.txtGrade = Utils.castView(view, R.id.txt_grade, "field 'txtGrade'", TextView.class);
    view2131297815 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SubjectDetailFragment target = this.target;
    // A second call to unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtLessonName = null;
    target.txtClass = null;
    target.txtLearnCount = null;
    target.icHead = null;
    target.txtUserName = null;
    target.txtAttention = null;
    target.txtLessonIntro = null;
    target.txtDownload = null;
    target.txtCollect = null;
    target.layoutCollect = null;
    target.ratingGrade = null;
    target.txtClassGrade = null;
    target.recyclerview = null;
    target.layoutNoContent = null;
    target.txtGrade = null;

    // Each of the six stored views has its listener removed and its reference dropped. After that,
    // neither the views nor this binding point at the fragment.
    view2131296677.setOnClickListener(null);
    view2131296677 = null;
    view2131297908.setOnClickListener(null);
    view2131297908 = null;
    view2131297777.setOnClickListener(null);
    view2131297777 = null;
    view2131297804.setOnClickListener(null);
    view2131297804 = null;
    view2131296899.setOnClickListener(null);
    view2131296899 = null;
    view2131297815.setOnClickListener(null);
    view2131297815 = null;

    // The base binding is released last, after this class has cleared its own fields.
    super.unbind();
  }
}
