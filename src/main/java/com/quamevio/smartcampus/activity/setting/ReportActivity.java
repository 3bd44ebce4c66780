/*
 * Collects feedback text, an optional contact email and an optional picture, and posts them to the
 * feedback endpoint when the title bar's right button is tapped. A picture comes from the gallery
 * (request 10) or the camera (request 80, which writes temp.jpg). It then goes to the system crop
 * intent (request 20), which writes a square JPEG to cropFile. onActivityResult chains these steps
 * and finally displays the crop. The delete icon's visibility marks whether a picture is attached.
 * Submit uploads the picture first, then sends the report with the returned URL.
 */
package com.quamevio.smartcampus.activity.setting;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.adapter.BottomDialogAdapter;
import com.quamevio.smartcampus.base.BaseBarActivity;
import com.quamevio.smartcampus.comment.AppManager;
import com.quamevio.smartcampus.comment.ShowToast;
import com.quamevio.smartcampus.pop.BottomDialog;
import com.quamevio.smartcampus.utils.UtilTextCheck;
import com.quamevio.smartcampus.utils.file.FileAccessor;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.net.beanbase.Bean;
import com.net.beanbase.DataBean;
import com.net.okhttp.OkHttpUtils;
import com.net.okhttp.builder.PostFormBuilder;
import com.net.okhttp.utils.ErrCode;
import com.net.sample_okhttp.AppGenericsCallback;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import sj.keyboard.utils.PermissionUtil;

/**
 * 意见反馈
 */
