/*
 * Leaves a gap of space pixels between columns and above every row except the first, and can paint
 * those gaps. getItemOffsets splits each column gap between neighbouring cells so every cell gives
 * up the same width. onDraw fills the area between each child's decorated bounds and the child
 * itself.
 */
package com.scwang.smartrefresh.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.quamevio.smartcampus.utils.SizeUtils;

/**
 * 网格间隔：列与行之间留 space 像素，并用 color 填充（color 为 0 时只留空）
 */
public class GridDividerItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;
    private final Paint paint = new Paint();
    private final Rect bounds = new Rect();

    public GridDividerItemDecoration(int space, int color) {
        this.space = space;
        paint.setColor(color);
    }

    public GridDividerItemDecoration(Context context) {
        // The default gap colour is light grey.
        this(context, 0xFFE5E5E5);
    }

    public GridDividerItemDecoration(Context context, int color) {
        // The gap is half a dp but at least one pixel, so it never rounds down to zero.
        this(Math.max(1, SizeUtils.dp2px(0.5f)), color);
    }

    private int getSpanCount(RecyclerView parent) {
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        // Any other layout manager is treated as a single column.
        return lm instanceof GridLayoutManager ? ((GridLayoutManager) lm).getSpanCount() : 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int spanCount = getSpanCount(parent);
        // This assumes each item takes one span and rows fill left to right.
        int column = position % spanCount;
        outRect.left = column * space / spanCount;
        // Each neighbouring right+left pair adds up to space. With n=3 and space=9, the columns
        // get left/right offsets of 0/6, 3/3 and 6/0, so both inner gaps are 9 and every cell
        // loses 6.
        outRect.right = space - (column + 1) * space / spanCount;
        // Positions in the first row get no top gap; all others get space above.
        outRect.top = position < spanCount ? 0 : space;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Colour 0 is fully transparent, so the gaps are left empty and the loop is skipped.
        if (paint.getColor() == 0) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            parent.getDecoratedBoundsWithMargins(child, bounds);
            // These four rectangles cover the left, right, top and bottom strips between the child
            // and its decorated bounds.
            c.drawRect(bounds.left, bounds.top, child.getLeft(), bounds.bottom, paint);
            c.drawRect(child.getRight(), bounds.top, bounds.right, bounds.bottom, paint);
            c.drawRect(child.getLeft(), bounds.top, child.getRight(), child.getTop(), paint);
            c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), bounds.bottom, paint);
        }
    }
}
