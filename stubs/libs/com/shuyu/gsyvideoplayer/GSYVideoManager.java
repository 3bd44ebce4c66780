/* Stand-in for com.shuyu.gsyvideoplayer.GSYVideoManager of GSYVideoPlayer (gsyVideoPlayer-java), not served by any registry: the shared video manager and the helpers that act
 * on the player view listening to it (pause, resume, release, leave the full screen). */
package com.shuyu.gsyvideoplayer;

import android.app.Activity;
import android.view.ViewGroup;

import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener;

public class GSYVideoManager extends GSYVideoBaseManager {

    /** Tag of the full-screen player view put into the activity's content view. */
    public static final String FULLSCREEN_TAG = "gsy_fullscreen_player";

    private static GSYVideoManager videoManager;

    public GSYVideoManager() {
        init();
    }

    public static synchronized GSYVideoManager instance() {
        if (videoManager == null) {
            videoManager = new GSYVideoManager();
        }
        return videoManager;
    }

    /** A separate manager (e.g. for switching the source) reporting to the given listener. */
    public static synchronized GSYVideoManager tmpInstance(GSYMediaPlayerListener listener) {
        GSYVideoManager manager = new GSYVideoManager();
        manager.setListener(listener);
        return manager;
    }

    public static synchronized void changeManager(GSYVideoManager manager) {
        videoManager = manager;
    }

    public static void releaseAllVideos() {
        if (instance().listener() != null) {
            instance().listener().onCompletion();
        }
        instance().releaseMediaPlayer();
    }

    public static void onPause() {
        if (instance().listener() != null) {
            instance().listener().onVideoPause();
        }
    }

    public static void onResume() {
        if (instance().listener() != null) {
            instance().listener().onVideoResume();
        }
    }

    public static boolean isFullState(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        return content != null && content.findViewWithTag(FULLSCREEN_TAG) != null;
    }

    /** Leaves the full screen if the activity shows one; true when it did. */
    public static boolean backFromWindowFull(Activity activity) {
        if (!isFullState(activity)) {
            return false;
        }
        if (instance().lastListener() != null) {
            instance().lastListener().onBackFullscreen();
        }
        return true;
    }
}
