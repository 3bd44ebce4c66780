/*
 * Lets a user write a class notice with a title, up to one attachment and the classes and roles
 * that receive it, then creates it or updates an existing one on the server. An "id" extra picks
 * the mode: zero starts a new notice and loads default classes and roles, and any other value
 * loads that notice into the form for editing. Attachments come from the photo helper or the
 * system file chooser through onActivityResult, which sets fileUpload and the visible attachment
 * row. Sending checks the form, uploads fileUpload first if one is set, and only then calls refer
 * with the returned server path.
 */
package com.quamevio.smartcampus.activity.notice;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.bingoogolapple.cameraview.OnVideoListener;
import cn.bingoogolapple.photopicker.util.BGASortableNinePhotoHelper;
import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import com.alibaba.fastjson.JSONObject;
import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.base.BaseBarActivity;
import com.quamevio.smartcampus.bean.data.CateOrgBean;
import com.quamevio.smartcampus.bean.data.ClassInformBean;
import com.quamevio.smartcampus.bean.data.ClassInformDetailBean;
import com.quamevio.smartcampus.bean.data.UploadResultBean;
import com.quamevio.smartcampus.bean.event.EventBeanSendNotice;
import com.quamevio.smartcampus.comment.AppManager;
import com.quamevio.smartcampus.comment.ShowToast;
import com.quamevio.smartcampus.pop.BaseDialog;
import com.quamevio.smartcampus.pop.BottomViewDialog;
import com.quamevio.smartcampus.pop.DialogAddLink;
import com.quamevio.smartcampus.pop.LoadingDialog;
import com.quamevio.smartcampus.utils.GlideUtils;
import com.quamevio.smartcampus.utils.file.FileUtils;
import com.quamevio.smartcampus.utils.file.MediaFileUtil;
import com.net.beanbase.DataBean;
import com.net.beanbase.ListBean;
import com.net.okhttp.OkHttpUtils;
import com.net.okhttp.builder.OtherRequestBuilder;
import com.net.okhttp.builder.PostFormBuilder;
import com.net.okhttp.request.RequestCall;
import com.net.okhttp.utils.L;
import com.net.sample_okhttp.AppGenericsCallback;
import com.net.upload.FileUploadUtil;
import com.net.upload.OnFileUploadListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import sj.keyboard.utils.PermissionUtil;

/**
 * =====================================================================
 * 类功能说明：发布通知
 * =====================================================================
 */

