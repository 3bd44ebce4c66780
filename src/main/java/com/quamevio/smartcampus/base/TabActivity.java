/*
 * Sets up a titled screen with a TabLayout over a ViewPager of fragments and a bottom bar with two
 * buttons for an edit mode. onCreate inflates layout_tab, binds the views, then asks the subclass
 * for the bar title, the tab titles and the fragments; myTitle needs at least as many entries as
 * myFragment, since page titles are looked up by page position. The right text in the bar toggles
 * edit mode: every ParentTabFragment page receives onClickEdit, but only the current page's return
 * value decides whether the activity toggles the bottom bar itself. Bottom button clicks and page
 * switches are passed on to the current page when it is a ParentTabFragment.
 */
package com.quamevio.smartcampus.base;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.quamevio.smartcampus.R;

/**
 * 类描述：Tab基类 fragment版。以下重载方法，需在fragment中重载
 */
public abstract class TabActivity extends BaseBarActivity {

    /**
     * These fields are package-private so that TabActivity_ViewBinding can assign them during
     * ButterKnife.bind.
     */
    TabLayout tablayout;
    ViewPager viewpager;
    LinearLayout layoutBottom;
    Button btnLeft;
    Button btnRight;

    public LinearLayout getLayoutBottom(){return layoutBottom;}
    /**
     * 初始化标题栏标题
     */
    public abstract String initBarTitle();

    /**
     * 初始化tab栏标题
     */
    public abstract String[] initTabString();

    /**
     * The adapter returns these same instances for each position, so the activity and the pager
     * share the fragment objects.
     */
    protected Fragment[] myFragment;

    private String[] myTitle;

    /**
     * 初始化Fragment
     */
    public abstract Fragment[] initTabFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //统一定义在此处
        setContentView(R.layout.layout_tab);
        // 绑定Activity
        ButterKnife.bind(this);

        //加载标题
        String title = initBarTitle();
        // An empty or null title leaves the bar's existing text unchanged.
        if (!TextUtils.isEmpty(title)) {
            viewHolderBar.txtTitle.setText(title);
        }
        myTitle = initTabString();
        myFragment = initTabFragment();

        viewHolderBar.txtRight.setText(R.string.edit);
        viewHolderBar.txtRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean ret =false;
                int current = viewpager.getCurrentItem();
                for(int i = 0; i < myFragment.length; i++) {
                    //由于点击底部按钮，只编辑当前页。但是点击编辑按钮，会遍历所有。所以需进行筛选
                    if(myFragment[i] instanceof ParentTabFragment) {
                        if(current == i){
                            // Every ParentTabFragment page is told about the edit click, but only
                            // the current page's answer is kept in ret.
                            ret = ((ParentTabFragment) myFragment[i]).onClickEdit(v, layoutBottom);
                        }else {
                            ((ParentTabFragment) myFragment[i]).onClickEdit(v, layoutBottom);
                        }
                    }
                }
                //当前tab的fragment已自行处理时，不再切换底部栏
                if(ret) return;
                // Toggles the bar: when the bar is visible it is hidden and the text returns to
                // edit, and when it is hidden it is shown and the text becomes cancel.
                boolean isEdit = (layoutBottom.getVisibility() == View.VISIBLE);
                layoutBottom.setVisibility(isEdit?View.GONE:View.VISIBLE);
                viewHolderBar.txtRight.setText(isEdit?R.string.edit:R.string.cancel);
            }
        });

        // Keeps every page alive, so each fragment stays in memory to receive onClickEdit.
        viewpager.setOffscreenPageLimit(myFragment.length);
        viewpager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return myFragment[position];
            }

            @Override
            public int getCount() {
                return myFragment.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return myTitle[position];
            }
        });
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // On a page switch while the bar is shown, the left button's text and selected
                // state are synced to the new page's all-checked state.
                if(myFragment[position] instanceof ParentTabFragment) {
                    boolean bAllCheck = ((ParentTabFragment) myFragment[position]).getAllCheck();
                    if (layoutBottom.getVisibility() == View.VISIBLE) {
                        btnLeft.setText(bAllCheck ? R.string.cancel_all_check : R.string.all_check);
                        btnLeft.setSelected(bAllCheck);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // The tabs take their labels from the adapter's getPageTitle.
        tablayout.setupWithViewPager(viewpager);
    }

    //下方按钮，父类只需处理不区分tab的情况，tab内部需求由各自fragment内部响应
    public void onViewClicked(View view) {
        // Called by the binding's button listeners; the current page handles the click and
        // receives the bar's right text so it can change it.
        switch (view.getId()) {
            case R.id.btn_left:
                Fragment ff = myFragment[viewpager.getCurrentItem()];
                if(ff instanceof ParentTabFragment) {
                    ((ParentTabFragment) ff).onClickBottomLeft(view,viewHolderBar.txtRight);
                }
                break;
            case R.id.btn_right:
                Fragment f = myFragment[viewpager.getCurrentItem()];
                if(f instanceof ParentTabFragment) {
                    ((ParentTabFragment) f).onClickBottomRight(view,viewHolderBar.txtRight);
                }
                break;

            default:
                break;
        }
    }
}
