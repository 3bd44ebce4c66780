/*
 * Single-choice list of organisation entries in which the checked state lives on the beans
 * themselves. Tapping a row calls setCheck, which marks the matching bean, clears the rest and
 * refreshes the list. getCheck then collects whatever is marked.
 */
package com.quamevio.smartcampus.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.bean.data.CateOrgBean;
import com.quamevio.smartcampus.bean.data.OrgChildren;
import com.scwang.smartrefresh.base.ListBaseAdapter;
import com.scwang.smartrefresh.base.SuperViewHolder;

import java.util.ArrayList;
import java.util.List;

public class GradeAdapter extends ListBaseAdapter<OrgChildren> {

    private static final String TAG = "NetworkTeachingListAdap";

    List<CateOrgBean> checkData;

    /**
     * Checks every bean whose id matches the tapped one and clears all others, so the check moves
     * to the tapped row; repeated ids would leave more than one checked.
     */
    private void setCheck(OrgChildren cateBean) {
        for (OrgChildren bean : getDataList()){
            if (cateBean.getId()==bean.getId()){
                bean.setCheck(true);
            }else{
                bean.setCheck(false);
            }
        }
        notifyDataSetChanged();
    }
    public GradeAdapter(Context context) {
        super(context);
    }

    /**
     * Builds a new list in data order; it is empty if no bean is marked and holds one bean after a
     * tap unless ids repeat.
     */
    public List<OrgChildren> getCheck(){
        List<OrgChildren> list = new ArrayList<>();
        for (OrgChildren bean : getDataList()){
            if (bean.isCheck())list.add(bean);
        }
        return list;
    }
    @Override
    public int getLayoutId() {
        return R.layout.adapter_class;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        Log.i(TAG, "onBindItemHolder: getDataList" + getDataList().size());
        OrgChildren cateBean = getDataList().get(position);
        TextView tv_name = (TextView) holder.getView(R.id.tv_name);
        ImageView ic_check = (ImageView)holder.getView(R.id.ic_check);
        // The selected state is read from the bean, so it survives holder recycling.
        ic_check.setSelected(cateBean.isCheck());
        tv_name.setText(cateBean.getName());//设置名字
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCheck(cateBean);
            }
        });
    }
}
