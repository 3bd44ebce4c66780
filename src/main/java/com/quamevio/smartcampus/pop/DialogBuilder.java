/*
 * Collects dialog settings through chained setters, and build() turns them into an anonymous
 * BaseDialog whose hooks read those settings. The hooks read the builder's fields when the base
 * dialog calls them, not at build time. Changing the builder after build can therefore affect
 * dialogs already built from it. Zero for layout id, width, height or gravity means the base
 * default is kept.
 */
package com.quamevio.smartcampus.pop;

import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.quamevio.smartcampus.comment.AppManager;

public class DialogBuilder {
    private int gravity;
    private int width;
    private int height;
    private boolean outCancel = true;
    private float widthScreenRatio;
    private int layoutId;
    private View view;
    private OnInitViewListener onInitViewListener;
    /**
     * This is an alias of this; each setter writes through it and returns it for chaining.
     */
    private DialogBuilder dialogBuilder = this;

    public DialogBuilder setLayoutId(int layoutId) {
        this.dialogBuilder.layoutId = layoutId;
        return this.dialogBuilder;
    }

    public DialogBuilder setView(View view) {
        this.dialogBuilder.view = view;
        return this.dialogBuilder;
    }

    public DialogBuilder setOutCancel(boolean outCancel) {
        this.dialogBuilder.outCancel = outCancel;
        return this.dialogBuilder;
    }

    public DialogBuilder setGravity(int gravity) {
        this.dialogBuilder.gravity = gravity;
        return this.dialogBuilder;
    }

    public DialogBuilder setWidth(int width) {
        this.dialogBuilder.width = width;
        return this.dialogBuilder;
    }

    public DialogBuilder setHeight(int height) {
        this.dialogBuilder.height = height;
        return this.dialogBuilder;
    }

    public DialogBuilder setWidthScreenRatio(float widthScreenRatio) {
        this.dialogBuilder.widthScreenRatio = widthScreenRatio;
        return this.dialogBuilder;
    }

    /**
     * 初始化
     */
    public DialogBuilder setOnInitViewListener(OnInitViewListener onInitViewListener) {
        this.dialogBuilder.onInitViewListener = onInitViewListener;
        return this.dialogBuilder;
    }

    /**
     * 创建dialog
     */
    public BaseDialog build(Context context) {
        BaseDialog baseDialog = new BaseDialog(context) {
            @Override
            public View loadContentView() {
                // A non-zero layout id wins: the inflated view replaces any view passed to setView
                // and is also stored back in the builder.
                if (dialogBuilder.layoutId != 0) {
                    dialogBuilder.view = createView(dialogBuilder.layoutId);
                }
                return dialogBuilder.view;
            }

            @Override
            public void initWindowAttributes(Window window, WindowManager.LayoutParams lp) {
                super.initWindowAttributes(window, lp);
                if (dialogBuilder.width != 0) {
                    lp.width = dialogBuilder.width;
                }
                if (dialogBuilder.height != 0) {
                    lp.height = dialogBuilder.height;
                }
            }

            @Override
            public void initView(View view) {
                super.initView(view);
                if (dialogBuilder.onInitViewListener != null) {
                    dialogBuilder.onInitViewListener.initView(this, view);
                }
            }

            @Override
            public int initGravity() {
                return (dialogBuilder.gravity == 0) ? super.initGravity() : dialogBuilder.gravity;
            }
        };

        // Ratios outside (0, 1] are ignored, so 0 or 1.5 leave the width alone. For 0.8 on a real
        // width of 1080 the width becomes 864. That value is also stored in the builder's width
        // field, so a later initWindowAttributes call applies 864 as lp.width.
        if (widthScreenRatio > 0f && widthScreenRatio <= 1f) {
            width = (int) (widthScreenRatio * AppManager.getRealWidth());
            baseDialog.setWidth(width);
        }
        // outCancel starts as true, so the built dialog receives true unless setOutCancel(false)
        // was called first.
        baseDialog.setOutCancel(outCancel);
        return baseDialog;
    }

    public interface OnInitViewListener {
        void initView(BaseDialog dialog, View view);
    }
}
