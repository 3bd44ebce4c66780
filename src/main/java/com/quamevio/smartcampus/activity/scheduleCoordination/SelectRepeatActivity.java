/*
 * Lets the user pick one of four repeat modes, numbered 0 to 3, and hands the choice back to the
 * activity that started it. onCreate reads the current mode from the "data" int extra, with 0 as
 * the default, and marks it through setCheck. Each row click calls setCheck again, which keeps the
 * repeat field and the selected icon in step. Confirm returns repeat under "data", while the back
 * icon and the back key both return -1 under the same key. Every path sets RESULT_OK, so the
 * caller can tell a cancel from a choice only by the value.
 */
package com.quamevio.smartcampus.activity.scheduleCoordination;

import android.content.Intent;
import android.os.Bundle;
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

public class SelectRepeatActivity extends BaseBarActivity {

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
    @BindView(R.id.ic_check_3)
    ImageView icCheck3;
    @BindView(R.id.ll_check_0)
    LinearLayout llCheck0;
    @BindView(R.id.ll_check_1)
    LinearLayout llCheck1;
    @BindView(R.id.ll_check_2)
    LinearLayout llCheck2;
    @BindView(R.id.ll_check_3)
    LinearLayout llCheck3;

    String publicFlag = "";
    /**
     * Holds the current mode: 0 at first, then overwritten in onCreate by whatever the caller
     * passed, even an out-of-range value.
     */
    int repeat = 0;

    @Override
    public int loadTopLayoutId() {
        return R.layout.layout_bar;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_repeat);
        // Binding has to come before the setText and setCheck calls below, because those calls use
        // the bound view fields.
        ButterKnife.bind(this);
        txtTitle.setText("选择重复模式");
        txtMenu.setText("确认");
        // For example, a caller passing data=2 opens with the third icon selected, and a caller
        // passing nothing gets mode 0 with the first icon selected.
        repeat = getIntent().getIntExtra("data", 0);
        setCheck(repeat);

    }

    /**
     * Selects exactly one of the four icons and records type as the current mode. A type outside
     * 0..3 changes nothing, so an out-of-range value read in onCreate stays in repeat with
     * no icon selected.
     */
    public void setCheck(int type){
        if (type == 0){
            icCheck0.setSelected(true);
            icCheck1.setSelected(false);
            icCheck2.setSelected(false);
            icCheck3.setSelected(false);
            repeat = 0;
        }
        if (type == 1){
            icCheck0.setSelected(false);
            icCheck1.setSelected(true);
            icCheck2.setSelected(false);
            icCheck3.setSelected(false);
            repeat = 1;
        }
        if (type == 2){
            icCheck0.setSelected(false);
            icCheck1.setSelected(false);
            icCheck2.setSelected(true);
            icCheck3.setSelected(false);
            repeat = 2;
        }
        if (type == 3){
            icCheck0.setSelected(false);
            icCheck1.setSelected(false);
            icCheck2.setSelected(false);
            icCheck3.setSelected(true);
            repeat = 3;
        }
    }

    /**
     * Returns whatever repeat holds, even if no icon is shown as selected.
     */
    private void submit() {
        Intent intent = new Intent();
        intent.putExtra("data", repeat);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * -1 lies outside 0..3, so the caller can tell a cancel apart from every mode even though the
     * result code is RESULT_OK.
     */
    @Override
    public void back() {
        Intent intent = new Intent();
        intent.putExtra("data", -1);
        setResult(RESULT_OK, intent);
        finish();
    }

    @OnClick({R.id.img_back, R.id.txt_menu, R.id.ll_check_0, R.id.ll_check_1, R.id.ll_check_2,R.id.ll_check_3})
    public void onViewClicked(View view) {
        // Rows map to modes by position, from ll_check_0 giving 0 to ll_check_3 giving 3; ids not
        // listed here fall through and do nothing.
        switch (view.getId()) {
            case R.id.img_back:
                back();
                break;
            case R.id.txt_menu:
                submit();
                break;
            case R.id.ll_check_0:
                setCheck(0);
                break;
            case R.id.ll_check_1:
                setCheck(1);
                break;
            case R.id.ll_check_2:
                setCheck(2);
                break;
            case R.id.ll_check_3:
                setCheck(3);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key goes through back() so the -1 result is set, and returning true stops the
        // default key handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
