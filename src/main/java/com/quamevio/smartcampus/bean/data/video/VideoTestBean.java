/*
 * Holds one exercise attached to a video: its ids, name, a trigger time, lengths, question and
 * answering-user counts, and a disable flag read through isDisable and set through setDisable.
 * playerTestTime returns test_time scaled by 1000 for callers that need that value.
 */
package com.quamevio.smartcampus.bean.data.video;

/**
 * 视频习题
 */
public class VideoTestBean {

    private int id;
    private int video_id;
    private String test_name;
    private int test_time;
    /**
     * length is text while video_length is an int; the two are set independently and nothing here
     * keeps them consistent.
     */
    private String length;
    private int video_length;
    private int question_count;
    private int test_record_user_count;
    /**
     * Kept as a raw int; no method here interprets its values.
     */
    private int is_ansert;

    /**
     * Defaults to false until setDisable is called.
     */
    private boolean isDisable;
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getVideo_id() {
        return video_id;
    }

    public void setVideo_id(int video_id) {
        this.video_id = video_id;
    }

    public String getTest_name() {
        return test_name;
    }

    public void setTest_name(String test_name) {
        this.test_name = test_name;
    }

    public int getTest_time() {
        return test_time;
    }

    public void setTest_time(int test_time) {
        this.test_time = test_time;
    }

    public String getLength() {
        return length;
    }

    public void setLength(String length) {
        this.length = length;
    }

    public int getVideo_length() {
        return video_length;
    }

    public void setVideo_length(int video_length) {
        this.video_length = video_length;
    }

    public int getQuestion_count() {
        return question_count;
    }

    public void setQuestion_count(int question_count) {
        this.question_count = question_count;
    }

    public int getTest_record_user_count() {
        return test_record_user_count;
    }

    public void setTest_record_user_count(int test_record_user_count) {
        this.test_record_user_count = test_record_user_count;
    }

    public int getIs_ansert() {
        return is_ansert;
    }

    public void setIs_ansert(int is_ansert) {
        this.is_ansert = is_ansert;
    }

    public long playerTestTime() {
        // Multiplies test_time by 1000, so a test_time of 90 gives 90000; the product is computed
        // as an int and widened to long on return.
        return test_time * 1000;
    }

    public boolean isDisable() {
        return isDisable;
    }

    public void setDisable(boolean disable) {
        isDisable = disable;
    }
}
