/*
 * Shows a small popup with a vertical bar that sets the device volume on a 0-100 scale and closes
 * itself after 2 seconds without touch. Handler message 1 is the close timer: it is started in the
 * constructor, cancelled while dragging, and started again on release. onVolumeChanged lets
 * outside code move the bar when the volume changes elsewhere.
 */
package com.quamevio.smartcampus.pop;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.player.AudioMngHelper;
import com.quamevio.smartcampus.widget.VerticalSeekBar;
import com.scwang.smartrefresh.layout.util.DensityUtil;

public class VolumePop extends CommonPopupWindow implements VerticalSeekBar.SlideChangeListener {

    VerticalSeekBar verticalSeekBar;
    AudioMngHelper audioMngHelper;
    ImageView icVolume;
    public VolumePop(Context context) {
        super(context, R.layout.pop_volume, DensityUtil.dp2px(40), DensityUtil.dp2px(150));
        // Removing any pending close before sending one keeps at most one close timer queued.
        mHandler.removeMessages(1);
        mHandler.sendEmptyMessageDelayed(1, 2000);
    }

    public VolumePop setIcVolume(ImageView icVolume) {
        this.icVolume = icVolume;
        return this;
    }

    @Override
    protected void initView() {
        audioMngHelper=new AudioMngHelper(context);
        verticalSeekBar=(VerticalSeekBar)getView(R.id.verticalSeekBar);
        verticalSeekBar.setOrientation(0);//竖向
        verticalSeekBar.setMaxProgress(100);
        verticalSeekBar.setProgress(audioMngHelper.get100CurrentVolume());
        verticalSeekBar.setOnSlideChangeListener(this);
    }

    @Override
    public void onStart(VerticalSeekBar slideView, int progress) {

    }

    @Override
    public void onProgress(VerticalSeekBar slideView, int progress) {//拖动过程中
        // The volume changes live while dragging; cancelling the timer keeps the popup open during
        // the drag.
        audioMngHelper.setVoice100(progress);
        mHandler.removeMessages(1);

    }

    @Override
    public void onStop(VerticalSeekBar slideView, int progress) {
        audioMngHelper.setVoice100(progress);
        if(icVolume!=null){
            // The icon's selected state marks a volume above zero and is updated only on release.
            icVolume.setSelected(progress>(0));
        }
        mHandler.removeMessages(1);
        mHandler.sendEmptyMessageDelayed(1, 2000);//2s无响应  关闭自己
    }

    /**
     * The no-argument Handler uses the Looper of the thread that builds the popup; only message 1
     * is handled, and it dismisses the popup.
     */
    private Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what==1){
                dismiss();
            }
        }
    };

    /**
     * volume should be on the same 0-100 scale as the bar's maximum; the null check covers calls
     * made before initView has found the bar.
     */
    public void onVolumeChanged(int volume) {
        if(verticalSeekBar!=null) {
            verticalSeekBar.setProgress(volume);
        }
    }
}
