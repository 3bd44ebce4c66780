/*
 * Drives one audio player widget made of a play/pause button, elapsed and total time labels, a
 * seek bar and a volume button. It creates a Player with itself as listener, and the Player
 * reports duration, progress, completion and state back through the callback methods, which update
 * the labels and bar. setSong must run before the first play tap, because play uses the stored
 * song. The host forwards onResume, onPause and onDestroy, so playback pauses with the screen and
 * resumes only if the pause interrupted it. Completion and destroy release the player and set it
 * to null; the next play tap then builds a new one.
 */
package com.quamevio.smartcampus.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quamevio.smartcampus.player.AudioMngHelper;
import com.quamevio.smartcampus.player.OnPlayerListener;
import com.quamevio.smartcampus.player.Player;
import com.quamevio.smartcampus.pop.VolumePop;
import com.quamevio.smartcampus.utils.LayoutGravity;
import com.net.okhttp.utils.L;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;

/**
 * 音乐播放
 */
public class MusicViewHolder implements OnPlayerListener {

    ImageView icStartPause;
    TextView current;
    SeekBar progressSeekBar;
    TextView total;
    ImageView icVoice;

    private Context mContext;
    Player player;

    String song;
    VolumePop volumePopWindow;

    /**
     * Set only when onPause stops active playback, so onResume restarts only what that pause
     * interrupted.
     */
    boolean isResumePlayer;

    public MusicViewHolder(Context context, View view) {
        // Binding must come first, because the listeners set below use the bound views.
        ButterKnife.bind(this, view);
        this.mContext = context;
        player = new Player(context, this);
        icStartPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The player is null after completion or onDestroy. A fresh one is created here so
                // the song can play again.
                if (player == null) {
                    player = new Player(context, MusicViewHolder.this);
                }
                if (player.isPlaying()) {
                    player.pause();
                    icStartPause.setSelected(false);
                } else {
                    player.play(song);
                    icStartPause.setSelected(true);
                }
            }
        });
        AudioMngHelper audioMngHelper = new AudioMngHelper(context);
        int currentVolume = audioMngHelper.get100CurrentVolume();
        // The voice icon starts selected only when the current volume is above zero.
        if (currentVolume > 0) {
            icVoice.setSelected(true);
        } else {
            icVoice.setSelected(false);
        }
        icVoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showVolume(icVoice);
            }
        });
        progressSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags seek. setProgress from onProgressChanged also reaches this
                // listener, but with fromUser false. With no player, a drag presses play instead
                // of seeking.
                if (fromUser) {
                    if (player != null) {
                        player.seekTo(progress);
                    } else {
                        icStartPause.performClick();
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    public void onResume() {
        if (player == null) return;
        L.i("音乐播放", "isPlaying:" + player.isPlaying() + ":isResumePlayer:" + isResumePlayer);
        // Nothing happens while playing. Otherwise start resumes only a pause made by onPause, and
        // the flag is cleared so a later resume does not restart a song the user paused with the
        // button.
        if (player != null && player.isPlaying()) {
        } else {
            if (isResumePlayer) {
                player.start();
                isResumePlayer = false;
            }
        }
    }

    public void onPause() {
        if (player == null) return;
        if (player.isPlaying()) {
            isResumePlayer = true;
            player.pause();
        }
    }

    public void onDestroy() {
        if (player == null) return;
        player.releaseMediaPlayer();
        player = null;
    }

    public void setSong(String song) {
        this.song = song;
    }

    @Override
    public void onStart(long duration) {
        total.setText(CommonUtil.stringForTime((int) duration));
        // The bar maximum equals the duration, so progress reported by the player maps directly to
        // bar positions, and a drag passes seekTo a value in the same units.
        progressSeekBar.setMax((int) duration);
    }

    @Override
    public void onProgressChanged(long currentDuration) {
        current.setText(CommonUtil.stringForTime((int) currentDuration));
        progressSeekBar.setProgress((int) currentDuration);
    }

    @Override
    public void onComplete() {
        current.setText(total.getText());
        // Setting the maximum to 100 clamps any larger progress to 100, so the bar shows as full.
        // Example: progress 180000 becomes 100 out of 100.
        progressSeekBar.setMax(100);
        if (player != null) {
            player.releaseMediaPlayer();
        }
        player = null;
    }

    @Override
    public void onPlayStatusChanged(boolean isPlaying) {
        icStartPause.setSelected(isPlaying);
    }

    public void showVolume(View view) {

        // A new popup is made on every tap. The field keeps only the latest one, so
        // onVolumeChanged can update it.
        volumePopWindow = new VolumePop(mContext).setIcVolume(icVoice);
        int[] lp = new int[2];
        view.getLocationOnScreen(lp);
        int[] offset = new LayoutGravity(LayoutGravity.TO_ABOVE).getOffset(view, volumePopWindow.mInstance);
        // Anchored to the play button. The x offset is the voice icon's screen x minus 30 dp, and
        // the y offset comes from LayoutGravity TO_ABOVE.
        volumePopWindow.showAsDropDown(icStartPause, lp[0] - DensityUtil.dp2px(30f), offset[1]);
    }

    /**
     * 音量变化
     */
    public void onVolumeChanged(int volume) {
        L.d("音量", "" + volume);
        // icVoice becomes null once the ButterKnife binding is unbound, so this check lets volume
        // changes arrive after unbinding. The icon is selected only for a volume above zero.
        if (icVoice != null)
            icVoice.setSelected(volume > 0);
        if (volumePopWindow != null) {
            volumePopWindow.onVolumeChanged(volume);
        }
    }
}
