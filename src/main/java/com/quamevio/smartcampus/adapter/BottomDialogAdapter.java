/*
 * Backs a bottom dialog list where one mode, stored in TYPE, sets the row style for the whole
 * list: buttons, radio buttons or checkboxes over the same string array. In button mode, every
 * button gets the shared listener from setBtnclicklistener. In checkbox mode, the adapter keeps a
 * per-position checkList of booleans and a cblist of checked labels, both updated as boxes toggle.
 * setDatas resets checkList to all false for the new array, setCheckList restores earlier states,
 * and setShowCheck copies the current states into showCheck for callers to read back.
 */
package com.quamevio.smartcampus.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import com.quamevio.smartcampus.R;
import com.net.okhttp.utils.L;

import java.util.ArrayList;
import java.util.List;

/**
 * bottomdialog 适配器
 */
public class BottomDialogAdapter extends RecyclerView.Adapter {
    /**
     * Mode values for TYPE; getItemViewType is not overridden, so every row in one list uses the
     * same layout.
     */
    public static final int TYPE_BUTTON = 0;
    private static final int TYPE_RADIOBUTTON = 1;
    public static final int TYPE_CHECKBOX = 2;
    private String[] datas;
    private int TYPE;
    private Context context;
    /**
     * Labels of the checked rows, in the order they were checked.
     */
    List<String> cblist = new ArrayList<>();
    /**
     * One entry per datas index; setDatas sizes it to the array length.
     */
    private List<Boolean> checkList = new ArrayList<>();

    /**
     * Snapshot of checkList, filled by setShowCheck.
     */
    private List<Boolean> showCheck = new ArrayList<>();

    public BottomDialogAdapter(Context context, String[] datas, int type) {
        this.TYPE = type;
        this.context = context;
        if (datas != null) {
            setDatas(datas);
        }
    }

