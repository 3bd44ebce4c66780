/*
 * Binds class notice rows: each row shows title, content, date, author and class name, marks
 * unread notices with an icon, and offers an expandable edit panel when the adapter was built with
 * isShowEdit. Tapping a row records the current user as a reader in the bean's have_see_user list,
 * sets hasRead so the host can ask isHasRead later, and opens InformDetailActivity. The panel's
 * edit action opens SendNoticeActivity. Its delete action confirms in a dialog, sends a DELETE
 * request, removes the row on success and tells the OnDeleteResultListenter.
 */
package com.quamevio.smartcampus.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.activity.notice.InformDetailActivity;
import com.quamevio.smartcampus.activity.notice.SendNoticeActivity;
import com.quamevio.smartcampus.bean.data.ClassInformBean;
import com.quamevio.smartcampus.comment.AppManager;
import com.quamevio.smartcampus.pop.BaseDialog;
import com.quamevio.smartcampus.pop.DialogBuilder;
import com.quamevio.smartcampus.utils.DateFormat;
import com.net.beanbase.Bean;
import com.net.okhttp.OkHttpUtils;
import com.net.sample_okhttp.AppGenericsCallback;
import com.scwang.smartrefresh.base.ListBaseAdapter;
import com.scwang.smartrefresh.base.SuperViewHolder;

/**
 * 班级通知适配器
 */

public class ClassInformAdapter extends ListBaseAdapter<ClassInformBean> {
    /**
     * One formatter is shared by every row, and each bind resets its time before reading year,
     * month and day, so those reads must follow setTime.
     */
    DateFormat dateFormat = new DateFormat();
    /**
     * When set, this single name replaces each notice's own class_name_string in the class column;
     * null keeps the per-notice value.
     */
    private String gradeName;
    OnDeleteResultListenter onDeleteResultListenter;

    /**
     * 是否显示编辑
     */
    boolean isShowEdit;
    /**
     * 记录是否产生已读
     */
    boolean hasRead;

    public ClassInformAdapter(Context context,boolean isShowEdit) {
        super(context);
        this.isShowEdit = isShowEdit;
    }
    public void setGradeName(String gradeName){
        this.gradeName = gradeName;
    }

