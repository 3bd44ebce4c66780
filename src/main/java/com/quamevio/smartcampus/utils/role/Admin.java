/*
 * Answers the Role permission checks for an administrator and reports isAdmin as true. It grants
 * the organisation address book, curriculum, class notices, leave approval, subject groups,
 * sending notices, collaborative lesson preparation, campus inspection and both live broadcast
 * checks. Track, growth archives and all four homework checks are false, so isUserTeacher,
 * isUserParent and isUserStudent in Role return false for it.
 */
package com.quamevio.smartcampus.utils.role;

/**
 * 管理员
 */

public class Admin extends Role {

    @Override
    public boolean isAddressOrg() {
        return true;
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
        return true;
    }

    @Override
    public boolean isClassMyNotice() {
        return true;
    }

    @Override
    public boolean isLeaveApproval() {
        return true;
    }

    @Override
    public boolean isStudentWork() {
        return false;
    }

    @Override
    public boolean isViewSubjectGroup() {
        return true;
    }

    @Override
    public boolean isSendNotice() {
        return true;
    }

    @Override
    public boolean isWorkAnalysis() {
        // Together with isStudentWork, this is where Admin differs from Teacher; all other
        // abstract answers match.
        return false;
    }

    @Override
    public boolean isCollaborativeLessonPreparation() {
        return true;
    }

    @Override
    public boolean isCampusInspection() {
        return true;
    }

    @Override
    public boolean isChildWork() {
        return false;
    }

    @Override
    public boolean isMyLiveBroadcast() {
        return true;
    }

    @Override
    public boolean isMyWork() {
        return false;
    }

    @Override
    public boolean isBookLiveBroadcast() {
        return true;
    }

    @Override
    public boolean isAdmin() {
        return true;
    }

}
