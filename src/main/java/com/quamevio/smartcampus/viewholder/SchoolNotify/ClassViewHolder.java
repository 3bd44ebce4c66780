/*
 * Row for class notices. It shows the sender name as a label, puts the notice text in the
 * start-time slot, and lays out the notice's class list as a three-column grid of names through a
 * nested adapter. A click marks the row read, hides the unread dot at once without waiting for the
 * request, and opens the notice detail screen with content_id passed as it is.
 */
package com.quamevio.smartcampus.viewholder.SchoolNotify;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.activity.notice.InformDetailActivity;
import com.quamevio.smartcampus.bean.data.BeanNotify;
import com.quamevio.smartcampus.bean.data.CateOrgBean;
import com.scwang.smartrefresh.base.ListBaseAdapter;
import com.scwang.smartrefresh.base.SuperViewHolder;

/**
 * 班级通知
 */

public class ClassViewHolder extends BaseViewHolder {

    private RecyclerView recyclerClass;
    private ClassAdapter classAdapter;

    public ClassViewHolder(View itemView) {
        super(itemView);
        icLogo.setImageResource(R.drawable.tongzhi_icon_banjitongzhi_defalut);
        recyclerClass = getView(R.id.recycler_class);
        // Three columns, so seven classes fill rows of 3, 3 and 1.
        recyclerClass.setLayoutManager(new GridLayoutManager(mContext, 3));
        classAdapter = new ClassAdapter(mContext);
        recyclerClass.setAdapter(classAdapter);
    }

    @Override
    public void onClickDetail(View v) {
        super.onClickDetail(v);
        setReadItem(beanNotify.getId());
        icNoRead.setVisibility(View.GONE);
        Intent intent = new Intent(mContext, InformDetailActivity.class);
        intent.putExtra("id", beanNotify.getContent_id());
        mContext.startActivity(intent);
    }

    @Override
    public void refresData(BeanNotify bean) {
        super.refresData(bean);
        txt_lab_content.setText(bean.getName() + "：");
        txt_notify_time_start.setText(bean.getContent());
        // Gives the grid this bean's class list on every bind, because the grid is reused across
        // rows.
        classAdapter.setDataList(bean.getClassX());
    }

    private class ClassAdapter extends ListBaseAdapter<CateOrgBean> {
        /**
         * The constructor overwrites this with the txt_hint dimension, so the 11 is never used
         * when binding.
         */
        float txtSize = 11;

        public ClassAdapter(Context context) {
            super(context);
            txtSize = context.getResources().getDimensionPixelSize(R.dimen.txt_hint);
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_txt;
        }

        @Override
        public void onBindItemHolder(SuperViewHolder holder, int position) {
            TextView txt = holder.getView(com.quamevio.smartcampus.R.id.txt);
            txt.setText(getDataList().get(position).getRename());
            // The size is given in pixels because txtSize already holds a pixel value; the default
            // sp unit would scale it a second time.
            txt.setTextSize(TypedValue.COMPLEX_UNIT_PX, txtSize);
        }
    }
}
