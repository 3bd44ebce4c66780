/*
 * Holds one chat message's data as plain fields, each with a get/set pair. It builds on ECMessage,
 * so the sender, receiver, message type and group id it inherits feed ECMessage's session-id and
 * peer-id logic. Values only pass through: no method validates, converts or links one field to
 * another, so callers can fill fields and read them back in any order. Unset int and long fields
 * read as 0, and unset String and List fields read as null.
 */
package com.quamevio.smartcampus.bean.data;

import java.util.List;


/**
 * ChatBean overrides nothing, so getSessionId() and getToId() on a chat message use only the
 * inherited send_id, receive_id, message_type and group_id, never the names or content fields
 * below. Neither class overrides equals or hashCode, so two ChatBeans with identical fields are
 * still different keys in a set or map.
 */
public class ChatBean extends ECMessage {
	private int id;
	private String content;
	private String app_content;
	/**
	 * create_time is text and create_time_stamp, declared below, is a long. Each has its own
	 * setter and nothing keeps the two in step, so setting one leaves the other unchanged.
	 */
	private String create_time;
	private int is_read;
	private int send_status;
	private int receive_status;
	private String picture;
	private String sound_path;
	private int type;
	private long length;
	private String send_app_code;
	private String receive_app_code;
	private String send_name;
	private String send_avatar_path;
	private String receive_name;
	private String receive_avatar_path;
	private long create_time_stamp;
	private int recall;
	private int no_read_count;
	private int is_content;
	/**
	 * Starts as null, not an empty list, so a caller must null-check before iterating.
	 * no_read_count is a separate int that nothing recomputes from this list's size.
	 */
	private List<String> no_read_userid_list;
	private String group_name;
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getApp_content() {
		return app_content;
	}

	public void setApp_content(String app_content) {
		this.app_content = app_content;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public int getIs_read() {
		return is_read;
	}

	public void setIs_read(int is_read) {
		this.is_read = is_read;
	}

	public int getSend_status() {
		return send_status;
	}

	public void setSend_status(int send_status) {
		this.send_status = send_status;
	}

	public int getReceive_status() {
		return receive_status;
	}

	public void setReceive_status(int receive_status) {
		this.receive_status = receive_status;
	}

	public String getPicture() {
		return picture;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getSound_path() {
		return sound_path;
	}

	public void setSound_path(String sound_path) {
		this.sound_path = sound_path;
	}

	public long getLength() {
		return length;
	}

	public void setLength(long length) {
		this.length = length;
	}

	public String getSend_app_code() {
		return send_app_code;
	}

	public void setSend_app_code(String send_app_code) {
		this.send_app_code = send_app_code;
	}

	public String getReceive_app_code() {
		return receive_app_code;
	}

	public void setReceive_app_code(String receive_app_code) {
		this.receive_app_code = receive_app_code;
	}

	public String getSend_name() {
		return send_name;
	}

	public void setSend_name(String send_name) {
		this.send_name = send_name;
	}

	public String getSend_avatar_path() {
		return send_avatar_path;
	}

	public void setSend_avatar_path(String send_avatar_path) {
		this.send_avatar_path = send_avatar_path;
	}

	public String getReceive_name() {
		return receive_name;
	}

	public void setReceive_name(String receive_name) {
		this.receive_name = receive_name;
	}

	public String getReceive_avatar_path() {
		return receive_avatar_path;
	}

	public void setReceive_avatar_path(String receive_avatar_path) {
		this.receive_avatar_path = receive_avatar_path;
	}

	public long getCreate_time_stamp() {
		return create_time_stamp;
	}

	public void setCreate_time_stamp(long create_time_stamp) {
		this.create_time_stamp = create_time_stamp;
	}

	public int getRecall() {
		return recall;
	}

	public void setRecall(int recall) {
		this.recall = recall;
	}

	public int getNo_read_count() {
		return no_read_count;
	}

	public void setNo_read_count(int no_read_count) {
		this.no_read_count = no_read_count;
	}

	public int getIs_content() {
		return is_content;
	}

	public void setIs_content(int is_content) {
		this.is_content = is_content;
	}

	public List<String> getNo_read_userid_list() {
		return no_read_userid_list;
	}

	/**
	 * Stores the caller's list itself, so later changes the caller makes to that list are visible
	 * through getNo_read_userid_list.
	 */
	public void setNo_read_userid_list(List<String> no_read_userid_list) {
		this.no_read_userid_list = no_read_userid_list;
	}

	public String getGroup_name() {
		return group_name;
	}

	public void setGroup_name(String group_name) {
		this.group_name = group_name;
	}
}
