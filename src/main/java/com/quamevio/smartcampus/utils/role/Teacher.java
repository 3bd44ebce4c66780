/*
 * Answers the Role checks for a teacher and reports isTeacher as true. It grants every abstract
 * check except my track, growth archives, child work and my work. Compared with Admin, it also
 * grants student work and work analysis, while isAdmin stays false.
 */
package com.quamevio.smartcampus.utils.role;

/**
 * 教师
 */

public class Teacher extends Role {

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

    /**
     * Role.isUserTeacher forwards to this, so it is true only for Teacher among the classes here.
     */
    @Override
    public boolean isStudentWork() {
        return true;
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
        return true;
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
    public boolean isTeacher() {
        return true;
    }

}
