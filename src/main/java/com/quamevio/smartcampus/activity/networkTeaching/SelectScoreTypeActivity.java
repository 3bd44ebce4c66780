/*
 * Offers a choice between exactly two options and returns the picked one as an int, 0 or 1.
 * onCreate reads the current choice from the "data" extra and passes it to setCheck, which sets
 * both check icons and normalises scoreType. The two rows call setCheck with a fixed value.
 * Confirm returns scoreType, while back returns -1, so the caller can tell leaving apart from a
 * choice.
 */
package com.quamevio.smartcampus.activity.networkTeaching;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.base.BaseBarActivity;

/**
 * 选择算分方式
 */
public class SelectScoreTypeActivity extends BaseBarActivity {

    ImageView imgBack;
    TextView txtMenu;
    ImageView icMenu;
    TextView txtTitle;
    RelativeLayout layout;
    ImageView icCheck1;
    ImageView icCheck2;

    @Override
    public int loadTopLayoutId() {
        return R.layout.layout_bar;
    }

    /**
     * Always 0 or 1 once setCheck has run.
     */
    int scoreType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_evaluation_criteria);
        ButterKnife.bind(this);
        txtTitle.setText("算分方式");
        txtMenu.setText("确认");

        // A missing extra gives 0, which selects the first option.
        scoreType = getIntent().getIntExtra("data",0);
        setCheck(scoreType);
    }

    /**
     * Treats any non-zero input as the second option; for example, an incoming 5 selects icCheck2
     * and stores 1.
     */
    public void setCheck(int scoreType) {
        if (scoreType == 0){
            icCheck1.setSelected(true);
            icCheck2.setSelected(false);
            this.scoreType = 0;
        }else {
            icCheck1.setSelected(false);
            icCheck2.setSelected(true);
            this.scoreType = 1;
        }
    }

    private void submit() {
        Intent intent = new Intent();
        intent.putExtra("data",scoreType);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void back() {
        Intent intent = new Intent();
        // -1 never appears as a real choice, because setCheck stores only 0 or 1.
        intent.putExtra("data",-1);
        setResult(RESULT_OK, intent);
        finish();
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                back();
                break;
            case R.id.txt_menu:
                submit();
                break;
            case R.id.ll_check_1:
                setCheck(0);
                break;
            case R.id.ll_check_2:
                setCheck(1);
                break;
        }
    }

    /**
     * Routes the hardware back key through back() so the caller gets -1 with RESULT_OK instead of
     * a default RESULT_CANCELED.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

}
