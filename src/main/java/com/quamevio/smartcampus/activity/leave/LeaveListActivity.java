/*
 * Shows the current user's leave requests as a paged list with pull-to-refresh and load-more, and
 * opens the leave-apply and leave-detail screens. Both gestures call getLeaveData, which reads
 * PAGE_INDEX when the request starts. Its callbacks then either replace the adapter's rows (page
 * 1) or append them, and end the refresh or load-more animation. PAGE_INDEX is shared state:
 * refresh sets it to 1, load-more increments it, and a failed later page rolls it back. EventLeave
 * messages arrive on the main thread and either trigger a full reload or patch the status of
 * matching rows in place.
 */
package com.quamevio.smartcampus.activity.leave;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.base.BaseBarActivity;
import com.quamevio.smartcampus.bean.data.LeaveListBean;
import com.quamevio.smartcampus.bean.event.EventLeave;
import com.quamevio.smartcampus.comment.AppManager;
import com.quamevio.smartcampus.utils.GlideUtils;
import com.quamevio.smartcampus.utils.JumpUtils;
import com.quamevio.smartcampus.widget.RoundImageView;
import com.bumptech.glide.Glide;
import com.net.okhttp.OkHttpUtils;
import com.net.okhttp.utils.ErrCode;
import com.net.sample_okhttp.AppGenericsCallback;
import com.scwang.smartrefresh.base.ListBaseAdapter;
import com.scwang.smartrefresh.base.SuperViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LeaveListActivity extends BaseBarActivity {
    SmartRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    ImageView noDataImg;
    ImageView leaveapply_fab;
    /**
     * Labels indexed directly by a row's getLeave_style() value, so a style from 0 to 4 picks one
     * of these five entries.
     */
    private final static String[] leaveType = {"事假", "病假", "婚假", "丧假", "其他"};
    private LeaveListAdapter leaveListAdapter;
    /**
     * One-based number of the last page requested; it is read both when building the request and
     * when checking whether a response is still current.
     */
    private int PAGE_INDEX = 1;
    private static final int PAGE_SIZE = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leave_list);
        viewHolderBar.txtTitle.setText("请假");
        // Registered here and unregistered in onDestroy, so eventLeave only runs while this screen
        // exists.
        EventBus.getDefault().register(this);
        refreshLayout = findViewById(R.id.refreshLayout);
        noDataImg = findViewById(R.id.noDataImg);
        // A refresh restarts from page 1 and turns load-more back on, because an earlier short or
        // empty page may have switched it off.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            refreshLayout.setNoMoreData(false);
            refreshLayout.setEnableLoadMore(true);
            PAGE_INDEX = 1;
            getLeaveData();
        });

        // Load-more advances the page before fetching; if that page fails, onAfter moves
        // PAGE_INDEX back so the next attempt asks for the same page again.
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            ++PAGE_INDEX;
            getLeaveData();
        });

        recyclerView = findViewById(R.id.leavelist_list);
        leaveapply_fab = findViewById(R.id.leaveapply_fab);
        recyclerView.setLayoutManager(new LinearLayoutManager(LeaveListActivity.this));
        leaveListAdapter = new LeaveListAdapter(LeaveListActivity.this);
        recyclerView.setAdapter(leaveListAdapter);
        recyclerView.setOnTouchListener((v, event) -> {
            //解决滑动到顶部刷新和滑动冲突
            return refreshLayout.isRefreshing();//如果在刷新就禁止滑动
        });
        // Starts the first load through the refresh listener above rather than calling
        // getLeaveData directly, so the refresh header is shown and later ended by the callbacks.
        refreshLayout.autoRefresh();//自动刷新
        leaveapply_fab.setOnClickListener(v -> {
            Intent intent = new Intent(LeaveListActivity.this, LeaveApplyActivity.class);
            startActivity(intent);//跳转到请假申请
        });
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * An event with no id reloads from page 1; an event with an id updates only the rows whose
     * numeric id, turned into a string, equals it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventLeave(EventLeave eventLeave) {
        //接收订阅信息
        if (TextUtils.isEmpty(eventLeave.getId())) {
            //无leave_id 重新刷新数据
            refreshLayout.setNoMoreData(false);
            refreshLayout.setEnableLoadMore(true);
            PAGE_INDEX = 1;
            getLeaveData();
        } else {
            // index follows the adapter position of each row so notifyItemChanged redraws just
            // that row; the loop does not stop at the first match, so every row with the same id
            // is updated.
            int index = 0;
            for (LeaveListBean.DataBeanX.DataBean dataBean : leaveListAdapter.getDataList()) {
                if (eventLeave.getId().equals("" + dataBean.getId())) {
                    //如果leaveid能对应
                    if (eventLeave.getStatus_code() == 4) {
                        dataBean.setDate_type(getResources().getString(R.string.leave_revoke));//撤回时状态文字改为已撤回
                    }
                    // The new status code is stored on the row, and onBindItemHolder turns it into
                    // a color on the next bind.
                    dataBean.setStatus(eventLeave.getStatus_code());
                    leaveListAdapter.notifyItemChanged(index);//刷新这一条的item
                }
                ++index;
            }
        }
    }

    private void getLeaveData() {
        //获取请假数据
        final int page = PAGE_INDEX;
        OkHttpUtils
                .get()
                .setPath("/appapi/leave/leave_list")
                .addParams("userid", AppManager.getUserId())
                .addParams("page_index", PAGE_INDEX)
                .addParams("page_size", PAGE_SIZE)
                .build()
                .execute(new AppGenericsCallback<LeaveListBean>(false, true) {
                    @Override
                    public void onAfter(int id, ErrCode err, String errMsg) {
                        super.onAfter(id, err, errMsg);
                        // On any error the placeholder image is shown and both indicators are
                        // ended as failed.
                        if (err != ErrCode.SUCCESS) {
                            noDataImg.setImageResource(R.drawable.noreserve);
                            noDataImg.setVisibility(View.VISIBLE);
                            refreshLayout.finishRefresh(false);
                            refreshLayout.finishLoadMore(false);
                            // Rolls back only a later page that is still the latest request: if
                            // page 3 fails while PAGE_INDEX is 3, it returns to 2; if a refresh
                            // has already set it to 1, it is left alone.
                            if (page > 1 && page == PAGE_INDEX) {
                                PAGE_INDEX = page - 1;
                            }
                        } else {
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                        }
                    }

                    @Override
                    public void onResponse(LeaveListBean leaveListBean, int id) {
                        super.onResponse(leaveListBean, id);
                        // A response for a page that is no longer the current one is ignored.
                        if (page != PAGE_INDEX) {
                            return;
                        }
                        // A missing body on page 1 shows only the placeholder and disables
                        // load-more; on a later page the same case changes nothing, so the rows
                        // already shown stay.
                        if ((leaveListBean == null || leaveListBean.getData() == null || leaveListBean.getData().getData() == null) && PAGE_INDEX == 1) {
                            noDataImg.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                            noDataImg.setImageResource(R.drawable.noreserve);
                            refreshLayout.setNoMoreData(true);
                            refreshLayout.setEnableLoadMore(false);
                            refreshLayout.finishRefresh();
                        } else if (leaveListBean != null && leaveListBean.getData() != null && leaveListBean.getData().getData() != null) {
                            List<LeaveListBean.DataBeanX.DataBean> leaveList = leaveListBean.getData().getData();
                            // With PAGE_SIZE 10, a page of 7 rows marks the end, so no further
                            // load-more is offered; a full page of 10 leaves load-more on even if
                            // the next page turns out empty.
                            if (leaveList.size() < PAGE_SIZE) {
                                refreshLayout.setNoMoreData(true);//不足一页时没有更多数据
                            }
                            recyclerView.setVisibility(View.VISIBLE);
                            noDataImg.setVisibility(View.GONE);
                            // Page 1 replaces the adapter contents and later pages append; an
                            // empty first page still clears the list and shows the placeholder.
                            if (PAGE_INDEX == 1) {
                                if (leaveList.size() == 0) {
                                    noDataImg.setImageResource(R.drawable.noreserve);
                                    noDataImg.setVisibility(View.VISIBLE);
                                }
                                leaveListAdapter.setDataList(leaveList);
                            } else {
                                leaveListAdapter.addAll(leaveList);
                            }
                        }
                    }
                });
    }

    /**
     * Binds each leave row: it colors the status text, links the avatar to the creator's profile
     * and links the row to the detail screen.
     */
    class LeaveListAdapter extends ListBaseAdapter<LeaveListBean.DataBeanX.DataBean> {

        public LeaveListAdapter(Context context) {
            super(context);
        }

        @Override
        public int getLayoutId() {
            return R.layout.leavelist_item;
        }

        @Override
        public void onBindItemHolder(SuperViewHolder holder, final int position) {
            RoundImageView avatar = holder.getView(R.id.leavelist_avatar);
            TextView title = holder.getView(R.id.leavelist_title);
            TextView type = holder.getView(R.id.leavelist_type);
            TextView starttime = holder.getView(R.id.leavelist_starttime);
            TextView endtime = holder.getView(R.id.leavelist_endtime);
            TextView status = holder.getView(R.id.leavelist_status);
            TextView date = holder.getView(R.id.leavelist_date);
            LeaveListBean.DataBeanX.DataBean dataBean = getDataList().get(position);
            title.setText(String.format("%s的请假申请", dataBean.getName()));
            starttime.setText(String.format("开始时间：%s", dataBean.getStart_time()));
            endtime.setText(String.format("结束时间：%s", dataBean.getEnd_time()));
            // getLeave_style() is used directly as the array index.
            type.setText(String.format("请假类型：%s", leaveType[dataBean.getLeave_style()]));
            status.setText(dataBean.getDate_type());//状态文字取自date_type
            date.setText(dataBean.getCreate_time());
            // Statuses 1 to 4 each get their own color. Status 0 and any other value use the
            // layout's default color.
            if (status.getTag(R.id.leavelist_status) == null) {
                // The view's original text colors are stored in a tag the first time it is bound
                // and restored on every bind, so a recycled view that showed status 1 in green
                // does not keep that color for a status 0 row.
                status.setTag(R.id.leavelist_status, status.getTextColors());
            }
            status.setTextColor((ColorStateList) status.getTag(R.id.leavelist_status));
            switch (dataBean.getStatus() + "") {
                case "1":
                    status.setTextColor(Color.argb(255, 59, 176, 128));
                    break;
                case "2":
                    status.setTextColor(Color.argb(255, 236, 128, 0));
                    break;
                case "3":
                    status.setTextColor(Color.argb(255, 213, 0, 77));
                    break;
                case "4":
                    status.setTextColor(Color.argb(255, 102, 102, 102));
                    break;
                case "0":
                    break;
            }
            Glide.with(LeaveListActivity.this)
                    .applyDefaultRequestOptions(GlideUtils.getAvatarDefaultOption())
                    .load(GlideUtils.formatImgPath(dataBean.getAvatar_path()))
                    .into(avatar);
            // Opens the profile of the request's creator, passing the numeric create id as a
            // string.
            avatar.setOnClickListener(v -> {
                //跳转到用户信息
                JumpUtils.goUserCenter(LeaveListActivity.this, dataBean.getCreate_id() + "");
            });
            // Rows with id 0 are not opened; other rows pass their id with isMyLeave set to true,
            // since the list is requested with the current user's id.
            holder.itemView.setOnClickListener(v -> {
                //跳转到详情界面
                if (dataBean.getId() != 0) {
                    Intent intent = new Intent(LeaveListActivity.this, LeaveDetailActivity.class);
                    intent.putExtra("leaveId", dataBean.getId());
                    intent.putExtra("isMyLeave", true);
                    startActivity(intent);
                }
            });
        }
    }

}
