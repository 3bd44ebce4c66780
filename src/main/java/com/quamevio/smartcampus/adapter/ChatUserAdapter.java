/*
 * Lists chat users as avatar and name tiles, optionally followed by one "add member" tile. When
 * hasAdd is set, getItemCount adds that extra slot and caps the user tiles, and onBindItemHolder
 * draws the last slot as the add button. Tapping the add tile loads the current members into
 * ContactsAddManager before opening the address book; tapping a user opens their profile.
 */
package com.quamevio.smartcampus.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.activity.imchat.AddressBookActivity;
import com.quamevio.smartcampus.bean.data.UserListBean;
import com.quamevio.smartcampus.utils.GlideUtils;
import com.quamevio.smartcampus.utils.JumpUtils;
import com.quamevio.smartcampus.utils.chat.ContactsAddManager;
import com.quamevio.smartcampus.widget.RoundImageView;
import com.scwang.smartrefresh.base.ListBaseAdapter;
import com.scwang.smartrefresh.base.SuperViewHolder;

public class ChatUserAdapter extends ListBaseAdapter<UserListBean> {

    private String roomId;
    /**
     * When true the list ends with an add tile; set by the room-id constructor or setHasAdd.
     */
    private boolean hasAdd;//是否是群聊添加,这样才有添加链接


    public ChatUserAdapter(Context context) {
        super(context);
    }

    /**
     * Redraws the whole list because the item count and last tile change with this flag.
     */
    public void setHasAdd(boolean hasAdd) {
        this.hasAdd = hasAdd;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // With hasAdd: no users gives 0 tiles, so no add tile either; 3 users give 4; 6 users give
        // min(7, 5) = 5, so only the first 4 users plus the add tile are shown. Without hasAdd all
        // users are shown.
        if(hasAdd) if(super.getItemCount()==0) return 0; else return  Math.min(super.getItemCount()+1, maxNum+1);
        return  super.getItemCount();
    }

    /**
     * Most user tiles shown when the add tile is on.
     */
    private int maxNum = 4;

    /**
     * A non-empty room id turns on the add tile; an empty or null id leaves it off.
     */
    public ChatUserAdapter(Context context, String id) {
        super(context);
        this.roomId = id;
        if (!TextUtils.isEmpty(id))
            hasAdd = true; //群聊添加
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_user_chat;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, final int position) {
        //        创建群聊或群聊中添加成员
        RoundImageView headImg = (RoundImageView) holder.getView(R.id.ic_head);
        TextView txtName = (TextView) holder.getView(R.id.txt_name);
        // Uses the adjusted count, so when users exceed maxNum the last slot is the add tile
        // rather than a user.
        int lastPos = getItemCount() - 1; //最后一个

        if (hasAdd && position == lastPos) {
            headImg.setImageResource(R.drawable.geren_but_zengjia_defalut);
            txtName.setVisibility(View.INVISIBLE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //己经存在的联系人
                    ContactsAddManager.getInstance().setRoomId(roomId);

                    for (UserListBean bean : getDataList()) {
                        //将已有成员加入联系人
                        ContactsAddManager.getInstance().addBeforeContacts(bean.getUser_id() + "", bean.getUsername(), bean.getAvatar_path());
                        ContactsAddManager.getInstance().addContacts(bean.getUser_id() + "", bean.getUsername(), bean.getAvatar_path());
                    }
                    // Extras tell the address book it is adding members to a group chat.
                    Intent iCreateGroup = new Intent(mContext, AddressBookActivity.class);
                    iCreateGroup.putExtra("isCreateGroupChatting", true);
                    iCreateGroup.putExtra("isAddContacts", true);
                    mContext.startActivity(iCreateGroup);
                }
            });
        } else {
            txtName.setVisibility(View.VISIBLE);
            // Only reached for user slots, so the position indexes the data list directly.
            final UserListBean contactsInfoBean = getDataList().get(position);
            txtName.setText(contactsInfoBean.getUsername());
            //            加载数据
            GlideUtils.loadUrlImage(mContext, contactsInfoBean.getAvatar_path(), headImg, R.drawable.default_user_avatar);


            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JumpUtils.goUserCenter(mContext, contactsInfoBean.getUser_id() + "");
                }
            });
        }
    }

}
