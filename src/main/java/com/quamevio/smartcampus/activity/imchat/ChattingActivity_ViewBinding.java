/*
 * Looks up ChattingActivity's message list and emoticon keyboard bar by id in a root view, assigns
 * them to the activity, and clears them again in unbind, which may run only once.
 */
package com.quamevio.smartcampus.activity.imchat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quamevio.smartcampus.R;

import sj.keyboard.XhsEmoticonsKeyBoard;

public class ChattingActivity_ViewBinding implements Unbinder {
  private ChattingActivity target;

  @UiThread
  public ChattingActivity_ViewBinding(ChattingActivity target) {
    // Without an explicit root, the lookups use the activity's window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChattingActivity_ViewBinding(ChattingActivity target, View source) {
    this.target = target;

    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.xhsEmoticonsKeyBoard = Utils.findRequiredViewAsType(source, R.id.ek_bar, "field 'xhsEmoticonsKeyBoard'", XhsEmoticonsKeyBoard.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChattingActivity target = this.target;
    // Calling unbind twice throws because the target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.xhsEmoticonsKeyBoard = null;
  }
}
