/*
 * Dialog for choosing a report reason from a list, then confirming or cancelling. The constructor
 * starts a request for the report types. initView sets up a vertical list backed by mList, and the
 * request's reply replaces that list with the server's types. On confirm, the entry at the
 * adapter's selected index is passed to OnSureClickListener with its name and id.
 */
package com.quamevio.smartcampus.pop;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.adapter.ReportSelectAdapter;
import com.quamevio.smartcampus.bean.data.ReportTypeData;
import com.net.beanbase.DataBean;
import com.net.okhttp.OkHttpUtils;
import com.net.okhttp.utils.ErrCode;
import com.net.sample_okhttp.AppGenericsCallback;

import java.util.ArrayList;
import java.util.List;

public class ReportUserDialog extends BaseDialog {
    /**
     * Shared by the adapter and the confirm handler, so its indexes must match the adapter's
     * selection index.
     */
    private List<ReportTypeData> mList = new ArrayList<>();
    private ReportUserDialog instance;
    private ViewHolder viewHolder;
    private OnSureClickListener onSureClickListener;
    /**
     * Trimmed text of the last radio button that was checked.
     */
    private String mSelectNum;
    private ReportSelectAdapter mAdapter;
    private Context mContext;

    public ReportUserDialog(Context context) {
        super(context);
        this.mContext = context;
        instance = this;
        // Started before the view exists; the reply handler uses mAdapter, which is only created
        // in initView.
        initReportType();
    }

    public ReportUserDialog setOnSureClickListener(OnSureClickListener onSureClickListener) {
        this.onSureClickListener = onSureClickListener;
        return instance;
    }

    @Override
    public View loadContentView() {
        return createView(R.layout.pop_report_user);
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        mAdapter = new ReportSelectAdapter(mContext);
        viewHolder = new ViewHolder(view.findViewById(R.id.layout));
        viewHolder.mRv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        viewHolder.mRv.setAdapter(mAdapter);
        // Fills the list with ten entries whose id and third field equal their index; for example,
        // index 3 gives id 3.
        for (int i = 0; i < 10; i++) {
            mList.add(new ReportTypeData(i, "当前选项" + i, i));
        }
        mAdapter.setDataList(mList);
        mAdapter.notifyDataSetChanged();
        Log.d("snjsbdjhbdv", "initView: "+mAdapter.getItemCount());
    }

    private void initReportType() {
        OkHttpUtils.get().setPath("/appapi/setting/report_type").build().execute(new AppGenericsCallback<DataBean<JSONArray>>() {

            @Override
            public void onAfter(int id, ErrCode errCode, String msg) {
                super.onAfter(id, errCode, msg);
                if (errCode == ErrCode.SUCCESS) {
                }
            }

            @Override
            public void onResponse(DataBean<JSONArray> response, int id) {
                super.onResponse(response, id);
                // A null or empty reply keeps the current entries. Otherwise the list is cleared
                // and rebuilt in the server's order from each object's id, name and i_s fields.
                if (response != null && response.getData() != null && response.getData().size() > 0) {
                    mList.clear();
                    for (int k = 0; k < response.getData().size(); k++) {
                        JSONObject Json = response.getData().getJSONObject(k);
                        mList.add(new ReportTypeData(Json.getInteger("id"), Json.getString("name"), Json.getInteger("i_s")));
                        mAdapter.setDataList(mList);
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    public interface OnSureClickListener {
        void onSureClick(String num, int id);

        void onCancelClick();
    }

    class ViewHolder {
        @BindView(R.id.radioGroup)
        RadioGroup radioGroup;
        @BindView(R.id.txt_cancel)
        TextView txtCancel;
        @BindView(R.id.txt_sure)
        TextView txtSure;
        @BindView(R.id.rv_report)
        RecyclerView mRv;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            radioGroup.setOnCheckedChangeListener((radioGroup1, i) -> {
                // i is the id of the button that has just been checked.
                RadioButton radioButton = (RadioButton) findViewById(i);
                mSelectNum = radioButton.getText().toString().trim();
            });
            txtCancel.setOnClickListener(v -> {
                onSureClickListener.onCancelClick();
            });
            txtSure.setOnClickListener(v -> {
                // Reads the entry at the adapter's selected index, so that index must lie within
                // mList; the entry's name and id go to the listener.
                ReportTypeData reportTypeData = mList.get(mAdapter.getSelect());
                onSureClickListener.onSureClick(reportTypeData.getName(), reportTypeData.getId());
            });

        }
    }
}
