/*
 * Finds three views in the source view by id (recycleview, txt_title and layout), casts each to
 * its declared type and stores it on DiscoverAttenFragment. A missing or mismatched view makes
 * Utils.findRequiredViewAsType fail, naming the quoted field. unbind nulls those three fields
 * before the base unbind.
 */
package com.quamevio.smartcampus.fragments.discover;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.base.BaseFragment_ViewBinding;

public class DiscoverAttenFragment_ViewBinding extends BaseFragment_ViewBinding {
  private DiscoverAttenFragment target;

  public DiscoverAttenFragment_ViewBinding(DiscoverAttenFragment target, View source) {
    super(target, source);

    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recyclerView'", RecyclerView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DiscoverAttenFragment target = this.target;
    // unbind may run only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.txtTitle = null;
    target.layout = null;

    super.unbind();
  }
}
