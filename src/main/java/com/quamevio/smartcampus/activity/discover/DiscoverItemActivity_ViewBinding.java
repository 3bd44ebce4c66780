/*
 * Binds DiscoverItemActivity's emoticon keyboard field to its view by id and clears the field on
 * unbind. The one-argument constructor searches from the window's decor view, so the content view
 * must already be set when it is called.
 */
package com.quamevio.smartcampus.activity.discover;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.widget.XhsEmoticonsKeyBoardDiscover;

public class DiscoverItemActivity_ViewBinding implements Unbinder {
  private DiscoverItemActivity target;

  public DiscoverItemActivity_ViewBinding(DiscoverItemActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DiscoverItemActivity_ViewBinding(DiscoverItemActivity target, View source) {
    this.target = target;

    target.emojiKeyBoardDiscoverReview = Utils.findRequiredViewAsType(source, R.id.emojiKeyBoardDiscoverReview, "field 'emojiKeyBoardDiscoverReview'", XhsEmoticonsKeyBoardDiscover.class);
  }

  @Override
  public void unbind() {
    DiscoverItemActivity target = this.target;
    // A null target means unbind has already run, so a second call throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emojiKeyBoardDiscoverReview = null;
  }
}
