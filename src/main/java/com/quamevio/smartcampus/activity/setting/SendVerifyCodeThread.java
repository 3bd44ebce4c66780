/*
 * Runs a once-per-second countdown on a background thread, posting "N S" labels to the given
 * button. When the count reaches zero, it restores the button's style, sets the retry text,
 * enables it and reattaches the listener.
 */
package com.quamevio.smartcampus.activity.setting;

import android.view.View;
import android.widget.Button;

import com.quamevio.smartcampus.R;

public class SendVerifyCodeThread extends Thread {
    /**
     * Seconds remaining; 120 unless setColdDownTime is called before start.
     */
    private int coldDownTime = 120;
    private Button view;
    private View.OnClickListener listener;
    public SendVerifyCodeThread(Button view,View.OnClickListener listener){
        this.view = view;
        this.listener = listener;
    }
    public void setColdDownTime(int time){
        coldDownTime = time;
    }
    @Override
    public void run() {
        super.run();
        while (coldDownTime>0){
            try {
                // The label is posted to the button's UI thread because views are not touched from
                // this thread.
                view.post(() -> view.setText(coldDownTime + " S"));
                Thread.sleep(1000);
                coldDownTime--;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        interrupt();
        view.post(() -> {
            view.setBackgroundResource(R.drawable.normal_btnshape);
            view.setText("重新获取");
            view.setEnabled(true);
            view.setOnClickListener(listener);
        });
    }
}
