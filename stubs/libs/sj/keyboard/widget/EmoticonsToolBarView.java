/* Stand-in for sj.keyboard.widget.EmoticonsToolBarView of the XhsEmoticonsKeyboard library (com.keyboard.view), not served by any registry: the bar under the emoticon grid: a back
 * button, one button per emoticon set, and a delete button at the right. */
package sj.keyboard.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import sj.keyboard.data.PageSetEntity;

public class EmoticonsToolBarView extends LinearLayout {

    public interface OnToolBarItemClickListener {
        void onToolBarItemClick(PageSetEntity pageSetEntity);
    }

    public TextView txtLeftBack;
    private final TextView txtRight;
    private final LinearLayout content;
    private OnToolBarItemClickListener onToolBarItemClickListener;

    public EmoticonsToolBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        txtLeftBack = button("返回");
        addView(txtLeftBack);
        HorizontalScrollView scroll = new HorizontalScrollView(context);
        content = new LinearLayout(context);
        scroll.addView(content);
        addView(scroll, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        txtRight = button("删除");
        addView(txtRight);
    }

    private TextView button(String text) {
        TextView tv = new TextView(getContext());
        int pad = (int) (10 * getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        tv.setGravity(Gravity.CENTER);
        tv.setText(text);
        return tv;
    }

    public void setOnToolBarItemClickListener(OnToolBarItemClickListener l) {
        onToolBarItemClickListener = l;
    }

    public void setRightClickListeners(OnClickListener l) {
        txtRight.setOnClickListener(l);
    }

    public void removeContentViews() {
        content.removeAllViews();
    }

    public void addToolItemView(final PageSetEntity pageSetEntity) {
        TextView item = button(pageSetEntity.getName());
        item.setTag(pageSetEntity.getUuid());
        item.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onToolBarItemClickListener != null) {
                    onToolBarItemClickListener.onToolBarItemClick(pageSetEntity);
                }
            }
        });
        content.addView(item);
    }

    public void setToolBtnSelect(String uuid) {
        for (int i = 0; i < content.getChildCount(); i++) {
            View item = content.getChildAt(i);
            item.setSelected(uuid.equals(item.getTag()));
            item.setAlpha(item.isSelected() ? 1f : 0.5f);
        }
    }
}
