/*
 * Builds a chat row container in code: a RelativeLayout holding a full-width spacer, a centered
 * time label, a centered recall notice, the supplied RowLayout as the message area and a
 * read-status label. Children find each other through fixed resource ids. The message area, placed
 * below the time label, must carry R.id.chatting_content_area, since the read label sits below it
 * and the sent and received rows align that label to it horizontally.
 */
package com.quamevio.smartcampus.widget.chatting;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quamevio.smartcampus.R;
import com.scwang.smartrefresh.layout.util.DensityUtil;

/**
 * 聊天样式的ItemView
 */
public class ChattingItemView extends RelativeLayout {

    int padding;
    int topPadding;
    LayoutInflater mInflater;

    public ChattingItemView(Context context, RowLayout rowLayout) {
        super(context);
        mInflater = LayoutInflater.from(context);
        // Horizontal padding and margins come from the margin_8 dimension; vertical ones are a
        // fixed 4dp.
        padding = getResources().getDimensionPixelSize(R.dimen.margin_8);
        topPadding = DensityUtil.dp2px(4);
        // 撑满全屏
        addMatchWidth(context);
        // 时间
        addTimeLayout(context);
        // 撤回
        addRecallLayout();
        // 聊天布局，撑满横屏
        addChattingLayout(rowLayout);
        // 已读、未读
        addReadLayout(context);
    }

    /**
     * 撑满横屏，用于居中其他控件
     */
    private void addMatchWidth(Context context) {
        View view = new View(context);
        // The height is 1px. This stretches the RelativeLayout to full
        // width so CENTER_HORIZONTAL centers across the whole row.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        addView(view, layoutParams);
    }

    /**
     * 时间
     */
    private void addTimeLayout(Context context) {
        TextView timeTextView = new TextView(context);
        // 时间TextView的ID是唯一的
        timeTextView.setId(R.id.txt_chat_time);
        timeTextView.setBackgroundResource(R.drawable.bg_chat_time);
        timeTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        LayoutParams timeLayout = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        timeLayout.addRule(RelativeLayout.CENTER_HORIZONTAL);
        timeTextView.setPadding(padding, topPadding, padding, topPadding);
        // The label gets the same spacing inside its background as padding and outside it as
        // margin.
        timeLayout.setMargins(padding, topPadding, padding, topPadding);
        addView(timeTextView, timeLayout);
    }

    /**
     * 撤回
     */
    private void addRecallLayout() {
        // Inflated with no parent, so it takes the layout params given here rather than any from
        // its XML root.
        View recallLayout = mInflater.inflate(R.layout.item_recall, null);
        recallLayout.setId(R.id.chatting_content_recall);
        LayoutParams contentLayout = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The recall notice and the message area are both placed directly below the time label.
        contentLayout.addRule(RelativeLayout.BELOW, R.id.txt_chat_time);
        contentLayout.addRule(RelativeLayout.CENTER_HORIZONTAL);
        contentLayout.bottomMargin = padding;
        addView(recallLayout, contentLayout);
    }

    /**
     * 聊天布局
     */
    private void addChattingLayout(RowLayout rowLayout) {
        // 聊天布局的ID是唯一的，非常重要
        rowLayout.setId(R.id.chatting_content_area);
        LayoutParams contentLayout = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        contentLayout.addRule(RelativeLayout.BELOW, R.id.txt_chat_time);
        addView(rowLayout, contentLayout);
    }

    /**
     * 已读、未读
     */
    private void addReadLayout(Context context) {
        TextView timeTextView = new TextView(context);
        timeTextView.setId(R.id.txt_chat_read_status);
        timeTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        LayoutParams readLayout = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // No horizontal rule is set here; the sent and received rows add ALIGN_RIGHT or ALIGN_LEFT
        // to this label when they bind.
        readLayout.addRule(RelativeLayout.BELOW, R.id.chatting_content_area);
        timeTextView.setPadding(padding, topPadding, padding, topPadding);
        addView(timeTextView, readLayout);
    }
}
