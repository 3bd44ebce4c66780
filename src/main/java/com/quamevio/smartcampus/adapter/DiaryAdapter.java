/*
 * Binds a list of diary entries to rows that show the title, a private or public label and the
 * date part of the creation time, and tapping a row opens that diary's detail screen. A gear icon
 * on each row opens a popup menu (homeMore) with three actions: edit, toggle visibility and
 * delete. Toggling and deleting each ask for confirmation and then send an HTTP request. On a
 * response code of 200, a delete removes the row and posts a "refreshDiary" EventBus event, while
 * a visibility change posts an UpdateBean. Both use the position captured when the row was bound.
 */
package com.quamevio.smartcampus.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.activity.mydiary.EditDiary;
import com.quamevio.smartcampus.activity.userdiary.UserDiaryActivity;
import com.quamevio.smartcampus.bean.EventBusBean;
import com.quamevio.smartcampus.bean.UserDiaryBean;
import com.quamevio.smartcampus.comment.ShowToast;
import com.quamevio.smartcampus.utils.CalculatePopWindowPos;
import com.quamevio.smartcampus.widget.CustomDialog;
import com.net.beanbase.Bean;
import com.net.okhttp.OkHttpUtils;
import com.net.sample_okhttp.AppGenericsCallback;
import com.scwang.smartrefresh.base.ListBaseAdapter;
import com.scwang.smartrefresh.base.SuperViewHolder;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;

public class DiaryAdapter extends ListBaseAdapter<UserDiaryBean> {


    public DiaryAdapter(Context context) {
        super(context);
    }



