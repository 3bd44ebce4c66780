/*
 * Shows a full-screen bottom sheet offering four ways to start a discover post: text, photo
 * picking, camera recording and link. Each option hands off to the host activity through a post
 * screen, the photo picker helper or a permission-gated camera screen. The text and link screens
 * also receive the grade id and name. Every click on a wired view then cancels the dialog. A touch
 * listener on the root cancels the dialog when a touch lands outside the option container, so the
 * transparent full-screen area acts as the outside region.
 */
package com.quamevio.smartcampus.pop;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.bingoogolapple.cameraview.ActivityRecordVideo;
import cn.bingoogolapple.photopicker.util.PhotoSelectHelper;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.activity.discover.DiscoverSendActivity;
import com.quamevio.smartcampus.viewholder.ViewHolderMultimedia;
import com.net.okhttp.utils.L;

import sj.keyboard.utils.PermissionUtil;

public class DialogBottomDiscoverSend extends BaseDialog implements View.OnClickListener{
    private FrameLayout     layoutRoot;
    private LinearLayout    layoutContainer;
    private LinearLayout    layoutTxt;
    private LinearLayout    layoutPhoto;
    private LinearLayout    layoutTake;
    private LinearLayout    layoutLink;
    private ImageView       imgClose;
    private String          gradeId;
    private String          gradeName;

    /**
     * This host activity launches every follow-up screen, so results come back through its
     * onActivityResult with the request codes used below.
     */
    Activity activity;


    public DialogBottomDiscoverSend(Activity activity, String id, String gradeName) {
        super(activity);
        this.activity = activity;
        this.gradeId = id;
        this.gradeName = gradeName;
    }


    @Override
    public View loadContentView() {
        return createView(R.layout.pop_bottom_discover_send);
    }


    @Override
    public int initGravity() {
        return Gravity.BOTTOM;
    }


    @Override
    public void initWindowAttributes(Window window, WindowManager.LayoutParams lp) {
        super.initWindowAttributes(window, lp);
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Full-screen width and height make the root frame cover the whole window, which the
        // outside-touch check in initView depends on.
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
    }


    @Override
    public void initView(View view) {
        super.initView(view);
        layoutRoot = (FrameLayout) findViewById(R.id.layout);
        layoutContainer = (LinearLayout) findViewById(R.id.container);
        layoutTxt = (LinearLayout) findViewById(R.id.layout_txt);
        layoutPhoto = (LinearLayout) findViewById(R.id.layout_photo);
        layoutTake = (LinearLayout) findViewById(R.id.layout_take);
        layoutLink = (LinearLayout) findViewById(R.id.layout_link);
        imgClose = (ImageView) findViewById(R.id.img_cancel);

        layoutTxt.setOnClickListener(this);
        layoutPhoto.setOnClickListener(this);
        layoutTake.setOnClickListener(this);
        layoutLink.setOnClickListener(this);
        imgClose.setOnClickListener(this);
        layoutRoot.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                /**
                 *判断是否点击的是Dialog外部
                 */
                if (!inRangeOfView(layoutContainer, event)) {
                    DialogBottomDiscoverSend.this.cancel();
                }
                // Returning false lets the touch continue to the child views, so taps on an option
                // still reach its click listener.
                return false;
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.layout_txt:
                Intent txtintent = new Intent(getContext(), DiscoverSendActivity.class);
                txtintent.putExtra("Type", ViewHolderMultimedia.MultimediaType.PHOTO
                        .getType());
                txtintent.putExtra("gradeId",gradeId);
                txtintent.putExtra("gradeName",gradeName);
                // The link option also uses request code 5, so the activity tells the two apart
                // only by the Type extra.
                activity.startActivityForResult(txtintent, 5);
                break;
            case R.id.layout_photo:
                //选择图片
                new PhotoSelectHelper().choicePhotoWrapper(activity, 9, false);
                break;
            case R.id.layout_take:
                take();
                break;
            case R.id.layout_link:
                Intent linkintent = new Intent(getContext(), DiscoverSendActivity.class);
                linkintent.putExtra("Type", ViewHolderMultimedia.MultimediaType.LINK
                        .getType());
                linkintent.putExtra("gradeId",gradeId);
                linkintent.putExtra("gradeName",gradeName);
                activity.startActivityForResult(linkintent, 5);
                break;
            default:
                break;
        }
        // This runs after every branch, including unmatched ids, so any click on a wired view
        // closes the dialog. For the camera option it runs before the permission result arrives.
        DialogBottomDiscoverSend.this.cancel();
    }


    @Override
    public void show() {
        super.show();
    }


    private void take() {
        // The camera screen opens only when the callback reports true for the helper's permission
        // list plus camera and audio. On false, nothing happens beyond the log line.
        PermissionUtil.requestPermissions(activity, new PermissionUtil.Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                L.i("图片选择权限", "" + aBoolean);
                if (aBoolean) {
                    Intent intent = new Intent(getContext(), ActivityRecordVideo.class);
                    activity.startActivityForResult(intent, 4);
                }
            }
        }, PermissionUtil.getExternalStoragePermissionAndOther(Manifest.permission.CAMERA, Manifest
                .permission.RECORD_AUDIO));
    }


    //判断点击位置是否在view范围内
    private boolean inRangeOfView(View view, MotionEvent ev) {
        // Edges count as inside: a point fails only when it lies left of, right of, above or below
        // the view's screen rectangle. Example: a view at screen (0, 800) measuring 1080 by 600. A
        // raw touch at y 700 is above 800, so this returns false and the dialog cancels. A touch
        // at y 1400 equals 800 plus 600 and still counts as inside.
        int location[] = new int[2];
        view.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];
        if (ev.getRawX() < x || ev.getRawX() > (x + view.getWidth()) || ev.getRawY() < y || ev.getRawY() > (y +
                view.getHeight())) {
            return false;
        }
        return true;
    }
}
