/*
 * Lets the user pick any combination of three numbered options and returns them to the caller as a
 * comma-separated string of indices such as "0,2". onCreate parses the incoming "data" extra into
 * the three 0/1 flags in public_flag_byte, and setCheck mirrors those flags onto the check icons.
 * A click on a row toggles one flag and re-syncs the icons. Confirm turns the flags back into a
 * string. The header back button and the hardware back key both return RESULT_OK with an empty
 * string, which is also what confirm returns when nothing is selected.
 */
package com.quamevio.smartcampus.activity.networkTeaching;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.base.BaseBarActivity;

/**
 * 评分明细公开范围
 */
public class SelectPublicFlagActivity extends BaseBarActivity {

    /**
     * Package-private so SelectPublicFlagActivity_ViewBinding can assign these views during
     * ButterKnife.bind; they are null until then.
     */
    ImageView imgBack;
    TextView txtMenu;
    ImageView icMenu;
    TextView txtTitle;
    RelativeLayout layout;
    ImageView icCheck0;
    LinearLayout llCheck0;
    LinearLayout llCheck1;
    LinearLayout llCheck2;
    ImageView icCheck1;
    ImageView icCheck2;

    /**
     * Kept at 23 characters, the length limit older Android versions put on log tags.
     */
    private static final String TAG = "SelectPublicFlagActivit";

    @Override
    public int loadTopLayoutId() {
        return R.layout.layout_bar;
    }

    /**
     * Raw value of the "data" extra; null when the caller did not pass it.
     */
    String publicFlag = "";
    /**
     * Entry i is 1 when option i is selected, else 0; submit emits indices in array order, so the
     * result is always ascending.
     */
    private byte[] public_flag_byte = {0, 0, 0};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_public_flag);
        ButterKnife.bind(this);
        txtTitle.setText("评分明细公开范围");
        txtMenu.setText("确认");

        publicFlag = getIntent().getStringExtra("data");
        Log.i(TAG, "onCreate: " + publicFlag);
        // With a null or empty extra all flags stay 0 and setCheck is skipped, so the icons keep
        // whatever selected state the layout gives them.
        if (publicFlag != null && !publicFlag.equals("")) {
            // Only the exact tokens "0", "1" and "2" are recognised; anything else, such as " 1"
            // with a space or "3", leaves tempId at -1 and is ignored, and a repeated token just
            // sets the same flag again.
            String[] publicFlagArray = publicFlag.split(",");
            for (String flag : publicFlagArray
                    ) {
                int tempId = -1;
                switch (flag) {
                    case "0":
                        tempId = 0;
                        break;
                    case "1":
                        tempId = 1;
                        break;
                    case "2":
                        tempId = 2;
                        break;
                }
                switch (tempId) {
                    case 0:
                        public_flag_byte[0] = 1;
                        break;
                    case 1:
                        public_flag_byte[1] = 1;
                        break;
                    case 2:
                        public_flag_byte[2] = 1;
                        break;
                }
            }
            setCheck();
        }

    }

    /**
     * Derives each icon's selected state solely from its flag, so it must be called after every
     * change to public_flag_byte.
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

    /**
     * Example: flags {1,0,1} build "0,2," in the buffer, and the trailing comma is then cut to
     * give "0,2".
     */
    private void submit() {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < public_flag_byte.length; i++) {
            if (public_flag_byte[i] == 1)
                sb.append(i + ",");
        }
        String resultString = "";
        // One selected flag already yields two characters, such as "1,", so any non-empty buffer
        // passes and loses its last comma; an empty buffer leaves "".
        if (sb.length() > 1) {
            resultString = sb.substring(0, sb.length() - 1);
        }
        Intent intent = new Intent();
        intent.putExtra("data", resultString);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Uses RESULT_OK rather than a cancel code, so the caller sees "" in "data".
     */
    @Override
    public void back() {
        Intent intent = new Intent();
        intent.putExtra("data", "");
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Reached through the debounced listeners set by the binding class; ids not listed here are
     * ignored.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                back();
                break;
            case R.id.txt_menu:
                submit();
                break;
            // Flips flag 0 between 0 and 1, then redraws all three icons.
            case R.id.ll_check_0:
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
        // Consuming the key stops the default back handling, which would finish without a result
        // and give the caller RESULT_CANCELED.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

}
