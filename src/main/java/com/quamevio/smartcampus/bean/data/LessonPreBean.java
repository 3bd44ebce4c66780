/*
 * Describes one lesson-preparation item: its type, creator, name and profile, the ids and names of
 * study section, grade and subject, an end time, and the teachers involved. The section, grade and
 * subject ids are ints paired with separate name strings. Nothing here looks one up from the
 * other, so both must be set together to stay consistent. Teachers appear twice, as the teacher_id
 * string and as the teacher list, and the two are not linked.
 */
package com.quamevio.smartcampus.bean.data;

import java.util.List;

public class LessonPreBean {
    private int type;
    private int create_id;
    private String prepare_name;
    private String profile;
    private int study_section_id;
    private int grade_id;
    private int subject_id;
    private String studyname;
    private String grade_name;
    private String subjectname;
    private String end_time;
    /**
     * A single String, independent of the teacher list below; setting one never updates the other.
     */
    private String teacher_id;
    /**
     * May be null or empty when no teachers were set.
     */
    private List<TeacherBean> teacher;

    /**
     * Its id is a String, unlike the int ids on the outer class, so matching it against create_id
     * or other int ids needs an explicit conversion.
     */
    public static class TeacherBean {
        private String id;
        private String teachername;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTeachername() {
            return teachername;
        }

        public void setTeachername(String teachername) {
            this.teachername = teachername;
        }
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCreate_id() {
        return create_id;
    }

    public void setCreate_id(int create_id) {
        this.create_id = create_id;
    }

    public String getPrepare_name() {
        return prepare_name;
    }

    public void setPrepare_name(String prepare_name) {
        this.prepare_name = prepare_name;
    }

    public String getProfile() {
        return profile;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }

    public int getStudy_section_id() {
        return study_section_id;
    }

    public void setStudy_section_id(int study_section_id) {
        this.study_section_id = study_section_id;
    }

    public int getGrade_id() {
        return grade_id;
    }

    public void setGrade_id(int grade_id) {
        this.grade_id = grade_id;
    }

    public int getSubject_id() {
        return subject_id;
    }

    public void setSubject_id(int subject_id) {
        this.subject_id = subject_id;
    }

    public String getStudyname() {
        return studyname;
    }

    public void setStudyname(String studyname) {
        this.studyname = studyname;
    }

    public String getGrade_name() {
        return grade_name;
    }

    public void setGrade_name(String grade_name) {
        this.grade_name = grade_name;
    }

    public String getSubjectname() {
        return subjectname;
    }

    public void setSubjectname(String subjectname) {
        this.subjectname = subjectname;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getTeacher_id() {
        return teacher_id;
    }

    public void setTeacher_id(String teacher_id) {
        this.teacher_id = teacher_id;
    }

    public List<TeacherBean> getTeacher() {
        return teacher;
    }

    public void setTeacher(List<TeacherBean> teacher) {
        this.teacher = teacher;
    }
}
