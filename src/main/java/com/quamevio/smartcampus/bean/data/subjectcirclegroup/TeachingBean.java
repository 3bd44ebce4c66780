/*
 * Describes a teaching resource: id, name, study, grade and subject names, download and favourite
 * counts, an origin code with its text, status_m3u8, creator id and name, group_res_id and a check
 * flag. Each field is private and exposed through a getter and setter that pass the value through
 * unchanged.
 */
package com.quamevio.smartcampus.bean.data.subjectcirclegroup;

public class TeachingBean {
    private int id;
    private String name;
    private String study_name;
    private String grade_name;
    private String subject_name;
    /**
     * downloads and favs are plain ints defaulting to 0, with no lower bound check.
     */
    private int downloads;
    private int favs;
    /**
     * origin_txt and origin are stored separately. Setting origin does not update origin_txt or
     * the reverse, so both must be set together to stay consistent.
     */
    private String origin_txt;
    private int origin;
    private int status_m3u8;
    private int create_id;
    private String create_name;
    /**
     * group_res_id is a separate int from id. Both default to 0, so an unset value cannot be told
     * apart from a real 0.
     */
    private int group_res_id;
    /**
     * check defaults to false and is the only boolean field.
     */
    private boolean check;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStudy_name() {
        return study_name;
    }

    public void setStudy_name(String study_name) {
        this.study_name = study_name;
    }

    public String getGrade_name() {
        return grade_name;
    }

    public void setGrade_name(String grade_name) {
        this.grade_name = grade_name;
    }

    public String getSubject_name() {
        return subject_name;
    }

    public void setSubject_name(String subject_name) {
        this.subject_name = subject_name;
    }

    public int getDownloads() {
        return downloads;
    }

    public void setDownloads(int downloads) {
        this.downloads = downloads;
    }

    public int getFavs() {
        return favs;
    }

    public void setFavs(int favs) {
        this.favs = favs;
    }

    public String getOrigin_txt() {
        return origin_txt;
    }

    public void setOrigin_txt(String origin_txt) {
        this.origin_txt = origin_txt;
    }

    public int getOrigin() {
        return origin;
    }

    public void setOrigin(int origin) {
        this.origin = origin;
    }

    public int getStatus_m3u8() {
        return status_m3u8;
    }

    public void setStatus_m3u8(int status_m3u8) {
        this.status_m3u8 = status_m3u8;
    }

    public int getCreate_id() {
        return create_id;
    }

    public void setCreate_id(int create_id) {
        this.create_id = create_id;
    }

    public String getCreate_name() {
        return create_name;
    }

    public void setCreate_name(String create_name) {
        this.create_name = create_name;
    }

    public int getGroup_res_id() {
        return group_res_id;
    }

    public void setGroup_res_id(int group_res_id) {
        this.group_res_id = group_res_id;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
