/* Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), not served by any registry: draws an SVG path string (24x24 viewport) scaled to the view. */
package com.scwang.smartrefresh.layout.internal.pathview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v4.graphics.PathParser;
import android.view.View;

public class PathsView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Path mPath;

    public PathsView(Context context) {
        super(context);
        mPaint.setColor(0xff666666);
    }

    public void parserPaths(String... paths) {
        mPath = new Path();
        for (String data : paths) {
            mPath.addPath(PathParser.createPathFromPathData(data));
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mPath == null) {
            return;
        }
        canvas.save();
        canvas.scale(getWidth() / 24f, getHeight() / 24f);
        canvas.drawPath(mPath, mPaint);
        canvas.restore();
    }
}
