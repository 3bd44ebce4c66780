/*
 * Hosts NotifySettingFragment in a FrameLayout built in code and titles the screen for new-message
 * notifications.
 */
package com.quamevio.smartcampus.activity.setting;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.quamevio.smartcampus.base.BaseBarActivity;
import com.quamevio.smartcampus.fragments.my.NotifySettingFragment;

public class NotifySettingActivity extends BaseBarActivity {
    /**
     * Assigned to the container so the fragment transaction can target it without a layout
     * resource.
     */
    private static final int CONTENT_ID = 79353086;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout layout = new FrameLayout(this);
        layout.setId(CONTENT_ID);
        setContentView(layout);
        getSupportFragmentManager().beginTransaction().replace(CONTENT_ID, new NotifySettingFragment()).commit();
        viewHolderBar.txtTitle.setText("新消息通知");
    }
}
