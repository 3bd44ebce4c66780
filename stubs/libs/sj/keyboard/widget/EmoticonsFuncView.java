/* Stand-in for sj.keyboard.widget.EmoticonsFuncView of the XhsEmoticonsKeyboard library (com.keyboard.view), not served by any registry: a grid that shows the emoticons of the
 * current set (text for emoji and kaomoji, the picture for picture emoticons) and reports taps to the set's listener. */
package sj.keyboard.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import sj.emoji.EmojiBean;
import sj.keyboard.adpater.PageSetAdapter;
import sj.keyboard.data.EmoticonEntity;
import sj.keyboard.data.PageSetEntity;

/**
 * Shows only the current set as one scrolling grid of 48dp cells, while the library's
 * EmoticonsFuncView is a ViewPager that pages through every set; here a tap goes straight to the
 * current set's listener.
 */
public class EmoticonsFuncView extends GridView {

    /**
     * This stub only ever calls emoticonSetChanged, from setCurrentPageSet; playTo and playBy,
     * which the library calls as pages are swiped, never fire.
     */
    public interface OnEmoticonsPageViewListener {
        void playTo(int position, PageSetEntity pageSetEntity);

        void playBy(int oldPosition, int newPosition, PageSetEntity pageSetEntity);

        void emoticonSetChanged(PageSetEntity pageSetEntity);
    }

    private OnEmoticonsPageViewListener onIndicatorListener;
    private PageSetEntity current;
    private final int cell;

    public EmoticonsFuncView(Context context, AttributeSet attrs) {
        super(context, attrs);
        cell = (int) (48 * getResources().getDisplayMetrics().density);
        setColumnWidth(cell);
        setNumColumns(AUTO_FIT);
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (current != null && current.getEmoticonClickListener() != null) {
                    current.getEmoticonClickListener().onEmoticonClick(current.getEmoticonList().get(position), current.getActionType());
                }
            }
        });
    }

    public void setOnIndicatorListener(OnEmoticonsPageViewListener l) {
        onIndicatorListener = l;
    }

    /** Shows the first set of the adapter. */
    public void setAdapter(PageSetAdapter pageSetAdapter) {
        ArrayList<PageSetEntity> sets = pageSetAdapter == null ? null : pageSetAdapter.getPageSetEntityList();
        setCurrentPageSet(sets == null || sets.isEmpty() ? null : sets.get(0));
    }

    public void setCurrentPageSet(PageSetEntity pageSetEntity) {
        current = pageSetEntity;
        final List<?> items = pageSetEntity == null ? new ArrayList<>() : pageSetEntity.getEmoticonList();
        super.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public Object getItem(int position) {
                return items.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                Object item = items.get(position);
                String text = item instanceof EmojiBean ? ((EmojiBean) item).getUnicode()
                        : item instanceof EmoticonEntity ? ((EmoticonEntity) item).getContent() : null;
                if (text == null && item instanceof EmoticonEntity) {
                    ImageView iv = new ImageView(parent.getContext());
                    iv.setLayoutParams(new LayoutParams(cell, cell));
                    iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    Glide.with(iv).load(((EmoticonEntity) item).getIconUri()).into(iv);
                    return iv;
                }
                TextView tv = new TextView(parent.getContext());
                tv.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, cell));
                tv.setGravity(Gravity.CENTER);
                tv.setTextSize(20);
                tv.setText(text);
                return tv;
            }
        });
        if (onIndicatorListener != null && pageSetEntity != null) {
            onIndicatorListener.emoticonSetChanged(pageSetEntity);
        }
    }
}
