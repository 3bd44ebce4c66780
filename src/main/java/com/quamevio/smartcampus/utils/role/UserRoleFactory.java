/*
 * Maps the current role id from AppManager to a new Role object by comparing it with UserType
 * constants: three admin ids give Admin, and any unmatched id gives Other.
 */
package com.quamevio.smartcampus.utils.role;

import com.quamevio.smartcampus.comment.AppManager;

/**
 * 按当前角色 id 生成对应的角色权限
 */
public class UserRoleFactory {

    public Role getRole() {
        String roleId = AppManager.getCurrentUserRoleId();
        if (UserType.ADMIN_SUPER_1.equals(roleId) || UserType.ADMIN_SUPER_2.equals(roleId)
                || UserType.ADMIN.equals(roleId)) {
            return new Admin();
        } else if (UserType.STUDENT.equals(roleId)) {
            return new Student();
        } else if (UserType.PARENT.equals(roleId)) {
            return new Parent();
        } else if (UserType.TEACHER.equals(roleId)) {
            return new Teacher();
        }
        // Every call builds a new object; nothing is cached.
        return new Other();
    }
}
