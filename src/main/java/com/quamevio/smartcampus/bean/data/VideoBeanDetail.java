/*
 * Extends VideoBean with the fields of a full video detail: playback addresses in several forms,
 * three resolution-specific addresses, counts, teacher texts, a nested comment and a list of cut
 * entries. Every member is a plain accessor with no logic. Three fields use fastjson annotations
 * to bind JSON keys that cannot be Java names. The notice and source_url accessors override
 * VideoBean's so they read and write fields declared here.
 */
package com.quamevio.smartcampus.bean.data;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class VideoBeanDetail extends VideoBean {

    /**
     * Both ids are ints that read 0 when never set.
     */
    private int list_1_id;
    private int list_2_id;
    private String study_class;
    /**
     * The JSON keys "1080P", "720P" and "480P" start with a digit and so cannot be Java
     * identifiers; each annotation binds its key to a field with a _$ prefix. The annotation, not
     * the field name, decides which key fills the field, so keep it when renaming.
     */
    @JSONField(name = "1080P") private String _$1080P;
    @JSONField(name = "720P") private String _$720P;
    @JSONField(name = "480P") private String _$480P;
    /**
     * stop_time, is_download and userid are ints, 0 until set, with no range check here.
     */
    private int stop_time;
    private int is_download;
    private int userid;
    private String user_profile;
    private String teacher_org_name;
    private String teacher_sub_name;
    private int note_count;
    /**
     * The address fields from here to image are independent Strings; nothing in this class builds
     * one from another, for example root_url is never joined onto the others here.
     */
    private String root_url;
    private String source_url;
    private String hls_path;
    private String server_path;
    private String pc_play_url;
    private String app_play_url;
    private String pc_url;
    private String h5_url;
    private String picture_url;
    private String image;
    private int version_id;
    private String name;
    private int create_id;
    private int downloads;
    private String keyword;
    private int material_id;
    private int transform_status;
    private String notice;
    /**
     * A single nested CommentBean, null until set.
     */
    private CommentBean mark_comment;
    /**
     * Boolean flags read false when never set; their getters use the is prefix, as in
     * isUser_isfav.
     */
    private boolean user_isfav;
    private int is_relation;
    private boolean need_score_status;
    /**
     * List of LessonCutBean entries, null until set.
     */
    private List<LessonCutBean> cut_list;
    private int rotate;


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getVersion_id() {
        return version_id;
    }

    public void setVersion_id(int version_id) {
        this.version_id = version_id;
    }

    public int getCreate_id() {
        return create_id;
    }

    public void setCreate_id(int create_id) {
        this.create_id = create_id;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public int getDownloads() {
        return downloads;
    }

    public void setDownloads(int downloads) {
        this.downloads = downloads;
    }

    /**
     * Accessor names keep the _$ prefix of the fields; the JSON key comes from the field
     * annotation.
     */
    public String get_$1080P() {
        return _$1080P;
    }

    public void set_$1080P(String _$1080P) {
        this._$1080P = _$1080P;
    }

    public String get_$720P() {
        return _$720P;
    }

    public void set_$720P(String _$720P) {
        this._$720P = _$720P;
    }

    public String get_$480P() {
        return _$480P;
    }

    public void set_$480P(String _$480P) {
        this._$480P = _$480P;
    }

    /**
     * Overrides VideoBean's accessor so the notice is kept in this class's own field.
     */
    @Override
    public String getNotice() {
        return notice;
    }

    @Override
    public void setNotice(String notice) {
        this.notice = notice;
    }

    public int getTransform_status() {
        return transform_status;
    }

    public void setTransform_status(int transform_status) {
        this.transform_status = transform_status;
    }

    public int getMaterial_id() {
        return material_id;
    }

    public void setMaterial_id(int material_id) {
        this.material_id = material_id;
    }

    public int getList_1_id() {
        return list_1_id;
    }

    public void setList_1_id(int list_1_id) {
        this.list_1_id = list_1_id;
    }

    public int getList_2_id() {
        return list_2_id;
    }

    public void setList_2_id(int list_2_id) {
        this.list_2_id = list_2_id;
    }

    public String getStudy_class() {
        return study_class;
    }

    public void setStudy_class(String study_class) {
        this.study_class = study_class;
    }

    public int getStop_time() {
        return stop_time;
    }

    public void setStop_time(int stop_time) {
        this.stop_time = stop_time;
    }

    public int getIs_download() {
        return is_download;
    }

    public void setIs_download(int is_download) {
        this.is_download = is_download;
    }

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public String getUser_profile() {
        return user_profile;
    }

    public void setUser_profile(String user_profile) {
        this.user_profile = user_profile;
    }

    public String getTeacher_org_name() {
        return teacher_org_name;
    }

    public void setTeacher_org_name(String teacher_org_name) {
        this.teacher_org_name = teacher_org_name;
    }

    public String getTeacher_sub_name() {
        return teacher_sub_name;
    }

    public void setTeacher_sub_name(String teacher_sub_name) {
        this.teacher_sub_name = teacher_sub_name;
    }

    public int getNote_count() {
        return note_count;
    }

    public void setNote_count(int note_count) {
        this.note_count = note_count;
    }

    public String getRoot_url() {
        return root_url;
    }

    public void setRoot_url(String root_url) {
        this.root_url = root_url;
    }

    /**
     * Overrides VideoBean's accessor so the source address is kept in this class's own field.
     */
    @Override
    public String getSource_url() {
        return source_url;
    }

    @Override
    public void setSource_url(String source_url) {
        this.source_url = source_url;
    }

    public String getHls_path() {
        return hls_path;
    }

    public void setHls_path(String hls_path) {
        this.hls_path = hls_path;
    }

    public String getServer_path() {
        return server_path;
    }

    public void setServer_path(String server_path) {
        this.server_path = server_path;
    }

    public String getPc_play_url() {
        return pc_play_url;
    }

    public void setPc_play_url(String pc_play_url) {
        this.pc_play_url = pc_play_url;
    }

    public String getApp_play_url() {
        return app_play_url;
    }

    public void setApp_play_url(String app_play_url) {
        this.app_play_url = app_play_url;
    }

    public String getPc_url() {
        return pc_url;
    }

    public void setPc_url(String pc_url) {
        this.pc_url = pc_url;
    }

    public String getH5_url() {
        return h5_url;
    }

    public void setH5_url(String h5_url) {
        this.h5_url = h5_url;
    }

    public String getPicture_url() {
        return picture_url;
    }

    public void setPicture_url(String picture_url) {
        this.picture_url = picture_url;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public CommentBean getMark_comment() {
        return mark_comment;
    }

    public void setMark_comment(CommentBean mark_comment) {
        this.mark_comment = mark_comment;
    }

    public boolean isUser_isfav() {
        return user_isfav;
    }

    public void setUser_isfav(boolean user_isfav) {
        this.user_isfav = user_isfav;
    }

    public int getIs_relation() {
        return is_relation;
    }

    public void setIs_relation(int is_relation) {
        this.is_relation = is_relation;
    }

    public boolean isNeed_score_status() {
        return need_score_status;
    }

    public void setNeed_score_status(boolean need_score_status) {
        this.need_score_status = need_score_status;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it also change this object's
     * list.
     */
    public List<LessonCutBean> getCut_list() {
        return cut_list;
    }

    public void setCut_list(List<LessonCutBean> cut_list) {
        this.cut_list = cut_list;
    }

    /**
     * Plain int with no range check; reads 0 when never set.
     */
    public int getRotate() {
        return rotate;
    }

    public void setRotate(int rotate) {
        this.rotate = rotate;
    }

}