    @Override
    public int getLayoutId() {
        return R.layout.item_diary;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, final int position) {

        TextView tvTitle = holder.getView(R.id.tv_diary_title);
        TextView tvStatus = holder.getView(R.id.tv_status);
        TextView tvDate = holder.getView(R.id.tv_date);
        ImageView icSet = holder.getView(R.id.iv_set);

        UserDiaryBean bean = getDataList().get(position);
        tvTitle.setText(bean.getName());
        // Authority 0 is shown as private, and any other value as public.
        if (bean.getAuthority() == 0) {
            tvStatus.setText("私密");
        } else {
            tvStatus.setText("公开");
        }

        String dateText;
        // Keeps only the text before the first space, so "day time" becomes "day". If the creation
        // time is null, split throws and the catch falls back to the raw value.
        try {
            String date = bean.getCreate_time();
            dateText = date.split(" ")[0];
        } catch (Exception e) {
            dateText = bean.getCreate_time();
        }
        tvDate.setText(dateText);

        holder.getView(R.id.cc_diary_detail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //查看详情
                String s = JSONObject.toJSONString(bean);
                // The whole bean is serialized to JSON with fastjson and passed under "userDiary",
                // so the detail screen receives the entry's data directly.
                Intent intent = new Intent(mContext, UserDiaryActivity.class);
                intent.putExtra("userDiary", s);
                mContext.startActivity(intent);
            }
        });

        //更多菜单弹窗
        icSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The gear icon is both the anchor and the icon whose drawable is swapped while
                // the menu is open.
                homeMore(mContext, icSet, icSet, bean, position);
            }
        });
    }

    /*
     *  更多菜单
     * */
    public void homeMore(final Context context, View anchorView, final ImageView ivSet, UserDiaryBean diaryBean, int position) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_diary_more, null);
        // The popup is 140dp wide and as tall as its content. The trailing true makes it
        // focusable, so it takes input until it is dismissed.
        final PopupWindow pw = new PopupWindow(contentView,
                DensityUtil.dp2px(140),
                ViewGroup.LayoutParams.WRAP_CONTENT, true);


        ImageView ivSetSecret = contentView.findViewById(R.id.iv_set_secret);
        TextView tvSetSecret = contentView.findViewById(R.id.tv_set_secret);
        //设置权限
        if (diaryBean.getAuthority() == 0) {
            // The menu offers the opposite of the current state: private (0) entries get "set
            // public" and all others get "set private".
            ivSetSecret.setImageDrawable(context.getDrawable(R.drawable.quanzu_but_gongkai_defalut));
            tvSetSecret.setText("设为公开");
        } else {
            ivSetSecret.setImageDrawable(context.getDrawable(R.drawable.rizhi_but_simi_defalut));
            tvSetSecret.setText("设为私密");
        }

        // Each action dismisses the popup right after starting its work. The edit screen receives
        // the bean as JSON under "userDiaryBean".
        contentView.findViewById(R.id.fl_edit).setOnClickListener(v -> {
            Intent intent = new Intent(context, EditDiary.class);
            intent.putExtra("userDiaryBean", JSONObject.toJSONString(diaryBean));
            context.startActivity(intent);
            pw.dismiss();
        });
        contentView.findViewById(R.id.fl_set_secret).setOnClickListener(v -> {
            setAuthority(diaryBean, position);
            pw.dismiss();
        });
        contentView.findViewById(R.id.fl_delete).setOnClickListener(v -> {
            deleteDiary(diaryBean, position);
            pw.dismiss();
        });

        pw.setContentView(contentView);
        // A transparent background together with outside-touchable lets a tap outside the menu
        // close it.
        pw.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pw.setOutsideTouchable(true);
        pw.setTouchable(true);
        int[] poss = CalculatePopWindowPos.calculatePopWindowPos(mContext, ivSet, pw.getContentView());
        // The computed x is moved 48dp to the left before the popup is placed at top-start gravity
        // relative to the gear icon.
        pw.showAtLocation(ivSet, Gravity.TOP | Gravity.START, poss[0] - DensityUtil.dp2px(48), poss[1]);

        //popupWindow消失监听方法
        pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores the collapsed arrow when the menu closes, undoing the swap made just
                // after showing.
                ivSet.setImageDrawable(context.getResources().getDrawable(R.drawable.zhongxin_icon_xiala_defalut));
            }
        });
        // Switches the icon to the expanded arrow while the menu is visible.
        ivSet.setImageDrawable(context.getResources().getDrawable(R.drawable.zhongxin_icon_shangla_defalut));

    }

    /*
     *
     * 删除日志请求
     * */
    private void deleteDiary(UserDiaryBean userDiaryBean,int position) {
        // The request is sent only after the user confirms in the dialog.
        new CustomDialog(mContext, "删除后不可恢复，确定删除吗?", new CustomDialog.OnConfirmClickListener() {
            @Override
            public void onClick() {
                OkHttpUtils.delete().setPath("/appapi/resource/my_journal").addParams("id", userDiaryBean.getId()).build().execute(new AppGenericsCallback<Bean>() {
                    @Override
                    public void onResponse(Bean bean, int id) {
                        super.onResponse(bean, id);
                        // The response code arrives as a string and is parsed. Only 200 counts as
                        // success, and any other code just shows a failure toast.
                        if (Integer.parseInt(bean.getCode()) == 200) {//请求成功
                            ShowToast.showToast("操作成功！");
                            // Removes the row at the index captured at bind time, then tells
                            // EventBus subscribers to reload.
                            remove(position);
                            EventBusBean eventBusBean = new EventBusBean();
                            eventBusBean.setType("refreshDiary");
                            EventBus.getDefault().post(eventBusBean);
                        } else {
                            ShowToast.showToast("操作失败！");

                        }
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                    }
                });
            }
        }).show();
    }


    /*
     *   更改权限请求
     *
     * */
    private void setAuthority(UserDiaryBean diaryBean, int position) {
        new CustomDialog(mContext, "确定执行该操作吗?", new CustomDialog.OnConfirmClickListener() {
            @Override
            public void onClick() {
                // Sends a PUT with only the diary id. No target visibility is included, and the
                // row in this adapter is left unchanged.
                OkHttpUtils.put().setPath("/appapi/resource/change_journal_authority").addParams("id", diaryBean.getId()).build().execute(new AppGenericsCallback<Bean>() {
                    @Override
                    public void onResponse(Bean bean, int id) {
                        super.onResponse(bean, id);
                        if (Integer.parseInt(bean.getCode()) == 200) {//请求成功
                            ShowToast.showToast("操作成功！");

                            //刷新列表
                            EventBusBean eventBusBean = new EventBusBean();
                            eventBusBean.setType("refreshDiary");
                            // Carries the diary id and the bound position so a subscriber can
                            // locate the changed entry.
                            UpdateBean updateBean = new UpdateBean();
                            updateBean.setId(diaryBean.getId());
                            updateBean.setPosition(position);
                            eventBusBean.setData(JSONObject.toJSONString(updateBean));
                            // The UpdateBean itself is the object posted, so subscribers receive
                            // it by that type.
                            EventBus.getDefault().post(updateBean);
                        } else {
                            ShowToast.showToast("操作失败！");

                        }
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                    }
                });
            }
        }).show();
    }
    /**
     * Inner, non-static holder of a diary id and a list position. Each instance keeps a reference
     * to its enclosing adapter.
     */
    public class UpdateBean {
        private int id;
        private int position;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }
    }
}
