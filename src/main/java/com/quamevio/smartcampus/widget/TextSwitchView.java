/*
 * Rotates through a list of notices, showing each item's name in a TextSwitcher with in and out
 * animations and reporting clicks on the shown item to a listener. A java.util.Timer runs MyTask
 * at a fixed period on its own thread, and the task only posts message 1 to mHandler. mHandler
 * then advances index with next() and calls updateText(). Scheduling starts in init via
 * setTextStillTime, stops in onDetachedFromWindow, and restarts in onAttachedToWindow when no task
 * is left.
 */
package com.quamevio.smartcampus.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.bean.data.NoticeBean;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class TextSwitchView extends TextSwitcher implements ViewSwitcher.ViewFactory {
    private List<NoticeBean> resources;
    private OnTextSwitchItemClickListener onTextSwitchItemClickListener;
    private Context context;
    private NoticeBean curBean;
    private Timer timer;
    private TimerTask task;
    /**
     * Period in milliseconds between switches. It is kept so onAttachedToWindow can reschedule
     * after a detach.
     */
    private long stillTime;
    // 集合的索引值,指向当前显示的条目
    private int index = -1;

    public TextSwitchView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public TextSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    // Timer的任务在子线程执行,而给textview setText必须在主线程,否则会抛出
    // ViewRootImpl.CalledFromWrongThreadException,所以这里使用handler，在主线程里执行该操作
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                // Both steps run on the looper of the thread that created the view, so index and
                // the child TextViews are never touched from the timer thread.
                index = next();
                updateText();
            }
        }
    };

    private void init() {
        resources = new ArrayList<>();
        if (timer == null) {
            timer = new Timer();
        }
        // setFactory calls makeView to build the two TextViews the switcher alternates between, so
        // the context field must already be set.
        setFactory(this);
        Animation in = AnimationUtils.loadAnimation(context, R.anim.in_animation);
        Animation out = AnimationUtils.loadAnimation(context, R.anim.out_animation);
        setInAnimation(in);
        setOutAnimation(out);
        //每三秒钟执行一次变换文字操作
        setTextStillTime(3000);
    }

    /**
     * 提供从外界获取数据的方法
     */
    public void setDataList(List<NoticeBean> list) {
        // The list is stored by reference and index is kept. updateText resets index to 0 if the
        // new list is too short for it.
        this.resources = list;
    }

    /**
     * 定时改变文字
     */
    public void setTextStillTime(long time) {
        stillTime = time;
        // After a detach the timer is null, so this branch only creates a timer and records the
        // period. onAttachedToWindow schedules the task later.
        if (timer == null) {
            timer = new Timer();
        } else {
            // The first run is immediate. Each call replaces the task scheduled by the previous
            // call.
            if (task != null) {
                task.cancel();
            }
            task = new MyTask();
            timer.scheduleAtFixedRate(task, 0, time);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // init has normally already scheduled a task, so this skip avoids a second ticker on the
        // first attach.
        if (task == null) {
            if (timer == null) {
                timer = new Timer();
            }
            task = new MyTask();
            timer.scheduleAtFixedRate(task, 0, stillTime);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (timer != null) {
            // A cancelled Timer cannot accept new tasks, so it is dropped here and recreated on
            // the next attach.
            timer.cancel();
            timer = null;
        }
        task = null;
        // Removes a switch that the timer thread posted but the handler has not yet processed.
        mHandler.removeMessages(1);
    }

    /**
     * 自定义显示文字的样式
     */
    @Override
    public View makeView() {
        TextView textView = new TextView(context);
        int padding = DensityUtil.dp2px(4);
        textView.setPadding(0, padding, 0, padding);
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // curBean is the bean whose name was last shown, so a click on either child
                // reports the item in view. Before the first switch it is null and clicks are
                // ignored.
                if (null != onTextSwitchItemClickListener && null != curBean) {
                    onTextSwitchItemClickListener.onItemClickListener(curBean);
                }
            }
        });
        return textView;
    }

    /**
     * 根据index下标计算下一个资源的索引
     */
    private int next() {
        // Wraps past the end by subtracting the size once. With three items, index 2 gives 0, and
        // on the first tick index -1 gives 0. An empty list also yields 0, and updateText then
        // shows empty text.
        int position = index + 1;
        if (position > resources.size() - 1) {
            position -= resources.size();
        }
        return position;
    }

    private void updateText() {
        if (resources == null || resources.size() == 0) {
            setText("");
        } else {
            // 集合已经变化导致索引越界时,为了防止崩溃立即跳到起始索引
            if (resources.size() <= index) {
                // For example, if the list is cut from six items to three while index was 5,
                // next() yields 6 - 3 = 3, which is still out of range, so index resets to 0.
                index = 0;
            }
            curBean = resources.get(index);
            setText("" + curBean.getName());
        }
    }

    /**
     * Runs on the Timer's thread, so it only posts a message and leaves all view work to mHandler.
     */
    private class MyTask extends TimerTask {
        @Override
        public void run() {
            // 通知handler去修改它的数据和界面
            mHandler.sendEmptyMessage(1);
        }
    }

    public void setOnTextSwitchItemClickListener(OnTextSwitchItemClickListener onTextSwitchItemClickListener) {
        this.onTextSwitchItemClickListener = onTextSwitchItemClickListener;
    }

    public interface OnTextSwitchItemClickListener {
        void onItemClickListener(NoticeBean noticeBean);
    }
}
