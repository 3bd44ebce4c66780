/*
 * Shows organisation entries in the contacts screen as one name per row, either the short name or,
 * after setShowFullName(true), the full org_tre_name.
 */
package com.quamevio.smartcampus.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.bean.data.CateOrgBean;
import com.scwang.smartrefresh.base.ListBaseAdapter;
import com.scwang.smartrefresh.base.SuperViewHolder;

/**
 * 通讯录组织架构
 */

public class ContactOrgAdpter extends ListBaseAdapter<CateOrgBean> {
    private boolean isShowFullName;
    String schoolName;

    public void setShowFullName(boolean showFullName) {
        this.isShowFullName = showFullName;
    }

    public ContactOrgAdpter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_contact_org_child;
    }
    public void setSchoolName(String schoolName){
        this.schoolName = schoolName;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        TextView txtName = holder.getView(R.id.txt_name);
        CateOrgBean bean = getDataList().get(position);
        String name = ""+bean.getName();

        // The full name wins only if the flag is set and org_tre_name is neither empty nor the
        // string null; otherwise the short name is used, which concatenation turns into the text
        // null when it is missing.
        if(isShowFullName && !TextUtils.isEmpty(bean.getOrg_tre_name()) && !bean.getOrg_tre_name().equals("null")) {
            name = bean.getOrg_tre_name();
        }
        txtName.setText(name);
    }
}
