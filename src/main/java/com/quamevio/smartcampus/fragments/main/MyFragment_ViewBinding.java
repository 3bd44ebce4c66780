package com.quamevio.smartcampus.fragments.main;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.base.BaseFragment_ViewBinding;
import com.quamevio.smartcampus.widget.NiceImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyFragment_ViewBinding extends BaseFragment_ViewBinding {
  private MyFragment target;

  private View icHeadViewRef;
  private View icUserChangeViewRef;
  private View txtUserNameViewRef;
  private View txtDynamicViewRef;
  private View txtJournalViewRef;
  private View txtAttentionViewRef;
  private View txtFansViewRef;
  private View dynamicLayoutViewRef;
  private View journalLayoutViewRef;
  private View followLayoutViewRef;
  private View fansLayoutViewRef;

  public MyFragment_ViewBinding(final MyFragment target, View source) {
    super(target, source);

    this.target = target;

    target.myRefreshLayout = Utils.findRequiredViewAsType(source, R.id.myRefreshLayout, "field 'myRefreshLayout'", SmartRefreshLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.user_avatar, "field 'icHead' and method 'onViewClicked'");
    target.icHead = Utils.castView(view, R.id.user_avatar, "field 'icHead'", NiceImageView.class);
    icHeadViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ic_user_change, "field 'icUserChange' and method 'onViewClicked'");
    target.icUserChange = Utils.castView(view, R.id.ic_user_change, "field 'icUserChange'", ImageView.class);
    icUserChangeViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_user_name, "field 'txtUserName' and method 'onViewClicked'");
    target.txtUserName = Utils.castView(view, R.id.txt_user_name, "field 'txtUserName'", TextView.class);
    txtUserNameViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.txtUserType = Utils.findRequiredViewAsType(source, R.id.txt_user_type, "field 'txtUserType'", TextView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.txt_dynamic, "field 'txtDynamic' and method 'onViewClicked'");
    target.txtDynamic = Utils.castView(view, R.id.txt_dynamic, "field 'txtDynamic'", TextView.class);
    txtDynamicViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_journal, "field 'txtJournal' and method 'onViewClicked'");
    target.txtJournal = Utils.castView(view, R.id.txt_journal, "field 'txtJournal'", TextView.class);
    txtJournalViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_attention, "field 'txtAttention' and method 'onViewClicked'");
    target.txtAttention = Utils.castView(view, R.id.txt_attention, "field 'txtAttention'", TextView.class);
    txtAttentionViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_fans, "field 'txtFans' and method 'onViewClicked'");
    target.txtFans = Utils.castView(view, R.id.txt_fans, "field 'txtFans'", TextView.class);
    txtFansViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.fansNum = Utils.findRequiredViewAsType(source, R.id.txt_fans_num, "field 'fansNum'", TextView.class);
    target.dynamicNum = Utils.findRequiredViewAsType(source, R.id.txt_dynamic_num, "field 'dynamicNum'", TextView.class);
    target.journalNum = Utils.findRequiredViewAsType(source, R.id.txt_journal_num, "field 'journalNum'", TextView.class);
    target.attentionNum = Utils.findRequiredViewAsType(source, R.id.txt_attention_num, "field 'attentionNum'", TextView.class);
    target.headBackgroundGlass = Utils.findRequiredViewAsType(source, R.id.head_background_glass, "field 'headBackgroundGlass'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.my_dynamic_ll, "field 'dynamicLayout' and method 'onViewClicked'");
    target.dynamicLayout = Utils.castView(view, R.id.my_dynamic_ll, "field 'dynamicLayout'", LinearLayout.class);
    dynamicLayoutViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_journal_ll, "field 'journalLayout', method 'onViewClicked', and method 'onViewClicked'");
    target.journalLayout = Utils.castView(view, R.id.my_journal_ll, "field 'journalLayout'", LinearLayout.class);
    journalLayoutViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.my_follow_ll, "field 'followLayout' and method 'onViewClicked'");
    target.followLayout = Utils.castView(view, R.id.my_follow_ll, "field 'followLayout'", LinearLayout.class);
    followLayoutViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_fans_ll, "field 'fansLayout' and method 'onViewClicked'");
    target.fansLayout = Utils.castView(view, R.id.my_fans_ll, "field 'fansLayout'", LinearLayout.class);
    fansLayoutViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.expandLayout = Utils.findRequiredViewAsType(source, R.id.expand_layout, "field 'expandLayout'", LinearLayout.class);
    target.expandView = Utils.findRequiredViewAsType(source, R.id.expand, "field 'expandView'", TextView.class);
  }

  @Override
  public void unbind() {
    MyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myRefreshLayout = null;
    target.icHead = null;
    target.icUserChange = null;
    target.txtUserName = null;
    target.txtUserType = null;
    target.recyclerview = null;
    target.txtDynamic = null;
    target.txtJournal = null;
    target.txtAttention = null;
    target.txtFans = null;
    target.fansNum = null;
    target.dynamicNum = null;
    target.journalNum = null;
    target.attentionNum = null;
    target.headBackgroundGlass = null;
    target.dynamicLayout = null;
    target.journalLayout = null;
    target.followLayout = null;
    target.fansLayout = null;
    target.expandLayout = null;
    target.expandView = null;

    icHeadViewRef.setOnClickListener(null);
    icHeadViewRef = null;
    icUserChangeViewRef.setOnClickListener(null);
    icUserChangeViewRef = null;
    txtUserNameViewRef.setOnClickListener(null);
    txtUserNameViewRef = null;
    txtDynamicViewRef.setOnClickListener(null);
    txtDynamicViewRef = null;
    txtJournalViewRef.setOnClickListener(null);
    txtJournalViewRef = null;
    txtAttentionViewRef.setOnClickListener(null);
    txtAttentionViewRef = null;
    txtFansViewRef.setOnClickListener(null);
    txtFansViewRef = null;
    dynamicLayoutViewRef.setOnClickListener(null);
    dynamicLayoutViewRef = null;
    journalLayoutViewRef.setOnClickListener(null);
    journalLayoutViewRef = null;
    followLayoutViewRef.setOnClickListener(null);
    followLayoutViewRef = null;
    fansLayoutViewRef.setOnClickListener(null);
    fansLayoutViewRef = null;

    super.unbind();
  }
}
