/*
 * Collects a leave application through a five-row form, an optional cropped image and, for
 * non-student roles, a horizontal list of people the leave can be filed for, then posts it as form
 * fields. On create, the intent's leaveId decides whether an existing leave is fetched first;
 * refreshUI then prefills valueMap (row display text) and applyQuery (request fields) before any
 * views are built. Rows read valueMap when bound and write both maps when the user picks a value.
 * The role list sets dummy_id and loads approvers into authorMap, which the approver row reads.
 * submit validates the visible rows and times, uploads a shown local crop, then applyLeave posts
 * applyQuery and finishes.
 */
package com.quamevio.smartcampus.activity.leave;

import android.Manifest;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.activity.my.ReservationLiveDetailActivity;
import com.quamevio.smartcampus.adapter.BottomDialogAdapter;
import com.quamevio.smartcampus.base.BaseBarActivity;
import com.quamevio.smartcampus.bean.data.LeaveDetailBeans;
import com.quamevio.smartcampus.bean.data.UploadResultBean;
import com.quamevio.smartcampus.bean.event.EventLeave;
import com.quamevio.smartcampus.comment.AppManager;
import com.quamevio.smartcampus.comment.ShowToast;
import com.quamevio.smartcampus.pop.BottomDialog;
import com.quamevio.smartcampus.pop.SelectDateDialog;
import com.quamevio.smartcampus.utils.DateFormat;
import com.quamevio.smartcampus.utils.GlideUtils;
import com.quamevio.smartcampus.utils.JumpUtils;
import com.quamevio.smartcampus.utils.TipDialogUtil;
import com.quamevio.smartcampus.utils.file.FileAccessor;
import com.quamevio.smartcampus.utils.role.UserRoleFactory;
import com.quamevio.smartcampus.widget.RoundImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.net.beanbase.Bean;
import com.net.beanbase.DataBean;
import com.net.okhttp.OkHttpUtils;
import com.net.okhttp.builder.PostFormBuilder;
import com.net.okhttp.utils.ErrCode;
import com.net.sample_okhttp.AppGenericsCallback;
import com.net.upload.FileUploadUtil;
import com.net.upload.OnFileUploadListener;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

import sj.keyboard.utils.PermissionUtil;

public class LeaveApplyActivity extends BaseBarActivity {
    private static final long ONE_DAY = 24 * 3600 * 1000L;
    /**
     * An index into this array is the leave_style value sent to the server. Row 0 finds the picked
     * text's index by linear search, and refreshUI indexes the array with the server's
     * leave_style, so the order must match the server's codes; for example 病假 is sent as "1".
     */
    private static final String[] LEAVE_TYPE = {"事假", "病假", "婚假", "丧假", "其他"};
    /**
     * Result code set in applyLeave when this screen was opened as a reapplication and the post
     * returned.
     */
    public static final int REAPPLY_LEAVE = 0XEBA;

    ImageView addImg;
    ImageView deleteImg;
    RecyclerView applyInfoRecycler;
    RecyclerView roleRecycler;
    /**
     * Epoch milliseconds picked for start and end, also set by refreshUI; 0 means not yet chosen,
     * and submit compares them with each other and with the current time.
     */
    long startTime;
    long endTime;
    /**
     * Camera output (temp.jpg) and crop output (crop_temp.jpg) in the temp picture folder; both
     * are deleted in onDestroy and the crop file also by the delete button.
     */
    File file = null;
    File cropFile = null;
    private boolean isReApply = false;
    /**
     * Approver id to name for the selected person, refilled by getAuthor and read by the approver
     * row in both directions.
     */
    Map<String,String> authorMap = new HashMap<>();
    /**
     * Row position (0 type, 1 start, 2 end, 3 approver, 4 reason) to the text shown in that row;
     * onBindViewHolder reads it, so it survives row rebinding.
     */
    Map<Integer,String> valueMap = new HashMap<>();
    /**
     * Request fields posted one by one by applyLeave: dummy_id, leave_style, start_time, end_time,
     * approve_id, content and picture; picture holds a String[] of server paths, the rest hold
     * strings.
     */
    Map<String,Object> applyQuery = new HashMap<>();
    private LeaveDetailBeans detailBeans;
    private int leaveId;

