/*
 * Holds a list row's type, title and target class. Type and title can only be set through the
 * constructors, while clazz is a public field.
 */
package com.scwang.smartrefresh.bean;

/**
 * 多类型列表项：类型、标题、点击跳转的页面
 */
public class MultipleItem {
    private int itemType;
    private String title;
    public Class<?> clazz;

    /**
     * title and clazz stay null here.
     */
    public MultipleItem(int itemType) {
        this.itemType = itemType;
    }

    public MultipleItem(int itemType, String title, Class<?> clazz) {
        this.itemType = itemType;
        this.title = title;
        this.clazz = clazz;
    }

    public int getItemType() {
        return itemType;
    }

    public String getTitle() {
        return title;
    }
}
