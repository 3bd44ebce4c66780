/*
 * Binds the chapter RecyclerView of CatalogFragment's layout into its field, and unbind() clears
 * that field again; a second unbind() throws IllegalStateException.
 */
package com.quamevio.smartcampus.fragments.excellentclassalbum;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quamevio.smartcampus.R;

public class CatalogFragment_ViewBinding implements Unbinder {
  private CatalogFragment target;

  public CatalogFragment_ViewBinding(CatalogFragment target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id or if that view is not a RecyclerView.
    target.rvAlbumCapter = Utils.findRequiredViewAsType(source, R.id.rv_album_capter, "field 'rvAlbumCapter'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CatalogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvAlbumCapter = null;
  }
}
