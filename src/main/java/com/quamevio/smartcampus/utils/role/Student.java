/*
 * Answers the Role checks for a student. It reports isStudent as true and grants my track, growth
 * archives and my work. Every other abstract check returns false, and the concrete Role defaults,
 * such as leave, schedule and watching broadcasts, stay true.
 */
package com.quamevio.smartcampus.utils.role;

/**
 * 学生
 */

public class Student extends Role {
    @Override
    public boolean isStudent() {
        return true;
    }

    @Override
    public boolean isAddressOrg() {
        return false;
    }

    @Override
    public boolean isMyTrack() {
        return true;
    }

    @Override
    public boolean isGrowthArchives() {
        return true;
    }

    @Override
    public boolean isMyCurriculum() {
        return false;
    }

    @Override
    public boolean isClassMyNotice() {
        return false;
    }

    @Override
    public boolean isLeaveApproval() {
        return false;
    }

    @Override
    public boolean isStudentWork() {
        return false;
    }

    @Override
    public boolean isViewSubjectGroup() {
        return false;
    }

    @Override
    public boolean isSendNotice() {
        return false;
    }

    @Override
    public boolean isWorkAnalysis() {
        return false;
    }

    @Override
    public boolean isCollaborativeLessonPreparation() {
        return false;
    }

    @Override
    public boolean isCampusInspection() {
        return false;
    }

    @Override
    public boolean isChildWork() {
        return false;
    }

    @Override
    public boolean isMyLiveBroadcast() {
        return false;
    }

    /**
     * Role.isUserStudent forwards to this, so it is true only for Student among these roles.
     * isUserTeacher and isUserParent stay false.
     */
    @Override
    public boolean isMyWork() {
        return true;
    }

    @Override
    public boolean isBookLiveBroadcast() {
        return false;
    }

}
