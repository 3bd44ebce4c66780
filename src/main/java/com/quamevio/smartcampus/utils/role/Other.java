/*
 * Denies every abstract Role check, and also overrides isLeave and isSeeChedule to false, which
 * Role otherwise grants. The remaining concrete Role defaults, such as watching broadcasts, open
 * classes and viewing notices, still return true.
 */
package com.quamevio.smartcampus.utils.role;

/**
 * 其他
 */

public class Other extends Role {
    @Override
    public boolean isLeave() {
        return false;
    }

    @Override
    public boolean isSeeChedule() {
        return false;
    }

    @Override
    public boolean isAddressOrg() {
        return false;
    }

    @Override
    public boolean isMyTrack() {
        return false;
    }

    @Override
    public boolean isGrowthArchives() {
        return false;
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

    /**
     * Because this, isChildWork and isMyWork are all false, Role's isUserTeacher, isUserParent and
     * isUserStudent all return false for this role.
     */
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

    @Override
    public boolean isMyWork() {
        return false;
    }

    @Override
    public boolean isBookLiveBroadcast() {
        return false;
    }

}