    /**
     * Looks only at the rows currently attached to the list and reads their TextViews, not
     * valueMap. If every row is blank the screen closes at once; otherwise a confirm dialog
     * finishes it only when the user chooses to leave.
     */
    @Override
    public void back() {
        boolean beSpaceOrEmpty = true;
        for (int i = 0; i < applyInfoRecycler.getChildCount(); i++) {
            View item = applyInfoRecycler.getChildAt(i);
            TextView text = (TextView) item.findViewById(R.id.leaveapply_item_text);
            if (!"".equals(text.getText().toString().trim())) {
                beSpaceOrEmpty = false;
                break;
            }
        }
        if (beSpaceOrEmpty) {
            finish();
        } else {
            final TipDialogUtil dialogUtil = new TipDialogUtil(this);
            dialogUtil.DialogBuilder("您还有未保存的内容，是否退出？", "退出后已输入内容将被清空", v -> finish());
            dialogUtil.show();
        }
    }

    @Override
    protected void onDestroy() {
        if (file!=null&&file.exists()){
            file.delete();
        }
        if (cropFile!=null&&cropFile.exists()){
            cropFile.delete();
        }
        super.onDestroy();
    }

    /**
     * Routes the hardware back key through back() and does not call super for it, so the
     * unsaved-content check runs instead of the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leave_apply);
        viewHolderBar.txtTitle.setText("请假申请");
        // The bar's right text acts as the submit button.
        viewHolderBar.txtRight.setText("提交");
        viewHolderBar.txtRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        addImg = (ImageView) findViewById(R.id.leaveapply_addimg);
        deleteImg = (ImageView) findViewById(R.id.leaveapply_deleteimg);
        applyInfoRecycler = (RecyclerView) findViewById(R.id.leaveapply_list);
        roleRecycler = (RecyclerView) findViewById(R.id.leaveapply_role);
        applyInfoRecycler.setOverScrollMode(View.OVER_SCROLL_NEVER);
        roleRecycler.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Hidden until initRoleView or the role refresh message decides by user role whether it is
        // shown.
        roleRecycler.setVisibility(View.GONE);
        // Both paths end in initData exactly once. requestLeaveDetail calls it itself, either
        // directly when there is no leaveId or once the detail request completes.
        if (getIntent() != null) {
            isReApply = getIntent().getBooleanExtra("isReApply", false);
            leaveId = getIntent().getIntExtra("leaveId", 0);
            requestLeaveDetail();
        }else {
            initData();
        }
    }

    /**
     * initRoleView starts the people request, and initApplyList creates the row adapter that binds
     * whatever valueMap already holds, so prefilling in refreshUI must come before this call.
     */
    private void initData() {
        initRoleView();
        initApplyList();
        initAddImg();
    }

    /**
     * 请求详请
     */
    private void requestLeaveDetail() {
        if (leaveId == 0) {
            initData();
            return;
        }
        final String url = "/appapi/leave/leave";
        OkHttpUtils.get()
                .setPath(url)
                .addParams("leaveid", leaveId)
                .build()
                .execute(new AppGenericsCallback<DataBean<LeaveDetailBeans>>() {
                    @Override
                    public void onAfter(int id, ErrCode errCode, String msg) {
                        super.onAfter(id, errCode, msg);
                        // Only the failure path builds the views here; on success onResponse does
                        // it, so initData is not called twice.
                        if (errCode != ErrCode.SUCCESS && !isDestroyed()) initData();
                    }

                    @Override
                    public void onResponse(DataBean<LeaveDetailBeans> dataBean, int id) {
                        super.onResponse(dataBean, id);
                        detailBeans = dataBean.getData();

                        if (!isDestroyed()) {
                            refreshUI(detailBeans);
                            initData();
                        }
                    }
                });
    }

