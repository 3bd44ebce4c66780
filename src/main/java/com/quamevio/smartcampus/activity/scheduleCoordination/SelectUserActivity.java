/*
 * Lets the user toggle any of three participant groups, coded "4", "5" and "6", and returns them
 * as a comma-separated string. onCreate parses the "data" string extra into public_flag_byte,
 * which has one 0/1 slot per group, and setCheck copies those slots onto the three icons. Each row
 * click flips its slot and redraws. Confirm joins the set slots back into codes, while the back
 * icon and the back key return "-1", all under RESULT_OK.
 */
package com.quamevio.smartcampus.activity.scheduleCoordination;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.base.BaseBarActivity;

public class SelectUserActivity extends BaseBarActivity {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.txt_menu)
    TextView txtMenu;
    @BindView(R.id.ic_menu)
    ImageView icMenu;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.layout)
    RelativeLayout layout;
    @BindView(R.id.ic_check_0)
    ImageView icCheck0;
    @BindView(R.id.ic_check_1)
    ImageView icCheck1;
    @BindView(R.id.ic_check_2)
    ImageView icCheck2;
    @BindView(R.id.ll_check_0)
    LinearLayout llCheck0;
    @BindView(R.id.ll_check_1)
    LinearLayout llCheck1;
    @BindView(R.id.ll_check_2)
    LinearLayout llCheck2;

    String publicFlag = "";
    /**
     * Slot i is 1 when code i+4 is chosen. All three slots start at 0, and the array is the only
     * selection state; the icons just mirror it.
     */
    private byte[] public_flag_byte = new byte[]{
            0, 0, 0
    };
    private static final String TAG = "SelectPublicFlagActivit";

    @Override
    public int loadTopLayoutId() {
        return R.layout.layout_bar;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_user);
        ButterKnife.bind(this);
        txtTitle.setText("选择参与人员");
        txtMenu.setText("确认");
        // When the extra is null or empty, parsing and setCheck are both skipped, so every slot
        // stays 0 and the icons are left as the layout sets them.
        publicFlag = getIntent().getStringExtra("data");
        Log.i(TAG, "onCreate: " + publicFlag);
        if (publicFlag != null && !publicFlag.equals("")) {
            // Participant codes "4".."6" map to check boxes 0..2
            String[] array = publicFlag.split(",");
            // Items are not trimmed, and unknown codes fall through the switch; a repeated code
            // just sets the same slot again. For example, "6,4,9" sets slots 2 and 0 and ignores
            // 9, and "4, 5" matches only "4".
            for (String item :
                    array) {
                switch (item) {
                    case "4":
                        public_flag_byte[0] = 1;
                        break;
                    case "5":
                        public_flag_byte[1] = 1;
                        break;
                    case "6":
                        public_flag_byte[2] = 1;
                        break;
                }
            }
            setCheck();
        }

    }

    /**
     * Redraws all three icons from the array, so it gives the right picture after any change to
     * any slot.
     */
    private void setCheck() {
        if (public_flag_byte[0] == 1) {
            icCheck0.setSelected(true);
        } else {
            icCheck0.setSelected(false);
        }
        if (public_flag_byte[1] == 1) {
            icCheck1.setSelected(true);
        } else {
            icCheck1.setSelected(false);
        }
        if (public_flag_byte[2] == 1) {
            icCheck2.setSelected(true);
        } else {
            icCheck2.setSelected(false);
        }

    }

    private void submit() {
        StringBuffer result = new StringBuffer();
        // Codes are written in slot order, each followed by a comma, so the output is sorted
        // whatever order came in; slots 0 and 2 give "4,6,".
        for (int i = 0; i < public_flag_byte.length; i++) {
            if (public_flag_byte[i] == 1) {
                result.append(String.valueOf(i+4) + ",");
            }
        }

        String data;
        // A length above 1 means at least one code was appended, and the substring drops the
        // trailing comma, turning "4,6," into "4,6".
        if (result.length() > 1) {
            data = result.substring(0, result.length() - 1);
        } else {
            // Nothing selected yields "", which the caller takes as a new, empty choice.
            data = "";
        }
        Intent intent = new Intent();
        intent.putExtra("data", data);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void back() {
        Intent intent = new Intent();
        // -1 is sent as a string to match the type of the data extra, and it never equals any
        // string that submit produces.
        intent.putExtra("data", "-1");
        setResult(RESULT_OK, intent);
        finish();
    }

    @OnClick({R.id.img_back, R.id.txt_menu, R.id.ll_check_0, R.id.ll_check_1, R.id.ll_check_2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                back();
                break;
            case R.id.txt_menu:
                submit();
                break;
            case R.id.ll_check_0:
                // Each row flips only its own slot, so clicking twice restores the earlier state
                // and leaves the other two slots untouched.
                if (public_flag_byte[0] == 1) {
                    public_flag_byte[0] = 0;
                } else {
                    public_flag_byte[0] = 1;
                }
                setCheck();
                break;
            case R.id.ll_check_1:
                if (public_flag_byte[1] == 1) {
                    public_flag_byte[1] = 0;
                } else {
                    public_flag_byte[1] = 1;
                }
                setCheck();
                break;
            case R.id.ll_check_2:
                if (public_flag_byte[2] == 1) {
                    public_flag_byte[2] = 0;
                } else {
                    public_flag_byte[2] = 1;
                }
                setCheck();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key goes through back() so the -1 result is set. Returning true stops the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
