/*
 * Searches users by name and lists them with a follow toggle on each row. Pressing search or Enter
 * stores the trimmed text in searchKey, clears the list and calls requestData, which shows a toast
 * when the key is empty and otherwise loads the whole result in one reply with no further pages.
 * Tapping a row's follow area calls referRelation, which on success flips that user's flag,
 * redraws only the follow views of that row and posts EventAttention. The activity also listens
 * for EventAttention between initView and onDestroy, so follow changes posted here or elsewhere
 * update matching rows with the same partial refresh.
 */
package com.quamevio.smartcampus.activity.imchat;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.base.BaseRefreshActivity;
import com.quamevio.smartcampus.bean.data.UserBean;
import com.quamevio.smartcampus.bean.event.EventAttention;
import com.quamevio.smartcampus.comment.AppManager;
import com.quamevio.smartcampus.comment.ShowToast;
import com.quamevio.smartcampus.listener.SingleClickListener;
import com.quamevio.smartcampus.utils.GlideUtils;
import com.quamevio.smartcampus.utils.JumpUtils;
import com.quamevio.smartcampus.widget.NiceImageView;
import com.net.beanbase.Bean;
import com.net.beanbase.ListBean;
import com.net.okhttp.OkHttpUtils;
import com.net.okhttp.utils.ErrCode;
import com.net.okhttp.utils.L;
import com.net.sample_okhttp.AppGenericsCallback;
import com.scwang.smartrefresh.base.ListBaseAdapter;
import com.scwang.smartrefresh.base.SimpleDividerDecoration;
import com.scwang.smartrefresh.base.SuperViewHolder;

