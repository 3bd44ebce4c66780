/*
 * Plays one local video full screen in a GSY preview player. init works out a file path from the
 * launching intent and sets up the player. It applies decoder options through initGsyPlayer before
 * startPlayLogic, and routes both the back and fullscreen buttons to onBackPressed. onResume and
 * onPause resume and pause the player, and onDestroy releases the orientation listener.
 * onBackPressed either finishes at once or first releases all player instances before leaving.
 */
package com.quamevio.smartcampus.activity.video;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.transition.Transition;
import android.view.View;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.base.BaseActivity;
import com.quamevio.smartcampus.utils.StatusBarUtil;
import com.quamevio.smartcampus.widget.video.PreViewGSYVideoPlayer;
import com.net.okhttp.utils.L;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.model.VideoOptionModel;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

import java.util.ArrayList;
import java.util.List;

public class LocalMediaPlayActivity extends BaseActivity {

    public static final String VIDEO_PATH = "VIDEO_PATH";
    public static final String VIDEO_NAME = "VIDEO_NAME";
    public static final String IMG_TRANSITION = "IMG_TRANSITION";

    PreViewGSYVideoPlayer videoPlayer;

    OrientationUtils orientationUtils;

    /**
     * Starts true and, being private, is never changed anywhere in this class, so on API 21 and
     * above onBackPressed takes the super.onBackPressed branch.
     */
    private boolean isTransition = true;

    private Transition transition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        videoPlayer = findViewById(R.id.video_player);
        init();
    }

    private void init() {
        Intent intent = this.getIntent();
        if (intent == null) {
            finish();
        }
        Uri uri = intent.getData();
        // An explicit VIDEO_PATH extra takes priority; the intent data URI is consulted only when
        // that extra is missing or empty.
        String localPath = intent.getStringExtra(LocalMediaPlayActivity.VIDEO_PATH);
        if (TextUtils.isEmpty(localPath)) {
            localPath = uri.getPath();
            // A path under /root has those five characters cut off, so /root/sdcard/a.mp4 becomes
            // /sdcard/a.mp4.
            if (localPath != null && localPath.startsWith("/root")) {
                localPath = localPath.substring(5);
            } else {
                String dataString = intent.getDataString();
                // content://media路径
                if (dataString != null && dataString.startsWith("content://media")) {
                    // When the media store lookup returns nothing, localPath keeps the raw URI
                    // path.
                    String realPath = getRealPathFromUri(dataString);
                    if (!TextUtils.isEmpty(realPath)) {
                        localPath = realPath;
                    }
                }
            }
        }
        L.d(TAG, "本地视频path：" + localPath);
        // With no usable path the activity closes before orientationUtils is created, which is why
        // onDestroy checks it for null.
        if (TextUtils.isEmpty(localPath)) {
            finish();
            return;
        }
        String videoName = intent.getStringExtra(LocalMediaPlayActivity.VIDEO_NAME);
        // A missing name becomes an empty title rather than null.
        if (TextUtils.isEmpty(videoName)) {
            videoName = "";
        }

        videoPlayer.setNeedLockFull(true);
        videoPlayer.setIfCurrentIsFullscreen(true);


        // Options from initGsyPlayer are set after setUp but before startPlayLogic, so they are
        // already in place when playback starts.
        videoPlayer.setUp(localPath, true, videoName);
        initGsyPlayer();
        videoPlayer.getTitleTextView().setVisibility(View.VISIBLE);
        videoPlayer.getBackButton().setVisibility(View.VISIBLE);

        orientationUtils = new OrientationUtils(this, videoPlayer);

        // The fullscreen button leaves the screen instead of toggling full screen, because the
        // player is already marked as full screen above.
        videoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        videoPlayer.setIsTouchWiget(true);

        videoPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        videoPlayer.startPlayLogic();
    }


    @Override
    protected void onResume() {
        super.onResume();
        StatusBarUtil.hideNavKey(this);
        videoPlayer.onVideoResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoPlayer.onVideoPause();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }

    }

    @Override
    public void onBackPressed() {

        // When the orientation helper reports screen type 0, the activity just finishes with a
        // fade, without releasing the player at this point.
        if (orientationUtils.getScreenType() == 0) {
            finish();
            overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
            return;
        }

        // Clearing the callback first keeps player events from reaching this activity while every
        // video is released.
        videoPlayer.setVideoAllCallBack(null);
        GSYVideoManager.releaseAllVideos();
        if (isTransition && Build.VERSION.SDK_INT >= 21) {
            super.onBackPressed();
        } else {
            // Outside the transition path, finishing waits 500 ms and then uses a fade animation.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                    overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
                }
            }, 500);
        }
    }

    /**
     * 将路径中的content://转为/xx路径
     */
    public String getRealPathFromUri(String contentUri) {
        // Queries the DATA column for the given content URI and returns the value from the first
        // row. It returns null when the query yields no cursor or no rows, and the finally block
        // closes the cursor in every case.
        Cursor cursor = null;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            Uri uri = Uri.parse(contentUri);
            cursor = getContentResolver().query(uri, proj, null, null, null);
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private void initGsyPlayer() {
        GSYVideoType.enableMediaCodecTexture();
        GSYVideoType.enableMediaCodecTexture();
        List<VideoOptionModel> list = new ArrayList<>();
        list.add(new VideoOptionModel(2, "skip_loop_filter", 48));
        list.add(new VideoOptionModel(4, "mediacodec-all-videos", 1));
        list.add(new VideoOptionModel(4, "videotoolbox", 0));
        list.add(new VideoOptionModel(1, "reconnect", 1));
        list.add(new VideoOptionModel(4, "framedrop", 1));
        list.add(new VideoOptionModel(4, "max_cached_duration", 0));
        list.add(new VideoOptionModel(4, "infbuf", 1));
        list.add(new VideoOptionModel(4, "packet-buffering", 1));
        list.add(new VideoOptionModel(1, "fflags", "fastseek"));
        list.add(new VideoOptionModel(4, "enable-accurate-seek", 1));
        // The option list is handed to the GSYVideoManager singleton rather than to this player
        // view.
        GSYVideoManager.instance().setOptionModelList(list);
    }
}
