/*
 * Turns a TextView into a hold-to-talk record button with a popup that shows the recording state.
 * Pressing starts recording through the shared AudioRecordUtil and shows the popup. Sliding up
 * more than 300 px switches the popup to its cancel image. On release the recording is discarded
 * if the hold was under one second or the finger slid up, otherwise it is stopped; either way the
 * popup closes. The recorder reports level and elapsed time to update the popup. On stop it passes
 * the file path and duration to the OnAudioListener, which must be set before a recording
 * finishes.
 */
package com.quamevio.smartcampus.pop;

import android.app.Activity;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.comment.ShowToast;

import java.util.Formatter;
import java.util.Locale;

import sj.keyboard.PopupWindowFactory;
import sj.keyboard.utils.AudioRecordUtil;

public class PopAudioRecord {

    /**
     * Time in ms of the last press, used to reject holds shorter than one second.
     */
    long time;
    /**
     * Raw screen y of the last press; the upward slide distance is this value minus the current y.
     */
    float y;

    PopupWindowFactory mPopVoice;
    Activity context;
    TextView mBtnVoice;
    AudioRecordUtil recordUtil;
    private TextView mTextView;
    private ImageView layout_micrphone;
    private ImageView voice_back;

    OnAudioListener onAudioListener;


    public PopAudioRecord(Activity context,TextView mBtnVoice) {
        this.context = context;
        this.mBtnVoice = mBtnVoice;
        // One recorder instance is shared, so recordShowPop registers this object's listener on it
        // again at each press.
        recordUtil =  AudioRecordUtil.getInstance();
        createRecordPop();

        mBtnVoice.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                switch (action) {
                    //按下语音录制按钮时
                    case MotionEvent.ACTION_DOWN:
                        y = event.getRawY();
                        time = System.currentTimeMillis();

                        recordShowPop();
                        mBtnVoice.setSelected(true);
                        mBtnVoice.setText(R.string.btn_text_speak_over);
                        recordUtil.startRecord(context);

                        break;
                    //手指移动的时候监听滑动的距离来判断要取消发送语音
                    case MotionEvent.ACTION_MOVE:

                        // Raw y grows downward, so a finger 350 px above the press point gives 350
                        // > 300 and shows the cancel state.
                        if (y - event.getRawY() > 300) {
                            mBtnVoice.setText(R.string.btn_text_speak_cancel);
                            showMicrphone(false);

                        }else{
                            mBtnVoice.setText(R.string.btn_text_speak_over);
                            showMicrphone(true);
                        }

                        break;
                    //释放手指时
                    case MotionEvent.ACTION_UP:
                        mBtnVoice.setText(R.string.btn_text_speak);
                        showMicrphone(true);
                        mBtnVoice.setSelected(false);
                        // Duration is checked before slide distance, so a quick release counts as
                        // too short even if the finger slid up.
                        if ( System.currentTimeMillis() - time < 1000) {
                            ShowToast.showToast("录音时间过短，请重试");
                            recordUtil.cancelRecord(context);
                            dismissPop();
                        }else if (y - event.getRawY() > 300) {
                            ShowToast.showToast("已取消录制语音");
                            recordUtil.cancelRecord(context);
                            dismissPop();
                        }else {
                            recordUtil.stopRecord(context);
                            dismissPop();
                        }

                        break;
                    // The system took over the gesture, so the recording is discarded.
                    case MotionEvent.ACTION_CANCEL:
                        mBtnVoice.setText(R.string.btn_text_speak);
                        showMicrphone(true);
                        mBtnVoice.setSelected(false);
                        recordUtil.cancelRecord(context);
                        dismissPop();
                        break;
                }
                // Consuming every event keeps MOVE and UP coming to this listener after DOWN.
                return true;

            }
        });

    }

    /**
     * isUp true shows the microphone image and hides the back image, and false does the reverse.
     * Each view is changed only when its visibility differs from the target.
     */
    private void showMicrphone(boolean isUp) {

        if (isUp) {

            if (layout_micrphone != null && layout_micrphone.getVisibility() == View.GONE) {
                layout_micrphone.setVisibility(View.VISIBLE);
            }
            if (voice_back != null && voice_back.getVisibility() == View.VISIBLE) {
                voice_back.setVisibility(View.GONE);
            }
        } else {

            if (layout_micrphone != null && layout_micrphone.getVisibility() == View.VISIBLE) {
                layout_micrphone.setVisibility(View.GONE);
            }
            if (voice_back != null && voice_back.getVisibility() == View.GONE) {
                voice_back.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setOnAudioListener(OnAudioListener onAudioListener) {
        this.onAudioListener = onAudioListener;
    }

    AudioRecordUtil.OnAudioStatusUpdateListener audioStatusUpdateListener = null;
    /**
     * 录音弹框
     */
    private void createRecordPop() {
        // The popup is built only once; later calls return here.
        if (mPopVoice!=null)return;
        View contentView = View.inflate(context, R.layout.dialog_record, null);
        layout_micrphone = contentView.findViewById(R.id.layout_micrphone);
        voice_back = contentView.findViewById(R.id.ic_back);
        //语音录制动画
        ImageView mImageView = contentView.findViewById(R.id.zeffect_recordbutton_dialog_imageview);
        //录制时间
        mTextView = contentView.findViewById(R.id.zeffect_recordbutton_dialog_time_tv);
        //设置弹框
        mPopVoice = new PopupWindowFactory(context, contentView);
        // The elapsed-time label starts hidden, and onUpdate still writes the formatted time into
        // it.
        mTextView.setVisibility(View.GONE);
        //录音监听
        audioStatusUpdateListener = new AudioRecordUtil.OnAudioStatusUpdateListener() {
            @Override
            public void onUpdate(double db, long time) {
                //根据分贝值来设置录音时的动画
                mTextView.setText(stringForTime(time));
                // The decibel value, truncated to int, sets the image level of the microphone
                // view.
                layout_micrphone.setImageLevel((int)db);
            }

            @Override
            public void onStop(String filePath,long time) {
                // Called when the recorder stops, with the file path and duration supplied by
                // AudioRecordUtil.
                PopAudioRecord.this.onAudioListener.onAudioResult(filePath,time);
            }
        };
    }

    /**
     * 显示PopupWindow
     */
    private void recordShowPop() {
        if (mPopVoice == null) return;
        //设置录音监听
        AudioRecordUtil.getInstance().setOnAudioStatusUpdateListener(audioStatusUpdateListener);
        mPopVoice.showAtLocation(mBtnVoice, Gravity.CENTER, 0, 0);
    }
    /**
     * 关闭PopupWindow
     */
    private void dismissPop() {
        if (mPopVoice == null) return;
        mPopVoice.dismiss();
    }

    public interface OnAudioListener{
        void onAudioResult(String path,long time);
    }

    /**
     * 将毫秒数转化为小时，分钟，秒
     */
    private String stringForTime(long timeMs) {
        // Zero, negative values, and a full day or more all show 00:00.
        if (timeMs <= 0 || timeMs >= 24 * 60 * 60 * 1000) {
            return "00:00";
        }
        long totalSeconds = timeMs / 1000;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        // Hours are not wrapped. For example, 3725000 ms is 3725 s, which gives 5 s, 2 min and 1 h
        // and prints "1:02:05", while 65000 ms prints "01:05".
        long hours = totalSeconds / 3600;
        StringBuilder stringBuilder = new StringBuilder();
        Formatter mFormatter = new Formatter(stringBuilder, Locale.getDefault());
        if (hours > 0) {
            return mFormatter.format("%d:%02d:%02d", hours, minutes, seconds)
                    .toString();
        } else {
            return mFormatter.format("%02d:%02d", minutes, seconds).toString();
        }
    }
}
