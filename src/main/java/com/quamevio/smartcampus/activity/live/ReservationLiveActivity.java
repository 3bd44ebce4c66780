/*
 * Collects the details of a live-stream reservation and posts them to the server: title, time,
 * recording device, section/grade/subject, notified classes, profile and an optional cover image.
 * When started with a nonzero "id" extra, it first loads that live entry and fills the form, while
 * recorder and bound-class lists are fetched in the background for the pickers. User choices build
 * up in the shared reservationBean, partly through child screens whose results arrive in
 * onActivityResult. Submitting checks the required labels and uploads the cropped cover if one is
 * shown. A worker thread then posts every non-null bean field, found by reflection, and the screen
 * finishes on success.
 */
package com.quamevio.smartcampus.activity.live;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.activity.my.ReservationLiveDetailActivity;
import com.quamevio.smartcampus.adapter.BottomDialogAdapter;
import com.quamevio.smartcampus.base.BaseBarActivity;
import com.quamevio.smartcampus.bean.BaseCateBean;
import com.quamevio.smartcampus.bean.data.LiveDetailBean;
import com.quamevio.smartcampus.bean.data.LiveRecorderBeans;
import com.quamevio.smartcampus.bean.data.ReservationBean;
import com.quamevio.smartcampus.bean.data.ReservationLiveErrorBean;
import com.quamevio.smartcampus.bean.data.UploadResultBean;
import com.quamevio.smartcampus.bean.data.UserbindingBeans;
import com.quamevio.smartcampus.bean.event.EventLive;
import com.quamevio.smartcampus.bean.event.TimeSetBean;
import com.quamevio.smartcampus.comment.AppManager;
import com.quamevio.smartcampus.comment.ShowToast;
import com.quamevio.smartcampus.pop.BottomDialog;
import com.quamevio.smartcampus.pop.SectionGradSubjectDialog;
import com.quamevio.smartcampus.utils.JumpUtils;
import com.quamevio.smartcampus.utils.TipDialogUtil;
import com.quamevio.smartcampus.utils.file.FileAccessor;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.net.beanbase.Bean;
import com.net.okhttp.OkHttpUtils;
import com.net.okhttp.builder.PostFormBuilder;
import com.net.sample_okhttp.AppGenericsCallback;
import com.net.upload.FileUploadUtil;
import com.net.upload.OnFileUploadListener;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

import sj.keyboard.utils.PermissionUtil;

public class ReservationLiveActivity extends BaseBarActivity {
    EditText liveTitle;
    ImageView addImg;
    ImageView deleteImg;
    TextView liveTime;
    TextView liveDevices;
    TextView liveClass;
    TextView notificationClass;
    TextView liveDetail;
    ProgressDialog progressDialog;
    BottomDialog bottomDialog;
    BottomDialogAdapter dialogAdapter;
    /**
     * Destination the camera app writes the captured photo to; it is rebuilt at the same path if
     * null when the camera result arrives.
     */
    File file = null;
    /**
     * Output of the crop step, always the same file path, so each new crop overwrites the previous
     * one; it is what gets previewed, uploaded and deleted.
     */
    File cropFile = null;
    /**
     * Filled asynchronously by preLoadData; the device picker refuses to open while this is still
     * empty.
     */
    ArrayList<LiveRecorderBeans.DataBean> recorderList = new ArrayList<>();
    /**
     * Filled asynchronously; its index order must match the order of the checkboxes built from it,
     * because checked positions are mapped back to ids by index.
     */
    ArrayList<UserbindingBeans.DataBean> userbindingList = new ArrayList<>();
    /**
     * Accumulates every value sent by referData; the time-setting screen returns a replacement
     * object that is assigned over this field wholesale.
     */
    ReservationBean reservationBean = new ReservationBean();

