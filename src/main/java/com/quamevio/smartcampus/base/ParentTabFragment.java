package com.quamevio.smartcampus.base;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Tab子fragmant的父类。定义底部按钮操作
 */
public abstract class ParentTabFragment extends BaseFragment {

    /**
     * 点击编辑时，父类需响应
     * 如：选中操作按钮一直显示；或者是无法编辑的等
     * @param v 父类按钮
     * @param layoutBottom 底部操作按钮
     * @return false：下层响应
     * true：上层响应
     */
    public abstract boolean onClickEdit(View v,LinearLayout layoutBottom);

    /**
     * 编辑时，点击左边按钮
     */
    public abstract void onClickBottomLeft(View v, TextView ibRight);

    /**
     * 编辑时，点击右边按钮
     */
    public abstract void onClickBottomRight(View v, TextView ibRight);

    /**
     * 是否所有项均被选择。之后的全选，初始化当前checkbox
     * @return 是否所有项均被选择
     */
    public abstract boolean getAllCheck();
}
