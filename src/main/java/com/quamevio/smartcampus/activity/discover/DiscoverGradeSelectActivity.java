/*
 * Lets the user choose which of their bound classes a post goes to, or mark it private. It loads
 * the user's classes, pre-ticks those whose ids came in the "gradeIds" extra, and keeps two
 * parallel records: selects (list position to ticked flag) and selectCates (the ticked beans in
 * tick order). The radio buttons and item taps keep each other in step: any tick checks public and
 * no tick checks private. Switching to private clears every tick, and switching to public with
 * nothing ticked ticks all. The confirm button returns isPublic and, when public, the ids and
 * names of the ticked classes.
 */
package com.quamevio.smartcampus.activity.discover;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.base.BaseBarActivity;
import com.quamevio.smartcampus.bean.data.CateOrgBean;
import com.quamevio.smartcampus.comment.AppManager;
import com.net.beanbase.ListBean;
import com.net.okhttp.OkHttpUtils;
import com.net.sample_okhttp.AppGenericsCallback;
import com.scwang.smartrefresh.base.ListBaseAdapter;
import com.scwang.smartrefresh.base.SimpleDividerDecoration;
import com.scwang.smartrefresh.base.SuperViewHolder;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * 功    能：年级选择
 */
public class DiscoverGradeSelectActivity extends BaseBarActivity {
    @BindView(R.id.radio_public)
    RadioButton radioPublic;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    AdapterGrade adapterGrade;
    /**
     * Ticked classes in the order they were ticked; the returned id and name arrays follow this
     * order.
     */
    ArrayList<CateOrgBean> selectCates = new ArrayList<>();
    /**
     * Keyed by adapter position; a missing key is read as unticked.
     */
    private LinkedHashMap<Integer, Boolean> selects = new LinkedHashMap<>();
    @BindView(R.id.radio_private)
    RadioButton radioPrivate;
    @BindView(R.id.radio_group)
    RadioGroup radioGroup;
    /**
     * Class ids to pre-tick, read once when the class list arrives.
     */
    String[] gradeIds = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discover_send_grade);
        ButterKnife.bind(this);
        if (getIntent() != null) {
			gradeIds = getIntent().getStringArrayExtra("gradeIds");
        }
        viewHolderBar.txtTitle.setText(R.string.send_grades_select);
        viewHolderBar.txtRight.setText(R.string.sure);
        viewHolderBar.txtRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isPublic is always returned; ids and names only when public, and initValue must
                // run first so the getters reflect the current ticks.
                Intent intent = new Intent();
                intent.putExtra("isPublic", radioPublic.isChecked());
                if (radioPublic.isChecked()) {
                    adapterGrade.initValue();
                    intent.putExtra("valueIds", adapterGrade.getValueIds());
                    intent.putExtra("valueNames", adapterGrade.getValueNames());
                }
                setResult(RESULT_OK, intent);
                back();
            }
        });

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.radio_private:
                        adapterGrade.clearSelects();
                        break;
                    case R.id.radio_public:
                        // Existing ticks are kept; only an empty selection is turned into "all
                        // classes".
                        if (selectCates.size() < 1) {
                            adapterGrade.selectAll();
                        }
                        break;

                }
            }
        });

        adapterGrade = new AdapterGrade(this);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.addItemDecoration(new SimpleDividerDecoration(this));
        recyclerview.setAdapter(adapterGrade);

        requestUserClass();
    }


    private void requestUserClass() {
        OkHttpUtils.get()
                .setPath("/appapi/org/class_userid")
                .addParams("user_id", AppManager.getUserId())
                .build()
                .execute(new AppGenericsCallback<ListBean<CateOrgBean>>() {
                    @Override
                    public void onResponse(ListBean<CateOrgBean> response, int id) {
                        super.onResponse(response, id);
                        if (response != null && response.getData() != null) {

                            // Without gradeIds nothing is pre-ticked and selects stays empty.
                            if (gradeIds != null) {
                                selectCates.clear();
                                for (int i = 0; i < response.getData().size(); i++) {
                                    CateOrgBean cateOrgBean = response.getData().get(i);
                                    selects.put(i, false);
                                    // Each class is compared against every passed id and stops at
                                    // the first match; for example, 4 classes and 2 ids take at
                                    // most 8 comparisons.
                                    for (int j = 0; j < gradeIds.length; j++) {
                                        if (cateOrgBean.getId().equals(gradeIds[j])) {
                                            selects.put(i, true);
                                            selectCates.add(cateOrgBean);
                                            break;
                                        }
                                    }
                                }
                            }
                            adapterGrade.setDataList(response.getData());
							// Setting the radios fires the checked-change listener, so with no
							// pre-ticks the private branch clears selects again.
							boolean hasSelection = selectCates.size() > 0;
                            radioPublic.setChecked(hasSelection);
							radioPrivate.setChecked(!hasSelection);
                        }


                    }
                });
    }


    public class AdapterGrade extends ListBaseAdapter<CateOrgBean> {

        private String[] valueIds = null;
        private String[] valueNames = null;

        public AdapterGrade(Context context) {
            super(context);
        }


        /**
         * Empties both selection records and drops gradeIds, then redraws every row as unticked.
         */
        public void clearSelects() {
            selects.clear();
			selectCates.clear();
			gradeIds = null;
			notifyDataSetChanged();
        }

        /**
         * Called only when selectCates is empty, since each item is appended without a duplicate
         * check.
         */
        public void selectAll() {
            for (int i = 0; i < getDataList().size(); i++) {
                selects.put(i, true);
                selectCates.add(getDataList().get(i));
            }
            notifyDataSetChanged();
        }

        /**
         * Copies selectCates into parallel arrays, so valueIds[i] and valueNames[i] describe the
         * same class.
         */
        public void initValue() {
            valueIds = new String[selectCates.size()];
            valueNames = new String[selectCates.size()];
            for (int i = 0; i < selectCates.size(); i++) {
                valueIds[i] = selectCates.get(i).getId();
                valueNames[i] = selectCates.get(i).getOrg_tre_name();
            }
        }

        public String[] getValueIds() {
            return valueIds;
        }

        public String[] getValueNames() {
            return valueNames;
        }


        @Override
        public void onBindItemHolder(SuperViewHolder holder, final int position) {
            TextView text = (TextView) holder.getView(R.id.text);
            ImageView ic_sure = (ImageView) holder.getView(R.id.ic_sure);
            final CateOrgBean cateOrgBean = getDataList().get(position);
            text.setText("" + cateOrgBean.getOrg_tre_name());

            boolean contains = selects.containsKey(position);
            boolean select = false;
            if (contains) {
                select = selects.get(position);
            }
            text.setSelected(select);
            ic_sure.setImageResource(select ? R.drawable.banjitongzhi_but_xuanzhongb_down : R.drawable.banjitongzhi_but_weixuanzhongb_down);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles both records together, then syncs the radios; unticking the last
                    // class checks private, whose listener runs clearSelects.
                    boolean containsKey = selects.containsKey(position);
                    if (containsKey && selects.get(position)) {
                        selects.put(position, false);
                        if (selectCates.contains(cateOrgBean)) {
                            selectCates.remove(cateOrgBean);
                        }
                    } else {
                        selects.put(position, true);
                        selectCates.add(cateOrgBean);
                    }
                    notifyDataSetChanged();
					boolean hasSelection = selectCates.size() > 0;
					radioPublic.setChecked(hasSelection);
                    radioPrivate.setChecked(!hasSelection);
                }
            });
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_discover_send_grade_select;
        }
    }
}
