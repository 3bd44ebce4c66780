/*
 * Shows registration roles from three parallel arrays (display text, image resource and id) and
 * lets a tap toggle each role's selection. Selection state is kept in a map keyed by role id
 * rather than in the views. Selecting role "4" clears roles "5" and "6", and selecting any other
 * role clears "4". getSelectValue collects the ids currently marked true.
 */
package com.quamevio.smartcampus.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quamevio.smartcampus.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class RegisterRoleAdapter extends RecyclerView.Adapter {
    /**
     * roleText, roleImg and roleId are read at the same index; getItemCount uses roleText.length,
     * so the other two arrays must be at least that long.
     */
    private String[] roleText;
    private String[] roleId;
    private int[] roleImg;
    private Context context;
    /**
     * A missing key means not selected; roles set to false stay in the map and are filtered out by
     * getSelectValue.
     */
    private Map<String, Boolean> selectValue;

    public RegisterRoleAdapter(Context context, String[] role, int[] roleImg, String[] roleId) {
        this.context = context;
        this.roleText = role;
        this.roleImg = roleImg;
        this.roleId = roleId;
        this.selectValue = new HashMap<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RegisterRoleViewHolder(LayoutInflater.from(context).inflate(R.layout.register_identity_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        RegisterRoleViewHolder holder = (RegisterRoleViewHolder) viewHolder;
        // The listener below captures pos, so a tap acts on the role this row showed when it was
        // last bound.
        final int pos = holder.getAdapterPosition();
        holder.roleImg.setImageResource(roleImg[pos]);
        // The role name is wrapped in a fixed Chinese prefix and a trailing " >", formatted with
        // Locale.CHINA.
        holder.roleText.setText(String.format(Locale.CHINA, "我是%s >", roleText[pos]));
        if (selectValue.containsKey(roleId[pos])) {
            // The check mark is an ImageView whose View.setSelected state shows the role's
            // selection.
            holder.checkBox.setSelected(selectValue.get(roleId[pos]));
        } else {
            holder.checkBox.setSelected(false);
        }

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new value is the inverse of the view's current selected state, which the
                // last bind set from the map.
                boolean value = !holder.checkBox.isSelected();
                selectValue.put(roleId[pos], value);

                // Exclusivity applies only when a role is being selected; deselecting just records
                // false. Example: with {5:true}, tapping 4 gives {5:false, 6:false, 4:true};
                // tapping 5 next gives {5:true, 4:false}.
                if (value) {
                    if ("4".equals(roleId[pos])) {
                        // 选中角色4时，取消角色5和6
                        selectValue.put("6", false);
                        selectValue.put("5", false);
                    } else {
                        // 取消角色4
                        selectValue.put("4", false);
                    }
                }
                // A full refresh is needed because one tap can change the state of other rows.
                notifyDataSetChanged();
            }
        };

        holder.itemView.setOnClickListener(listener);
    }

    @Override
    public int getItemCount() {
        return roleText.length;
    }

    class RegisterRoleViewHolder extends RecyclerView.ViewHolder {
        ImageView roleImg;
        TextView roleText;
        ImageView checkBox;

        public RegisterRoleViewHolder(View itemView) {
            super(itemView);

            roleImg = itemView.findViewById(R.id.identity_img);
            roleText = itemView.findViewById(R.id.identity_text);
            checkBox = itemView.findViewById(R.id.check_value);
        }
    }


    /**
     * Ids come out in HashMap iteration order, so their order is unspecified. When nothing is
     * selected the method returns null rather than an empty array.
     */
    public String[] getSelectValue() {
        List<String> result = new ArrayList<>();
        for (Map.Entry<String, Boolean> value : selectValue.entrySet()) {
            if (value.getValue()) {
                result.add(value.getKey());
            }
        }

        if (result.size() < 1) {
            return null;
        }

        return result.toArray(new String[result.size()]);
    }

}
