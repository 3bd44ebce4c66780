/*
 * Click listener that drops repeated clicks. A click goes to onSingleClick only when more than
 * timeInterval milliseconds have passed since the last accepted click; any other click goes to
 * onFastClick, which does nothing by default.
 */
package com.quamevio.smartcampus.listener;

import android.view.View;

import com.net.okhttp.utils.L;

public abstract class SingleClickListener implements View.OnClickListener {
    private long timeInterval = 1000;
    /**
     * Static, so all instances share one timestamp: a click on one view can make a quick click on
     * another count as fast. Its starting value of 0 lets the first click through.
     */
    private static long mLastClickTime;

    public SingleClickListener() {
        super();
    }

    public SingleClickListener(long timeInterval) {
        super();
        this.timeInterval = timeInterval;
    }

    @Override
    public void onClick(View v) {
        long nowTime = System.currentTimeMillis();
        L.i("SingleClickListener","1:time:"+(nowTime - mLastClickTime)+":nowTime:"+nowTime+":mLastClickTime:"+mLastClickTime);
        // Only accepted clicks move mLastClickTime. Example: with a 1000 ms interval and the last
        // click accepted at 5000, a click at 5800 is fast and the stored time stays 5000.
        if (nowTime - mLastClickTime > timeInterval) {
            mLastClickTime = nowTime;
            onSingleClick(v);
        }else {
            onFastClick(v);
        }
    }

    protected abstract void onSingleClick(View v);

    protected void onFastClick(View v){

    }


}
