/*
 * Presents a choice between two options, whose values are 0 and 1, and returns the chosen value as
 * an int. The caller's current value arrives in the int "data" extra and is shown through
 * setCheck. Tapping either row calls setCheck, confirm returns part in "data", and back or the
 * hardware Back key returns -1 instead. Both outcomes use RESULT_OK, so -1 is what marks a
 * back-out.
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

public class SelectPartActivity extends BaseBarActivity {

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
    @BindView(R.id.ll_check_0)
    LinearLayout llCheck0;
    @BindView(R.id.ic_check_1)
    ImageView icCheck1;
    @BindView(R.id.ll_check_1)
    LinearLayout llCheck1;

    /**
     * The current choice. It is overwritten from the extra in onCreate, and after that only
     * setCheck changes it.
     */
    int part = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_part);
        ButterKnife.bind(this);
        txtTitle.setText("是否为重要活动");
        txtMenu.setText("确认");
        // A missing extra reads as 0, so the first option starts selected.
        part=getIntent().getIntExtra("data",0);
        setCheck(part);
    }

    @Override
    public int loadTopLayoutId() {
        return R.layout.layout_bar;
    }

    /**
     * Any value other than 0 or 1 changes neither icon nor part. For example, an extra of
     * 5 leaves both icons unselected, and submit() returns 5.
     */
    public void setCheck(int type) {
        if (type == 0) {
            icCheck0.setSelected(true);
            icCheck1.setSelected(false);
            part = 0;
        }
        if (type == 1) {
            icCheck0.setSelected(false);
            icCheck1.setSelected(true);
            part = 1;
        }
    }

    /**
     * Returns part as it stands, without checking for a selection, because part always holds a
     * value.
     */
    private void submit() {
        Intent intent = new Intent();
        intent.putExtra("data", part);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * -1 lies outside the two values setCheck accepts, which lets the caller tell leaving apart
     * from choosing.
     */
    @Override
    public void back() {
        Intent intent = new Intent();
        intent.putExtra("data", -1);
        setResult(RESULT_OK, intent);
        finish();
    }


    /**
     * Row taps only move the selection; nothing is returned until the confirm text is tapped.
     */
    @OnClick({R.id.img_back, R.id.ll_check_0, R.id.ll_check_1, R.id.txt_menu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                back();
                break;
            case R.id.ll_check_0:
                setCheck(0);
                break;
            case R.id.ll_check_1:
                setCheck(1);
                break;
            case R.id.txt_menu:
                submit();
                break;
        }
    }

    /**
     * Makes the hardware Back key return -1 the same way the back arrow does, and consumes the
     * key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
