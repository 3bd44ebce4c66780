/*
 * Composes and publishes a discover post made of text plus photos, a video or a link, addressed to
 * one or more classes. initView reads the media type and class from the intent, and may replay a
 * picker result into ViewHolderMultimedia. The send-range row opens DiscoverGradeSelectActivity,
 * whose result under request 1 sets isPublic and gradeIds. The send button runs uploadFiles, which
 * checks the input, uploads any files through FileUploadUtil and then posts a message to mHandler.
 * The handler calls referDiscover, which submits the post and, on success, sets SendSuccess and
 * closes the screen. The steps share content, dataFilePath, picture, type and the loading dialog.
 */
package com.quamevio.smartcampus.activity.discover;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bingoogolapple.photopicker.util.PhotoSelectHelper;
import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.base.BaseRefreshActivity;
import com.quamevio.smartcampus.bean.data.CateOrgBean;
import com.quamevio.smartcampus.bean.data.UploadResultBean;
import com.quamevio.smartcampus.comment.AppManager;
import com.quamevio.smartcampus.comment.ShowToast;
import com.quamevio.smartcampus.pop.DialogSendBack;
import com.quamevio.smartcampus.pop.LoadingDialog;
import com.quamevio.smartcampus.viewholder.ViewHolderMultimedia;
import com.net.beanbase.Bean;
import com.net.beanbase.ListBean;
import com.net.okhttp.OkHttpUtils;
import com.net.okhttp.builder.PostFormBuilder;
import com.net.okhttp.utils.ErrCode;
import com.net.okhttp.utils.L;
import com.net.sample_okhttp.AppGenericsCallback;
import com.net.upload.FileUploadUtil;
import com.net.upload.OnAllFilesUploadListener;
import com.net.upload.OnFileUploadCountListener;
import com.net.upload.OnFileUploadListener;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;

public class DiscoverSendActivity extends BaseRefreshActivity {

    /**
     * Intent extra keys. KEY carries a MultimediaType int and defaults to PHOTO when it is absent.
     */
    public static final String KEY = "Type";
    public static final String KEY_GRADE_ID = "gradeId";
    public static final String KEY_GRADE_NAME = "gradeName";
    /**
     * Result code set after a successful publish so that the caller can react.
     */
    public static final int SendSuccess = 5;
    @BindView(R.id.txt_send_range)
    TextView txtSendRange;
    @BindView(R.id.txt_in_count)
    TextView txtInCount;
    @BindView(R.id.in_content)
    EditText inContent;
    @BindView(R.id.layout_photo_video_link)
    RelativeLayout layoutPhotoVideoLink;
    @BindView(R.id.layout_send_range)
    LinearLayout layoutSendRange;
    private ViewHolderMultimedia viewHolderMultimedia;

    private int type;
    /**
     * True sends authority 1 with gradeIds. False sends authority 0 with gradePrivateIds.
     */
    private boolean isPublic;


    /**
     * gradeIds holds the chosen class ids and is passed to the selection screen. gradePrivateIds
     * keeps the class from the intent and is never changed by a selection.
     */
    String[] gradeIds = null;
    String[] gradePrivateIds = null;
    String gradeName;
    String gradeId;
    /**
     * One map per uploaded file, with the keys path, name and postfix. It is sent as the "picture"
     * parameter.
     */
    LinkedHashMap<String, String>[] picture = null;


    @Override
    public int loadContainerRefreshLayout() {
        return R.layout.activity_discover_send;
    }

    @Override
    protected void onResume() {
        super.onResume();
        L.d(TAG, "播放器：DiscoverSendActivity:onResume：");
        GSYVideoManager.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        GSYVideoManager.onPause();
    }

