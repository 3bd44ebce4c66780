/*
 * Lists collaborative lesson preparations with their name, profile, grade, subject and four counts
 * formatted from string resources. Tapping a row opens DetailActivity, and the edit icon opens
 * AddLessonPreActivity for a result. The delete icon confirms in a dialog before a DELETE request
 * removes the row on success. addTaskCount lets the host bump one preparation's task count from an
 * EventPreparation and refresh only that text through a payload bind.
 */
package com.quamevio.smartcampus.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.activity.lessonPreparation.AddLessonPreActivity;
import com.quamevio.smartcampus.activity.lessonPreparation.DetailActivity;
import com.quamevio.smartcampus.bean.data.CollaborativeBean;
import com.quamevio.smartcampus.bean.event.EventPreparation;
import com.quamevio.smartcampus.pop.BaseDialog;
import com.quamevio.smartcampus.pop.DialogBuilder;
import com.net.beanbase.Bean;
import com.net.okhttp.OkHttpUtils;
import com.net.okhttp.utils.ErrCode;
import com.net.sample_okhttp.AppGenericsCallback;
import com.scwang.smartrefresh.base.ListBaseAdapter;
import com.scwang.smartrefresh.base.SuperViewHolder;

import java.util.List;

/**
 * 协备备课adapter
 */

public class CollaborativeAdapter extends ListBaseAdapter<CollaborativeBean> {
    /**
     * Format patterns for the four counts, loaded once in the constructor and filled with the
     * bean's numbers on each bind.
     */
    String taskCountStr,resCountStr,videoCountStr,testCountStr;
    public CollaborativeAdapter(Context context) {
        super(context);
        Resources resources = mContext.getResources();
        taskCountStr = resources.getString(R.string.lesson_pre_task_count);
        resCountStr = resources.getString(R.string.lesson_pre_res_count);
        videoCountStr = resources.getString(R.string.lesson_pre_video_count);
        testCountStr = resources.getString(R.string.lesson_pre_test_count);
    }

    /**
     * Every item whose prepareid equals the event's prepare_id is incremented by one and notified
     * with the taskcount payload; with no match nothing changes. For example, a count of 3 becomes
     * 4 and only txtCountTask is redrawn.
     */
    public void addTaskCount(EventPreparation event){
        for(int i=0;i<getItemCount();i++){
            if(getDataList().get(i).getPrepareid()==event.getPrepare_id()){
                getDataList().get(i).setTask_count(getDataList().get(i).getTask_count()+1);
                notifyItemChanged(i,"taskcount");
            }
        }
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position,List<Object> payloads) {
        super.onBindItemHolder(holder, position, payloads);
        // Only the first payload is checked; when it is taskcount, the task text is reformatted
        // from the bean, which addTaskCount has already incremented.
        if(payloads!=null && payloads.size()>0 && payloads.get(0).equals("taskcount")){
            TextView txtCountTask = holder.getView(R.id.txtCountTask);
            CollaborativeBean bean = getDataList().get(position);
            txtCountTask.setText(String.format(taskCountStr,bean.getTask_count()));
        }
    }
    @Override
    public int getLayoutId() {
        return R.layout.item_collaborative;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        TextView txtPre_Name = holder.getView(R.id.txtPre_Name);
        TextView txtContent = holder.getView(R.id.txtContent);
        TextView txtClassName = holder.getView(R.id.txtClassName);
        TextView txtSubjectName = holder.getView(R.id.txtSubjectName);
        TextView txtCountTask = holder.getView(R.id.txtCountTask);
        TextView txtCountResource = holder.getView(R.id.txtCountResource);
        TextView txtCountVideo = holder.getView(R.id.txtCountVideo);
        TextView txtCountTest = holder.getView(R.id.txtCountTest);
        View view_bottom = holder.getView(R.id.view_bottom);

        //编辑、删除按钮
        LinearLayout layoutEdit = holder.getView(R.id.layoutEdit);
        ImageView icDelete = holder.getView(R.id.icDelete);
        ImageView icEdit = holder.getView(R.id.icEdit);


        final CollaborativeBean bean = getDataList().get(position);
        txtPre_Name.setText(bean.getPrepare_name());
        txtContent.setText(bean.getProfile());
        txtClassName.setText(bean.getGradename());
        txtSubjectName.setText(bean.getSubjectname());

        //是否编辑中
        layoutEdit.setVisibility(View.GONE);
        // Every full bind resets the row to the non-editing state: edit panel hidden, bottom view
        // shown.
        view_bottom.setVisibility(View.VISIBLE);
        // String.format fills each resource pattern with its count, so each pattern needs a
        // placeholder for that number.
        txtCountTask.setText(String.format(taskCountStr,bean.getTask_count()));
        txtCountResource.setText(String.format(resCountStr,bean.getResource_count()));
        txtCountVideo.setText(String.format(videoCountStr,bean.getVideo_count()));
        txtCountTest.setText(String.format(testCountStr,bean.getTest_count()));

        //查看详情
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, DetailActivity.class);
                // The detail screen receives the preparation's id under the key id, while the edit
                // screen below uses the key prepareid.
                intent.putExtra("id",bean.getPrepareid());
                mContext.startActivity(intent);
            }
        });

        //删除按钮
        icDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDelete(position);
            }
        });

        //编辑按钮
        icEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, AddLessonPreActivity.class);
                // mContext must be an Activity, since it is cast to start the editor for a result
                // with request code 5, which the host's onActivityResult then receives.
                intent.putExtra("prepareid",bean.getPrepareid());
                ((Activity)mContext).startActivityForResult(intent,5);
            }
        });
    }

    /**
     * Cancel only closes the dialog; confirm closes it before calling delete, so the dialog is
     * gone whether or not the request succeeds.
     */
    private void showDelete(final int position) {
        new DialogBuilder().setLayoutId(R.layout.pop_delete)
                .setOnInitViewListener(new DialogBuilder.OnInitViewListener() {
                    @Override
                    public void initView(final BaseDialog dialog, View rootView) {
                        rootView.findViewById(R.id.txt_cancel).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.cancel();
                            }
                        });
                        rootView.findViewById(R.id.txt_sure).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.cancel();
                                delete(position);
                            }
                        });
                    }
                }).build(mContext).show();
    }

    /**
     * Sends the preparation's prepareid and type; the row is removed only when onAfter reports
     * ErrCode.SUCCESS, and any other result leaves the list unchanged.
     */
    private void delete(final int position) {
        CollaborativeBean bean = getDataList().get(position);
        OkHttpUtils.delete().setPath("/appapi/prepare/prepare")
                .addParams("prepareid",bean.getPrepareid())
                .addParams("type",bean.getType())
                .build().execute(new AppGenericsCallback<Bean>(true,true){
            @Override
            public void onAfter(int id, ErrCode errCode, String msg) {
                super.onAfter(id, errCode, msg);
                if(errCode == ErrCode.SUCCESS){
                    remove(position);
                }
            }
        });
    }
}
