/*
 * Text editor screen driven entirely by intent extras, with a title from "type", a hint, prefilled
 * text and a length limit on a LimitScrollEditText. Only the save button sets a result; leaving
 * any other way sets none here.
 */
package com.quamevio.smartcampus.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.base.BaseBarActivity;
import com.quamevio.smartcampus.widget.LimitScrollEditText;

/**
 * 文字编辑（直播简介、个人简介、请假理由、笔记）。
 * extras：type 标题，hint 提示，detail 原内容，maxLength 最大字数；保存时以结果码2000返回 detail。
 */
public class ReservationLiveDetailActivity extends BaseBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_detail_edit);
        Intent intent = getIntent();
        viewHolderBar.txtTitle.setText(intent.getStringExtra("type"));
        final LimitScrollEditText editText = findViewById(R.id.editTextDetail);
        // 500 applies when the caller sends no maxLength.
        editText.setMaxLength(intent.getIntExtra("maxLength", 500));
        editText.getContent().setHint(intent.getStringExtra("hint"));
        // 直播简介传入的是 TextView 的 CharSequence
        CharSequence detail = intent.getCharSequenceExtra("detail");
        // A missing detail leaves the field empty; otherwise the cursor moves to the end of the
        // prefilled text so typing appends.
        if (detail != null) {
            editText.setText(detail.toString());
            editText.getContent().setSelection(editText.getContent().length());
        }
        viewHolderBar.txtRight.setText(R.string.save);
        viewHolderBar.txtRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                data.putExtra("detail", editText.getText());
                // The result code is 2000, not RESULT_OK, so callers must compare against 2000 to
                // read "detail".
                setResult(2000, data);
                finish();
            }
        });
    }
}
