/*
 * Holds the addressing fields of a message and derives a session key from them. getToId picks the
 * peer: the group id for message_type 3, otherwise whichever of sender or receiver is not the
 * current user. getSessionId prefixes that peer with g_ or s_ and the current user id.
 */
package com.quamevio.smartcampus.bean.data;

import com.quamevio.smartcampus.comment.AppManager;


public class ECMessage {
	private int send_id;
	private int receive_id;
	private int top;
	private int message_type;
	private String group_id;
	private int is_disturb;
	private String sessionId;


	public int getSend_id() {
		return send_id;
	}

	public void setSend_id(int send_id) {
		this.send_id = send_id;
	}

	public int getReceive_id() {
		return receive_id;
	}

	public void setReceive_id(int receive_id) {
		this.receive_id = receive_id;
	}

	public int getTop() {
		return top;
	}

	public void setTop(int top) {
		this.top = top;
	}

	public int getMessage_type() {
		return message_type;
	}

	public void setMessage_type(int message_type) {
		this.message_type = message_type;
	}

	public String getGroup_id() {
		return group_id;
	}
	public void setGroup_id(String group_id) {
		this.group_id = group_id;
	}


	public int getIs_disturb() {
		return is_disturb;
	}

	public void setIs_disturb(int is_disturb) {
		this.is_disturb = is_disturb;
	}

	public static String getSessionId(boolean isGroup, String to) {
		if(isGroup){
			return "g_"+ AppManager.getUserId()+"_"+to;
		}else{
			return "s_"+AppManager.getUserId()+"_"+to;
		}
	}

	/**
	 * Recomputes on every call and overwrites the field, so any value passed to setSessionId is
	 * replaced. For example, user 7 with send_id 12 and receive_id 7 gives s_7_12.
	 */
	public String getSessionId() {
		String toId = getToId();
		sessionId = getSessionId(getMessage_type() == 3, toId+"");
		return sessionId;
	}

	public String getToId(){
		if (getMessage_type() == 3) {
			return getGroup_id();
		} else {
			return (getSend_id() == AppManager.getUserId() ? getReceive_id() : getSend_id()) + "";
		}
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public int getSessionToId(String sessionId) {
		String[] args = sessionId.split("_");
		// Takes the third underscore-separated part, so s_7_12 gives 12. A non-numeric part throws
		// NumberFormatException.
		return Integer.valueOf(args[2]);
	}
}
