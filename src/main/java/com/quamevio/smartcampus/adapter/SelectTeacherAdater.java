/*
 * Lists chosen contacts by name. In edit mode each row shows a delete icon that removes the
 * contact both from the shared ContactsAddManager selection and from this list. Edit mode is set
 * directly by setEdit or derived in setCreateId, so whichever of the two is called last wins. The
 * mode takes effect at the next bind. Tapping a row opens that contact's user center.
 */
package com.quamevio.smartcampus.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.bean.data.BeanContacts;
import com.quamevio.smartcampus.comment.AppManager;
import com.quamevio.smartcampus.utils.JumpUtils;
import com.quamevio.smartcampus.utils.chat.ContactsAddManager;
import com.scwang.smartrefresh.base.ListBaseAdapter;
import com.scwang.smartrefresh.base.SuperViewHolder;

/**
 * 选择老师adapter
 */
public class SelectTeacherAdater extends ListBaseAdapter<BeanContacts> {
    /**
     * Becomes true after the first delete tap and is never reset here, so the caller can use
     * isHasDelete to learn whether the list changed.
     */
    private boolean hasDelete;
    private int createId;
    private boolean isEdit;

    public boolean isHasDelete() {
        return hasDelete;
    }

    /**
     * Edit mode is on only when the given creator is the logged-in user. For example, createId 12
     * with user id 12 turns it on, and 13 turns it off.
     */
    public void setCreateId(int createId) {
        isEdit = createId == AppManager.getUserId();
        this.createId = createId;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    public SelectTeacherAdater(Context context) {
        super(context);
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, final int position) {
        TextView txtName = holder.getView(R.id.txt_name);
        ImageView icDel = holder.getView(R.id.ic_del);
        final BeanContacts bean = getDataList().get(position);
        txtName.setText(bean.getName());

        if (isEdit) {
            // In edit mode the name is left-aligned to leave room for the delete icon; otherwise
            // it is centered.
            txtName.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            icDel.setVisibility(View.VISIBLE);
        } else {
            txtName.setGravity(Gravity.CENTER);
            icDel.setVisibility(View.GONE);
        }

        icDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The contact is dropped from the shared manager before the row goes, so other
                // screens reading the manager see the removal.
                hasDelete = true;
                ContactsAddManager.getInstance().removeContacts(bean.getId());
                remove(position);
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpUtils.goUserCenter(mContext, bean.getId());
            }
        });

    }

    @Override
    public int getLayoutId() {
        return R.layout.item_select_teacher;
    }
}
