/*
 * Shows and edits one post's attachments as a nine-photo grid, one video player, or a single
 * link/file row. In display mode refreshData sorts the post's resources by file type into filesMap
 * and chooses which of the three areas to show. In edit mode the add button, the photo helper's
 * video callback and onActivityResult change multimediaType through setMultimediaType, which
 * toggles the views. The click listener reads the shared state (multimediaType, videoPath, isEdit,
 * filesMap, discoverBean), so refreshData or setMultimediaType must run before those taps mean
 * anything. The constructor binds the views before it wires listeners and configures the player,
 * because both steps use the bound views.
 */
package com.quamevio.smartcampus.viewholder;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.bingoogolapple.cameraview.OnVideoListener;
import cn.bingoogolapple.photopicker.util.BGASortableNinePhotoHelper;
import cn.bingoogolapple.photopicker.util.PhotoSelectHelper;
import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.activity.openlesson.FileDownloadActivity;
import com.quamevio.smartcampus.base.BaseBarActivity;
import com.quamevio.smartcampus.bean.data.DiscoverBean;
import com.quamevio.smartcampus.bean.data.DownloadResBean;
import com.quamevio.smartcampus.comment.AppManager;
import com.quamevio.smartcampus.comment.ShowToast;
import com.quamevio.smartcampus.pop.DialogAddLink;
import com.quamevio.smartcampus.utils.DownloadInfoBuild;
import com.quamevio.smartcampus.utils.GlideUtils;
import com.quamevio.smartcampus.utils.JumpUtils;
import com.quamevio.smartcampus.utils.webview.EmojiImageGetter;
import com.quamevio.smartcampus.widget.video.PreViewGSYVideoPlayer;
import com.net.okhttp.OkHttpUtils;
import com.net.okhttp.utils.L;
import com.scwang.smartrefresh.base.SuperViewHolder;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * The hosting activity given to the constructor is used to open the photo picker, the link dialog,
 * the browser, image previews and the download screen.
 */
public class ViewHolderMultimedia extends SuperViewHolder {

    BGASortableNinePhotoLayout ninePhotoLayout;

    LinearLayout layoutContent;
    ImageView icAdd;
    RelativeLayout layoutDiscover;
    RelativeLayout layoutLinkFile;
    ImageView icLink;
    public TextView txtLink;
    public TextView txtLinkContent;
    ImageView icDeleteLink;
    TextView txtHtmlContent;
    ImageView icDeleteVideo;
    FrameLayout layoutVideo;
    public com.quamevio.smartcampus.widget.video.PreViewGSYVideoPlayer videoPlayer;

    /**
     * Maps the numeric file types used in resources to the four attachment modes. form returns
     * FILE for every number other than 3, 6 or 9, so an unknown type is shown as a file row.
     */
    public enum MultimediaType {
        PHOTO(3), VIDEO(6), LINK(9), FILE(1);

        int type;

        MultimediaType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }

        public static MultimediaType form(int type) {
            switch (type) {
                case 3:
                    return PHOTO;
                case 6:
                    return VIDEO;
                case 9:
                    return LINK;
                case 1:
                default:
                    return FILE;
            }

        }
    }

    /**
     * Set by setEdit. In edit mode, taps on photos and on the link row start editing; otherwise
     * they open the content.
     */
    boolean isEdit;
    /**
     * Null until setMultimediaType runs. While it is null, or while it is FILE, a tap on the add
     * button does nothing.
     */
    MultimediaType multimediaType;
    BaseBarActivity baseBarActivity;
    /**
     * Local path of the picked video. The video callback and onActivityResult set it, and the
     * delete button sets it back to null.
     */
    String videoPath;
    BGASortableNinePhotoHelper mUploadPhotoHelper;
    /**
     * Rebuilt by refreshData with an empty list under each key from 0 to 9, so a lookup of any of
     * those types never returns null.
     */
    LinkedHashMap<Integer, ArrayList<DiscoverBean.ResourceBean>> filesMap = new LinkedHashMap<>();
    DiscoverBean discoverBean;

    public ViewHolderMultimedia(BaseBarActivity activity, View view) {
        super(view);
        this.baseBarActivity = activity;
        // The view fields are used on the lines right after this, so binding has to come first.
        ButterKnife.bind(this, view);
        icDeleteVideo.setOnClickListener(onClickListener);
        icAdd.setOnClickListener(onClickListener);
        layoutLinkFile.setOnClickListener(onClickListener);
        icDeleteLink.setOnClickListener(onClickListener);

        initVideo();
        // The delegate forwards add and delete taps to the helper. A tap on a photo opens the
        // helper's edit flow in edit mode and a plain preview otherwise.
        mUploadPhotoHelper = new BGASortableNinePhotoHelper(activity, ninePhotoLayout);
        mUploadPhotoHelper.setDelegate(new BGASortableNinePhotoLayout.Delegate() {
            @Override
            public void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, ArrayList<String> models) {
                if (mUploadPhotoHelper != null)
                    mUploadPhotoHelper.onClickAddNinePhotoItem(sortableNinePhotoLayout, view, position, models);
            }

            @Override
            public void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
                if (mUploadPhotoHelper != null)
                    mUploadPhotoHelper.onClickDeleteNinePhotoItem(sortableNinePhotoLayout, view, position, model, models);
            }

            @Override
            public void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
                if (mUploadPhotoHelper != null) {
                    if (isEdit) {
                        mUploadPhotoHelper.onClickNinePhotoItem(sortableNinePhotoLayout, view, position, model, models);
                    } else {
                        PhotoSelectHelper.previewPhoto(activity, models, position);
                    }
                }
            }

            @Override
            public void onNinePhotoItemExchanged(BGASortableNinePhotoLayout sortableNinePhotoLayout, int fromPosition, int toPosition, ArrayList<String> models) {

            }
        });
        // Picking a video empties the photo grid first, because the video and the grid are shown
        // one at a time. It then switches to VIDEO and loads the local file into the player.
        mUploadPhotoHelper.setOnVideoListener(new OnVideoListener() {
            @Override
            public void onResultVideo(String path) {
                mUploadPhotoHelper.setData(new ArrayList<>());
                videoPath = path;
                setMultimediaType(MultimediaType.VIDEO);
                initPlayer(videoPath);
            }
        });
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ic_add:
                    // Only VIDEO mode opens the picker and only LINK mode opens the link dialog.
                    // PHOTO mode hides the add button, so this tap cannot happen in that mode.
                    if (multimediaType == MultimediaType.VIDEO) {
                        mUploadPhotoHelper.choicePhotoWrapper(baseBarActivity, 9, true);
                    } else if (multimediaType == MultimediaType.LINK) {
                        showAddLink();
                    }
                    break;
                // Restores the plain add button with the link icon and clears both texts, so the
                // next showAddLink dialog opens with empty fields.
                case R.id.ic_delete_link:
                    icAdd.setImageResource(R.drawable.faxian_but_lianjie_up);
                    layoutLinkFile.setVisibility(View.GONE);
                    icAdd.setVisibility(View.VISIBLE);
                    txtLink.setText("");
                    txtLinkContent.setText("");
                    break;
                // After the player is released, the holder returns to PHOTO if the grid still
                // holds photos. Otherwise it shows the add button and hides the frame, and
                // multimediaType stays VIDEO, so the next add tap opens the picker again.
                case R.id.ic_delete_video:
                    videoPath = null;
                    if (videoPlayer != null) {
                        videoPlayer.release();
                    }
                    if (getFiles().size() > 0) {
                        setMultimediaType(MultimediaType.PHOTO);
                    } else {
                        icAdd.setImageResource(R.drawable.qingjia_but_add_up);
                        layoutVideo.setVisibility(View.GONE);
                        icAdd.setVisibility(View.VISIBLE);
                    }
                    break;
                // In edit mode only LINK reopens the dialog. In view mode a parsed link wins: the
                // trimmed URL shown in txtLink opens in the browser, and an empty URL does
                // nothing. Without links, the first resource of the post opens instead: type 3 as
                // an image preview, any other type through the download screen. The filesMap
                // lookup relies on refreshData having run first.
                case R.id.layout_link_file: {
                    if (isEdit) {
                        if (multimediaType == MultimediaType.LINK) {
                            showAddLink();
                        }
                    } else {
                        if (filesMap.get(9).size() > 0) {
                            String url = txtLink.getText().toString().trim();
                            if (TextUtils.isEmpty(url)) {
                                return;
                            }
                            JumpUtils.openBrowser(baseBarActivity, url);
                        } else {
                            if (discoverBean != null && discoverBean.getResource() != null
                                    && discoverBean.getResource().size() >= 1) {
                                DiscoverBean.ResourceBean resourceBean = discoverBean.getResource().get(0);
                                if (resourceBean.getFile_type() == 3) {
                                    JumpUtils.goImgPreview(baseBarActivity, GlideUtils.formatImgPath(resourceBean.getPath()));
                                } else {
                                    toDownload(resourceBean);
                                }
                            }
                        }
                    }
                    break;
                }
            }
        }
    };

    /**
     * The resource path goes into the id parameter of the download URL, together with the current
     * user id. For example, path abc gives APP_URL +
     * /index/resource/new_resourcedownload?userid=<user id>&id=abc. Resource fields and the post
     * author's id and avatar then go into a DownloadResBean, which is passed to
     * FileDownloadActivity under the extra downloadInfo.
     */
    private void toDownload(DiscoverBean.ResourceBean resourceBean) {
        String url = OkHttpUtils.APP_URL + "/index/resource/new_resourcedownload" + "?userid=" + AppManager.getUserId()
                + "&id=" + resourceBean.getPath();

        DownloadResBean downloadResBean = new DownloadInfoBuild().setResourceId(resourceBean.getId())
                .setFileName(resourceBean.getResource_name()).setFileUrl(resourceBean.getPath()).setFileType
                        (resourceBean.getFile_type())
                .setDownloadType(1).setFileUsername(resourceBean
                        .getCreate_name()).setFileUserid(discoverBean
                        .getCreate_id()).setFileAvatar(discoverBean.getAvatar_path())
                .setDownoadFileUrl(url).build();

        Intent intent = new Intent(baseBarActivity, FileDownloadActivity.class);
        intent.putExtra("downloadInfo", DownloadInfoBuild.getDownloadInfo(downloadResBean));
        baseBarActivity.startActivity(intent);
    }


    public void onPause() {
    }

    public void onResume() {
    }

    public void releaseVideoPlayer() {
        if (videoPlayer != null) {
            videoPlayer.release();
        }
    }

    /**
     * Runs once from the constructor. It turns off touch gestures on the player, starts playback
     * as soon as a source is prepared, and tags the player with the activity's simple class name.
     */
    private void initVideo() {
        videoPlayer.setIsTouchWiget(false);
        videoPlayer.setStartAfterPrepared(true);
        videoPlayer.setAutoFullWithSize(true);//自动适配窗口比例
        // 音频焦点冲突时是否释放
        videoPlayer.setReleaseWhenLossAudio(false);
        //全屏是设置是否旋转
        videoPlayer.setRotateViewAuto(false);
        videoPlayer.setPlayTag(baseBarActivity.getClass().getSimpleName());
        videoPlayer.setLockLand(false);
        //全屏动画
        videoPlayer.setShowFullAnimation(false);
        videoPlayer.setNeedLockFull(true);
        //设置快进快退比例
        videoPlayer.setSeekRatio(1);
        //显示wifi提示
        videoPlayer.setNeedShowWifiTip(true);
        // Prepared and quit-fullscreen events are forwarded to onVideoPrepared and
        // quitFullscreenListener. Both are empty here, so a subclass can react to them by
        // overriding.
        videoPlayer.setVideoAllCallBack(new GSYSampleCallBack() {
            @Override
            public void onPrepared(String url, Object... objects) {
                super.onPrepared(url, objects);
                L.i("视频播放", "" + url);
                onVideoPrepared(videoPlayer);
            }

            @Override
            public void onQuitFullscreen(String url, Object... objects) {
                super.onQuitFullscreen(url, objects);
                quitFullscreenListener(videoPlayer);
            }

            @Override
            public void onEnterFullscreen(String url, Object... objects) {
                super.onEnterFullscreen(url, objects);
            }
        });
        // Replaces the player's own fullscreen click so that resolveFullBtn, which a subclass can
        // override, decides how fullscreen opens.
        videoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resolveFullBtn(videoPlayer);
            }
        });
    }

    public void onVideoPrepared(com.quamevio.smartcampus.widget.video.PreViewGSYVideoPlayer videoPlayer) {

    }


    /**
     * Opens the given player full screen inside the host activity, passing both boolean flags as
     * true.
     */
    protected void resolveFullBtn(StandardGSYVideoPlayer standardGSYVideoPlayer) {
        standardGSYVideoPlayer.startWindowFullscreen(baseBarActivity, true, true);
    }

    /**
     * 退出全屏时触发
     *
     * @param videoPlayer
     */
    public void quitFullscreenListener(StandardGSYVideoPlayer videoPlayer) {

    }

    /**
     * Hides the rendered post text while editing, shows it otherwise, and passes the flag to the
     * photo helper. Call it before setMultimediaType(VIDEO), because the video branch reads isEdit
     * to decide the square size and the delete icon.
     */
    public void setEdit(boolean isEdit) {
        this.isEdit = isEdit;
        if (isEdit) {
            txtHtmlContent.setVisibility(View.GONE);
        } else {
            txtHtmlContent.setVisibility(View.VISIBLE);
        }
        mUploadPhotoHelper.setEditable(isEdit);
    }

    public MultimediaType getMultimediaType() {
        return multimediaType;
    }

    /**
     * A null type becomes PHOTO. PHOTO shows only the grid. FILE and LINK hide the grid, the video
     * and the link row, and show the add button with the link icon; the row appears later, after
     * the link dialog is confirmed.
     */
    public void setMultimediaType(MultimediaType type) {
        if (type == null) {
            type = MultimediaType.PHOTO;
        }
        multimediaType = type;
        switch (type) {
            case PHOTO:
                ninePhotoLayout.setVisibility(View.VISIBLE);
                layoutVideo.setVisibility(View.GONE);
                icAdd.setVisibility(View.GONE);
                layoutLinkFile.setVisibility(View.GONE);
                break;
            case VIDEO:
                icAdd.setImageResource(R.drawable.qingjia_but_add_up);
                ninePhotoLayout.setVisibility(View.GONE);
                layoutVideo.setVisibility(View.VISIBLE);
                // In edit mode the video frame becomes a 192 dp square converted to pixels, and
                // the delete icon is shown. The cast requires the frame's parent to be a
                // RelativeLayout.
                if (isEdit) {
                    ViewGroup.LayoutParams layoutParams = layoutVideo.getLayoutParams();
                    RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) layoutParams;
                    layoutParams1.width = DensityUtil.dp2px(192);
                    layoutParams1.height = layoutParams1.width;
                    layoutVideo.setLayoutParams(layoutParams1);
                    icDeleteVideo.setVisibility(View.VISIBLE);
                    videoPlayer.getBackButton().setVisibility(View.GONE);
                }
                icAdd.setVisibility(View.GONE);
                layoutLinkFile.setVisibility(View.GONE);
                break;
            case FILE:
            case LINK:
                icAdd.setImageResource(R.drawable.faxian_but_lianjie_up);
                ninePhotoLayout.setVisibility(View.GONE);
                layoutVideo.setVisibility(View.GONE);
                icAdd.setVisibility(View.VISIBLE);
                layoutLinkFile.setVisibility(View.GONE);
                break;
        }
    }

    public String getVideoPath() {
        return videoPath;
    }

    /**
     * Request code 4 with RESULT_OK reads KEY_type: 1 means a video path, and 2 means one
     * photo path appended to the grid. data must be non-null in that case. Any other result code
     * just restores the current state.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        L.i("ViewHolderMultimedia--onActivityResult", "requestCode:" + requestCode + ":resultCode:" + resultCode);
        if (mUploadPhotoHelper != null) {
            if (requestCode == 4) {
                if (resultCode == Activity.RESULT_OK) {
                    // A missing KEY_type extra reads as 0, which matches neither branch, so the
                    // holder stays as it was.
                    if (data.getIntExtra("KEY_type", 0) == 1) {
                        mUploadPhotoHelper.setData(new ArrayList<>());
                        videoPath = data.getStringExtra("KEY_path");
                        setMultimediaType(MultimediaType.VIDEO);
                        initPlayer(videoPath);
                    } else if (data.getIntExtra("KEY_type", 0) == 2) {
                        // The new photo is added to the photos already in the helper through
                        // addMoreData, so earlier picks are kept.
                        setMultimediaType(MultimediaType.PHOTO);
                        String photoPath = data.getStringExtra("KEY_path");
                        ArrayList<String> photos = new ArrayList<>();
                        photos.add(photoPath);
                        mUploadPhotoHelper.addMoreData(photos);
                    }
                } else {
                    setMultimediaType(multimediaType);
                }
            } else {
                // Every other request code is handed to the photo helper after switching to PHOTO,
                // so the grid is visible for whatever the helper adds.
                setMultimediaType(MultimediaType.PHOTO);
                mUploadPhotoHelper.onActivityResult(requestCode, resultCode, data);
            }
        } else {
            setMultimediaType(multimediaType);
        }
    }

    /**
     * The helper's current photo list. The delete-video tap uses its size to choose between PHOTO
     * and the empty add state.
     */
    public List<String> getFiles() {
        return mUploadPhotoHelper.getData();
    }

    /**
     * Rebinds the holder to one post: it renders the text, buckets the resources, then chooses the
     * grid, the video and the link/file row in that order. pos becomes the player's play position.
     */
    public void refreshData(int pos, DiscoverBean discoverBean) {
        this.discoverBean = discoverBean;
        String htmlContent = discoverBean.getApp_content();
        // Real newlines and literal backslash-n pairs both become <br /> before parsing, because
        // Html.fromHtml treats plain newlines as spaces.
        htmlContent = htmlContent.replaceAll("\n", "<br />");
        htmlContent = htmlContent.replaceAll("\\\\n", "<br />");
        Html.ImageGetter imageGetter = new EmojiImageGetter(txtHtmlContent);
        txtHtmlContent.setText(Html.fromHtml(htmlContent, imageGetter, null));
        List<DiscoverBean.ResourceBean> resourceBeans = discoverBean.getResource();
        // Clearing and refilling every key keeps a recycled holder from showing the previous
        // post's resources.
        filesMap.clear();
        for (int i = 0; i <= 9; i++) {
            filesMap.put(i, new ArrayList<>());
        }
        if (resourceBeans != null && resourceBeans.size() > 0) {
            for (DiscoverBean.ResourceBean resourceBean : resourceBeans) {
                filesMap.get(resourceBean.getFile_type()).add(resourceBean);
            }
        }
        //解析链接
        if (discoverBean.getShow_type().equals("2") && discoverBean.getHref() != null && discoverBean.getHref().size() > 0) {
            ArrayList<DiscoverBean.ResourceBean> s = new ArrayList<>();
            for (DiscoverBean.HrefBean hrefBean : discoverBean.getHref()) {
                DiscoverBean.ResourceBean resourceBean = new DiscoverBean.ResourceBean();
                resourceBean.setFile_type(9);
                resourceBean.setPath(hrefBean.getHref_url());
                resourceBean.setResource_name(hrefBean.getHref_name());
                s.add(resourceBean);
            }
            filesMap.put(9, s);
        }

        // When photos exist, videos are folded into the photo list and bucket 6 is emptied, so the
        // player stays hidden. For example, 2 photos and 1 video give a grid of 3 paths and a
        // hidden video frame.
        if (filesMap.get(3).size() > 0) {
            ninePhotoLayout.setVisibility(View.VISIBLE);
            if (filesMap.get(6).size() > 0) {
                filesMap.get(3).addAll(filesMap.get(6));
                filesMap.get(6).clear();
            }
            ArrayList<String> photos = new ArrayList();
            for (DiscoverBean.ResourceBean bean : filesMap.get(3)) {
                photos.add(GlideUtils.formatImgPath(bean.getPath()));
            }
            mUploadPhotoHelper.setData(photos);
        } else {
            ninePhotoLayout.setVisibility(View.GONE);
        }
        // Only the first video is loaded, with its title and back button hidden.
        if (filesMap.get(6).size() > 0) {
            final DiscoverBean.ResourceBean bean = filesMap.get(6).get(0);
            videoPlayer.showSwitchSize(false);
            // 设置播放URL
            String url = GlideUtils.formatVideoPath(bean.getPath());
            videoPlayer.setPlayPosition(pos);
            videoPlayer.setUp(url, false, bean.getResource_name());
            layoutVideo.setVisibility(View.VISIBLE);
            videoPlayer.getTitleTextView().setVisibility(View.GONE);
            videoPlayer.getBackButton().setVisibility(View.GONE);
            // The listener checks the captured bean's transform status. Statuses 2, 3 and 4 each
            // show their own toast and return true. Status 1 and any other value return false.
            videoPlayer.setStartButtonLogicListener(new PreViewGSYVideoPlayer.StartButtonLogicListener() {
                @Override
                public boolean onInterceptStartButtonLogic() {
                    if (bean != null) {
                        if (bean.getTransform_status() != 1) {
                            switch (bean.getTransform_status()) {
                                case 2:
                                    ShowToast.showToast(R.string.toast_video_trans_2);
                                    return true;
                                case 3:
                                    ShowToast.showToast(R.string.toast_video_trans_3);
                                    return true;
                                case 4:
                                    ShowToast.showToast(R.string.toast_video_trans_4);
                                    return true;
                            }
                        }
                    }
                    return false;
                }
            });
        } else {
            layoutVideo.setVisibility(View.GONE);
        }
        // Takes the first resource of the first non-empty type, in the order 1, 2, 4, 5, 7, 8. For
        // example, a post with one type-5 and one type-2 resource shows the type-2 one. Types 0,
        // 3, 6 and 9 are never picked here.
        DiscoverBean.ResourceBean fileResourceBean = null;
        if (filesMap.get(1).size() > 0) {
            fileResourceBean = filesMap.get(1).get(0);
        } else if (filesMap.get(2).size() > 0) {
            fileResourceBean = filesMap.get(2).get(0);
        } else if (filesMap.get(4).size() > 0) {
            fileResourceBean = filesMap.get(4).get(0);
        } else if (filesMap.get(5).size() > 0) {
            fileResourceBean = filesMap.get(5).get(0);
        } else if (filesMap.get(7).size() > 0) {
            fileResourceBean = filesMap.get(7).get(0);
        } else if (filesMap.get(8).size() > 0) {
            fileResourceBean = filesMap.get(8).get(0);
        }
        // Without a file, the first href fills the row: the type-9 icon, its URL in txtLink and
        // its name in txtLinkContent. With a file, only the icon and the name are set.
        if (fileResourceBean == null) {
            //解析链接
            if (discoverBean.getShow_type().equals("2") && discoverBean.getHref() != null && discoverBean.getHref()
                    .size() > 0) {
                DiscoverBean.HrefBean hrefBean = discoverBean.getHref().get(0);
                icLink.setImageResource(GlideUtils.formatFileIc(9));
                txtLink.setText("" + hrefBean.getHref_url());
                txtLinkContent.setText("" + hrefBean.getHref_name());
                layoutLinkFile.setVisibility(View.VISIBLE);
            } else {
                layoutLinkFile.setVisibility(View.GONE);
            }
        } else {
            icLink.setImageResource(GlideUtils.formatFileIc(fileResourceBean.getFile_type()));
            txtLinkContent.setText(fileResourceBean.getResource_name());
            layoutLinkFile.setVisibility(View.VISIBLE);
        }
    }

    private void initPlayer(String path) {
        if (path == null) {
            return;
        }
        String url;
        if (path.startsWith("/storage")) {
            url = "file://" + path;
        } else {
            url = Uri.fromFile(new File(path)).toString();
        }
        videoPlayer.showSwitchSize(false);
        // 设置播放URL
        videoPlayer.setPlayPosition(0);
        videoPlayer.setUp(url, false, new File(path).getName());
        layoutVideo.setVisibility(View.VISIBLE);
        videoPlayer.getTitleTextView().setVisibility(View.GONE);
        videoPlayer.getBackButton().setVisibility(View.GONE);
    }

    /**
     * The dialog opens pre-filled with the current URL and title. On confirm it hides the add
     * button, shows the row and its delete icon, and sets the title; an empty URL hides txtLink.
     * The callback closes the dialog itself.
     */
    private void showAddLink() {
        DialogAddLink addLink = new DialogAddLink(baseBarActivity);
        addLink.setLink(txtLink.getText().toString().trim(), txtLinkContent.getText().toString().trim()).setOnSureClickListener(new DialogAddLink.OnSureClickListener() {
            @Override
            public void onSureClick(String url, String title, DialogAddLink dialogAddLink) {
                icAdd.setVisibility(View.GONE);
                layoutLinkFile.setVisibility(View.VISIBLE);
                icDeleteLink.setVisibility(View.VISIBLE);
                txtLinkContent.setText("" + title);
                if (!TextUtils.isEmpty(url)) {
                    txtLink.setVisibility(View.VISIBLE);
                    txtLink.setText(url);
                } else {
                    txtLink.setVisibility(View.GONE);
                }
                dialogAddLink.cancel();
            }
        }).show();
    }
}
