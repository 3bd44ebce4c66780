/*
 * Holds the result of one upload: a status, the file path, the file name and post_fix, a file type
 * and a sound length.
 */
package com.quamevio.smartcampus.bean.data;

public class UploadResultBean {
    /**
     * status is a String, while file_type is an int.
     */
    private String status;
    private String file_path;
    /**
     * file_name and post_fix are stored separately, and neither is derived from file_path.
     */
    private String file_name;
    private String post_fix;
    private int file_type;
    /**
     * sound_length is a long, so it reads 0 when never set, and this class does not fix its unit.
     */
    private long sound_length;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getFile_path() {
        return file_path;
    }

    public void setFile_path(String file_path) {
        this.file_path = file_path;
    }

    public String getFile_name() {
        return file_name;
    }

    public void setFile_name(String file_name) {
        this.file_name = file_name;
    }

    public String getPost_fix() {
        return post_fix;
    }

    public void setPost_fix(String post_fix) {
        this.post_fix = post_fix;
    }

    public int getFile_type() {
        return file_type;
    }

    public void setFile_type(int file_type) {
        this.file_type = file_type;
    }

    public long getSound_length() {
        return sound_length;
    }

    public void setSound_length(long sound_length) {
        this.sound_length = sound_length;
    }
}
