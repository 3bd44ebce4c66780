/*
 * Holds one list entry: id, name, category, file type, two status values, three counters and the
 * three u_ fields. Each field has one getter and one setter with no checks, so an unset int reads
 * 0 and an unset String reads null.
 */
package com.quamevio.smartcampus.bean.data;

public class SubjectBean {
    private int id;
    private String name;
    private String category;
    /**
     * file_type, transform_status and status are ints whose values this class does not interpret
     * or restrict.
     */
    private int file_type;
    /**
     * transform_status and status are set separately, and changing one never changes the other.
     */
    private int transform_status;
    private int status;
    /**
     * The counters accept any int, negatives included, and nothing here increments them.
     */
    private int clicks;
    private int downloads;
    private int favs;
    /**
     * These are the same three u_ fields as in ResourceDetailBean, repeated here rather than
     * shared through a common type.
     */
    private int u_id;
    private String u_name;
    private String u_avatar_path;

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

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public int getFile_type() {
        return file_type;
    }

    public void setFile_type(int file_type) {
        this.file_type = file_type;
    }

    public int getTransform_status() {
        return transform_status;
    }

    public void setTransform_status(int transform_status) {
        this.transform_status = transform_status;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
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
}