    private View.OnClickListener btnclicklistener;


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // The holder type is picked from TYPE, and onBindViewHolder casts by the same value, so
        // both must see the same mode.
        switch (TYPE) {
            case TYPE_BUTTON:
                viewHolder = new ButtonViewholder(LayoutInflater.from(context).inflate(R.layout.bottomdialog_btn_item, parent, false));
                break;
            case TYPE_RADIOBUTTON:
                viewHolder = new RadioButtonViewholder(LayoutInflater.from(context).inflate(R.layout.bottomdialog_rb_item, parent, false));
                break;
            case TYPE_CHECKBOX:
                return new CheckboxViewholder(LayoutInflater.from(context).inflate(R.layout.bottomdialog_cb_item, parent, false));
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (TYPE) {
            case TYPE_BUTTON:
                L.i("", datas[position]);
                ((ButtonViewholder) holder).button.setText(datas[position]);
                if (btnclicklistener != null) {
                    ((ButtonViewholder) holder).button.setOnClickListener(btnclicklistener);
                }
                // The divider is hidden under the last button.
                if (holder.getAdapterPosition() == getItemCount()-1) {
                    ((ButtonViewholder)holder).line.setVisibility(View.INVISIBLE);
                } else {
                    ((ButtonViewholder)holder).line.setVisibility(View.VISIBLE);
                }
                break;
            case TYPE_RADIOBUTTON:
                break;
            case TYPE_CHECKBOX:
                ((CheckboxViewholder) holder).cbtext.setText(datas[position]);
                // A tap anywhere on the row toggles the box, which fires the checked listener set
                // below.
                holder.itemView.setOnClickListener(v->{
                    boolean isChecked = ((CheckboxViewholder) holder).checkBox.isChecked();
                    ((CheckboxViewholder) holder).checkBox.setChecked(!isChecked);

                });
                ((CheckboxViewholder) holder).checkBox.setOnCheckedChangeListener(null);
                // The listener is detached at this point, so restoring this position's saved state
                // does not touch cblist; an empty checkList leaves a recycled box in whatever
                // state it had.
                if(checkList.size()!=0) {

                  ((CheckboxViewholder) holder).checkBox.setChecked(checkList.get(position));
                }
                ((CheckboxViewholder) holder).checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    if (!isChecked){//如果checkbox取消选中，则自己循环遍历找到对应的项，然后移除
                        // Only the first matching label is removed, so duplicate labels lose one
                        // entry per uncheck.
                        for (int i = 0; i < cblist.size(); i++) {
                            if (((CheckboxViewholder) holder).cbtext.getText().toString().equals(cblist.get(i))){
                                cblist.remove(i);
                                break;
                            }
                        }
                        // getAdapterPosition is read when the box toggles, not at bind time.
                        checkList.set(holder.getAdapterPosition(),false);
                    }else {
                        cblist.add(((CheckboxViewholder) holder).cbtext.getText().toString());
                        checkList.set(holder.getAdapterPosition(),true);
                    }
                    L.i("", cblist.size() + "");
                });
                // The last checkbox row uses GONE, unlike INVISIBLE for buttons, so its divider
                // takes no space.
                if (holder.getAdapterPosition() == getItemCount()-1) {
                    ((CheckboxViewholder)holder).line.setVisibility(View.GONE);
                } else {
                    ((CheckboxViewholder)holder).line.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    public void setBtnclicklistener(View.OnClickListener btnclicklistener) {
        this.btnclicklistener = btnclicklistener;
        // Rebinds so buttons that are already bound receive the listener.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return datas.length;
    }

    public List<Boolean> getShowCheck() {
        return showCheck;
    }

    /**
     * Copies rather than shares checkList, so later toggles leave showCheck unchanged until this
     * is called again.
     */
    public void setShowCheck() {
        showCheck.clear();
        showCheck.addAll(checkList);
        notifyDataSetChanged();
    }

    /**
     * Copies the given states; the list needs at least as many entries as datas, since binding
     * reads checkList.get(position).
     */
    public void setCheckList(List<Boolean> checkList) {
        this.checkList.clear();
        this.checkList.addAll(checkList);
    }

    /**
     * Stores the caller's own list, so checkbox toggles add to and remove from that list.
     */
    public void setCblist(List<String> cblist) {
        this.cblist = cblist;
    }

    public List<Boolean> getCheckList(){return checkList;}

    public List<String> getCblist() {
        return cblist;
    }

    public void setTYPE(int TYPE) {
        this.TYPE = TYPE;
    }

    /**
     * Resets checked states but not cblist; for example, a 3-item array leaves checkList as false,
     * false, false.
     */
    public void setDatas(String[] datas) {
        checkList.clear();
        this.datas = datas;
        notifyDataSetChanged();
        for (int i = 0; i < datas.length; i++) {
            checkList.add(false);
        }
    }

    public String[] getDatas() {
        return datas;
    }

    public int getTYPE() {
        return TYPE;
    }

    //RadioButton列表的viewHolder
    class RadioButtonViewholder extends RecyclerView.ViewHolder {
        RadioButton radioButton;
        TextView rbtext;

        public RadioButtonViewholder(View itemView) {
            super(itemView);
            radioButton = itemView.findViewById(R.id.bottomdialog_rb_item);
            rbtext = itemView.findViewById(R.id.bottomdialog_rbtext_item);
        }
    }

    class CheckboxViewholder extends RecyclerView.ViewHolder {
        CheckBox checkBox;
        TextView cbtext;
        View line;

        public CheckboxViewholder(View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.bottomdialog_cb_item);
            cbtext = itemView.findViewById(R.id.bottomdialog_cbtext_item);
            line = itemView.findViewById(com.keyboard.view.R.id.line);
        }
    }

    //Button列表的viewHolder
    class ButtonViewholder extends RecyclerView.ViewHolder {
        Button button;
        View line;
        public ButtonViewholder(View itemView) {
            super(itemView);
            button = itemView.findViewById(R.id.bottomdialog_btn_item);
            line = itemView.findViewById(com.keyboard.view.R.id.line);
        }
    }
}
