/*
 * Fills a RecyclerView with one detail row for a network-teaching item followed by one row per
 * video of that item, all read from a single NetworkTeachingDetailBean. setData stores the bean
 * and triggers a full rebind. getItemViewType picks the content layout for position 0 and the
 * video layout elsewhere, onCreateViewHolder inflates the matching holder, and onBindViewHolder
 * fills it. Tapping the standard name opens EvaluationCriteriaActivity. Tapping a video opens
 * VideoDetailActivity only when the bean grants evaluation rights and its status is "进行中";
 * otherwise it shows a dialog explaining why.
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
import com.quamevio.smartcampus.activity.networkTeaching.EvaluationCriteriaActivity;
import com.quamevio.smartcampus.activity.networkTeaching.VideoDetailActivity;
import com.quamevio.smartcampus.bean.data.NetworkTeachingDetailBean;
import com.quamevio.smartcampus.utils.GlideUtils;
import com.quamevio.smartcampus.widget.Custom2Dialog;
import com.quamevio.smartcampus.widget.NiceImageView;
import com.quamevio.smartcampus.widget.RoundImageView;

/**
 * 网络教学视频列表 adapter
 */
public class NetworkTeachingVideoAdapter extends RecyclerView.Adapter<NetworkTeachingVideoAdapter.BaseHolder> {
    private static final String TAG = "NetworkTeachingListAdap";

    /**
     * Distinct view types keep RecyclerView from recycling a detail-row holder into a video
     * position and the reverse.
     */
    private static final int TYPE_CONTENT = 2;
    private static final int TYPE_VIDEO = 3;

    protected Context mContext;
    public LayoutInflater mInflater;
    /**
     * Null until setData is called; while null, getItemCount returns 0, so onBindViewHolder never
     * runs against a null bean.
     */
    private NetworkTeachingDetailBean detailBean = null;

    public NetworkTeachingVideoAdapter(Context mContext) {
        this.mContext = mContext;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Replaces the whole data set at once; notifyDataSetChanged rebinds every visible row,
     * including the header.
     */
    public void setData(NetworkTeachingDetailBean detailBean) {
        this.detailBean = detailBean;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public BaseHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BaseHolder holder;
        View view;

        // viewType comes from getItemViewType, so only position 0 gets a ContentHolder.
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
        // Position 0 is the detail header; the casts below depend on getItemViewType returning
        // TYPE_CONTENT there and TYPE_VIDEO elsewhere.
        if (position == 0) {
            //详情
            ContentHolder hol = (ContentHolder) holder;
            hol.tvCreatorName.setText(detailBean.getUser_name() + " (" + detailBean.getOrg_name() + ")");

            String cate = detailBean.getOrg_name();
            // Keeps the org name up to its last "-", e.g. "Math-Grade7" becomes "Math". With no
            // "-", lastIndexOf gives -1, substring throws, and the catch leaves the full org name.
            try {
                cate = cate.substring(0, cate.lastIndexOf("-"));

            } catch (Exception e) {
            }

            hol.tvCategory.setText(cate);
            hol.tvName.setText(detailBean.getName());
            hol.tvCreateTime.setText(detailBean.getCreate_time());
            hol.tvScore.setText(String.valueOf(detailBean.getTotal_average_score()));

            // Joins user names with "、" and no separator after the last one, e.g. A, B, C gives
            // "A、B、C". i counts the names appended so far so the last can be recognised; an empty
            // list yields an empty string.
            int i = 0;
            StringBuffer users = new StringBuffer();
            for (NetworkTeachingDetailBean.User user : detailBean.getUsers()) {
                i++;
                if (i == detailBean.getUsers().size()) {
                    users.append(user.getName());

                } else {
                    users.append(user.getName() + "、");
                }
            }
            hol.tvUsers.setText(users.toString());

            hol.tvTimeZone.setText(detailBean.getStart_time() + " 至 " + detailBean.getEnd_time());

            hol.tvStandardName.setText(detailBean.getStandard_name());
            // The listener reads detailBean when tapped, so it uses whatever bean setData last
            // stored.
            hol.tvStandardName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, EvaluationCriteriaActivity.class);
                    intent.putExtra("standard_id", detailBean.getStandard_id());
                    mContext.startActivity(intent);
                }
            });

            hol.tvProfile.setText(detailBean.getProfile());
            // A score_type of 0 selects the sum-all label; any other value selects the label for
            // dropping the highest and lowest scores.
            if (detailBean.getScore_type() == 0) {
                hol.tvScoreType.setText("全部相加法");

            } else {
                hol.tvScoreType.setText("去除首尾法");
            }

            hol.tvPublicFlagStr.setText(detailBean.getPublic_flag_str());

        } else {
            //视频
            NetworkTeachingDetailBean.Video video = detailBean.getVideos().get(position - 1);
            // The video above is videos[position - 1], because the header takes position 0; e.g.
            // position 1 shows the first video.
            VideoHolder hol = (VideoHolder) holder;
            GlideUtils.loadUrlImage(mContext, video.getPicture(), hol.ivHead);
            GlideUtils.loadUrlImage(mContext, video.getAvatar_path(), hol.ivCover);
            hol.tvVideoName.setText(video.getName());
            hol.tvCategory.setText(video.getCategory());
            hol.tvCreateName.setText(video.getUser_name());

            // video is captured when the row is bound, but detailBean is read when the row is
            // tapped.
            hol.clItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opening the video requires both check_authority == 1 and the status text
                    // "进行中"; each failing case gets its own dialog.
                    if (detailBean.getCheck_authority() == 1) {
                        if (detailBean.get_status().equals("进行中")) {
                            //有评课权限 且进行中
                            Intent intent = new Intent(mContext, VideoDetailActivity.class);

                            // Both JSON extras are built from detailBean with fastjson, and the
                            // video id goes under "id".
                            String detailJSON = JSONObject.toJSONString(detailBean);
                            String beanJSON = JSONObject.toJSONString(detailBean);

                            intent.putExtra("id", video.getId());
                            intent.putExtra("NetworkTeachingDetailBean", detailJSON);
                            intent.putExtra("NetworkTeachingBean", beanJSON);

                            mContext.startActivity(intent);

                        } else {
                            // The message is "评课" followed by the current status text; the empty
                            // confirm listener means confirming only closes the dialog.
                            new Custom2Dialog(mContext, "评课" + detailBean.get_status(), new Custom2Dialog.OnConfirmClickListener() {
                                @Override
                                public void onClick() {

                                }
                            }).show();

                        }

                    } else {
                        // Shown when check_authority is not 1, whatever the status.
                        new Custom2Dialog(mContext, "未收到评课邀请", new Custom2Dialog.OnConfirmClickListener() {
                            @Override
                            public void onClick() {

                            }
                        }).show();
                    }

                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // One header plus one row per video, e.g. 3 videos give 4 rows; 0 rows while no bean is
        // set.
        return detailBean != null ? (detailBean.getVideos().size() + 1) : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the first row is the header; every later position is a video row.
        if (position == 0) return TYPE_CONTENT;
        else return TYPE_VIDEO;
    }


    /**
     * Common base type, so that one adapter can hold both row kinds.
     */
    public class BaseHolder extends RecyclerView.ViewHolder {

        public BaseHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Video row; ButterKnife fills these fields from the video layout when the holder is built.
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
     * Header row; its fields are filled from the content layout by ButterKnife.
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
