package com.quamevio.smartcampus.fragments.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.base.BaseFragment_ViewBinding;
import com.quamevio.smartcampus.widget.SlideRecyclerView;

public class NewsFragment_ViewBinding extends BaseFragment_ViewBinding {
  private NewsFragment target;

  private View icAddViewRef;
  private View icBookAddrViewRef;
  private View layoutSearchViewRef;

  public NewsFragment_ViewBinding(final NewsFragment target, View source) {
    super(target, source);

    this.target = target;

    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ic_add, "field 'icAdd' and method 'onViewClicked'");
    target.icAdd = Utils.castView(view, R.id.ic_add, "field 'icAdd'", ImageView.class);
    icAddViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ic_book_addr, "field 'icBookAddr' and method 'onViewClicked'");
    target.icBookAddr = Utils.castView(view, R.id.ic_book_addr, "field 'icBookAddr'", ImageView.class);
    icBookAddrViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_search, "field 'layoutSearch' and method 'onViewClicked'");
    target.layoutSearch = Utils.castView(view, R.id.layout_search, "field 'layoutSearch'", LinearLayout.class);
    layoutSearchViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.slideRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_slide, "field 'slideRecyclerView'", SlideRecyclerView.class);
  }

  @Override
  public void unbind() {
    NewsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitle = null;
    target.icAdd = null;
    target.icBookAddr = null;
    target.layoutSearch = null;
    target.slideRecyclerView = null;

    icAddViewRef.setOnClickListener(null);
    icAddViewRef = null;
    icBookAddrViewRef.setOnClickListener(null);
    icBookAddrViewRef = null;
    layoutSearchViewRef.setOnClickListener(null);
    layoutSearchViewRef = null;

    super.unbind();
  }
}
