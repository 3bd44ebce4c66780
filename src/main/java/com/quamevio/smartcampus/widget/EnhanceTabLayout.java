/*
 * A tab strip that wraps a support-library TabLayout and gives every tab a custom view inflated
 * from tab_item_layout, holding a text, an icon on the left or right, and an indicator bar under
 * it. Styled attributes are read once at construction into fields that later drive each new tab
 * view's width, colours, text size and indicator shape. Tabs are added one by one or in bulk,
 * where the bulk setters wait until the TabLayout has a measured width. Selecting a tab repaints
 * every tab's colours and indicator and then notifies an optional OnClickItemTab callback.
 */
package com.quamevio.smartcampus.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quamevio.smartcampus.R;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class EnhanceTabLayout extends FrameLayout {

    /**
     * 1 gives TabLayout.MODE_FIXED; any other value, including the default 2, gives
     * MODE_SCROLLABLE.
     */
    private int mTabMode;
    private List<String> mTabList;
    private TabLayout mTabLayout;
    /**
     * Custom tab views in the order they were added, so index i matches the TabLayout's tab i as
     * long as tabs are only added through addTab.
     */
    private List<View> mCustomViewList;
    private int mSelectIndicatorColor;
    private int mSelectTextColor;
    private int mUnSelectTextColor;
    private int mtabBackgroundColor;
    /**
     * Indicator height in pixels; it is also used as the indicator drawable's corner radius, which
     * rounds the bar's ends.
     */
    private int mIndicatorHeight;
    /**
     * Read as a mode flag rather than a size: 1 makes the indicator span the tab content's
     * measured width, any other value gives itemWidth minus 20 dp.
     */
    private int mIndicatorWidth;
    private int mTabTextSize;
    GradientDrawable selectIndicatorDrawable;

    /**
     * Pixel width given to each tab view created from now on; 0 leaves the width set in
     * tab_item_layout.
     */
    private int itemWidth = DensityUtil.dp2px(72);
    /**
     * Starts as the screen width and is replaced by the TabLayout's measured width whenever
     * setTabName or setStringArr runs.
     */
    private int widthPixels;
    private int tabCount;
    /**
     * Drawable resource id applied to each tab view's background; 0 means none.
     */
    private int mTabTextBackground;
    private boolean isTabIcRight;

    public EnhanceTabLayout(Context context) {
        super(context);
        init(context, null);
    }

    public EnhanceTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public EnhanceTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public EnhanceTabLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    // Indices into the EnhanceTabLayout styleable
    private void readAttr(Context context, @Nullable AttributeSet attrs) {
        // Both attrs and the styleable may yield defaults; every getter falls back to its second
        // argument when the attribute is not set.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.EnhanceTabLayout);
        isTabIcRight = array.getBoolean(R.styleable.EnhanceTabLayout_tab_ic_right, false);
        mSelectIndicatorColor = array.getColor(R.styleable.EnhanceTabLayout_tab_indicator_color, context.getResources().getColor(R.color.colorAccent));
        mTabTextBackground = array.getResourceId(R.styleable.EnhanceTabLayout_tab_text_background, 0);
        mUnSelectTextColor = array.getColor(R.styleable.EnhanceTabLayout_tab_unselect_text_color, Color.parseColor("#666666"));
        mSelectTextColor = array.getColor(R.styleable.EnhanceTabLayout_tab_select_text_color, context.getResources().getColor(R.color.colorAccent));
        mtabBackgroundColor = array.getColor(R.styleable.EnhanceTabLayout_tab_bg_color, context.getResources().getColor(android.R.color.transparent));
        mIndicatorHeight = array.getDimensionPixelSize(R.styleable.EnhanceTabLayout_tab_indicator_height, 1);
        itemWidth = array.getDimensionPixelSize(R.styleable.EnhanceTabLayout_tab_item_width, itemWidth);
        mIndicatorWidth = array.getInt(R.styleable.EnhanceTabLayout_tab_indicator_width, 0);
        // The attribute is converted from pixels to sp, because getTabView passes it to
        // TextView.setTextSize, which reads it as sp. The default is 14 sp.
        mTabTextSize = array.hasValue(R.styleable.EnhanceTabLayout_tab_text_size)
                ? Math.round(array.getDimension(R.styleable.EnhanceTabLayout_tab_text_size, 0) / context.getResources().getDisplayMetrics().scaledDensity)
                : 14;
        mTabMode = array.getInt(R.styleable.EnhanceTabLayout_tab_mode, 2);
        array.recycle();
    }

    /**
     * Attributes must be read before the drawable and the TabLayout are set up, because both use
     * the values readAttr stores.
     */
    private void init(Context context, @Nullable AttributeSet attrs) {
        readAttr(context, attrs);
        selectIndicatorDrawable = new GradientDrawable();
        selectIndicatorDrawable.setColor(mSelectIndicatorColor);
        selectIndicatorDrawable.setCornerRadius(mIndicatorHeight);
        widthPixels = DensityUtil.widthPixels();
        mTabList = new ArrayList<>();
        mCustomViewList = new ArrayList<>();

        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflating with attachToRoot true adds the layout as a child of this FrameLayout.
        View inflate = inflater.inflate(R.layout.enhance_tab_layout, this, true);
        inflate.setBackgroundColor(mtabBackgroundColor);

        mTabLayout = inflate.findViewById(R.id.enhance_tab_view);
        mTabLayout.setTabRippleColorResource(R.color.txt_tablayout);
        mTabLayout.setTabMode(mTabMode == 1 ? TabLayout.MODE_FIXED : TabLayout.MODE_SCROLLABLE);
        // Each selection repaints all tabs rather than just the old and new one, so
        // onTabUnselected can stay empty.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                for (int i = 0; i < mTabLayout.getTabCount(); i++) {
                    View view = mTabLayout.getTabAt(i).getCustomView();
                    // A tab without a custom view ends the whole pass, so later tabs are not
                    // repainted and the callback below is not called.
                    if (view == null)
                        return;
                    TextView textView = view.findViewById(R.id.tab_item_text);
                    ImageView ic = view.findViewById(isTabIcRight ? R.id.tabr_item_ic : R.id.tab_item_ic);
                    View indicator = view.findViewById(R.id.tab_item_indicator);
                    if (i == tab.getPosition()) {
                        textView.setTextColor(mSelectTextColor);
                        ic.setSelected(true);
                        view.setSelected(true);
                        indicator.setBackground(selectIndicatorDrawable);
                        indicator.setVisibility(View.VISIBLE);
                    } else {
                        ic.setSelected(false);
                        view.setSelected(false);
                        textView.setTextColor(mUnSelectTextColor);
                        indicator.setVisibility(View.INVISIBLE);
                    }
                }
                // Fires after the repaint, with the same position TabLayout reports.
                if (onClickItemTab != null)
                    onClickItemTab.onClickItemTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * Returns the list the class itself appends to, so changes by a caller affect getTabTextView
     * and the pager listener.
     */
    public List<View> getCustomViewList() {
        return mCustomViewList;
    }

    //获取textview
    public TextView getTabTextView(int position) {
        return mCustomViewList.get(position).findViewById(R.id.tab_item_text);
    }

    public void addOnTabSelectedListener(TabLayout.OnTabSelectedListener listener) {
        mTabLayout.addOnTabSelectedListener(listener);
    }


    /**
     * Assumes the tab at position has a custom view containing tab_item_text, as every tab from
     * addTab does.
     */
    public void setTabText(int position, String name) {
        TextView textView = mTabLayout.getTabAt(position).getCustomView().findViewById(R.id.tab_item_text);
        textView.setText(name);
    }

    private OnClickItemTab onClickItemTab;

    //关联viewpager
    public void setupWithViewPager(ViewPager viewPager) {
        TabLayout.OnTabSelectedListener listener = new ViewPagerOnTabSelectedListener(viewPager, this);
        mTabLayout.addOnTabSelectedListener(listener);
    }


    public TabLayout getTabLayout() {
        return mTabLayout;
    }

    /**
     * Clears the views and the tabs together so indices in mCustomViewList keep matching the
     * TabLayout.
     */
    public void removeAllTab() {
        mCustomViewList.clear();
        mTabLayout.removeAllTabs();
    }

    public void addTab(String tab) {
        addTab(tab, 0);
    }

    /**
     * An icon id of 0 hides both icon views.
     */
    public void addTab(String tab, int ic) {
        mTabList.add(tab);
        View inflate = getTabView(getContext(), tab, ic, mIndicatorWidth, mIndicatorHeight, mTabTextSize);
        mCustomViewList.add(inflate);
        TabLayout.Tab tabic = mTabLayout.newTab();
        tabic.setCustomView(inflate);
        mTabLayout.addTab(tabic);
    }

    public void addTab(String tab, String num) {
        mTabList.add(tab);
        View inflate = getTabView(getContext(), tab, num, mIndicatorWidth, mIndicatorHeight, mTabTextSize);
        mCustomViewList.add(inflate);
        TabLayout.Tab tabic = mTabLayout.newTab();
        tabic.setCustomView(inflate);
        mTabLayout.addTab(tabic);
    }

    /**
     * nums must have at least as many entries as tab; nums[i] is appended to tab[i] with a space.
     */
    public void setTabName(final String[] tab, final String[] nums) {
        removeAllTab();
        // Old tabs are removed at once, but new ones are added only once the posted runnable runs,
        // after the TabLayout has a width to divide.
        mTabLayout.post(new Runnable() {


            @Override
            public void run() {
                tabCount = tab.length;
                if (tabCount > 0) {
                    widthPixels = mTabLayout.getWidth();
                    if (mTabMode == 1) {
                        // In fixed mode each tab gets an equal share, e.g. a 1080 px strip with 4
                        // tabs gives 270 px per tab; integer division drops any remainder.
                        itemWidth = widthPixels / tabCount;
                    }
                    int index = 0;
                    for (String s : tab) {
                        addTab(s, nums[index]);
                        index++;
                    }
                }
            }
        });


    }


    /**
     * Same flow as setTabName, but each tab gets just its text and no icon.
     */
    public void setStringArr(final String[] tab) {
        removeAllTab();
        mTabLayout.post(new Runnable() {


            @Override
            public void run() {
                tabCount = tab.length;
                if (tabCount > 0) {
                    widthPixels = mTabLayout.getWidth();
                    if (mTabMode == 1) {
                        itemWidth = widthPixels / tabCount;
                    }
                    for (String s : tab) {
                        addTab(s, 0);
                    }
                }
            }
        });


    }

    /**
     * Sets the width for tabs created later: in fixed mode, with widthPixels 1080, sut 80 and
     * count 4, itemWidth becomes (1080 - 80) / 4 = 250 px. Tab views already built keep their
     * width.
     */
    public void setCount(int count, int sut) {
        tabCount = count;
        if (count > 0) {
            if (mTabMode == 1) {
                itemWidth = (widthPixels - sut) / tabCount;
            }
        }
    }


    /**
     * Affects only tab views created after this call.
     */
    public void setItemWidth(int size) {
        itemWidth = size;
    }

    //TabView自定义view
    public View getTabView(Context context, final String currentTitle, int iconId,
                           int indicatorWidthType, int indicatorHeight, int textSize) {
        // 通过填充器将布局布到view
        View view = LayoutInflater.from(context).inflate(R.layout.tab_item_layout, null);
        // The view is inflated without a parent, so explicit LayoutParams are only set when a
        // width is known.
        if (itemWidth != 0) {
            LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            layoutParams.width = itemWidth;
            view.setLayoutParams(layoutParams);
        }
        // 获取布局到view
        final LinearLayout layout = view.findViewById(R.id.layout);
        TextView textTab = view.findViewById(R.id.tab_item_text);

        textTab.setGravity(Gravity.CENTER);
        textTab.setTextColor(mUnSelectTextColor);
        textTab.setLines(1);
        ImageView ictab = view.findViewById(R.id.tab_item_ic);
        ImageView ictabRight = view.findViewById(R.id.tabr_item_ic);
        View viewOffset = view.findViewById(R.id.view_offset);
        final View indicator = view.findViewById(R.id.tab_item_indicator);


        //配置宽度
        int indicatorWidth = (itemWidth) - DensityUtil.dp2px(20);


        LinearLayout.LayoutParams indicatorLp = (LinearLayout.LayoutParams) indicator.getLayoutParams();
        indicatorLp.width = indicatorWidth;
        indicatorLp.height = indicatorHeight;
        indicatorLp.leftMargin = DensityUtil.dp2px(10);

        indicator.setLayoutParams(indicatorLp);

        // Mode 1 must wait for layout, since the content's width is only known after measuring; it
        // then drops the margins so the bar spans the content exactly.
        if (indicatorWidthType == 1) {
            layout.post(new Runnable() {
                @Override
                public void run() {
                    LinearLayout.LayoutParams indicatorLp = (LinearLayout.LayoutParams) indicator.getLayoutParams();
                    indicatorLp.width = layout.getWidth();
                    indicatorLp.rightMargin = 0;
                    indicatorLp.leftMargin = 0;
                    indicator.setLayoutParams(indicatorLp);
                }
            });
        } else {
            // The offset view receives the indicator's own LayoutParams object, so it takes the
            // same width, height and left margin.
            viewOffset.setLayoutParams(indicatorLp);
        }

        if (iconId != 0) {
            // Only one of the two icon views is shown, picked by the tab_ic_right attribute, and
            // the other is GONE so it takes no space.
            if (isTabIcRight) {
                ictabRight.setImageResource(iconId);
                ictabRight.setVisibility(View.VISIBLE);
                ictab.setVisibility(View.GONE);
            } else {
                ictab.setImageResource(iconId);
                ictab.setVisibility(View.VISIBLE);
                ictabRight.setVisibility(View.GONE);
            }

        } else {
            ictab.setVisibility(View.GONE);
            ictabRight.setVisibility(View.GONE);
        }
        // textSize is taken as sp, matching the conversion in readAttr.
        textTab.setTextSize(textSize);
        textTab.setText(currentTitle);
        if (mTabTextBackground != 0) {
            view.setBackgroundResource(mTabTextBackground);
        }
        return view;
    }

    /**
     * Builds an icon-less tab whose text is the title and num joined by a space, e.g. "Inbox" and
     * "3" give "Inbox 3".
     */
    public View getTabView(Context context, final String currentTitle, String num,
                           int indicatorWidthType, int indicatorHeight, int textSize) {


        View tabView = getTabView(context, currentTitle, 0, indicatorWidthType, indicatorHeight, textSize);

        TextView tab_item_text = tabView.findViewById(R.id.tab_item_text);
        tab_item_text.setText(currentTitle + " " + num);

        return tabView;
    }

    /**
     * Keeps the tab strip through a WeakReference so this listener, once registered, does not hold
     * the EnhanceTabLayout alive.
     */
    public static class ViewPagerOnTabSelectedListener implements TabLayout.OnTabSelectedListener {
        private final ViewPager mViewPager;
        private final WeakReference<EnhanceTabLayout> mTabLayoutRef;
        private GradientDrawable selectIndicatorDrawable;


        public ViewPagerOnTabSelectedListener(ViewPager viewPager, EnhanceTabLayout tabLayout) {
            mViewPager = viewPager;
            mTabLayoutRef = new WeakReference<>(tabLayout);
        }

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // The page switches before the repaint, and still switches if the tab strip is gone.
            mViewPager.setCurrentItem(tab.getPosition());
            EnhanceTabLayout tabLayout = mTabLayoutRef.get();
            if (tabLayout != null) {
                List<View> textViewList = tabLayout.getCustomViewList();
                if (textViewList == null || textViewList.size() == 0)
                    return;
                for (int i = 0; i < textViewList.size(); i++) {
                    View view = textViewList.get(i);
                    if (view == null)
                        return;
                    TextView textView = view.findViewById(R.id.tab_item_text);
                    ImageView ic = view.findViewById(R.id.tab_item_ic);
                    View indicator = view.findViewById(R.id.tab_item_indicator);
                    if (i == tab.getPosition()) {
                        textView.setTextColor(tabLayout.mSelectTextColor);
                        ic.setSelected(true);
                        // The drawable is built once on first selection from the tab strip's
                        // colour and height, and reused on later selections.
                        if (selectIndicatorDrawable == null) {
                            selectIndicatorDrawable = new GradientDrawable();
                            selectIndicatorDrawable.setColor(tabLayout.mSelectIndicatorColor);
                            selectIndicatorDrawable.setCornerRadius(tabLayout.mIndicatorHeight);
                        }
                        indicator.setBackground(selectIndicatorDrawable);
                        indicator.setVisibility(View.VISIBLE);
                    } else {
                        ic.setSelected(false);
                        textView.setTextColor(tabLayout.mUnSelectTextColor);
                        indicator.setVisibility(View.INVISIBLE);
                    }
                }
            }

        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
        }
    }


    /**
     * Only one callback is kept; a new call replaces the previous one, and null turns notification
     * off.
     */
    public void setOnClickItemTab(OnClickItemTab onClickItemTab) {
        this.onClickItemTab = onClickItemTab;
    }

    /**
     * Called from the internal selection listener with the selected tab's zero-based position.
     */
    public interface OnClickItemTab {
        void onClickItemTab(int posi);
    }


}
