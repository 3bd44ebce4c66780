/*
 * Shows a paged feed of DiscoverBean posts for one class (gradeId) from the class_group endpoint,
 * with an emoticon keyboard for replies, video control through GSYVideoManager, and a flow from
 * photo picking into DiscoverSendActivity. initView reads gradeId from the arguments, sets up the
 * keyboard that the adapter shares, the list and its scroll listeners, then refreshes unless the
 * id is empty, "null" or "0". requestData branches on gradeId: "-1" and invalid ids end the
 * refresh and show the empty state, others fetch the current page in pages of 10. Playback follows
 * onResume, onPause and onPageSelected. String events on the EventBus and a successful send both
 * call autoRefresh.
 */
package com.quamevio.smartcampus.fragments.discover;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.activity.MainActivity;
import com.quamevio.smartcampus.activity.discover.DiscoverSendActivity;
import com.quamevio.smartcampus.adapter.DiscoverAdapter;
import com.quamevio.smartcampus.base.BaseFragment;
import com.quamevio.smartcampus.bean.data.DiscoverBean;
import com.quamevio.smartcampus.comment.AppManager;
import com.quamevio.smartcampus.comment.ShowToast;
import com.quamevio.smartcampus.pop.DialogBottomDiscoverSend;
import com.quamevio.smartcampus.pop.PopMyDynamic;
import com.quamevio.smartcampus.viewholder.ViewHolderMultimedia;
import com.quamevio.smartcampus.widget.XhsEmoticonsKeyBoardDiscover;
import com.net.beanbase.DataBeanList;
import com.net.okhttp.OkHttpUtils;
import com.net.okhttp.utils.ErrCode;
import com.net.okhttp.utils.L;
import com.net.sample_okhttp.AppGenericsCallback;
import com.scwang.smartrefresh.base.SimpleDividerDecoration;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import cn.bingoogolapple.photopicker.util.PhotoSelectHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import sj.keyboard.SimpleCommonUtils;
import sj.keyboard.widget.EmoticonsEditText;
import sj.keyboard.widget.FuncLayout;

public class DiscoverGradeFragment extends BaseFragment implements FuncLayout.OnFuncKeyBoardListener {
    /**
     * initView and initEmoticonsKeyBoardBar use the keyboard and the list without null checks, so
     * both must be assigned before initView runs.
     */
    public XhsEmoticonsKeyBoardDiscover emojiKeyBoardDiscoverReview;
    public RecyclerView recyclerView;
    public ImageView icMore;
    DiscoverAdapter discoverAdapter;
    LinearLayoutManager linearLayoutManager;
    /**
     * Last pair passed to onPageSelected; both start at 0, so before any onPageSelected call
     * onResume never resumes video.
     */
    private int currentPosition;
    private int indexPosition;
    /**
     * Class id: "" until initView reads the "gradeId" argument, later changed only by setGradeId;
     * "-1", "0", "null" and empty mean no class to load.
     */
    private String gradeId = "";
    /**
     * Sent to the send dialog and to DiscoverSendActivity; only setGradeId assigns it, so it stays
     * "" until then.
     */
    private String gradeName = "";

    @Override
    public int loadContainerId() {
        return R.layout.f_discover;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate, before any view exists, so String events reach refreshData from
        // the start.
        EventBus.getDefault().register(this);
    }

    /**
     * Opens the bottom send dialog with the current class id and name, so a new post targets
     * whatever class setGradeId last chose.
     */
    public void onViewClicked() {
        DialogBottomDiscoverSend dialogBottomDiscoverSend = new DialogBottomDiscoverSend(getActivity(), gradeId, gradeName);
        dialogBottomDiscoverSend.show();
    }