    /**
     * Once any unread row has been opened this stays true for the adapter's lifetime, because
     * nothing in this class resets it.
     */
    public boolean isHasRead() {
        return hasRead;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_class_inform;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, final int position) {
        final ImageView icNoRead = holder.getView(R.id.ic_noread);
        TextView txtTitle = holder.getView(R.id.txt_title);
        TextView txtContent = holder.getView(R.id.txt_content);
        TextView txtClass = holder.getView(R.id.txt_class);
        TextView txtUsername = holder.getView(R.id.txt_username);
        TextView txtDate = holder.getView(R.id.txt_date);
        final ClassInformBean bean = getDataList().get(position);
        // Read state is derived on every bind from have_see_user, so a row reused by the list gets
        // the right icon for its new item.
        boolean read = isRead(bean);
        icNoRead.setVisibility(read ? View.GONE:View.VISIBLE);
        // String concatenation turns a null title or content into the text null rather than
        // throwing.
        txtTitle.setText(""+bean.getTitle());
        txtContent.setText(""+bean.getContent());
        // The stamp is in seconds, and multiplying by 1000 gives milliseconds, so 1 becomes 1000.
        // The date appears as year, month and day joined by middle dots.
        dateFormat.setTime(bean.getCreate_time_stamp()*1000l);
        txtDate.setText(dateFormat.getYear()+"·"+dateFormat.getMonthMM()+"·"+dateFormat.getDaydd());
        // Both a real null and the literal string null are blanked, so neither the text view nor
        // the reader entry added on click shows null.
        if(bean.getUsername()==null || bean.getUsername().equals("null"))
            bean.setUsername("");
        txtUsername.setText(""+bean.getUsername());
        if(gradeName == null) {
            txtClass.setText("" + bean.getClass_name_string());
        }else {
            txtClass.setText("" + gradeName);
        }

        final LinearLayout layoutEdit = holder.getView(R.id.layout_edit);
        // Every bind starts collapsed so a recycled row never keeps another item's open panel; the
        // edit icon itself is hidden entirely when isShowEdit is false.
        setEditShow(layoutEdit,holder.getView(R.id.ic_edit),false);
        holder.getView(R.id.ic_edit).setVisibility(isShowEdit?View.VISIBLE:View.GONE);
        holder.getView(R.id.ic_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The panel's selected flag holds the toggle state, so each tap flips it between
                // open and closed.
                setEditShow(layoutEdit,(ImageView)v, !layoutEdit.isSelected());
            }
        });

        holder.getView(R.id.txt_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collapsing first means the row is closed when the user comes back from
                // SendNoticeActivity.
                setEditShow(layoutEdit,holder.getView(R.id.ic_edit),false);
                Intent intent = new Intent(mContext, SendNoticeActivity.class);
                intent.putExtra("id",bean.getId());
                mContext.startActivity(intent);
            }
        });
        holder.getView(R.id.txt_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setEditShow(layoutEdit,holder.getView(R.id.ic_edit),false);
                showDeleteDialog(position);
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the first open of an unread notice records a reader; later taps go straight
                // to the detail screen.
                if(!isRead(bean)){
                    icNoRead.setVisibility(View.GONE);
                    hasRead = true;
                    ClassInformBean.HaveSeeUserBean haveSeeUserBean = new ClassInformBean.HaveSeeUserBean();
                    // The entry carries the current user's id, which is what isRead matches on,
                    // while its name and avatar are copied from the notice's username and
                    // avatar_path.
                    haveSeeUserBean.setId(AppManager.getUserId());
                    haveSeeUserBean.setName(""+bean.getUsername());
                    haveSeeUserBean.setAvatar_path(""+bean.getAvatar_path());
                    getDataList().get(position).getHave_see_user().add(haveSeeUserBean);
                }
                Intent intent = new Intent(mContext, InformDetailActivity.class);
                intent.putExtra("id",bean.getId());
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * Returns true when any entry in have_see_user carries the current user's id; a null or empty
     * list counts as unread.
     */
    private boolean isRead(ClassInformBean bean) {
        int userId = AppManager.getUserId();
        if(bean.getHave_see_user()==null||bean.getHave_see_user().size()==0)return false;
        for (ClassInformBean.HaveSeeUserBean seeUserBean : bean.getHave_see_user()) {
            if(seeUserBean.getId()==userId)
                return true;
        }
        return false;
    }

    /**
     * Keeps three things in step: the layout's selected flag, the up or down arrow on the icon,
     * and the layout's visibility.
     */
    private void setEditShow(LinearLayout layoutEdit, ImageView imageView, boolean isShow) {
        layoutEdit.setSelected(isShow);
        imageView.setImageResource(isShow?R.drawable.login_but_shang_defalut:R.drawable.login_but_xia_defalut);
        layoutEdit.setVisibility(isShow?View.VISIBLE:View.GONE);
    }
    /**
     * The confirm button sends the delete for the notice at the given position; on a successful
     * response it closes the dialog, removes that row and then notifies the listener. If the
     * response is not successful the dialog stays open. Cancel only closes the dialog.
     */
    private void showDeleteDialog(final int position) {
        new DialogBuilder().setLayoutId(R.layout.pop_delete)
                .setOnInitViewListener(new DialogBuilder.OnInitViewListener() {
                    @Override
                    public void initView(final BaseDialog dialog, View contentView) {
                        TextView msg = contentView.findViewById(R.id.txt_msg);
                        TextView cancel = contentView.findViewById(R.id.txt_cancel);
                        TextView sure = contentView.findViewById(R.id.txt_sure);
                        cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.cancel();
                            }
                        });
                        sure.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                OkHttpUtils.delete().setPath("/api/message/class_message")
                                        .addParams("id",getDataList().get(position).getId())
                                        .build().execute(new AppGenericsCallback<Bean>(){
                                    @Override
                                    public void onResponse(Bean response, int id) {
                                        super.onResponse(response, id);
                                        if(response.isRequstSuccess()){
                                            if(dialog!=null)dialog.cancel();
                                            remove(position);
                                            if(onDeleteResultListenter!=null)
                                                onDeleteResultListenter.onDeleteResultListener();
                                        }
                                    }
                                });
                            }
                        });
                    }
                }).build(mContext).show();
    }

    public void setOnDeleteResultListenter(OnDeleteResultListenter onDeleteResultListenter) {
        this.onDeleteResultListenter = onDeleteResultListenter;
    }

    /**
     * Implemented by the host to react after a notice has been deleted on the server and removed
     * from the list.
     */
    public interface OnDeleteResultListenter{
        void onDeleteResultListener();
    }
}
