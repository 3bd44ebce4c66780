/*
 * Starts photo picking, camera capture and previews as activities for result on the held Activity,
 * then turns the returned intent into a list of image paths. Picking and capture first request
 * storage, camera and audio permissions and start only when they are granted. The owning Activity
 * must pass its onActivityResult calls here. Video paths are taken out of the list and handed to
 * the video listener; the rest may be compressed and are kept for getImagesResult. The three
 * request codes tell results apart. The static previewPhoto methods open a viewer that returns no
 * result.
 */
package cn.bingoogolapple.photopicker.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.bingoogolapple.cameraview.ActivityRecordVideo;
import cn.bingoogolapple.cameraview.OnVideoListener;
import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;
import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerPreviewActivity;
import cn.bingoogolapple.photopicker.activity.BGAPhotoPreviewActivity;

import com.quamevio.smartcampus.utils.file.FileAccessor;
import com.quamevio.smartcampus.utils.file.MediaFileUtil;
import com.quamevio.smartcampus.utils.file.PhotoTools;
import com.net.okhttp.utils.L;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import sj.keyboard.utils.PermissionUtil;

public class PhotoSelectHelper {
  public static final int REQUEST_CODE_CHOOSE_PHOTO = 71;
  public static final int REQUEST_CODE_PHOTO_PREVIEW = 72;
  public static final int REQUEST_CODE_TAKE_PHOTO = 73;
  /**
   * Starts every activity and receives the results; it stays null after the no-argument
   * constructor until it is assigned.
   */
  public Activity context;
  /**
   * Holds the latest result list. It stays unchanged when a result neither succeeds nor comes from
   * a preview.
   */
  ArrayList<String> imagesCompressResult;
  public int maxCount = 9;
  public boolean hasVideo = true;
  /**
   * Passed to the picker by the three-argument choicePhotoWrapper; null unless set.
   */
  private String[] videoFormat = null;
  /**
   * 是否有压缩的处理
   */
  private boolean isphotoCompress = false;
  private OnVideoListener onVideoListener;

  public PhotoSelectHelper() {

  }

  public PhotoSelectHelper(Activity context, int maxCount) {
    this.context = context;
    this.maxCount = maxCount;
  }

  public PhotoSelectHelper(Activity activity) {
    this(activity, 9);
  }

  public void setVideoFormat(String[] videoFormat) {
    this.videoFormat = videoFormat;
  }

  public void setMaxCount(int maxCount) {
    this.maxCount = maxCount;
  }

  public int getMaxChooseCount() {
    return maxCount;
  }

  public void setIsphotoCompress(boolean isphotoCompress) {
    this.isphotoCompress = isphotoCompress;
  }

  public void setHasVideo(boolean hasVideo) {
    this.hasVideo = hasVideo;
  }

  public void setOnVideoListener(OnVideoListener onVideoListener) {
    this.onVideoListener = onVideoListener;
  }

  public void choicePhotoWrapper(final Activity context, final int maxChooseCount, final boolean hasVideo, final String[] videoFormat) {
    PermissionUtil.requestPermissions(context, new PermissionUtil.Action1<Boolean>() {
      @Override
      public void call(Boolean granted) {
        L.i("图片选择权限", granted + "");
        if (granted) {
          File camera = FileAccessor.getImagePath();
          L.i("图片目录", camera.getAbsolutePath() + "");
          // No photos are preselected, so the picker starts empty each time; camera files go into
          // the directory from FileAccessor.
          Intent photoPickerIntent = new BGAPhotoPickerActivity.IntentBuilder(context)
            .cameraFileDir(camera)
            .maxChooseCount(maxChooseCount)
            .selectedPhotos(null)
            .hasVideo(hasVideo)
            .selectVideoFormat(videoFormat)
            .pauseOnScroll(false)
            .build();
          context.startActivityForResult(photoPickerIntent, REQUEST_CODE_CHOOSE_PHOTO);
        }
      }
    }, PermissionUtil.getExternalStoragePermissionAndOther("android.permission.CAMERA", "android.permission.RECORD_AUDIO"));
  }

  public void choicePhotoWrapper(final Activity context, final int maxChooseCount, final boolean hasVideo) {
    choicePhotoWrapper(context, maxChooseCount, hasVideo, videoFormat);
  }

