/*
 * Connects a FontSizeSelectView's small, normal and big font-size buttons to its fields and click
 * handlers. The constructor looks up each button under the source view, casts it into the target's
 * field, keeps the view in a private field and attaches a debounced listener that calls the
 * target's matching handler. unbind undoes all of this. It works once, after construction: it
 * clears the target's fields and detaches every listener.
 */
package com.pelmenia.view;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quamevio.smartcampus.R;

public class FontSizeSelectView_ViewBinding implements Unbinder {
  private FontSizeSelectView target;

  private View view2131296365;

  private View view2131296364;

  private View view2131296363;

  public FontSizeSelectView_ViewBinding(FontSizeSelectView target) {
    // Passes the target as its own source, so the buttons are looked up among the target view's
    // own descendants.
    this(target, target);
  }

  public FontSizeSelectView_ViewBinding(final FontSizeSelectView target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if no view with this id exists under source, and the description
    // string names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.btn_font_size_small, "field 'btn_font_size_small' and method 'btn_font_size_small_onClick'");
    target.btn_font_size_small = Utils.castView(view, R.id.btn_font_size_small, "field 'btn_font_size_small'", Button.class);
    view2131296365 = view;
    // The debouncing listener ignores further clicks until its re-enable task runs on the main
    // thread, so a fast double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_font_size_small_onClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_font_size_normal, "field 'btn_font_size_normal' and method 'btn_font_size_normal_onClick'");
    target.btn_font_size_normal = Utils.castView(view, R.id.btn_font_size_normal, "field 'btn_font_size_normal'", Button.class);
    view2131296364 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_font_size_normal_onClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_font_size_big, "field 'btn_font_size_big' and method 'btn_font_size_big_onClick'");
    target.btn_font_size_big = Utils.castView(view, R.id.btn_font_size_big, "field 'btn_font_size_big'", Button.class);
    view2131296363 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_font_size_big_onClick();
      }
    });
  }

  @Override
  public void unbind() {
    FontSizeSelectView target = this.target;
    // Clearing target first makes any second unbind fail here, before any null view is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_font_size_small = null;
    target.btn_font_size_normal = null;
    target.btn_font_size_big = null;

    // Each listener is removed before its view field is dropped, because these fields are the only
    // handles kept to the clicked views.
    view2131296365.setOnClickListener(null);
    view2131296365 = null;
    view2131296364.setOnClickListener(null);
    view2131296364 = null;
    view2131296363.setOnClickListener(null);
    view2131296363 = null;
  }
}
