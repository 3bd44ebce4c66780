/*
 * Loads the leave requests for which the signed-in user is the approver, passing leave_type 2,
 * from the paged "/appapi/leave/leave_list" endpoint, and shows them as a list with
 * pull-to-refresh and load-more. Each network reply is flattened into string maps in mData, which
 * the inner adapter reads to bind rows. UI updates after a successful reply go through the Handler
 * as MSG_REFRESH, and errors go through it as MSG_ERROR. PAGE_INDEX is shared by the refresh and
 * load-more listeners, the request callbacks and refresh(). onCreateView must run before refresh()
 * is called, because it creates the views refresh() touches.
 */
package com.quamevio.smartcampus.fragments.leaveapproval;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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

public class NotApprovaledFragment extends Fragment {
    View rootView;
    /**
     * Indexed by each record's leave_style, so only values 0 to 4 are accepted, and any other
     * value throws ArrayIndexOutOfBoundsException while a reply is being parsed.
     */
    private static final String[] leaveType = new String[]{"事假", "病假", "婚假", "丧假", "其他"};
    List<Map<String, String>> mData = new ArrayList<>();
    RecyclerView recyclerView;
    ImageView noDataImg;
    SmartRefreshLayout refreshLayout;
    private static final int MSG_ERROR = 0x09;
    private static final int MSG_REFRESH = 0x00;
    private final int PAGE_SIZE = 10;
    /**
     * One-based number of the page most recently requested. Each request copies it so that a late
     * reply can be told apart from the current one.
     */
    private int PAGE_INDEX = 1;

