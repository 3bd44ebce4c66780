/*
 * Shows the selected classes as removable tags, with an "add class" tag always at the end that
 * opens the supplied dialog. The constructor appends that add entry to the caller's class list,
 * and setCheckList appends a matching true flag, so the data and flag lists stay the same length
 * and the last index is always the add tag. Tapping a selected tag clears its flag here and in the
 * supplied BottomDialogAdapter, then refreshes both adapters. setCheckList must be called before
 * any non-last row is bound.
 */
package com.quamevio.smartcampus.adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.bean.data.GetClassBean;
import com.quamevio.smartcampus.viewholder.LablesViewHolder;

import java.util.List;

/*
 *  Function: 选择班级适配器
 */
public class LablesAdapter extends RecyclerView.Adapter {

    private Context context;
    private GetClassBean classBean;
    private BottomDialogAdapter adapter;
    private List<Boolean> checkList;
    private Dialog dialog;

    public LablesAdapter(Context context, GetClassBean classbean, Dialog dialog, BottomDialogAdapter adapter) {
        this.context = context;
        this.classBean = classbean;
        this.dialog = dialog;
        this.adapter = adapter;
        //最后一项添加班级按钮
        GetClassBean.DataBean bean = new GetClassBean.DataBean();
        bean.setGrade_name("");
        bean.setName("添加班级");
        classbean.getData().add(bean);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new LablesViewHolder(LayoutInflater.from(context).inflate(R.layout.lables_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        TextView textView = ((LablesViewHolder) holder).textView;
        // Reads by adapter position rather than the bind argument, so a click handler and the data
        // agree after refreshes.
        GetClassBean.DataBean bean = classBean.getData().get(holder.getAdapterPosition());
        textView.setText(String.format("%s%s", bean.getGrade_name(), bean.getName()));
        //"添加班级"按钮，加上dialog的监听，拉出弹窗
        if (holder.getAdapterPosition() == getItemCount() - 1) {
            textView.setVisibility(View.VISIBLE);
            textView.setBackgroundResource(R.drawable.labels_add);
            textView.setCompoundDrawables(null, null, null, null);
            holder.itemView.setOnClickListener(view -> {
                dialog.show();
            });
            textView.setTextColor(Color.argb(255, 64, 122, 195));
            // Returns early so the add tag never reads checkList, whose last flag exists only to
            // keep the indexes aligned.
            return;
            //班级标签按钮处理
        } else if (checkList.get(holder.getAdapterPosition())) {
            textView.setVisibility(View.VISIBLE);
            textView.setBackgroundResource(R.drawable.labels_delete);
            //设置删除图标
            Drawable drawable = ContextCompat.getDrawable(context, R.drawable.login_but_guanbi_defalut);
            // The delete icon has no intrinsic bounds under setCompoundDrawables, so a 32x32 box
            // is set or it would not be drawn.
            drawable.setBounds(0, 0, 32, 32);
            textView.setTextSize(12);
            textView.setTextColor(Color.BLACK);
            textView.setCompoundDrawables(null, null, drawable, null);
            //点击删除班级标签
            holder.itemView.setOnClickListener(view -> {
                // Both flag lists are indexed like the class data, so the same position deselects
                // the class in the bottom dialog too.
                checkList.set(holder.getAdapterPosition(), false);
                adapter.getCheckList().set(holder.getAdapterPosition(), false);
                notifyDataSetChanged();
                adapter.notifyDataSetChanged();
            });
            //未选中的班级不显示
        } else {
            // GONE rather than INVISIBLE collapses unselected rows so the visible tags pack
            // together.
            textView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return classBean.getData().size();
    }

    public void setCheckList(List<Boolean> checkList) {
        this.checkList = checkList;
        //添加最后一项
        this.checkList.add(true);
        notifyDataSetChanged();
    }
}
