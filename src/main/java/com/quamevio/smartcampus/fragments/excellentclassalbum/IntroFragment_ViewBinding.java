/*
 * Binds sixteen views of IntroFragment's album header and author panel into its fields by id, and
 * clears them all in unbind(). IntroFragment's network callback checks tvAuthorName for null, so
 * clearing these fields is how a late response finds out the view is gone.
 */
package com.quamevio.smartcampus.fragments.excellentclassalbum;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.widget.NiceImageView;

public class IntroFragment_ViewBinding implements Unbinder {
  private IntroFragment target;

  /**
   * Each lookup throws if the layout lacks the id or the view has a different type, so a layout
   * missing any of these views fails when the fragment binds rather than later.
   */
  public IntroFragment_ViewBinding(IntroFragment target, View source) {
    this.target = target;

    target.tvAlbumTitle = Utils.findRequiredViewAsType(source, R.id.tv_album_title, "field 'tvAlbumTitle'", TextView.class);
    target.tvLessonCount = Utils.findRequiredViewAsType(source, R.id.tv_lesson_count, "field 'tvLessonCount'", TextView.class);
    target.tvLearnedCount = Utils.findRequiredViewAsType(source, R.id.tv_learned_count, "field 'tvLearnedCount'", TextView.class);
    target.ccTitle = Utils.findRequiredViewAsType(source, R.id.cc_title, "field 'ccTitle'", ConstraintLayout.class);
    target.tvAlbumIntro = Utils.findRequiredViewAsType(source, R.id.tv_album_intro, "field 'tvAlbumIntro'", TextView.class);
    target.tvIntroDetail = Utils.findRequiredViewAsType(source, R.id.tv_intro_detail, "field 'tvIntroDetail'", TextView.class);
    target.ccAlbumIntro = Utils.findRequiredViewAsType(source, R.id.cc_album_intro, "field 'ccAlbumIntro'", ConstraintLayout.class);
    // The view is cast to NiceImageView, so the layout element with this id must be that widget.
    target.ivAlbumCover = Utils.findRequiredViewAsType(source, R.id.iv_album_cover, "field 'ivAlbumCover'", NiceImageView.class);
    target.tvAuthorName = Utils.findRequiredViewAsType(source, R.id.tv_author_name, "field 'tvAuthorName'", TextView.class);
    target.tvFanCount = Utils.findRequiredViewAsType(source, R.id.tv_fan_count, "field 'tvFanCount'", TextView.class);
    target.tvAllLessonCount = Utils.findRequiredViewAsType(source, R.id.tv_all_lesson_count, "field 'tvAllLessonCount'", TextView.class);
    target.tvPlayCount = Utils.findRequiredViewAsType(source, R.id.tv_play_count, "field 'tvPlayCount'", TextView.class);
    target.ivAttention = Utils.findRequiredViewAsType(source, R.id.iv_attention, "field 'ivAttention'", ImageView.class);
    target.llAttention = Utils.findRequiredViewAsType(source, R.id.ll_attention, "field 'llAttention'", LinearLayout.class);
    target.ccAlbumAuthor = Utils.findRequiredViewAsType(source, R.id.cc_album_author, "field 'ccAlbumAuthor'", ConstraintLayout.class);
    target.tvAttention = Utils.findRequiredViewAsType(source, R.id.tv_attention, "field 'tvAttention'", TextView.class);
  }

  @Override
  public void unbind() {
    IntroFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a second unbind() hits the check above and throws
    // instead of running twice.
    this.target = null;

    // Nulls the fields so the fragment no longer holds views of a destroyed layout. This binding
    // set no listeners, so there is nothing else to detach.
    target.tvAlbumTitle = null;
    target.tvLessonCount = null;
    target.tvLearnedCount = null;
    target.ccTitle = null;
    target.tvAlbumIntro = null;
    target.tvIntroDetail = null;
    target.ccAlbumIntro = null;
    target.ivAlbumCover = null;
    target.tvAuthorName = null;
    target.tvFanCount = null;
    target.tvAllLessonCount = null;
    target.tvPlayCount = null;
    target.ivAttention = null;
    target.llAttention = null;
    target.ccAlbumAuthor = null;
    target.tvAttention = null;
  }
}
