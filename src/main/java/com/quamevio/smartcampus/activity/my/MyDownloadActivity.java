/*
 * Download-management screen built on TabActivity, which supplies the bar title, three tab labels
 * and three DownloadFragment instances. Labels and fragments share the same order, so tab i shows
 * DownloadFragment.getInstance(i) for i from 0 to 2. The back key is intercepted while the bottom
 * layout is showing.
 */
package com.quamevio.smartcampus.activity.my;

import android.content.res.Resources;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.base.TabActivity;
import com.quamevio.smartcampus.fragments.downloadfragment.DownloadFragment;

/**
 * 下载管理
 */
public class MyDownloadActivity extends TabActivity {

    @Override
    public String initBarTitle() {
        return getResources().getString(R.string.my_download);
    }

    @Override
    public String[] initTabString() {
        Resources r = getResources();
        return new String[]{r.getString(R.string.lesson), r.getString(R.string.resource), r.getString(R.string.download_test_paper)};
    }

    @Override
    public Fragment[] initTabFragment() {
        return new Fragment[]{
                DownloadFragment.getInstance(0),
                DownloadFragment.getInstance(1),
                DownloadFragment.getInstance(2)};
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the bottom layout is visible, back clicks the bar's right button and consumes the
        // key instead of leaving the screen; otherwise the default handling applies.
        if (keyCode == KeyEvent.KEYCODE_BACK && getLayoutBottom().getVisibility() == View.VISIBLE) {
            viewHolderBar.txtRight.performClick();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