import java.util.List;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ContactAddActivity extends BaseRefreshActivity {

    AdapterContactAttention adapterContactAttention;
    /**
     * Starts empty, so any call to requestData before a search is submitted only shows the
     * empty-search toast.
     */
    String searchKey = "";

    @BindView(R.id.layoutAllSelect)
    View layoutAllSelect;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.ic_back)
    ImageView icBack;
    @BindView(R.id.edit_search)
    EditText editSearch;
    @BindView(R.id.ic_close)
    ImageView icClose;

    @Override
    public int loadRootView() {
        return R.layout.activity_contact_add;
    }

    @Override
    public int loadTopLayoutId() {
        return R.layout.bar_friend;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        EventBus.getDefault().register(this);

        setEmtryPicture(R.drawable.no_search);
        // The select-all bar in this layout is hidden on this screen.
        layoutAllSelect.setVisibility(View.GONE);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.addItemDecoration(new SimpleDividerDecoration(this));
        adapterContactAttention = new AdapterContactAttention(this);
        recyclerview.setAdapter(adapterContactAttention);

        editSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // INVISIBLE rather than GONE keeps the clear icon's space, so the search box does
                // not change width while typing.
                icClose.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
            }
        });
        editSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts the keyboard search action or an Enter key; when a key event is present
                // only ACTION_DOWN counts, so a hardware Enter, which sends down and then up,
                // starts one search rather than two.
                if ((actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER))
                        && (event == null || event.getAction() == KeyEvent.ACTION_DOWN)) {
                    searchKey = editSearch.getText().toString().trim();
                    L.i(TAG, "searchKey:" + searchKey);
                    // Clearing first means an empty or failed result leaves no rows from the
                    // previous search.
                    adapterContactAttention.clear();
                    requestData();
                    AppManager.hideSoft(ContactAddActivity.this, v);
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ic_back:
                back();
                break;
            case R.id.ic_close:
                // Emptying the box hides the clear icon through the watcher, but leaves searchKey
                // and the listed results unchanged.
                editSearch.setText("");
                AppManager.hideSoft(this, view);
                break;
        }
    }

    // 接收到关注或取消关注的通知
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventUserAtten(EventAttention event) {
        // Compares the event's id with the row id as a string, so id 42 matches "42"; every
        // matching row is updated with the "relation" payload, which rebinds only its follow
        // views.
        for (int i = 0; i < adapterContactAttention.getItemCount(); i++) {
            UserBean userBean = adapterContactAttention.getDataList().get(i);
            if (event.getUserId().equals("" + userBean.getId())) {
                userBean.setIs_relation(event.isAtten() ? 1 : 0);
                adapterContactAttention.getDataList().set(i, userBean);
                adapterContactAttention.notifyItemChanged(i, "relation");
            }
        }
    }

    // 查找新用户
    @Override
    public void requestData() {
        super.requestData();
        if (TextUtils.isEmpty(searchKey)) {
            ShowToast.showToast(R.string.empty_search);
            return;
        }
        OkHttpUtils.get().tag(TAG).setPath("/appapi/user/check_chat_friend")
                .addParams("check_power", 1)
                .addParams("status", 1)
                .addParams("name", searchKey)
                .addParams("org_id", 1)
                .addParams("data_type", 0)
                .addParams("userid", AppManager.getUserId())
                .build().execute(new AppGenericsCallback<ListBean<UserBean>>() {

            @Override
            public void onResponse(ListBean<UserBean> response, int id) {
                super.onResponse(response, id);
                // A null or empty reply leaves the list as it is (the search cleared it) and shows
                // the empty view only when isRefresh is set.
                if (response == null || response.getData() == null || response.getData().size() < 1) {
                    if (isRefresh) {
                        showEmpty();
                    }
                    return;
                }
                // The search returns all matches in one reply, so paging is switched off.
                ContactAddActivity.this.setHasMore(false);
                adapterContactAttention.setDataList(response.getData());

            }

            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                // Shown before the request is sent; finishRefresh in onAfter ends the refresh with
                // the reply's error code whatever the outcome.
                loadingLayout.showLoading();
            }

            @Override
            public void onAfter(int id, ErrCode errCode, String msg) {
                super.onAfter(id, errCode, msg);
                finishRefresh(errCode, msg);
            }
        });
    }


    // 关注取消关注人
    private void referRelation(final int position, final int user_id) {
        // The row is taken now, while position still matches the list on screen.
        final UserBean userBean = adapterContactAttention.getDataList().get(position);

        // The new state is not read from the reply; on success the callback flips the row's
        // current flag, 1 to 0 or 0 to 1.
        OkHttpUtils.get().tag(TAG).setPath("/appapi/user/bind_relation")
                .addParams("user_id", AppManager.getUserId())
                .addParams("follow_id", user_id)
                .addParams("type", 0)
                .build().execute(new AppGenericsCallback<Bean>(true) {
            @Override
            public void onResponse(Bean response, int id) {
                super.onResponse(response, id);
                if (response.isRequstSuccess()) {
                    // The row may have moved or gone if a new search ran meanwhile.
                    int index = adapterContactAttention.getDataList().indexOf(userBean);
                    userBean.setIs_relation(userBean.getIs_relation() == 1 ? 0 : 1);
                    if (index >= 0) {
                        adapterContactAttention.getDataList().set(index, userBean);
                        adapterContactAttention.notifyItemChanged(index, "relation");
                    }
                    EventBus.getDefault().post(new EventAttention("" + userBean.getId(), userBean.getIs_relation() == 1));
                }
            }
        });
    }

    private class AdapterContactAttention extends ListBaseAdapter<UserBean> {

        public AdapterContactAttention(Context context) {
            super(context);
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_contact_atten;
        }

        @Override
        public void onBindItemHolder(SuperViewHolder holder, final int position) {
            NiceImageView icHead = holder.getView(R.id.ic_head);
            TextView txtName = holder.getView(R.id.txt_name);
            TextView txtInfo = holder.getView(R.id.txt_info);
            LinearLayout layoutAttention = holder.getView(R.id.layout_attention);
            final ImageView icAtten = holder.getView(R.id.ic_atten);
            final TextView txtAttention = holder.getView(R.id.txt_attention);

            final UserBean bean = getDataList().get(position);
            txtName.setText(bean.getName());
            GlideUtils.loadUrlImage(mContext, bean.getAvatar_path(), icHead);
            // Shares its follow-view logic with the payload overload below, so both must show the
            // same states for 1 and for any other value.
            if (getDataList().get(position).getIs_relation() == 1) {
                icAtten.setSelected(true);
                txtAttention.setSelected(true);
                txtAttention.setText(R.string.followed);
            } else {
                icAtten.setSelected(false);
                txtAttention.setSelected(false);
                txtAttention.setText(R.string.attention);
            }
            txtInfo.setText(bean.getUserInfo());


            holder.itemView.setOnClickListener(new SingleClickListener() {
                @Override
                protected void onSingleClick(View v) {
                    JumpUtils.goUserCenter(mContext, "" + bean.getId());
                }
            });
            icHead.setOnClickListener(new SingleClickListener() {
                @Override
                protected void onSingleClick(View v) {
                    JumpUtils.goUserCenter(mContext, "" + bean.getId());
                }
            });
            // Tapping the follow area on your own row shows an error toast instead of sending a
            // request.
            layoutAttention.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bean.getId() == AppManager.getUserId()) {
                        ShowToast.showToast(R.string.err_attention);
                    } else {
                        // position is captured at bind time; referRelation reads the row at once,
                        // before any later change to the list.
                        referRelation(position, bean.getId());
                    }
                }
            });

        }

        @Override
        public void onBindItemHolder(SuperViewHolder holder, int position, @NonNull List<Object> payloads) {
            super.onBindItemHolder(holder, position, payloads);
            final ImageView icAtten = holder.getView(R.id.ic_atten);
            final UserBean bean = getDataList().get(position);
            final TextView txtAttention = holder.getView(R.id.txt_attention);

            if (bean.getIs_relation() == 1) {
                icAtten.setSelected(true);
                txtAttention.setSelected(true);
                txtAttention.setText(R.string.followed);
            } else {
                icAtten.setSelected(false);
                txtAttention.setSelected(false);
                txtAttention.setText(R.string.attention);
            }
        }
    }
}
