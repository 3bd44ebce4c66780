/*
 * After DialogSendBack sets up the view in initView, initDataView runs so that subclasses can fill
 * in the content.
 */
package com.quamevio.smartcampus.pop;

import android.content.Context;
import android.view.View;

/**
 * 提示框：在 DialogSendBack 的视图建好后由子类填充内容
 */
public abstract class ShowDialog extends DialogSendBack {

    public ShowDialog(Context context) {
        super(context);
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        initDataView();
    }

    public abstract void initDataView();
}
