/*
 * Data holder for one school term record: a year range, study section, semester, start and end
 * times as text, a week count, the creator and the linked grades. Accessor names mirror the
 * underscored field names, so a bean-property mapper sees the same keys. toString prints every
 * field and renders the grade id array element by element.
 */
package com.quamevio.smartcampus.bean;

import java.util.Arrays;

public class TermBean {

    /**
     * Primitive ints default to 0 when never set, so an id of 0 cannot be told apart from a
     * missing value.
     */
    private int id;
    private int start_year;
    private int end_year;
    private int study_section_id;
    private int semester;
    private String semester_name;
    private String study_section_name;
    /**
     * Times are kept as raw strings; nothing here parses or validates them.
     */
    private String start_time;
    private String end_time;
    private String password;
    private String create_time;
    private int create_id;
    /**
     * The week count is stored as given; nothing computes it from start_time or end_time.
     */
    private int weeks;
    /**
     * A term links to several grades, unlike the single grade id used by other records.
     */
    private int[] grade_id;
    private String grade_name;

    public int getWeeks() {
        return weeks;
    }

    public void setWeeks(int weeks) {
        this.weeks = weeks;
    }

    public String getStudy_section_name() {
        return study_section_name;
    }

    public void setStudy_section_name(String study_section_name) {
        this.study_section_name = study_section_name;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public int getStart_year() {
        return start_year;
    }

    public void setStart_year(int start_year) {
        this.start_year = start_year;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getSemester_name() {
        return semester_name;
    }

    public void setSemester_name(String semester_name) {
        this.semester_name = semester_name;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getCreate_id() {
        return create_id;
    }

    public void setCreate_id(int create_id) {
        this.create_id = create_id;
    }

    /**
     * Returns the stored array itself, so changes made by the caller alter this bean.
     */
    public int[] getGrade_id() {
        return grade_id;
    }

    public void setGrade_id(int[] grade_id) {
        this.grade_id = grade_id;
    }

    public int getSemester() {
        return semester;
    }

    public void setSemester(int semester) {
        this.semester = semester;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getEnd_year() {
        return end_year;
    }

    public void setEnd_year(int end_year) {
        this.end_year = end_year;
    }

    public String getGrade_name() {
        return grade_name;
    }

    public void setGrade_name(String grade_name) {
        this.grade_name = grade_name;
    }

    public int getStudy_section_id() {
        return study_section_id;
    }

    public void setStudy_section_id(int study_section_id) {
        this.study_section_id = study_section_id;
    }

    /**
     * Arrays.toString prints {3, 4} as "[3, 4]" and prints "null" when unset. Fields appear in a
     * different order from their declarations.
     */
    @Override
    public String toString() {
        return "TermBean{" +
                "weeks=" + weeks +
                ", study_section_name='" + study_section_name + '\'' +
                ", create_time='" + create_time + '\'' +
                ", start_year=" + start_year +
                ", end_time='" + end_time + '\'' +
                ", semester_name='" + semester_name + '\'' +
                ", start_time='" + start_time + '\'' +
                ", password='" + password + '\'' +
                ", create_id=" + create_id +
                ", grade_id=" + Arrays.toString(grade_id) +
                ", semester=" + semester +
                ", id=" + id +
                ", end_year=" + end_year +
                ", grade_name='" + grade_name + '\'' +
                ", study_section_id=" + study_section_id +
                '}';
    }
}
