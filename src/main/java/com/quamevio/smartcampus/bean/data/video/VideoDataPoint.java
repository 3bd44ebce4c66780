/*
 * Wraps a VideoSpotBean array, null until set; getPoint returns that array itself, not a copy.
 */
package com.quamevio.smartcampus.bean.data.video;

public class VideoDataPoint {
    private VideoSpotBean[] point;

    public VideoSpotBean[] getPoint() {
        return point;
    }

    public void setPoint(VideoSpotBean[] point) {
        this.point = point;
    }
}
