/*
 * Pairs a local flag and an optional java.io.File with resource fields such as res_id, names and
 * creator data, all through plain getters and setters with no logic.
 */
package com.quamevio.smartcampus.bean.data;

import java.io.File;

public class LessPreResData {


	/**
	 * Because the getter is isLocal and the setter is setLocal, this is the JavaBeans boolean
	 * property local, not isLocal. It starts false, and nothing ties it to whether file is null.
	 */
	private boolean isLocal;

	private File file;

	/**
	 * res_id is a String while prepare_id and create_id are ints, so an unset res_id is null but
	 * an unset numeric id reads 0.
	 */
	private String res_id;

	private int origin;

	private int prepare_id;

	/**
	 * uploadtime is stored as the given text and never parsed.
	 */
	private String uploadtime;

	private String res_name;
	private String picture;
	private int file_type;
	private String res_type;
	
	private String create_number;
	private String createname;
	private int create_id;

    public boolean isLocal() {
        return isLocal;
    }

    public void setLocal(boolean local) {
        isLocal = local;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public String getRes_id() {
		return res_id;
	}

	public void setRes_id(String res_id) {
		this.res_id = res_id;
	}

	public int getOrigin() {
		return origin;
	}

	public void setOrigin(int origin) {
		this.origin = origin;
	}

	public int getPrepare_id() {
		return prepare_id;
	}

	public void setPrepare_id(int prepare_id) {
		this.prepare_id = prepare_id;
	}

	public String getUploadtime() {
		return uploadtime;
	}

	public void setUploadtime(String uploadtime) {
		this.uploadtime = uploadtime;
	}

	public String getRes_name() {
		return res_name;
	}

	public void setRes_name(String res_name) {
		this.res_name = res_name;
	}

	public int getFile_type() {
		return file_type;
	}

	public void setFile_type(int file_type) {
		this.file_type = file_type;
	}

	public String getRes_type() {
		return res_type;
	}

	public void setRes_type(String res_type) {
		this.res_type = res_type;
	}

	public String getCreate_number() {
		return create_number;
	}

	public void setCreate_number(String create_number) {
		this.create_number = create_number;
	}

	public String getCreatename() {
		return createname;
	}

	public void setCreatename(String createname) {
		this.createname = createname;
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

}
