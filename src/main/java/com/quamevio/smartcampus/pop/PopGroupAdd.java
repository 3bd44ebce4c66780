/*
 * An add menu for a circle group: a 150dp-wide popup list whose items open screens for publishing
 * a notice, uploading teaching material or starting a discussion, each given groupId. refreshMenu
 * builds the items and needs menuList, res and the adapter created in initView. The notice item
 * appears only when createId matches the current user. Each choice starts an activity for result
 * from the hosting activity and then dismisses the popup; show anchors the window right-aligned
 * under a view.
 */
package com.quamevio.smartcampus.pop;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.activity.subjectcirclegroup.AddDiscussActivity;
import com.quamevio.smartcampus.activity.subjectcirclegroup.AddNoticeActivity;
import com.quamevio.smartcampus.activity.subjectcirclegroup.UploadTeachingActivity;
import com.quamevio.smartcampus.adapter.IndexAddAdpter;
import com.quamevio.smartcampus.bean.data.IndexAddMenu;
import com.quamevio.smartcampus.comment.AppManager;
import com.quamevio.smartcampus.utils.LayoutGravity;
import com.google.zxing.activity.CaptureActivity;
import com.scwang.smartrefresh.base.ListBaseAdapter;
import com.scwang.smartrefresh.base.SimpleDividerDecoration;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

import sj.keyboard.utils.PermissionUtil;

/**
 * @description ：圈组 添加菜单
 */
public class PopGroupAdd extends CommonPopupWindow {

    RecyclerView recyclerView;
    IndexAddAdpter indexAddAdpter;
    List<IndexAddMenu> menuList;
    Resources res;
    /**
     * Compared with AppManager.getUserId to decide whether the notice item is offered.
     */
    int createId;
    String groupId;

    public PopGroupAdd(Activity activity, int createId, String groupId) {
        super(activity, R.layout.pop_index_add, DensityUtil.dp2px(150));
        this.createId = createId;
        this.groupId = groupId;
        refreshMenu();
    }

    @Override
    protected void initView() {
        menuList = new ArrayList<>();
        res = context.getResources();

        recyclerView = getView(R.id.lay_pullDown_recyclerView);
        recyclerView.addItemDecoration(new SimpleDividerDecoration(context));
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        indexAddAdpter = new IndexAddAdpter(context);
        recyclerView.setAdapter(indexAddAdpter);
        indexAddAdpter.setOnItemClickListener(new ListBaseAdapter.OnItemClickListener<IndexAddMenu>() {
            @Override
            public void onItemClick(int position, IndexAddMenu item) {
                // Item ids map to request codes as follows: id 1 gives 1, id 2 gives 2, and id 3
                // gives 4, so result handling must use those codes.
                switch (item.getId()) {
                    case 1:
                        Intent intent = new Intent(context, AddNoticeActivity.class);
                        intent.putExtra("groupId", groupId);
                        ((Activity) context).startActivityForResult(intent, 1);
                        break;
                    case 2:
                        Intent upload = new Intent(context, UploadTeachingActivity.class);
                        upload.putExtra("groupId", groupId);
                        ((Activity) context).startActivityForResult(upload, 2);
                        break;
                    case 3:
                        Intent discuss = new Intent(context, AddDiscussActivity.class);
                        discuss.putExtra("groupId", groupId);
                        ((Activity) context).startActivityForResult(discuss, 4);
                        break;
                }
                // Dismisses after any click, including ids that match no case.
                dismiss();
            }
        });

    }

    /**
     * 注释：数据适应
     */
    private void refreshMenu() {
        // Clearing first keeps repeated calls from duplicating items.
        menuList.clear();
        // Example: with createId 7 and current user 7 the list holds items 1, 2, 3; for any other
        // user it holds only 2 and 3.
        if (createId == AppManager.getUserId()) {
            IndexAddMenu item1 = new IndexAddMenu(1,
                    R.drawable.quanzu_but_fabu_defalut, res.getString(R.string.publish_notice));
            menuList.add(item1);
        }
        IndexAddMenu item2 = new IndexAddMenu(2,
                R.drawable.quanzu_but_shangchuanjiaoan_defalut, res.getString(R.string.lesson_pre_upload));
        menuList.add(item2);
        IndexAddMenu item3 = new IndexAddMenu(3,
                R.drawable.quanzu_but_faqitaolun_defalut, res.getString(R.string.publish_discuss));
        menuList.add(item3);
        indexAddAdpter.setDataList(menuList);
    }

    @Override
    public void show(View view) {
        // The right-align offset plus a 10dp shift sets the horizontal position; the vertical
        // offset stays 0, directly under the anchor.
        LayoutGravity layoutGravity = new LayoutGravity(LayoutGravity.ALIGN_RIGHT);
        int[] offset = layoutGravity.getOffset(view, mInstance);
        mInstance.showAsDropDown(view, DensityUtil.dp2px(10) + offset[0], 0);
    }

    /**
     * Asks for storage plus camera permissions and launches the capture screen with request code
     * 11002 only if they are granted; a denial does nothing.
     */
    private void scanQr() {
        PermissionUtil.requestPermissions(context, new PermissionUtil.Action1<Boolean>() {
            @Override
            public void call(Boolean granted) {
                if (granted) {
                    Intent scan = new Intent(context, CaptureActivity.class);
                    ((Activity) context).startActivityForResult(scan, 11002);
                }
            }
        }, PermissionUtil.getExternalStoragePermissionAndOther(Manifest.permission.CAMERA));
    }

}
