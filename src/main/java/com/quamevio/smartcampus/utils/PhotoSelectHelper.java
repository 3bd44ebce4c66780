/*
 * Launches the photo picker and preview screens for an Activity and collects their results.
 * choicePhotoWrapper asks for storage, camera and microphone permissions and, once they are
 * granted, starts the picker. The host must forward onActivityResult here. That method passes .mp4
 * paths to the video listener, optionally compresses the remaining images and stores the list that
 * getImagesResult returns. toImagesPreview starts an editable preview whose result replaces that
 * list, while previewPhoto opens a view-only preview that returns nothing.
 */
package com.quamevio.smartcampus.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.bingoogolapple.cameraview.OnVideoListener;
import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;
import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerPreviewActivity;
import cn.bingoogolapple.photopicker.activity.BGAPhotoPreviewActivity;

import com.quamevio.smartcampus.utils.file.FileAccessor;
import com.quamevio.smartcampus.utils.file.PhotoTools;
import com.net.okhttp.utils.L;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import rx.functions.Action1;

/**
 * 描述：Java 拍照和相册选择类 (支持录制视频，和单选多选图片)
 */
public class PhotoSelectHelper {
    /**
     * Request codes given to startActivityForResult; onActivityResult uses them to tell picker
     * results from preview results.
     */
    public static final int REQUEST_CODE_CHOOSE_PHOTO = 71;
    public static final int REQUEST_CODE_PHOTO_PREVIEW = 72;
    public final int REQUEST_CODE_PERMISSION_PHOTO_PICKER = 1;
    /**
     * Passed to the picker to allow video items; subclasses read it directly.
     */
    public boolean hasVideo = true;

    private OnVideoListener onVideoListener;//视频回调

    //图片选择最大数量
    public int maxCount = 9;
    /**
     * Builds the intents and starts them for result, so the results arrive in this Activity's
     * onActivityResult.
     */
    public Activity context;
    /**
     * Last pick or preview result; null until onActivityResult has handled one, and overwritten on
     * each call.
     */
    ArrayList<String> imagesCompressResult;

    private boolean isphotoCompress = false;//默认不压缩图片

    /**
     * 构造方法
     *
     * @param context
     * @param maxCount
     */
    public PhotoSelectHelper(Activity context, int maxCount) {
        super();
        this.context = context;
        this.maxCount = maxCount;
    }
    /**
     * 构造方法，最大数量默认为9
     *
     * @param context
     */
    public PhotoSelectHelper(Activity context) {
        this(context, 9);
    }

    /**
     * Leaves context null, so an instance built this way cannot launch the picker or preview.
     */
    public PhotoSelectHelper(){

    }
    /**
     * 设置最大数量
     *
     * @param maxCount
     */
    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    /**
     * getMaxChooseCount 相册中公用判断使用 返回最大可选数量
     *
     * @return
     */
    public int getMaxChooseCount() {
        // The base limit is the configured maxCount; subclasses may override it to count free
        // space instead.
        return this.maxCount;
    }

    /**
     * 是否开启图片压缩
     * @param isphotoCompress
     */
    public void setIsphotoCompress(boolean isphotoCompress) {
        this.isphotoCompress = isphotoCompress;
    }

    /**
     * 是否有视频资源
     * @param hasVideo
     */
    public void setHasVideo(boolean hasVideo) {
        this.hasVideo = hasVideo;
    }

    /**
     * 视频回调
     * @param onVideoListener
     */
    public void setOnVideoListener(OnVideoListener onVideoListener) {
        this.onVideoListener = onVideoListener;
    }

