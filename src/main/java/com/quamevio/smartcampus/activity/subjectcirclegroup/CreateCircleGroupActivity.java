/*
 * Form screen for creating a group. It collects an optional single cover image, a study section,
 * grade and subject chosen in one dialog, at least one teacher picked from the address book, and a
 * group name. Picked teachers come back through ContactsAddManager's shared list, which this
 * screen clears when it is destroyed. The title-bar confirm button validates the form and shows a
 * loading dialog. If an image was chosen, it is uploaded first and the returned server path is
 * attached to the form; the form is then posted, and on success the screen sets RESULT_OK and
 * closes.
 */
package com.quamevio.smartcampus.activity.subjectcirclegroup;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.cameraview.OnVideoListener;
import cn.bingoogolapple.photopicker.util.BGASortableNinePhotoHelper;
import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.activity.imchat.AddressBookActivity;
import com.quamevio.smartcampus.adapter.SelectTeacherAdater;
import com.quamevio.smartcampus.base.BaseBarActivity;
import com.quamevio.smartcampus.bean.BaseCateBean;
import com.quamevio.smartcampus.bean.data.BeanContacts;
import com.quamevio.smartcampus.bean.data.UploadResultBean;
import com.quamevio.smartcampus.comment.AppManager;
import com.quamevio.smartcampus.comment.ShowToast;
import com.quamevio.smartcampus.pop.BaseDialog;
import com.quamevio.smartcampus.pop.BottomViewDialog;
import com.quamevio.smartcampus.pop.LoadingDialog;
import com.quamevio.smartcampus.pop.SectionGradSubjectDialog;
import com.quamevio.smartcampus.utils.chat.ContactsAddManager;
import com.net.beanbase.Bean;
import com.net.okhttp.OkHttpUtils;
import com.net.okhttp.builder.PostFormBuilder;
import com.net.okhttp.utils.ErrCode;
import com.net.sample_okhttp.AppGenericsCallback;
import com.net.upload.FileUploadUtil;
import com.net.upload.OnFileUploadListener;
import com.scwang.smartrefresh.base.GridDividerItemDecoration;

import java.util.ArrayList;

/**
 * State flows from the pickers into fields (fileUpload, the three ids, the teacher adapter) and
 * from there into referCheckData and refer, so any new input must be stored in a field before the
 * confirm button is pressed.
 */
