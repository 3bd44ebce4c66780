/*
 * Hosts the detail page for one resource. It reads the resource id from the intent, prepares the
 * video player, music controls and file views, and adds a SubjectDetailFragment that receives the
 * id. The fragment's resourceDetailBean supplies the share data, and the getters expose the image,
 * music and file views. Lifecycle calls and volume changes are forwarded to MusicViewHolder, and
 * the volume receiver is registered in onCreate and unregistered in onDestroy.
 */
package com.quamevio.smartcampus.activity.resource;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.base.GSYBaseActivityDetail;
import com.quamevio.smartcampus.broadcast.VolumeChangeObserver;
import com.quamevio.smartcampus.fragments.resource.SubjectDetailFragment;
import com.quamevio.smartcampus.utils.GlideUtils;
import com.quamevio.smartcampus.viewholder.MusicViewHolder;
import com.quamevio.smartcampus.widget.video.PreViewGSYVideoPlayer;
import com.umeng.socialize.media.UMImage;

public class SubjectDetailActivity extends GSYBaseActivityDetail implements VolumeChangeObserver.VolumeChangeListener {

    PreViewGSYVideoPlayer detailPlayer;

    private int id;
    private SubjectDetailFragment subjectDetailFragment;

    private ImageView imgFile;
    private RelativeLayout layoutMusic;
    private LinearLayout layoutFile;
    private MusicViewHolder musicViewHolder;

    private VolumeChangeObserver volumeChangeObserver;//音量监听

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subject_detail);
        // A missing extra gives id 0, which is still passed on to the fragment.
        this.id = getIntent().getIntExtra("id", 0);
        hasStopTime = false;
        viewHolderBar.txtTitle.setText(R.string.resource_detail);
        viewHolderBar.icMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sharing does nothing until the fragment's detail bean is non-null; the share
                // image is chosen from the resource's file type.
                if (subjectDetailFragment.resourceDetailBean != null)
                    share(subjectDetailFragment.resourceDetailBean.getName(),
                            subjectDetailFragment.resourceDetailBean.getH5_url(),
                            new UMImage(SubjectDetailActivity.this, GlideUtils.formatFileIc(subjectDetailFragment.resourceDetailBean.getFile_type())));
            }
        });

        // Assigned before initVideoBuilderMode, so getGSYVideoPlayer returns this view rather than
        // null from then on.
        detailPlayer = findViewById(R.id.detail_player);
        initVideoBuilderMode();
        imgFile = findViewById(R.id.img_file);
        layoutMusic = findViewById(R.id.layout_music);
        // Created in onCreate because onResume, onPause, onDestroy and onVolumeChanged all call it
        // without a null check.
        musicViewHolder = new MusicViewHolder(this, layoutMusic.findViewById(R.id.layout_music_control));
        layoutFile = findViewById(R.id.layout_file);

        volumeChangeObserver = new VolumeChangeObserver(this);//可以监听音量变化
        volumeChangeObserver.setVolumeChangeListener(this);
        // Paired with unregisterReceiver in onDestroy; the two calls must stay balanced across the
        // activity's life.
        volumeChangeObserver.registerReceiver();//开始监听


        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        subjectDetailFragment = new SubjectDetailFragment();
        subjectDetailFragment.setArguments(bundle);
        // The fragment is added to R.id.layout and tagged with its class name; the share listener
        // above reaches it through the field, not the tag.
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.layout, subjectDetailFragment, SubjectDetailFragment.class.getName())
                .commit();
    }

    @Override
    public PreViewGSYVideoPlayer getGSYVideoPlayer() {
        return detailPlayer;
    }

    @Override
    public void clickForFullScreen() {
        //点击全屏
    }

    @Override
    public boolean getDetailOrientationRotateAuto() {
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        musicViewHolder.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        musicViewHolder.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        volumeChangeObserver.unregisterReceiver();
        musicViewHolder.onDestroy();
    }

    public void setMusic(String title, String url) {
        musicViewHolder.setSong(url);
    }

    public ImageView getImgFile() {
        return imgFile;
    }

    public RelativeLayout getLayoutMusic() {
        return layoutMusic;
    }

    public LinearLayout getLayoutFile() {
        return layoutFile;
    }

    @Override
    public void onVolumeChanged(int volume) {
        // Each volume broadcast is passed on to the music controls.
        musicViewHolder.onVolumeChanged(volume);
    }
}
