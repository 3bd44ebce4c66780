/*
 * A home-page add menu: a 150dp-wide popup list whose entries are chosen in initView from the
 * current user's role, each opening a screen and then closing the popup. Entry 5 always comes
 * first and entry 4 always last. Between them, entry 2 appears when the role may send notices and
 * the user has a class, and entry 3 when the role allows student work. Clicks switch on entry id
 * rather than position, so skipped entries don't shift the mapping; show drops the popup
 * right-aligned under the anchor.
 */
package com.quamevio.smartcampus.pop;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.activity.imchat.AddressBookActivity;
import com.quamevio.smartcampus.activity.imchat.ContactAddActivity;
import com.quamevio.smartcampus.activity.notice.SendNoticeActivity;
import com.quamevio.smartcampus.activity.work.WorkTypeActivity;
import com.quamevio.smartcampus.adapter.IndexAddAdpter;
import com.quamevio.smartcampus.bean.data.IndexAddMenu;
import com.quamevio.smartcampus.comment.AppManager;
import com.quamevio.smartcampus.utils.LayoutGravity;
import com.quamevio.smartcampus.utils.role.Role;
import com.quamevio.smartcampus.utils.role.UserRoleFactory;
import com.google.zxing.activity.CaptureActivity;
import com.scwang.smartrefresh.base.ListBaseAdapter;
import com.scwang.smartrefresh.base.SimpleDividerDecoration;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

import sj.keyboard.utils.PermissionUtil;

/**
 * @description ：主页 添加菜单
 */

public class PopIndexAdd extends CommonPopupWindow {
    RecyclerView recyclerView;
    IndexAddAdpter indexAddAdpter;
    List<IndexAddMenu> menuList;
    Resources res;

    public PopIndexAdd(Activity activity) {
        super(activity, R.layout.pop_index_add, DensityUtil.dp2px(150));
    }


    @Override
    protected void initView() {
        // The entries are built once, when the view is set up; a role change afterwards shows only
        // in a newly built popup.
        menuList = new ArrayList<>();
        res = context.getResources();

        recyclerView=getView(R.id.lay_pullDown_recyclerView);
        recyclerView.addItemDecoration(new SimpleDividerDecoration(context));
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        indexAddAdpter=new IndexAddAdpter(context);

        IndexAddMenu item5=new IndexAddMenu(5, R.drawable.shouye_icon_taolun_defalt,
                res.getString(R.string.index_add_sendtl));
        menuList.add(item5);

        // The role is read once here and decides which optional entries appear.
        Role userRole = new UserRoleFactory().getRole();
        // Example: a role that may send notices while AppManager.isHasClass is false gets no entry
        // 2, so the list is 5, then 3 if student work is allowed, then 4.
        if (userRole.isSendNotice() && AppManager.isHasClass()) {
            IndexAddMenu item2 = new IndexAddMenu(2, R.drawable.shouye_icon_tongzhi_defalt,
                    res.getString(R.string.index_add_send_notify));
            menuList.add(item2);
        }

        if (userRole.isStudentWork()) {
            IndexAddMenu item3 = new IndexAddMenu(3, R.drawable.shouye_icon_zuoye_defalt,
                    res.getString(R.string.index_add_sendzy));
            menuList.add(item3);
        }

        IndexAddMenu item4 = new IndexAddMenu(4, R.drawable.shouye_icon_tianjiahaoyou_defalt,
                res.getString(R.string.index_add_friend));
        menuList.add(item4);
        // The data is set before the adapter is attached, so the first layout already shows every
        // entry.
        indexAddAdpter.setDataList(menuList);

        recyclerView.setAdapter(indexAddAdpter);
        indexAddAdpter.setOnItemClickListener(new ListBaseAdapter.OnItemClickListener<IndexAddMenu>() {
            @Override
            public void onItemClick(int pos, IndexAddMenu addInfo) {
                // Dispatch is by entry id, so an entry's position in the list plays no part.
                switch (addInfo.getId()) {
                    case 1:
                        scanQr();
                        break;
                    case 2:
                        Intent intent = new Intent(context, SendNoticeActivity.class);
                        context.startActivity(intent);
                        break;
                    case 3:
                        Intent workTypeIntent = new Intent(context, WorkTypeActivity.class);
                        context.startActivity(workTypeIntent);
                        break;
                    case 4:
                        Intent addIntent = new Intent(context, ContactAddActivity.class);
                        context.startActivity(addIntent);
                        break;
                    case 5:
                        Intent assmbleIntent = new Intent(context, AddressBookActivity.class);
                        // Entry 5 opens AddressBookActivity with both isAddContacts and
                        // isCreateGroupChatting set to true.
                        assmbleIntent.putExtra("isAddContacts", true);
                        assmbleIntent.putExtra("isCreateGroupChatting", true);
                        context.startActivity(assmbleIntent);
                        break;
                    default:
                        break;
                }
                // Dismisses after any click, including the default case.
                dismiss();
            }
        });
    }

    @Override
    public void show(View view){
            // Positions the popup the same way as PopGroupAdd: the right-align offset plus 10dp
            // horizontally, and directly below the anchor.
            LayoutGravity layoutGravity=new LayoutGravity(LayoutGravity.ALIGN_RIGHT);
            int[] offset = layoutGravity.getOffset(view, mInstance);
            mInstance.showAsDropDown(view, DensityUtil.dp2px(10) + offset[0], 0);
    }

    private void scanQr() {
        // Requests storage plus camera permissions; only a grant starts the capture screen, for
        // result 11002.
        PermissionUtil.requestPermissions(context, new PermissionUtil.Action1<Boolean>() {
            @Override
            public void call(Boolean granted) {
                if (granted){
                    Intent scan = new Intent(context,CaptureActivity.class);
                    ((Activity)context).startActivityForResult(scan,11002);
                }
            }
        },PermissionUtil.getExternalStoragePermissionAndOther(android.Manifest.permission.CAMERA));
    }

}
