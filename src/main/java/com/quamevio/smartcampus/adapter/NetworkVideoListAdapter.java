/*
 * Lists the videos of one network-teaching item as RecyclerView rows, one row per entry of the
 * detail bean's video list, with no header. setData stores both the detail bean and the list bean
 * and rebinds everything. Each row shows the video's images and names. A tap opens
 * VideoDetailActivity when the detail bean grants evaluation rights and the list bean's status is
 * "进行中". After that launch it finishes the activity held in VideoDetailActivity.mActivity;
 * otherwise a dialog gives the reason.
 */
package com.quamevio.smartcampus.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.activity.networkTeaching.VideoDetailActivity;
import com.quamevio.smartcampus.bean.data.NetworkTeachingBean;
import com.quamevio.smartcampus.bean.data.NetworkTeachingDetailBean;
import com.quamevio.smartcampus.utils.GlideUtils;
import com.quamevio.smartcampus.widget.Custom2Dialog;
import com.quamevio.smartcampus.widget.NiceImageView;
import com.quamevio.smartcampus.widget.RoundImageView;

/**
 * 网络教学视频列表 adapter
 */
public class NetworkVideoListAdapter extends RecyclerView.Adapter<NetworkVideoListAdapter.BaseHolder> {
    private static final String TAG = "NetworkTeachingListAdap";

    private static final int TYPE_CONTENT = 2;
    private static final int TYPE_VIDEO = 3;

    protected Context mContext;
    public LayoutInflater mInflater;
    /**
     * Source of the video list and of the evaluation right; null until setData, and getItemCount
     * returns 0 while it is null.
     */
    private NetworkTeachingDetailBean detailBean = null;
    /**
     * Source of the status that gates opening a video, and serialized as the "NetworkTeachingBean"
     * extra.
     */
    private NetworkTeachingBean bean = null;

    public NetworkVideoListAdapter(Context mContext) {
        this.mContext = mContext;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Both beans are replaced together before the full rebind, so a tap handler never pairs a new
     * detail bean with an old status bean.
     */
    public void setData(NetworkTeachingDetailBean detailBean, NetworkTeachingBean bean) {
        this.detailBean = detailBean;
        this.bean = bean;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public BaseHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BaseHolder holder;
        View view;

        // viewType always comes from getItemViewType, which returns TYPE_VIDEO for every position
        // here.
        if (TYPE_CONTENT == viewType) {
            view = mInflater.inflate(R.layout.adapter_network_teaching_content, parent, false);
            holder = new ContentHolder(view);

        } else {
            view = mInflater.inflate(R.layout.adapter_network_teaching_video, parent, false);
            holder = new VideoHolder(view);
        }
        return holder;
    }


    @Override
    public void onBindViewHolder(@NonNull BaseHolder holder, int position) {
        //视频
        NetworkTeachingDetailBean.Video video = detailBean.getVideos().get(position);
        // The cast depends on every row being a VideoHolder, which getItemViewType ensures;
        // position maps directly to videos[position].
        VideoHolder hol = (VideoHolder) holder;
        // The "picture" URL goes to ivHead and the avatar URL to ivCover.
        GlideUtils.loadUrlImage(mContext, video.getPicture(), hol.ivHead);
        GlideUtils.loadUrlImage(mContext, video.getAvatar_path(), hol.ivCover);
        hol.tvVideoName.setText(video.getName());
        hol.tvCategory.setText(video.getCategory());
        hol.tvCreateName.setText(video.getUser_name());

        // video is fixed when the row is bound, while detailBean and bean are read when the row is
        // tapped.
        hol.clItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Evaluation right comes from detailBean and status from bean; both must pass to
                // open the video.
                if (detailBean.getCheck_authority() == 1) {
                    if (bean.get_status().equals("进行中")) {
                        //有评课权限 且进行中
                        Intent intent = new Intent(mContext, VideoDetailActivity.class);

                        // Each bean gets its own fastjson string, passed with the video id.
                        String detailJSON = JSONObject.toJSONString(detailBean);
                        String beanJSON = JSONObject.toJSONString(bean);

                        intent.putExtra("id", video.getId());
                        intent.putExtra("NetworkTeachingDetailBean", detailJSON);
                        intent.putExtra("NetworkTeachingBean", beanJSON);

                        mContext.startActivity(intent);
                        // Finishes the VideoDetailActivity instance stored in its static mActivity
                        // right after starting the new one; the next VideoDetailActivity is
                        // launched via startActivity.
                        VideoDetailActivity.mActivity.finish();
                    } else {
                        // The message is "评课" plus the status; confirming runs the empty listener,
                        // so the dialog only informs.
                        new Custom2Dialog(mContext, "评课" + bean.get_status(), new Custom2Dialog.OnConfirmClickListener() {
                            @Override
                            public void onClick() {

                            }
                        }).show();

                    }

                } else {
                    // Shown whenever check_authority is not 1, regardless of status.
                    new Custom2Dialog(mContext, "未收到评课邀请", new Custom2Dialog.OnConfirmClickListener() {
                        @Override
                        public void onClick() {

                        }
                    }).show();
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        // One row per video, e.g. 4 videos give 4 rows; no rows until setData supplies a bean.
        return detailBean != null ? detailBean.getVideos().size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position uses the video layout.
        return TYPE_VIDEO;
    }


    /**
     * Shared base type for the two holder kinds the adapter declares.
     */
    public class BaseHolder extends RecyclerView.ViewHolder {

        public BaseHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Video row; its fields are filled by ButterKnife from the video layout in the constructor.
     */
    public class VideoHolder extends BaseHolder {

        @BindView(R.id.iv_head)
        NiceImageView ivHead;
        @BindView(R.id.tv_video_name)
        TextView tvVideoName;
        @BindView(R.id.tv_category)
        TextView tvCategory;
        @BindView(R.id.iv_cover)
        RoundImageView ivCover;
        @BindView(R.id.tv_create_name)
        TextView tvCreateName;
        @BindView(R.id.cl_item)
        ConstraintLayout clItem;

        public VideoHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for the content layout; its text fields are filled by ButterKnife when it is
     * constructed.
     */
    public class ContentHolder extends BaseHolder {

        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_creator_name)
        TextView tvCreatorName;
        @BindView(R.id.tv_category)
        TextView tvCategory;
        @BindView(R.id.tv_create_time)
        TextView tvCreateTime;
        @BindView(R.id.tv_score)
        TextView tvScore;
        @BindView(R.id.tv_users)
        TextView tvUsers;
        @BindView(R.id.tv_time_zone)
        TextView tvTimeZone;
        @BindView(R.id.tv_standard_name)
        TextView tvStandardName;
        @BindView(R.id.tv_profile)
        TextView tvProfile;
        @BindView(R.id.tv_score_type)
        TextView tvScoreType;
        @BindView(R.id.tv_public_flag_str)
        TextView tvPublicFlagStr;

        public ContentHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
