/*
 * Inflates an icon-and-title item into this vertical LinearLayout. It fills the icon, the title
 * and an initial selected flag from the TabMenuItem XML attributes. It then mirrors that flag onto
 * both child views through setSelected, so state-dependent resources on them can switch.
 * setUiSelect changes the flag at runtime and re-applies it the same way.
 */
package com.quamevio.smartcampus.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quamevio.smartcampus.R;

public class TabMenuItem extends LinearLayout {
    boolean isUiSelect = false;
    private ImageView imgIc;
    private TextView txtTitle;

    public TabMenuItem(Context context) {
        this(context, null);
    }

    public TabMenuItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabMenuItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Attaching to this makes the inflated views direct children of this item, so the
        // findViewById calls below must come after this line.
        LayoutInflater.from(context).inflate(R.layout.ui_tabitem, this, true);
        imgIc = findViewById(R.id.img_ic);
        txtTitle = findViewById(R.id.txt_Title);
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TabMenuItem);
            //利用结构体   利用索引
            if (typedArray.hasValue(R.styleable.TabMenuItem_icon_ui)) {
                //获取对应的具体的值
                int id = typedArray.getResourceId(R.styleable.TabMenuItem_icon_ui, 0);
                // A zero id means the attribute held no resource reference, so the icon set by the
                // layout stays.
                if (id != 0) {
                    imgIc.setImageResource(id);
                }
            }
            if (typedArray.hasValue(R.styleable.TabMenuItem_text_ui)) {
                txtTitle.setText(typedArray.getText(R.styleable.TabMenuItem_text_ui));
            }
            if (typedArray.hasValue(R.styleable.TabMenuItem_is_select)) {
                // Only records the starting state; refreshUiSelect at the end of init pushes it
                // onto the children.
                isUiSelect = typedArray.getBoolean(R.styleable.TabMenuItem_is_select, false);
            }
            typedArray.recycle();
        }
        setOrientation(VERTICAL);
        // Stacks the inflated children vertically and centers them within the item.
        setGravity(Gravity.CENTER);
        refreshUiSelect();
    }

    private void refreshUiSelect() {
        // Both children get the same state, so the icon and the title always switch together.
        imgIc.setSelected(isUiSelect);
        txtTitle.setSelected(isUiSelect);
    }

    public void setUiSelect(boolean uiSelect) {
        isUiSelect = uiSelect;
        refreshUiSelect();
    }
}
