/* Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), not served by any registry: how a header moves (this layout always translates it). */
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
    Translate
}
