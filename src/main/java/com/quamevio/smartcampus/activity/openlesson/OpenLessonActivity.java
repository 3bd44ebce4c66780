/*
 * Shows a list of videos with a banner above it. Users can sort the list by update time, downloads
 * or favourites, filter it by study section, grade and subject, and open a search screen.
 * OpenLessonActivity_ViewBinding fills the view fields, and clicks arrive in onViewClicked.
 * initView starts the first load through initScroll and requestData. requestData fetches the
 * banners and a video page, and every sort or filter change goes through sortDataRequest.
 * tabPosition, selectWhere and the inherited page_index are shared by these steps and decide what
 * each request asks for.
 */
package com.quamevio.smartcampus.activity.openlesson;

import android.content.Intent;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.adapter.VideoAdapter;
import com.quamevio.smartcampus.base.BaseRefreshActivity;
import com.quamevio.smartcampus.bean.data.BannerBean;
import com.quamevio.smartcampus.bean.data.VideoBean;
import com.quamevio.smartcampus.widget.Banner;
import com.quamevio.smartcampus.widget.LineIndicateView;
import com.net.beanbase.DataBeanList;
import com.net.beanbase.ListBean;
import com.net.okhttp.OkHttpUtils;
import com.net.okhttp.builder.GetBuilder;
import com.net.okhttp.utils.ErrCode;
import com.net.okhttp.utils.L;
import com.net.sample_okhttp.AppGenericsCallback;
import com.scwang.smartrefresh.base.SimpleDividerDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * page_index, isRefresh, TAG, finishRefresh, setHasMore and showEmpty are used here without being
 * declared, so they come from BaseRefreshActivity or its ancestors.
 */
@Deprecated
public class OpenLessonActivity extends BaseRefreshActivity {

    /**
     * Current sort tab: 1 is downloads, 2 is favourites, and any other value is time.
     * setSelectPosition updates it, and requestData and the filter callback reuse it when they
     * re-request the list.
     */
    public int    tabPosition = 0;

    VideoAdapter videoAdapter ;

    @Override
    public int loadRootView() {
        return R.layout.activity_open_lesson;
    }

    @Override
    public int loadTopLayoutId() {
        return R.layout.bar_openlesson;
    }

    /**
     * OpenLessonActivity_ViewBinding fills these fields and its unbind sets them to null, which is
     * why the banner callback checks uiBanner for null.
     */
    public TextView txtTitle;
    ImageView imgBack;
    ImageView icSelect;
    ImageView icSearch;
    RelativeLayout layout;
    public Banner uiBanner;

    LinearLayout layoutTab;
    TextView txtSortDate;
    TextView txtSortDown;
    TextView txtSortCollect;
    LineIndicateView lineIndicateView;
    public RecyclerView recyclerview;

    public AppBarLayout appBarLayout;

    /**
     * Filter criteria sent with each list request. It starts as a fresh ResultData and is replaced
     * only by the screening callback in onViewClicked.
     */
    protected ResultData selectWhere=new ResultData();//初始化

    @Override
    public void initView(View rootView) {
        // initScroll runs before the list setup below and itself calls requestData, so the first
        // banner and list requests are sent during initView.
        super.initView(rootView);
        initScroll();

        // Highlights the current tab and places the indicator before any results arrive.
        setSelectPosition(tabPosition);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.addItemDecoration(new SimpleDividerDecoration(this));

        videoAdapter = new VideoAdapter(this, true);
        recyclerview.setAdapter(videoAdapter);

    }

