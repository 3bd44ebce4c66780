/*
 * Holds a live video path and a rotation value as two plain properties with getters and setters.
 */
package com.quamevio.smartcampus.bean.data;

public class VideoHlsBean {

    private String video_live_path;
    /**
     * Defaults to 0 when never set; no range is enforced here.
     */
    private int rotate;

    public String getVideo_live_path() {
        return video_live_path;
    }

    public void setVideo_live_path(String video_live_path) {
        this.video_live_path = video_live_path;
    }

    public int getRotate() {
        return rotate;
    }

    public void setRotate(int rotate) {
        this.rotate = rotate;
    }

}