public class SendNoticeActivity extends BaseBarActivity {
    ImageView icAdd;
    BGASortableNinePhotoLayout imgPhotoLayout;
    RelativeLayout layoutFile;
    ImageView icFile;
    TextView txtFileName;
    ImageView icClose;
    EditText edTitle;
    EditText edContent;
    TextView txtCount;
    LinearLayout layoutGrade;
    TextView txtGrade;
    LinearLayout layoutUser;
    TextView txtUset;
    /**
     * Class ids sent as class_id; filled by the default request, by refreshUi or by the class
     * selector result (request code 5).
     */
    private String[] gradeIds;
    /**
     * Role ids sent as role_id; filled with the defaults, by refreshUi or by the role selector
     * result (request code 6).
     */
    private String[] userIds;
    /**
     * Server path of the attachment of the notice being edited; refer sends it again on update
     * when no new file was uploaded, and clearing the attachment sets it to "".
     */
    private String attach;
    private List<CateOrgBean> beanGrade;
    BGASortableNinePhotoHelper bgaSortableNinePhotoHelper;
    /**
     * Local file chosen for upload; when set, sendNotify uploads it before sending the notice, and
     * clearing the attachment sets it back to null.
     */
    File fileUpload;
    /**
     * Passed to the file chooser as EXTRA_MIME_TYPES; the chosen file is still checked again by
     * isAllowFileUpload.
     */
    String[] mimeTypes = {
            "application/msword",
            "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
            "application/pdf",
            "application/vnd.ms-powerpoint",
            "application/vnd.openxmlformats-officedocument.presentationml.presentation",
            "application/vnd.ms-excel", "application/x-excel",
            "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
            "text/plain",
            "image/*"
    }; //设置类型
    String title;
    String content;
    ClassInformDetailBean beanClassInform;
    /**
     * Zero means a new notice (POST); any other value is the id of the notice being edited (PUT).
     */
    private int noticeId = 0;
    LoadingDialog.Build buildLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_notice);
        ButterKnife.bind(this);
        noticeId = getIntent().getIntExtra("id", 0);
        viewHolderBar.txtTitle.setText(getResources().getString(R.string.title_send_notify));
        viewHolderBar.txtRight.setText(getResources().getString(R.string.send_notify));
        viewHolderBar.txtRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendNotify();
            }
        });
        // The helper drives the photo grid and the picker and preview screens whose results come
        // back through onActivityResult.
        bgaSortableNinePhotoHelper = new BGASortableNinePhotoHelper(this, imgPhotoLayout, 1);
        bgaSortableNinePhotoHelper.setIsphotoCompress(false);
        bgaSortableNinePhotoHelper.setHasVideo(false);
        bgaSortableNinePhotoHelper.setDelegate(new BGASortableNinePhotoLayout.Delegate() {
            @Override
            public void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, ArrayList<String> models) {
                bgaSortableNinePhotoHelper.onClickAddNinePhotoItem(sortableNinePhotoLayout, view, position, models);
            }

            @Override
            public void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
                bgaSortableNinePhotoHelper.onClickDeleteNinePhotoItem(sortableNinePhotoLayout, view, position, model, models);
                // Deleting the only grid item removes the attachment, so the local file and the
                // kept server path are both cleared and the add icon returns.
                fileUpload = null;
                attach = "";
                imgPhotoLayout.setVisibility(View.GONE);
                layoutFile.setVisibility(View.GONE);
                icAdd.setVisibility(View.VISIBLE);
            }

            @Override
            public void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
                bgaSortableNinePhotoHelper.onClickNinePhotoItem(sortableNinePhotoLayout, view, position, model, models);
            }

            @Override
            public void onNinePhotoItemExchanged(BGASortableNinePhotoLayout sortableNinePhotoLayout, int fromPosition, int toPosition, ArrayList<String> models) {
            }
        });
        // Videos are not accepted as attachments: the picked video is ignored and the add state
        // comes back with a toast.
        bgaSortableNinePhotoHelper.setOnVideoListener(new OnVideoListener() {
            @Override
            public void onResultVideo(String path) {
                icAdd.setVisibility(View.VISIBLE);
                layoutFile.setVisibility(View.GONE);
                imgPhotoLayout.setVisibility(View.GONE);
                ShowToast.showToast(R.string.toast_no_video_upload);
            }
        });
        edContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Shows the current content length against 200, for example "37/200"; the length
                // is only shown here and is not limited by this code.
                txtCount.setText(editable.length() + "/200");
            }
        });

        // Only one of these two runs, because each returns early for the other value of noticeId.
        initDefautlValue();
        requestDetail();
    }


    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ic_add:
                // The add dialog opens only once the storage permission request reports success;
                // on refusal nothing happens.
                PermissionUtil.requestPermissions(this, new PermissionUtil.Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        if (aBoolean) {
                            showAddFile();
                        }
                    }
                }, PermissionUtil.getExternalStoragePermissionAndOther());
                break;
            case R.id.ic_close:
                // Removes the attachment in both forms, so a later update sends the empty attach
                // and no upload starts.
                attach = "";
                fileUpload = null;
                icAdd.setVisibility(View.VISIBLE);
                layoutFile.setVisibility(View.GONE);
                break;
            case R.id.layout_grade:
                Intent intent = new Intent(this, NotifyCategorySelectActivity.class);
                intent.putExtra("type", 0);
                // The current selection is passed in so the selector can start with it; the result
                // comes back under request code 5.
                intent.putExtra("data", gradeIds);
                startActivityForResult(intent, 5);
                break;
            case R.id.layout_user:
                Intent intent1 = new Intent(this, NotifyCategorySelectActivity.class);
                intent1.putExtra("type", 1);
                intent1.putExtra("data", userIds);
                startActivityForResult(intent1, 6);
                break;
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {

            case 5://选择年级
                if (resultCode == RESULT_OK) {
                    // The label shows at most three names and adds "..." when more remain; for
                    // example names A, B, C, D give " A B C...".
                    gradeIds = data.getStringArrayExtra("data");
                    String[] names = data.getStringArrayExtra("value");
                    String values = "";
                    for (int i = 0; i < names.length; i++) {
                        if (i < 2) {
                            values += " " + names[i];
                        } else if (i == 2) {
                            values += " " + names[i];
                            if (names.length > 3) {
                                values += "...";
                            }
                            break;
                        }
                    }
                    txtGrade.setText(values);
                }
                break;
            case 6://选择人员
                if (resultCode == RESULT_OK) {
                    userIds = data.getStringArrayExtra("data");
                    // Every chosen role name is shown, each followed by a space.
                    String[] names = data.getStringArrayExtra("value");
                    String values = "";
                    for (int i = 0; i < names.length; i++) {
                        values += names[i] + " ";
                    }
                    txtUset.setText(values + "");
                }
                break;

            // Result of openDirChooseFile; only data being null is checked, so a cancelled chooser
            // with no data does nothing.
            case 15://选择文件
                if (data != null) {
                    Uri uri = data.getData();
                    // The content Uri is turned into a file path; when that fails, a toast is
                    // shown and the current attachment is left as it was.
                    String path = FileUtils.getUriPath(this, uri);
                    if (path == null) {
                        ShowToast.showToast(R.string.err_file_select);
                    } else {
                        // fileUpload is set before the checks, so a rejected or missing file still
                        // stays in fileUpload.
                        fileUpload = new File(path);
                        L.e("路径转化成的file======" + fileUpload.getName() + "===" + path);
                        if (fileUpload.isFile() && fileUpload.exists()) {
                            if (isAllowFileUpload(fileUpload)) {
                                icAdd.setVisibility(View.GONE);
                                // Images go to the photo grid so they can be previewed, while
                                // other documents are shown as a file row with their name.
                                if (MediaFileUtil.isImageFileType(path)) {
                                    imgPhotoLayout.setVisibility(View.VISIBLE);
                                    layoutFile.setVisibility(View.GONE);
                                    ArrayList<String> list = new ArrayList<>();
                                    list.add(fileUpload.getAbsolutePath());
                                    bgaSortableNinePhotoHelper.setData(list);
                                } else {
                                    imgPhotoLayout.setVisibility(View.GONE);
                                    layoutFile.setVisibility(View.VISIBLE);
                                    txtFileName.setText(fileUpload.getName());
                                }
                            } else {
                                String message = getResources().getString(R.string.toast_file_allow) + "doc、docx、xls、xlsx、ppt、pdf、txt、jpg、png、gif";
                                ShowToast.showToast(message);
                            }
                        } else {
                            ShowToast.showToast(R.string.err_file_select);
                        }
                    }
                }
                break;
            // Results of the picker and the preview are handed to the photo helper, and the first
            // image it returns becomes the upload file.
            case BGASortableNinePhotoHelper.REQUEST_CODE_CHOOSE_PHOTO:
                icAdd.setVisibility(View.GONE);
                layoutFile.setVisibility(View.GONE);
                imgPhotoLayout.setVisibility(View.VISIBLE);
                if (resultCode == RESULT_OK) {
                    bgaSortableNinePhotoHelper.onActivityResult(requestCode, resultCode, data);
                    ArrayList<String> mImages = bgaSortableNinePhotoHelper.getImagesResult();
                    if (mImages.size() > 0) {
                        // A first entry that is a web address is already on the server, so
                        // fileUpload is only replaced for local paths.
                        if (!DialogAddLink.isHtppString(mImages.get(0))) {
                            fileUpload = new File(mImages.get(0));
                        }
                    }
                } else {
                    icAdd.setVisibility(View.VISIBLE);
                }
                break;
            case BGASortableNinePhotoHelper.REQUEST_CODE_PHOTO_PREVIEW:
                icAdd.setVisibility(View.GONE);
                layoutFile.setVisibility(View.GONE);
                imgPhotoLayout.setVisibility(View.VISIBLE);
                bgaSortableNinePhotoHelper.onActivityResult(requestCode, resultCode, data);
                ArrayList<String> mImages = bgaSortableNinePhotoHelper.getImagesResult();
                // When the preview comes back with no images, the grid falls back to the current
                // local file, or to the add state if there is none.
                if (mImages == null || mImages.size() < 1) {
                    if (fileUpload == null || !fileUpload.exists()) {
                        icAdd.setVisibility(View.VISIBLE);
                        layoutFile.setVisibility(View.GONE);
                        imgPhotoLayout.setVisibility(View.GONE);
                        return;
                    }
                    ArrayList<String> list = new ArrayList<>();
                    list.add(fileUpload.getAbsolutePath());
                    bgaSortableNinePhotoHelper.setData(list);
                    return;
                }
                if (!DialogAddLink.isHtppString(mImages.get(0))) {
                    fileUpload = new File(mImages.get(0));
                }
                break;
        }
    }

    /**
     * Accepts an existing file when MediaFileUtil treats it as an image, or when its lowercased
     * name ends in one of the listed suffixes.
     */
    private boolean isAllowFileUpload(File file) {
        if (file.isFile() && file.exists()) {
            if (MediaFileUtil.isImageFileType(file.getAbsolutePath())) {
                return true;
            }
            // The suffix is taken from the last dot of the whole path, so "/a.b/notes" gives
            // ".b/notes" and is rejected, and a path with no dot keeps the whole path and is
            // rejected too.
            String endName = file.getAbsolutePath().toLowerCase();
            if (endName.contains(".")) {
                endName = endName.substring(endName.lastIndexOf("."));
            }
            if (endName.equals(".txt") || endName.equals(".doc") || endName.equals(".docx") || endName.equals(".xls")
                    || endName.equals(".xlsx") || endName.equals(".ppt") || endName.equals(".pptx")
                    || endName.equals(".pdf") || endName.equals(".jpg") || endName.equals(".png") || endName.equals(".gif")) {
                return true;
            }
        }
        return false;
    }


    /**
     * Fills the form from an existing notice. A null bean leaves the form unchanged. The attach
     * path is kept so refer can send it again on update.
     */
    private void refreshUi(ClassInformDetailBean bean) {
        if (bean == null) return;
        beanClassInform = bean;
        edTitle.setText("" + bean.getTitle());
        edContent.setText("" + bean.getContent());
        // The counter is set here as well, because the text watcher only tracks what the user
        // types.
        txtCount.setText(bean.getContent().length() + "/200");


        attach = bean.getAttach();

        // An empty attach shows the add icon; otherwise the attachment is shown in the grid or the
        // file row and the add icon is hidden.
        if (TextUtils.isEmpty(attach)) {
            icAdd.setVisibility(View.VISIBLE);
            layoutFile.setVisibility(View.GONE);
        } else {
            icAdd.setVisibility(View.GONE);
            // File type 3 is shown as an image in the photo grid, using the path formatted by
            // GlideUtils; other types get a file icon and a name.
            if (bean.getFile_type() == 3) {//图片
                String filePath = GlideUtils.formatImgPath(bean.getAttach());
                ArrayList<String> list = new ArrayList<>();
                list.add(filePath);
                bgaSortableNinePhotoHelper.setData(list);

                imgPhotoLayout.setVisibility(View.VISIBLE);
                layoutFile.setVisibility(View.GONE);
            } else {
                imgPhotoLayout.setVisibility(View.GONE);
                layoutFile.setVisibility(View.VISIBLE);
                icFile.setImageResource(GlideUtils.formatFileIc(bean.getFile_type()));//文件图标
                // The name is the text after the last slash, so "files/report.pdf" shows
                // "report.pdf".
                txtFileName.setText(attach.substring(attach.lastIndexOf("/") + 1));
            }

        }

        // The class label follows the same rule as the class selector result: up to three names,
        // then "..." if the notice has more.
        ClassInformBean.ClassBean[] classX = bean.getClassX();
        if (classX != null) {
            gradeIds = new String[classX.length];
            String value = "";
            for (int i = 0; i < classX.length; i++) {
                gradeIds[i] = classX[i].getId() + "";
                if (i < 2) {
                    value += " " + classX[i].getClass_name();
                } else if (i == 2) {
                    value += " " + classX[i].getClass_name();
                    if (classX.length > 3) {
                        value += "...";
                    }
                    break;
                }
            }
            txtGrade.setText(value);
        }

        // Each role's id goes to userIds, and every role name is shown, each followed by a space.
        CateOrgBean[] roleX = bean.getRole();
        if (roleX != null) {
            userIds = new String[roleX.length];
            String value = "";
            for (int i = 0; i < roleX.length; i++) {
                userIds[i] = roleX[i].getId() + "";
                value += roleX[i].getName() + " ";
            }
            txtUset.setText(value + "");
        }


    }

    /**
     * For a new notice, loads the user's classes as the default recipients and sets three default
     * role ids.
     */
    private void initDefautlValue() {
        if (noticeId != 0) return;
        //年级
        OkHttpUtils.get().tag(TAG)
                .setPath("/appapi/org/class_userid")
                .addParams("user_id", AppManager.getUserId())
                .addParams("role_id", "6")
                .build()
                .execute(new AppGenericsCallback<ListBean<CateOrgBean>>() {
                    @Override
                    public void onResponse(ListBean<CateOrgBean> bean, int i) {
                        super.onResponse(bean, i);
                        // An empty or missing list leaves gradeIds and the class label unchanged;
                        // otherwise every returned id is kept and the label shows the first three
                        // names plus "..." when there are more than three.
                        if (bean != null && bean.getData() != null && bean.getData().size() > 0) {
                            beanGrade = bean.getData();
                            gradeIds = new String[beanGrade.size()];
                            String value = "";
                            for (int j = 0; j < beanGrade.size(); j++) {
                                gradeIds[j] = beanGrade.get(j).getId();
                                if (j < 2) {
                                    value += " " + beanGrade.get(j).getOrg_tre_name();
                                } else if (j == 2) {
                                    value += " " + beanGrade.get(j).getOrg_tre_name();
                                    if (beanGrade.size() > 3) {
                                        value += "...";
                                    }
                                }
                            }
                            txtGrade.setText(value);
                        }
                    }
                });

        //人员
        userIds = new String[]{"4", "5", "6"};

        txtUset.setText(getResources().getString(R.string.student) + " " + getResources().getString(R.string.parent) + " " + getResources().getString(R.string.teacher));

    }

    /**
     * For an existing notice, loads its details and fills the form through refreshUi; a missing
     * response or missing data leaves the form empty.
     */
    private void requestDetail() {
        if (noticeId == 0) return;
        OkHttpUtils.get().tag(TAG)
                .setPath("/api/message/class_message")
                .addParams("id", noticeId)
                .build()
                .execute(new AppGenericsCallback<DataBean<ClassInformDetailBean>>() {
                    @Override
                    public void onResponse(DataBean<ClassInformDetailBean> bean, int i) {
                        super.onResponse(bean, i);
                        if (bean != null && bean.getData() != null) {
                            refreshUi(bean.getData());
                        }
                    }
                });
    }


    /**
     * Checks title, content, classes and roles in that order and shows a toast for the first one
     * that is missing, so the upload only starts for a complete form.
     */
    private void sendNotify() {

        AppManager.hideSoft(this, viewHolderBar.txtRight);
        title = edTitle.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            ShowToast.showToast(getResources().getString(R.string.empty_title_send_notice));
            return;
        }
        content = edContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ShowToast.showToast(getResources().getString(R.string.empty_content_send_notice));
            return;
        }

        if (gradeIds == null || gradeIds.length < 1) {
            ShowToast.showToast(getResources().getString(R.string.empty_send_notice_grade));
            return;
        }

        if (userIds == null || userIds.length < 1) {
            ShowToast.showToast(getResources().getString(R.string.empty_send_notice_role));
            return;
        }

        // With a local file, the notice is sent only after the upload ends successfully, using the
        // server path from the upload result; the form values read above are kept in fields for
        // that later call.
        if (fileUpload != null) {
            buildLoadingDialog = new LoadingDialog.Build(this);
            buildLoadingDialog.setMsg("附件数据上传中");
            // This local name hides the field, so the field is reached as this.fileUpload.
            FileUploadUtil fileUpload = new FileUploadUtil();
            fileUpload.addFile(this.fileUpload.getAbsolutePath());
            fileUpload.setOnFileUploadListener(new OnFileUploadListener() {
                @Override
                public void onStart(String src) {
                    buildLoadingDialog.show();
                }

                @Override
                public void onProgress(String src, float percent, long size) {
                }

                @Override
                public void onEnd(String src, boolean isNetSuccess, UploadResultBean bean) {
                    buildLoadingDialog.cancel();
                    if (isNetSuccess) {
                        refer(bean.getFile_path());
                    } else {
                        // A failed upload only shows a toast naming the source, and the notice is
                        // not sent, so the user can send again.
                        ShowToast.showToast(String.format(getResources().getString(R.string.err_upload_file_faid), src));
                    }
                }
            });
            fileUpload.startUpload();
        } else {
            // Without a new local file, path is null; on update refer then sends the kept attach
            // value.
            refer(null);
        }
    }

    /**
     * Builds a POST for a new notice or a PUT with the notice id for an update, with the same
     * recipient, title and content fields.
     */
    private void refer(String path) {
        RequestCall requestCall;
        if (noticeId == 0) {
            PostFormBuilder builder = OkHttpUtils.post().tag(TAG)
                    .setPath("/api/message/class_message")
                    .addParams("create_id", AppManager.getUserId())
                    .addParams("role_id", userIds)
                    .addParams("title", title)
                    .addParams("content", content)
                    .addParams("class_id", gradeIds);

            // A new notice only gets file_path when an upload gave a path.
            if (!TextUtils.isEmpty(path)) {
                builder.addParams("file_path", path);
            }
            requestCall = builder.build();

        } else {
            OtherRequestBuilder builder = OkHttpUtils.put().tag(TAG)
                    .setPath("/api/message/class_message")
                    .addParams("id", noticeId)
                    .addParams("create_id", AppManager.getUserId())
                    .addParams("role_id", userIds)
                    .addParams("title", title)
                    .addParams("content", content)
                    .addParams("class_id", gradeIds);

            // An update always sends file_path: the new upload path if there is one, otherwise the
            // kept attach, which is "" after the attachment was removed.
            if (TextUtils.isEmpty(path)) {
                builder.addParams("file_path", attach);
            } else {
                builder.addParams("file_path", path);
            }
            requestCall = builder.build();
        }

        requestCall.execute(new AppGenericsCallback<DataBean<JSONObject>>(true) {
            @Override
            public void onResponse(DataBean<JSONObject> bean, int i) {
                super.onResponse(bean, i);
                // When the server reports success, the returned id, if there is one, is posted on
                // EventBus so other screens can react, and then the screen closes; on failure the
                // form stays open.
                if (bean.isRequstSuccess()) {
                    if (bean.getData() != null) {
                        EventBus.getDefault().post(new EventBeanSendNotice(bean.getData().getIntValue("id")));
                    }
                    back();
                }
            }
        });
    }

    /**
     * Offers two sources from the add_file string array: position 0 opens the photo picker and
     * position 1 opens the document chooser.
     */
    private void showAddFile() {
        new BottomViewDialog(this).setDataList(getResources().getStringArray(R.array.add_file)).setOnItemClickListener(new BottomViewDialog.OnItemClickListener() {
            @Override
            public void onItemListener(int position, String name, BaseDialog dialog) {
                switch (position) {
                    case 0:
                        bgaSortableNinePhotoHelper.onClickAddNinePhotoItem();
                        dialog.cancel();
                        break;
                    case 1:
                        dialog.cancel();
                        openDirChooseFile(mimeTypes);
                        break;
                }
            }
        }).show();
    }

    /**
     * 选择文件
     */
    public void openDirChooseFile(String[] types) {
        // The result comes back to onActivityResult under request code 15.
        Intent intent = new Intent("android.intent.action.GET_CONTENT");
        String type = "*/*";

        if (types != null) {
            intent.putExtra(Intent.EXTRA_MIME_TYPES, types);
            String mimetype_str = "";
            for (int i = 0, length = types.length; i < length; i++) {
                mimetype_str += types[i] + ";";
            }
            mimetype_str = mimetype_str.substring(0, mimetype_str.length() - 1);
            type = types.length == 1 ? types[0] : "*/*";
        }
        intent.setType(type);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(intent, 15);
    }
}
