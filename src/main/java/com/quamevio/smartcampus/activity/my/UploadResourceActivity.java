/*
 * Lets a user pick a local file, preview it, fill in a name, description, keywords and a
 * three-level category, then upload it. The "isResource" intent extra picks one of two paths. A
 * resource goes up in one multipart request that carries the file and every field. A video is
 * uploaded alone first, and on success the server path it returns is posted with the form fields
 * to a second endpoint. Picking, previewing and clearing a file share the uploadFile/fileUrl pair,
 * which both submits and back() test; a successful upload posts an EventUpload and closes the
 * screen.
 */
package com.quamevio.smartcampus.activity.my;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.adapter.BottomDialogAdapter;
import com.quamevio.smartcampus.base.BaseBarActivity;
import com.quamevio.smartcampus.bean.BaseCateBean;
import com.quamevio.smartcampus.bean.data.UploadResultBean;
import com.quamevio.smartcampus.bean.event.EventUpload;
import com.quamevio.smartcampus.comment.AppManager;
import com.quamevio.smartcampus.comment.ShowToast;
import com.quamevio.smartcampus.pop.BottomDialog;
import com.quamevio.smartcampus.pop.LoadingDialog;
import com.quamevio.smartcampus.pop.SectionGradSubjectDialog;
import com.quamevio.smartcampus.utils.GlideUtils;
import com.quamevio.smartcampus.utils.JumpUtils;
import com.quamevio.smartcampus.utils.TipDialogUtil;
import com.quamevio.smartcampus.utils.file.FileAccessor;
import com.quamevio.smartcampus.utils.file.FileUtils;
import com.quamevio.smartcampus.utils.file.MediaFileUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.net.beanbase.Bean;
import com.net.okhttp.OkHttpUtils;
import com.net.okhttp.builder.PostFormBuilder;
import com.net.okhttp.utils.ErrCode;
import com.net.sample_okhttp.AppGenericsCallback;
import com.net.upload.FileUploadUtil;
import com.net.upload.OnFileUploadListener;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

import sj.keyboard.utils.PermissionUtil;

public class UploadResourceActivity extends BaseBarActivity {

    EditText title, tips, detail;           //提示 介绍
    TextView filename, count;               //文件名 介绍字数
    ImageView preview, playBtn;
    TextView category, isOpen, isDownload;
    LinearLayout categoryLl, isOpenLl, isDownloadLl;
    ConstraintLayout previewLayout;
    ImageView deletePreview;
    TextView txtTagCate;

    ConstraintSet constraintSet = new ConstraintSet();
    /**
     * "-1" means no category chosen yet. The category dialog replaces all three together, both
     * submits refuse to upload while any is still "-1", and back() treats the form as empty only
     * while all three are "-1".
     */
    private String studySectionId = "-1", gradeId = "-1", subjectId = "-1";
    /**
     * isOpenId is 1 for public and 0 for private, and canDownload is 1 or 0, both set by the
     * bottom dialog. Only submit() sends canDownload, so the video path never uses it.
     */
    private int isOpenId = 1, canDownload = 1;

    /**
     * uploadFile and fileUrl are set together in onActivityResult and cleared together in
     * deleteWillUploadFile; both submits require both of them.
     */
    private File uploadFile;
    private boolean isEffective = true;
    private String videoPath = "";

