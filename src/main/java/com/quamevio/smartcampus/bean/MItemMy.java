/*
 * List item model built on MultipleItem that adds right-side text, a header image URL and a click
 * listener. Each constructor fills at most one of the two extra text fields and leaves the other
 * null.
 */
package com.quamevio.smartcampus.bean;

import android.view.View;

import com.scwang.smartrefresh.bean.MultipleItem;

public class MItemMy extends MultipleItem {
    String txtRight;
    String imgheadUrl;
    private View.OnClickListener onClickListener;

    /**
     * Stores titleUrl as the header image URL; txtRight stays null.
     */
    public MItemMy(int type, String txtTitle, Class<?> clazz, String titleUrl, int position) {
        super(type, txtTitle, clazz);
        imgheadUrl = titleUrl;
    }

    public MItemMy(int type, String txtTitle, Class<?> clazz,String txtRight) {
        super(type, txtTitle, clazz);
        this.txtRight = txtRight;
    }

    public MItemMy(int type, String txtTitle, Class<?> clazz) {
        super(type, txtTitle, clazz);
    }

    public MItemMy(int type) {
        super(type);
    }

    public String getImgheadUrl() {
        return imgheadUrl;
    }

    public void setImgheadUrl(String imgheadUrl) {
        this.imgheadUrl = imgheadUrl;
    }

    public String getTxtRight() {
        return txtRight;
    }

    public void setTxtRight(String txtRight) {
        this.txtRight = txtRight;
    }

    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }

    /**
     * The listener is only held here; whoever renders the item must attach it to a view.
     */
    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
