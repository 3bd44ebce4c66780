/*
 * Binds notice rows from NoticeBean into a title line and a date-and-author line, with no click
 * handling.
 */
package com.quamevio.smartcampus.adapter;

import android.content.Context;
import android.widget.TextView;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.bean.data.NoticeBean;
import com.quamevio.smartcampus.utils.DateFormat;
import com.scwang.smartrefresh.base.ListBaseAdapter;
import com.scwang.smartrefresh.base.SuperViewHolder;

public class NoticeAdapter extends ListBaseAdapter<NoticeBean> {


    /**
     * constructor
     * @param context mContext
     */
    public NoticeAdapter(Context context){
        super(context);
    }


    @Override
    public void onBindItemHolder(SuperViewHolder holder, int i) {
        NoticeBean bean = getDataList().get(i);
        TextView txtName = (TextView)holder.getView(R.id.txt_name);
        TextView txtDate = (TextView)holder.getView(R.id.txt_date_username);

        // The category name in full-width brackets comes before the notice name.
        txtName.setText("【"+bean.getCategory_name()+"】"+bean.getName());
        // create_time is reformatted to year-month-day by DateFormat.stringToDate, then followed
        // by a space and the author's username.
        txtDate.setText(DateFormat.stringToDate(bean.getCreate_time(), "yyyy-MM-dd")+" "+bean.getUsername());
    }


    @Override
    public int getLayoutId() {
        return R.layout.item_notice;
    }


}
