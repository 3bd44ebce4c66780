/*
 * Wraps Glide image loading with the app's placeholder and error drawables, and turns relative
 * server paths into full URLs with MyApplication.getHttp(). On each call, loadUrlImage picks
 * default options, no options or a custom drawable. When the URL is missing it sets the view
 * directly and starts no Glide request. The blur loader adds transforms. Option factories give
 * shared centre-crop and circle-crop setups, and formatFileIc maps file type codes to drawables.
 */
package com.quamevio.smartcampus.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.application.MyApplication;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.ColorFilterTransformation;

public class GlideUtils {

    // 默认占位图
    public final static int IMG_PLACEHOLDER = R.drawable.ic_default;
    public final static int IMG_ERR = R.drawable.ic_default;

    /**
     * Builds new options on each call, so a caller can change the returned object without
     * affecting other loads.
     */
    public static RequestOptions getRequestOptions() {
        return new RequestOptions()
                .placeholder(IMG_PLACEHOLDER)
                .error(IMG_ERR);
    }


    /**
     * Paths that start with http in any case, or with /storage/, are kept. Others are appended
     * directly to the server prefix, so upload/a.jpg becomes getHttp() followed by upload/a.jpg
     * with nothing added between.
     */
    public static String formatImgPath(String imgPath) {
        if (TextUtils.isEmpty(imgPath))
            return "";
        if (imgPath.toLowerCase().startsWith("http") || imgPath.toLowerCase().startsWith("/storage/"))
            return imgPath;
        return MyApplication.getHttp() + imgPath;
    }
    /**
     * 格式化视频地址
     * @param path
     * @return
     */
    public static String formatVideoPath(String path) {
        // Unlike formatImgPath, this check is case sensitive and path must not be null. A slash is
        // inserted before relative paths, so v/1.mp4 becomes getHttp() followed by /v/1.mp4, while
        // rtmp and http links are kept.
        if (!path.startsWith("rtmp") && !path.startsWith("http")) {
            if (!path.startsWith("/")) {
                path = "/"+path;
            }
            path = MyApplication.getHttp() + path;
        }
        return path;
    }

    /**
     * 加载图片
     *
     * @param placeholderImg 资源ID  0: 原图  -1:默认  其他  失败图
     */
    public static void loadUrlImage(Context context, String imgUrl, ImageView imageView, int placeholderImg) {
        // Returns without loading when either argument is null or the context is a destroyed
        // activity.
        if (context == null || imageView == null) {
            return;
        }
        if (context instanceof Activity && ((Activity) context).isDestroyed()) {
            return;  // 防止destroy 时无法加载资源
        }
        // The literal text null counts as no URL, as do null and empty strings.
        if(imgUrl!=null&&imgUrl.length()>=1&&!imgUrl.equals("null")){
            // Loaded images are centre-cropped; the no-URL branch below switches to CENTER so a
            // drawable shows unscaled.
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (placeholderImg == -1) {
                // 加载默认配置
                Glide.with(context)
                        .load(formatImgPath(imgUrl))
                        .apply(getRequestOptions())
                        .into(imageView);
            } else if (placeholderImg == 0) {
                // 加载原图
                Glide.with(context)
                        .load(formatImgPath(imgUrl))
                        .into(imageView);
            } else {
                // 自定义图片
                RequestOptions requestOptions = getRequestOptions();
                // The given resource serves as both placeholder and error drawable, replacing the
                // defaults from getRequestOptions.
                requestOptions.placeholder(placeholderImg)
                        .error(placeholderImg);
                Glide.with(context)
                        .load(formatImgPath(imgUrl))
                        .apply(requestOptions)
                        .into(imageView);
            }

        }else{
            // With no URL, no Glide request is made. With 0 any pending load is cleared, the view
            // is emptied and its color filter is cleared.
            imageView.setScaleType(ImageView.ScaleType.CENTER);
            if (placeholderImg == -1) {
                // 加载默认配置
                imageView.setImageResource(IMG_PLACEHOLDER);
            } else if (placeholderImg == 0) {
                // 加载原图
                Glide.with(context).clear(imageView);
                imageView.setImageDrawable(null);
                imageView.clearColorFilter();
            } else {
                // 自定义图片
                imageView.setImageResource(placeholderImg);
            }
        }
    }

    /**
     * 加载图片默认配置
     */
    public static void loadUrlImage(Context context, String imgUrl, ImageView imageView) {
        // Passes -1, which selects the default placeholder and error drawables.
        loadUrlImage(context, imgUrl, imageView, -1);
    }

    /**
     * 高斯模糊加载
     */
    public static void loadUrlImageBlurTransformation(Context context, String imgUrl, ImageView imageView) {
        if (context == null || imageView == null) {
            return;
        }
        if (context instanceof Activity && ((Activity) context).isDestroyed()) {
            return;  // 防止destroy 时无法加载资源
        }
        // 加载默认配置
        RequestOptions requestOptions = new RequestOptions()
                .transforms(new BlurTransformation(80),
                        new ColorFilterTransformation(0x30000000))
                .placeholder(R.drawable.default_user_avatar)
                .error(R.drawable.default_user_avatar);
        // Loads as a bitmap so that the bitmap cross-fade transition applies; formatImgPath turns
        // an empty URL into an empty string.
        Glide.with(context)
                .asBitmap()
                .load(formatImgPath(imgUrl))
                .transition(BitmapTransitionOptions.withCrossFade())
                .apply(requestOptions)
                .into(imageView);
    }

    /**
     * 加载图片（不转换链接）
     */
    public static void loadUrlImageNoFormat(Context context, String imgUrl, ImageView imageView) {
        // Hands the URL to Glide as given, without passing it through formatImgPath.
        Glide.with(context)
                .load(imgUrl)
                .apply(getRequestOptions())
                .into(imageView);
    }

    /**
     * 封装默认配置（图片居中裁切）
     */
    public static RequestOptions getPictureDefaultOption() {
        RequestOptions mRequestOptions = new RequestOptions()
                .centerCrop()
                .error(R.drawable.ic_default)
                .placeholder(R.drawable.ic_default);
        return mRequestOptions;
    }

    /**
     * 封装头像加载配置（圆形裁切）
     */
    public static RequestOptions getAvatarDefaultOption() {
        return new RequestOptions()
                .circleCrop()
                .error(R.drawable.default_user_avatar)
                .placeholder(R.drawable.default_user_avatar);
    }

    /**
     * 格式化fileCoverImg
     *
     * @param coverImg 文件类型
     * @return 资源ID
     */
    public static int formatFileIc(int coverImg) {
        // Codes 3, 4, 5, 6 and 9 each map to their own drawable, 7 and 8 share one, and every
        // other value, including 0 and negatives, gets the default drawable.
        switch (coverImg) {
            case 3:
                return R.drawable.ziyuan_type_tupian_defalut;
            case 6:
                return R.drawable.ziyuan_type_shipin_defalut;
            case 5:
                return R.drawable.ziyuan_type_yinyue_defalut;
            case 4:
                return R.drawable.ziyuan_type_jieya_defalut;
            case 9:
                return R.drawable.faxian_but_lianjie_up;
            case 7:
            case 8:
                return R.drawable.ziyuan_type_qita_defalut;
            default:
                return R.drawable.ziyuan_type_wendang_defalut;
        }
    }
}
