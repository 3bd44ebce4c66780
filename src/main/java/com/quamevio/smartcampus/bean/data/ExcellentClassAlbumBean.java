/*
 * Stores the fields of one album record as a plain holder, with a get/set pair per field, no
 * superclass and no logic. Each getter returns exactly the last value set, or 0/null if none was.
 * Ids, names, counts, flags and URL strings sit side by side, and the class never checks that they
 * agree with each other.
 */
package com.quamevio.smartcampus.bean.data;


public class ExcellentClassAlbumBean {

    private String createname;
    private String avatar_path;
    /**
     * create_id is separate from createname and avatar_path above, and the class never looks up or
     * refreshes the name or avatar when the id changes.
     */
    private int create_id;
    private String picture;
    private String name;
    private int subject_id;
    private int study_section_id;
    private int grade_id;
    /**
     * top and sort are plain ints with no range or uniqueness check, so two albums can carry the
     * same sort value and any ordering must break such ties itself.
     */
    private int top;
    /**
     * create_time is raw text and is never parsed, so comparing two albums by creation time needs
     * a conversion first.
     */
    private String create_time;
    private int albumid;
    private int sort;
    private String app_code;
    private String push_code;
    private String profile;
    private String keyword;
    /**
     * videocount and usercount are stored, not counted, so they keep whatever value was set.
     */
    private int videocount;
    private int usercount;
    /**
     * source_url, user_url and albums_url are three separate strings with no shared base. Each
     * must be set on its own, and none is checked for format.
     */
    private String source_url;
    /**
     * nonlocal and is_teacher (below) are ints, not booleans, so any int is accepted and returned,
     * not only 0 and 1. Code reading them must decide how to treat other values.
     */
    private int nonlocal;
    private String user_url;
    private String studyname;
    private String subjectname;
    private int is_teacher;
    private String categoryname;
    private String albums_url;

    public String getCreatename() {
        return createname;
    }

    public void setCreatename(String createname) {
        this.createname = createname;
    }

    public String getAvatar_path() {
        return avatar_path;
    }

    public void setAvatar_path(String avatar_path) {
        this.avatar_path = avatar_path;
    }

    public int getCreate_id() {
        return create_id;
    }

    public void setCreate_id(int create_id) {
        this.create_id = create_id;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSubject_id() {
        return subject_id;
    }

    public void setSubject_id(int subject_id) {
        this.subject_id = subject_id;
    }

    public int getStudy_section_id() {
        return study_section_id;
    }

    public void setStudy_section_id(int study_section_id) {
        this.study_section_id = study_section_id;
    }

    public int getGrade_id() {
        return grade_id;
    }

    public void setGrade_id(int grade_id) {
        this.grade_id = grade_id;
    }

    public int getTop() {
        return top;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public int getAlbumid() {
        return albumid;
    }

    public void setAlbumid(int albumid) {
        this.albumid = albumid;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getApp_code() {
        return app_code;
    }

    public void setApp_code(String app_code) {
        this.app_code = app_code;
    }

    public String getPush_code() {
        return push_code;
    }

    public void setPush_code(String push_code) {
        this.push_code = push_code;
    }

    public String getProfile() {
        return profile;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public int getVideocount() {
        return videocount;
    }

    public void setVideocount(int videocount) {
        this.videocount = videocount;
    }

    public int getUsercount() {
        return usercount;
    }

    public void setUsercount(int usercount) {
        this.usercount = usercount;
    }

    public String getSource_url() {
        return source_url;
    }

    public void setSource_url(String source_url) {
        this.source_url = source_url;
    }

    public int getNonlocal() {
        return nonlocal;
    }

    public void setNonlocal(int nonlocal) {
        this.nonlocal = nonlocal;
    }

    public String getUser_url() {
        return user_url;
    }

    public void setUser_url(String user_url) {
        this.user_url = user_url;
    }

    public String getStudyname() {
        return studyname;
    }

    public void setStudyname(String studyname) {
        this.studyname = studyname;
    }

    public String getSubjectname() {
        return subjectname;
    }

    public void setSubjectname(String subjectname) {
        this.subjectname = subjectname;
    }

    public int getIs_teacher() {
        return is_teacher;
    }

    public void setIs_teacher(int is_teacher) {
        this.is_teacher = is_teacher;
    }

    public String getCategoryname() {
        return categoryname;
    }

    public void setCategoryname(String categoryname) {
        this.categoryname = categoryname;
    }

    public String getAlbums_url() {
        return albums_url;
    }

    public void setAlbums_url(String albums_url) {
        this.albums_url = albums_url;
    }
}
