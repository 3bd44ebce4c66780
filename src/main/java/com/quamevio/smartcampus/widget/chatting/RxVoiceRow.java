/*
 * Received voice row. The constructor finds the VoiceWave, adds a duration label to the right of
 * the bubble, and makes a tap on the bubble open a DialogVoicePlayer with the message content as
 * its path. refreshVoiceDuration formats a length for that label, and the caller decides when to
 * call it.
 */
package com.quamevio.smartcampus.widget.chatting;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.listener.OnReOrDeleteListener;
import com.quamevio.smartcampus.pop.DialogVoicePlayer;
import com.quamevio.smartcampus.widget.VoiceWave;

public class RxVoiceRow extends BaseRxRow {
    public RxVoiceRow(Context context, int layoutId, final OnReOrDeleteListener onReOrDeleteListener) {
        super(context,layoutId,onReOrDeleteListener);
        chattingContent = getView(R.id.chatting_content);
        // Must come after super(...) because it adds the label into chatContentView's outer
        // layout.
        addTxtVoiceDuration();
        chatContentView.layoutChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogVoicePlayer dialogVoicePlayer = new DialogVoicePlayer(mContext);
                dialogVoicePlayer.setPath(chatBean.getContent());
                dialogVoicePlayer.show();
            }
        });
    }

    public VoiceWave chattingContent;

    TextView txtVoiceDuration;

    /***添加语音时长控件**/
    private void addTxtVoiceDuration(){
        txtVoiceDuration = new TextView(mContext);
        txtVoiceDuration.setId(R.id.chatting_voice_duration);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Both rules anchor on layout_content, so the label sits just right of the bubble with
        // their bottoms lined up.
        params.addRule(RelativeLayout.ALIGN_BOTTOM,R.id.layout_content);
        params.addRule(RelativeLayout.RIGHT_OF,R.id.layout_content);
        chatContentView.layoutItemChat.addView(txtVoiceDuration,params);
    }

    public void refreshVoiceDuration(long duration){
        /**更新播放时长**/
        long ss = duration%60;
        long mm = duration/60%60;
        long hh = duration/3600;
        StringBuilder sb = new StringBuilder();

        if (hh>0){
            sb.append(hh+"\u00b0");
        }

        if (duration>=60){
            sb.append(mm+"\u2032");
        }

        sb.append(ss+"\u2033");
        txtVoiceDuration.setText(sb.toString());
    }
}
