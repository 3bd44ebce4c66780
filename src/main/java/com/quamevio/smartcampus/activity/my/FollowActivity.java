/*
 * Lists either the users the current user follows or the user's followers, chosen by the isFollow
 * intent extra, in a pull-to-refresh list with paged loading. requestData restarts from page 1 and
 * clears mData. Load-more bumps PAGE_INDEX and calls initData directly, so pages accumulate in
 * mData. initData's callback turns each returned item into a string map in mData, and the inner
 * FollowAdapter renders straight from that shared list. An EventAttention on the default EventBus
 * triggers a full reload.
 */
package com.quamevio.smartcampus.activity.my;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.base.BaseBarActivity;
import com.quamevio.smartcampus.bean.data.FollowBean;
import com.quamevio.smartcampus.bean.event.EventAttention;
import com.quamevio.smartcampus.comment.AppManager;
import com.quamevio.smartcampus.utils.GlideUtils;
import com.quamevio.smartcampus.utils.JumpUtils;
import com.quamevio.smartcampus.widget.RoundImageView;
import com.bumptech.glide.Glide;
import com.net.okhttp.OkHttpUtils;
import com.net.okhttp.builder.GetBuilder;
import com.net.okhttp.utils.ErrCode;
import com.net.sample_okhttp.AppGenericsCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FollowActivity extends BaseBarActivity {

    /**
     * Also serves as the last-page test: a page with fewer items than this turns load-more off.
     */
    private static final int PAGE_SIZE = 10;
    RecyclerView followList;
    SmartRefreshLayout refreshLayout;
    ImageView noDataImg;

    /**
     * 1-based page counter shared by both refresh listeners and the callback; a failed load-more
     * rolls it back.
     */
    private int PAGE_INDEX = 1;
    /**
     * One map per row, with keys avatar, name, class and id. The callback fills it and
     * FollowAdapter reads it, so it is the adapter's only data.
     */
    List<Map<String, String>> mData = new ArrayList<>();
    /**
     * Picks the title, whether the type parameter is sent, and which empty-state image is shown.
     */
    boolean isFollow = true;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.refresh_recyclerview);
        isFollow = getIntent().getBooleanExtra("isFollow", true);
        if (isFollow) {
            viewHolderBar.txtTitle.setText("我的关注");
        } else {
            viewHolderBar.txtTitle.setText("我的粉丝");
        }
        followList = findViewById(R.id.recyclerView);
        noDataImg = findViewById(R.id.noDataImg);
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setBackgroundColor(0xFFFFFFFF);
        // Pull-to-refresh goes through requestData, which resets paging; load-more only advances
        // the page and keeps the rows already in mData.
        refreshLayout.setOnRefreshListener(refreshLayout -> requestData());
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            PAGE_INDEX++;
            initData();
        });
        followList.setLayoutManager(new LinearLayoutManager(this));
        // Returning isRefreshing from the touch listener consumes touches on the list while a
        // refresh runs, so the list cannot be scrolled then.
        followList.setOnTouchListener((v, event) -> refreshLayout.isRefreshing());
        refreshLayout.autoRefresh();//自动刷新
        // Registered here and unregistered in onDestroy, so eventAttention only fires while the
        // activity exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Any EventAttention reloads from page 1 and discards the pages loaded so far.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventAttention(EventAttention bean) {
        requestData();
    }

    @Override
    public void requestData() {
        super.requestData();
        PAGE_INDEX = 1;
        mData.clear();
        initData();
        // A short last page may have turned load-more off, so it is switched back on for the fresh
        // list.
        refreshLayout.setEnableLoadMore(true);
    }

    private void initData() {
        GetBuilder builder = OkHttpUtils.get()
                .tag(TAG)
                .setPath("/appapi/user/relation");
        // The type parameter is sent only for the followed-users list; the followers list omits
        // it.
        if (isFollow) {
            builder.addParams("type", 1);
        }
        builder.addParams("user_id", AppManager.getUserId());
        builder.addParams("page_index", PAGE_INDEX);
        builder.addParams("page_size", PAGE_SIZE);
        builder.build()
                .execute(new AppGenericsCallback<FollowBean>() {
                    @Override
                    public void onAfter(int id, ErrCode errCode, String errMsg) {
                        super.onAfter(id, errCode, errMsg);
                        if (errCode == ErrCode.SUCCESS) {
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                        } else {
                            refreshLayout.finishRefresh(false);
                            refreshLayout.finishLoadMore(false);
                            // Rolling back keeps the next load-more on the page that failed. If
                            // page 3 fails, PAGE_INDEX returns to 2, and the next load-more asks
                            // for 3 again. Page 1 is never decremented.
                            if (PAGE_INDEX > 1) {
                                PAGE_INDEX--;
                            }
                        }
                    }

                    @Override
                    public void onResponse(FollowBean response, int id) {
                        super.onResponse(response, id);
                        // An empty first page shows the placeholder image and returns before the
                        // adapter is created or notified.
                        if (response.getData().size() == 0 && PAGE_INDEX == 1) {
                            noDataImg.setVisibility(View.VISIBLE);
                            followList.setVisibility(View.GONE);
                            if (isFollow) {
                                noDataImg.setImageResource(R.drawable.nofollow);
                            } else {
                                noDataImg.setImageResource(R.drawable.nofan);
                            }
                            return;
                        }
                        // Example with PAGE_SIZE 10: a page of 7 items disables load-more. A full
                        // page of 10 leaves it on, and the next page may then come back empty.
                        if (response.getData().size() < PAGE_SIZE) {
                            refreshLayout.setEnableLoadMore(false);
                        }
                        noDataImg.setVisibility(View.GONE);
                        followList.setVisibility(View.VISIBLE);
                        for (int i = 0; i < response.getData().size(); i++) {
                            Map<String, String> map = new HashMap<>();
                            FollowBean.DataBean dataBean = response.getData().get(i);
                            map.put("avatar", GlideUtils.formatImgPath(dataBean.getAvatar_path()));
                            map.put("name", dataBean.getName());
                            // role_id is compared as a string. Values 1 to 3 show only the role
                            // name. Values 4 and 5 add rename, else the first class name, else a
                            // fixed fallback text. Any other value adds sub_name. The parts are
                            // joined by two tab characters.
                            switch (dataBean.getRole_id()) {
                                case "1":
                                case "2":
                                case "3":
                                    map.put("class", dataBean.getRole_name());
                                    break;
                                case "4":
                                case "5":
                                    if (dataBean.getRename() != null) {
                                        map.put("class", dataBean.getRole_name() + "\t\t" + dataBean.getRename());
                                    } else if (dataBean.getClazz() != null && dataBean.getClazz().size() > 0) {
                                        map.put("class", dataBean.getRole_name() + "\t\t" + dataBean.getClazz().get(0).getName());
                                    } else {
                                        map.put("class", dataBean.getRole_name() + "\t\t暂未绑定班级");
                                    }
                                    break;
                                default:
                                    map.put("class", dataBean.getRole_name() + "\t\t" + dataBean.getSub_name());
                                    break;
                            }
                            // Concatenating with an empty string turns the id into the string
                            // stored under the id key.
                            map.put("id", "" + dataBean.getId());
                            mData.add(map);
                        }

                        // The first response that reaches this point creates the adapter, which
                        // reads all of mData. Later page-1 results redraw everything. Later pages
                        // notify only the inserted range: for example, 20 rows before and 5 new
                        // gives start 20, count 5.
                        if (followList.getAdapter() != null) {
                            if (PAGE_INDEX != 1) {
                                followList.getAdapter().notifyItemRangeInserted(mData.size() - response.getData().size(), response.getData().size());
                            } else {
                                followList.getAdapter().notifyDataSetChanged();
                            }
                        } else {
                            followList.setAdapter(new FollowAdapter());
                        }

                    }
                });
    }

    /**
     * Reads mData directly, so every change to mData must be followed by one of the notify calls
     * in initData's callback.
     */
    class FollowAdapter extends RecyclerView.Adapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new FollowViewHolder(View.inflate(FollowActivity.this, R.layout.follow_user_item, null));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            FollowViewHolder myViewHolder = (FollowViewHolder) holder;
            String name = mData.get(holder.getAdapterPosition()).get("name");
            String clazz = mData.get(holder.getAdapterPosition()).get("class");

            myViewHolder.name.setText(name);
            myViewHolder.clazz.setText(clazz);
            Glide.with(FollowActivity.this).applyDefaultRequestOptions(GlideUtils.getAvatarDefaultOption())
                    .load(mData.get(holder.getAdapterPosition()).get("avatar"))
                    .into(myViewHolder.avatar);

            // The id is read when the click happens, not when the row is bound. The size check
            // avoids indexing an mData that a refresh has already cleared.
            holder.itemView.setOnClickListener(v -> {
                if (mData.size() != 0) {
                    JumpUtils.goUserCenter(FollowActivity.this, mData.get(holder.getAdapterPosition()).get("id") + "");
                }
            });

        }

        @Override
        public int getItemCount() {
            return mData.size();
        }

    }


    /**
     * Looks up the avatar, name and class views once per inflated row.
     */
    class FollowViewHolder extends RecyclerView.ViewHolder {
        RoundImageView avatar;
        TextView name;
        TextView clazz;

        private FollowViewHolder(View itemView) {
            super(itemView);
            this.avatar = (RoundImageView) itemView.findViewById(R.id.useritem_avatar);
            this.name = (TextView) itemView.findViewById(R.id.useritem_name);
            this.clazz = (TextView) itemView.findViewById(R.id.useritem_class);
        }

    }

}
