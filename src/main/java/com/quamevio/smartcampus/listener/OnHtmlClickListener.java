/*
 * Callback that passes the int index of an HTML click.
 */
package com.quamevio.smartcampus.listener;

public interface OnHtmlClickListener {
    void onHtmlClick(int index);
}