    Handler handler;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_notleaveapprovaled, null);
        refreshLayout = rootView.findViewById(R.id.refreshLayout);
        recyclerView = rootView.findViewById(R.id.notapproval_fragmentlist);
        noDataImg = rootView.findViewById(R.id.notleaveapproval);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Returning true consumes the touch, so the list can't be scrolled or tapped while a
        // refresh is running and mData may be cleared underneath it.
        recyclerView.setOnTouchListener((view, motionEvent) -> refreshLayout.isRefreshing());


        // Created on the thread running onCreateView, so both message kinds are handled on that
        // thread's looper, and the views can be touched here.
        handler = new Handler(msg -> {
            switch (msg.what) {
                case MSG_ERROR:
                    ShowToast.showToast("网络状态异常：" + msg.obj);
                    break;
                case MSG_REFRESH:
                    // The adapter is attached on the first successful load, and later loads only
                    // notify it.
                    if (recyclerView.getAdapter() == null) {
                        recyclerView.setAdapter(new LeaveListAdapter());
                    } else {
                        recyclerView.getAdapter().notifyDataSetChanged();
                    }
                    // An empty result shows the placeholder image and turns off load-more, since
                    // there is no page after an empty one. The refresh listener turns load-more
                    // back on.
                    if (recyclerView.getAdapter().getItemCount() == 0) {
                        noDataImg.setVisibility(View.VISIBLE);
                        refreshLayout.setEnableLoadMore(false);
                    } else {
                        noDataImg.setVisibility(View.GONE);
                    }
                    break;
            }
            return true;
        });

        // Pull-to-refresh starts over from page 1 and clears the end-of-data flag that a short
        // page may have set.
        refreshLayout.setOnRefreshListener(refreshLayout1 -> {
            refreshLayout1.setNoMoreData(false);
            refreshLayout1.setEnableLoadMore(true);
            PAGE_INDEX = 1;
            getLeaveData();
        });
        // Load-more asks for the next page. If the request fails, onAfter rolls the counter back.
        refreshLayout.setOnLoadMoreListener(refreshLayout1 -> {
            PAGE_INDEX++;
            getLeaveData();
        });
        // Runs the refresh listener above, so the first load takes the same path as a manual pull.
        refreshLayout.autoRefresh();
        return rootView;
    }

    private void getLeaveData() {
        // Captured so the callbacks can compare the page they asked for with whatever PAGE_INDEX
        // has become since.
        final int pageIndex = PAGE_INDEX;
        OkHttpUtils.get().setPath("/appapi/leave/leave_list")
                .addParams("approve_id", AppManager.getUserId())
                .addParams("leave_type", 2)
                .addParams("page_index", pageIndex)
                .addParams("page_size", PAGE_SIZE)
                .build().execute(new AppGenericsCallback<LeaveListBean>() {
            @Override
            public void onAfter(int id, ErrCode errCode, String errMsg) {
                super.onAfter(id, errCode, errMsg);
                // The message is only sent on failure. On success, the list is redrawn by
                // onResponse instead.
                Message message = handler.obtainMessage();
                if(errCode == ErrCode.SUCCESS){
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }else{
                    // On failure the error text is toasted through the handler, and both spinners
                    // finish as failed.
                    message.what = MSG_ERROR;
                    message.obj = errMsg;
                    handler.sendMessage(message);
                    refreshLayout.finishRefresh(false);
                    refreshLayout.finishLoadMore(false);
                    // Undoes the load-more increment so the next load-more asks for the same page
                    // again. For example, a failed page 3 sets PAGE_INDEX back to 2. Nothing is
                    // undone when a newer request has already moved the counter.
                    if (pageIndex > 1 && PAGE_INDEX == pageIndex) {
                        PAGE_INDEX--;
                    }
                    if (mData.isEmpty()) {
                        noDataImg.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onResponse(LeaveListBean response, int id) {
                // Page 1 replaces the list and later pages append to it; a reply for a page that
                // is no longer the current one is dropped.
                if (pageIndex != PAGE_INDEX) {
                    return;
                }
                if (pageIndex == 1) {
                    mData.clear();
                }
                // Only the records inside the nested data list are used. The rest of the response
                // is ignored here.
                List<LeaveListBean.DataBeanX.DataBean> data = response.getData().getData();
                for (int i = 0; i < data.size(); i++) {
                    Map<String, String> m = new HashMap<>();
                    int leaveid = data.get(i).getId();
                    // Ids are stored as strings and parsed back to int when a row is clicked.
                    m.put("id", leaveid + "");
                    m.put("userid", data.get(i).getCreate_id() + "");
                    m.put("name", data.get(i).getName());
                    m.put("type", leaveType[data.get(i).getLeave_style()]);
                    m.put("startTime", data.get(i).getStart_time());
                    m.put("endTime", data.get(i).getEnd_time());
                    m.put("avatar", GlideUtils.formatImgPath(data.get(i).getAvatar_path()));
                    m.put("status", data.get(i).getDate_type());
                    m.put("status_code", data.get(i).getStatus() + "");
                    m.put("date", data.get(i).getCreate_time());
                    m.put("content", data.get(i).getContent());
                    // Only the first picture is kept, or an empty string when the record has none.
                    m.put("picture",data.get(i).getPicture().size() == 0? "" : data.get(i).getPicture().get(0));
                    mData.add(m);
                }
                // A page shorter than PAGE_SIZE, such as 7 of 10 records, is taken as the last
                // page, and further load-more is disabled.
                if (data.size() < PAGE_SIZE) {
                    refreshLayout.setNoMoreData(true);
                }
                super.onResponse(response, id);
                handler.sendEmptyMessage(MSG_REFRESH);
            }
        });
    }

    class LeaveListAdapter extends RecyclerView.Adapter {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            //加载item布局
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.leavelist_item, parent, false);
            // The layout's original text colors are kept in the tag so that binding can restore
            // them. Without this, a recycled row would keep the status color of the record it
            // showed before.
            LeaveViewHolder leaveViewHolder = new LeaveViewHolder(view);
            leaveViewHolder.status.setTag(leaveViewHolder.status.getTextColors());
            return leaveViewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            LeaveViewHolder viewHolder = (LeaveViewHolder) holder;
            // Every field is read at getAdapterPosition() rather than at the bound position
            // argument.
            viewHolder.title.setText(String.format("%s的请假申请", mData.get(holder.getAdapterPosition()).get("name")));
            viewHolder.starttime.setText(String.format("开始时间：%s", mData.get(holder.getAdapterPosition()).get("startTime")));
            viewHolder.endtime.setText(String.format("结束时间：%s", mData.get(holder.getAdapterPosition()).get("endTime")));
            viewHolder.type.setText(String.format("请假类型：%s", mData.get(holder.getAdapterPosition()).get("type")));
            viewHolder.status.setText(mData.get(holder.getAdapterPosition()).get("status"));
            holder.itemView.setOnClickListener(view -> {
                // The position is checked again at click time, because refresh() may have cleared
                // mData after this row was bound.
                if (mData.size() != 0 && holder.getAdapterPosition() < mData.size()) {
                    // The detail screen gets the numeric id and is told to open in approval mode.
                    int leaveid = Integer.parseInt(mData.get(holder.getAdapterPosition()).get("id"));
                    Intent intent = new Intent(getActivity(), LeaveDetailActivity.class);
                    intent.putExtra("leaveId", leaveid);
                    intent.putExtra("isApprovalModel", true);
                    startActivity(intent);
                }
            });
            // Codes 1–4 each set a status color, while "0" and any other code keep the layout's
            // color.
            viewHolder.status.setTextColor((ColorStateList) viewHolder.status.getTag());
            switch (mData.get(holder.getAdapterPosition()).get("status_code")) {
                case "0":
                    break;
                case "1":
                    viewHolder.status.setTextColor(Color.argb(255, 0x3b, 0xb0, 0x80));
                    break;
                case "2":
                    viewHolder.status.setTextColor(Color.argb(255, 0xec, 0x80, 0x00));
                    break;
                case "3":
                    viewHolder.status.setTextColor(Color.argb(255, 0xd5, 0x00, 0x4d));
                    break;
                case "4":
                    viewHolder.status.setTextColor(Color.argb(255, 0x66, 0x66, 0x66));
                    break;
            }
            viewHolder.date.setText(mData.get(holder.getAdapterPosition()).get("date"));
            // Avatar loading is skipped when the fragment is no longer attached, because Glide
            // needs the activity. The default avatar options come from GlideUtils.
            if(getActivity() != null){
                Glide.with(getActivity()).applyDefaultRequestOptions(GlideUtils.getAvatarDefaultOption()).load(mData.get(holder.getAdapterPosition()).get("avatar")).into(viewHolder.avatar);
            }
            // Tapping the avatar opens the user center for the record's creator id.
            viewHolder.avatar.setOnClickListener(view->{
                if(getActivity() != null && mData.size() != 0){
                    JumpUtils.goUserCenter(getActivity(),mData.get(holder.getAdapterPosition()).get("userid")+"");
                }
            });
        }

        @Override
        public int getItemCount() {
            return mData.size();
        }
    }
    /**
     * Public way to reload from outside the fragment. Rows are cleared and the adapter notified at
     * once, so stale entries disappear before the page 1 reply arrives. Load-more is turned back
     * on, since an earlier empty result or short page may have disabled it.
     */
    public void refresh(){
        refreshLayout.setNoMoreData(false);
        refreshLayout.setEnableLoadMore(true);
        mData.clear();
        if (recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
        PAGE_INDEX = 1;
        getLeaveData();
    }
}