    /**
     * 打开相册前的权限处理
     *
     * @param context
     * @param maxChooseCount
     * @param hasVideo
     */
    public static void choicePhotoWrapper(final Activity context, final int maxChooseCount, final boolean hasVideo) {
        //判断相册权限并则跳转
        PermissionUtil.isHasPermissions(context, new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                L.i("图片选择权限", aBoolean + "");
                // RxPermissions reports true only when every requested permission is granted;
                // otherwise nothing is opened.
                if (aBoolean) {
                    File cameraFileDir = FileAccessor.getImagePath();
                    L.i("图片目录", cameraFileDir.getAbsolutePath() + "");
                    // Starts with no preselected photos, capped at maxChooseCount.
                    Intent photoPickerIntent = new BGAPhotoPickerActivity.IntentBuilder(context).cameraFileDir(cameraFileDir)
                            .maxChooseCount(maxChooseCount)
                            .selectedPhotos(null)
                            .hasVideo(hasVideo)
                            .pauseOnScroll(false)
                            .build();
                    // The result goes to the context Activity, not to a helper instance, so the
                    // host must forward it to onActivityResult.
                    context.startActivityForResult(photoPickerIntent, REQUEST_CODE_CHOOSE_PHOTO);
                }
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 在相册或者预览界面发送数据
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_CHOOSE_PHOTO) {
            ArrayList<String> images;
            ArrayList<String> selectedPhotos = BGAPhotoPickerActivity.getSelectedPhotos(data);
            if (selectedPhotos != null) {
                // The iterator lets videos be removed while walking the list: [a.jpg, b.mp4] sends
                // b.mp4 to the listener and leaves [a.jpg].
                for (Iterator<String> it = selectedPhotos.iterator(); it.hasNext(); ) {
                    String compressPath = it.next();
                    if (compressPath.endsWith(".mp4")) {
                        onResultVideo(compressPath);
                        it.remove();
                    }
                }
            }
            // Compression, when switched on, replaces the picked paths with the paths that
            // PhotoTools returns.
            if (isphotoCompress) {
                images = PhotoTools.photoCompress(context, selectedPhotos);
            } else {
                images=selectedPhotos;
            }
            // Null if the picker returned no list.
            imagesCompressResult=images;
        } else if (requestCode == REQUEST_CODE_PHOTO_PREVIEW) {
            // Replaces the stored list with the photos still selected when the preview closed.
            imagesCompressResult = BGAPhotoPickerPreviewActivity.getSelectedPhotos(data);
        }
    }

    public void onResultVideo(String filePath) {
        // Without a listener, picked videos are dropped silently.
        if (onVideoListener != null) {
            onVideoListener.onResultVideo(filePath);
        }
    }

    /**
     * 图片预览
     *
     * @param maxChoose  最大可选数
     * @param currentPosition 当前图片位置
     * @param currentPhotos   预览图片路径集合
     */
    public void toImagesPreview(final int maxChoose, int currentPosition, ArrayList<String> currentPhotos) {
        //用于预览照片
        Intent photoPickerPreviewIntent = new BGAPhotoPickerPreviewActivity.IntentBuilder(context)
                .previewPhotos(currentPhotos)
                .selectedPhotos(currentPhotos)
                .maxChooseCount(maxChoose)
                .currentPosition(currentPosition)
                .isFromTakePhoto(false)
                .build();
        // The same selection is both shown and preselected, so the preview returns whatever the
        // user keeps.
        context.startActivityForResult(photoPickerPreviewIntent, REQUEST_CODE_PHOTO_PREVIEW);

    }

    /**
     * 预览图片 可保存图片到图片目录
     *
     * @param context
     * @param previewPhotos
     * @param currentPosition
     */
    public static void previewPhoto(Context context, ArrayList<String> previewPhotos, int currentPosition) {
        Intent photoPickerIntent = new BGAPhotoPreviewActivity.IntentBuilder(context).previewPhotos(previewPhotos)
                .currentPosition(currentPosition)
                .saveImgDir(FileAccessor.getImagePath())
                .build();
        // Started without a result code; nothing comes back to onActivityResult.
        context.startActivity(photoPickerIntent);
    }


    public ArrayList<String> getImagesResult() {
        return imagesCompressResult;
    }

}
