/*
 * Offers a single-choice list of report types, with a RadioButton per row. The chosen position is
 * held in mSelect, and tapping the chosen row again clears the choice.
 */
package com.quamevio.smartcampus.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.bean.data.ReportTypeData;
import com.scwang.smartrefresh.base.ListBaseAdapter;
import com.scwang.smartrefresh.base.SuperViewHolder;

public class ReportSelectAdapter extends ListBaseAdapter<ReportTypeData> {

    public ReportSelectAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_report_select;
    }

    /**
     * -1 means nothing is chosen; getSelect returns the value as stored.
     */
    private int mSelect = -1;

    @Override
    public void onBindItemHolder(SuperViewHolder holder, final int position) {
        final RadioButton back = holder.getView(R.id.radio_select);
        back.setText("  "+mDataList.get(position).getName());
        // The tapped RadioButton updates its own checked state, so only the previously chosen row
        // is refreshed. On a second tap of the same row, lastSelect equals position and the rebind
        // unchecks it.
        back.setOnClickListener(v -> {
            int lastSelect = mSelect;
            if(mSelect==position){
                mSelect=-1;
            }else {
                mSelect=position;
            }

            // The refresh is posted to the main looper with a 10 ms delay instead of running
            // inside the click callback.
            Handler handler=new Handler(Looper.getMainLooper());
            handler.postDelayed(()->{
                notifyItemChanged(lastSelect);
            },10);
        });
        // The checked state is set from mSelect on every bind, so recycled rows don't keep a stale
        // check.
        back.setChecked(mSelect==position);
    }

    public int getSelect() {
        return mSelect;
    }
}
