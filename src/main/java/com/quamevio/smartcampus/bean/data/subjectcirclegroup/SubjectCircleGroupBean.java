/*
 * Describes a group with a string id, name, picture, study, grade and subject names and an int
 * status. Each is stored and returned through plain accessors without validation.
 */
package com.quamevio.smartcampus.bean.data.subjectcirclegroup;

public class SubjectCircleGroupBean {
    /**
     * id is a String rather than an int, so comparing two groups by id needs equals rather than
     * ==. The id may also be null until setId runs.
     */
    private String id;
    private String name;
    private String picture;
    private String study_name;
    private String grade_name;
    private String subject_name;
    private int status;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
