/*
 * Holds one reservation: name, picture, profile, study section, grade, subject, an array of class
 * ids, creator, start and end times, and openedGroup. It implements Serializable, and every field
 * is a String, a String[] or an int. An instance can therefore go through Java serialization
 * whole.
 */
package com.quamevio.smartcampus.bean.data;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM computes one from the shape of the class. Adding,
 * removing or retyping a field changes that value and breaks reading of instances serialized
 * earlier.
 */
public class ReservationBean implements Serializable {
    private String name;
    private String picture;
    private int recorder_id;
    private String profile;
    private String study_section_id;
    private String grade_id;
    private String subject_id;
    /**
     * getClass_id returns and setClass_id stores the same array reference, so editing an element
     * through either side changes this bean.
     */
    private String[] class_id;
    private int create_id;
    /**
     * Both times are Strings; nothing here parses them or checks that the start comes before the
     * end.
     */
    private String start_time;
    private String end_time;
    private int openedGroup;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public int getRecorder_id() {
        return recorder_id;
    }

    public void setRecorder_id(int recorder_id) {
        this.recorder_id = recorder_id;
    }

    public String getProfile() {
        return profile;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }

    public String getStudy_section_id() {
        return study_section_id;
    }

    public void setStudy_section_id(String study_section_id) {
        this.study_section_id = study_section_id;
    }

    public String getGrade_id() {
        return grade_id;
    }

    public void setGrade_id(String grade_id) {
        this.grade_id = grade_id;
    }

    public String getSubject_id() {
        return subject_id;
    }

    public void setSubject_id(String subject_id) {
        this.subject_id = subject_id;
    }

    public String[] getClass_id() {
        return class_id;
    }

    public void setClass_id(String[] class_id) {
        this.class_id = class_id;
    }

    public int getCreate_id() {
        return create_id;
    }

    public void setCreate_id(int create_id) {
        this.create_id = create_id;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public int getOpenedGroup() {
        return openedGroup;
    }

    public void setOpenedGroup(int openedGroup) {
        this.openedGroup = openedGroup;
    }
}
