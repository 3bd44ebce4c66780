/*
 * Answers the Role checks for a parent. It reports isParent as true and grants my track, growth
 * archives and child work. Every other abstract check returns false, while Role's concrete
 * defaults, such as leave, schedule and watching broadcasts, stay true.
 */
package com.quamevio.smartcampus.utils.role;

/**
 * 家长
 */

public class Parent extends Role {
    @Override
    public boolean isParent() {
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
        // Role.isUserParent forwards to this, so it returns true only for this role among the
        // classes here. isUserTeacher and isUserStudent stay false.
        return true;
    }

    @Override
    public boolean isMyLiveBroadcast() {
        return false;
    }

    @Override
    public boolean isMyWork() {
        return false;
    }

    @Override
    public boolean isBookLiveBroadcast() {
        return false;
    }

}