    @Override
    public void initView(View view) {
        super.initView(view);

        // getArguments() must be non-null here; a missing "gradeId" key gives null, which the
        // check at the end of initView treats as no class.
        gradeId = getArguments().getString("gradeId");
        initEmoticonsKeyBoardBar();

        // The adapter receives the same keyboard instance that initEmoticonsKeyBoardBar has just
        // configured.
        discoverAdapter = new DiscoverAdapter(getActivity(), emojiKeyBoardDiscoverReview);
        //隐藏头高
        discoverAdapter.setHasBar(false);
        // After a post is made private or deleted, the empty state appears only once the adapter's
        // list has no items left; both callbacks check just the size.
        discoverAdapter.setOnDiscoverResultListener(new PopMyDynamic.OnDiscoverResultListener() {
            @Override
            public void onPrivateResult(int position, int id, boolean isPrivate) {
                if (discoverAdapter.getDataList().size() == 0) {
                    loadingLayout.showEmpty();
                }
            }

            @Override
            public void onDeleteResult(int position, int id) {
                if (discoverAdapter.getDataList().size() == 0) {
                    loadingLayout.showEmpty();
                }
            }
        });

        linearLayoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new SimpleDividerDecoration(mContext, DensityUtil.dp2px(1)));
        recyclerView.setAdapter(discoverAdapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            /**
             * RecyclerView的3种状态
             * SCROLL_STATE_IDLE = 0 静止
             * SCROLL_STATE_DRAGGING = 1 被拖
             * SCROLL_STATE_SETTLING = 2 惯性
             * @param recyclerView
             * @param newState
             */
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            // Kept as fields of the listener and read fresh from the layout manager on every
            // scroll.
            int firstVisibleItem, lastVisibleItem;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();

                // Only a non-negative play position is compared against the visible range.
                if (GSYVideoManager.instance().getPlayPosition() >= 0) {
                    //当前播放的位置
                    int position = GSYVideoManager.instance().getPlayPosition();
                    //对应的播放列表TAG
                    if (GSYVideoManager.instance().getPlayTag().equals(getActivity().getClass().getSimpleName())) {
                        // E.g. with rows 3 to 6 visible, a video at row 1 or 8 is outside and all
                        // videos are released, unless the player is in full screen.
                        if ((position < firstVisibleItem || position > lastVisibleItem)) {
                            //滑出可见范围时释放
                            //是否旋转了屏幕
                            if (!GSYVideoManager.isFullState(getActivity())) {
                                GSYVideoManager.releaseAllVideos();
                            }
                        }
                    }
                }
            }
        });
        refreshLayout.setEnablePureScrollMode(false);
        // Empty, "null" or "0" shows the empty state without a request; "-1" still goes through
        // autoRefresh, and requestData shows the empty state for it.
        if (TextUtils.isEmpty(gradeId) || gradeId.equals("null") || gradeId.equals("0")) {
            showEmpty();
        } else {
            autoRefresh();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For a picked photo, the result Intent is redirected to DiscoverSendActivity, or a new
        // one is made if none came back, and it carries the type, both codes and the class along
        // with its own extras.
        if (requestCode == PhotoSelectHelper.REQUEST_CODE_CHOOSE_PHOTO) {
            if (resultCode == Activity.RESULT_OK) {
                if (data == null) {
                    data = new Intent(getContext(), DiscoverSendActivity.class);
                } else {
                    data.setClass(getContext(), DiscoverSendActivity.class);
                }
                data.putExtra("Type", ViewHolderMultimedia.MultimediaType.PHOTO.getType());
                data.putExtra("requestCode", requestCode);
                data.putExtra("resultCode", resultCode);
                data.putExtra("gradeId", gradeId);
                data.putExtra("gradeName", gradeName);
                // Request code 5 brings the send screen's result back to the branch below.
                startActivityForResult(data, 5);
            }
        } else if (requestCode == 5) {
            //Discover
            if (resultCode == DiscoverSendActivity.SendSuccess) {
                // Only the SendSuccess result reloads the feed; any other result leaves it
                // unchanged.
                autoRefresh();
            }
        } else if (requestCode == 4) {
            //选择图片
            if (resultCode == Activity.RESULT_OK) {
                // Same hand-off as the picker branch, with request code 4 recorded in the extras.
                data.setClass(mContext, DiscoverSendActivity.class);
                data.putExtra("Type", ViewHolderMultimedia.MultimediaType.PHOTO.getType());
                data.putExtra("requestCode", requestCode);
                data.putExtra("resultCode", resultCode);
                data.putExtra("gradeId", gradeId);
                data.putExtra("gradeName", gradeName);
                startActivityForResult(data, 5);
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        L.d(TAG + "", "onHiddenChanged：hidden：" + hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Video resumes only for the pair 2 and 0; e.g. after onPageSelected(2, 1) it stays
        // paused.
        if (indexPosition == 2 && currentPosition == 0) {
            GSYVideoManager.onResume();
        }
        L.d(TAG + "", "播放器：DiscoverGradeFragment:onResume：" + indexPosition + ":" + currentPosition);
    }

    @Override
    public void onPause() {
        super.onPause();
        L.d(TAG + "", "播放器：DiscoverGradeFragment:onPause：");
        // Pausing happens on every onPause, and the keyboard is reset so it does not stay open
        // while the fragment is paused.
        GSYVideoManager.onPause();
        if (emojiKeyBoardDiscoverReview != null) emojiKeyBoardDiscoverReview.reset();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releasing here stops playback tied to views that are being destroyed.
        GSYVideoManager.releaseAllVideos();
    }

    /**
     * Called from outside with two indexes; only the pair (2, 0) counts as this feed being on
     * screen and resumes playback, and any other pair pauses it and resets the keyboard.
     */
    public void onPageSelected(int indexPosition, int currentPosition) {
        this.indexPosition = indexPosition;
        this.currentPosition = currentPosition;
        L.d(TAG + "", "播放器：DiscoverGradeFragment:onPageSelected：" + indexPosition + ":" + currentPosition);
        if (indexPosition == 2 && currentPosition == 0) {
            GSYVideoManager.onResume();
        } else {
            GSYVideoManager.onPause();
            if (emojiKeyBoardDiscoverReview != null) emojiKeyBoardDiscoverReview.reset();
        }
    }

    /**
     * Ignored before initView (no adapter yet) and when the id is unchanged, so choosing the same
     * class again does not reload; otherwise the feed restarts at page 1 as a refresh.
     */
    public void setGradeId(String gradeId, String gradeName) {
        if (discoverAdapter == null) return;
        if (TextUtils.equals(this.gradeId, gradeId)) return;
        isRefresh = true;
        page_index = 1;
        this.gradeId = gradeId;
        this.gradeName = gradeName;
        autoRefresh();
    }

    @Override
    public void requestData() {
        super.requestData();
        // "-1" is tested first, so it never reaches the network request.
        if ("-1".equals(gradeId)) {
            finishRefresh(ErrCode.SUCCESS, "");
            showEmpty();
        } else if (!TextUtils.isEmpty(gradeId) && !gradeId.equals("0")) {
            // The current user id is sent both as userid and authority_user_id, with a page size
            // of 10; the authority and is_all values are passed as written.
            OkHttpUtils.get()
                    .tag(TAG)
                    .setPath("/appapi/org/class_group")
                    .addParams("userid", AppManager.getUserId())
                    .addParams("class_id", gradeId)
                    .addParams("authority", 1)
                    .addParams("page_index", page_index)
                    .addParams("page_size", 10)
                    .addParams("authority_user_id", AppManager.getUserId())
                    .addParams("is_all", 1)
                    .build()
                    .execute(new AppGenericsCallback<DataBeanList<DiscoverBean>>() {

                        @Override
                        public void onAfter(int id, ErrCode errCode, String e) {
                            super.onAfter(id, errCode, e);
                            finishRefresh(errCode, e);
                        }

                        @Override
                        public void onResponse(DataBeanList<DiscoverBean> response, int id) {
                            super.onResponse(response, id);
                            // If recyclerView is null the result is dropped; onAfter still
                            // finishes the refresh.
                            if (recyclerView == null) {
                                return;
                            }
                            if (response != null && response.getData() != null && response.getData().getData() != null) {
                                // The item count before the new page is passed with the page to
                                // setHasMore.
                                setHasMore(discoverAdapter.getItemCount(), response.getData());
                                // A refresh replaces the list and scrolls back to the top; a later
                                // page is appended, e.g. 10 plus 10 gives 20.
                                if (isRefresh) {
                                    discoverAdapter.setDataList(response.getData().getData());
                                    recyclerView.scrollToPosition(0);
                                } else {
                                    discoverAdapter.addAll(response.getData().getData());
                                }

                            } else {
                                // A missing list shows the empty state only for a refresh; items
                                // from earlier pages stay.
                                if (isRefresh) {
                                    showEmpty();
                                }
                            }

                        }
                    });
        } else {
            // No valid grade: the refresh indicator ends, the empty state and a toast are shown.
            finishRefresh(ErrCode.SUCCESS, "");
            showEmpty();
            ShowToast.showToast(R.string.toast_select_grade);
        }
    }

    /**
     * 表情键盘弹出回调
     *
     * @param height
     */
    @Override
    public void OnFuncPop(int height) {
        // Keeps the row at DiscoverAdapter.reviewPosition in view when the function panel opens; a
        // null list skips this.
        if (recyclerView == null) {
            return;
        }
        recyclerView.scrollToPosition(DiscoverAdapter.reviewPosition);
    }

    @Override
    public void OnFuncClose() {
        // Acts only while the emoji panel is visible: the keyboard is reset and the panel hidden.
        if (emojiKeyBoardDiscoverReview != null && emojiKeyBoardDiscoverReview.emojiLayout != null
                && emojiKeyBoardDiscoverReview.emojiLayout.getVisibility() == View.VISIBLE) {
            emojiKeyBoardDiscoverReview.reset();
            emojiKeyBoardDiscoverReview.emojiLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化表情键盘
     */
    private void initEmoticonsKeyBoardBar() {
        // The emoji panel starts hidden.
        emojiKeyBoardDiscoverReview.emojiLayout.setVisibility(View.GONE);
        emojiKeyBoardDiscoverReview.setHasImmersive(true);
        if (getActivity() instanceof MainActivity) {
            //如果是主界面、需要下移InputLayout
            emojiKeyBoardDiscoverReview.setOffset(DensityUtil.dp2px(48));
        }
        SimpleCommonUtils.initEmoticonsEditText(emojiKeyBoardDiscoverReview.getEtChat());

        // Registers this fragment for OnFuncPop and OnFuncClose.
        emojiKeyBoardDiscoverReview.addOnFuncKeyBoardListener(this);

        // Whenever the input box changes size, e.g. when text wraps onto a new line, the list
        // jumps back to reviewPosition.
        emojiKeyBoardDiscoverReview.getEtChat().setOnSizeChangedListener(new EmoticonsEditText.OnSizeChangedListener() {
            @Override
            public void onSizeChanged(int w, int h, int oldw, int oldh) {
                //更新位置
                recyclerView.scrollToPosition(DiscoverAdapter.reviewPosition);
            }
        });

        // This listener is added alongside the video listener from initView, and both run on every
        // scroll of the list.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //滚动
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    //list滚动的时候隐藏表情键盘
                    emojiKeyBoardDiscoverReview.reset();
                }
            }
        });
    }

    /**
     * Returns true if GSYVideoManager left full screen or the adapter took the press, and false if
     * neither did or the fragment has no activity; the full-screen video is checked before the
     * adapter.
     */
    public boolean pressedBack() {
        if (getActivity() == null) return false;
        if (GSYVideoManager.backFromWindowFull(getActivity())) {
            return true;
        }
        if (discoverAdapter.pressBack()) {
            return true;
        }
        return false;
    }

    @Subscribe
    public void refreshData(String key) {
        L.i(TAG, "eventbus:" + key);
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                autoRefresh();
            });
        }
    }
}
