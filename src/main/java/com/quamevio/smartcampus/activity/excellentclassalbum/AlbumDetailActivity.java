/*
 * Shows the detail screen for one album. It reads the album id and title from the launching
 * intent, puts a catalog fragment and an intro fragment into a two-page ViewPager, and requests
 * the album info from the server. The colors of the two tab headers follow the pager through
 * setPageSelected, which runs both on swipes and on taps of the tab rows. When the response
 * arrives, the screen shows the cover, lets a tap preview it full screen, and posts the whole
 * response as JSON on the default EventBus with type "album_detail_data" for any subscriber.
 */
package com.quamevio.smartcampus.activity.excellentclassalbum;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.bingoogolapple.photopicker.util.PhotoSelectHelper;

import com.alibaba.fastjson.JSONObject;
import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.adapter.TabFragmentPagerAdapter;
import com.quamevio.smartcampus.base.BaseBarActivity;
import com.quamevio.smartcampus.bean.EventBusBean;
import com.quamevio.smartcampus.bean.data.AlbumDetailBean;
import com.quamevio.smartcampus.comment.AppManager;
import com.quamevio.smartcampus.fragments.excellentclassalbum.CatalogFragment;
import com.quamevio.smartcampus.fragments.excellentclassalbum.IntroFragment;
import com.quamevio.smartcampus.listener.SingleClickListener;
import com.quamevio.smartcampus.utils.GlideUtils;
import com.net.okhttp.OkHttpUtils;
import com.net.sample_okhttp.AppGenericsCallback;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 优课专辑详情
 */

public class AlbumDetailActivity extends BaseBarActivity {


    /**
     * ButterKnife.bind fills these view fields in onCreate, and they stay null until then.
     */
    ImageView ivAlbumCover;
    TextView tvCatalog;
    View vCatalog;
    LinearLayout llCatalog;
    TextView tvIntro;
    View vIntro;
    LinearLayout llIntro;
    LinearLayout llBar;
    ViewPager vpMain;
    private Context mContext;
    /**
     * This stays -1 when the intent has no "albumid" extra, and the -1 is still sent in the
     * request.
     */
    private int albumid = -1;
    /**
     * onCreate overwrites this default with the "name" extra, which is null when the intent does
     * not carry one.
     */
    private String name = "优课专辑详情";
    private FragmentManager fragmentManager;
    private static FragmentTransaction transaction;

    /**
     * initData sets this from AppManager before the request is built.
     */
    int userId = 0;

    /**
     * The add order sets the page indexes: 0 is the catalog and 1 is the intro, which match the
     * cases in setPageSelected.
     */
    List<Fragment> fragmentList = new ArrayList<Fragment>();


    private TabFragmentPagerAdapter adapter;
    private CatalogFragment catalogFragment;
    private IntroFragment introFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_detail);
        // This must follow setContentView, because binding looks up views in the inflated layout.
        ButterKnife.bind(this);
        Intent intent = getIntent();
        albumid = intent.getIntExtra("albumid", -1);
        name = intent.getStringExtra("name");
        mContext = this;
        viewHolderBar.txtTitle.setText(name);

        fragmentManager = getSupportFragmentManager();

        catalogFragment = new CatalogFragment();
        introFragment = new IntroFragment();
        fragmentList.add(catalogFragment);
        fragmentList.add(introFragment);
        adapter = new TabFragmentPagerAdapter(fragmentManager, fragmentList);
        vpMain.setAdapter(adapter);
        vpMain.setCurrentItem(0);
        vpMain.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                setPageSelected(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // The listener is attached after setCurrentItem(0), so the colors for the first page are
        // applied here directly.
        setPageSelected(0);
        initData();
    }


    private void initData() {
        // The user id is read first because requestData sends it as a parameter.
        userId = AppManager.getUserId();
        requestData();
    }

    @Override
    public void requestData() {
        super.requestData();
        // A GET request carries albumid and userid, and the callback below handles the parsed
        // AlbumDetailBean.
        OkHttpUtils.get().setPath("/appapi/album/getalbum_info")
                .addParams("albumid", albumid)
                .addParams("userid", userId)
                .build().execute(new AppGenericsCallback<AlbumDetailBean>() {
            @Override
            public void onResponse(AlbumDetailBean response, int id) {
                super.onResponse(response, id);
                GlideUtils.loadUrlImage(mContext, response.getData().getPicture(), ivAlbumCover);

                EventBusBean eventBean = new EventBusBean();
                eventBean.setType("album_detail_data");
                // The album id is written into the data before serializing, so subscribers receive
                // it together with the album info.
                response.getData().setAlbumid(albumid);
                eventBean.setData(JSONObject.toJSONString(response));
                // The event is posted as a JSON string of the bean, and the bean's data field is
                // itself a JSON string of the response, so a subscriber must parse it twice.
                EventBus.getDefault().post(JSONObject.toJSONString(eventBean));

                // The listener is attached only once data has arrived, so taps on the cover before
                // then do nothing. Each response replaces the previous listener.
                ivAlbumCover.setOnClickListener(new SingleClickListener() {
                    @Override
                    protected void onSingleClick(View v) {
                        ArrayList<String> images = new ArrayList<>();
                        images.add(GlideUtils.formatImgPath(response.getData().getPicture()));
                        // The list holds one formatted cover path, and the preview opens at index
                        // 0, which is that image.
                        PhotoSelectHelper.previewPhoto(AlbumDetailActivity.this, images, 0);
                    }
                });
            }
        });
    }

    /**
     * Recolors the two tab headers. The selected one gets color_select for its text and underline,
     * and the other gets txt_title text and a white underline. Any index other than 0 or 1 leaves
     * the colors unchanged.
     */
    private void setPageSelected(int index) {
        transaction = fragmentManager.beginTransaction();
        // Adds hide operations for each fragment that exists to the transaction just begun.
        hideFragments(transaction);
        switch (index) {
            case 0:
                tvCatalog.setTextColor(mContext.getResources().getColor(R.color.color_select));
                vCatalog.setBackgroundColor(mContext.getResources().getColor(R.color.color_select));

                tvIntro.setTextColor(mContext.getResources().getColor(R.color.txt_title));
                vIntro.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                break;
            case 1:
                tvCatalog.setTextColor(mContext.getResources().getColor(R.color.txt_title));
                vCatalog.setBackgroundColor(mContext.getResources().getColor(R.color.white));

                tvIntro.setTextColor(mContext.getResources().getColor(R.color.color_select));
                vIntro.setBackgroundColor(mContext.getResources().getColor(R.color.color_select));
                break;
        }
    }

    private void hideFragments(FragmentTransaction transaction) {
        if (catalogFragment != null) {
            transaction.hide(catalogFragment);
        }
        if (introFragment != null) {
            transaction.hide(introFragment);
        }
    }

    /**
     * Trace: with the pager on page 0, a tap on the intro row calls setPageSelected(1).
     * setCurrentItem(1) then fires onPageSelected(1), which calls setPageSelected(1) a second
     * time. A tap on the row of the page already showing runs setPageSelected only once.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_intro:
                setPageSelected(1);
                vpMain.setCurrentItem(1);
                break;
            case R.id.ll_catalog:
                vpMain.setCurrentItem(0);
                setPageSelected(0);
                break;
        }
    }
}
