/*
 * Builds a two-level list in which each parent row shows a partition name in bold above a nested
 * vertical list of that partition's children. Tapping the parent header toggles the nested list
 * and swaps the arrow icon. Each bind creates a fresh ChildListAdapter over the partition's
 * children. Tapping a child row opens PartitionNameActivity and passes the child's id and name
 * along with the inspection_type held by the outer adapter. setInspection_type should be called
 * before children are tapped, or the extra carries the int default of 0.
 */
package com.quamevio.smartcampus.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.activity.campusinspection.PartitionNameActivity;
import com.quamevio.smartcampus.bean.data.PartitionListItem;
import com.quamevio.smartcampus.bean.data.PartitionListItemChildren;
import com.scwang.smartrefresh.base.ListBaseAdapter;
import com.scwang.smartrefresh.base.SimpleDividerDecoration;
import com.scwang.smartrefresh.base.SuperViewHolder;

public class PartitionListAdapter extends ListBaseAdapter<PartitionListItem> {
    /**
     * Stays 0 until setInspection_type is called; child click handlers read it when the tap
     * happens, so a later call also applies to rows already on screen.
     */
    int inspection_type;

    public PartitionListAdapter(Context context) {
        super(context);
    }

    public void setInspection_type(int type){
        inspection_type=type;
    }

    @Override
    public int getLayoutId() {
        return R.layout.campus_inspection_recyleview_item_parent;
    }


    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        final RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.recyclerView_children);
        final ImageView iconLocation = (ImageView) holder.getView(R.id.icon_location);
        final TextView partitionName = holder.getView(R.id.name_inspection1);
        final ImageView iconState = holder.getView(R.id.icon_state);

        PartitionListItem partition = getDataList().get(position);

        partitionName.setText(partition.getName());
        TextPaint tp = partitionName.getPaint();
        tp.setFakeBoldText(true);

        // A layout manager is assigned on every bind, including binds of recycled rows that
        // already have one.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Parent rows are recycled, so without this check each rebind would add another divider
        // decoration to the same nested list and stack the dividers.
        if (recyclerView.getItemDecorationCount()==0) {
            recyclerView.addItemDecoration(new SimpleDividerDecoration(mContext));
        }

        // A new child adapter is built on each bind, so the nested list always reflects
        // partition.children at bind time.
        final ChildListAdapter adapter =new ChildListAdapter(mContext);
        adapter.setDataList(partition.children);
        recyclerView.setAdapter(adapter);
        // Every bind resets the row to expanded with the down arrow, so a collapsed state does not
        // survive recycling or a data refresh.
        recyclerView.setVisibility(View.VISIBLE);
        iconState.setImageResource(R.drawable.arrow_down);

        holder.getView(R.id.linearLayout_parent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle reads the nested list's current visibility instead of stored state:
                // GONE means collapsed, so the tap expands it; any other value collapses it.
                if (recyclerView.getVisibility()==View.GONE) {
                    recyclerView.setVisibility(View.VISIBLE);
                    iconState.setImageResource(R.drawable.arrow_down);
                }else{
                    recyclerView.setVisibility(View.GONE);
                    iconState.setImageResource(R.drawable.arrow_up);
                }
            }
        });
    }

    /**
     * Declared as an inner (non-static) class so its click handler can read the outer adapter's
     * inspection_type.
     */
    public class ChildListAdapter extends ListBaseAdapter<PartitionListItemChildren> {
        public ChildListAdapter(Context context) {
            super(context);
        }

        @Override
        public int getLayoutId() {
            return R.layout.campus_inspection_recycleview_item_children;
        }

        @Override
        public void onBindItemHolder(SuperViewHolder holder, int position) {
            TextView partitionName = holder.getView(R.id.name_inspection2);
            PartitionListItemChildren bean = getDataList().get(position);
            partitionName.setText(bean.getName());

            holder.getView(R.id.linearLayout_children).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The child's own id and name travel as extras, together with the parent
                    // adapter's current inspection_type.
                    Intent intent = new Intent(mContext, PartitionNameActivity.class);
                    intent.putExtra("id", bean.getId());
                    intent.putExtra("name", bean.getName());
                    intent.putExtra("inspection_type", inspection_type);
                    mContext.startActivity(intent);
                }
            });
        }
    }
}
