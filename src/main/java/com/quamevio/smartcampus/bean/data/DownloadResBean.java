/*
 * Holds the description of one downloadable resource as plain mutable state: file naming and
 * location strings, size, type codes, and the ids and names of the users tied to the file. There
 * is no constructor logic, validation or derived value, and each getter returns exactly what the
 * matching setter last stored. Unset fields keep Java defaults: null for references and for the
 * two Integer fields, and 0 for the numeric primitives. Nothing ties related fields together, so
 * fileUrl, downoadFileUrl and realDownloadUrl, or fileSaveName and fileSdPath, stay consistent
 * only if callers set them together.
 */
package com.quamevio.smartcampus.bean.data;

public class DownloadResBean {
    /**
     * Primitive int, so a bean whose id was never set reports 0 rather than null; callers cannot
     * tell an unset id from a real id of 0.
     */
    private int resourceId;
    private String groupId;
    private String fileName;
    private String fileFormat;
    private String fileUrl;
    private String downoadFileUrl;
    private String dir;
    private String fileSaveName;
    private String fileSdPath;
    private String fileCover;
    /**
     * Boxed Integer unlike most numeric fields here, so it can be null; unboxing getFiletype()
     * into an int while it is unset throws NullPointerException.
     */
    private Integer filetype;
    /**
     * Stored as a long, so values past Integer.MAX_VALUE (2147483647) fit without overflow; this
     * class fixes no unit for it.
     */
    private long filesize;
    /**
     * Three separate user ids live here (fileUserid, downloadUserId, userid); setting one never
     * updates the others.
     */
    private int fileUserid;
    private String fileAvatar;
    private String fileUsername;
    private int downloadUserId;
    /**
     * Boxed like filetype, so it can be null and must be checked before unboxing.
     */
    private Integer downloadType;
    private String category;
    /**
     * Defaults to 0; nothing here increments it, so it changes only through setCount.
     */
    private int count;
    private String title;
    private String afterFilePath;
    private String realDownloadUrl;
    /**
     * avatar and fileAvatar, like username and fileUsername, are independent fields; this class
     * copies nothing between them.
     */
    private String avatar;
    private String img;
    private int userid;
    private String username;

    public int getResourceId() {
        return resourceId;
    }

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileFormat() {
        return fileFormat;
    }

    public void setFileFormat(String fileFormat) {
        this.fileFormat = fileFormat;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getDownoadFileUrl() {
        return downoadFileUrl;
    }

    public void setDownoadFileUrl(String downoadFileUrl) {
        this.downoadFileUrl = downoadFileUrl;
    }

    public String getDir() {
        return dir;
    }

    public void setDir(String dir) {
        this.dir = dir;
    }

    public String getFileSaveName() {
        return fileSaveName;
    }

    public void setFileSaveName(String fileSaveName) {
        this.fileSaveName = fileSaveName;
    }

    public String getFileSdPath() {
        return fileSdPath;
    }

    public void setFileSdPath(String fileSdPath) {
        this.fileSdPath = fileSdPath;
    }

    public String getFileCover() {
        return fileCover;
    }

    public void setFileCover(String fileCover) {
        this.fileCover = fileCover;
    }

    /**
     * Returns the boxed value as stored, including null when it was never set.
     */
    public Integer getFiletype() {
        return filetype;
    }

    public void setFiletype(Integer filetype) {
        this.filetype = filetype;
    }

    public long getFilesize() {
        return filesize;
    }

    public void setFilesize(long filesize) {
        this.filesize = filesize;
    }

    public int getFileUserid() {
        return fileUserid;
    }

    public void setFileUserid(int fileUserid) {
        this.fileUserid = fileUserid;
    }

    public String getFileAvatar() {
        return fileAvatar;
    }

    public void setFileAvatar(String fileAvatar) {
        this.fileAvatar = fileAvatar;
    }

    public String getFileUsername() {
        return fileUsername;
    }

    public void setFileUsername(String fileUsername) {
        this.fileUsername = fileUsername;
    }

    public int getDownloadUserId() {
        return downloadUserId;
    }

    public void setDownloadUserId(int downloadUserId) {
        this.downloadUserId = downloadUserId;
    }

    public Integer getDownloadType() {
        return downloadType;
    }

    public void setDownloadType(Integer downloadType) {
        this.downloadType = downloadType;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAfterFilePath() {
        return afterFilePath;
    }

    public void setAfterFilePath(String afterFilePath) {
        this.afterFilePath = afterFilePath;
    }

    public String getRealDownloadUrl() {
        return realDownloadUrl;
    }

    public void setRealDownloadUrl(String realDownloadUrl) {
        this.realDownloadUrl = realDownloadUrl;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
