/*
 * Opens app screens and outside apps through Intents: chat with one user or a group, local and
 * lesson video players, a user centre, image preview and a browser. Each method puts its arguments
 * into extras under fixed keys, which the receiving activities read by exact name. Some methods
 * return early on a null context or invalid input, and some show a toast instead of navigating.
 */
package com.quamevio.smartcampus.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import cn.bingoogolapple.photopicker.util.PhotoSelectHelper;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.activity.imchat.ChattingActivity;
import com.quamevio.smartcampus.activity.my.UserCenterActivity;
import com.quamevio.smartcampus.activity.openlesson.LessonDetailActivity;
import com.quamevio.smartcampus.activity.video.LocalMediaPlayActivity;
import com.quamevio.smartcampus.comment.ShowToast;
import com.net.okhttp.utils.L;

import java.util.ArrayList;

/**
 * 页面跳转工具
 */
public class JumpUtils {

    /**
     * 进入单聊聊天
     */
    public static void toChatting(Context ctx ,String receiverId, String receiverName ,String receiverAvatar){
        Intent intent = new Intent(ctx, ChattingActivity.class);
        // Extra keys must match exactly on the receiving side; this one is spelled reciverId.
        intent.putExtra("reciverId",receiverId);
        intent.putExtra("receiverName",receiverName);
        intent.putExtra("receiverAvatar",receiverAvatar);
        ctx.startActivity(intent);
    }

    /**
     * 进入群聊天
     * groupId  聊天组ID
     * exit 是否已退出聊天组
     */
    public static void toChattingGroup(Context ctx ,String groupId,boolean exit){
        Intent intent = new Intent(ctx, ChattingActivity.class);
        intent.putExtra("groupId",groupId);
        intent.putExtra("isQuitGroup",exit);
        ctx.startActivity(intent);
    }

    /**
     * 播放本地视频
     */
    public static void goLocalVideoPlayer(Activity activity,String filePath,String name){
        Intent intent = new Intent(activity, LocalMediaPlayActivity.class);
        intent.putExtra("VIDEO_NAME", name);
        intent.putExtra("VIDEO_PATH", filePath);
        activity.startActivity(intent);
        // Called right after startActivity so the fade animations apply to this screen change.
        activity.overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
    }

    /**
     * 进入用户中心
     */
    public static void goUserCenter(Context context,String id){
        if(context == null)return;
        // A null context or id returns without opening anything.
        if(id == null)return;
        Intent intent = new  Intent(context,UserCenterActivity.class);
        intent.putExtra("id",id);
        context.startActivity(intent);
    }

    //进入浏览器
    public static void openBrowser(Context context, String url) {
        if (!TextUtils.isEmpty(url) && url.length() >= 4 && !url.substring(0, 4).equalsIgnoreCase("http")) {
            url = "http://" + url;
        }
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri uri = Uri.parse(url);
        intent.setData(uri);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Starts a chooser only when some activity can handle the view intent, so startActivity is
        // never called without a handler.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            ComponentName componentName = intent.resolveActivity(context.getPackageManager());
            //打印接收此intent的Activity名称
            L.d("openBrowser","componentName = " + componentName.getClassName()+":url:"+url);
            context.startActivity(Intent.createChooser(intent, context.getResources().getString(R.string.browser_select)));
        } else {
            //第二种方式，尝试一下指定packagename 和classname去弹出
            intent.setClassName("com.android.browser",  "com.android.browser.BrowserActivity");
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                ComponentName componentName = intent.resolveActivity(context.getPackageManager());
                //打印接收此intent的Activity名称
                L.d("openBrowser","componentName = " + componentName.getClassName()+":url:"+url);
                context.startActivity(Intent.createChooser(intent, context.getResources().getString(R.string.browser_select)));
            } else {
                ShowToast.showToast(R.string.toast_no_browser);
            }
        }
    }

    /**
     * 去视频
     * @param videoId 视频ID
     */
    public static void goVideoPlayer(Context context, int videoId, boolean isStartComment, int transcodeStatus) {
        // Opens the video as not homework.
        goVideoPlayer(context, videoId, isStartComment, transcodeStatus, false);
    }

    /**
     * 去视频
     * @param videoId 视频ID
     */
    public static void goVideoPlayer(Context context, int videoId,boolean isStartComment,int transcodeSatus,boolean isHomeWork) {
        if(context==null)return;
        // Checks run in order: a video id of 0 and then a transcode status of 0 each show their
        // own toast and stop, and any other status opens the lesson screen.
        if (videoId == 0) {
            ShowToast.showToast(R.string.toast_video_no);
            return;
        }
        if (transcodeSatus == 0) {
            ShowToast.showToast(R.string.toast_video_no_transcode);
            return;
        }
        Intent intent = new Intent(context, LessonDetailActivity.class);
        intent.putExtra("id", videoId);
        // isStartComment is sent under the key hasStopTime.
        intent.putExtra("hasStopTime", isStartComment);
        intent.putExtra("isHomeWork", isHomeWork);
        context.startActivity(intent);
    }
    /**
     * @param imgUrl 图片链接
     */
    public static void goImgPreview(Context ctx, String imgUrl) {
        if(ctx==null)return;
        if(TextUtils.isEmpty(imgUrl))return;
        // Wraps the single URL in a one-item list and starts the preview at index 0.
        ArrayList<String> photos=new ArrayList<>(1);
        photos.add(imgUrl);
        PhotoSelectHelper.previewPhoto(ctx, photos, 0);
    }
}
