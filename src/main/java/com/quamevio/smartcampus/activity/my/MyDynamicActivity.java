/*
 * Shows the signed-in user's own posts in a paged pull-to-refresh list that can play videos inline
 * and has an emoji comment keyboard. initView wires up the list, the adapter, the keyboard and the
 * scroll listeners, then calls autoRefresh; requestData fetches a page and either replaces or
 * extends the adapter's data depending on isRefresh. A back press goes first to fullscreen video,
 * then to the adapter. onActivityResult sends photo or video picks on to DiscoverSendActivity
 * under request code 5, and a successful send reloads the list. The keyboard callbacks and the
 * adapter share DiscoverAdapter.reviewPosition to keep the reviewed item in view.
 */
package com.quamevio.smartcampus.activity.my;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.bingoogolapple.photopicker.util.PhotoSelectHelper;
import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.activity.discover.DiscoverSendActivity;
import com.quamevio.smartcampus.adapter.DiscoverAdapter;
import com.quamevio.smartcampus.base.BaseRefreshActivity;
import com.quamevio.smartcampus.bean.data.DiscoverBean;
import com.quamevio.smartcampus.comment.AppManager;
import com.quamevio.smartcampus.pop.PopMyDynamic;
import com.quamevio.smartcampus.utils.StatusBarUtil;
import com.quamevio.smartcampus.viewholder.ViewHolderMultimedia;
import com.net.beanbase.DataBeanList;
import com.net.okhttp.OkHttpUtils;
import com.net.okhttp.utils.ErrCode;
import com.net.okhttp.utils.L;
import com.net.sample_okhttp.AppGenericsCallback;
import com.scwang.smartrefresh.base.SimpleDividerDecoration;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import sj.keyboard.SimpleCommonUtils;
import sj.keyboard.XhsEmoticonsKeyBoard;
import sj.keyboard.widget.EmoticonsEditText;
import sj.keyboard.widget.FuncLayout;

public class MyDynamicActivity extends BaseRefreshActivity{

    RecyclerView recyclerView;
    DiscoverAdapter discoverAdapter;
    /**
     * One keyboard instance is handed to the adapter so comment actions in rows can use it. It is
     * reset on pause and whenever the list is dragged.
     */
    XhsEmoticonsKeyBoard emojiKeyBoardDiscoverReview;
    /**
     * Kept as a field so the video scroll listener can ask for the first and last visible
     * positions.
     */
    LinearLayoutManager linearLayoutManager;
    @Override
    public void initView(View view) {
        super.initView(view);
        StatusBarUtil.immersive(this);

        viewHolderBar.txtTitle.setText("我的动态");
        recyclerView = findViewById(R.id.recyclerView);
        loadingLayout.setEmptyImage(R.drawable.nodynamic);
        emojiKeyBoardDiscoverReview = findViewById(R.id.emojiKeyBoardDiscoverReview);
        // Must run after recyclerView is assigned, because initEmoticonsKeyBoardBar adds a scroll
        // listener to it straight away.
        initEmoticonsKeyBoardBar();

        recyclerView.setLayoutManager(linearLayoutManager = new LinearLayoutManager(this));
        // Returning true consumes every touch while a refresh is running, so the list cannot be
        // scrolled or tapped until the refresh ends.
        recyclerView.setOnTouchListener((v, event) -> {
            return refreshLayout.isRefreshing();
        });
        recyclerView.addItemDecoration(new SimpleDividerDecoration(this, DensityUtil.dp2px(1)));
        recyclerView.setAdapter(discoverAdapter = new DiscoverAdapter(MyDynamicActivity.this, emojiKeyBoardDiscoverReview));
        //当删除动态的时候数据为空时，显示空布局
        discoverAdapter.setOnDiscoverResultListener(new PopMyDynamic.OnDiscoverResultListener() {
            @Override
            public void onDeleteResult(int position, int id) {
                // The position and id are ignored. Only an emptied list matters here.
                if(discoverAdapter.getDataList().size()==0){
                    loadingLayout.showEmpty();
                }
            }
            @Override
            public void onPrivateResult(int position, int id, boolean isPrivate){}
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // These are overwritten on each scroll callback and only read within the same call.
            int firstVisibleItem, lastVisibleItem;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();

                // Acts only when the video manager reports a non-negative play position.
                if (GSYVideoManager.instance().getPlayPosition() >= 0) {
                    int position = GSYVideoManager.instance().getPlayPosition();
                    // Only videos whose play tag equals this class's simple name are released. For
                    // example, with item 3 playing and items 5 to 9 visible, 3 < 5, so the video
                    // is released unless it is full screen.
                    if (GSYVideoManager.instance().getPlayTag().equals(MyDynamicActivity.class.getSimpleName())) {
                        if ((position < firstVisibleItem || position > lastVisibleItem)) {
                            if (!GSYVideoManager.isFullState(MyDynamicActivity.this)) {
                                GSYVideoManager.releaseAllVideos();
                            }
                        }
                    }
                }
            }
        });