    @Override
    protected void onDestroy() {
        // The holder's player is released before the base class tears the activity down.
        viewHolderMultimedia.releaseVideoPlayer();
        super.onDestroy();
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        viewHolderMultimedia = new ViewHolderMultimedia(this, layoutPhotoVideoLink) {
        };
        viewHolderMultimedia.setEdit(true);
        Intent intent = getIntent();
        if (intent != null) {
            type = intent.getIntExtra(KEY, ViewHolderMultimedia.MultimediaType.PHOTO.getType());
            gradeId = intent.getStringExtra(KEY_GRADE_ID);
            gradeName = intent.getStringExtra(KEY_GRADE_NAME);
            // Both arrays start from the intent's class. If that extra is missing, each holds a
            // single null element.
            gradeIds = new String[]{gradeId};
            gradePrivateIds = new String[]{gradeId};
            setType(type);
            // The picker's and the recorder's (4) request codes carried as extras are replayed into
            // the media holder as a result, using this intent as the data.
            if (intent.getIntExtra("requestCode", 0) == PhotoSelectHelper.REQUEST_CODE_CHOOSE_PHOTO || intent.getIntExtra("requestCode", 0) == 4) {
                viewHolderMultimedia.onActivityResult(intent.getIntExtra("requestCode", 0), intent.getIntExtra("resultCode", 0), intent);
            }
        }

        viewHolderBar.txtTitle.setText("");
        viewHolderBar.txtRight.setText(R.string.send);
        // Hint color when not selected, white when selected. The empty state set comes last as the
        // fallback, because the first matching state wins.
        int[] colors = {ContextCompat.getColor(this, R.color.txt_hint), ContextCompat.getColor(this, R.color.itc_white), ContextCompat.getColor(this, R.color.txt_hint)};
        int[][] states = new int[3][];
        states[0] = new int[]{-android.R.attr.state_selected};
        states[1] = new int[]{android.R.attr.state_selected};
        states[2] = new int[]{};
        ColorStateList colorStateList = new ColorStateList(states, colors);
        viewHolderBar.txtRight.setTextColor(colorStateList);
        // Send starts unselected and turns selected only once text is typed.
        viewHolderBar.txtRight.setSelected(false);

        inContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                viewHolderBar.txtRight.setSelected(s.length() > 0);
                // The counter shows the length over 140, for example "25/140" after 25 characters.
                // Nothing here stops typing past 140.
                txtInCount.setText(s.length() + "/140");
            }
        });
        // A class name from the intent makes the post public to that class by default.
        if (gradeName != null) {
            isPublic = true;
            txtSendRange.setText(gradeName);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent extra) {
        super.onActivityResult(requestCode, resultCode, extra);
        // Request 1 is the class selection screen. Every other request goes to the media holder.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                // A missing flag counts as private.
                isPublic = extra.getBooleanExtra("isPublic", false);
                String gradeNames = "";
                if (isPublic) {
                    gradeIds = extra.getStringArrayExtra("valueIds");
                    String[] valueNames = extra.getStringArrayExtra("valueNames");
                    if (valueNames != null) {
                        // The label takes at most three names, each with a leading space. For A,
                        // B, C, D it becomes " A B C...". Three names give " A B C" with no dots.
                        for (int i = 0; i < valueNames.length; i++) {
                            if (i < 2) {
                                gradeNames += " " + valueNames[i];
                            } else if (i == 2) {
                                gradeNames += " " + valueNames[i];
                                if (valueNames.length > 3) {
                                    gradeNames += "...";
                                }
                                break;
                            }
                        }
                        txtSendRange.setText(gradeNames);
                    }
                } else {
                    // Choosing private clears gradeIds, so referDiscover falls back to
                    // gradePrivateIds.
                    gradeIds = null;
                    txtSendRange.setText("");
                }
            }
        } else {
            viewHolderMultimedia.onActivityResult(requestCode, resultCode, extra);
        }
    }

    @OnClick({R.id.txt_menu, R.id.layout_send_range})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // txt_menu is the send button in the title bar.
            case R.id.txt_menu:
                uploadFiles();
                break;
            case R.id.layout_send_range:
                Intent intent = new Intent(DiscoverSendActivity.this, DiscoverGradeSelectActivity.class);
                intent.putExtra("gradeIds", gradeIds);
                // Request code 1 is the one that onActivityResult handles as the class selection.
                startActivityForResult(intent, 1);
                break;
        }
    }

    @Override
    public void back() {
        // Any draft content asks for confirmation before discarding. After a successful publish,
        // isReferDone makes hasContent false, so the back call in referDiscover closes without the
        // dialog.
        if (hasContent()) {
            DialogSendBack dialogSendBack = new DialogSendBack(DiscoverSendActivity.this);
            dialogSendBack.setOnSureClickListener(new DialogSendBack.OnSureClickListener() {
                @Override
                public void onSureClick(View v, DialogSendBack dialog) {
                    dialog.cancel();
                    finish();
                }
            }).show();
        } else {
            super.back();
        }
    }

    /**
     * Checks the text, then the photos, the video path and the link URL, and stops at the first
     * one found.
     */
    private boolean hasContent() {
        if (isReferDone) return false;
        boolean hasContent = !TextUtils.isEmpty(inContent.getText().toString());
        if (!hasContent) {
            hasContent = viewHolderMultimedia.getFiles().size() > 0;
        }
        if (!hasContent) {
            hasContent = !TextUtils.isEmpty(viewHolderMultimedia.getVideoPath());
        }

        if (!hasContent) {
            hasContent = !TextUtils.isEmpty(viewHolderMultimedia.txtLink.getText().toString());
        }
        return hasContent;
    }

    private void setType(int type) {
        this.type = type;
        // Switches the holder to the matching media mode through MultimediaType.form.
        viewHolderMultimedia.setMultimediaType(ViewHolderMultimedia.MultimediaType.form(type));
    }

    /**
     * Set in uploadFiles and read later by the upload-end callback and referDiscover.
     */
    String content = null;
    List<String> dataFilePath;

    private void uploadFiles() {
        // The type is read again from the holder, because the user can switch the media mode after
        // launch.
        type = viewHolderMultimedia.getMultimediaType().getType();
        content = inContent.getText().toString().trim();
        // Text that is only whitespace is rejected, and the field is cleared.
        if (TextUtils.isEmpty(content)) {
            ShowToast.showToast(R.string.toast_empty_discovercontent);
            inContent.setText("");
            return;
        }
        // A public post needs at least one chosen class id. A private post needs the class id from
        // the intent.
        if (isPublic && (gradeIds == null || gradeIds.length < 1)) {
            ShowToast.showToast(R.string.toast_empty_discover_class_id);
            return;
        }
        if (!isPublic && TextUtils.isEmpty(gradeId)) {
            ShowToast.showToast(R.string.toast_empty_class_discover);
            return;
        }
        // The link is checked here before any dialog is shown. referDiscover checks it again
        // before building the request.
        if (type == ViewHolderMultimedia.MultimediaType.LINK.getType()) {
            String linkName = viewHolderMultimedia.txtLinkContent.getText() + "";
            String linkUrl = viewHolderMultimedia.txtLink.getText() + "";
            if (TextUtils.isEmpty(linkUrl)) {
                ShowToast.showToast(R.string.toast_empty_link_url);
                return;
            }
            if (TextUtils.isEmpty(linkName)) {
                ShowToast.showToast(R.string.toast_empty_link_name);
                return;
            }
        }
        buildLoadingDialog = new LoadingDialog.Build(this);
        buildLoadingDialog.setMsg("数据上传中");
        buildLoadingDialog.show();

        // Only photo and video modes set file paths. For a link, dataFilePath keeps its earlier
        // value, which is null on the first send.
        if (type == ViewHolderMultimedia.MultimediaType.PHOTO.getType()) {
            dataFilePath = viewHolderMultimedia.getFiles();
        } else if (type == ViewHolderMultimedia.MultimediaType.VIDEO.getType()) {
            dataFilePath = new ArrayList<>();
            dataFilePath.add(viewHolderMultimedia.getVideoPath());
        }

        // With no files, the upload is skipped and the success message is posted at once.
        if (dataFilePath != null && dataFilePath.size() >= 1) {
            // Sized to the file count, so each uploaded file can take one slot.
            picture = new LinkedHashMap[dataFilePath.size()];

            FileUploadUtil fileUploadUtil = new FileUploadUtil();
            fileUploadUtil.addAllFile(dataFilePath);

            fileUploadUtil.setOnFileUploadListener(new OnFileUploadListener() {
                @Override
                public void onStart(String filePath) {

                }

                @Override
                public void onProgress(String filePath, float progress, long count) {
                    // The fraction is turned into a percent, for example 0.42 becomes 42, and
                    // shown with the current file number.
                    itemFileProgress = (int) (progress * 100);
                    buildLoadingDialog.setMsg("数据上传中\n第" + uploadPos + "个文件进度" + itemFileProgress + "%");
                }

                @Override
                public void onEnd(String filePath, boolean success, UploadResultBean resultBean) {

                }
            });
            fileUploadUtil.setOnFileUploadCountListener(new OnFileUploadCountListener() {
                @Override
                public void onUploadCount(int count, int max) {
                    // Tracks which file is uploading. The next progress message reuses this
                    // number.
                    uploadPos = count;
                    buildLoadingDialog.setMsg("数据上传中\n第" + uploadPos + "个文件进度" + itemFileProgress + "%");
                }
            });
            fileUploadUtil.setOnFilesUploadEndListener(new OnAllFilesUploadListener() {
                @Override
                public void onStartFiles() {
                }

                @Override
                public void onEndUpload(LinkedHashMap<String, UploadResultBean> map) {
                    // Walks dataFilePath in its own order, not the map's order, and fills picture
                    // slots one after another. Paths missing from the map are skipped without
                    // using a slot.
                    int index = 0;
                    for (String path : dataFilePath) {
                        if (map.containsKey(path)) {
                            UploadResultBean resultBeanTmp = map.get(path);
                            LinkedHashMap<String, String> picData = new LinkedHashMap<>();
                            picData.put("path", resultBeanTmp.getFile_path());
                            picData.put("name", resultBeanTmp.getFile_name());
                            picData.put("postfix", resultBeanTmp.getPost_fix());
                            picture[index] = picData;
                            index++;
                        }
                    }
                    // Posting through mHandler runs referDiscover on the handler's thread, not on
                    // the thread of the upload callback.
                    Message msg = mHandler.obtainMessage(ALL_UPLOAD);
                    msg.arg1 = UPLOAD_SUCCESS;
                    mHandler.sendMessage(msg);
                }

                @Override
                public void onFailUpload(String msg) {
                    Message msgFail = mHandler.obtainMessage(ALL_UPLOAD_FAILD);
                    msgFail.obj = msg;
                    mHandler.sendMessage(msgFail);
                }
            });
            fileUploadUtil.startUpload();
        } else {
            Message msg = mHandler.obtainMessage(ALL_UPLOAD);
            msg.arg1 = UPLOAD_SUCCESS;
            mHandler.sendMessage(msg);
        }
    }

    /**
     * ALL_UPLOAD and UPLOAD_SUCCESS share the value 1, but one is read from what and the other
     * from arg1.
     */
    private static final int ALL_UPLOAD_FAILD = 0x02;
    private static final int ALL_UPLOAD = 0x01;
    private static final int UPLOAD_SUCCESS = 0x01;
    LoadingDialog.Build buildLoadingDialog;

    int itemFileProgress = 0;
    /**
     * Starts at 1 so that messages sent before the first count callback name the first file.
     */
    int uploadPos = 1;

    /**
     * A Handler built without a Looper attaches to the thread that creates it. Here that is the
     * thread that constructs the activity, so messages run on the main thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case ALL_UPLOAD:
                    switch (msg.arg1) {
                        case UPLOAD_SUCCESS:
                            buildLoadingDialog.setMsg("文件上传完成");
                            referDiscover();
                            break;
                    }
                    break;
                case ALL_UPLOAD_FAILD:
                    // On failure the dialog is closed and the upload's error text is put into the
                    // formatted toast.
                    if (buildLoadingDialog != null)
                        buildLoadingDialog.cancel();
                    String errorMsg = (String) msg.obj;
                    ShowToast.showToast(String.format(getResources().getString(R.string.err_upload_file_faid), errorMsg));
                    break;
            }
        }
    };

    private void referDiscover() {
        // Public posts send authority 1 with the chosen class ids. Private posts send 0 with the
        // class from the intent.
        PostFormBuilder PostFormBuilder = OkHttpUtils.post().setPath("/appapi/org/class_group")
                .addParams("content", content)
                .addParams("create_id", AppManager.getUserId())
                .addParams("authority", isPublic ? 1 : 0)
                .addParams("class_id", isPublic ? gradeIds : gradePrivateIds);

        // The link is checked again because this runs after the upload step. A failure here also
        // closes the loading dialog.
        if (type == ViewHolderMultimedia.MultimediaType.LINK.getType()) {
            String linkName = viewHolderMultimedia.txtLinkContent.getText() + "";
            String linkUrl = viewHolderMultimedia.txtLink.getText() + "";
            if (TextUtils.isEmpty(linkUrl)) {
                ShowToast.showToast(R.string.toast_empty_link_url);
                if (buildLoadingDialog != null)
                    buildLoadingDialog.cancel();
                return;
            }
            if (TextUtils.isEmpty(linkName)) {
                ShowToast.showToast(R.string.toast_empty_link_name);
                if (buildLoadingDialog != null)
                    buildLoadingDialog.cancel();
                return;
            }

            PostFormBuilder.addParams("href_name", linkName);
            PostFormBuilder.addParams("href_url", linkUrl);
        } else {
            // Photo and video posts send picture, which is still null when no files were uploaded.
            PostFormBuilder.addParams("picture", picture);
        }
        PostFormBuilder.build().execute(new AppGenericsCallback<Bean>(true) {
            @Override
            public void onAfter(int id, ErrCode errCode, String errMsg) {
                super.onAfter(id, errCode, errMsg);
                if (buildLoadingDialog != null)
                    buildLoadingDialog.cancel();
                if (errCode == ErrCode.SUCCESS) {
                    // Only a successful post sets isReferDone, so the following back skips the
                    // discard dialog and the caller receives SendSuccess.
                    isReferDone = true;
                    setResult(SendSuccess);
                    back();
                }
            }
        });
    }

    /**
     * 获取用户班级列表
     */
    private void requestUserClass() {
        // Fetches the user's classes. Only when no class ids are set yet does it make the post
        // public to all of them.
        OkHttpUtils.get().setPath("/appapi/org/class_userid")
                .addParams("user_id", AppManager.getUserId())
                .build().execute(new AppGenericsCallback<ListBean<CateOrgBean>>() {

            @Override
            public void onResponse(ListBean<CateOrgBean> bean, int id) {
                super.onResponse(bean, id);
                if (bean != null && bean.getData() != null) {
                    if (gradeIds == null) {
                        isPublic = true;
                        setGradesName(bean.getData(), txtSendRange);
                    }
                }
            }
        });
    }

    /**
     * Set after a successful publish, and makes hasContent report no draft.
     */
    boolean isReferDone;

    /**
     * 设置班级列表信息
     */
    private void setGradesName(List<CateOrgBean> data, TextView txtSendRange) {
        // Replaces gradeIds with every class id, but labels only the first three names. For
        // example, five classes give five ids and a label of three names followed by "...". An
        // empty list gives an empty array and a blank label.
        String gradeNames = "";
        gradeIds = new String[data.size()];
        for (int i = 0; i < data.size(); i++) {
            gradeIds[i] = data.get(i).getId();
            if (i < 2) {
                gradeNames += " " + data.get(i).getOrg_tre_name();
            } else if (i == 2) {
                gradeNames += " " + data.get(i).getOrg_tre_name();
                if (data.size() > 3)
                    gradeNames += "...";
            }
        }
        txtSendRange.setText(gradeNames);
    }
}
