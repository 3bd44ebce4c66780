/*
 * Holds the full detail of one resource. It covers identity and file data, several URLs, counters,
 * scores, category and list names, the u_ fields, a creator id, three is_ fields and a profile.
 * Each field is a plain value with one getter and one setter, and nothing is derived, validated or
 * converted. Each getter therefore returns exactly what its setter last stored, or 0 or null if
 * the setter never ran.
 */
package com.quamevio.smartcampus.bean.data;

public class ResourceDetailBean {
    private int id;
    private String name;
    /**
     * file_type is an int whose values this class does not interpret.
     */
    private int file_type;
    private String path;
    private String picture;
    /**
     * The path, picture, app_play_url and h5_url Strings are stored independently, and none of
     * these URLs is built from another.
     */
    private String app_play_url;
    private String h5_url;
    /**
     * clicks, downloads and favs are ints. Their setters accept any value, including negatives,
     * and nothing here increments them.
     */
    private int clicks;
    private int downloads;
    private int favs;
    /**
     * co_score is a String while scores and f_co_score are ints. No conversion links them, so they
     * can hold values that do not match.
     */
    private String co_score;
    private int scores;
    private int f_co_score;
    private String category;
    private String material_name;
    private String list_1_name;
    private String list_2_name;
    /**
     * The three u_ fields are set separately, and setting one does not touch the others.
     */
    private int u_id;
    private String u_name;
    private String u_avatar_path;
    /**
     * create_id is an int separate from u_id, and this class keeps no relation between the two.
     */
    private int create_id;
    /**
     * The three is_ fields are typed int, not boolean, so any integer is held as received, and
     * each defaults to 0.
     */
    private int is_relation;
    private int is_favourite;
    private int is_download;
    private String profile;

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

    public int getFile_type() {
        return file_type;
    }

    public void setFile_type(int file_type) {
        this.file_type = file_type;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getApp_play_url() {
        return app_play_url;
    }

    public void setApp_play_url(String app_play_url) {
        this.app_play_url = app_play_url;
    }

    public String getH5_url() {
        return h5_url;
    }

    public void setH5_url(String h5_url) {
        this.h5_url = h5_url;
    }

    public int getClicks() {
        return clicks;
    }

    public void setClicks(int clicks) {
        this.clicks = clicks;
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

    public String getCo_score() {
        return co_score;
    }

    public void setCo_score(String co_score) {
        this.co_score = co_score;
    }

    public int getScores() {
        return scores;
    }

    public void setScores(int scores) {
        this.scores = scores;
    }

    public int getF_co_score() {
        return f_co_score;
    }

    public void setF_co_score(int f_co_score) {
        this.f_co_score = f_co_score;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getMaterial_name() {
        return material_name;
    }

    public void setMaterial_name(String material_name) {
        this.material_name = material_name;
    }

    public String getList_1_name() {
        return list_1_name;
    }

    public void setList_1_name(String list_1_name) {
        this.list_1_name = list_1_name;
    }

    public String getList_2_name() {
        return list_2_name;
    }

    public void setList_2_name(String list_2_name) {
        this.list_2_name = list_2_name;
    }

    public int getU_id() {
        return u_id;
    }

    public void setU_id(int u_id) {
        this.u_id = u_id;
    }

    public String getU_name() {
        return u_name;
    }

    public void setU_name(String u_name) {
        this.u_name = u_name;
    }

    public String getU_avatar_path() {
        return u_avatar_path;
    }

    public void setU_avatar_path(String u_avatar_path) {
        this.u_avatar_path = u_avatar_path;
    }

    public int getCreate_id() {
        return create_id;
    }

    public void setCreate_id(int create_id) {
        this.create_id = create_id;
    }

    public int getIs_relation() {
        return is_relation;
    }

    public void setIs_relation(int is_relation) {
        this.is_relation = is_relation;
    }

    public int getIs_favourite() {
        return is_favourite;
    }

    public void setIs_favourite(int is_favourite) {
        this.is_favourite = is_favourite;
    }

    public int getIs_download() {
        return is_download;
    }

    public void setIs_download(int is_download) {
        this.is_download = is_download;
    }

    public String getProfile() {
        return profile;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }
}
