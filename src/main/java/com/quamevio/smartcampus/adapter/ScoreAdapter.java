/*
 * Builds a scoring form. Each StandardItemChild row lists its child StandardItems, each with a
 * name, the item's score and a number input, or shows a single input for the row itself when it
 * has no children. editTextMap ties every item id to the latest input bound for it, so text typed
 * before a rebind is copied into the new input. getScore later reads all inputs to build the
 * submitted score map.
 */
package com.quamevio.smartcampus.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.bean.data.StandardItem;
import com.quamevio.smartcampus.bean.data.StandardItemChild;
import com.quamevio.smartcampus.comment.ShowToast;
import com.quamevio.smartcampus.widget.RegionNumberEditText;
import com.scwang.smartrefresh.base.ListBaseAdapter;
import com.scwang.smartrefresh.base.SuperViewHolder;

import java.util.HashMap;
import java.util.Map;

public class ScoreAdapter extends ListBaseAdapter<StandardItemChild> {
    private static final String TAG = "ScoreAdapter";

    /**
     * Keyed by item id; a row and a child with the same id share one slot, and the later put wins.
     */
    Map<Integer, EditText> editTextMap=new HashMap<>();

    public ScoreAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_evaluation_criteria;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        // Keeps this holder out of the recycle pool, so its added inputs are not reused for
        // another row.
        holder.setIsRecyclable(false);
        Log.i(TAG, "onBindItemHolder: getDataList"+getDataList().size());
        final StandardItemChild standardItemChild=getDataList().get(position);
        TextView tvProject= (TextView) holder.getView(R.id.tv_project);
        LinearLayout linearLayout= (LinearLayout) holder.getView(R.id.ll_content);
        tvProject.setText(standardItemChild.getName());
        if(standardItemChild.getChild() != null&&standardItemChild.getChild().size()>0){
            for (StandardItem standardItem:standardItemChild.getChild()){
                View view = mInflater.inflate(R.layout.adapter_score_child, linearLayout, false);
                TextView tvContent= (TextView) view.findViewById(R.id.tv_content);
                TextView tvScore= (TextView) view.findViewById(R.id.tv_score);
                RegionNumberEditText etScore= (RegionNumberEditText) view.findViewById(R.id.et_score);
                etScore.setRegion(standardItem.getScore(),0);
                etScore.setTextWatcher();
                tvContent.setText(standardItem.getName());
                tvScore.setText(""+standardItem.getScore());
                // Copies the text of the input last stored for this id into the new one before
                // replacing the map entry, so a typed score carries over.
                if(editTextMap.get(standardItem.getId())!=null){
                    etScore.setText(editTextMap.get(standardItem.getId()).getText());
                }
                editTextMap.put(standardItem.getId(),etScore);
                linearLayout.addView(view);
            }
        }else{
            // Without children, the row itself gets one input, keyed by the row's own id.
            View view = mInflater.inflate(R.layout.adapter_score_child, linearLayout, false);
            TextView tvContent= (TextView) view.findViewById(R.id.tv_content);
            TextView tvScore= (TextView) view.findViewById(R.id.tv_score);
            RegionNumberEditText etScore= (RegionNumberEditText) view.findViewById(R.id.et_score);
            etScore.setRegion(standardItemChild.getScore(),0);
            tvScore.setText(""+standardItemChild.getScore());
            etScore.setTextWatcher();
            if(editTextMap.get(standardItemChild.getId())!=null){
                etScore.setText(editTextMap.get(standardItemChild.getId()).getText());
            }
            editTextMap.put(standardItemChild.getId(),etScore);
            linearLayout.addView(view);
        }

    }
/**
 * Returns keys item_<id> mapped to parsed integers, so ids 3 and 5 holding 8 and 10 give item_3=8
 * and item_5=10. The first blank input met, in HashMap order, shows a toast and makes the result
 * null. Non-integer text makes parseInt throw NumberFormatException, and an empty map gives an
 * empty result.
 */
public Map<String, Integer> getScore(){
    Map<String,Integer>standardItems=new HashMap<>();
    for (Integer id:editTextMap.keySet()){
        EditText editText=editTextMap.get(id);
        if(editText.getText()!=null&&!editText.getText().toString().trim().equals("")){
            int score=Integer.parseInt(editText.getText().toString().trim());
            standardItems.put("item_"+id,score);
        }else{
            ShowToast.showToast("请为所有项目打分");
            standardItems=null;
            break;
        }
    }

    return standardItems;
}

}
