package com.quamevio.smartcampus.activity.notice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.bingoogolapple.photopicker.util.BGASortableNinePhotoHelper;
import cn.bingoogolapple.photopicker.util.PhotoSelectHelper;
import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.activity.openlesson.FileDownloadActivity;
import com.quamevio.smartcampus.base.BaseBarActivity;
import com.quamevio.smartcampus.bean.data.ClassInformBean;
import com.quamevio.smartcampus.bean.data.ClassInformDetailBean;
import com.quamevio.smartcampus.bean.data.DownloadResBean;
import com.quamevio.smartcampus.bean.event.EventBeanSendNotice;
import com.quamevio.smartcampus.comment.AppManager;
import com.quamevio.smartcampus.pop.PopNoticeReadStatistics;
import com.quamevio.smartcampus.utils.DateFormat;
import com.quamevio.smartcampus.utils.DownloadInfoBuild;
import com.quamevio.smartcampus.utils.GlideUtils;
import com.quamevio.smartcampus.utils.JumpUtils;
import com.net.beanbase.DataBean;
import com.net.okhttp.OkHttpUtils;
import com.net.okhttp.utils.ErrCode;
import com.net.okhttp.utils.L;
import com.net.sample_okhttp.AppGenericsCallback;
import com.scwang.smartrefresh.base.GridDividerItemDecoration;
import com.scwang.smartrefresh.base.ListBaseAdapter;
import com.scwang.smartrefresh.base.SuperViewHolder;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InformDetailActivity extends BaseBarActivity {


    TextView txtInformTitle;
    RecyclerView recyclerViewCate;
    TextView txtInformUser;
    TextView txtInformDate;
    TextView txtInformRead;
    TextView txtContent;
    BGASortableNinePhotoLayout imgPhotoLayout;
    ImageView icFile;
    TextView txtFileName;
    TextView txtFileSize;
    View line;
    LinearLayout layoutFile;

    /**
     * Adapter for the class names the notice was sent to, one text chip per name.
     */
    AdaperClazz adaperClazz;
    /**
     * Notice id sent by both requests. It starts from the intent extra "id" (0 when the extra is
     * absent) and is replaced by each EventBeanSendNotice.
     */
    private int id;
    /**
     * Latest detail response, set only by refreshUi. It stays null until the first response that
     * carries data.
     */
    ClassInformDetailBean beanClassInform;
    BGASortableNinePhotoHelper bgaSortableNinePhotoHelper;
    private String fileName;
    /**
     * Popup created on the first tap and set back to null on dismiss, so the next tap builds a new
     * one.
     */
    private PopNoticeReadStatistics popNoticeReadStatistics;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inform_detail);
        ButterKnife.bind(this);
        if(getIntent()==null) {
            back();
        }
        id = getIntent().getIntExtra("id",0);
        initBar();
        bgaSortableNinePhotoHelper = new BGASortableNinePhotoHelper(this, imgPhotoLayout,1);
        // Image compression is turned off for this helper.
        bgaSortableNinePhotoHelper.setIsphotoCompress(false);
        bgaSortableNinePhotoHelper.setDelegate(new BGASortableNinePhotoLayout.Delegate() {
            @Override
            public void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, ArrayList<String> models) {
                bgaSortableNinePhotoHelper.onClickAddNinePhotoItem(sortableNinePhotoLayout, view, position, models);
            }

            @Override
            public void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
                // Removing the single shown photo hides both the photo grid and the file row.
                bgaSortableNinePhotoHelper.onClickDeleteNinePhotoItem(sortableNinePhotoLayout, view, position, model, models);
                imgPhotoLayout.setVisibility(View.GONE);
                layoutFile.setVisibility(View.GONE);
            }

            @Override
            public void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
                // Tapping a photo opens a preview of the whole list, starting at the tapped
                // position.
                PhotoSelectHelper.previewPhoto(InformDetailActivity.this, models, position);
            }

            @Override
            public void onNinePhotoItemExchanged(BGASortableNinePhotoLayout sortableNinePhotoLayout, int fromPosition, int toPosition, ArrayList<String> models) {

            }
        });

        // Class names scroll in one horizontal row, with a 4dp gap between items.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerViewCate.setLayoutManager(layoutManager);
        recyclerViewCate.addItemDecoration(new GridDividerItemDecoration(DensityUtil.dp2px(4),0));
        adaperClazz = new AdaperClazz(this);
        recyclerViewCate.setAdapter(adaperClazz);

        // Only the record request is sent here. The detail request is chained from its onAfter, so
        // the two calls always run in that order.
        referRecord();
        EventBus.getDefault().register(this);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results go to the photo helper so it can handle results from screens it started.
        bgaSortableNinePhotoHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Delivered on the main thread because the handler ends in requestDetail, whose response
     * updates views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(EventBeanSendNotice beanSendNotice) {
        L.i(TAG,"beanSendNotice:"+beanSendNotice.getId());
        id = beanSendNotice.getId();
        requestDetail();
    }


    private void refreshUi(ClassInformDetailBean data) {
        this.beanClassInform = data;
        // Only the notice's creator gets an Edit action, which opens SendNoticeActivity with this
        // notice's id. For other users the text and listener are cleared, because refreshUi can
        // run again for a different notice.
        if(data.getCreate_id()==AppManager.getUserId()) {
            viewHolderBar.txtRight.setText(R.string.edit);
            viewHolderBar.txtRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(beanClassInform==null)return;
                    Intent intent = new Intent(InformDetailActivity.this,SendNoticeActivity.class);
                    intent.putExtra("id",beanClassInform.getId());
                    startActivity(intent);
                }
            });
        } else {
            viewHolderBar.txtRight.setText("");
            viewHolderBar.txtRight.setOnClickListener(null);
        }
        txtInformTitle.setText(data.getTitle());
        // A null class array gives an empty list, which clears the row left from an earlier
        // notice.
        ClassInformBean.ClassBean[] classBeen = data.getClassX();
        List<String> stringList = new ArrayList<>();
        if(classBeen!=null) {
            for(ClassInformBean.ClassBean classBean:classBeen) {
                stringList.add(classBean.getOrg_tre_name());
            }
        }
        adaperClazz.setDataList(stringList);

        // An empty user name clears the view.
        if(!TextUtils.isEmpty(data.getUser_name()))
        txtInformUser.setText(""+data.getUser_name());
        else txtInformUser.setText("");
        // The timestamp is scaled by 1000 before it is passed to longToDate2, so a value of 5
        // becomes 5000.
        txtInformDate.setText(DateFormat.longToDate2(data.getCreate_time_timestamp()*1000));

        String readStr = getResources().getString(R.string.inform_read);
        // The format string receives the seen count first and the unseen count second.
        txtInformRead.setText(String.format(readStr,data.getHave_see_user_count(),data.getNot_see_user_count()));
        txtContent.setText(""+data.getContent());

        String attchmentPath = data.getAttach();
        // No attachment: the photo grid, the file row and the divider are all hidden.
        if(TextUtils.isEmpty(attchmentPath)) {
            imgPhotoLayout.setVisibility(View.GONE);
            layoutFile.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }else {
            // file type 3 is an image attachment
            if(data.getFile_type()==3) {
                // The image path goes through formatImgPath and is handed to the helper as a
                // one-item list.
                ArrayList<String> followupImg = new ArrayList<>();
                followupImg.add(GlideUtils.formatImgPath(data.getAttach()));
                bgaSortableNinePhotoHelper.setData(followupImg);

                imgPhotoLayout.setVisibility(View.VISIBLE);
                line.setVisibility(View.VISIBLE);
                layoutFile.setVisibility(View.GONE);
            }else {
                imgPhotoLayout.setVisibility(View.GONE);
                layoutFile.setVisibility(View.VISIBLE);
                line.setVisibility(View.VISIBLE);
                // The shown name is the title plus the path's suffix from its last dot, e.g. title
                // "Plan" with "/up/f.pdf" gives "Plan.pdf". Only a dot after the last slash counts.
                fileName = data.getTitle();
                // Example: for "/up.v2/file" the last dot is at 3 and the last slash at 6, so the
                // title stays bare. A path with neither character compares -1 with -1 and also
                // adds nothing.
                if(attchmentPath.lastIndexOf(".")>attchmentPath.lastIndexOf("/")) {
                    fileName +=attchmentPath.substring(attchmentPath.lastIndexOf("."));
                }
                // The icon is picked from the attachment's file type.
                icFile.setImageResource(GlideUtils.formatFileIc(data.getFile_type()));
                txtFileName.setText(fileName);
                layoutFile.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The type is read from beanClassInform at tap time, so it follows the
                        // latest response. An image opens a preview and anything else starts a
                        // download.
                        if(beanClassInform.getFile_type()==3) {
                            JumpUtils.goImgPreview(InformDetailActivity.this,GlideUtils.formatImgPath(beanClassInform.getAttach()));
                        }else {toDownload();}
                    }
                });

            }
        }
    }

    private void toDownload() {
        // Describes the download using the notice id, the fileName set in refreshUi, the raw
        // attachment URL and the server download URL from getResourceDownloadPath. It reads
        // beanClassInform and fileName, so it depends on refreshUi having run first.
        DownloadResBean downloadResBean = new DownloadInfoBuild()
                .setResourceId(beanClassInform.getId())
                .setFileName(fileName)
                .setFileUrl(beanClassInform.getAttach())
                .setFileType(beanClassInform.getFile_type())
                .setDownloadType(1)
                .setFileUsername(beanClassInform.getUser_name())
                .setFileUserid(beanClassInform.getCreate_id())
                .setFileAvatar(beanClassInform.getAvatar_path())
                .setDownoadFileUrl(getResourceDownloadPath(beanClassInform.getTitle(),beanClassInform.getAttach()))
                .build();
        Intent intent = new Intent(this,FileDownloadActivity.class);
        // The description is packed by DownloadInfoBuild.getDownloadInfo and passed under the
        // extra key "downloadInfo".
        intent.putExtra("downloadInfo",DownloadInfoBuild.getDownloadInfo(downloadResBean));
        startActivity(intent);
    }

    /**
     * Builds a URL like APP_URL + "/index/resource/download_video_file?name=Plan&path=/up/f.pdf".
     * Name and path have '&', '#' and '+' escaped.
     */
    private String getResourceDownloadPath(String name,String path) {
        return OkHttpUtils.APP_URL+"/index/resource/download_video_file?name="+DownloadInfoBuild.queryValue(name)+"&path="+DownloadInfoBuild.queryValue(path);
    }

    private void initBar() {
        viewHolderBar.txtTitle.setText(R.string.class_inform);
    }

    /**
     * Reached from the click listeners that InformDetailActivity_ViewBinding attaches to the user
     * and read-count texts. Both branches use beanClassInform, which refreshUi fills.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.txt_inform_user:
                JumpUtils.goUserCenter(this,""+beanClassInform.getCreate_id());
                break;
            case R.id.txt_inform_read:
                // A popup that is still open is reused. Each tap hands it the current bean and
                // anchors it directly below the read-count text.
                if(popNoticeReadStatistics==null)popNoticeReadStatistics = new PopNoticeReadStatistics(this);
                popNoticeReadStatistics.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        popNoticeReadStatistics = null;
                    }
                });
                popNoticeReadStatistics.setBeanClassInform(beanClassInform);
                popNoticeReadStatistics.showAsDropDown(txtInformRead,0,0);
                break;
        }
    }


    /**
     * Binds each class name to item_txt_clazz with the notice chip background.
     */
    private class AdaperClazz extends ListBaseAdapter<String> {
        public AdaperClazz(Context context) {
            super(context);
        }
        @Override
        public int getLayoutId() {
            return R.layout.item_txt_clazz;
        }
        @Override
        public void onBindItemHolder(SuperViewHolder holder, int position) {
            TextView textView = holder.getView(R.id.txt_clazz);
            textView.setBackgroundResource(R.drawable.bg_clazz_notice);
            // Concatenating with an empty string turns a null name into text.
            textView.setText(""+getDataList().get(position));
        }
    }

    /**
     * Issues a GET, tagged with TAG, for the notice with the current id. A response without data
     * is ignored, and the views keep what they last showed.
     */
    private void requestDetail() {
        OkHttpUtils.get()
                .tag(TAG)
                .setPath("/api/message/class_message")
                .addParams("id",id)
                .build()
                .execute(new AppGenericsCallback<DataBean<ClassInformDetailBean>>() {
                    @Override
                    public void onResponse(DataBean<ClassInformDetailBean> classInformDetailBeanDataBean, int id) {
                        super.onResponse(classInformDetailBeanDataBean, id);
                        if(classInformDetailBeanDataBean==null||classInformDetailBeanDataBean.getData()==null)return;
                        refreshUi(classInformDetailBeanDataBean.getData());
                    }
                });
    }
    /**
     * Issues a POST of the read record. The detail fetch is started from onAfter, which also
     * receives the error code, and not from onResponse, so it does not depend on this response
     * carrying data.
     */
    private void referRecord() {
        OkHttpUtils.post()
                .tag(TAG)
                .setPath("/api/message/class_message_record")
                .addParams("id",id)
                .build()
                .execute(new AppGenericsCallback<DataBean<ClassInformDetailBean>>() {
                    @Override
                    public void onAfter(int id, ErrCode errCode, String message) {
                        super.onAfter(id, errCode, message);
                        requestDetail();
                    }
                });
    }

}