public class ReportActivity extends BaseBarActivity {
    /**
     * Fixed type_id sent with every report from this screen.
     */
    private static final int REPORT_TYPE = 7;
    EditText input,information;
    ImageView img,deleteImg;
    TextView inputCount;
    /**
     * URL of the uploaded picture, or empty when none is attached; sendReport reads it.
     */
    String imgurl;
    /**
     * Output of the crop step, and also the file that submit uploads and the delete icon removes.
     */
    File cropFile = null;
    /**
     * Camera output target, kept as a field so onActivityResult can find the photo.
     */
    File file = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        viewHolderBar.txtTitle.setText("意见反馈");
        viewHolderBar.txtRight.setText("提交");
        viewHolderBar.txtRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        initView();
    }

    private void submit(){
        if (TextUtils.isEmpty(input.getText().toString().trim())){
            ShowToast.showToast("反馈内容不能为空");
        }else {
            // The visible delete icon is the only signal that a cropped picture is attached, so
            // hiding it is what detaches the picture.
            if(deleteImg.getVisibility() == View.VISIBLE) {
                // The upload has to finish before sendReport runs, because the report carries the
                // URL the server returns in data.
                OkHttpUtils.post().setPath("/index/helper/picture_up")
                        .addFile("filename", cropFile.getName(), cropFile)
                        .build()
                        .execute(new AppGenericsCallback<DataBean>(false,true) {
                            @Override
                            public void onResponse(DataBean response, int id) {
                                super.onResponse(response, id);
                                imgurl = response.getData().toString();
                                sendReport();
                            }
                        });
            }else {
                // With no picture, the URL is set to empty and the report is sent directly on the
                // UI thread.
                runOnUiThread(() -> {
                    imgurl = "";
                    sendReport();
                });
            }
        }
    }

    private void sendReport(){
        Map<String, Object> mapAll = new HashMap<String, Object>();
        mapAll.put("content", input.getText().toString());
        mapAll.put("type_id", REPORT_TYPE);
        mapAll.put("create_id", AppManager.getUserId());
        // The picture and email keys are always present, holding an empty string when there is no
        // value.
        if (!TextUtils.isEmpty(imgurl)){
            mapAll.put("picture",imgurl);
        }else {
            mapAll.put("picture","");
        }
        if (!TextUtils.isEmpty(information.getText().toString().trim())) {
            String infor = information.getText().toString().trim();
            // A non-empty contact that fails the email check returns before any request is built,
            // so nothing is sent.
            if (UtilTextCheck.isEmailAddress(infor)) {
                mapAll.put("email", infor);
            } else {
                ShowToast.showToast("电子邮箱格式不正确！请检查后再试");
                return;
            }
        }else {
            mapAll.put("email","");
        }
        // Each map entry becomes one form parameter. HashMap order is unspecified, which does not
        // matter for form fields.
        PostFormBuilder builder = OkHttpUtils.post().setPath("/api/user/user_feedback");
        Set<String> set = mapAll.keySet();
        for (String key:set){
            builder.addParams(key,mapAll.get(key));
        }
        builder.build()
                .execute(new AppGenericsCallback<Bean>(false,true) {
                    @Override
                    public void onAfter(int id, ErrCode err_code, String error_msg) {
                        super.onAfter(id, err_code, error_msg);
                    }

                    @Override
                    public void onResponse(Bean response, int id) {
                        super.onResponse(response, id);
                        // The screen closes only when the server marks the request successful;
                        // otherwise it stays open and the user can submit again.
                        if(response.isRequstSuccess()){
                            ShowToast.showToast("提交反馈成功！");
                            finish();
                        }
                    }
                });
    }

    private void initView() {
        input = findViewById(R.id.report_input);
        information = findViewById(R.id.report_information);
        img = findViewById(R.id.report_img);
        deleteImg = findViewById(R.id.report_deleteImg);
        inputCount = findViewById(R.id.report_count);
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length over 200; for example, 37 typed characters gives
                // "37/200". The limit is only displayed here.
                inputCount.setText(String.format(Locale.CHINA,"%d/200", s.length()));
            }
        });
        deleteImg.setOnClickListener(view -> {
                    // Restores the placeholder and hides the icon, which detaches the picture for
                    // submit, and removes the crop file if it exists.
                    img.setImageDrawable(getDrawable(R.drawable.shezhi_but_tianjia_up));
                    deleteImg.setVisibility(View.INVISIBLE);
                    if (cropFile != null && cropFile.exists()) {
                        cropFile.delete();
                    }
                }
        );
        img.setOnClickListener(view -> {
            // The dialog offers gallery and camera, and the tapped button's label decides which
            // path runs.
            BottomDialogAdapter bottomDialogAdapter = new BottomDialogAdapter(this, new String[]{"相册","相机"}, 0);
            BottomDialog bottomDialog = new BottomDialog(this, new String[]{"取消"}, bottomDialogAdapter, null);
            bottomDialogAdapter.setBtnclicklistener(view1 -> {
                if ("相册".equals(((Button) view1).getText())){
                    //打开相册
                    startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 10);
                }else{
                    //打开相机
                    PermissionUtil.requestPermissions(this, isGranted ->{
                        if (isGranted) {
                            // The camera writes the full photo to temp.jpg in the temp picture
                            // directory, and onActivityResult reads it back for request 80.
                            file = new File(FileAccessor.getTempPicturePathName(), "temp.jpg");
                            // 跳转相机
                            Intent intent = new Intent();
                            intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                            // From Android N onward a file Uri cannot be handed to another app, so
                            // a FileProvider content Uri with read and write grants is used; older
                            // versions use the plain file Uri.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                // 兼容不同的系统
                                Uri outUri = FileProvider.getUriForFile(this, "com.quamevio.smartcampus.fileProvider", file);
                                // 赋予临时读写权限
                                intent.putExtra(MediaStore.EXTRA_OUTPUT, outUri);
                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            } else {
                                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
                            }
                            startActivityForResult(intent, 80);
                        }else {
                            ShowToast.showToast("我们需要通过您授予的权限来访问相机及其外部存储");
                        }
                    }, PermissionUtil.getExternalStoragePermissionAndOther(
                            Manifest.permission.CAMERA));
                }
                // The dialog is dismissed right after the choice, before any result comes back.
                bottomDialog.dismiss();
            });
            bottomDialog.show();
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancel at any step ends the chain and leaves any earlier picture as it was.
        if (resultCode == RESULT_CANCELED) {
            return;
        }
        // Request codes chain: 10 (gallery) and 80 (camera) both lead to cropping, and 20 is the
        // crop result that gets displayed.
        switch (requestCode) {
            case 10:
                if (data != null) {
                    resizeImage(data.getData());
                }
                break;
            case 20:
                if (cropFile != null) {
                    showresizeImageview(cropFile);
                }
                break;
            case 80:
                // When the field is null, it is rebuilt with the same path the camera was told to
                // write to.
                if (file == null) {
                    file = new File(FileAccessor.getTempPicturePathName(), "temp.jpg");
                }
                resizeImage(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider.getUriForFile(this, "com.quamevio.smartcampus.fileProvider", file) : Uri.fromFile(file));
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void resizeImage(Uri uri) {
        // Sends the image to an app answering the crop action; aspect 1:1 makes the crop square.
        Intent intent = new Intent("com.android.camera.action.CROP");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // With return-data false, the cropped image is written to EXTRA_OUTPUT instead of coming
        // back as a bitmap in the result intent.
        intent.putExtra("return-data", false);//注意这里一定要是false
        // Each crop overwrites the same smartcampus_temp.jpg, so at most one picture is attached.
        cropFile = new File(FileAccessor.getTempPicturePathName(), "smartcampus_temp.jpg");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cropFile));
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        startActivityForResult(intent, 20);
    }

    public void showresizeImageview(File filepath) {
        // Glide's memory and disk caches are skipped because the path never changes, and a cached
        // copy would show an earlier crop. Showing the delete icon then marks the picture as
        // attached.
        if (filepath != null && filepath.exists()) {
            //读取照片文件
            Glide.with(img).load(filepath).apply(
                    new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)
            ).into(img);
            deleteImg.setVisibility(View.VISIBLE);
        }
    }
}
