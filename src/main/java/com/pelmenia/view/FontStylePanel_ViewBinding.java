/*
 * Connects a FontStylePanel to its views. Two image views get fields and debounced listeners that
 * forward clicks to ic_file_onClick and ic_img_onClick. Three nested selector views are only
 * assigned to fields and get no listener. unbind clears all five fields, but only the two
 * clickable views are kept privately so their listeners can be removed.
 */
package com.pelmenia.view;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quamevio.smartcampus.R;

public class FontStylePanel_ViewBinding implements Unbinder {
  private FontStylePanel target;

  private View view2131296676;

  private View view2131296678;

  public FontStylePanel_ViewBinding(FontStylePanel target) {
    this(target, target);
  }

  public FontStylePanel_ViewBinding(final FontStylePanel target, View source) {
    this.target = target;

    View view;
    // The id is ic_file while the field is btn_file, and the message names both so a missing view
    // reports which binding failed.
    view = Utils.findRequiredView(source, R.id.ic_file, "field 'btn_file' and method 'ic_file_onClick'");
    target.btn_file = Utils.castView(view, R.id.ic_file, "field 'btn_file'", ImageView.class);
    view2131296676 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ic_file_onClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ic_img, "field 'btn_img' and method 'ic_img_onClick'");
    target.btn_img = Utils.castView(view, R.id.ic_img, "field 'btn_img'", ImageView.class);
    view2131296678 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ic_img_onClick();
      }
    });
    // findRequiredViewAsType both finds and casts, throwing if the view is absent or of another
    // type; no listener is set, so nothing is kept for unbind.
    target.cusView_fontStyle = Utils.findRequiredViewAsType(source, R.id.fontStyleSelectView, "field 'cusView_fontStyle'", FontStyleSelectView.class);
    target.cusView_fontSize = Utils.findRequiredViewAsType(source, R.id.fontSizeSelectView, "field 'cusView_fontSize'", FontSizeSelectView.class);
    target.cusView_fontColor = Utils.findRequiredViewAsType(source, R.id.fontColorSelectView, "field 'cusView_fontColor'", FontsColorSelectView.class);
  }

  @Override
  public void unbind() {
    FontStylePanel target = this.target;
    // Nulling target before clearing fields makes a repeated unbind throw instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_file = null;
    target.btn_img = null;
    target.cusView_fontStyle = null;
    target.cusView_fontSize = null;
    target.cusView_fontColor = null;

    // Only the two clickable views need their listeners detached; the selector fields were already
    // cleared above.
    view2131296676.setOnClickListener(null);
    view2131296676 = null;
    view2131296678.setOnClickListener(null);
    view2131296678 = null;
  }
}
