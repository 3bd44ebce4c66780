/*
 * Base class for picker dialogs whose body comes from a subclass layout: the constructor empties
 * the container, inflates loadContaierView unless it is 0, and then calls initView.
 */
package com.quamevio.smartcampus.pop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

public abstract class SelectPickerDialog extends BaseSelectDialog {
    public SelectPickerDialog(Context context) {
        super(context);
        layoutContainer.removeAllViews();
        if(loadContaierView()!=0) {
            LayoutInflater.from(getContext()).inflate(loadContaierView(),layoutContainer,true);
        }
        // initView runs inside this constructor, before subclass field initializers run, so
        // overrides must not depend on those initializers.
        initView();
    }


    @Override
    protected void onSureClick(View view) {
        super.onSureClick(view);
        dismiss();
    }

    public void initView() {

    }

    public abstract int  loadContaierView();
}
