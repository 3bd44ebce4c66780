/*
 * Shows the account-cancellation screen: once ButterKnife binds the checkbox and the help text,
 * tapping the help text opens the phone dialer with a fixed number, but only while the checkbox is
 * ticked.
 */
package com.quamevio.smartcampus.activity.login;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.base.BaseBarActivity;

public class LogOutActivity extends BaseBarActivity {

    @BindView(R.id.is_look)
    CheckBox mLook;
    @BindView(R.id.tv_call_help)
    TextView mTvCall;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_log_out);
        ButterKnife.bind(this);
        viewHolderBar.txtTitle.setText("账号注销");
        mTvCall.setOnClickListener(view -> {
            Log.d("akjnfnsjdvbndsjv", "onCreate: "+mLook.isChecked());
            if (mLook.isChecked()) {
                callPhone("4000000000");
            }

        });
    }

    /**
     * ACTION_DIAL only places the number in the dialer and leaves the user to start the call, so
     * no call permission is involved.
     */
    private void callPhone(String phoneNum) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phoneNum);
        intent.setData(data);
        startActivity(intent);
    }
}