        // Called last so that the adapter, the keyboard and the listeners exist before the first
        // load.
        autoRefresh();
    }

    @Override
    public void requestData() {
        super.requestData();
        // page_index is supplied by the base class and the page size is fixed at 10. The user id
        // is sent both as userid and as create_id, which limits the results to this user's own
        // posts.
        OkHttpUtils.get().tag(TAG)
                .setPath("/appapi/org/class_group")
                .addParams("userid", AppManager.getUserId())
                .addParams("create_id", AppManager.getUserId())
                .addParams("page_index", page_index)
                .addParams("page_size", 10)
                .build()
                .execute(new AppGenericsCallback<DataBeanList<DiscoverBean>>() {
                    @Override
                    public void onAfter(int id, ErrCode httpResultCode, String error_message) {
                        super.onAfter(id, httpResultCode, error_message);
                        // The refresh or load-more state is closed using the result code and
                        // message from the callback.
                        finishRefresh(httpResultCode, error_message);
                    }
                    @Override
                    public void onResponse(DataBeanList<DiscoverBean> response, int id) {
                        super.onResponse(response, id);
                        // A null at any level of the response shows the empty layout only on a
                        // refresh. A failed load-more leaves the current list as it is.
                        if(null==response||response.getData()==null||response.getData().getData()==null){
                            if(isRefresh){
                                showEmpty();
                            }
                            return;
                        }
                        // The item count is read before the new page is added, so setHasMore sees
                        // the old count together with the new page.
                        setHasMore( discoverAdapter.getItemCount(), response.getData());
                        if(isRefresh){
                            discoverAdapter.setDataList(response.getData().getData());
                            // After the data is replaced the list jumps back to the top, so the
                            // old scroll offset is not carried over.
                            recyclerView.scrollToPosition(0);
                        }else{
                            discoverAdapter.addAll(response.getData().getData());
                        }
                    }
                });
    }

    @Override
    public void back() {
        if (pressedBack()) {
            return;
        }
        super.back();
    }

    /**
     * Returns true when the back press was handled. Leaving fullscreen video comes first, then the
     * adapter, for example to close an open keyboard. Returns false only when neither handled it.
     */
    public boolean pressedBack() {
        //返回键先退出全屏
        if (GSYVideoManager.backFromWindowFull(this)) {
            return true;
        }
        //再交给列表处理，如先退出键盘显示
        if(discoverAdapter.pressBack()){
            return true;
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        GSYVideoManager.onResume();
        L.d(TAG+"","播放器：DiscoverGradeFragment:onResume：");
    }

    @Override
    public void onPause() {
        super.onPause();
        GSYVideoManager.onPause();
        // Closes the emoji keyboard so it is not left open when the screen returns.
        if(emojiKeyBoardDiscoverReview!=null){
            emojiKeyBoardDiscoverReview.reset();
        }
    }

    private void initEmoticonsKeyBoardBar() {
        // The emoji panel starts hidden.
        emojiKeyBoardDiscoverReview.emojiLayout.setVisibility(View.GONE);
        emojiKeyBoardDiscoverReview.setHasImmersive(true);
        SimpleCommonUtils.initEmoticonsEditText(emojiKeyBoardDiscoverReview.getEtChat());
        emojiKeyBoardDiscoverReview.addOnFuncKeyBoardListener(new FuncLayout.OnFuncKeyBoardListener() {
            @Override
            public void OnFuncPop(int height) {
                // When the function panel opens, the item being commented on is scrolled back into
                // view.
                recyclerView.scrollToPosition(DiscoverAdapter.reviewPosition);
            }

            @Override
            public void OnFuncClose() {

            }
        });

        emojiKeyBoardDiscoverReview.getEtChat().setOnSizeChangedListener(new EmoticonsEditText.OnSizeChangedListener() {
            @Override
            public void onSizeChanged(int w, int h, int oldw, int oldh) {
                // As the input box changes size, the list keeps the reviewed item visible.
                recyclerView.scrollToPosition(DiscoverAdapter.reviewPosition);
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Starting a drag on the list closes the keyboard.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    emojiKeyBoardDiscoverReview.reset();

                }
            }
        });
    }

    @Override
    public int loadRootView() {
        return R.layout.mydynamiclayout;
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Requests: the photo picker, 5 the send page, 4 a picked video
        if (requestCode == PhotoSelectHelper.REQUEST_CODE_CHOOSE_PHOTO) {
            // A cancelled photo pick does nothing. Otherwise the picker's intent, if there is one,
            // is retargeted at the send page so that its extras carry over, and it is tagged with
            // the PHOTO type and the original codes.
            if (resultCode == RESULT_OK) {
                Intent intent = data;
                if (intent == null) {
                    intent = new Intent(this, DiscoverSendActivity.class);
                } else {
                    intent.setClass(this, DiscoverSendActivity.class);
                }
                intent.putExtra("Type", ViewHolderMultimedia.MultimediaType.PHOTO.getType());
                intent.putExtra("requestCode", requestCode);
                intent.putExtra("resultCode", resultCode);
                startActivityForResult(intent, 5);
            }
        } else if (requestCode == 5) {
            // Only SendSuccess from the send page triggers a reload. Any other result leaves the
            // list untouched.
            if (resultCode == DiscoverSendActivity.SendSuccess) {
                // A successful post causes a reload through the refresh layout.
                refreshLayout.autoRefresh();
            }
        }else if (requestCode == 4) {
            // This branch opens the send page even when the result is not OK or no data came back,
            // in which case it uses a fresh intent without the picker's extras.
            Intent intent;
            if (resultCode == RESULT_OK && data != null) {
                intent = data;
                intent.setClass(this, DiscoverSendActivity.class);
            } else {
                intent = new Intent(this, DiscoverSendActivity.class);
            }
            intent.putExtra("Type", ViewHolderMultimedia.MultimediaType.VIDEO.getType());
            intent.putExtra("requestCode", requestCode);
            intent.putExtra("resultCode", resultCode);
            startActivityForResult(intent, 5);
        }
    }
}
