/*
 * Lists contacts (UserBean) under sticky headers keyed by pinyin. When built for adding contacts,
 * each row shows a checkbox tied to the shared ContactsAddManager selection. Checkbox state is
 * read from the manager at every bind rather than stored in the adapter. selectAll, single taps
 * and the optional "all" checkbox given to setCheckBoxAll all change the manager, and the views
 * then follow it. Row and avatar taps open the user's center.
 */
package com.quamevio.smartcampus.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.bean.data.UserBean;
import com.quamevio.smartcampus.utils.GlideUtils;
import com.quamevio.smartcampus.utils.JumpUtils;
import com.quamevio.smartcampus.utils.chat.ContactsAddManager;
import com.quamevio.smartcampus.widget.NiceImageView;
import com.scwang.smartrefresh.base.ListBaseAdapter;
import com.scwang.smartrefresh.base.OnStickyHeaderListener;
import com.scwang.smartrefresh.base.SuperViewHolder;

import java.util.List;

/**
 * 普通联系人
 */
public class StickyAdapter extends ListBaseAdapter<UserBean> implements OnStickyHeaderListener {

    String userType;
    boolean isAddContacts;
    /**
     * Chooses the displayed name: values 0 and 3 prefer the title name, any other value uses the
     * plain name.
     */
    int fromType;

    /**
     * Last value passed to selectAll; an "allCheck" payload bind applies it to each row's
     * checkbox.
     */
    boolean isAllChecks;

    /**
     * Optional external "select all" checkbox, kept in step after single-row changes; when null,
     * nothing is updated.
     */
    CheckBox checkBoxAll;
    String nameS;
    String nameT;
    String nameP;

    /**
     * Passes fromType 0, so rows built this way prefer the title name.
     */
    public StickyAdapter(Context context, String userType, boolean isAddContacts) {
        this(context, 0, userType, isAddContacts);
    }

    public StickyAdapter(Context context, int fromType, String userType, boolean isAddContacts) {
        super(context);
        this.userType = userType;
        this.fromType = fromType;
        this.isAddContacts = isAddContacts;

        nameS = context.getResources().getString(R.string.student);
        nameT = context.getResources().getString(R.string.teacher);
        nameP = context.getResources().getString(R.string.parent);

    }

    public void setCheckBoxAll(CheckBox checkBoxAll) {
        this.checkBoxAll = checkBoxAll;
    }

    /**
     * Adds every listed user to the manager, or removes every one, then rebinds all rows so each
     * checkbox rereads its state. Bulk removal calls removeContacts for each user directly,
     * without the hasAlreadyContacts check used by a single uncheck.
     */
    public void selectAll(boolean isAllChecks) {
        this.isAllChecks = isAllChecks;
        for (UserBean bean : getDataList()
        ) {
            if (isAllChecks) {
                ContactsAddManager.getInstance().addContacts("" + bean.getId(), bean.getName(), bean.getAvatar_path());
            } else {
                ContactsAddManager.getInstance().removeContacts("" + bean.getId());
            }
        }

        notifyDataSetChanged();
    }

    /**
     * Returns true only if every listed user is in the manager; an empty list yields true.
     */
    public boolean isAllChecksUser() {
        for (UserBean bean : getDataList()
        ) {
            if (!ContactsAddManager.getInstance().hasContacts("" + bean.getId())) {
                return false;
            }
        }

        return true;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        NiceImageView icHead = holder.getView(R.id.ic_head);
        TextView txtName = holder.getView(R.id.txt_name);
        TextView txtInfo = holder.getView(R.id.txt_info);
        final CheckBox checkBox = holder.getView(R.id.checkbox);

        //添加到联系人，需要选择
        checkBox.setVisibility(isAddContacts ? View.VISIBLE : View.GONE);

        final UserBean bean = getDataList().get(position);
        // Checked state comes from the manager, so a recycled row cannot carry over another user's
        // tick.
        checkBox.setChecked(ContactsAddManager.getInstance().hasContacts("" + bean.getId()));

        String orgName = "";

        // For fromType 0 or 3, a non-empty title name is shown instead of the name. An empty or
        // null title falls back to the name.
        if (fromType == 3 || fromType == 0) {
            orgName = bean.getTitle_name();
            if (TextUtils.isEmpty(orgName)) {
                orgName = bean.getName() + "";
            }
        } else {
            orgName = "" + bean.getName();
        }

        txtName.setText("" + orgName);
        GlideUtils.loadUrlImage(mContext, bean.getAvatar_path(), icHead);
        txtInfo.setText(bean.getUserInfo());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpUtils.goUserCenter(mContext, "" + bean.getId());
            }
        });

        icHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpUtils.goUserCenter(mContext, "" + bean.getId());
            }
        });

        // The listener fires after the CheckBox has toggled itself, so addOrRemove sees the new
        // state.
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addOrRemove(checkBox, bean);
            }
        });
    }

    /**
     * Handles partial rebinds. It calls super first, then, for an "allCheck" payload, forces the
     * checkbox to isAllChecks and pushes that state into the manager through addOrRemove.
     */
    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position, List<Object> payloads) {
        super.onBindItemHolder(holder, position, payloads);
        if (payloads != null && payloads.size() > 0 && payloads.get(0).equals("allCheck")) {
            final CheckBox checkBox = holder.getView(R.id.checkbox);
            checkBox.setChecked(isAllChecks);
            addOrRemove(checkBox, getDataList().get(position));
        }
    }

    /**
     * Syncs the manager with the checkbox's new state. Checking adds the user and re-evaluates the
     * "all" box against the whole list. Unchecking a user for whom hasAlreadyContacts returns true
     * re-checks the box instead of removing the user. Any uncheck clears the "all" box, even when
     * the box was turned back on.
     */
    private void addOrRemove(CheckBox checkBox, UserBean bean) {
        if (checkBox.isChecked()) {
            ContactsAddManager.getInstance().addContacts("" + bean.getId(), bean.getName(), bean.getAvatar_path());
            if (checkBoxAll != null) {
                checkBoxAll.setChecked(isAllChecksUser());

            }

        } else {
            if (ContactsAddManager.getInstance().hasAlreadyContacts("" + bean.getId())) {
                checkBox.setChecked(true);
            } else {
                ContactsAddManager.getInstance().removeContacts("" + bean.getId());
            }

            if (checkBoxAll != null) {
                checkBoxAll.setChecked(false);

            }
        }
    }

    /**
     * The header text for a row is that row's pinyin value.
     */
    @Override
    public String getStickyHeaderName(int position) {
        return getDataList().get(position).getPinyin();
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_contact_friend;
    }
}
