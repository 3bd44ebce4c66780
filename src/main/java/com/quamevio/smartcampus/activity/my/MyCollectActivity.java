/*
 * Shows the user's favourites in a two-page pager, with courses on page 0 and resources on page 1,
 * each list loaded from the favourite endpoint. Tapping a header or swiping both go through
 * switchPage, which keeps the pager, the header colours and the animated selector underline in
 * step. Loading waits until the pager has built both fragments' views:
 * CollectPagerAdapter.finishUpdate runs initData once and sets isRun, and after that
 * onResumeFragments reruns initData on every resume. initData wires each fragment's refresh layout
 * to getCollectData, which either fills the list with a new MyCollectAdapter or shows an
 * empty-state image.
 */
package com.quamevio.smartcampus.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.transition.TransitionManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.activity.resource.SubjectDetailActivity;
import com.quamevio.smartcampus.base.BaseBarActivity;
import com.quamevio.smartcampus.bean.data.CollectBeans;
import com.quamevio.smartcampus.comment.AppManager;
import com.quamevio.smartcampus.comment.ShowToast;
import com.quamevio.smartcampus.fragments.my.RecyclerFragment;
import com.quamevio.smartcampus.utils.GlideUtils;
import com.quamevio.smartcampus.utils.JumpUtils;
import com.quamevio.smartcampus.widget.RoundImageView;
import com.bumptech.glide.Glide;
import com.net.okhttp.OkHttpUtils;
import com.net.okhttp.utils.ErrCode;
import com.net.sample_okhttp.AppGenericsCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MyCollectActivity extends BaseBarActivity {
    /**
     * Reused by every switchPage call; clone overwrites whatever it held before, so no state
     * carries over between switches.
     */
    ConstraintSet constraintSet = new ConstraintSet();
    ConstraintLayout cl;
    TextView collectResource, collectClass;
    ViewPager viewPager;
    RecyclerFragment classFragment, resourceFragment;
    /**
     * Stays false until finishUpdate has first run initData, so onResumeFragments never calls
     * initData before both fragments have their recycler views.
     */
    boolean isRun = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collect);
        viewHolderBar.txtTitle.setText("我的收藏");
        initView();
    }

    private void initView() {
        cl = (ConstraintLayout) findViewById(R.id.collect_cl);
        collectResource = (TextView) findViewById(R.id.collect_resource);
        collectClass = (TextView) findViewById(R.id.collect_class);
        viewPager = (ViewPager) findViewById(R.id.collect_viewpager);
        // Swipes land in switchPage just like header taps, so the header colours and underline
        // follow the pager whichever way the page changes.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                switchPage(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Index 0 is the course list because initPager adds classFragment first.
        collectClass.setOnClickListener(v -> {
            switchPage(0);
        });
        collectResource.setOnClickListener(v -> {
            switchPage(1);
        });
        initPager();
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        // On the first resume isRun is still false, so loading is left to finishUpdate; each later
        // resume calls initData again, which refreshes both lists.
        if (isRun) {
            initData();
        }
    }

    /**
     * The order of the adds fixes the page indexes (classFragment 0, resourceFragment 1), and
     * switchPage relies on these indexes.
     */
    private void initPager() {
        classFragment = new RecyclerFragment();
        resourceFragment = new RecyclerFragment();
        CollectPagerAdapter adapter = new CollectPagerAdapter(getSupportFragmentManager());
        adapter.getFragments().add(classFragment);
        adapter.getFragments().add(resourceFragment);
        viewPager.setAdapter(adapter);
    }

    /**
     * Each call sets the layout managers and refresh listeners again, replacing the earlier ones,
     * then starts a refresh on both lists. This sends two requests per call.
     */
    private void initData() {
        classFragment.getRecyclerView().setLayoutManager(new LinearLayoutManager(this));
        resourceFragment.getRecyclerView().setLayoutManager(new LinearLayoutManager(this));
        //课程收藏禁用上拉加载
        classFragment.getRefreshLayout().setEnableLoadMore(false);
        classFragment.getRefreshLayout().setOnRefreshListener(refreshLayout -> {
            getCollectData(0, classFragment.getRecyclerView());
        });
        resourceFragment.getRefreshLayout().setOnRefreshListener(refreshLayout -> {
            getCollectData(1, resourceFragment.getRecyclerView());
        });
        // autoRefresh fires the listeners set just above, so the listeners must be attached before
        // these calls.
        classFragment.getRefreshLayout().autoRefresh();
        resourceFragment.getRefreshLayout().autoRefresh();
    }

    /**
     * @param origin 1是资源
     *               0是课程
     */
    private void getCollectData(int origin, RecyclerView recyclerView) {
        // origin selects which list is loaded, and recyclerView is the list whose adapter a
        // non-empty response replaces; data_type is always sent as 0.
        OkHttpUtils.get()
                .tag(TAG)
                .setPath("/appapi/favourite/favourite")
                .addParams("user_id", AppManager.getUserId())
                .addParams("origin", origin)
                .addParams("data_type", 0)
                .build()
                .execute(new AppGenericsCallback<CollectBeans>() {
                    // Each request stops only the spinner of its own list, whatever the result
                    // code.
                    @Override
                    public void onAfter(int id, ErrCode code, String message) {
                        super.onAfter(id, code, message);
                        // The spinner is stopped only if it is still running, and the stop is
                        // posted through runOnUiThread so the refresh layout is touched on the
                        // main thread whichever thread calls onAfter.
                        if (origin == 0 && classFragment.getRefreshLayout().isRefreshing()) {
                            runOnUiThread(() -> classFragment.getRefreshLayout().finishRefresh());
                        }
                        if (origin == 1 && resourceFragment.getRefreshLayout().isRefreshing()) {
                            runOnUiThread(() -> resourceFragment.getRefreshLayout().finishRefresh());
                        }
                    }

                    @Override
                    public void onResponse(CollectBeans response, int id) {
                        super.onResponse(response, id);
                        // For an empty result, the empty-state image is shown, the list is hidden
                        // and load-more is switched off. The early return leaves the list's
                        // previous adapter in place but hidden.
                        if (response.getData().size() == 0) {
                            if (origin == 0) {
                                classFragment.getNoDataImg().setVisibility(View.VISIBLE);
                                classFragment.getNoDataImg().setImageResource(R.drawable.nocollect);
                                classFragment.getRecyclerView().setVisibility(View.GONE);
                                classFragment.getRefreshLayout().setEnableLoadMore(false);
                            } else if (origin == 1) {
                                resourceFragment.getNoDataImg().setVisibility(View.VISIBLE);
                                resourceFragment.getNoDataImg().setImageResource(R.drawable.nocollect);
                                resourceFragment.getRecyclerView().setVisibility(View.GONE);
                                resourceFragment.getRefreshLayout().setEnableLoadMore(false);
                            }
                            return;
                        }
                        if (origin == 0) {
                            // Every non-empty response builds a fresh adapter, so the whole list
                            // is replaced rather than appended to. Load-more is switched on with
                            // no-more-data set, so the footer shows its end state; no load-more
                            // listener is attached here.
                            recyclerView.setAdapter(new MyCollectAdapter(true, response));
                            classFragment.getRecyclerView().setVisibility(View.VISIBLE);
                            classFragment.getRefreshLayout().setEnableLoadMore(true);
                            classFragment.getRefreshLayout().setNoMoreData(true);
                            classFragment.getNoDataImg().setVisibility(View.GONE);
                        } else if (origin == 1) {
                            recyclerView.setAdapter(new MyCollectAdapter(false, response));
                            resourceFragment.getRecyclerView().setVisibility(View.VISIBLE);
                            resourceFragment.getRefreshLayout().setEnableLoadMore(true);
                            resourceFragment.getRefreshLayout().setNoMoreData(true);
                            resourceFragment.getNoDataImg().setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * Only 0 and 1 are handled; any other value changes nothing. The chosen header takes
     * colorPrimary and the other turns grey, then the selector's top, left and right are
     * re-anchored under the chosen header.
     */
    private void switchPage(int i) {
        switch (i) {
            case 0:
                collectClass.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
                collectResource.setTextColor(0xff666666);
                viewPager.setCurrentItem(0);
                // Cloning from the live layout each time means only the selector's three
                // constraints differ from what is currently shown.
                constraintSet.clone(cl);
                constraintSet.connect(R.id.collect_selector, ConstraintSet.TOP, R.id.collect_class, ConstraintSet.BOTTOM);
                constraintSet.connect(R.id.collect_selector, ConstraintSet.LEFT, R.id.collect_class, ConstraintSet.LEFT);
                constraintSet.connect(R.id.collect_selector, ConstraintSet.RIGHT, R.id.collect_class, ConstraintSet.RIGHT);
                // This must come before applyTo so the transition records the selector's old
                // position and animates it to the new one.
                TransitionManager.beginDelayedTransition(cl);
                constraintSet.applyTo(cl);
                break;
            case 1:
                collectResource.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
                collectClass.setTextColor(0xff666666);
                viewPager.setCurrentItem(1);
                constraintSet.clone(cl);
                constraintSet.connect(R.id.collect_selector, ConstraintSet.TOP, R.id.collect_resource, ConstraintSet.BOTTOM);
                constraintSet.connect(R.id.collect_selector, ConstraintSet.LEFT, R.id.collect_resource, ConstraintSet.LEFT);
                constraintSet.connect(R.id.collect_selector, ConstraintSet.RIGHT, R.id.collect_resource, ConstraintSet.RIGHT);
                TransitionManager.beginDelayedTransition(cl);
                constraintSet.applyTo(cl);
                break;
        }
    }

    class CollectPagerAdapter extends FragmentPagerAdapter {
        /**
         * Filled by initPager before setAdapter; getCount returns its size, which is 2 after
         * initPager.
         */
        private List<Fragment> fragments = new ArrayList<>();

        private CollectPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * initData reads the fragments' recycler and refresh views, so it is held back until the
         * pager's fragment transactions have created both lists. It runs only once from here.
         */
        @Override
        public void finishUpdate(ViewGroup container) {
            super.finishUpdate(container);
            // finishUpdate runs after every pager update. The null checks hold initData back until
            // both fragments have created their recycler views, and isRun keeps it from running
            // more than once from here.
            if (!isRun && classFragment.getRecyclerView() != null && resourceFragment.getRecyclerView() != null) {
                initData();
                isRun = true;
            }
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        public List<Fragment> getFragments() {
            return fragments;
        }
    }

    /**
     * isClass fixes the layout and the binding for the whole list; there is a single view type, so
     * every row is either a course row or a resource row.
     */
    class MyCollectAdapter extends RecyclerView.Adapter {
        private boolean isClass;
        private CollectBeans collectBeans;

        public MyCollectAdapter(boolean isClass, CollectBeans collectBeans) {
            this.isClass = isClass;
            this.collectBeans = collectBeans;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (isClass) {
                return new MyClassCollectViewHolder(
                        LayoutInflater.from(MyCollectActivity.this)
                                .inflate(R.layout.myclass_layout, parent, false));
            }
            return new MyResourceCollectViewHolder(
                    LayoutInflater.from(MyCollectActivity.this)
                            .inflate(R.layout.myresource_item, parent, false));
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            // The position is read from the holder at bind time and captured by the click handlers
            // below.
            final int i = holder.getAdapterPosition();
            if (isClass) {
                MyClassCollectViewHolder vh = (MyClassCollectViewHolder) holder;
                final CollectBeans.DataBean dataBean = collectBeans.getData().get(i);
                Glide.with(MyCollectActivity.this)
                        .applyDefaultRequestOptions(GlideUtils.getPictureDefaultOption())
                        .load(GlideUtils.formatImgPath(dataBean.getPicture()))
                        .into(vh.img);
                Glide.with(MyCollectActivity.this).load(GlideUtils.formatImgPath(dataBean.getAvatar_path())).into(vh.avatar);
                // A null category shows placeholder text instead.
                vh.category.setText(dataBean.getCategory() == null ? "未选择班级" : dataBean.getCategory());
                vh.title.setText(dataBean.getRes_name());
                // With Locale.CHINA, a study count of 12 renders as "12人学习过".
                vh.studyCount.setText(String.format(Locale.CHINA, "%d人学习过", dataBean.getStudy_user_count()));
                vh.username.setText(dataBean.getCreate_name());
                vh.itemView.setOnClickListener(v -> JumpUtils.goVideoPlayer(MyCollectActivity.this, dataBean.getId(), false, dataBean.getStatus_m3u8()));
                // The creator id is read from the list at position i when the click happens, not
                // when the row is bound.
                View.OnClickListener avaClick = v -> JumpUtils.goUserCenter(MyCollectActivity.this, String.valueOf(collectBeans.getData().get(i).getCreate_id()));
                vh.username.setOnClickListener(avaClick);
                vh.avatar.setOnClickListener(avaClick);
            } else {
                MyResourceCollectViewHolder vh = (MyResourceCollectViewHolder) holder;
                View.OnClickListener avaClick = v -> JumpUtils.goUserCenter(MyCollectActivity.this, String.valueOf(collectBeans.getData().get(i).getCreate_id()));
                // Both views are set visible on every bind, whatever state the recycled holder was
                // left in.
                vh.avatar.setVisibility(View.VISIBLE);
                vh.username.setVisibility(View.VISIBLE);
                final CollectBeans.DataBean dataBean = collectBeans.getData().get(i);
                //当用户存在时才进行个人空间的跳转
                if (dataBean.getCreate_name() == null) {
                    // The same null creator name that swaps the profile jump for a toast also
                    // makes the label read "用户不存在" further down.
                    avaClick = v -> ShowToast.showToast("该用户已不存在，无法查看个人空间");
                }
                vh.username.setOnClickListener(avaClick);
                vh.avatar.setOnClickListener(avaClick);

                // For example, category "文档" with 5 downloads renders as "文档 | 5人下载".
                vh.category.setText(String.format(Locale.CHINA, "%s | %d人下载", dataBean.getCategory(), dataBean.getDownloads()));
                vh.fileName.setText(dataBean.getRes_name());
                vh.username.setText(dataBean.getCreate_name() == null ? "用户不存在" : dataBean.getCreate_name());
                Glide.with(MyCollectActivity.this).load(GlideUtils.formatImgPath(dataBean.getAvatar_path())).into(vh.avatar);
                // The icon is a drawable resource chosen by GlideUtils.formatFileIc from the file
                // type; no image is loaded here.
                vh.fileImg.setImageResource(GlideUtils.formatFileIc(dataBean.getFile_type()));
                vh.itemView.setOnClickListener(v -> {
                    // Resource rows open SubjectDetailActivity with the item id, while course rows
                    // go to the video player through JumpUtils.
                    Intent intent = new Intent(MyCollectActivity.this, SubjectDetailActivity.class);
                    intent.putExtra("id", dataBean.getId());
                    startActivity(intent);
                });
            }
        }

        @Override
        public int getItemCount() {
            // This count is never zero in practice, because an empty response returns before any
            // adapter is created.
            return collectBeans.getData().size();
        }
    }


    /**
     * Holds the views of a course row from myclass_layout; studyCount is bound to the
     * myclass_status view.
     */
    private class MyClassCollectViewHolder extends RecyclerView.ViewHolder {
        ImageView img;
        RoundImageView avatar;
        TextView title, category, username, studyCount;

        private MyClassCollectViewHolder(View itemView) {
            super(itemView);
            img = (ImageView) itemView.findViewById(R.id.myclass_img);
            avatar = (RoundImageView) itemView.findViewById(R.id.myclass_useravatar);
            title = (TextView) itemView.findViewById(R.id.myclass_title);
            category = (TextView) itemView.findViewById(R.id.myclass_category);
            username = (TextView) itemView.findViewById(R.id.myclass_username);
            studyCount = (TextView) itemView.findViewById(R.id.myclass_status);
        }
    }

    private class MyResourceCollectViewHolder extends RecyclerView.ViewHolder {
        ImageView fileImg;
        RoundImageView avatar;
        TextView fileName, category, username;

        private MyResourceCollectViewHolder(View itemView) {
            super(itemView);
            fileImg = (ImageView) itemView.findViewById(R.id.myresource_img);
            // The avatar is looked up under the myresource_playbtn id.
            avatar = (RoundImageView) itemView.findViewById(R.id.myresource_playbtn);
            fileName = (TextView) itemView.findViewById(R.id.myresource_filename);
            category = (TextView) itemView.findViewById(R.id.myresource_category);
            username = (TextView) itemView.findViewById(R.id.myresource_username);
        }
    }
}
