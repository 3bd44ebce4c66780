/*
 * Holds the user role ids as String constants, so they are matched against role values as strings,
 * for example with equals, not as integers.
 */
package com.quamevio.smartcampus.utils.role;

/**
 * 用户角色
 */

public interface UserType {

    String ADMIN_SUPER_1 = "1";
    /**
     * 管理员2
     */
    String ADMIN_SUPER_2 = "2";

    /**
     * 管理员3
     */
    String ADMIN = "3";

    /**
     * 学生
     */
    String STUDENT = "4";

    /**
     * 家长
     */
    String PARENT = "5";

    /**
     * 老师
     */
    String TEACHER = "6";

    /**
     * 访客
     */
    String VISITOR = "7";

    /**
     * 研究员
     */
    String RESEARCHER = "8";

}
