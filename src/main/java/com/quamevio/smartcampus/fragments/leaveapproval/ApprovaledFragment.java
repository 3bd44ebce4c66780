/*
 * Lists leave requests fetched with the current user id as approve_id and leave_type "1,3", ten
 * rows per page, with pull-to-refresh and pull-up load-more from a SmartRefreshLayout.
 * getLeaveData captures the page number it asks for, and its callback converts each record into a
 * string map in mData. It then posts MSG_REFRESH or MSG_ERROR to a Handler, which creates or
 * notifies the adapter and toggles the empty image. PAGE_INDEX is shared by the two listeners,
 * refresh() and the callbacks: refresh sets it to 1, load-more increments it, and a failed
 * load-more steps it back. The adapter reads mData directly and opens the leave detail in approval
 * mode or the applicant's user page.
 */
package com.quamevio.smartcampus.fragments.leaveapproval;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.activity.leave.LeaveDetailActivity;
import com.quamevio.smartcampus.bean.data.LeaveListBean;
import com.quamevio.smartcampus.comment.AppManager;
import com.quamevio.smartcampus.comment.ShowToast;
import com.quamevio.smartcampus.utils.GlideUtils;
import com.quamevio.smartcampus.utils.JumpUtils;
import com.quamevio.smartcampus.viewholder.LeaveViewHolder;
import com.bumptech.glide.Glide;
import com.net.okhttp.OkHttpUtils;
import com.net.okhttp.utils.ErrCode;
import com.net.sample_okhttp.AppGenericsCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApprovaledFragment extends Fragment {

    /**
     * Indexed by the record's leave style, so styles must lie in 0–4; any other value would throw
     * while rows are built.
     */
    private static final String[] leaveType = new String[]{"事假", "病假", "婚假", "丧假", "其他"};
    /**
     * What values for the Handler below; an error message carries the server message in obj.
     */
    private static final int MSG_REFRESH = 0;
    private static final int MSG_ERROR = 9;
    RecyclerView recyclerView;
    ImageView noDataImg;
    SmartRefreshLayout refreshLayout;
    List<Map<String, String>> mData = new ArrayList<>();
    private final int PAGE_SIZE = 10;
    /**
     * One-based page number of the most recently requested page.
     */
    private int PAGE_INDEX = 1;
    View rootView;
    Handler handler;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_leaveapprovaled, null);
        refreshLayout = rootView.findViewById(R.id.refreshLayout);
        recyclerView = rootView.findViewById(R.id.approvaled_fragmentlist);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        noDataImg = rootView.findViewById(R.id.approvaledempty);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Returning true consumes every touch while a refresh runs, so the list cannot be scrolled
        // or tapped mid-refresh.
        recyclerView.setOnTouchListener((v, event) -> refreshLayout.isRefreshing());
        // Created in onCreateView, so it runs on that thread's looper and all adapter and view
        // updates from the callbacks happen there.
        handler = new Handler(msg -> {
            if (msg.what == MSG_ERROR) {
                ShowToast.showToast("网络状态异常：" + msg.obj);
            } else if (msg.what == MSG_REFRESH) {
                // The adapter is created lazily on the first successful load and only notified
                // afterwards.
                if (recyclerView.getAdapter() == null) {
                    recyclerView.setAdapter(new LeaveListAdapter());
                } else {
                    recyclerView.getAdapter().notifyDataSetChanged();
                }
                // An empty list turns load-more off; the pull-to-refresh listener and refresh()
                // both turn it back on.
                if (recyclerView.getAdapter().getItemCount() == 0) {
                    noDataImg.setVisibility(View.VISIBLE);
                    refreshLayout.setEnableLoadMore(false);
                } else {
                    noDataImg.setVisibility(View.GONE);
                }
            }
            return true;
        });
        // Resets the end-of-data flag and load-more first, so a list that ran out earlier can page
        // again after a refresh.
        refreshLayout.setOnRefreshListener(refreshlayout -> {
            refreshlayout.setNoMoreData(false);
            refreshlayout.setEnableLoadMore(true);
            PAGE_INDEX = 1;
            getLeaveData();
        });
        // Increments before fetching. Example: with page 2 shown, pulling up requests page 3; if
        // that fails, onAfter steps back to 2 so the next pull asks for page 3 again.
        refreshLayout.setOnLoadMoreListener(refreshlayout -> {
            PAGE_INDEX++;
            getLeaveData();
        });
        refreshLayout.autoRefresh();
        return rootView;
    }


    private synchronized void getLeaveData() {
        // Captured so the callbacks can compare the page they asked for with whatever PAGE_INDEX
        // has become by the time they run.
        final int pageIndex = PAGE_INDEX;
        OkHttpUtils.get().setPath("/appapi/leave/leave_list").addParams("approve_id", AppManager.getUserId())
                .addParams("leave_type", "1,3").addParams("page_index", pageIndex).addParams("page_size", PAGE_SIZE).build()
                .execute(new AppGenericsCallback<LeaveListBean>() {
                    // Runs after onResponse. On failure both refresh and load-more are marked
                    // failed, a load-more page number is stepped back, and the empty image is
                    // shown only when no rows remain.
                    @Override
                    public void onAfter(int page, ErrCode code, String message) {
                        super.onAfter(page, code, message);
                        if (code == ErrCode.SUCCESS) {
                            handler.sendEmptyMessage(MSG_REFRESH);
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                        } else {
                            Message msg = handler.obtainMessage();
                            msg.what = MSG_ERROR;
                            msg.obj = message;
                            handler.sendMessage(msg);
                            refreshLayout.finishRefresh(false);
                            refreshLayout.finishLoadMore(false);
                            // Steps back only for load-more pages and only if nothing changed
                            // PAGE_INDEX meanwhile. Example: a pull-to-refresh during a failing
                            // page-3 request sets PAGE_INDEX to 1, so 1 is kept.
                            if (pageIndex > 1 && PAGE_INDEX == pageIndex) {
                                PAGE_INDEX--;
                            }
                            if (mData.isEmpty()) {
                                noDataImg.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    @Override
                    public void onResponse(LeaveListBean response, int page) {
                        // Page 1 starts a fresh list, and every later page appends; a reply for a
                        // page that is no longer the current one is dropped.
                        if (pageIndex != PAGE_INDEX) {
                            return;
                        }
                        if (pageIndex == 1) {
                            mData.clear();
                        }

                        // Records sit one level down in the response: the outer data object holds
                        // the list.
                        List<LeaveListBean.DataBeanX.DataBean> mDates = response.getData().getData();

                        for (int i = 0; i < mDates.size(); i++) {
                            Map<String, String> map = new HashMap<>();
                            int id = mDates.get(i).getId();
                            String picture = "";
                            // Every field is stored as a String so the adapter reads one uniform
                            // map; the id is parsed back to an int when a row is clicked.
                            map.put("id", "" + id);
                            map.put("userid", "" + mDates.get(i).getCreate_id());
                            map.put("name", mDates.get(i).getName());
                            map.put("type", leaveType[mDates.get(i).getLeave_style()]);
                            map.put("avatar", GlideUtils.formatImgPath(mDates.get(i).getAvatar_path()));
                            map.put("startTime", mDates.get(i).getStart_time());
                            map.put("endTime", mDates.get(i).getEnd_time());
                            map.put("status", mDates.get(i).getDate_type());
                            map.put("status_code", mDates.get(i).getStatus() + "");
                            map.put("content", mDates.get(i).getContent());
                            map.put("date", mDates.get(i).getCreate_time());
                            // Only the first picture is kept, or an empty string when the record
                            // has none.
                            picture = mDates.get(i).getPicture().size() == 0 ? "" : mDates.get(i).getPicture().get(0);
                            map.put("picture", picture);
                            map.put("reason_content", mDates.get(i).getReason_content());
                            mData.add(map);
                        }
                        // A short page means the server has no more rows. Example: 7 rows on page
                        // 3 marks no more data until a refresh clears the flag.
                        if (mDates.size() < PAGE_SIZE) {
                            refreshLayout.setNoMoreData(true);
                        }
                        super.onResponse(response, page);
                    }
                });
    }

    /**
     * Clears rows right away, notifies the adapter, and fetches page 1.
     */
    public void refresh() {
        // Applies the same resets as the pull-to-refresh listener, but also empties the list at
        // once instead of waiting for page 1 to arrive.
        refreshLayout.setNoMoreData(false);
        refreshLayout.setEnableLoadMore(true);
        mData.clear();
        if (recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
        PAGE_INDEX = 1;
        getLeaveData();

    }

    /**
     * Reads mData directly without copying, so rows must change only before the Handler or
     * refresh() notifies it.
     */
    class LeaveListAdapter extends RecyclerView.Adapter {

        /**
         * The status text color of the first inflated row, taken before any row is recolored, so
         * recycled rows can be reset to it.
         */
        private ColorStateList defaultStatusColors;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.leavelist_item, parent, false);
            LeaveViewHolder viewHolder = new LeaveViewHolder(view);
            if (defaultStatusColors == null) {
                defaultStatusColors = viewHolder.status.getTextColors();
            }
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            ((LeaveViewHolder) holder).title.setText(String.format("%s的请假申请", mData.get(holder.getAdapterPosition()).get("name")));
            ((LeaveViewHolder) holder).starttime.setText(String.format("开始时间：%s", mData.get(holder.getAdapterPosition()).get("startTime")));
            ((LeaveViewHolder) holder).endtime.setText(String.format("结束时间：%s", mData.get(holder.getAdapterPosition()).get("endTime")));
            ((LeaveViewHolder) holder).type.setText(String.format("请假类型：%s", mData.get(holder.getAdapterPosition()).get("type")));
            ((LeaveViewHolder) holder).status.setText(mData.get(holder.getAdapterPosition()).get("status"));

            // The position is read again at click time. The size checks skip clicks that land
            // after refresh() has emptied the list.
            holder.itemView.setOnClickListener(v -> {
                if (mData.size() == 0) {
                    return;
                }
                if (holder.getAdapterPosition() < mData.size()) {
                    // Opens the detail screen with the integer request id and isApprovalModel set
                    // to true.
                    int id = Integer.parseInt(mData.get(holder.getAdapterPosition()).get("id"));
                    Intent intent = new Intent(getActivity(), LeaveDetailActivity.class);
                    intent.putExtra("leaveId", id);
                    intent.putExtra("isApprovalModel", true);
                    startActivity(intent);
                }
            });

            // status text color by status code
            switch (mData.get(holder.getAdapterPosition()).get("status_code")) {
                // Status "0" and unknown codes restore the layout's default color.
                default:
                case "0":
                    ((LeaveViewHolder) holder).status.setTextColor(defaultStatusColors);
                    break;
                case "1":
                    ((LeaveViewHolder) holder).status.setTextColor(Color.argb(0xFF, 0x3B, 0xB0, 0x80));
                    break;
                case "2":
                    ((LeaveViewHolder) holder).status.setTextColor(Color.argb(0xFF, 0xEC, 0x80, 0x00));
                    break;
                case "3":
                    ((LeaveViewHolder) holder).status.setTextColor(Color.argb(0xFF, 0xD5, 0x00, 0x4D));
                    break;
                case "4":
                    ((LeaveViewHolder) holder).status.setTextColor(Color.argb(0xFF, 0x66, 0x66, 0x66));
                    break;
            }

            ((LeaveViewHolder) holder).date.setText(mData.get(holder.getAdapterPosition()).get("date"));
            // Glide is bound to the activity, so no load is started while the fragment is
            // detached.
            if (getActivity() != null && mData.size() != 0) {
                Glide.with(getActivity()).applyDefaultRequestOptions(GlideUtils.getAvatarDefaultOption()).load(mData.get(holder.getAdapterPosition()).get("avatar")).into(((LeaveViewHolder) holder).avatar);
            }
            ((LeaveViewHolder) holder).avatar.setOnClickListener(v -> {
                if (getActivity() == null || mData.size() == 0) {
                    return;
                }
                // Opens the applicant's user page by the creator id stored in the row.
                JumpUtils.goUserCenter(getActivity(), mData.get(holder.getAdapterPosition()).get("userid") + "");
            });
        }

        @Override
        public int getItemCount() {
            // Row count follows mData, which the Handler uses to decide whether to show the empty
            // image.
            return mData.size();
        }
    }
}
