/*
 * Plays one audio path while the dialog is shown and closes the dialog when playback ends. The
 * Player is given this dialog as its listener. Stopping the dialog stops and drops the player, and
 * show creates a new one when needed before playing, so the same dialog can be shown again.
 */
package com.quamevio.smartcampus.pop;

import android.content.Context;
import android.view.View;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.player.OnPlayerListener;
import com.quamevio.smartcampus.player.Player;
import com.quamevio.smartcampus.utils.GlideUtils;

public class DialogVoicePlayer extends BaseDialog implements OnPlayerListener {

    Player player ;
    private String path;

    public DialogVoicePlayer(Context context) {
        super(context);
        player = new Player(context,this);
    }

    public void setPath(String path){
        // The path is passed through GlideUtils.formatImgPath before it is stored, and it should
        // be set before show.
        this.path = GlideUtils.formatImgPath(path);
    }

    @Override
    public View loadContentView() {
        return createView(R.layout.pop_voice_player);
    }

    @Override
    public void initView(View view) {
        super.initView(view);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (player!=null) {
            player.stop();
            // Clearing the player is what lets show build a fresh one next time.
            player = null;
        }
    }

    @Override
    public void show() {
        super.show();
        if (player == null) {
            player = new Player(getContext(), this);
        }
        player.play(path);
    }

    @Override
    public void onStart(long time) {

    }

    @Override
    public void onPlayStatusChanged(boolean playerStatus) {

    }

    @Override
    public void onProgressChanged(long progress) {

    }

    @Override
    public void onComplete() {
        // Closing the dialog leads to onStop, which stops and releases the player.
        cancel();
    }
}
