/*
 * Watches the system volume-change broadcast and passes the media volume, scaled to 0-100 by
 * AudioMngHelper, to a listener. registerReceiver must run before any callback can arrive, and
 * unregisterReceiver undoes it. The listener field is read on each broadcast, so it can be set or
 * replaced at any time.
 */
package com.quamevio.smartcampus.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.quamevio.smartcampus.player.AudioMngHelper;

/**
 * 监听系统媒体音量变化，回调 0-100 的音量
 */
public class VolumeChangeObserver {
    private static final String ACTION_VOLUME_CHANGED = "android.media.VOLUME_CHANGED_ACTION";
    private final Context context;
    private final AudioMngHelper audioMngHelper;
    private VolumeChangeListener listener;
    private BroadcastReceiver receiver;

    public interface VolumeChangeListener {
        void onVolumeChanged(int volume);
    }

    public VolumeChangeObserver(Context context) {
        this.context = context;
        audioMngHelper = new AudioMngHelper(context);
    }

    public void setVolumeChangeListener(VolumeChangeListener listener) {
        this.listener = listener;
    }

    public void registerReceiver() {
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                if (listener != null) {
                    // The volume is read fresh on each broadcast rather than taken from the
                    // intent, so the reported value is the media stream's current level scaled to
                    // 0-100.
                    listener.onVolumeChanged(audioMngHelper.get100CurrentVolume());
                }
            }
        };
        context.registerReceiver(receiver, new IntentFilter(ACTION_VOLUME_CHANGED));
    }

    public void unregisterReceiver() {
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            // Clearing the field turns a repeated unregister into a no-op. Otherwise the system
            // would receive an already unregistered receiver, which throws.
            receiver = null;
        }
    }
}
