/*
 * Fixes BaseFragment to the lesson-list layout with a nested scroll view and turns off over-scroll
 * bounce and drag on the refresh layout. It puts the subclass's loading content view into the
 * loading layout; subclasses supply that view's layout id and may prepare it in initLoadingView.
 */
package com.quamevio.smartcampus.base;

import android.support.v4.widget.NestedScrollView;
import android.view.View;

import com.quamevio.smartcampus.R;

public abstract class BaseCollapseFragment extends BaseFragment {
    String TAG = "BaseCollapseFragment";
    NestedScrollView nestedScrollView;

    @Override
    public final int loadContainerRefreshLayout() {
        return super.loadContainerRefreshLayout();
    }

    @Override
    public final int loadContainerId() {
        return R.layout.fragment_lesson_list;
    }

    @Override
    public final void initView(View view) {
        super.initView(view);
        nestedScrollView = (NestedScrollView) view.findViewById(R.id.scollview);
        page_index = 1;
        refreshLayout.setEnableOverScrollBounce(false);
        refreshLayout.setEnableOverScrollDrag(false);
        // The refresh and loading layouts are already bound here, because initView runs from
        // onViewCreated.
        loadingLayout.setContentView(loadLoadingContentView());
        initLoadingView(loadingLayout.getContentView());
    }

    public abstract int loadLoadingContentView();

    public void initLoadingView(View view) {

    }
}
