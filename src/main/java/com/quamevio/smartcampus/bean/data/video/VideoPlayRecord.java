/*
 * Carries one playback record of a user, a resource, a play time and a completion flag; overloaded
 * setters accept the time as text and the flag as an int.
 */
package com.quamevio.smartcampus.bean.data.video;

/**
 * 视频播放记录
 */
@SuppressWarnings("unused")
public class VideoPlayRecord {
    String userId;
    String resId;
    Long playtime = 0L;
    boolean iscomplete;

    public VideoPlayRecord() {
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getResId() {
        return resId;
    }

    public void setResId(String resId) {
        this.resId = resId;
    }

    public Long getPlaytime() {
        return playtime;
    }

    public void setPlaytime(Long playtime) {
        this.playtime = playtime;
    }

    public void setPlaytime(String playtime) {
        // Null or non-numeric text such as "12s" makes parseLong throw, and playtime then falls
        // back to 0 after the stack trace is printed.
        try {
            this.playtime = Long.parseLong(playtime);
        }catch (NumberFormatException e){
            e.printStackTrace();
            this.playtime = 0L;
        }
    }

    public boolean getIscomplete() {
        return iscomplete;
    }

    public void setIscomplete(boolean iscomplete) {
        this.iscomplete = iscomplete;
    }

    public void setIscomplete(int iscomplete) {
        // Only 1 gives true; 0, 2 or -1 all give false.
        this.iscomplete = 1 == iscomplete;
    }
}