    private String fileUrl;
    private boolean isResource;
    /**
     * Holds the loading dialog of the current upload so progress callbacks can rewrite its text
     * and end callbacks can cancel it; each submit replaces it.
     */
    LoadingDialog.Build buildLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_resource);
        // Read before initView, because initView switches the hints, the visible rows and
        // canDownload on this flag.
        isResource = getIntent().getBooleanExtra("isResource", false);
        viewHolderBar.txtTitle.setText("上传到云端");
        viewHolderBar.txtRight.setText("上传");
        viewHolderBar.txtRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isResource) {
                    submit();
                } else {
                    submitVideo();
                }
            }
        });

        initView();
    }

    private void initView() {
        title = findViewById(R.id.uploadresource_name);
        tips = findViewById(R.id.uploadresource_tips);
        detail = findViewById(R.id.uploadresource_detail);
        filename = findViewById(R.id.uploadresource_filename);
        count = findViewById(R.id.uploadresource_count);
        preview = findViewById(R.id.uploadresource_preview);
        playBtn = findViewById(R.id.uploadresource_playbtn);
        txtTagCate = findViewById(R.id.txt_cate);
        category = findViewById(R.id.uploadresource_category);
        category.setText(R.string.select_cate);
        isOpen = findViewById(R.id.uploadresource_isopen);
        isDownload = findViewById(R.id.uploadresource_isdownload);
        categoryLl = findViewById(R.id.uploadresource_categoryll);
        isOpenLl = findViewById(R.id.uploadresource_isopenll);
        isDownloadLl = findViewById(R.id.uploadresource_isdownloadll);
        previewLayout = findViewById(R.id.preview_layout);
        deletePreview = findViewById(R.id.uploadresource_delete);

        // Shows the current length against the 140 limit, e.g. 37 characters gives "37/140".
        // Typing past 140 is not blocked here; only the submits reject it.
        detail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                UploadResourceActivity.this.count.setText(String.format(Locale.CHINA, "%d/140", s.length()));
            }
        });
        categoryLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog returns all three levels at once, so the three IDs are replaced
                // together and the label reads like "A > B > C".
                new SectionGradSubjectDialog(UploadResourceActivity.this).setOnOptionsSelectListener(new SectionGradSubjectDialog.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(BaseCateBean studyCate, BaseCateBean gradeCate, BaseCateBean subjectCate) {
                        studySectionId = studyCate.getId();
                        gradeId = gradeCate.getId();
                        subjectId = subjectCate.getId();
                        String cate = String.format("%s > %s > %s", studyCate.getName(), gradeCate.getName(), subjectCate.getName());
                        category.setText(cate);
                    }
                }).show();
            }
        });
        // One helper serves both rows: true offers public/private and writes isOpenId, false
        // offers allow/deny and writes canDownload, and the chosen label goes into the given
        // TextView.
        isOpenLl.setOnClickListener(view -> showBottomDialog(true, isOpen));
        isDownloadLl.setOnClickListener(view -> showBottomDialog(false, isDownload));
        if (isResource) {
            tips.setVisibility(View.GONE);
            title.setHint("输入资源名称");
            detail.setHint("输入资源简介");
            txtTagCate.setText(R.string.res_cate);
        } else {
            isDownloadLl.setVisibility(View.GONE);
            tips.setVisibility(View.VISIBLE);
            canDownload = -1;  //视频不需要传这个参数
            title.setHint("输入视频名称");
            detail.setHint("输入视频简介");
            txtTagCate.setText(R.string.lesson_cate);
        }

        // Puts the preview into its empty "tap to pick" state and installs the listener that opens
        // the file chooser; uploadFile is still null here, so the title is left alone.
        deleteWillUploadFile();
    }

    /**
     * Checks run in a fixed order (description length, name, file, category), and the first
     * failure shows a toast and returns, so the user sees one message at a time. After that a
     * single multipart request carries the file and every form field.
     */
    private void submit() {
        if (detail.getText().toString().length() > 140) {
            ShowToast.showToast("简介字数超过限制，请重新检查后再试");
            return;
        }
        if (TextUtils.isEmpty(title.getText().toString().trim())) {
            ShowToast.showToast("请输入资源名称");
            return;
        }
        if (TextUtils.isEmpty(fileUrl) || uploadFile == null) {
            ShowToast.showToast("请选择要上传的文件");
            return;
        }
        // The non-short-circuit | still evaluates all three comparisons; if any level is still
        // "-1" the upload is blocked.
        if (studySectionId.equals("-1") | gradeId.equals("-1") | subjectId.equals("-1")) {
            ShowToast.showToast(R.string.toast_select_res_cate);
            return;
        }

        buildLoadingDialog = new LoadingDialog.Build(this);
        buildLoadingDialog.setMsg("数据上传中");
        buildLoadingDialog.show();

        FileUploadUtil fileUploadUtil = new FileUploadUtil("/index/resource/resource_up");
        // The file part is sent under the form key "filename"; submitVideo sets no key.
        fileUploadUtil.setFileKey("filename");
        fileUploadUtil.addFile(uploadFile.getAbsolutePath());
        fileUploadUtil.addParams("res_name", title.getText().toString());
        fileUploadUtil.addParams("profile", detail.getText().toString());
        fileUploadUtil.addParams("study_section_id", studySectionId);
        fileUploadUtil.addParams("grade_id", gradeId);
        fileUploadUtil.addParams("subject_id", subjectId);
        fileUploadUtil.addParams("authority", isOpenId);
        fileUploadUtil.addParams("is_download", canDownload);
        fileUploadUtil.addParams("user_id", AppManager.getUserId());
        fileUploadUtil.setOnFileUploadListener(new OnFileUploadListener() {
            @Override
            public void onStart(String fileName) {

            }

            @Override
            public void onProgress(String fileName, float progress, long totalSize) {
                // The multiplication by 100 treats progress as a fraction, e.g. 0.457 becomes
                // (int) 45.7 = 45 and shows "45%".
                buildLoadingDialog.setMsg("数据上传中\n文件进度" + (int) (progress * 100) + "%");
            }

            @Override
            public void onEnd(String fileName, boolean isSuccess, UploadResultBean upload) {
                if (buildLoadingDialog != null) {
                    buildLoadingDialog.cancel();
                }


                // On success the screen closes and an EventUpload is posted for subscribers
                // elsewhere; on failure the formatted error names the file and the form stays
                // filled in.
                if (isSuccess) {
                    UploadResourceActivity.this.finish();
                    EventBus.getDefault().post(new EventUpload());
                } else {
                    ShowToast.showToast(String.format(UploadResourceActivity.this.getResources().getString(R.string.err_upload_file_faid), fileName));
                }
            }
        });
        fileUploadUtil.startUpload();
    }

    /**
     * Two steps: the file goes up alone first, and only if that succeeds does uploadFileInfo send
     * the metadata with the returned server path. The same checks as submit() run first, with
     * video-specific messages.
     */
    private void submitVideo() {
        videoPath = "";

        if (detail.getText().toString().length() > 140) {
            ShowToast.showToast("简介字数超过限制，请重新检查后再试");
            return;
        }
        if (TextUtils.isEmpty(title.getText().toString().trim())) {
            ShowToast.showToast("请输入视频名称");
            return;
        }
        if (TextUtils.isEmpty(fileUrl) || uploadFile == null) {
            ShowToast.showToast("请选择要上传的文件");
            return;
        }
        if (studySectionId.equals("-1") | gradeId.equals("-1") | subjectId.equals("-1")) {
            ShowToast.showToast(R.string.toast_select_lesson_cate);
            return;
        }

        buildLoadingDialog = new LoadingDialog.Build(this);
        buildLoadingDialog.setMsg("数据上传中");
        buildLoadingDialog.show();

        FileUploadUtil fileUploadUtil = new FileUploadUtil("/appapi/video/video_upload");
        fileUploadUtil.addFile(uploadFile.getAbsolutePath());
        fileUploadUtil.setOnFileUploadListener(new OnFileUploadListener() {
            @Override
            public void onStart(String fileName) {

            }

            @Override
            public void onProgress(String fileName, float progress, long totalSize) {
                buildLoadingDialog.setMsg("数据上传中\n文件进度" + (int) (progress * 100) + "%");
            }

            @Override
            public void onEnd(String fileName, boolean isSuccess, UploadResultBean upload) {
                // On success the loading dialog stays open, because the onAfter callback in
                // uploadFileInfo cancels it after the second request. On failure it is cancelled
                // here.
                if (isSuccess) {
                    uploadFileInfo(upload.getFile_path());
                } else {
                    if (buildLoadingDialog != null) {
                        buildLoadingDialog.cancel();
                    }
                    ShowToast.showToast(String.format(UploadResourceActivity.this.getResources().getString(R.string.err_upload_file_faid), fileName));
                }
            }
        });
        fileUploadUtil.startUpload();
    }

    /**
     * 上传视频相关信息
     *
     * @param path 服务器get回来的视频路径
     */
    private void uploadFileInfo(String path) {
        // Fields are collected in a map and then copied into the form builder one by one, so
        // optional entries such as "keyword" can simply be left out.
        Map<String, Object> params = new HashMap<>();
        params.put("name", title.getText().toString());
        if (!TextUtils.isEmpty(tips.getText().toString().trim())) {
            // The full-width comma is turned into an ASCII comma and spaces are stripped before
            // splitting, e.g. "math， algebra,math" becomes "math,algebra,math" and then [math,
            // algebra] once duplicates are dropped. First-seen order is kept, and an empty piece
            // from ",," stays as one empty keyword.
            String[] keywords = tips.getText().toString().trim().replace("，", ",").replace(" ", "").split(",");
            if (keywords != null && keywords.length > 0) {
                List<String> keywordList = new ArrayList<>();
                for (String keyword : keywords) {
                    if (!keywordList.contains(keyword)) {
                        keywordList.add(keyword);
                    }
                }
                // Keywords are sent as a String[] value, not as a joined string.
                params.put("keyword", keywordList.toArray(new String[keywordList.size()]));
            }
        }
        params.put("profile", detail.getText().toString());
        params.put("path", path);
        params.put("study_section_id", studySectionId);
        params.put("grade_id", gradeId);
        params.put("subject_id", subjectId);
        params.put("authority", isOpenId);
        params.put("create_id", AppManager.getUserId());

        // Each map entry becomes a form parameter, in HashMap order rather than the order they
        // were put in.
        PostFormBuilder postFormBuilder = OkHttpUtils.post().setPath("/api/video/video");
        Set<String> keys = params.keySet();
        for (String key : keys) {
            postFormBuilder.addParams(key, params.get(key));
        }
        // Connect, read and write timeouts are all 60 seconds for this metadata request.
        postFormBuilder.build().connTimeOut(60000).readTimeOut(60000).writeTimeOut(60000).execute(new AppGenericsCallback<Bean>(false, false) {
            @Override
            public void onAfter(int id, ErrCode errCode, String errMsg) {
                super.onAfter(id, errCode, errMsg);
                if (buildLoadingDialog != null) {
                    buildLoadingDialog.cancel();
                }

                if (errCode != ErrCode.SUCCESS) {
                    ShowToast.showToast(errMsg);
                }
            }

            @Override
            public void onResponse(Bean response, int id) {
                super.onResponse(response, id);
                ShowToast.showToast(response.getMsg().toString());
                EventBus.getDefault().post(new EventUpload());
                finish();
            }
        });
    }

    /**
     * 判断文件类型
     *
     * @param fileurl 文件路径
     */
    private void checkFileType(String fileurl) {
        // An empty path leaves the preview untouched.
        if (TextUtils.isEmpty(fileurl)) {
            return;
        }
        // The MediaFileUtil checks run first, in the order audio, image, video; the extension
        // table is used only when none of them matches.
        String fileType = "";
        if (MediaFileUtil.isAudioFileType(fileurl)) {
            fileType = "music";
        } else if (MediaFileUtil.isImageFileType(fileurl)) {
            fileType = "image";
        } else if (MediaFileUtil.isVideoFileType(fileurl)) {
            fileType = "video";
        } else {
            // Element 0 of each array is the type name it yields, and matching starts at index 1.
            // For example "Report.PDF" gives postfix "pdf", which matches word[9] and yields
            // "word". "zip" still matches through its second entry at index 2.
            String word[] = {"word", "txt", "xml", "doc", "docx", "xls", "xlsx", "ppt", "pptx", "pdf"};
            String zip[] = {"zip", "7z", "zip", "rar", "iso"};
            List<String[]> list = new ArrayList<>();
            list.add(word);
            list.add(zip);
            // Without a dot, lastIndexOf returns -1 and substring(0) keeps the whole path.
            // "/sdcard/README" becomes "/sdcard/readme", matches nothing, leaves fileType "" and
            // falls to the default case.
            String postfix = fileurl.substring(fileurl.lastIndexOf(".") + 1).toLowerCase();
            for (int i = 0; i < list.size(); i++) {
                String[] arrays = list.get(i);
                for (int k = 1; k < arrays.length; k++) {
                    if (postfix.equals(arrays[k])) {
                        fileType = arrays[0];
                        break;
                    }
                }
                // Leaves the outer loop once a match has set fileType.
                if (!"".equals(fileType)) {
                    break;
                }
            }
        }
        // An unmatched "" also lands in the default case, which shows a generic icon and the file
        // name.
        switch (fileType) {
            case "image":
                GlideUtils.loadUrlImage(this, fileurl, preview);
                playBtn.setVisibility(View.GONE);
                // Tapping an image now opens the image preview instead of the file chooser that
                // deleteWillUploadFile installed.
                preview.setOnClickListener(view -> JumpUtils.goImgPreview(this,fileurl));
                break;
            case "video":
                // The video icon is set first as a fallback. Since onActivityResult sets
                // uploadFile before calling this, that path takes the Glide branch, which shows
                // ic_video while loading and on error.
                preview.setImageResource(R.drawable.ic_video);
                playBtn.setVisibility(View.VISIBLE);
                if (uploadFile == null) {
                    preview.setImageResource(R.drawable.banjitongzhi_but_fuiian_up);
                } else {
                    Glide.with(this).load(fileurl).apply(new RequestOptions().placeholder(R.drawable.ic_video).error(R.drawable.ic_video)).into(preview);
                }
                // The display name is the text after the last "/", e.g. "/sdcard/a/clip.mp4" gives
                // "clip.mp4".
                preview.setOnClickListener(view -> JumpUtils.goLocalVideoPlayer(UploadResourceActivity.this, fileurl, fileurl.substring(fileurl.lastIndexOf("/") + 1)));
                break;
            case "music":
                preview.setImageResource(GlideUtils.formatFileIc(5));
                setShowFileName(fileurl.substring(fileurl.lastIndexOf("/") + 1));
                break;
            case "word":
                previewLayout.setBackgroundResource(R.drawable.bg_file);
                preview.setImageResource(GlideUtils.formatFileIc(1));
                setShowFileName(fileurl.substring(fileurl.lastIndexOf("/") + 1));
                break;
            case "zip":
                preview.setImageResource(GlideUtils.formatFileIc(4));
                setShowFileName(fileurl.substring(fileurl.lastIndexOf("/") + 1));
                break;
            default:
                preview.setImageResource(GlideUtils.formatFileIc(8));
                setShowFileName(fileurl.substring(fileurl.lastIndexOf("/") + 1));
                break;
        }

        //适配属性
        setFileShowType(fileType);
    }

    /**
     * 设置资源公开程度或是否允许下载
     */
    private void showBottomDialog(boolean showIsOpen, final TextView target) {
        // The adapter starts with no data and is filled below per mode; the dialog's only fixed
        // button is "取消".
        BottomDialogAdapter adapter = new BottomDialogAdapter(this, null, 0);
        BottomDialog bottomDialog = new BottomDialog(this, new String[]{"取消"}, adapter, null);
        if (showIsOpen) {
            adapter.setDatas(new String[]{"公开", "私密"});
            adapter.setBtnclicklistener(v -> {
                Button b = (Button) v;
                // The choice is made by comparing the button label, and that same label is copied
                // into the target row.
                if ("公开".equals(b.getText())) {
                    isOpenId = 1;
                } else if ("私密".equals(b.getText())) {
                    isOpenId = 0;
                }
                target.setText(b.getText().toString());
                bottomDialog.dismiss();
            });
        } else {
            adapter.setDatas(new String[]{"允许", "不允许"});
            adapter.setBtnclicklistener(v -> {
                Button b = (Button) v;
                if ("允许".equals(b.getText())) {
                    canDownload = 1;
                } else if ("不允许".equals(b.getText())) {
                    canDownload = 0;
                }
                target.setText(b.getText().toString());
                bottomDialog.dismiss();
            });
        }

        bottomDialog.show();
    }

    /**
     * Used for audio, document, archive and unknown types: they show the file name instead of a
     * play button.
     */
    private void setShowFileName(String filename) {
        playBtn.setVisibility(View.GONE);
        this.filename.setVisibility(View.VISIBLE);
        this.filename.setText(filename);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // back() handles the key instead of super, so the default back handling does not also
        // close the screen past the confirmation dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void back() {
        // The form counts as empty only if no file is chosen, all three text boxes are blank and
        // every category ID is "-1". The last clause is true only in that case: if gradeId is "3",
        // the inner OR is true and the form is not empty, so the dialog appears.
        if (TextUtils.isEmpty(fileUrl) && uploadFile == null
                && TextUtils.isEmpty(title.getText().toString().trim()) && TextUtils.isEmpty(tips.getText().toString().trim())
                && TextUtils.isEmpty(detail.getText().toString().trim())
                && !(!studySectionId.equals("-1") | !gradeId.equals("-1") | !subjectId.equals("-1"))) {
            finish();
        } else {
            TipDialogUtil dialogUtil = new TipDialogUtil(this);
            dialogUtil.setButtonColor(Color.RED, Color.GRAY);
            dialogUtil.setButtonText("清空", "取消");
            // Confirming closes the screen without saving anything entered.
            dialogUtil.DialogBuilder("您还有未保存的内容，是否退出？", "退出后已输入内容将被清空", v -> {
                finish();
                dialogUtil.dismiss();
            });
            dialogUtil.show();
        }
    }

    /**
     * 设置预览图片的属性，文件类型，视频类型，音频类型，其他文件类型等等
     *
     * @param type 预览文件类型
     */
    private void setFileShowType(String type) {
        // Clones the current constraints, re-anchors the delete icon for the file type and applies
        // the set back. Margins are reset first, since the empty state sets them to 10.
        deletePreview.setVisibility(View.VISIBLE);
        constraintSet.clone(previewLayout);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) preview.getLayoutParams();
        layoutParams.setMargins(0, 0, 0, 0);
        switch (type) {
            case "image":
                // Images: the delete icon sits on the preview's top-right corner and the preview
                // is a 120dp square.
                constraintSet.connect(R.id.uploadresource_delete, ConstraintSet.RIGHT, R.id.uploadresource_preview, ConstraintSet.RIGHT);
                constraintSet.connect(R.id.uploadresource_delete, ConstraintSet.TOP, R.id.uploadresource_preview, ConstraintSet.TOP);
                constraintSet.applyTo(previewLayout);
                layoutParams.width = DensityUtil.dp2px(120);
                layoutParams.height = DensityUtil.dp2px(120);
                preview.setLayoutParams(layoutParams);
                break;
            case "video":
                constraintSet.connect(R.id.uploadresource_delete, ConstraintSet.RIGHT, R.id.uploadresource_preview, ConstraintSet.RIGHT);
                constraintSet.connect(R.id.uploadresource_delete, ConstraintSet.TOP, R.id.uploadresource_preview, ConstraintSet.TOP);
                constraintSet.applyTo(previewLayout);
                // Videos keep the 120dp height but let the width follow the drawable.
                layoutParams.width = ConstraintLayout.LayoutParams.WRAP_CONTENT;
                layoutParams.height = DensityUtil.dp2px(120);
                layoutParams.setMarginStart(0);
                preview.setLayoutParams(layoutParams);
                preview.setPadding(0, 0, 0, 0);
                break;
            default:
                // Other types pin the delete icon to the container's top-right corner. Width 120,
                // margin-start 15 and padding here are raw pixels, not dp.
                constraintSet.connect(R.id.uploadresource_delete, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT);
                constraintSet.connect(R.id.uploadresource_delete, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
                previewLayout.setBackgroundResource(R.drawable.bg_file);
                constraintSet.applyTo(previewLayout);
                layoutParams.width = 120;
                layoutParams.height = ConstraintLayout.LayoutParams.WRAP_CONTENT;
                layoutParams.setMarginStart(15);
                preview.setLayoutParams(layoutParams);
                preview.setPadding(10, 15, 10, 15);
                break;
        }
    }

    private void selectUploadFile() {
        // The storage permission is requested first, and the chooser opens only if it is granted.
        PermissionUtil.requestPermissions(this, success -> {
            if (success) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                if (isResource) {
                    intent.setType("*/*");//选择资源的文件
                } else {
                    intent.setType("*/*");
                }
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                // Request code 1 is the one onActivityResult checks for.
                startActivityForResult(Intent.createChooser(intent, "选择要上传的文件"), 1);
            } else {
                ShowToast.showToast("我们需要通过您授予的权限来访问外部存储");
            }
        }, PermissionUtil.getExternalStoragePermissionAndOther());
    }

    //清空选择的上传文件，恢复预览界面
    private void deleteWillUploadFile() {
        // When a file is picked the title is filled with its name, so clearing the file also
        // clears the title, but only if the trimmed title equals the first 20 characters of the
        // name. For example, "notes.pdf" (9 characters) is cleared, while a title the user edited
        // is kept.
        if (uploadFile != null) {
            String autoName = uploadFile.getName();
            if (autoName != null && autoName.length() > 20) {
                autoName = autoName.substring(0, 20);
            }
            if (title.getText().toString().trim().equals(autoName)) {
                title.setText("");
            }
        }
        // Back to the empty state: no file, no name, no delete icon, an 80dp placeholder with 10px
        // margins, and tapping the preview opens the chooser again. This replaces any image or
        // video click listener set by checkFileType.
        uploadFile = null;
        fileUrl = "";
        filename.setText("");
        deletePreview.setVisibility(View.GONE);
        playBtn.setVisibility(View.GONE);
        previewLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        preview.setOnClickListener(view -> selectUploadFile());
        preview.setPadding(0, 0, 0, 0);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) preview.getLayoutParams();
        layoutParams.width = DensityUtil.dp2px(80);
        layoutParams.height = DensityUtil.dp2px(80);
        layoutParams.setMargins(10, 10, 10, 10);
        preview.setLayoutParams(layoutParams);
        preview.setImageResource(R.drawable.banjitongzhi_but_fuiian_up);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 1) {
            // The picked URI is turned into a file-system path; an empty result means it could not
            // be resolved, so nothing changes.
            String fileRealPath = FileUtils.getRealPathFromUriAboveApi19(this, data.getData());   //拿到正确的安卓版本对应选择的文件路径
            if (TextUtils.isEmpty(fileRealPath)) {
                ShowToast.showToast("无法解析该文件，请重新选择");
                return;
            }
            File file = new File(fileRealPath);
            if (file.exists()) {
                // In video mode a non-video file is rejected before the size check.
                if (!isResource && !MediaFileUtil.isVideoFileType(fileRealPath)) {
                    ShowToast.showToast("不支持或该格式不是视频格式，请选择其他视频文件");
                    return;
                }
                // If the size check fails, only the placeholder image is reset; any file chosen
                // earlier stays in uploadFile and fileUrl.
                if (FileAccessor.fileUploadSizeCheck(file)) {
                    // The file name is used as the title only when the user has not typed one.
                    if (TextUtils.isEmpty(title.getText().toString().trim())) {
                        title.setText(file.getName() + "");
                    }
                    fileUrl = fileRealPath;
                    uploadFile = file;
                    Log.d("版本适配", "fileRealPath:" + fileRealPath);
                    Log.d("版本适配", "uploadFile.getAbsolutePath:" + uploadFile.getAbsolutePath());
                    // uploadFile is set before checkFileType so the video preview can load the
                    // file through Glide.
                    checkFileType(fileUrl);
                    // The delete icon gets its listener only after a file is accepted.
                    deletePreview.setOnClickListener(view -> deleteWillUploadFile());
                } else {
                    preview.setImageResource(R.drawable.banjitongzhi_but_fuiian_up);
                }
            } else {
                ShowToast.showToast("文件不存在，请重新选择");
            }
        }
    }

}
