/*
 * Describes one marker on a video, with a time, comment text and picture, and caches where that
 * marker falls relative to a given duration.
 */
package com.quamevio.smartcampus.bean.data.video;

/**
 * 视频打点
 */
public class VideoSpotBean {

    private int id;
    private int video_time;
    private String comment;
    private String picture;

    private float spotPercent;
    private long videooDuration;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getVideo_time() {
        return video_time;
    }

    public void setVideo_time(int video_time) {
        this.video_time = video_time;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public float getSpotPercent(long videooDuration) {
        // Recomputes when nothing is cached yet or the duration differs from the last one; e.g.
        // video_time 30 with duration 120000 gives 30000 / 120000 = 0.25, and a zero duration
        // gives 0.
        if (spotPercent == 0 || this.videooDuration != videooDuration) {
            this.videooDuration = videooDuration;
            spotPercent = videooDuration != 0 ? (float) (video_time * 1000) / videooDuration : 0;
        }
        return spotPercent;
    }
}