    /**
     * Copies every field of the fetched leave into applyQuery, so a reapplication submitted
     * without edits posts the same values. Picture paths are kept as server strings and the first
     * one is shown, with the delete button visible. cropFile stays null in this case, so tapping
     * the image opens the picker instead of a preview, and submit posts the existing paths without
     * uploading.
     */
    private void refreshUI(LeaveDetailBeans data) {
        if (data == null) return;

        applyQuery.put("dummy_id", data.getCreate_id() + "");
        applyQuery.put("leave_style", data.getLeave_style() + "");
        applyQuery.put("start_time", data.getStart_time());
        applyQuery.put("end_time", data.getEnd_time());
        applyQuery.put("approve_id", data.getApprove_id() + "");
        applyQuery.put("content", data.getContent());
        if (data.getPicture() != null && data.getPicture().size() > 0) {
            applyQuery.put("picture", data.getPicture().toArray(new String[0]));
            GlideUtils.loadUrlImage(this, data.getPicture().get(0), addImg);
            deleteImg.setVisibility(View.VISIBLE);
        }

        // The server's leave_style is used directly as an index here, so it has to lie in 0..4.
        valueMap.put(0, LEAVE_TYPE[data.getLeave_style()]);

        Resources rs = getResources();
        DateFormat dataFormat = new DateFormat();///时间格式
        // The server time string is parsed to milliseconds and rendered in the same
        // year/month/day, weekday, HH:mm layout that the date pickers in the row adapter produce,
        // so prefilled and picked values look alike.
        startTime = DateFormat.getDayTime(data.getStart_time());
        dataFormat.setTime(startTime);
        String start_time = dataFormat.getYear() + rs.getString(R.string.format_data_year) + ""
                + dataFormat.getMonthMM() + rs.getString(R.string.format_data_month)
                + dataFormat.getDaydd() + rs.getString(R.string.format_data_day)
                + " " + dataFormat.getWeekStr()  + " " +
                dataFormat.getHourHH()+":" + dataFormat.getMinutemm();
        valueMap.put(1, start_time);

        endTime = DateFormat.getDayTime(data.getEnd_time());
        dataFormat.setTime(endTime);
        String end_time = dataFormat.getYear() + rs.getString(R.string.format_data_year) + ""
                + dataFormat.getMonthMM() + rs.getString(R.string.format_data_month)
                + dataFormat.getDaydd() + rs.getString(R.string.format_data_day)
                + " " + dataFormat.getWeekStr()  + " " +
                dataFormat.getHourHH()+":" + dataFormat.getMinutemm();
        valueMap.put(2, end_time);
        // Only the approver's display name is stored; approve_id was copied above, so the row
        // shows the name while the request keeps the id.
        valueMap.put(3, data.getApprove_name());
        valueMap.put(4, data.getContent());
    }

    /**
     * Looks the views up again because this runs after onCreate and may run after refreshUI has
     * set the image.
     */
    public void initAddImg() {
        addImg = (ImageView) findViewById(R.id.leaveapply_addimg);
        deleteImg = (ImageView) findViewById(R.id.leaveapply_deleteimg);
        // Resets to the placeholder, hides itself, deletes the local crop and drops picture, so
        // the next submission posts no image, including one prefilled from the server.
        deleteImg.setOnClickListener(v -> {
            addImg.setImageDrawable(getDrawable(R.drawable.live_but_add_down));
            deleteImg.setVisibility(View.INVISIBLE);
            if (cropFile != null && cropFile.exists()) {
                cropFile.delete();
            }
            if (applyQuery.containsKey("picture")) applyQuery.remove("picture");
        });
        addImg.setOnClickListener(v -> {
            // A preview opens only for a local crop that still exists; a server image shown by
            // refreshUI falls through to the picker.
            if (deleteImg.getVisibility() == View.VISIBLE && cropFile != null && cropFile.exists()) {
                JumpUtils.goImgPreview(LeaveApplyActivity.this, cropFile.getAbsolutePath());
            } else {
                BottomDialogAdapter adapter = new BottomDialogAdapter(this,
                        new String[]{"相册", "相机"}, 0);
                BottomDialog bottomDialog =
                        new BottomDialog(this, new String[]{"取消"}, adapter, null);
                adapter.setBtnclicklistener(view -> {
                    // The sheet's buttons are told apart by their label text, so the labels here
                    // must match the array given to the adapter above.
                    if (((Button) view).getText().equals("相册")) {
                        PermissionUtil.requestPermissions(LeaveApplyActivity.this,
                                granted -> {
                                    if (granted) {
                                        // Request code 10: the picked image's URI comes back to
                                        // onActivityResult and is sent to the cropper.
                                        startActivityForResult(
                                                new Intent(
                                                        Intent.ACTION_PICK,
                                                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                                                ), 10
                                        );
                                    } else ShowToast.showToast("我们需要通过您授予的权限来访问相机及其外部存储");
                                },
                                PermissionUtil.getExternalStoragePermissionAndOther());
                    } else {
                        PermissionUtil.requestPermissions(LeaveApplyActivity.this,
                                granted -> {
                                    if (granted) {
                                        file = new File(FileAccessor.getTempPicturePathName(), "temp.jpg");
                                        Intent intent = new Intent();
                                        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                                        if (Build.VERSION.SDK_INT >= 24) {
                                            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                                                    FileProvider.getUriForFile(LeaveApplyActivity.this,
                                                            "com.quamevio.smartcampus.fileProvider",
                                                            file));
                                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                                        } else intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
                                        // Request code 80: the camera writes to file, and
                                        // onActivityResult then sends that path to the cropper.
                                        startActivityForResult(intent, 80);
                                    } else
                                        ShowToast.showToast("我们需要通过您授予的权限来访问相机及其外部存储");
                                },
                                PermissionUtil.getExternalStoragePermissionAndOther(Manifest.permission.CAMERA));
                    }
                    // Dismissed as soon as a choice is made, before the permission result arrives.
                    bottomDialog.dismiss();
                });
                bottomDialog.show();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, capture, crop or reason edit changes nothing.
        // Request codes: 10 gallery, 80 camera, 20 crop, 2000 reason editor.
        if (resultCode == RESULT_CANCELED) return;
        // Gallery and camera results both go to resizeImage, which starts the crop with code 20.
        // The crop result then shows cropFile, so an image passes through two activity results
        // before it appears.
        if (requestCode == 10 && data != null) resizeImage(data.getData());
        if (requestCode == 20 && cropFile != null) showResizeImageView(cropFile);
        // If file is null here, the same temp.jpg path the camera was told to write is rebuilt, so
        // the crop still reads the captured image.
        if (requestCode == 80 && file == null) file = new File(FileAccessor.getTempPicturePathName(), "temp.jpg");
        if (requestCode == 80)
            if (Build.VERSION.SDK_INT >= 24)
                resizeImage(FileProvider.getUriForFile(LeaveApplyActivity.this,
                        "com.quamevio.smartcampus.fileProvider", file));
            else resizeImage(Uri.fromFile(file));
        // The reason editor returns its text as "detail"; it goes into the display map and into
        // content, and the list is rebound so row 4 shows it.
        if (2000 == requestCode){
            valueMap.put(4,data.getStringExtra("detail"));
            applyQuery.put("content",data.getStringExtra("detail"));
            applyInfoRecycler.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * 缩放图片
     */
    public void resizeImage(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        if (Build.VERSION.SDK_INT >= 24)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("return-data", false);
        cropFile = new File(FileAccessor.getTempPicturePathName(), "crop_temp.jpg");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cropFile));
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        startActivityForResult(intent, 20);
    }

    public void showResizeImageView(File resizeFile) {
        if (resizeFile != null && resizeFile.exists()) {
            // Memory and disk caching are both off because every crop reuses one file path; with
            // caching, a new crop at that path could show the earlier image.
            Glide.with(addImg)
                    .load(resizeFile)
                    .apply(new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .skipMemoryCache(true)//不让内存缓存
                    )
                    .into(addImg);
            deleteImg.setVisibility(View.VISIBLE);
        }
    }

//role

    public void initRoleView() {
        roleRecycler = (RecyclerView) findViewById(R.id.leaveapply_role);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        roleRecycler.setLayoutManager(manager);
        roleRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.left = 15;
                outRect.right = 15;
            }
        });

