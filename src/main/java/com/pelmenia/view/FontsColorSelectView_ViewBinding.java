/*
 * Attaches a FontsColorSelectView to its child views: the constructor looks up each view by
 * resource id under a root view and stores it in the matching target field, and unbind() releases
 * those references. The color options are black, grey, red and blue, plus a value image and a
 * color layout. Any missing or mismatched view makes construction fail rather than leaving a field
 * unset.
 */
package com.pelmenia.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quamevio.smartcampus.R;

public class FontsColorSelectView_ViewBinding implements Unbinder {
  private FontsColorSelectView target;

  public FontsColorSelectView_ViewBinding(FontsColorSelectView target) {
    // With no separate root given, the target view itself is searched for its children.
    this(target, target);
  }

  public FontsColorSelectView_ViewBinding(FontsColorSelectView target, View source) {
    this.target = target;

    target.ivw_value = Utils.findRequiredViewAsType(source, R.id.ivw_value, "field 'ivw_value'", ImageView.class);
    target.layout_color = Utils.findRequiredViewAsType(source, R.id.layout_color, "field 'layout_color'", LinearLayout.class);
    target.ivw_black = Utils.findRequiredViewAsType(source, R.id.ivw_black, "field 'ivw_black'", ImageView.class);
    target.ivw_grey = Utils.findRequiredViewAsType(source, R.id.ivw_grey, "field 'ivw_grey'", ImageView.class);
    target.ivw_red = Utils.findRequiredViewAsType(source, R.id.ivw_red, "field 'ivw_red'", ImageView.class);
    target.ivw_blue = Utils.findRequiredViewAsType(source, R.id.ivw_blue, "field 'ivw_blue'", ImageView.class);
  }

  @Override
  public void unbind() {
    FontsColorSelectView target = this.target;
    // Clearing the target before nulling the fields makes a second unbind() throw rather than
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivw_value = null;
    target.layout_color = null;
    target.ivw_black = null;
    target.ivw_grey = null;
    target.ivw_red = null;
    target.ivw_blue = null;
  }
}
