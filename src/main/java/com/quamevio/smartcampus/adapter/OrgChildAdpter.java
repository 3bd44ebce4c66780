/*
 * Lists organization nodes, with the checkbox shown only when the adapter is built for adding
 * contacts. Selection state lives in the ContactsAddManager singleton, not in the adapter: each
 * bind reads it, and each click or select-all writes it. setRole switches every manager call
 * between role ids, keyed by class_id and id, and org ids, keyed by id. setAllSelect sends the
 * "allCheck" payload to each row so the payload bind applies the new state.
 */
package com.quamevio.smartcampus.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.bean.data.CateOrgBean;
import com.quamevio.smartcampus.utils.chat.ContactsAddManager;
import com.net.okhttp.utils.L;
import com.scwang.smartrefresh.base.ListBaseAdapter;
import com.scwang.smartrefresh.base.SuperViewHolder;

import java.util.List;

public class OrgChildAdpter extends ListBaseAdapter<CateOrgBean> {

    /**
     * isSelectAll is read by the payload bind; isRole chooses between role and org bookkeeping.
     */
    boolean isSelectAll, isRole;
    String schoolName;
    String TAG = "组织架构";
    boolean isAddContacts,hasOnlyTeacher;

    public OrgChildAdpter(Context context, boolean isAddContacts,boolean hasOnlyTeacher) {
        super(context);
        this.isAddContacts = isAddContacts;
        this.hasOnlyTeacher = hasOnlyTeacher;
    }

    public void setRole(boolean isRole) {
        this.isRole = isRole;
    }

    public void setAllSelect(boolean selectAll) {
        isSelectAll = selectAll;

        for (int i = 0; i < getItemCount(); i++) {
            notifyItemChanged(i,"allCheck");
        }
    }



    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int i) {
        TextView txtName = (TextView) holder.getView(R.id.txt_name);
        ImageView view = (ImageView) holder.getView(R.id.checkbox);
        view.setVisibility(isAddContacts ?View.VISIBLE:View.GONE);

        CateOrgBean bean = getDataList().get(i);
        // A node counts as checked when its own id or its parent id is recorded, so a checked
        // parent shows its children checked. For example, with parent id 7 recorded, a child whose
        // pid is 7 gets checkPid true.
        boolean checkPid = ContactsAddManager.getInstance().hasOrgId(bean.getId())
                ||ContactsAddManager.getInstance().hasOrgId(bean.getPid());

        L.i(TAG,bean.getName()+":pid:"+bean.getPid()+":id:"+bean.getId()+":checkP:"+checkPid);
        if(isRole) {

            // Writes the derived state back, so a child checked through its parent is recorded, or
            // dropped, under its own id.
            ContactsAddManager.getInstance().addOrRemoveRoleId(checkPid, bean.getClass_id(),bean.getId());
        }else{
            ContactsAddManager.getInstance().addOrRemoveOrgId(checkPid, bean.getId());

        }

        view.setSelected(checkPid);

        txtName.setText(bean.getName() + "");

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // v and view are the same checkbox, so this flips it; the new state then adds or
                // removes the node's users and id.
                view.setSelected(!v.isSelected());

                addOrRemove(view.isSelected(),bean);
            }
        });
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int i, List<Object> list) {
        super.onBindItemHolder(holder, i, list);

        //全选部分
        if(list != null && list.size()>0 && list.get(0).equals("allCheck")) {
            // Only the first payload is examined, after the superclass and the full bind have run.
            ImageView view = (ImageView) holder.getView(R.id.checkbox);
            view.setSelected(isSelectAll);
            addOrRemove(isSelectAll,getDataList().get(i));
        }
    }


    private void addOrRemove(boolean isAdd,CateOrgBean bean){



        if(isRole) {
            ContactsAddManager.getInstance().addOrRemoveUser(isAdd,
                    bean.getClass_id(), bean.getId());

            ContactsAddManager.getInstance().addOrRemoveRoleId(isAdd,
                    bean.getClass_id(),bean.getId());
        }else{
            // Org mode passes an identity filter as a comma-separated string: one value when
            // hasOnlyTeacher is set, three otherwise.
            String identity = hasOnlyTeacher?"6":"6,5,4";

            ContactsAddManager.getInstance().addOrRemoveUser(isAdd,
                    bean.getId(),identity);

            ContactsAddManager.getInstance().addOrRemoveOrgId(isAdd, bean.getId());

        }


    }

    @Override
    public int getLayoutId() {
        return R.layout.item_org_child;
    }
}
