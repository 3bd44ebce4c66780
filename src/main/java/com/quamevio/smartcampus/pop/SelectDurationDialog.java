/*
 * Bottom dialog built directly on Dialog that lets the user pick a task duration from an hour
 * picker and a minute picker. Each picker change recomputes the total in minutes as hours times 60
 * plus minutes. The title shows that total followed by the localized minute unit. OK rejects a
 * total of zero with a toast; otherwise it passes the total to the listener and closes. Cancel
 * only closes.
 */
package com.quamevio.smartcampus.pop;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.comment.ShowToast;
import com.evteto.NumberPicker;

/**
 * 选择任务时长
 */
public class SelectDurationDialog extends Dialog {

    private TextView txtTitle;
    private Button cancel, ok;
    private FrameLayout layoutContainer;
    private NumberPicker hourPicker, minutePicker;
    /**
     * Stays 0 until a picker reports a selection, so confirming without moving either picker hits
     * the zero check.
     */
    int mintueDuration;
    String mintueStr;
    private OnMintueDurationListener onMintueDurationListener;

    public SelectDurationDialog(Context context) {
        super(context, R.style.BottomDialogStyle);
        setContentView(R.layout.bottomdialog_layout);
        final Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setBackgroundDrawableResource(R.color.white);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;//设置宽
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;//设置高
        }
        txtTitle = findViewById(R.id.txtTitle);
        txtTitle.setVisibility(View.VISIBLE);
        layoutContainer = findViewById(R.id.layout_container);
        cancel = findViewById(R.id.bottomdialog_cancel);
        ok = findViewById(R.id.bottomdialog_ok);

        // Clearing first leaves the container holding only the duration layout. Inflating with
        // attachToRoot true returns the container itself, so the picker lookups search inside it.
        layoutContainer.removeAllViews();
        View contentView = LayoutInflater.from(context).inflate(R.layout.pop_work_duration, layoutContainer, true);
        hourPicker = contentView.findViewById(R.id.pickerHour);
        minutePicker = contentView.findViewById(R.id.pickerMinute);

        mintueStr = context.getResources().getString(R.string.minute);
        txtTitle.setText(0 + mintueStr);
        hourPicker.setOnNumSelectedListener(new NumberPicker.OnNumSelectedListener() {
            @Override
            public void onNumSelected(int num) {
                // For example, 1 hour and 30 minutes gives 90, shown as "90" followed by the
                // minute string.
                mintueDuration = num * 60 + minutePicker.getCurrentNum();
                txtTitle.setText(mintueDuration + mintueStr);
            }
        });
        minutePicker.setOnNumSelectedListener(new NumberPicker.OnNumSelectedListener() {
            @Override
            public void onNumSelected(int num) {
                // The other picker's current value is read so the total always reflects both
                // pickers, whichever one changed.
                mintueDuration = hourPicker.getCurrentNum() * 60 + num;
                txtTitle.setText(mintueDuration + mintueStr);
            }
        });

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A zero duration is refused and the dialog stays open.
                if (mintueDuration == 0) {
                    ShowToast.showToast(R.string.err_time_work);
                    return;
                }
                if (onMintueDurationListener != null) {
                    onMintueDurationListener.onMintueDuration(mintueDuration);
                }
                dismiss();
            }
        });
        cancel.setOnClickListener(v -> dismiss());
    }

    public void setOnMintueDurationListener(OnMintueDurationListener onMintueDurationListener) {
        this.onMintueDurationListener = onMintueDurationListener;
    }

    /**
     * Receives the total in minutes, which is never zero because that case returns before the
     * call.
     */
    public interface OnMintueDurationListener {
        void onMintueDuration(int mintueDuration);
    }

}
