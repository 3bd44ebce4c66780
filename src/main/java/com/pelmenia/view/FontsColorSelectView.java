/*
 * Color picker made of a current-color swatch and a hidden palette of four swatches for COLORS 0
 * to 3. Tapping the current swatch shows or hides the palette. Tapping a palette swatch sets the
 * current swatch, hides the palette and reports the index to the panel listener.
 */
package com.pelmenia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quamevio.smartcampus.R;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * 字体颜色：点当前颜色展开色板，选中后收起（档位 0 黑、1 灰、2 红、3 蓝）
 */
public class FontsColorSelectView extends LinearLayout {
    @BindView(R.id.ivw_value)
    ImageView ivw_value;
    @BindView(R.id.layout_color)
    LinearLayout layout_color;
    @BindView(R.id.ivw_black)
    ImageView ivw_black;
    @BindView(R.id.ivw_grey)
    ImageView ivw_grey;
    @BindView(R.id.ivw_red)
    ImageView ivw_red;
    @BindView(R.id.ivw_blue)
    ImageView ivw_blue;
    private FontStylePanel.OnFontPanelListener listener;

    public FontsColorSelectView(Context context) {
        this(context, null);
    }

    public FontsColorSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(android.view.Gravity.CENTER_VERTICAL);
        swatch(this, R.id.ivw_value, RichEditText.COLORS[0]);
        LinearLayout palette = new LinearLayout(context);
        palette.setId(R.id.layout_color);
        // The palette stays hidden until the current swatch is tapped, and while GONE it takes no
        // space in the row.
        palette.setVisibility(GONE);
        addView(palette);
        int[] ids = {R.id.ivw_black, R.id.ivw_grey, R.id.ivw_red, R.id.ivw_blue};
        for (int i = 0; i < ids.length; i++) {
            // Copied into a final local so each lambda keeps its own index.
            final int index = i;
            swatch(palette, ids[i], RichEditText.COLORS[i]).setOnClickListener(v -> select(index));
        }
        ButterKnife.bind(this);
        // Set after bind because it calls through the bound ivw_value field, which is null before
        // binding.
        ivw_value.setOnClickListener(v -> layout_color.setVisibility(layout_color.getVisibility() == VISIBLE ? GONE : VISIBLE));
    }

    private static ImageView swatch(LinearLayout parent, int id, int color) {
        ImageView view = new ImageView(parent.getContext());
        view.setId(id);
        view.setBackgroundColor(color);
        // A 20 dp square with a third of that as margin on each side, for example 60 px with 20 px
        // margins at density 3.
        int size = (int) (20 * parent.getResources().getDisplayMetrics().density);
        LayoutParams lp = new LayoutParams(size, size);
        lp.setMargins(size / 3, 0, size / 3, 0);
        parent.addView(view, lp);
        return view;
    }

    void setOnFontPanelListener(FontStylePanel.OnFontPanelListener listener) {
        this.listener = listener;
    }

    /**
     * index must lie in 0 to 3. The listener is not called, so syncing from the cursor does not
     * loop back.
     */
    void setSelectedColor(int index) {
        ivw_value.setBackgroundColor(RichEditText.COLORS[index]);
    }

    private void select(int index) {
        setSelectedColor(index);
        layout_color.setVisibility(View.GONE);
        if (listener != null) listener.setFontColor(index);
    }
}
