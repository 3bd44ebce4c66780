/*
 * Binds the chapter row views of AlbumCatalogAdapter.ViewHolder by resource ID in the ButterKnife
 * style and clears them again on unbind.
 */
package com.quamevio.smartcampus.adapter;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quamevio.smartcampus.R;

public class AlbumCatalogAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AlbumCatalogAdapter.ViewHolder target;

  /**
   * Looks up six views in source and assigns them to the holder's fields. Each required lookup
   * throws an exception naming the field when its ID is missing or the view has the wrong type.
   */
  public AlbumCatalogAdapter$ViewHolder_ViewBinding(AlbumCatalogAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvChapterCount = Utils.findRequiredViewAsType(source, R.id.tv_chapter_count, "field 'tvChapterCount'", TextView.class);
    target.tvChapterName = Utils.findRequiredViewAsType(source, R.id.tv_chapter_name, "field 'tvChapterName'", TextView.class);
    target.ivExpand = Utils.findRequiredViewAsType(source, R.id.iv_expand, "field 'ivExpand'", ImageView.class);
    target.clItem = Utils.findRequiredViewAsType(source, R.id.cl_item, "field 'clItem'", ConstraintLayout.class);
    target.vLine = Utils.findRequiredView(source, R.id.v_line, "field 'vLine'");
    target.rvResource = Utils.findRequiredViewAsType(source, R.id.rv_resource, "field 'rvResource'", RecyclerView.class);
  }

  /**
   * Nulls the six fields and the target reference, so a second call throws IllegalStateException.
   */
  @Override
  public void unbind() {
    AlbumCatalogAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvChapterCount = null;
    target.tvChapterName = null;
    target.ivExpand = null;
    target.clItem = null;
    target.vLine = null;
    target.rvResource = null;
  }
}
