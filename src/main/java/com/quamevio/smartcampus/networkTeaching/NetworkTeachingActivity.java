/*
 * Lists network teaching evaluations in a paged RecyclerView, with three sort tabs: creation time,
 * end time and score. initView sets the title, hides the search icon, reads the user id from
 * AppManager, wires a NetworkTeachingListAdapter and requests the first page. A tab click resets
 * page_index to 1, clears the adapter and calls setSelectPosition. That call restyles the tabs,
 * stores the chosen order in selectWhere, records the tab and requests data. requestData(int)
 * builds the query from userId, selectWhere and page_index, then replaces or extends the adapter's
 * rows.
 */
package com.quamevio.smartcampus.networkTeaching;

import android.app.Activity;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.adapter.NetworkTeachingListAdapter;
import com.quamevio.smartcampus.base.BaseRefreshActivity;
import com.quamevio.smartcampus.bean.data.NetworkTeachingBean;
import com.quamevio.smartcampus.comment.AppManager;
import com.quamevio.smartcampus.widget.LoadingLayout;
import com.net.beanbase.DataBeanList;
import com.net.okhttp.OkHttpUtils;
import com.net.okhttp.builder.GetBuilder;
import com.net.okhttp.utils.ErrCode;
import com.net.sample_okhttp.AppGenericsCallback;
import com.scwang.smartrefresh.base.SimpleDividerDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class NetworkTeachingActivity extends BaseRefreshActivity {

    ImageView icSearch;
    TextView tvTitle;
    TextView tvStartDate;
    ImageView ivStartDate;
    LinearLayout llStartDate;
    TextView tvEndTime;
    ImageView ivEndTime;
    LinearLayout llEndTime;
    TextView tvScore;
    ImageView ivScore;
    LinearLayout llScore;
    LinearLayout llSortBar;
    RecyclerView rvExcellentClass;
    SmartRefreshLayout refreshLayout;
    LoadingLayout layoutLoading;
    ImageView ivBack;
    ConstraintLayout ccExcellentClassBar;
    ImageView ivFilter;
    /**
     * Set to this in initView; setSelectPosition uses it for colours and drawables, so it must not
     * run before initView.
     */
    private Activity mContext;

    /**
     * 0 until initView reads AppManager.getUserId(); every request sends it as login_id.
     */
    int userId = 0;
    /**
     * Index of the active sort tab, 0 to 2. The no-argument requestData reuses it, so a refresh or
     * load-more keeps the current sort.
     */
    int tapPosition = 0;  //当前选择标签
    /**
     * Filter and sort sent with every request. It starts with type "0", status "0" and order
     * "create_time", which matches tab 0; the shown code changes only the order.
     */
    protected ResultData selectWhere = new ResultData("0", "0", "create_time");
    private NetworkTeachingListAdapter adapter;


    @Override
    public int loadTopLayoutId() {
        return R.layout.bar_excellent_album;
    }

    @Override
    public int loadRootView() {
        return R.layout.activity_network_teaching;
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        // Assigned first, since setSelectPosition, reached through onViewClicked, reads resources
        // through mContext.
        mContext = this;
        icSearch.setVisibility(View.GONE);

        tvTitle.setText("网络教研");
        // Read before the first request so that login_id carries the real id rather than 0.
        userId = AppManager.getUserId();

        adapter = new NetworkTeachingListAdapter(this);
        rvExcellentClass.setLayoutManager(new LinearLayoutManager(this));
        rvExcellentClass.addItemDecoration(new SimpleDividerDecoration(this));
        rvExcellentClass.setAdapter(adapter);

        // The first load goes through requestData() for tab 0 instead of setSelectPosition, so the
        // tab colours and arrows are not touched here.
        tapPosition = 0;
        requestData();
    }

    /**
     * Each sort case resets the page to 1 and clears the rows before switching, so the new order
     * starts from its first page with no rows left from the old order; ids not listed do nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:  //返回
                finish();
                break;
            case R.id.ll_start_date:  //排序
                page_index = 1;
                adapter.clear();
                setSelectPosition(0);
                break;
            case R.id.ll_end_time:  //排序
                page_index = 1;
                adapter.clear();
                setSelectPosition(1);
                break;
            case R.id.ll_score:  //排序
                page_index = 1;
                adapter.clear();
                setSelectPosition(2);
                break;
        }
    }

    /**
     * Highlights the chosen tab with colorPrimary and the down arrow and grays the other two with
     * up arrows. It maps 0 to "create_time", 1 to "end_time" and 2 to "score". Any other value
     * changes no styling or order but still stores the position and sends a request.
     */
    public void setSelectPosition(int position) {
        if (position == 0) {  //创建时间
            tvStartDate.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
            tvEndTime.setTextColor(mContext.getResources().getColor(R.color.gray_888));
            tvScore.setTextColor(mContext.getResources().getColor(R.color.gray_888));
            ivStartDate.setImageDrawable(mContext.getResources().getDrawable(R.drawable.gongkaike_but_jiangxu_down));
            ivEndTime.setImageDrawable(mContext.getResources().getDrawable(R.drawable.gongkaike_but_jiangxu_up));
            ivScore.setImageDrawable(mContext.getResources().getDrawable(R.drawable.gongkaike_but_jiangxu_up));
            selectWhere.setOrder("create_time");
        } else if (position == 1) { //结束时间
            tvStartDate.setTextColor(mContext.getResources().getColor(R.color.gray_888));
            tvEndTime.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
            tvScore.setTextColor(mContext.getResources().getColor(R.color.gray_888));
            ivStartDate.setImageDrawable(mContext.getResources().getDrawable(R.drawable.gongkaike_but_jiangxu_up));
            ivEndTime.setImageDrawable(mContext.getResources().getDrawable(R.drawable.gongkaike_but_jiangxu_down));
            ivScore.setImageDrawable(mContext.getResources().getDrawable(R.drawable.gongkaike_but_jiangxu_up));
            selectWhere.setOrder("end_time");
        } else if (position == 2) { //评分
            tvStartDate.setTextColor(mContext.getResources().getColor(R.color.gray_888));
            tvEndTime.setTextColor(mContext.getResources().getColor(R.color.gray_888));
            tvScore.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
            ivStartDate.setImageDrawable(mContext.getResources().getDrawable(R.drawable.gongkaike_but_jiangxu_up));
            ivEndTime.setImageDrawable(mContext.getResources().getDrawable(R.drawable.gongkaike_but_jiangxu_up));
            ivScore.setImageDrawable(mContext.getResources().getDrawable(R.drawable.gongkaike_but_jiangxu_down));
            selectWhere.setOrder("score");
        }
        // Stored before the request so that later calls to requestData() without arguments use the
        // same tab.
        tapPosition = position;
        requestData(position);
    }

    @Override
    public void requestData() {
        super.requestData();
        requestData(tapPosition);
    }

    public void requestData(final int selectMenuPosition) {
        // The query takes the sort order from selectWhere rather than from the tab index, so the
        // order sent is whatever setSelectPosition last stored; each page holds up to 10 items.
        GetBuilder getBuilder = OkHttpUtils
                .get()
                .tag(TAG)
                .setPath("/appapi/network/eva_list")
                .addParams("login_id", userId);

        getBuilder.addParams("eva_type", selectWhere.getEva_type());
        getBuilder.addParams("eva_status", selectWhere.getEva_status());
        getBuilder.addParams("order", selectWhere.getOrder());
        getBuilder.addParams("page_index", page_index);
        getBuilder.addParams("page_size", 10);
        getBuilder.build()
                .execute(new AppGenericsCallback<DataBeanList<NetworkTeachingBean>>() {
                    @Override
                    public void onAfter(int id, ErrCode error, String msg) {
                        super.onAfter(id, error, msg);

                        finishRefresh(error, msg);
                    }

                    @Override
                    public void onResponse(DataBeanList<NetworkTeachingBean> response, int id) {
                        super.onResponse(response, id);
                        // Recomputed on every response from page_index. Page 1 replaces the rows
                        // through setDataList; a later page, such as page 3, is appended through
                        // addAll.
                        isRefresh = page_index == 1;
                        if (response != null && response.getData() != null && response.getData().getData() != null) {
                            // Gets the item count before this page is applied, so only rows from
                            // earlier pages are counted.
                            setHasMore(adapter.getItemCount(), response.getData());

                            // Serialized to JSON only for the log line that follows.
                            String jsonStr = JSONObject.toJSONString(response.getData().getData());
                            Log.i(TAG, "onResponse: " + "\n" + jsonStr);
                            if (isRefresh) {
                                adapter.setDataList(response.getData().getData());
                            } else {
                                adapter.addAll(response.getData().getData());
                            }
                        } else {
                            // A missing list shows the empty view only for page 1; later pages
                            // keep the rows already shown.
                            if (isRefresh)
                                showEmpty();
                        }
                    }

                });
    }

    /**
     * Holds the three string query values: evaluation type, status and sort order. The field
     * defaults equal the values the activity passes in, and the constructor always overwrites
     * them.
     */
    class ResultData {
        private String eva_type = "0";
        private String eva_status = "0";
        private String order = "create_time";

        public ResultData(String eva_type, String eva_status, String order) {
            this.eva_type = eva_type;
            this.eva_status = eva_status;
            this.order = order;
        }

        public String getEva_type() {
            return eva_type;
        }

        public void setEva_type(String eva_type) {
            this.eva_type = eva_type;
        }

        public String getEva_status() {
            return eva_status;
        }

        public void setEva_status(String eva_status) {
            this.eva_status = eva_status;
        }

        public String getOrder() {
            return order;
        }

        public void setOrder(String order) {
            this.order = order;
        }
    }
}