    /**
     * Zero means a new reservation; any other value makes preLoadData fetch and prefill an
     * existing live entry.
     */
    private int liveId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reservationlive);
        // A missing "id" extra yields 0, so nothing is preloaded.
        liveId = getIntent().getIntExtra("id", 0);

        viewHolderBar.txtTitle.setText("预约直播");
        viewHolderBar.txtRight.setText("提交");
        viewHolderBar.txtRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submit();
            }
        });

        initView();
        preLoadData();
        TimeSetBean.clearTimeset();
    }

    public void initView() {
        liveTitle = findViewById(R.id.live_reserve_title);
        liveTime = findViewById(R.id.live_reserve_time);
        liveDevices = findViewById(R.id.live_reserve_devices);
        liveClass = findViewById(R.id.live_reserve_class);
        notificationClass = findViewById(R.id.live_reserve_notificlass);
        liveDetail = findViewById(R.id.live_reserve_detail);
        addImg = findViewById(R.id.live_reserve_img);
        deleteImg = findViewById(R.id.live_reserve_deleteimg);

        ReservationOnClickListener rl = new ReservationOnClickListener();
        liveTime.setOnClickListener(rl);
        liveDevices.setOnClickListener(rl);
        liveClass.setOnClickListener(rl);
        notificationClass.setOnClickListener(rl);
        liveDetail.setOnClickListener(rl);
        addImg.setOnClickListener(rl);
        deleteImg.setOnClickListener(rl);

        // Shared adapter for the notified-class picker; it starts empty, is filled on the first
        // tap and then kept, so checked boxes persist between openings of bottomDialog.
        dialogAdapter = new BottomDialogAdapter(this, new String[0], 2);
        bottomDialog = new BottomDialog(this, new String[]{"取消"}, dialogAdapter, null);

        // Shown by submit and dismissed when referData finishes, fails, or the cover upload fails.
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("正在提交数据...");
    }

    private void preLoadData() {
        // Only an existing entry has details to fetch; the two list requests below run in every
        // case.
        if(liveId != 0) {
            OkHttpUtils.get().tag(TAG)
                    .setPath("/appapi/live/live")
                    .addParams("liveid", liveId)
                    .build().execute(new AppGenericsCallback<LiveDetailBean>() {

                @Override
                public void onResponse(LiveDetailBean bean, int id) {
                    super.onResponse(bean, id);
                    // A missing body or data leaves the form blank rather than failing.
                    if (null == bean || null == bean.getData()) {
                        return;
                    }
                    refreshLiveDataUi(bean.getData());
                }
            });
        }

        //录播设备数据
        OkHttpUtils.get().setPath("/appapi/recorder/recorder_list").build().execute(new AppGenericsCallback<LiveRecorderBeans>() {
            @Override
            public void onResponse(LiveRecorderBeans response, int id) {
                super.onResponse(response, id);
                // Appends to the existing list, so a repeated call would duplicate entries shown
                // in the device picker.
                recorderList.addAll(response.getData());
            }
        });

        //用户绑定班级数据
        OkHttpUtils.get().setPath("/appapi/org/class_userid").addParams("user_id", AppManager.getUserId()).build().execute(new AppGenericsCallback<UserbindingBeans>() {
            @Override
            public void onResponse(UserbindingBeans response, int id) {
                super.onResponse(response, id);
                userbindingList.addAll(response.getData());
            }
        });
    }

    private void refreshLiveDataUi(LiveDetailBean.DataBean data) {
        // The response can arrive after the user has already left; touching views then would be
        // pointless.
        if (isFinishing()) {
            return ;
        }
        liveTitle.setText(data.getName());
        // Ids are stored as strings through concatenation, matching what the class picker sets.
        reservationBean.setStudy_section_id("" + data.getStudy_section_id());
        reservationBean.setGrade_id("" + data.getGrade_id());
        reservationBean.setSubject_id("" + data.getSubject_id());
        liveClass.setText("" + data.getCategory());
        notificationClass.setText(data.getClass_string());
        if (!TextUtils.isEmpty(data.getClass_id())) {
            // Comma-separated ids such as "3,7" become {"3","7"}; referData later parses them back
            // to ints.
            reservationBean.setClass_id(data.getClass_id().split(","));
        }
        liveDetail.setText(data.getProfile());
        reservationBean.setProfile(data.getProfile());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every request code below is skipped when the user backs out of the other screen.
        if (resultCode == RESULT_CANCELED) {
            return;
        }
        // The time screen answers with result code 1000 and returns the whole bean, so values on
        // the old bean survive only as far as the returned object carries them.
        if (requestCode == 1000 && resultCode == 1000) {
            liveTime.setText(data.getStringExtra("livetime"));
            reservationBean = (ReservationBean) data.getSerializableExtra("beans");
        }
        if (requestCode == 2000 && resultCode == 2000) {
            String detail = data.getStringExtra("detail");
            liveDetail.setText(detail);
            reservationBean.setProfile(detail);
        }
        // A gallery pick goes straight to the crop step; the crop's output then comes back under
        // code 20.
        if (requestCode == 10 && null != data) {
            Uri uri = data.getData();
            resizeImage(uri);
        }
        if(requestCode == 20) {
            // cropFile was created by resizeImage before the crop intent started, so it names the
            // file the cropper wrote.
            if(null != cropFile) {
                showResizeImageView(cropFile);
            }
        }
        if (requestCode == 80) {
            // The field may be null here, so it is rebuilt at the same path the camera launch
            // used.
            if (file == null) file = new File(FileAccessor.getTempPicturePathName(), "temp.jpg");
            Uri uri;
            if (Build.VERSION.SDK_INT >= 24) {
                uri = FileProvider.getUriForFile(this, "com.quamevio.smartcampus.fileProvider", file);
            } else {
                uri = Uri.fromFile(file);
            }
            resizeImage(uri);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Launches the system crop action on the given image at a 16:9 aspect. With return-data false
     * the cropper writes a JPEG to cropFile instead of returning a bitmap, and the result comes
     * back under request code 20.
     */
    public void resizeImage(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        if (Build.VERSION.SDK_INT >= 24) {
            // Lets the cropping app read a content Uri from the FileProvider.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 16);
        intent.putExtra("aspectY", 9);
        intent.putExtra("return-data", false);
        // Fixed name, so repeated crops reuse one file.
        cropFile = new File(FileAccessor.getTempPicturePathName(),"smartcampus_temp.jpg");
        intent.putExtra("output",Uri.fromFile(cropFile));
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        startActivityForResult(intent, 20);
    }

    public void showResizeImageView(File file) {
        if (null != file && file.exists()) {
            Glide.with(addImg)
                    .load(file)
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true))
                    .into(addImg);
            // Showing the delete button marks that a cover image is attached; back, submit and the
            // image tap all read this visibility.
            deleteImg.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Checks the four required labels, building one line per empty field. If all are filled, it
     * sets name and creator on the bean, shows progress and starts the upload chain; otherwise it
     * reports only the first missing field.
     */
    public void submit() {
        String info = "";
        info += "".equals(liveTitle.getText().toString()) ? "请输入直播标题\n" : "";
        info += "".equals(liveTime.getText().toString()) ? "请选择直播时间\n" : "";
        info += "".equals(liveDevices.getText().toString()) ? "请选择直播设备\n" : "";
        info += "".equals(liveClass.getText().toString()) ? "请选择学年段\n" : "";

        if ("".equals(info)) {
            reservationBean.setName(liveTitle.getText().toString());
            reservationBean.setCreate_id(AppManager.getUserId());
            progressDialog.show();
            uploadReservationLiveImg();
        } else {
            // For info "请选择直播时间\n请选择直播设备\n", indexOf finds the first newline at 7, so the toast
            // shows just "请选择直播时间"; trim only drops trailing whitespace here, so the index still
            // fits.
            ShowToast.showToast(info.trim().substring(0,info.indexOf("\n")));
        }
    }

    @Override
    public void back() {
        // Asks for confirmation if any label has text or a cover is attached; an entirely blank
        // form closes at once.
        if ((!"".equals(liveTitle.getText().toString())) | (!("".equals(liveTime.getText().toString()))) | (!"".equals(liveDevices.getText().toString())) | (!"".equals(liveClass.getText().toString())) | (!"".equals(liveDetail.getText().toString())) | (!"".equals(notificationClass.getText().toString())) | deleteImg.getVisibility() == View.VISIBLE) {
            TipDialogUtil tipDialogUtil = new TipDialogUtil(this);
            tipDialogUtil.DialogBuilder("确定要退出吗？", "退出将清空直播信息", view -> {
                finish();
            });
            tipDialogUtil.show();
        } else
            finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // super is not called for back, so the default back handling is bypassed and back() alone
        // decides whether the screen closes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void uploadReservationLiveImg() {
        // The cover is uploaded first only when one is shown; its returned server path is stored
        // as the bean's picture before the form is posted.
        if (deleteImg.getVisibility() == View.VISIBLE && null != cropFile) {
            //上传文件
            FileUploadUtil fileUploadUtil = new FileUploadUtil();
            fileUploadUtil.addFile(cropFile.getAbsolutePath());
            fileUploadUtil.setOnFileUploadListener(new OnFileUploadListener() {
                @Override
                public void onStart(String filePath) {
                }

                @Override
                public void onProgress(String filePath, float percent, long fileSize) {
                }

                @Override
                public void onEnd(String filePath, boolean isSucceed, UploadResultBean result) {
                    if (isSucceed) {
                        reservationBean.setPicture(result.getFile_path());
                        // referData runs a synchronous HTTP call, which Android forbids on the
                        // main thread, so it gets its own thread.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                referData();
                            }
                        }).start();
                    } else {
                        ShowToast.showToast(String.format(getResources().getString(R.string.err_upload_file_faid), filePath));
                        progressDialog.dismiss();
                    }
                }
            });
            fileUploadUtil.startUpload();
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    referData();
                }
            }).start();
        }

    }

    /**
     * Runs on a worker thread. It turns each declared field of reservationBean into a form
     * parameter of the same name, sends the POST synchronously and hands the parsed reply to the
     * UI thread. Any exception while building or sending, including a non-numeric id, ends in the
     * generic failure toast.
     */
    private void referData() {
        try {
            PostFormBuilder postFormBuilder = OkHttpUtils.post().setPath("/appapi/live/live");
            String name;
            Object value;
            // Null fields are skipped, so unset values are simply absent from the request.
            for (Field field : reservationBean.getClass().getDeclaredFields()) {
                field.setAccessible(true);
                name = field.getName();
                value = field.get(reservationBean) == null ? null : field.get(reservationBean);
                if (value != null) {
                    // String arrays such as class_id {"3","7"} are sent as int[] {3,7}; an entry
                    // that is not a number throws NumberFormatException and lands in the outer
                    // catch.
                    if (value instanceof String[]){
                        int[] ints = new int[((String[]) value).length];
                        for (int i = 0; i<((String[]) value).length;i++){
                            ints[i] = Integer.parseInt(((String[]) value)[i]);
                        }
                        postFormBuilder.addParams(name, ints);
                    }else {
                        postFormBuilder.addParams(name, value);
                    }
                }
            }

            // Blocking call, which is why this method must stay off the main thread.
            Response response = postFormBuilder.build().execute();
            if (response.body() != null) {
                // The body is read here, on the worker thread, before switching threads.
                String responseStr = response.body().string();
                runOnUiThread(()->{
                  try {
                    Bean bean = JSON.parseObject(responseStr, Bean.class);
                    // On success the server message is shown and EventLive is posted so other
                    // screens can react, then this screen closes.
                    if (bean.getStatus().equals("success")) {
                        ShowToast.showToast(bean.getMsg().toString());
                        EventBus.getDefault().post(new EventLive());
                        finish();
                    } else {
                        // Failure replies carry a list of messages; ["a","b"] becomes
                        // "请求失败：\na\nb", with no newline after the last item.
                        ReservationLiveErrorBean errorBean = JSON.parseObject(responseStr,ReservationLiveErrorBean.class);
                        StringBuilder errorMsg = new StringBuilder("请求失败：\n");

                        for (int i =0;i<errorBean.getMsg().size();i++){
                            errorMsg.append(errorBean.getMsg().get(i)).append(errorBean.getMsg().size()==i+1?"":"\n");
                        }
                        ShowToast.showToast(errorMsg.toString());
                    }
                  } catch (Exception e) {
                    ShowToast.showToast("请求失败，数据异常");
                  }
                });
            } else {
                ShowToast.showToast("请求失败，请稍后重试");
            }
            progressDialog.dismiss();
        } catch (Exception e) {
            runOnUiThread(()->{
                ShowToast.showToast("请求失败，数据异常");
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            });
        }
    }

    /**
     * Single handler for every tappable field of the form, switching on the view id. Each branch
     * either opens a child screen whose result returns through onActivityResult, or opens a dialog
     * that writes its choice straight into reservationBean and the tapped label.
     */
    class ReservationOnClickListener implements View.OnClickListener {
        boolean isEffective = true;

        @Override
        public void onClick(View v) {
            // Fresh adapter and dialog per tap; only the device branch uses them.
            BottomDialogAdapter adapter = new BottomDialogAdapter(ReservationLiveActivity.this, null, 0);
            BottomDialog dialog = new BottomDialog(ReservationLiveActivity.this, new String[]{"取消"}, adapter, null);
            switch (v.getId()) {
                case R.id.live_reserve_time:

                    Intent intent = new Intent(ReservationLiveActivity.this, LiveTimesetActivity.class);
                    intent.putExtra("beans", reservationBean);
                    startActivityForResult(intent, 1000);
                    break;
                case R.id.live_reserve_devices:
                    // The recorder list may still be loading or may have come back empty.
                    if (recorderList.size() == 0) {
                        ShowToast.showToast("没有可用的数据");
                        return;
                    }

                    String[] strings = new String[recorderList.size()];

                    for (int i = 0; i < strings.length; i++) {
                        strings[i] = recorderList.get(i).getName();
                    }

                    adapter.setDatas(strings);
                    adapter.setBtnclicklistener(view -> {
                        ((TextView) v).setText(((Button) view).getText().toString());
                        // The chosen button text is matched back to a recorder by name; if names
                        // repeat, the first match's id is used.
                        for (int i = 0; i < recorderList.size(); i++) {
                            if (recorderList.get(i).getName().equals(((Button) view).getText().toString())) {
                                reservationBean.setRecorder_id(recorderList.get(i).getId());
                                break;
                            }
                        }
                        dialog.dismiss();
                    });
                    dialog.show();
                    break;
                case R.id.live_reserve_class:
                    SectionGradSubjectDialog tripleSpinnerDialog = new SectionGradSubjectDialog(ReservationLiveActivity.this);
                    tripleSpinnerDialog.setOnOptionsSelectListener(new SectionGradSubjectDialog.OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(BaseCateBean baseCateBean1, BaseCateBean baseCateBean2, BaseCateBean baseCateBean3) {
                            // The three selected levels give the section, grade and subject ids,
                            // and the label shows them as "a > b > c".
                            reservationBean.setStudy_section_id(baseCateBean1.getId());
                            reservationBean.setGrade_id(baseCateBean2.getId());
                            reservationBean.setSubject_id(baseCateBean3.getId());
                            liveClass.setText(String.format("%s > %s > %s", baseCateBean1.getName(), baseCateBean2.getName(), baseCateBean3.getName()));
                        }
                    });
                    tripleSpinnerDialog.show();
                    break;
                case R.id.live_reserve_notificlass:
                    // Filled only on the first tap, so later taps keep the earlier checks and the
                    // added confirm button.
                    if (dialogAdapter.getDatas().length == 0) {
                        List<String> list = new ArrayList<>();
                        for (int i = 0; i < userbindingList.size(); i++) {
                            list.add(userbindingList.get(i).getOrg_tre_name());
                        }
                        if (list.size() <1){
                            ShowToast.showToast("该账号暂无绑定班级");
                            return;
                        }
                        dialogAdapter.setDatas(list.toArray(new String[0]));
                        bottomDialog.setBtns(new String[]{"取消", "确定"});
                    }

                    bottomDialog.setListener(view -> {
                        ((TextView) v).setText("");
                        // The label is rebuilt from scratch on each confirm, with checked names
                        // separated by tabs.
                        for (int i = 0; i < dialogAdapter.getCblist().size(); i++) {
                            ((TextView) v).append(dialogAdapter.getCblist().get(i) + "\t");
                        }
                        List<String> list = new ArrayList<>();
                        // Position i in the check list is taken as position i in userbindingList,
                        // and that gives the class id.
                        for (int i = 0; i < dialogAdapter.getCheckList().size(); i++) {
                            if (dialogAdapter.getCheckList().get(i)) {
                                list.add(userbindingList.get(i).getId());
                            }
                        }
                        reservationBean.setClass_id(list.toArray(new String[0]));
                        dialogAdapter.setShowCheck();
                        bottomDialog.dismiss();
                    });
                    bottomDialog.show();
                    break;
                case R.id.live_reserve_detail:
                    Intent intent1 = new Intent(ReservationLiveActivity.this, ReservationLiveDetailActivity.class);
                    intent1.putExtra("type", "直播简介");
                    intent1.putExtra("hint", "请输入直播简介");
                    intent1.putExtra("detail", liveDetail.getText());
                    startActivityForResult(intent1, 2000);
                    break;
                case R.id.live_reserve_img:
                    // An attached cover opens a preview; otherwise the user picks a gallery image
                    // (code 10) or a camera capture (code 80).
                    if((null != cropFile) && (deleteImg.getVisibility() == View.VISIBLE)) {
                        JumpUtils.goImgPreview(ReservationLiveActivity.this, cropFile.getAbsolutePath());
                    } else {
                        BottomDialogAdapter adapter1 = new BottomDialogAdapter(ReservationLiveActivity.this, new String[]{"相册", "相机"}, 0);
                        BottomDialog dialog1 = new BottomDialog(ReservationLiveActivity.this, new String[]{"取消"}, adapter1, null);
                        adapter1.setBtnclicklistener(view -> {
                            Button button = (Button) view;
                            if ("相册".equals(button.getText())) {
                                Intent intent3 = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                intent3.setType("image/*");
                                startActivityForResult(intent3, 10);
                            } else {
                                // The camera runs only after camera and storage permissions are
                                // granted; on refusal the user is only shown a message.
                                PermissionUtil.requestPermissions(ReservationLiveActivity.this,(isSuccess)->{
                                    if (isSuccess){
                                        // The capture goes to temp.jpg, the same path
                                        // onActivityResult rebuilds when handling code 80.
                                        file = new File(FileAccessor.getTempPicturePathName(),"temp.jpg");
                                        Intent intent2 = new Intent();
                                        intent2.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                                        Uri uri;
                                        if (Build.VERSION.SDK_INT >= 24) {
                                            uri = FileProvider.getUriForFile(ReservationLiveActivity.this, "com.quamevio.smartcampus.fileProvider", file);
                                            intent2.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                                            // The camera app needs both read and write access to
                                            // the content Uri to save the photo into it.
                                            intent2.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                            intent2.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                                        } else {
                                            uri = Uri.fromFile(file);
                                            intent2.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                                        }
                                        startActivityForResult(intent2, 80);
                                    } else {
                                        ShowToast.showToast("我们需要通过您授予的权限来访问相机及其外部存储");
                                    }
                                }, PermissionUtil.getExternalStoragePermissionAndOther("android.permission.CAMERA"));
                            }
                            dialog1.dismiss();
                        });
                        dialog1.show();
                    }
                    break;
                case R.id.live_reserve_deleteimg:
                    // Restores the placeholder and hides the delete button, which clears the
                    // attached flag, then removes the cropped file so it cannot be uploaded.
                    addImg.setImageDrawable(getDrawable(R.drawable.live_but_add_down));
                    deleteImg.setVisibility(View.INVISIBLE);
                    if ((null != cropFile) && (cropFile.exists())) {
                        cropFile.delete();
                    }
                    break;
            }
        }
    }
}
