/*
 * Binds LearnResourceActivity's seven click targets with ButterKnife. The constructor looks each
 * view up in the given root, stores it in a field and attaches a debouncing listener that forwards
 * to target.onViewClicked, which tells the views apart by id. The superclass binding runs first,
 * so the inherited OpenLessonActivity views are bound before these listeners are attached. unbind
 * removes the listeners and then lets the parent binding release its own views.
 */
package com.quamevio.smartcampus.activity.resource;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.activity.openlesson.OpenLessonActivity_ViewBinding;

public class LearnResourceActivity_ViewBinding extends OpenLessonActivity_ViewBinding {
    /**
     * Set to null in unbind; null marks the binding as already released.
     */
    private LearnResourceActivity target;

    /**
     * One field per bound view, kept only so unbind can remove its listener.
     */
    private View view2131230792;
    private View view2131230798;
    private View view2131230799;
    private View view2131230812;
    private View view2131231062;
    private View view2131231063;
    private View view2131231064;

    public LearnResourceActivity_ViewBinding(LearnResourceActivity target) {
        // Uses the window's decor view as the search root, so any view in the activity's layout
        // can be found.
        this(target, target.getWindow().getDecorView());
    }

    public LearnResourceActivity_ViewBinding(final LearnResourceActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // findRequiredView throws, naming the method in the message, if the id is missing from the
        // layout, so a layout lacking any of these seven ids cannot be bound.
        view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
        view2131230792 = view;
        // DebouncingOnClickListener suppresses rapid repeated clicks, so a double tap does not
        // start two requests or open two screens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ic_select, "method 'onViewClicked'");
        view2131230812 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ic_search, "method 'onViewClicked'");
        view2131230798 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // layout_search forwards to the same handler as ic_search; onViewClicked treats both as a
        // search tap.
        view = Utils.findRequiredView(source, R.id.layout_search, "method 'onViewClicked'");
        view2131231064 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_sort_date, "method 'onViewClicked'");
        view2131231062 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_sort_down, "method 'onViewClicked'");
        view2131231063 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_sort_collect, "method 'onViewClicked'");
        view2131230799 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });


    }

    @Override
    public void unbind() {
        // A second unbind throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Each listener is removed before its field is cleared, so the views stop calling into the
        // activity.
        view2131230792.setOnClickListener(null);
        view2131230792 = null;
        view2131230812.setOnClickListener(null);
        view2131230812 = null;
        view2131230798.setOnClickListener(null);
        view2131230798 = null;
        view2131231064.setOnClickListener(null);
        view2131231064 = null;
        view2131231062.setOnClickListener(null);
        view2131231062 = null;
        view2131231063.setOnClickListener(null);
        view2131231063 = null;
        view2131230799.setOnClickListener(null);
        view2131230799 = null;

        // The parent binding is released last, after this class's own views.
        super.unbind();
    }
}
