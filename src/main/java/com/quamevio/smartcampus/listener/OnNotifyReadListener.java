/*
 * Single callback that hands over a BeanNotify for read handling.
 */
package com.quamevio.smartcampus.listener;

import com.quamevio.smartcampus.bean.data.BeanNotify;

public interface OnNotifyReadListener {
    void onNotifyReadListener(BeanNotify bean);
}
