/*
 * Shows the current user's watch history by placing a UserTrackFragment in a FrameLayout built in
 * code, titled with R.string.my_history, and passing the user id as the "id" string argument.
 */
package com.quamevio.smartcampus.activity.my;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.base.BaseBarActivity;
import com.quamevio.smartcampus.comment.AppManager;
import com.quamevio.smartcampus.fragments.usercenter.UserTrackFragment;

/**
 * 我的足迹：当前用户的观看记录
 */
public class MyTrackActivity extends BaseBarActivity {
    /**
     * Fixed id for the code-built container; the replace transaction and fragment restoration both
     * find the container by this id.
     */
    private static final int CONTENT_ID = 79353087;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout layout = new FrameLayout(this);
        layout.setId(CONTENT_ID);
        setContentView(layout);
        viewHolderBar.txtTitle.setText(R.string.my_history);
        // After recreation the FragmentManager restores the existing fragment into the same
        // container, so adding again here would stack a second copy.
        if (savedInstanceState == null) {
            UserTrackFragment fragment = new UserTrackFragment();
            Bundle bundle = new Bundle();
            // The id is sent as a string, for example user 42 becomes "42".
            bundle.putString("id", String.valueOf(AppManager.getUserId()));
            fragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().replace(CONTENT_ID, fragment).commit();
        }
    }
}