    /**
     * toolbar 渐变
     * */
    public void initScroll(){
        // The search icon starts invisible and fades in as the app bar collapses.
        icSearch.setAlpha(0.0f);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Alpha is the collapsed fraction of the app bar. With a total scroll range of 300
                // px, an offset of -150 gives 0.5 and full collapse at -300 gives 1.0. The offset
                // runs from 0 down to minus the range, hence Math.abs.
                float alpha = Math.abs(verticalOffset * 1.0f) / appBarLayout.getTotalScrollRange();
                icSearch.setAlpha(alpha);
            }
        });

        // The initial load starts here, after the offset listener is registered.
        requestData();
    }

    /**
     * Selects one of the three sort tabs and moves the indicator under its centre. Position 1
     * picks downloads, 2 picks favourites, and every other value, including 0, picks time.
     */
    public void setSelectPosition(int position) {
        this.tabPosition=position;
        if(position==1){
            txtSortDate.setSelected(false);
            txtSortDown.setSelected(true);
            txtSortCollect.setSelected(false);
            // A width of 0 means the tab has not been laid out yet, so the indicator position is
            // computed in a runnable posted to the view and read after the pending layout.
            // Otherwise left + width / 2 is applied at once; for example, left 120 and width 81
            // give 160 with integer division.
            if(txtSortDown.getWidth()==0) {
                txtSortDown.post(new Runnable() {
                    @Override
                    public void run() {
                        lineIndicateView.setStartX(txtSortDown.getLeft() + txtSortDown.getWidth() / 2);
                    }
                });
            }else{
                lineIndicateView.setStartX(txtSortDown.getLeft() + txtSortDown.getWidth() / 2);
            }
        }else if(position==2){
            txtSortDate.setSelected(false);
            txtSortDown.setSelected(false);
            txtSortCollect.setSelected(true);
            if(txtSortCollect.getWidth()==0) {
                txtSortCollect.post(new Runnable() {
                    @Override
                    public void run() {
                        lineIndicateView.setStartX(txtSortCollect.getLeft() + txtSortCollect.getWidth() / 2);
                    }
                });
            }else{
                lineIndicateView.setStartX(txtSortCollect.getLeft() + txtSortCollect.getWidth() / 2);
            }
        }else{
            txtSortDate.setSelected(true);
            txtSortDown.setSelected(false);
            txtSortCollect.setSelected(false);
            if(txtSortDate.getWidth()==0) {
                txtSortDate.post(new Runnable() {
                    @Override
                    public void run() {
                        lineIndicateView.setStartX(txtSortDate.getLeft() + txtSortDate.getWidth() / 2);
                    }
                });
            }else{
                lineIndicateView.setStartX(txtSortDate.getLeft() + txtSortDate.getWidth() / 2);
            }
        }
    }

    /**
     * Handles every click wired by OpenLessonActivity_ViewBinding, telling the views apart by id.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                back();
                break;
            case R.id.ic_select:
                // Opens the screening screen with the current criteria. When it returns, the new
                // criteria replace selectWhere and page 1 of the current tab is re-requested. The
                // adapter is not cleared here, but page_index 1 makes the response replace the
                // list.
                ScreeningActivityKt.jumpToScreening(this, selectWhere, data -> {
                    selectWhere=data;
                    page_index=1;
                    sortDataRequest(tabPosition,true,selectWhere);
                });
                break;
            case R.id.ic_search:
            case R.id.layout_search:
                // ic_search and layout_search both open SearchActivity with the extra type set to
                // 1.
                Intent intent=new Intent(this,SearchActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
            case R.id.txt_sort_date:
                // Each tab click restarts at page 1 and empties the adapter before requesting, so
                // old rows do not stay visible under the new order. sortDataRequest then updates
                // tabPosition and the highlight.
                page_index=1;
                videoAdapter.clear();
                sortDataRequest(0,true,selectWhere);
                break;
            case R.id.txt_sort_down:
                page_index=1;
                videoAdapter.clear();
                sortDataRequest(1,true,selectWhere);
                break;
            case R.id.txt_sort_collect:
                page_index=1;
                videoAdapter.clear();
                sortDataRequest(2,true,selectWhere);
                break;
            default:
                break;
        }
    }

    @Override
    public void requestData() {
        // The banner and list requests are sent independently; neither waits for the other.
        super.requestData();
        OkHttpUtils.get().tag(TAG).setPath("/appapi/carousel/banners").addParams("module",4).build()
                .execute(new AppGenericsCallback<ListBean<BannerBean>>() {
                    @Override
                    public void onResponse(ListBean<BannerBean> response, int id) {
                        super.onResponse(response, id);
                        // uiBanner is null once the binding is cleared, so a response that arrives
                        // after that is ignored.
                        if(uiBanner!=null) {
                            if (response != null && response.getData() != null) {
                                L.i("",""+response.getData().size());
                                // An empty banner list is replaced by a single banner using the
                                // image_banner drawable. A null response or null data leaves the
                                // banner unchanged.
                                if (response.getData().size() > 0) {
                                    uiBanner.setImageResources(response.getData());
                                } else {
                                    List<BannerBean> data=new ArrayList<>();
                                    BannerBean bannerBean=new BannerBean();
                                    bannerBean.setDefaultPicture(R.drawable.image_banner);
                                    data.add(bannerBean);
                                    uiBanner.setImageResources(data);
                                }
                            }
                        }
                    }
                });
        // The list reload keeps the current tab and filters, always asks for descending order, and
        // uses whatever page_index currently holds.
        sortDataRequest(tabPosition,true,selectWhere);
    }

    /**
     * Requests one page of videos. sort_type 0, 1 and 2 map to order_type time, download and fav.
     * Any other value sends no order_type, while setSelectPosition still highlights the time tab.
     * order_direction true sends desc and false sends asc. A null result sends no filter
     * parameters.
     */
    public void sortDataRequest(int sort_type,boolean order_direction, ResultData result) {
        setSelectPosition(sort_type);

        GetBuilder getBuilder = OkHttpUtils.get().tag(TAG).setPath("/appapi/video/video_list");
        getBuilder.addParams("authority",1);
        getBuilder.addParams("status_m3u8",1);
        switch (sort_type){
            case 0:
                getBuilder.addParams("order_type", "time");  //time|新更新；download下载量；fav喜欢量
                break;
            case 1:
                getBuilder.addParams("order_type", "download");  //time|新更新；download下载量；fav喜欢量
                break;
            case 2:
                getBuilder.addParams("order_type", "fav");  //time|新更新；download下载量；fav喜欢量
                break;
        }

        if(result!=null){
            getBuilder.addParams("study_section_id", result.getStudy_section_id())
                    .addParams("grade_id",result.getGrade_id()).addParams("subject_id", result.getSubject_id());
        }

        getBuilder.addParams("order_direction", order_direction?"desc":"asc"); // asc正序；desc倒序

        // page_index is read here when the request is built, and read again in onResponse to
        // decide whether to replace or append.
        getBuilder.addParams("page_index", page_index);
        getBuilder.build().execute(new AppGenericsCallback<DataBeanList<VideoBean>>() {

            @Override
            public void onAfter(int id, ErrCode errCode, String errMsg) {
                super.onAfter(id, errCode, errMsg);
                // Passes the request's error code and message to finishRefresh.
                finishRefresh(errCode,errMsg);
            }

            @Override
            public void onResponse(DataBeanList<VideoBean> response, int id) {
                super.onResponse(response, id);
                // isRefresh is recomputed from page_index when the response arrives: page 1
                // replaces the adapter's rows, and later pages append.
                isRefresh=page_index==1;
                if (response != null && response.getData()!=null&&response.getData().getData()!=null ) {
                    // setHasMore receives the item count from before this page is added, so this
                    // call must stay ahead of setDataList and addAll.
                    setHasMore(videoAdapter.getItemCount(),response.getData());
                    if(isRefresh){
                        videoAdapter.setDataList(response.getData().getData());
                    }else{
                        videoAdapter.addAll(response.getData().getData());
                    }
                }else{
                    // A missing page shows the empty state only when it is page 1; on later pages
                    // the rows already shown stay.
                    if(isRefresh){
                        showEmpty();
                    }
                }
            }
        });
    }
}
