/*
 * Holds one paper entry: an int id and five Strings for name, grade, study section, subject and
 * user name.
 */
package com.quamevio.smartcampus.bean.data;

public class TesPaperBean {
    private int id;
    private String name;
    /**
     * grade, study_section and subject are Strings named without an _id suffix, while
     * ReservationBean stores grade_id, study_section_id and subject_id.
     */
    private String grade;
    private String study_section;
    private String subject;
    /**
     * user_name is stored as given, and no setter here trims or checks its argument.
     */
    private String user_name;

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

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getStudy_section() {
        return study_section;
    }

    public void setStudy_section(String study_section) {
        this.study_section = study_section;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }
}