        UserRoleFactory roleFactory = new UserRoleFactory();
        // The visibility set here is applied again by the refresh message once the adapter exists.
        if (roleFactory.getRole().isStudent()) {
            roleRecycler.setVisibility(View.GONE);
            findViewById(R.id.leaveapply_role_progress).setVisibility(View.GONE);
        } else {
            roleRecycler.setVisibility(View.VISIBLE);
        }

        final List<Map<String, String>> mData = new ArrayList<>();
        OkHttpUtils.get()
                .setPath("/appapi/leave/get_leave_userid")
                .addParams("userid", AppManager.getUserId())
                .build()
                .execute(new AppGenericsCallback<DataBean>() {

                    @Override
                    public void onAfter(final int requestID, final ErrCode errCode, final String msg) {
                        super.onAfter(requestID, errCode, msg);
                        if (errCode != ErrCode.SUCCESS) {
                            if (errCode == ErrCode.NET_err_data)
                                ShowToast.showToast(msg);
                            else ShowToast.showToast("请求失败，请稍后再试");
                            // The screen closes on any failed people request, including the parse
                            // failure routed here from onResponse.
                            finish();
                        }
                    }

                    @Override
                    public void onResponse(DataBean datas, int requestID) {
                        super.onResponse(datas, requestID);
                        try {
                            // Each element needs avatar_path, name and id; a missing key throws
                            // and is reported through onAfter as NET_err_data, which shows the
                            // message and closes the screen.
                            JSONArray array = new JSONArray(datas.getData().toString());
                            for (int i = 0; i < array.length(); i++) {
                                Map<String, String> item = new HashMap<>();
                                item.put("avatar", GlideUtils.formatImgPath(array.getJSONObject(i).getString("avatar_path")));
                                item.put("name", array.getJSONObject(i).getString("name"));
                                int uId = array.getJSONObject(i).getInt("id");
                                item.put("id", uId + "");

                                // The current user's own entry becomes the default selection and
                                // loads that user's approvers. This overwrites a dummy_id
                                // prefilled by refreshUI when the user appears in the list.
                                if (AppManager.getUserId() == uId) {
                                    applyQuery.put("dummy_id", uId+"");
                                    getAuthor(uId+"");
                                }

                                mData.add(item);
                            }
                            roleRecycler.setAdapter(new RoleAdapter(mData));
                            // The adapter is set before the message is sent, because the handler
                            // skips the refresh while roleRecycler has no adapter.
                            handler.sendEmptyMessage(MSG_REFRESH_ROLE);
                        } catch (Exception e) {
                            onAfter(requestID, ErrCode.NET_err_data, e.getLocalizedMessage());
                        }
                    }
                });
    }

    /**
     * Empties authorMap before the request, so approvers of a previously selected person do not
     * mix in, and the approver row offers an empty list until the response arrives. Each element's
     * id is stored as a string key with its name as value; parse errors are passed to the base
     * onAfter as NET_err_data.
     */
    public void getAuthor(String uId) {
        authorMap.clear();
        OkHttpUtils.get()
                .setPath("/appapi/leave/get_author_by_userid")
                .addParams("userid",uId)
                .build()
                .execute(new AppGenericsCallback<DataBean>(){

                    @Override
                    public void onAfter(final int requestID, final ErrCode errCode, final String msg) {
                        super.onAfter(requestID, errCode, msg);
                    }

                    @Override
                    public void onResponse(DataBean datas, int requestID) {
                        super.onResponse(datas, requestID);
                        try {
                            JSONArray array = new JSONArray(datas.getData().toString());
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject o = array.getJSONObject(i);
                                authorMap.put(o.getInt("id")+"",o.getString("name"));
                            }
                        } catch (Exception e) {
                            super.onAfter(requestID, ErrCode.NET_err_data, e.getLocalizedMessage());
                        }
                    }
                });
    }

