package com.quamevio.smartcampus.activity.live;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.widget.video.PreViewGSYVideoPlayer;

public class PreviewVideoActivity extends AppCompatActivity {
    private PreViewGSYVideoPlayer gsyVideoPlayer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.preview_video);
        getSupportActionBar().hide();
        gsyVideoPlayer = (PreViewGSYVideoPlayer) findViewById(R.id.videoplayer);
        gsyVideoPlayer.getFullscreenButton().setVisibility(View.GONE);
        gsyVideoPlayer.getBackButton().setOnClickListener(v -> finish());
        gsyVideoPlayer.showSwitchSize(false);
        gsyVideoPlayer.setUp("file://"+getIntent().getStringExtra("url"),false,getIntent().getStringExtra("title"));

    }
    @Override
    protected void onDestroy() {
        // Stops playback so the shared video manager does not keep playing after this screen is
        // gone.
        if(gsyVideoPlayer.getGSYVideoManager()!=null)
            gsyVideoPlayer.getGSYVideoManager().stop();
        super.onDestroy();
    }
}
