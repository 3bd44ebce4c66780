/*
 * Two position-based callbacks: onReListener and onDeleteListener.
 */
package com.quamevio.smartcampus.listener;

public interface OnReOrDeleteListener {
    void onReListener(int position);

    void onDeleteListener(int position);
}
