/*
 * Carries the fields of one collaborative record as a plain holder, with a get/set pair per field
 * and no superclass, constructor or logic. Each getter returns exactly what was last set. Ids,
 * display names, counts and text are stored side by side, with no check that they agree.
 */
package com.quamevio.smartcampus.bean.data;


/**
 * Only the implicit no-argument constructor exists, so an instance starts with every int at 0 and
 * every String at null. A 0 id or count therefore cannot be told apart from one that was never
 * set.
 */
public class CollaborativeBean {

    private String create_number;
    private int type;
    private String createname;
    private String avatar_path;
    /**
     * create_id and the creator text in create_number, createname and avatar_path are set
     * independently, so changing the id does not refresh the name or avatar.
     */
    private int create_id;
    private String prepare_name;
    /**
     * The numeric subject, section and grade ids are stored apart from the name strings further
     * down. The class never derives a name from an id, so changing one does not update the other.
     */
    private int subject_id;
    private int study_section_id;
    private int grade_id;
    /**
     * create_time is kept as the text supplied and is never parsed, so it cannot be compared or
     * sorted as a time without converting it first.
     */
    private String create_time;
    private int prepareid;
    private String profile;
    /**
     * The four counts below and all_res_count are independent ints. Nothing sums the task, video,
     * test and resource counts into all_res_count, so a caller that edits one count and relies on
     * the total must update the total itself.
     */
    private int task_count;
    private int video_count;
    private int test_count;
    private int resource_count;
    private String studyname;
    private String gradename;
    private String subjectname;
    private int all_res_count;
    private String categoryname;

    public String getCreate_number() {
        return create_number;
    }

    public void setCreate_number(String create_number) {
        this.create_number = create_number;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCreatename() {
        return createname;
    }

    public void setCreatename(String createname) {
        this.createname = createname;
    }

    public String getAvatar_path() {
        return avatar_path;
    }

    public void setAvatar_path(String avatar_path) {
        this.avatar_path = avatar_path;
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

    public int getSubject_id() {
        return subject_id;
    }

    public void setSubject_id(int subject_id) {
        this.subject_id = subject_id;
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

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public int getPrepareid() {
        return prepareid;
    }

    public void setPrepareid(int prepareid) {
        this.prepareid = prepareid;
    }

    public String getProfile() {
        return profile;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }

    public int getTask_count() {
        return task_count;
    }

    public void setTask_count(int task_count) {
        this.task_count = task_count;
    }

    public int getVideo_count() {
        return video_count;
    }

    public void setVideo_count(int video_count) {
        this.video_count = video_count;
    }

    public int getTest_count() {
        return test_count;
    }

    public void setTest_count(int test_count) {
        this.test_count = test_count;
    }

    public int getResource_count() {
        return resource_count;
    }

    public void setResource_count(int resource_count) {
        this.resource_count = resource_count;
    }

    public String getStudyname() {
        return studyname;
    }

    public void setStudyname(String studyname) {
        this.studyname = studyname;
    }

    public String getGradename() {
        return gradename;
    }

    public void setGradename(String gradename) {
        this.gradename = gradename;
    }

    public String getSubjectname() {
        return subjectname;
    }

    public void setSubjectname(String subjectname) {
        this.subjectname = subjectname;
    }

    public int getAll_res_count() {
        return all_res_count;
    }

    public void setAll_res_count(int all_res_count) {
        this.all_res_count = all_res_count;
    }

    public String getCategoryname() {
        return categoryname;
    }

    public void setCategoryname(String categoryname) {
        this.categoryname = categoryname;
    }
}
