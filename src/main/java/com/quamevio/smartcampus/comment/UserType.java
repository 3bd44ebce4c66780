package com.quamevio.smartcampus.comment;

/**
 * 用户类型定义
 */

public interface UserType {
    /**
     * 1 - 超级管理员
     */
    String ADMIN_SUPER_1 = "1";
    /**
     * 2 - 超级管理员
     */
    String ADMIN_SUPER_2 = "2";
    /**
     * 3 - 管理员
     */
    String ADMIN = "3";
    /**
     * 4 - 学生
     */
    String STUDENT = "4";
    /**
     * 5 - 家长
     */
    String PARENT = "5";
    /**
     * 6 - 教师
     */
    String TEACHER = "6";
    /**
     * 7 - 游客
     */
    String VISITOR = "7";
    /**
     * 8 - 研究员
     */
    String RESEARCHER = "8";
}
