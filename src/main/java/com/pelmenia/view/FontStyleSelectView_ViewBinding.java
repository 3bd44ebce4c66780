/*
 * Connects a FontStyleSelectView's bold, italic, underline and streak buttons. For each button,
 * the constructor finds the view under source, casts it into the target's field, stores it
 * privately and attaches a debounced listener. Unlike the font-size buttons, these listeners hand
 * the clicked view to the target's handler. unbind must follow construction and may run only once.
 * It clears the four fields, then detaches and drops each stored view's listener.
 */
package com.pelmenia.view;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quamevio.smartcampus.R;

public class FontStyleSelectView_ViewBinding implements Unbinder {
  private FontStyleSelectView target;

  private View view2131296356;

  private View view2131296366;

  private View view2131296373;

  private View view2131296372;

  /**
   * The single-argument form binds against the target's own view hierarchy.
   */
  public FontStyleSelectView_ViewBinding(FontStyleSelectView target) {
    this(target, target);
  }

  public FontStyleSelectView_ViewBinding(final FontStyleSelectView target, View source) {
    this.target = target;

    View view;
    // A missing btn_bold view makes findRequiredView throw with this description, so layout and
    // field must stay in step.
    view = Utils.findRequiredView(source, R.id.btn_bold, "field 'btn_bold' and method 'btn_bold_click'");
    target.btn_bold = Utils.castView(view, R.id.btn_bold, "field 'btn_bold'", Button.class);
    view2131296356 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passing p0 lets the handler act on the exact button that was clicked, such as toggling
        // its state.
        target.btn_bold_click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_italic, "field 'btn_italic' and method 'btn_italic_click'");
    target.btn_italic = Utils.castView(view, R.id.btn_italic, "field 'btn_italic'", Button.class);
    view2131296366 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_italic_click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_underline, "field 'btn_underline' and method 'btn_underline_click'");
    target.btn_underline = Utils.castView(view, R.id.btn_underline, "field 'btn_underline'", Button.class);
    // view2131296373 holds the underline button and view2131296372 the streak button, so their
    // order differs from declaration order.
    view2131296373 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_underline_click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_streak, "field 'btn_streak' and method 'btn_streak_click'");
    target.btn_streak = Utils.castView(view, R.id.btn_streak, "field 'btn_streak'", Button.class);
    view2131296372 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_streak_click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FontStyleSelectView target = this.target;
    // After a first unbind target is null, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_bold = null;
    target.btn_italic = null;
    target.btn_underline = null;
    target.btn_streak = null;

    // Each stored view is detached and then nulled, so neither the listener nor this binding keeps
    // referring to it.
    view2131296356.setOnClickListener(null);
    view2131296356 = null;
    view2131296366.setOnClickListener(null);
    view2131296366 = null;
    view2131296373.setOnClickListener(null);
    view2131296373 = null;
    view2131296372.setOnClickListener(null);
    view2131296372 = null;
  }
}