  public void take() {
    PermissionUtil.requestPermissions(context, new PermissionUtil.Action1<Boolean>() {
      @Override
      public void call(Boolean granted) {
        if (granted) {
          Intent intent = new Intent(context, ActivityRecordVideo.class);
          // The recorder gets type 0 when video is allowed and 2 otherwise.
          intent.putExtra("KEY_type", hasVideo ? 0 : 2);
          context.startActivityForResult(intent, REQUEST_CODE_TAKE_PHOTO);
        }
      }
    }, PermissionUtil.getExternalStoragePermissionAndOther("android.permission.CAMERA", "android.permission.RECORD_AUDIO"));
  }

  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // A preview result goes to the last branch whatever its code. A successful result with any
    // other unknown code leaves list null, which then overwrites the stored result when
    // compression is off.
    if (resultCode == Activity.RESULT_OK && requestCode != REQUEST_CODE_PHOTO_PREVIEW) {
      ArrayList<String> list = null;
      if (requestCode == REQUEST_CODE_CHOOSE_PHOTO) {
        list = BGAPhotoPickerActivity.getSelectedPhotos(data);
      } else if (requestCode == REQUEST_CODE_TAKE_PHOTO) {
        // A capture returns one path, which is wrapped in a list so it follows the same video
        // filtering as picked photos.
        String path = data.getStringExtra("KEY_path");
        list = new ArrayList<>();
        list.add(path);
      }
      //查找视频
      if (list != null) {
        // Iterator.remove drops each video path during the loop; removing through the list itself
        // would throw ConcurrentModificationException.
        Iterator<String> it = list.iterator();
        while (it.hasNext()) {
          String path = it.next();
          if (MediaFileUtil.isVideoFileType(path)) {
            onResultVideo(path);
            it.remove();
          }
        }
      }
      // Only image paths remain here. With compression on, the stored result is whatever
      // PhotoTools returns for them.
      if (isphotoCompress) {
        this.imagesCompressResult = PhotoTools.photoCompress(context, list);
      } else {
        this.imagesCompressResult = list;
      }
    } else if (requestCode == REQUEST_CODE_PHOTO_PREVIEW) {
      this.imagesCompressResult = BGAPhotoPickerPreviewActivity.getSelectedPhotos(data);
    }
  }

  public void onResultVideo(String path) {
    // Video paths are dropped without notice when no listener is set.
    if (onVideoListener != null) {
      onVideoListener.onResultVideo(path);
    }
  }

  /**
   * The same list is passed as previewed and selected, so the preview returns the edited selection
   * under REQUEST_CODE_PHOTO_PREVIEW.
   */
  protected void toImagesPreview(int maxChooseCount, int position, ArrayList<String> data) {
    Intent photoPickerPreviewIntent = new BGAPhotoPickerPreviewActivity.IntentBuilder(context)
      .previewPhotos(data) // 当前预览的图片路径集合
      .selectedPhotos(data) // 当前已选中的图片路径集合
      .maxChooseCount(maxChooseCount) // 图片选择张数的最大值
      .currentPosition(position) // 当前预览图片的索引
      .isFromTakePhoto(false) // 是否是拍完照后跳转过来
      .build();
    context.startActivityForResult(photoPickerPreviewIntent, REQUEST_CODE_PHOTO_PREVIEW);
  }

  /**
   * 大图查看
   */
  public static void previewPhoto(Context context, ArrayList<String> data, int position) {
    // Saving is allowed by default.
    previewPhoto(context, data, position, true);
  }

  /**
   * 大图查看
   */
  public static void previewPhoto(Context context, ArrayList<String> data, int position, boolean canSave) {
    Intent intent = new BGAPhotoPreviewActivity.IntentBuilder(context)
      .previewPhotos(data) // 当前预览的图片路径集合
      .currentPosition(position) // 当前预览图片的索引
      .setCanSave(canSave)
      .build();
    // Started without a request code, so onActivityResult here never receives this viewer's
    // result.
    context.startActivity(intent);
  }

  public ArrayList<String> getImagesResult() {
    return imagesCompressResult;
  }
}
