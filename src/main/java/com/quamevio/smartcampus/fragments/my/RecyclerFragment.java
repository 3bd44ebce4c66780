/*
 * Inflates refresh_recyclerview and holds its RecyclerView, its SmartRefreshLayout and a no-data
 * ImageView. Callers reach these views through the getters to configure them, and refreshRecycler
 * redraws the list from the current adapter data.
 */
package com.quamevio.smartcampus.fragments.my;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quamevio.smartcampus.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class RecyclerFragment extends Fragment {
    /**
     * These view fields stay null until onCreateView runs, so the getters return null before then.
     */
    private View rootView;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private ImageView noDataImg;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses an inflater built from the activity rather than the one passed in. attachToRoot is
        // false because the fragment manager adds the returned view to container itself.
        rootView = LayoutInflater.from(getActivity()).inflate(R.layout.refresh_recyclerview, container, false);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview);
        refreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.refreshLayout);
        noDataImg = (ImageView) rootView.findViewById(R.id.noDataImg);
        recyclerView.setBackgroundColor(Color.WHITE);
        return rootView;
    }

    public ImageView getNoDataImg() {
        return noDataImg;
    }

    /**
     * 刷新列表
     */
    public void refreshRecycler() {
        // Does nothing before onCreateView or before an adapter is set. Otherwise it makes the
        // adapter rebind every item.
        if (recyclerView != null && recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    public SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }
}
