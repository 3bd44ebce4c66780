/*
 * Describes a work item: id, type, name, profile, create and end times as strings, an app_status
 * string with an int app_status_flag, a user_answer_status int and a nested TaskCount. TaskCount
 * holds success_count and all_count. Every member is a plain accessor with no checks.
 */
package com.quamevio.smartcampus.bean.data.work;

public class WorkBean {
    private int id;
    private int type;
    private String name;
    private String profile;
    /**
     * Null until setTask_count runs, so getTask_count().getAll_count() throws NullPointerException
     * on an unset bean.
     */
    private TaskCount task_count;
    private String create_time;
    private String end_time;
    private String app_status;
    /**
     * app_status and app_status_flag are set independently; nothing keeps the text and the number
     * in step.
     */
    private int app_status_flag;
    private int user_answer_status;

    /**
     * success_count is not checked against all_count, so 5 out of 3 is stored as given. A progress
     * ratio such as 2 / 4 = 0.5 needs all_count above 0, which the caller must check.
     */
    public static class TaskCount {
        private int success_count;
        private int all_count;

        public int getSuccess_count() {
            return success_count;
        }

        public void setSuccess_count(int success_count) {
            this.success_count = success_count;
        }

        public int getAll_count() {
            return all_count;
        }

        public void setAll_count(int all_count) {
            this.all_count = all_count;
        }
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProfile() {
        return profile;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }

    public TaskCount getTask_count() {
        return task_count;
    }

    public void setTask_count(TaskCount task_count) {
        this.task_count = task_count;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getApp_status() {
        return app_status;
    }

    public void setApp_status(String app_status) {
        this.app_status = app_status;
    }

    public int getApp_status_flag() {
        return app_status_flag;
    }

    public void setApp_status_flag(int app_status_flag) {
        this.app_status_flag = app_status_flag;
    }

    public int getUser_answer_status() {
        return user_answer_status;
    }

    public void setUser_answer_status(int user_answer_status) {
        this.user_answer_status = user_answer_status;
    }
}
