/*
 * Collapsing-header screen with a banner and three CourseListFragment pages. Each page gets an
 * "orderby" argument equal to its index. Three sort labels act as the tab headers: clicking one
 * changes the ViewPager page, and every page change highlights the matching label and moves the
 * indicator line under its centre. The filter chosen on the screening screen is kept in
 * selectWhere and pushed to all pages. The banner images are loaded from the server, with a local
 * default picture when the list is empty.
 */
package com.quamevio.smartcampus.activity.openlesson;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.base.BaseCollapseFragment;
import com.quamevio.smartcampus.base.TopCollapsingActivity;
import com.quamevio.smartcampus.bean.data.BannerBean;
import com.quamevio.smartcampus.fragments.openlesson.CourseListFragment;
import com.quamevio.smartcampus.widget.Banner;
import com.quamevio.smartcampus.widget.LineIndicateView;
import com.net.beanbase.ListBean;
import com.net.okhttp.OkHttpUtils;
import com.net.okhttp.utils.L;
import com.net.sample_okhttp.AppGenericsCallback;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class OpenCourseActivity extends TopCollapsingActivity {

    Banner uiBanner;
    TextView txtSortDate;
    TextView txtSortDown;
    TextView txtSortCollect;
    LineIndicateView lineIndicate;
    protected TextView txtTitle;
    LinearLayout layoutSearch;
    ImageView icSearch;
    ImageView icSelect;
    ImageView imgBack;

    /**
     * The current filter. It starts empty, is passed to the screening screen, and is replaced by
     * the result that screen returns.
     */
    protected ResultData selectWhere = new ResultData();

    @Override
    public int loadCollapseView() {
        return R.layout.layout_top_collapse;
    }

    @Override
    public int loadTabView() {
        return R.layout.tab_open_course;
    }

    @Override
    public int loadTopLayoutId() {
        return R.layout.bar_openlesson;
    }

    /**
     * Sent as the "module" parameter in requestBanners. It is public and not final, so a subclass
     * can load a different banner set.
     */
    public int getBannerModule() {
        return 4;
    }

    @Override
    public List<BaseCollapseFragment> initFragments() {
        // The page index becomes the "orderby" value, so page 0 is sorted by date, page 1 by
        // downloads label and page 2 by collect label, matching the cases in onViewClicked.
        List<BaseCollapseFragment> mFragments = new ArrayList<>();
        mFragments.add(new CourseListFragment());
        mFragments.add(new CourseListFragment());
        mFragments.add(new CourseListFragment());
        for (int i = 0; i < mFragments.size(); i++) {
            Bundle bundle = new Bundle();
            bundle.putInt("orderby", i);
            mFragments.get(i).setArguments(bundle);
        }
        return mFragments;
    }

    @Override
    public void initView() {
        // The search icon starts invisible, and onCollapseOffsetChanged then sets its alpha to the
        // collapse offsetPercent as the header moves.
        icSearch.setAlpha(0f);
        requestBanners();
        // Highlights the first label at startup. Its width may still be 0 here, which is why
        // setSelectPosition can defer the indicator move.
        setSelectPosition(0);
    }

    @Override
    public void onCollapseOffsetChanged(AppBarLayout appBarLayout, int verticalOffset, float offsetPercent) {
        icSearch.setAlpha(offsetPercent);
    }

    public void refreshFragmentData(int position, ResultData where) {
        // The cast holds because initFragments only creates CourseListFragment pages.
        CourseListFragment fragment = (CourseListFragment) getItemFragment(position);
        fragment.refreshWhereData(where);
    }

    @Override
    public void onPageSelected(int position) {
        // Label clicks only change the ViewPager page, and the highlight follows through this
        // callback, so swipes and clicks update it the same way.
        setSelectPosition(position);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.txt_sort_date:
                viewPager.setCurrentItem(0);
                break;
            case R.id.txt_sort_down:
                viewPager.setCurrentItem(1);
                break;
            case R.id.txt_sort_collect:
                viewPager.setCurrentItem(2);
                break;
            case R.id.layout_search:
            case R.id.ic_search:
                onClickSearch();
                break;
            case R.id.ic_select:
                ScreeningActivityKt.jumpToScreening(this, selectWhere, new Function1<ResultData, Unit>() {
                    @Override
                    public Unit invoke(ResultData resultData) {
                        // Every page gets the same new filter, so all three sort orders stay in
                        // step.
                        selectWhere = resultData;
                        for (int i = 0; i < getCount(); i++) {
                            refreshFragmentData(i, selectWhere);
                        }
                        return Unit.INSTANCE;
                    }
                });
                break;
            case R.id.img_back:
                back();
                break;
        }
    }

    public void onClickSearch() {
        Intent i = new Intent(this, SearchActivity.class);
        // Type 1 is passed to SearchActivity as its "type" extra.
        i.putExtra("type", 1);
        startActivity(i);
    }

    /**
     * Position 1 selects the downloads label, 2 the collect label, and any other value the date
     * label. The indicator starts at the label's centre, left plus width/2; for example, left 120
     * and width 80 give 160.
     */
    private void setSelectPosition(int position) {

        if (position == 1) {
            txtSortDate.setSelected(false);
            txtSortDown.setSelected(true);
            txtSortCollect.setSelected(false);
            // A width of 0 means the label has not been laid out yet. The measurement is then
            // posted to run later on the view, instead of placing the line at its left edge.
            if (txtSortDown.getWidth() == 0) {
                txtSortDown.post(new Runnable() {
                    @Override
                    public void run() {
                        lineIndicate.setStartX(txtSortDown.getLeft() + txtSortDown.getWidth() / 2);
                    }
                });
            } else {
                lineIndicate.setStartX(txtSortDown.getLeft() + txtSortDown.getWidth() / 2);
            }

        } else if (position == 2) {
            txtSortDate.setSelected(false);
            txtSortDown.setSelected(false);
            txtSortCollect.setSelected(true);
            if (txtSortCollect.getWidth() == 0) {
                txtSortCollect.post(new Runnable() {
                    @Override
                    public void run() {
                        lineIndicate.setStartX(txtSortCollect.getLeft() + txtSortCollect.getWidth() / 2);
                    }
                });
            } else {
                lineIndicate.setStartX(txtSortCollect.getLeft() + txtSortCollect.getWidth() / 2);
            }
        } else {
            txtSortDate.setSelected(true);
            txtSortDown.setSelected(false);
            txtSortCollect.setSelected(false);
            if (txtSortDate.getWidth() == 0) {
                txtSortDate.post(new Runnable() {
                    @Override
                    public void run() {
                        lineIndicate.setStartX(txtSortDate.getLeft() + txtSortDate.getWidth() / 2);
                    }
                });
            } else {
                lineIndicate.setStartX(txtSortDate.getLeft() + txtSortDate.getWidth() / 2);
            }
        }
    }

    /**
     * The request is tagged with TAG. A null banner view or a null payload leaves the banner
     * unchanged.
     */
    private void requestBanners() {
        OkHttpUtils.get()
                .tag(TAG)
                .setPath("/appapi/carousel/banners")
                .addParams("module", getBannerModule())
                .build()
                .execute(new AppGenericsCallback<ListBean<BannerBean>>() {
                    @Override
                    public void onResponse(ListBean<BannerBean> response, int id) {
                        super.onResponse(response, id);
                        if (uiBanner != null && response != null && response.getData() != null) {
                            L.i("", "" + response.getData().size());
                            if (response.getData().size() > 0) {
                                uiBanner.setImageResources(response.getData());
                            } else {
                                ArrayList<BannerBean> bannerBeans = new ArrayList<>();
                                BannerBean bean = new BannerBean();
                                bean.setDefaultPicture(R.drawable.image_banner);
                                bannerBeans.add(bean);
                                uiBanner.setImageResources(bannerBeans);
                            }
                        }
                    }
                });
    }

}
