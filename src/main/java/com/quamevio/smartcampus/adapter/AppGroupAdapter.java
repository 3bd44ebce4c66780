/*
 * Shows app menu groups, each row a title above a five-column grid of its apps run by a nested
 * AppModelAdapter, and moves apps between groups while editing. setEdit(true) appends the group
 * from AppModelManager.createHideGroup(), and setEdit(false) strips every group whose id is
 * "hide"; the edit flag reaches each nested adapter at bind time. When a nested adapter reports a
 * toggled app, editChangeBean moves it into its type's group if bound, or into the "hide" group if
 * unbound. It then refreshes the target row with the "editchange" payload, so only that grid's
 * data is replaced.
 */
package com.quamevio.smartcampus.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.bean.data.AppGroupBean;
import com.quamevio.smartcampus.bean.data.AppModelBean;
import com.quamevio.smartcampus.comment.AppModelManager;
import com.scwang.smartrefresh.base.ListBaseAdapter;
import com.scwang.smartrefresh.base.SuperViewHolder;

import java.util.Iterator;
import java.util.List;

/**
 * item 菜单分组
 */
public class AppGroupAdapter extends ListBaseAdapter<AppGroupBean> {
    /**
     * Read on every full bind and passed to each group's nested adapter, so a change needs a full
     * rebind, which setEdit does.
     */
    private boolean isEdit;

    public AppGroupAdapter(Context context) {
        super(context);
    }

    public boolean isEdit() {
        return isEdit;
    }

    public void setEdit(boolean edit) {//设置编辑状态
        isEdit = edit;
        if(edit) {
            // Appended at the end, so while editing the "hide" group normally sits in the last
            // row; editChangeBean relies on this when it inserts a new group before it.
            getDataList().add(AppModelManager.getInstance().createHideGroup());
        } else {
            // Removing through the iterator lets every "hide" entry be dropped during the walk
            // without a ConcurrentModificationException.
            Iterator<AppGroupBean> iterator = getDataList().iterator();
            while (iterator.hasNext()) {
                AppGroupBean bean = iterator.next();
                if (bean.getId().equals("hide")) {
                    iterator.remove();
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_app_group;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        TextView textView = holder.getView(R.id.txt_name);
        RecyclerView recyclerView = holder.getView(R.id.ui_recycler);
        AppGroupBean bean = getDataList().get(position);
        textView.setText(bean.getName());
        // A new layout manager and nested adapter are built on each full bind, so the grid matches
        // the group's current list and edit flag.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext,5));
        AppModelAdapter appModelAdapter = new AppModelAdapter(mContext);
        if(bean.getModelBeans() != null) appModelAdapter.setDataList(bean.getModelBeans());
        appModelAdapter.setEdit(isEdit);
        recyclerView.setAdapter(appModelAdapter);
        appModelAdapter.setOnEditChangeListener(new AppModelAdapter.OnEditChangeListener() {
            @Override
            public void onEditChange(AppModelBean modelBean) {
                // This row's position at bind time is passed as the source group index.
                editChangeBean(position,modelBean);
            }
        });

    }


    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position, List<Object> payloads) {
        super.onBindItemHolder(holder, position, payloads);
        // An "editchange" payload only swaps the data of the nested adapter already attached by
        // the full bind, instead of rebuilding the grid.
        if(payloads != null && payloads.size() >0) {
            if(payloads.get(0).equals("editchange")) {
                RecyclerView recyclerView = holder.getView(R.id.ui_recycler);
                AppModelAdapter appModelAdapter = ((AppModelAdapter)recyclerView.getAdapter());
                appModelAdapter.setDataList(getDataList().get(position).getModelBeans());
            }
        }
    }

    private void editChangeBean(int index,AppModelBean modelBean) {
        // Takes the toggled app out of its source group before it is placed elsewhere.
        getDataList().get(index).getModelBeans().remove(modelBean);
        boolean isadd = false;
        // Looks for the destination: a bound app (is_bind 1) goes to the group whose id equals its
        // app_type_id and sets isadd; an unbound app goes to the "hide" group. Example: an app
        // with app_type_id "3" that was just bound lands in the row whose id is "3", if such a row
        // is listed.
        for(int i=0;i<getDataList().size();i++) {
            if(modelBean.getIs_bind()==1) {
                if (getDataList().get(i).getId().equals(modelBean.getApp_type_id())) {
                    getDataList().get(i).addItemModelBean(modelBean);
                    notifyItemChanged(i,"editchange");
                    isadd = true;
                    break;
                }
            } else {
                if (getDataList().get(i).getId().equals("hide")) {
                    getDataList().get(i).addItemModelBean(modelBean);
                    notifyItemChanged(i,"editchange");
                    break;
                }
            }
        }

        // Only an unbind can remove the emptied source group, so the "hide" group stays even after
        // its last app is bound away.
        if(modelBean.getIs_bind() == 0 && getDataList().get(index).getModelBeans().size() == 0) {//分组为空时移除
            remove(index);
        }

        // A bound app whose type group is not listed gets that group from
        // AppModelManager.getGroupBean, which may return null, in which case nothing is added.
        if(!isadd && modelBean.getIs_bind() == 1) {
            AppGroupBean groupBean = null;
            if(modelBean.getIs_bind() ==1) {
                 groupBean = AppModelManager.getInstance().getGroupBean(modelBean.getApp_type_id());
            }
            if(groupBean != null) {
                groupBean.addItemModelBean(modelBean);
                // With 4 groups ending in "hide", getItemCount()-1 is 3, so the new group goes to
                // index 3 and "hide" shifts to 4; with no trailing "hide", addBottom appends it.
                if (getDataList().get(getItemCount() - 1).getId().equals("hide")) {
                    getDataList().add(getItemCount() - 1, groupBean);
                    notifyDataSetChanged();
                } else {
                    addBottom(groupBean);
                }
            }
        }


    }
}
