/*
 * Shows the signed-in user's profile as a six-row list. Name, sex and bio are edited locally and
 * sent together in one PUT request, while a new avatar is uploaded at once. Loaded values live in
 * mData, which the adapter reads and the edit dialogs write, and the def* fields keep the last
 * loaded or submitted values so submit can tell whether anything changed. The avatar path runs
 * from onClickListenerHead to the camera (request 80) or the gallery (10), then through
 * resizeImage's crop screen (20) into cropFile, then uploadAvatar, which reloads with
 * getUserData(true).
 */
package com.quamevio.smartcampus.activity.my;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bingoogolapple.cameraview.ActivityRecordVideo;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.adapter.BottomDialogAdapter;
import com.quamevio.smartcampus.base.BaseBarActivity;
import com.quamevio.smartcampus.bean.data.MyDataBean;
import com.quamevio.smartcampus.bean.data.UploadResultBean;
import com.quamevio.smartcampus.comment.AppManager;
import com.quamevio.smartcampus.comment.ShowToast;
import com.quamevio.smartcampus.pop.BottomDialog;
import com.quamevio.smartcampus.utils.GlideUtils;
import com.quamevio.smartcampus.utils.file.FileAccessor;
import com.quamevio.smartcampus.utils.file.FileUtils;
import com.quamevio.smartcampus.widget.RoundImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.net.beanbase.Bean;
import com.net.okhttp.OkHttpUtils;
import com.net.okhttp.utils.ErrCode;
import com.net.sample_okhttp.AppGenericsCallback;
import com.net.upload.FileUploadUtil;
import com.net.upload.OnFileUploadListener;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import sj.keyboard.utils.PermissionUtil;

public class MyInfoActivity extends BaseBarActivity {

    /**
     * Row labels indexed by adapter position; their order must match imgs and MyInfoAdapter.keys,
     * and the click handler matches rows by this text.
     */
    private static final String[] infoKeys = {
            "头像", "账号", "学校", "姓名", "性别", "个人简介"
    };
    /**
     * Row icons in the same position order as infoKeys.
     */
    private static final int[] imgs = {
            R.drawable.wode_icon_touxiang_defalut, R.drawable.wode_icon_zhanghao_defalut,
            R.drawable.wode_icon_xuexiao_defalut, R.drawable.wode_icon_xingming_defalut,
            R.drawable.wode_icon_xingbie_defalut, R.drawable.wode_icon_gerenjianjie_defalut
    };

    RecyclerView recyclerview;

    /**
     * Photo file returned by the camera screen; it is only crop input and is deleted in onDestroy.
     */
    private File file = null;
    /**
     * Crop output destination; resizeImage recreates it for each crop and a successful upload
     * deletes it.
     */
    private File cropFile = null;

