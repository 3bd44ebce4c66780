/*
 * Dialog for choosing between two user roles, shown as a left and a right option. initView builds
 * a ViewHolder over the layout. The holder binds its views, marks the option that matches the role
 * stored in AppManager, and routes all four clicks through one listener. Tapping a side only moves
 * the selection. Confirming stores the chosen role id, closes the dialog and posts an
 * EventSwitchRole with the id and name on the default EventBus.
 */
package com.quamevio.smartcampus.pop;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.bean.event.EventSwitchRole;
import com.quamevio.smartcampus.comment.AppManager;

import org.greenrobot.eventbus.EventBus;

@Deprecated
public class DialogUserChange extends BaseDialog {

    private ViewHolder viewHolder;

    public DialogUserChange(Context context) {
        super(context);
    }

    @Override
    public View loadContentView() {
        return createView(R.layout.pop_user_change);
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        viewHolder = new ViewHolder(findViewById(R.id.layout));
    }

    /**
     * An inner, non-static class, so cancel() in its listener closes the enclosing dialog.
     */
    class ViewHolder{
        ImageView icLeft,icRight;
        TextView txtLeft,txtRight,txtCancel,txtSure;
        LinearLayout layoutLeft,layoutRight,layout;
        /**
         * Parallel arrays: index 0 belongs to the left option and index 1 to the right.
         */
        String[] roleId,roleName;

        ViewHolder(View view){
            ButterKnife.bind(this,view);

            roleId = new String[]{"5","6"};
            roleName = new String[]{"家长","教师"};

            icLeft.setImageResource(R.drawable.zhongxin_icon_jiazhang_defalut);
            icRight.setImageResource(R.drawable.zhongxin_icon_jiaoshi_defalut);
            txtLeft.setText(roleName[0]);
            txtRight.setText(roleName[1]);

            String currentUserRoleId = AppManager.getCurrentUserRoleId();
            // With no stored role, the left option is selected and its id is saved at once, so a
            // stored role exists even if the user cancels.
            if (currentUserRoleId == null){
                icLeft.setSelected(true);
                icRight.setSelected(false);

                AppManager.setCurrentUserRoleId(roleId[0]);
            }else {
                if (currentUserRoleId.equals(roleId[0])){
                    icLeft.setSelected(true);
                    icRight.setSelected(false);

                    AppManager.setCurrentUserRoleId(roleId[0]);
                }else if (currentUserRoleId.equals(roleId[1])){
                    icLeft.setSelected(false);
                    icRight.setSelected(true);

                    AppManager.setCurrentUserRoleId(roleId[1]);
                }
            }

            // onClickListener is already set here, because field initializers run before the
            // constructor body.
            layoutLeft.setOnClickListener(onClickListener);
            layoutRight.setOnClickListener(onClickListener);
            txtCancel.setOnClickListener(onClickListener);
            txtSure.setOnClickListener(onClickListener);

        }

        private View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()){
                    case R.id.layout_left:
                        icLeft.setSelected(true);
                        icRight.setSelected(false);
                        break;
                    case R.id.layout_right:
                        icLeft.setSelected(false);
                        icRight.setSelected(true);
                        break;
                    case R.id.txt_cancel:
                        cancel();
                        break;
                    case R.id.txt_sure:

                        if (roleId==null || roleId.length < 2)return;

                        // The left icon's selected state picks the index: selected gives 0,
                        // anything else gives 1. With neither icon selected, confirming therefore
                        // picks the right role.
                        AppManager.setCurrentUserRoleId(roleId[icLeft.isSelected()?0:1]);

                        // The event is built after cancel but uses the same selection index as the
                        // stored id.
                        cancel();

                        EventSwitchRole eventSwitchRole = new EventSwitchRole();
                        eventSwitchRole.setRoleId(roleId[icLeft.isSelected()?0:1]);
                        eventSwitchRole.setRoleName(roleName[icLeft.isSelected()?0:1]);
                        EventBus.getDefault().post(eventSwitchRole);
                        break;
                }
            }
        };
    }
}
