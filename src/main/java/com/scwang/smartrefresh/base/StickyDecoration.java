/*
 * Groups consecutive items by a name from the adapter and reserves headerHeight above the first
 * item of each group. onDrawOver draws those headers over the children and keeps the current
 * group's header pinned at the top, where the next group pushes it up. Names come only through
 * OnStickyHeaderListener; an adapter without it gets no offsets and no headers.
 */
package com.scwang.smartrefresh.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.quamevio.smartcampus.utils.SizeUtils;

/**
 * 分组悬停标题：适配器实现 OnStickyHeaderListener 提供每项的组名，
 * 每组第一项上方绘制组名，列表顶部悬停当前组名
 */
public class StickyDecoration extends RecyclerView.ItemDecoration {
    private final int headerHeight = SizeUtils.dp2px(28);
    private final int textPadding = SizeUtils.dp2px(16);
    private final Paint bgPaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public StickyDecoration(Context context) {
        bgPaint.setColor(0xFFF5F5F5);
        textPaint.setColor(0xFF666666);
        textPaint.setTextSize(SizeUtils.dp2px(14));
    }

    private String getName(RecyclerView parent, int position) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        // Positions outside the adapter range give null without calling the adapter, so position-1
        // at 0 and position+1 past the end are harmless.
        if (adapter instanceof OnStickyHeaderListener && position >= 0 && position < adapter.getItemCount()) {
            return ((OnStickyHeaderListener) adapter).getStickyHeaderName(position);
        }
        return null;
    }

    private boolean isFirstInGroup(RecyclerView parent, int position) {
        String name = getName(parent, position);
        // An empty name never starts a group. A name that comes back after other names starts a
        // new group.
        return !TextUtils.isEmpty(name) && (position == 0 || !name.equals(getName(parent, position - 1)));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position != RecyclerView.NO_POSITION && isFirstInGroup(parent, position)) {
            // The gap matches the header height, so the inline header fills it exactly.
            outRect.top = headerHeight;
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            String name = getName(parent, position);
            if (TextUtils.isEmpty(name)) {
                continue;
            }
            int bottom;
            if (i == 0) {
                // 顶部悬停，下一组标题到来时被顶上去
                bottom = Math.max(headerHeight, child.getTop());
                // When the next item belongs to another group, the header's bottom is capped at
                // this child's bottom so it slides up with it. With headerHeight 56 and a child
                // bottom of 30, the header spans -26 to 30.
                if (!name.equals(getName(parent, position + 1))) {
                    bottom = Math.min(bottom, child.getBottom());
                }
            } else if (isFirstInGroup(parent, position)) {
                // Group starts below the first child draw their header in the gap reserved above
                // them.
                bottom = child.getTop();
            } else {
                continue;
            }
            drawHeader(c, name, left, right, bottom);
        }
    }

    private void drawHeader(Canvas c, String name, int left, int right, int bottom) {
        c.drawRect(left, bottom - headerHeight, right, bottom, bgPaint);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // The text is vertically centred by moving the baseline from the header middle by half of
        // ascent plus descent.
        float baseline = bottom - headerHeight / 2f - (fm.ascent + fm.descent) / 2f;
        c.drawText(name, left + textPadding, baseline, textPaint);
    }
}