////submit

    public void submit() {
        int i = 0;
        while (i < applyInfoRecycler.getChildCount()) {
            View item = applyInfoRecycler.getChildAt(i);
            TextView text = (TextView) item.findViewById(R.id.leaveapply_item_text);
            if ("".equals(text.getText().toString().trim())) {
                String msg = "";
                switch (i) {
                    case 0:
                        msg = "请选择请假类型";
                        break;
                    case 1:
                        msg = "请设置请假开始时间";
                        break;
                    case 2:
                        msg = "请设置请假结束时间";
                        break;
                    case 3:
                        msg = "请设置审批人";
                        break;
                    case 4:
                        msg = "请输入请假理由";
                        break;
                    default:
                        break;
                }
                ShowToast.showToast(msg);
                return;
            }
            i++;
        }
        String errMsg = "";
        if (startTime==0) {
            errMsg = getString(R.string.empty_time_start);//开始时间不能为空
        }
        // Start must lie in the future; then end must be set, differ from start and come after it.
        // For example, a start of 10:00 and an end of 09:00 on the same day gives startTime >
        // endTime and the endtimebigger message.
        if (startTime <=System.currentTimeMillis()){
            errMsg = getString(R.string.err_time_start);
        }else if (endTime==0){
            errMsg = getString(R.string.empty_time_end);//结束时间不能为空
        }else if (startTime == endTime) {
            errMsg = getString(R.string.livetimeset_endtime_same);
        }else if(startTime > endTime){
            errMsg = getString(R.string.livetimeset_endtimebigger);
        }
        if (!"".equals(errMsg)){
            ShowToast.showToast(errMsg);
            return;
        }

        // Uploads only a local crop that is currently shown. On success the uploaded server path
        // replaces picture and applyLeave runs from the listener; on failure only a toast appears
        // and nothing is posted. With no local crop, any picture paths prefilled from the server
        // are posted as they are.
        if (deleteImg.getVisibility() == View.VISIBLE && cropFile != null && cropFile.exists()) {
            FileUploadUtil fileUploadUtil = new FileUploadUtil();
            fileUploadUtil.addFile(cropFile.getAbsolutePath());
            fileUploadUtil.setOnFileUploadListener(new OnFileUploadListener() {
                @Override
                public void onEnd(String path, boolean isSuccess, UploadResultBean uploadResultBean) {
                    if (isSuccess) {
                        applyQuery.put("picture", new String[]{uploadResultBean.getFile_path()});
                        applyLeave();
                    } else {
                        ShowToast.showToast(String.format(getResources().getString(R.string.err_upload_file_faid), path));
                    }
                }

                @Override
                public void onProgress(String path, float progress, long fileSize) {

                }

                @Override
                public void onStart(String path) {

                }
            });
            fileUploadUtil.startUpload();
        } else applyLeave();
    }

    /**
     * Adds 10 px below each row and installs the five-row adapter.
     */
    public void initApplyList() {
        applyInfoRecycler.setLayoutManager(new LinearLayoutManager(this));
        applyInfoRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.bottom = 10;
            }
        });
        applyInfoRecycler.setAdapter(new LeaveApplyAdapter());
    }

    /**
     * Five fixed rows whose position is the valueMap key and the index submit uses for its
     * messages. The type and approver rows share one bottom sheet and one button adapter; each
     * click replaces the sheet's data and click listener before showing it.
     */
    class LeaveApplyAdapter extends RecyclerView.Adapter {

        List<Map<String, Object>> mData = new ArrayList<>();
        BottomDialogAdapter adapter;
        BottomDialog dialog;

        public LeaveApplyAdapter() {
            String[] applys = new String[]{"请假类型", "开始时间", "结束时间", "审批人", "请假理由"};
            int[] imgs = new int[]{R.drawable.qingjia_icon_leixing_default, R.drawable.qingjia_icon_time_default
                    , R.drawable.qingjia_icon_time_default, R.drawable.qingjia_icon_shenpiren_default
                    , R.drawable.qingjia_icon_liyou_default};
            for (int i = 0; i < applys.length; i++) {
                Map<String, Object> item = new HashMap<>();
                item.put("text", applys[i]);
                item.put("img", imgs[i]);
                mData.add(item);
            }

            // Starts empty; the row clicks fill it with leave types or approver names.
            adapter = new BottomDialogAdapter(LeaveApplyActivity.this, new String[]{}, 0);
            dialog = new BottomDialog(LeaveApplyActivity.this, new String[]{"取消"}, adapter, null);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new LeaveApplyViewHolder(LayoutInflater.from(LeaveApplyActivity.this).inflate(R.layout.leaveapply_item, parent, false));
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int pos) {
            ((LeaveApplyViewHolder) holder).img.setImageResource((Integer) mData.get(pos).get("img"));
            ((LeaveApplyViewHolder) holder).text.setHint(mData.get(pos).get("text").toString());
            // Rows without a value get empty text, so the hint label shows; after a role change
            // row 3 is blank again for this reason.
            if (valueMap.containsKey(pos)) {
                ((LeaveApplyViewHolder) holder).text.setText(valueMap.get(pos));
            } else {
                ((LeaveApplyViewHolder) holder).text.setText("");
            }
            holder.itemView.setOnClickListener(v -> {
                // Position is read at click time rather than from the bound pos, so the switch
                // matches the row as it currently sits.
                int position = holder.getAdapterPosition();
                switch (position) {
                    case 0:
                        adapter.setDatas(LEAVE_TYPE);
                        adapter.setBtnclicklistener(rs -> {
                            String leaveStyle = ((Button) rs).getText().toString();
                            ((LeaveApplyViewHolder) holder).text.setText(leaveStyle);
                            valueMap.put(0, leaveStyle);
                            // Maps the picked label back to its index; for example 婚假 is stored as
                            // leave_style "2".
                            for (int i = 0; i < LEAVE_TYPE.length; i++) {
                                if (leaveStyle.equals(LEAVE_TYPE[i])){
                                    applyQuery.put("leave_style",i+"");
                                    break;
                                }
                            }
                            dialog.dismiss();
                        });
                        dialog.show();
                        break;
                    case 1:
                        ///开始时间
                        SelectDateDialog firstdialog = new SelectDateDialog(LeaveApplyActivity.this);
                        firstdialog.setOnDateSureListener(new SelectDateDialog.OnDateSureListener() {
                            @Override
                            public void onDateTime(long getData) {
                                startTime = getData;
                                Resources rs = getResources();
                                DateFormat dataFormat = new DateFormat(getData);///时间格式
                                String start_time = dataFormat.getYear() + rs.getString(R.string.format_data_year) + ""
                                        + dataFormat.getMonthMM() + rs.getString(R.string.format_data_month)
                                        + dataFormat.getDaydd() + rs.getString(R.string.format_data_day)
                                        + " " + dataFormat.getWeekStr()  + " " +
                                        dataFormat.getHourHH()+":" + dataFormat.getMinutemm();

                                ((LeaveApplyViewHolder) holder).text.setText(start_time);
                                valueMap.put(1, start_time);
                                applyQuery.put("start_time",DateFormat.longToDate(getData));
                            }
                        }).show();
                        break;
                    case 2:
                        ///结束时间
                        SelectDateDialog seconddialog = new SelectDateDialog(LeaveApplyActivity.this);
                        seconddialog.setOnDateSureListener(new SelectDateDialog.OnDateSureListener() {
                            @Override
                            public void onDateTime(long getData) {
                                endTime = getData;
                                Resources rs = getResources();
                                DateFormat dataFormat = new DateFormat(getData);///时间格式
                                String end_time = dataFormat.getYear() + rs.getString(R.string.format_data_year) + ""
                                        + dataFormat.getMonthMM() + rs.getString(R.string.format_data_month)
                                        + dataFormat.getDaydd() + rs.getString(R.string.format_data_day)
                                        + " " + dataFormat.getWeekStr()  + " " +
                                        dataFormat.getHourHH()+":" + dataFormat.getMinutemm();
                                ((LeaveApplyViewHolder) holder).text.setText(end_time);
                                valueMap.put(2, end_time);
                                applyQuery.put("end_time",DateFormat.longToDate(getData));
                            }
                        }).show();
                        break;
                    case 3:
                        // Names come from authorMap in its iteration order; the list is empty if
                        // getAuthor has not returned yet or returned nothing.
                        List<String> listTmp = new ArrayList<>();
                        for (String key: authorMap.keySet()) {
                            listTmp.add(authorMap.get(key));
                        }
                        String[] names = new String[listTmp.size()];
                        listTmp.toArray(names);
                        adapter.setDatas(names);
                        adapter.setBtnclicklistener(rs -> {
                            String authorName = ((Button)rs).getText().toString();
                            ((LeaveApplyViewHolder) holder).text.setText(authorName);
                            valueMap.put(3, authorName);
                            // Turns the picked name back into an id; if two approvers share a
                            // name, the first key met in iteration order is used.
                            for (String key: authorMap.keySet()) {
                                if (authorName.equals(authorMap.get(key))){
                                    applyQuery.put("approve_id",key);
                                    break;
                                }
                            }
                            dialog.dismiss();
                        });
                        dialog.show();
                        break;
                    case 4:
                        // Opens the reason editor with any existing reason prefilled; its result
                        // comes back in onActivityResult under code 2000.
                        Intent intent = new Intent(LeaveApplyActivity.this,ReservationLiveDetailActivity.class);
                        intent.putExtra("type","请假理由");
                        intent.putExtra("hint","请假理由");
                        if (valueMap.containsKey(4)){
                            intent.putExtra("detail",valueMap.get(4));
                        }
                        startActivityForResult(intent,2000);
                        break;
                    default:
                        break;
                }
            });
        }

        @Override
        public int getItemCount() {
            return mData.size();
        }
    }

    class LeaveApplyViewHolder extends RecyclerView.ViewHolder {
        ImageView img;
        TextView text;
        TextView isNecessary;

        public LeaveApplyViewHolder(View itemView) {
            super(itemView);
            img = (ImageView) itemView.findViewById(R.id.leaveapply_item_img);
            text = (TextView) itemView.findViewById(R.id.leaveapply_item_text);
            isNecessary = (TextView) itemView.findViewById(R.id.leaveapply_item_isnecessary);
        }
    }

    /**
     * Shows the people list. The entry whose id equals applyQuery's dummy_id is drawn selected,
     * and a click moves the selection and rebinds every item.
     */
    class RoleAdapter extends RecyclerView.Adapter {
        List<Map<String, String>> mData;

        public RoleAdapter(List<Map<String, String>> data) {
            mData = data;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RoleViewHolder(LayoutInflater.from(LeaveApplyActivity.this).inflate(R.layout.leaveapply_role_item, parent, false));
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            // Selected style: 50 dp opaque avatar, blue 16sp name and the selector mark.
            // Unselected: 40 dp avatar at alpha 100 with a 20 px top margin, and a gray 14sp name.
            if (applyQuery.containsKey("dummy_id")&&applyQuery.get("dummy_id").equals(mData.get(position).get("id"))) {
                ((RoleViewHolder) holder).name.setTextSize(16);
                ((RoleViewHolder) holder).name.setTextColor(Color.argb(255, 59, 131, 231));
                ((RoleViewHolder) holder).avatar.setImageAlpha(255);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        DensityUtil.dp2px(50f), DensityUtil.dp2px(50f));
                layoutParams.setMargins(0, 0, 0, 0);
                ((RoleViewHolder) holder).avatar.setLayoutParams(layoutParams);
                ((RoleViewHolder) holder).selector.setVisibility(View.VISIBLE);
                // Binding the selected item reloads approvers, so every rebind of this list,
                // including the one a click triggers, fetches the selected person's authorMap
                // again.
                getAuthor(mData.get(holder.getAdapterPosition()).get("id"));
            } else {
                ((RoleViewHolder) holder).name.setTextSize(14);
                ((RoleViewHolder) holder).name.setTextColor(Color.GRAY);
                ((RoleViewHolder) holder).avatar.setImageAlpha(100);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        DensityUtil.dp2px(40f), DensityUtil.dp2px(40f));
                layoutParams.setMargins(0, 20, 0, 0);
                ((RoleViewHolder) holder).avatar.setLayoutParams(layoutParams);
                ((RoleViewHolder) holder).selector.setVisibility(View.INVISIBLE);
            }
            ((RoleViewHolder) holder).name.setText(mData.get(holder.getAdapterPosition()).get("name"));
            Glide.with(holder.itemView)
                    .applyDefaultRequestOptions(GlideUtils.getAvatarDefaultOption())
                    .load(mData.get(holder.getAdapterPosition()).get("avatar"))
                    .into(((RoleViewHolder) holder).avatar);
            // Switching the person also clears approve_id and the approver row, so an approver
            // chosen for the previous person is not submitted for the new one.
            holder.itemView.setOnClickListener(v -> {
                applyQuery.put("dummy_id", mData.get(position).get("id"));
                notifyDataSetChanged();
                applyQuery.put("approve_id","");
                valueMap.put(3,"");
                applyInfoRecycler.getAdapter().notifyDataSetChanged();
            });
        }

        @Override
        public int getItemCount() {
            return mData.size();
        }
    }

    class RoleViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        RoundImageView avatar;
        View selector;

        public RoleViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.leaveapply_name);
            avatar = (RoundImageView) itemView.findViewById(R.id.leaveapply_avatar);
            selector = (View) itemView.findViewById(R.id.leaveapply_selector);
        }
    }

    /**
     * Sends every applyQuery entry as a form parameter. When the response is handled, a success
     * shows a toast and posts EventLeave on the default EventBus. A reapplication then sets
     * REAPPLY_LEAVE as the result, and the screen finishes whether or not the server reported
     * success. Parse problems and NET_err_data failures show the error message.
     */
    private void applyLeave() {
        String url = "/api/leave/leave";
        PostFormBuilder builder = OkHttpUtils.post().setPath(url);
        for (String key:applyQuery.keySet()) {
            builder.addParams(key,applyQuery.get(key));
        }
        builder.build()
            .execute(new AppGenericsCallback<Bean>(){
                @Override
                public void onResponse(Bean bean, int id) {
                    super.onResponse(bean, id);
                    try {
                        if (bean.isRequstSuccess()) {
                            ShowToast.showToast("提交成功，请耐心等待审批");
                            EventBus.getDefault().post(new EventLeave());
                        }

                        if (isReApply) setResult(REAPPLY_LEAVE);

                        finish();
                    }catch (Exception e){
                        super.onAfter(id,ErrCode.NET_err_data,e.getLocalizedMessage());
                    }
                }

                @Override
                public void onAfter(int id, ErrCode errCode, String errMsg) {
                    super.onAfter(id, errCode, errMsg);
                    if (errCode == ErrCode.NET_err_data) ShowToast.showToast(errMsg);
                }
            });

    }

    private static final int MSG_ERR = 0x09;
    private static final int MSG_REFRESH_ROLE = 0x01;

    /**
     * Created as a field of the activity, so it uses the looper of the thread that built the
     * activity and touches views on that thread. A refresh message applies the role-based
     * visibility, hides the progress bar and rebinds the people list.
     */
    Handler handler = new Handler((Handler.Callback) msg -> {
        if (msg.what == MSG_ERR) {
            ShowToast.showToast(msg.obj.toString());
            findViewById(R.id.leaveapply_role_progress).setVisibility(View.GONE);
        } else if (msg.what == MSG_REFRESH_ROLE && roleRecycler.getAdapter() != null) {
            UserRoleFactory roleFactory = new UserRoleFactory();
            if (roleFactory.getRole().isStudent()) {
                roleRecycler.setVisibility(View.GONE);
            } else roleRecycler.setVisibility(View.VISIBLE);
            findViewById(R.id.leaveapply_role_progress).setVisibility(View.GONE);
            roleRecycler.getAdapter().notifyDataSetChanged();
        }
        return true;
    });

    /**
     * Converts the display layout "yyyy年MM月dd日 EEEE HH:mm" (Chinese locale weekday) to "yyyy-MM-dd
     * HH:mm:ss"; seconds become 00, and input that does not parse returns null.
     */
    private static String dateFormat(String str) {
        Date date = new Date();
        SimpleDateFormat sdfFrom = new SimpleDateFormat("yyyy年MM月dd日 EEEE HH:mm", Locale.CHINA);
        try {
            date = sdfFrom.parse(str);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
        SimpleDateFormat sdfTo = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        return sdfTo.format(date.getTime());
    }
}
