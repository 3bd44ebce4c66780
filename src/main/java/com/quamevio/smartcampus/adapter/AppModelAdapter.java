/*
 * Binds one group's app cells, showing each app's logo and name and, in edit mode, a toggle icon
 * whose image follows is_bind. Outside edit mode, tapping an app opens its url through
 * AppModelManager.jumpAppModel. Tapping the toggle flips is_bind, removes the app from this list
 * and passes it to the OnEditChangeListener, so the owner can place it elsewhere. With hasAll set,
 * one extra trailing cell opens AppModelActivity.
 */
package com.quamevio.smartcampus.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.activity.my.AppModelActivity;
import com.quamevio.smartcampus.bean.data.AppModelBean;
import com.quamevio.smartcampus.comment.AppModelManager;
import com.quamevio.smartcampus.listener.SingleClickListener;
import com.quamevio.smartcampus.utils.GlideUtils;
import com.quamevio.smartcampus.widget.NiceImageView;
import com.scwang.smartrefresh.base.ListBaseAdapter;
import com.scwang.smartrefresh.base.SuperViewHolder;

/**
 * item菜单
 */
public class AppModelAdapter extends ListBaseAdapter<AppModelBean> {
    private boolean isEdit;
    private OnEditChangeListener onEditChangeListener;

    /**
     * Called after an app's bind state flips and it has been removed here; AppGroupAdapter uses it
     * to move the app to another group.
     */
    public interface OnEditChangeListener{
        void onEditChange(AppModelBean modelBean);
    }

    public AppModelAdapter(Context context) {
        this(context,false);
    }

    public AppModelAdapter(Context context,boolean hasAll) {
        super(context);
        this.hasAll = hasAll;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
        notifyDataSetChanged();
    }

    /**
     * When true, the count is one past the data; for example, 9 apps give 10 cells, and index 9 is
     * bound as the all-apps entry.
     */
    boolean hasAll;
    @Override
    public int getItemCount() {
        if(hasAll)
            return (super.getItemCount()+1);
        return super.getItemCount();
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_index_menu;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        //与item_index_menu layout 属性相互对应

        NiceImageView imageView = holder.getView(R.id.icon);
        TextView textView = holder.getView(R.id.name);
        ImageView editImageView = holder.getView(R.id.ic_edit);

        // An index equal to the data size can only be the extra hasAll cell, which has no bean, so
        // it returns before the app binding below.
        if(position == getDataList().size() ) {
            imageView.setImageResource(R.drawable.quanbu);
            textView.setText(R.string.all);
            holder.itemView.setOnClickListener(new SingleClickListener() {
                @Override
                protected void onSingleClick(View v) {//所有应用
                    mContext.startActivity(new Intent(mContext,AppModelActivity.class));
                }
            });
            return ;
        }
        AppModelBean bean = getDataList().get(position);
        editImageView.setVisibility(isEdit?View.VISIBLE:View.GONE);
        GlideUtils.loadUrlImage(mContext,bean.getLogo_path(),imageView);

        textView.setText(bean.getName());
        editImageView.setImageResource(bean.getIs_bind() ==1? R.drawable.yingyong_icon_yichu_defale : R.drawable.yingyong_icon_tianjia_defale);// 是否添加 或移除
        holder.itemView.setOnClickListener(new SingleClickListener() {
            @Override
            protected void onSingleClick(View v) {//跳转app
                // In edit mode, taps on the cell do nothing, so only the toggle icon acts.
                if(!isEdit) {
                    AppModelManager.getInstance().jumpAppModel(mContext, bean.getUrl());
                }
            }
        });
        editImageView.setOnClickListener(new View.OnClickListener() {//添加或移除app
            @Override
            public void onClick(View v) {
                // Flips 1 to 0 and any other value to 1 before removal, so the listener receives
                // the new state.
                bean.setIs_bind(bean.getIs_bind() == 1? 0 :1);
                remove(position);
                if(onEditChangeListener!= null) onEditChangeListener.onEditChange(bean);
            }
        });
    }

    public void setOnEditChangeListener(OnEditChangeListener listener) {
        onEditChangeListener = listener;
    }
}