public class CreateCircleGroupActivity extends BaseBarActivity {
    @BindView(R.id.uploadImg)
    LinearLayout uploadImg;
    @BindView(R.id.imgPhotoLayout)
    BGASortableNinePhotoLayout imgPhotoLayout;
    @BindView(R.id.edit_circleGroupName)
    EditText editCircleGroupName;
    @BindView(R.id.select_linearLayout)
    LinearLayout selectLinearLayout;
    @BindView(R.id.txt_subject)
    TextView txtSubject;
    @BindView(R.id.iconWarning1)
    ImageView iconWarning1;
    @BindView(R.id.iconWarning2)
    ImageView iconWarning2;
    @BindView(R.id.recyclerTeacher)
    RecyclerView recyclerTeacher;
    @BindView(R.id.previewLayout)
    ConstraintLayout previewLayout;
    @BindView(R.id.iconWarning3)
    ImageView iconWarning3;
    /**
     * Local path of the chosen cover image. It is null when no image is chosen, which makes
     * referCheckData skip the upload step.
     */
    String fileUpload;
    /**
     * "-1" until the section/grade/subject dialog reports a choice; refer sends whatever value is
     * current.
     */
    private String studySectionId = "-1";
    private String gradeId = "-1";
    private String subjectId = "-1";
    //    图片、视频选择器
    BGASortableNinePhotoHelper bgaSortableNinePhotoHelper;
    //    提交数据
    String circleGroupName;
    /**
     * Comma-separated teacher ids, rebuilt from the adapter on each confirm.
     */
    String join_user;
    /**
     * Shared by the upload failure path and the form callback, which both cancel it; the upload
     * failure path also sets it to null.
     */
    LoadingDialog.Build buildLoadingDialog;
    private SelectTeacherAdater selectTeacherAdater;
    //    未使用
    private boolean isEffective = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_circle_group);
        ButterKnife.bind(this);
        viewHolderBar.txtTitle.setText(R.string.create_lesson_group);
        viewHolderBar.txtRight.setText(R.string.sure);


        // Must run before any photo result arrives, because onActivityResult calls
        // bgaSortableNinePhotoHelper without a null check.
        initAddPicture();

        //        设置列表的参数
        recyclerTeacher.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerTeacher.addItemDecoration(new GridDividerItemDecoration(getResources().getDimensionPixelSize(R.dimen.margin_10), ContextCompat.getColor(this, R.color.white)));
        selectTeacherAdater = new SelectTeacherAdater(this);
        recyclerTeacher.setAdapter(selectTeacherAdater);

        // Confirming does not submit directly; it goes through validation first, and only a form
        // that passes reaches upload and submit.
        viewHolderBar.txtRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                referCheckData();
            }
        });
    }

    /**
     * Handles clicks by view id. The ids listed here are not bound through ButterKnife listeners,
     * so they rely on this method being connected to those views.
     */
    public void click(View view) {
        switch (view.getId()) {
            case R.id.select_linearLayout:
                //                选择学段、年级、科目
                new SectionGradSubjectDialog(this).setOnOptionsSelectListener(new SectionGradSubjectDialog.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(BaseCateBean studySectionBean, BaseCateBean gradeBean, BaseCateBean subjectBean) {
                        // Stores only the ids for submission; the joined names are shown in
                        // txtSubject, whose text the validation later checks.
                        studySectionId = studySectionBean.getId();
                        gradeId = gradeBean.getId();
                        subjectId = subjectBean.getId();
                        txtSubject.setText(String.format("%s > %s > %s", studySectionBean.getName(), gradeBean.getName(), subjectBean.getName()));
                    }
                }).show();
                break;
            case R.id.uploadImg:
                showAddFile();
                break;
            case R.id.btn_addTeacher:
                //                添加老师
                Intent addTeacher = new Intent(this, AddressBookActivity.class);
                addTeacher.putExtra("isAddContacts", true);
                addTeacher.putExtra("isOnlyTeacher", true);
                // Request code 10 must match the case in onActivityResult that reloads the teacher
                // list.
                startActivityForResult(addTeacher, 10);
                break;
        }
    }

    private void initAddPicture() {
        bgaSortableNinePhotoHelper = new BGASortableNinePhotoHelper(this, imgPhotoLayout, 1);
        bgaSortableNinePhotoHelper.setIsphotoCompress(false);
        bgaSortableNinePhotoHelper.setHasVideo(false);
        // Most callbacks pass straight through to the helper; delete also resets the screen to its
        // no-image state.
        bgaSortableNinePhotoHelper.setDelegate(new BGASortableNinePhotoLayout.Delegate() {
            @Override
            public void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, ArrayList<String> models) {
                bgaSortableNinePhotoHelper.onClickAddNinePhotoItem(sortableNinePhotoLayout, view, position, models);
            }

            @Override
            public void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
                bgaSortableNinePhotoHelper.onClickDeleteNinePhotoItem(sortableNinePhotoLayout, view, position, model, models);
                // Clearing fileUpload here keeps a deleted image from being uploaded on confirm.
                fileUpload = null;
                imgPhotoLayout.setVisibility(View.GONE);
                uploadImg.setVisibility(View.VISIBLE);
            }

            @Override
            public void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
                bgaSortableNinePhotoHelper.onClickNinePhotoItem(sortableNinePhotoLayout, view, position, model, models);
            }

            @Override
            public void onNinePhotoItemExchanged(BGASortableNinePhotoLayout sortableNinePhotoLayout, int fromPosition, int toPosition, ArrayList<String> models) {

            }
        });
        bgaSortableNinePhotoHelper.setOnVideoListener(new OnVideoListener() {
            // Videos are rejected by restoring the upload button and showing a toast; fileUpload
            // is left untouched.
            @Override
            public void onResultVideo(String videoPath) {
                uploadImg.setVisibility(View.VISIBLE);
                imgPhotoLayout.setVisibility(View.GONE);
                ShowToast.showToast(R.string.toast_no_video_upload);
            }
        });
    }


    private void showAddFile() {
        new BottomViewDialog(this).setDataList(getResources().getStringArray(R.array.upload_picture)).setOnItemClickListener(new BottomViewDialog.OnItemClickListener() {
            @Override
            public void onItemListener(int position, String name, BaseDialog dialog) {
                // Positions follow the order of the upload_picture string array: 0 opens the
                // picker, 1 opens the camera. Other positions do nothing and leave the dialog
                // open.
                switch (position) {
                    case 0:
                        //                        图片
                        bgaSortableNinePhotoHelper.onClickAddNinePhotoItem();
                        dialog.cancel();
                        break;
                    case 1:
                        //                        拍照
                        bgaSortableNinePhotoHelper.take();
                        dialog.cancel();
                        break;
                }

            }
        }).show();
    }

    @Override
    protected void onDestroy() {
        // Cleared before super so that teachers picked on this screen do not carry over to the
        // next time it opens.
        ContactsAddManager.getInstance().clear();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The helper handles the result first so that getImagesResult below returns the list it
        // just updated.
        bgaSortableNinePhotoHelper.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case BGASortableNinePhotoHelper.REQUEST_CODE_CHOOSE_PHOTO:
            case BGASortableNinePhotoHelper.REQUEST_CODE_PHOTO_PREVIEW:
            case BGASortableNinePhotoHelper.REQUEST_CODE_TAKE_PHOTO:
                // The three photo request codes share one path. A non-empty result shows the image
                // and keeps only its first path; an empty or null result goes back to the upload
                // button.
                ArrayList<String> images = bgaSortableNinePhotoHelper.getImagesResult();
                if (images != null && images.size() > 0) {
                    uploadImg.setVisibility(View.GONE);
                    imgPhotoLayout.setVisibility(View.VISIBLE);
                    fileUpload = images.get(0);
                } else {
                    fileUpload = null;
                    uploadImg.setVisibility(View.VISIBLE);
                    imgPhotoLayout.setVisibility(View.GONE);
                }
                break;
            case 10:
                // A cancelled address book leaves the current teacher list as it was.
                if (resultCode == RESULT_OK) {
                    selectTeacherAdater.setDataList(ContactsAddManager.getInstance().getNewAddContacts());
                }
                break;
        }
    }


    private void referCheckData() {
        // Checks stop at the first failure, in this order: name, subject text, then at least one
        // teacher. Each failure shows its own toast, and nothing is sent.
        circleGroupName = editCircleGroupName.getText().toString().trim();
        String subjectName = txtSubject.getText().toString().trim();


        if (TextUtils.isEmpty(circleGroupName)) {
            ShowToast.showToast(R.string.toast_empty_group_name);
            return;
        }
        if (TextUtils.isEmpty(subjectName)) {
            ShowToast.showToast(R.string.toast_empty_group_subject);
            return;
        }
        if (selectTeacherAdater.getDataList().size() < 1) {
            ShowToast.showToast(R.string.toast_empty_group_teacher);
            return;
        }
        join_user = "";
//            拼接为ID，例如，5,8
        for (BeanContacts contact : selectTeacherAdater.getDataList()) {
            // Every id gets a trailing comma; ids 5 and 8 give "5,8,".
            join_user += contact.getId() + ",";
        }
        // Drops the final comma, so "5,8," becomes "5,8". The earlier size check guarantees at
        // least one id, so the substring length is never negative.
        join_user = join_user.substring(0, join_user.length() - 1);
        // The dialog is shown before the branch, so both the direct submit and the upload path
        // must end by cancelling it.
        buildLoadingDialog = new LoadingDialog.Build(this);
        buildLoadingDialog.setMsg(getResources().getString(R.string.uploading));
        buildLoadingDialog.show();

//        上传图片
        if (fileUpload == null) {
            refer(null);
        } else {
//            有图片需上传
            FileUploadUtil fileUploadUtil = new FileUploadUtil();
            fileUploadUtil.addFile(fileUpload);
            fileUploadUtil.setOnFileUploadListener(new OnFileUploadListener() {
                @Override
                public void onStart(String key) {

                }

                @Override
                public void onProgress(String key, float progress, long fileSize) {

                }

                @Override
                public void onEnd(String key, boolean isSucceed, UploadResultBean result) {
                    if (isSucceed) {
                        refer(result.getFile_path());
                    } else {
                        buildLoadingDialog.cancel();
                        buildLoadingDialog = null;
                        ShowToast.showToast(R.string.err_refer_fail);
                    }
                }
            });
            fileUploadUtil.startUpload();
        }
    }

    private void refer(String filePath) {
        PostFormBuilder postFormBuilder = OkHttpUtils
                .post()
                .setPath("/appapi/group/group_list");
        // picture is sent only when an image was uploaded; without one the request carries no
        // picture parameter.
        if (filePath != null) {
            postFormBuilder.addParams("picture", filePath);
        }
        postFormBuilder
                .addParams("name", circleGroupName)
                .addParams("study_section_id", studySectionId)
                .addParams("grade_id", gradeId)
                .addParams("subject_id", subjectId)
                .addParams("join_user", join_user)
                .addParams("create_id", AppManager.getUserId())
                .build()
                .execute(new AppGenericsCallback<Bean>(true, true) {
                    @Override
                    public void onAfter(int id, ErrCode errCode, String errorMsg) {
                        super.onAfter(id, errCode, errorMsg);
                        if (buildLoadingDialog != null) {
                            buildLoadingDialog.cancel();
                        }
                        if (errCode == ErrCode.SUCCESS) {
                            setResult(RESULT_OK);
                            back();
                        }
                    }
                });

    }

}
