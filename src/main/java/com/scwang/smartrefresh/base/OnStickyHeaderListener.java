package com.scwang.smartrefresh.base;

/**
 * Lets a caller supply the sticky header title for any item position.
 */
public interface OnStickyHeaderListener {
    /**
     * 根据position获取对应的sticky标题
     *
     * @param position item索引
     * @return 标题名称
     */
    String getStickyHeaderName(int position);
}
