/* Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), not served by any registry: dp to px from the screen's display metrics. widthPixels() is not in the upstream class; the project calls it. */
package com.scwang.smartrefresh.layout.util;

import android.content.res.Resources;

public class DensityUtil {

    public static int dp2px(float dpValue) {
        return (int) (0.5f + dpValue * Resources.getSystem().getDisplayMetrics().density);
    }

    public static int widthPixels() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