    /**
     * Display values keyed by "avatar", "account", "school", "name", "sex" and "detail";
     * getItemCount returns its size, so the list has six rows once initData has filled it.
     */
    private Map<String, String> mData = new HashMap<>();
    /**
     * Baselines that submit compares against; they are reset from server data on every load and
     * after a successful submit.
     */
    private String defName = "", defSex = "", defDetail = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.item_recyclerview);
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerview.setBackgroundColor(0xfff4f4f4);

        viewHolderBar.txtTitle.setText("我的资料");
        viewHolderBar.txtRight.setText("提交");
        viewHolderBar.txtRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });

        // false makes initData fill every field, not just the avatar.
        getUserData(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (file != null && file.exists())
            file.delete();
    }

    @Override
    public void back() {
        super.back();
    }

    /**
     * Sends only when at least one of name, sex or bio differs from its baseline. For example, if
     * only sex changed from 男 to 女, the name and detail checks pass but sex fails, so the request
     * goes out with sex "2".
     */
    private void submit() {
        String nowName = mData.get("name");
        String nowSex = mData.get("sex");
        String nowDetail = mData.get("detail");
        // Nothing has been loaded yet, so there is nothing to submit.
        if (mData.isEmpty()) return;
        if (TextUtils.equals(nowName, defName) && TextUtils.equals(nowSex, defSex) && TextUtils.equals(nowDetail, defDetail)) {
            ShowToast.showToast(R.string.toast_info_no_modify);
            return;
        }

        // Sex is mapped so that "男" becomes "1" and any other value, including null, becomes "2";
        // the bio goes under "autograph", the same field initData reads it from.
        OkHttpUtils.put().tag(TAG)
                .setPath("/appapi/user/change_user_message")
                .addParams("name", mData.get("name"))
                .addParams("autograph", mData.get("detail"))
                .addParams("sex", "男".equals(mData.get("sex")) ? "1" : "2")
                .addParams("user_id", AppManager.getUserId())
                .build().execute(new AppGenericsCallback<Bean>() {
            @Override
            public void onAfter(int id, ErrCode code, String msg) {
                super.onAfter(id, code, msg);
                // Baselines move forward only on success, so after a failed submit the edits stay
                // pending and the next submit sends them again.
                if (code == ErrCode.SUCCESS) {
                    ShowToast.showToast("修改个人信息成功！");
                    defName = nowName;
                    defSex = nowSex;
                    defDetail = nowDetail;
                } else if (code == ErrCode.NET_ERR) {
                    ShowToast.showToast("修改失败：网络连接失败，请检查");
                } else
                    ShowToast.showToast("修改用户信息失败，请重新尝试");
            }
        });
    }

    /**
     * The avatar is always replaced, but the other fields only on a full load, so unsubmitted
     * local edits to name, sex or bio survive the reload after an avatar upload. A new layout
     * manager and adapter are attached each time, which rebinds every row.
     */
    private void initData(MyDataBean.DataBean data, boolean isAvatarChanged) {
        mData.put("avatar", GlideUtils.formatImgPath(data.getAvatar_path()));
        if (!isAvatarChanged) {
            mData.put("account", data.getNumber());
            // A null school shows a placeholder label instead.
            mData.put("school", data.getSchool_name()!=null?data.getSchool_name().toString():"暂未设置学校");
            mData.put("name", data.getName());
            mData.put("sex", data.getSex_name());
            mData.put("detail", data.getAutograph());
        }
        defName = data.getName();
        defSex = data.getSex_name();
        defDetail = data.getAutograph();
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.setAdapter(new MyInfoAdapter());
    }

    /**
     * Loads the user record for the current user id; isAvatarChanged is passed through to initData
     * to decide how much of mData is overwritten.
     */
    public void getUserData(boolean isAvatarChanged) {
        OkHttpUtils.get().tag(TAG)
                .setPath("/appapi/user/user")
                .addParams("id", AppManager.getUserId())
                .build().execute(new AppGenericsCallback<MyDataBean>() {
            @Override
            public void onAfter(int id, ErrCode code, String msg) {
                super.onAfter(id, code, msg);
            }

            @Override
            public void onResponse(MyDataBean response, int id) {
                super.onResponse(response, id);
                // Only the first record in the response's data list is used.
                initData(response.getData().get(0), isAvatarChanged);
            }
        });
    }

    /**
     * 当前activity按键监听
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through back(), and super.onKeyDown is not called for it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Caches the views of one myinfo_layout row.
     */
    private class MyInfoViewHolder extends RecyclerView.ViewHolder {

        private ImageView img, arrow;
        private TextView infoKey, infoValue;
        private RoundImageView avatar;
        private View line;

        private MyInfoViewHolder(View itemView) {
            super(itemView);
            img = (ImageView) itemView.findViewById(R.id.myinfo_img);
            arrow = (ImageView) itemView.findViewById(R.id.myinfo_arrow);
            infoKey = (TextView) itemView.findViewById(R.id.myinfo_key);
            infoValue = (TextView) itemView.findViewById(R.id.myinfo_value);
            avatar = (RoundImageView) itemView.findViewById(R.id.myinfo_avatar);
            line = itemView.findViewById(R.id.myinfo_line);
        }
    }

    /**
     * Binds one row per position, with keys mapping each position to its mData entry.
     */
    class MyInfoAdapter extends RecyclerView.Adapter {

        String[] keys = new String[]{"avatar", "account", "school", "name", "sex", "detail"};

        /**
         * Each position gets its own view type, so a holder is only reused for the same row and
         * never carries another row's visibility or click listener settings.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyInfoViewHolder(LayoutInflater.from(MyInfoActivity.this).inflate(R.layout.myinfo_layout, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            MyInfoViewHolder _holder = (MyInfoViewHolder) holder;
            // This position indexes imgs, infoKeys and keys alike.
            int pos = _holder.getAdapterPosition();
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) _holder.line.getLayoutParams();
            _holder.img.setImageResource(imgs[pos]);
            _holder.infoKey.setText(infoKeys[pos]);
            _holder.infoValue.setText(mData.get(keys[pos]));
            // The avatar row shows the circle-cropped image instead of the value text, and its
            // 20-tall background-colored separator acts as a section gap.
            if (pos == 0) {//头像
                Glide.with(MyInfoActivity.this).load(mData.get("avatar")).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(_holder.avatar);
                _holder.avatar.setVisibility(View.VISIBLE);
                _holder.infoValue.setVisibility(View.INVISIBLE);
                _holder.arrow.setVisibility(View.VISIBLE);
                _holder.itemView.setOnClickListener(onClickListenerHead);
                params.height = 20;
                _holder.line.setBackgroundColor(0xfff4f4f4);
            } else if (pos == 1 | pos == 2) {
                _holder.arrow.setVisibility(View.GONE);
                params.height = 1;
                params.setMargins(10, 0, 10, 0);
            } else {
                // The last row keeps the separator settings from the layout, while the other
                // editable rows get the 1-tall inset line.
                if (pos != getItemCount() - 1) {
                    params.height = 1;
                    params.setMargins(10, 0, 10, 0);
                }
                _holder.itemView.setOnClickListener((View v) -> {
                    // The dialog is chosen by the row's label text, so this branch depends on the
                    // strings in infoKeys.
                    if ("姓名".equals(_holder.infoKey.getText().toString())) {
                        //昵呢称
                        AlertDialog.Builder builder = new AlertDialog.Builder(MyInfoActivity.this);
                        builder.setView(R.layout.long_dialog_layout);
                        Dialog dialog = builder.create();
                        // The dialog's views are looked up in the show callback because the layout
                        // given to setView is only inflated once the dialog is shown.
                        dialog.setOnShowListener((DialogInterface dialog1) -> {
                            // Clears the window background so only the layout's own background is
                            // visible.
                            dialog.getWindow().getDecorView().setBackgroundResource(0);
                            TextView name = (TextView) dialog.findViewById(R.id.popname_text);
                            TextView sure = (TextView) dialog.findViewById(R.id.txt_sure);
                            TextView cancel = (TextView) dialog.findViewById(R.id.txt_cancel);
                            EditText input_name = (EditText) dialog.findViewById(R.id.input_name);
                            name.setText("填写真实姓名，方便好友找到你哦");
                            input_name.setLines(1);
                            input_name.setSingleLine();
                            input_name.setEllipsize(TextUtils.TruncateAt.END);
                            input_name.setText(mData.get("name"));
                            input_name.setSelection(input_name.getText().length());
                            // Caps the name at 20 characters.
                            input_name.setFilters(new InputFilter[]{
                                    new InputFilter.LengthFilter(20) {
                                    }
                            });
                            cancel.setOnClickListener((View view) -> dialog.dismiss());
                            sure.setOnClickListener((View view) -> {
                                // Whitespace-only input is rejected, but the accepted value is
                                // stored untrimmed.
                                if (!TextUtils.isEmpty(input_name.getText().toString().trim())) {
                                    // Changes only local state; submit sends it to the server.
                                    mData.put("name", input_name.getText().toString());
                                    recyclerview.getAdapter().notifyDataSetChanged();
                                    dialog.dismiss();
                                } else {
                                    ShowToast.showToast("输入内容不能为空");
                                }
                            });
                        });
                        dialog.show();
                    } else if ("性别".equals(_holder.infoKey.getText().toString())) {
                        // The chosen button's text is stored as the sex value, which submit then
                        // maps to "1" or "2".
                        BottomDialogAdapter adapter = new BottomDialogAdapter(MyInfoActivity.this,
                                new String[]{"男", "女"}, 0);
                        BottomDialog bottomDialog = new BottomDialog(MyInfoActivity.this, new String[]{"取消"}, adapter, null);
                        adapter.setBtnclicklistener((View btnview) -> {
                            mData.put("sex", ((Button) btnview).getText().toString());
                            recyclerview.getAdapter().notifyDataSetChanged();
                            bottomDialog.dismiss();
                        });
                        bottomDialog.show();
                    } else if ("个人简介".equals(_holder.infoKey.getText().toString())) {
                        // Opens the editor with the current bio, a hint and a 60-character limit;
                        // the result returns under request code 2000.
                        Intent intent = new Intent(MyInfoActivity.this, ReservationLiveDetailActivity.class);
                        intent.putExtra("type", "个人简介");
                        intent.putExtra("detail", mData.get("detail"));
                        intent.putExtra("hint", "介绍一下自己吧~");
                        intent.putExtra("maxLength", 60);
                        startActivityForResult(intent, 2000);
                    }
                });
            }
            _holder.line.setLayoutParams(params);
        }

        @Override
        public int getItemCount() {
            return mData.size();
        }
    }

    /**
     * Permission is requested before the sheet is shown and again for each choice. The camera
     * choice opens the recording screen with KEY_type 2 under request 80, and the other choice
     * opens the gallery picker under request 10. The sheet is dismissed after either choice.
     */
    private View.OnClickListener onClickListenerHead = (View v) -> {
        BottomDialogAdapter adapter = new BottomDialogAdapter(MyInfoActivity.this, new String[]{"拍照", "相册"}, 0);
        BottomDialog bottomDialog = new BottomDialog(MyInfoActivity.this, new String[]{"取消"}, null, null);
        adapter.setBtnclicklistener((View btnview) -> {
            if ("拍照".equals(((Button) btnview).getText().toString())) {
                PermissionUtil.requestPermissions(MyInfoActivity.this, isAllGranted -> {
                    if (isAllGranted) {
                        Intent intent = new Intent(MyInfoActivity.this, ActivityRecordVideo.class);
                        intent.putExtra("KEY_type", 2);
                        startActivityForResult(intent, 80);
                    } else {
                        ShowToast.showToast("我们需要通过您授予的权限来访问相机及其外部存储");
                    }

                }, PermissionUtil.getExternalStoragePermissionAndOther(Manifest.permission.CAMERA));
            } else {
                PermissionUtil.requestPermissions(MyInfoActivity.this, isAllGranted -> {
                    if (isAllGranted) {
                        Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(intent, 10);
                    } else {
                        ShowToast.showToast("我们需要通过您授予的权限来访问相机及其外部存储");
                    }
                }, PermissionUtil.getExternalStoragePermissionAndOther(Manifest.permission.CAMERA));
            }
            bottomDialog.dismiss();
        });
        // The adapter is attached after construction because its listener has to refer to
        // bottomDialog.
        bottomDialog.setAdapter(adapter);
        bottomDialog.setListener((View btnview) -> {
            bottomDialog.dismiss();
        });
        PermissionUtil.requestPermissions(MyInfoActivity.this, isAllGranted -> {
            if (isAllGranted) bottomDialog.show();
            else {
                ShowToast.showToast("我们需要通过您授予的权限来访问相机及其外部存储");
            }

        }, PermissionUtil.getExternalStoragePermissionAndOther(Manifest.permission.CAMERA));
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled camera, gallery, crop or editor screen changes nothing.
        if (resultCode == RESULT_CANCELED) return;
        // A picked gallery image goes straight to the crop screen.
        if (requestCode == 10 && data != null) {
            Uri uri = data.getData();
            resizeImage(uri);
        }
        // The crop screen has finished writing cropFile, so it is uploaded; exceptions from
        // starting the upload are only printed.
        if (requestCode == 20 && cropFile != null) {
            try {
                uploadAvatar();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (requestCode == 80) {
            // The camera screen returns its file path under KEY_path, which is turned into a Uri
            // through FileUtils before cropping.
            String path = data.getStringExtra("KEY_path");
            file = new File(path);
            Uri inputUri = FileUtils.file2Uri(this, file);
            resizeImage(inputUri);
        }
        // The bio editor reports a saved value with result code 2000; other result codes for this
        // request leave the bio unchanged.
        if (requestCode == 2000 && resultCode == 2000) {
            mData.put("detail", data.getStringExtra("detail"));
            recyclerview.getAdapter().notifyDataSetChanged();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Uploads cropFile under the file key "filename". On success it deletes the crop and reloads
     * the profile with the avatar refresh only; on failure nothing is shown and the crop file
     * stays.
     */
    public void uploadAvatar() {
        FileUploadUtil util = new FileUploadUtil("/appapi/user/user_add_picture");
        util.setFileKey("filename");
        util.addFile(cropFile.getAbsolutePath());
        util.setOnFileUploadListener(new OnFileUploadListener() {
            @Override
            public void onStart(String path) {
            }
            @SuppressWarnings("unchecked")
            @Override
            public void onEnd(String path, boolean state, UploadResultBean uploadResultBean) {
                if (state) {
                    ShowToast.showToast("头像上传成功");
                    cropFile.delete();
                    getUserData(true);
                }
            }

            @Override
            public void onProgress(String path, float progress, long size) {
            }
        });
        util.startUpload();
    }

    /**
     * Resize and reformat the image.
     * 调整图片大小和格式
     */

    public void resizeImage(Uri uri)
    {
        // Launches the system crop action with a 1:1 aspect ratio. With return-data set to false,
        // the JPEG result is written to cropFile rather than returned in the result intent.
        Intent intent = new Intent("com.android.camera.action.CROP");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//如果大于等于7.0
            // Grants the cropping app temporary read access to the input Uri on Android 7.0 and
            // above.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//添加这一句表示对目标应用临时授权该Uri所代表的文件
        }
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("return-data", false);
        // The output name is fixed, so any earlier crop at that path is removed before reuse.
        if (cropFile != null && cropFile.exists()) {
            cropFile.delete();
        }
        cropFile = new File(FileAccessor.getTempPicturePathName(), "avatar_crop_temp.jpg");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cropFile));
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());

        startActivityForResult(intent, 20);
    }

}
