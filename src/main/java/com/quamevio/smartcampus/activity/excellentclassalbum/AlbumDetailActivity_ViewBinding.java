/*
 * Binds AlbumDetailActivity's cover image, the two tab rows with their labels and underline views,
 * the bar and the ViewPager to the activity's fields. Taps on either tab row go to the activity's
 * onViewClicked, which switches pages by view id. unbind clears all nine fields and both
 * listeners, and it can run only once.
 */
package com.quamevio.smartcampus.activity.excellentclassalbum;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quamevio.smartcampus.R;

public class AlbumDetailActivity_ViewBinding implements Unbinder {
    private AlbumDetailActivity target;
    /**
     * Keeps the catalog row so that unbind can remove its listener.
     */
    private View view2131297088;
    /**
     * Keeps the intro row for the same reason.
     */
    private View view2131297103;

    public AlbumDetailActivity_ViewBinding(AlbumDetailActivity target) {
        // Searches from the window's decor view, so setContentView must already have run.
        // AlbumDetailActivity calls it before ButterKnife.bind.
        this(target, target.getWindow().getDecorView());
    }

    public AlbumDetailActivity_ViewBinding(AlbumDetailActivity target, View source) {
        this.target = target;

        View view;
        target.ivAlbumCover = Utils.findRequiredViewAsType(source, R.id.iv_album_cover, "field 'ivAlbumCover'", ImageView.class);
        target.tvCatalog = Utils.findRequiredViewAsType(source, R.id.tv_catalog, "field 'tvCatalog'", TextView.class);
        // The underline views are bound as plain View with no cast, because only their background
        // color is changed.
        target.vCatalog = Utils.findRequiredView(source, R.id.v_catalog, "field 'vCatalog'");
        // The row is fetched uncast so that one instance fills the LinearLayout field and also
        // takes the listener. A missing id or a wrong type throws IllegalStateException naming the
        // field.
        view = Utils.findRequiredView(source, R.id.ll_catalog, "field 'llCatalog' and method 'onViewClicked'");
        target.llCatalog = Utils.castView(view, R.id.ll_catalog, "field 'llCatalog'", LinearLayout.class);
        view2131297088 = view;
        // The debouncing listener drops taps that arrive while a previous one is still being
        // handled, so a burst reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvIntro = Utils.findRequiredViewAsType(source, R.id.tv_intro, "field 'tvIntro'", TextView.class);
        target.vIntro = Utils.findRequiredView(source, R.id.v_intro, "field 'vIntro'");
        view = Utils.findRequiredView(source, R.id.ll_intro, "field 'llIntro' and method 'onViewClicked'");
        target.llIntro = Utils.castView(view, R.id.ll_intro, "field 'llIntro'", LinearLayout.class);
        view2131297103 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llBar = Utils.findRequiredViewAsType(source, R.id.ll_bar, "field 'llBar'", LinearLayout.class);
        target.vpMain = Utils.findRequiredViewAsType(source, R.id.vp_main, "field 'vpMain'", ViewPager.class);
    }

    @Override
    public void unbind() {
        AlbumDetailActivity target = this.target;
        // A second call throws here, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivAlbumCover = null;
        target.tvCatalog = null;
        target.vCatalog = null;
        target.llCatalog = null;
        target.tvIntro = null;
        target.vIntro = null;
        target.llIntro = null;
        target.llBar = null;
        target.vpMain = null;

        // Detaching the listeners releases the activity captured by the anonymous listeners.
        view2131297088.setOnClickListener(null);
        view2131297088 = null;
        view2131297103.setOnClickListener(null);
        view2131297103 = null;
    }
}
