/*
 * Base of the per-role permission objects. Each subclass must answer the abstract checks, while
 * the concrete methods supply defaults, mostly true, that a subclass may override. Some checks are
 * derived from others: isUserTeacher, isUserParent and isUserStudent forward to isStudentWork,
 * isChildWork and isMyWork. The creator-based checks compare a given id with the logged-in user id
 * from AppManager.
 */
package com.quamevio.smartcampus.utils.role;

import com.quamevio.smartcampus.comment.AppManager;

/**
 * 基础判断
 */
public abstract class Role {

    public boolean isParent() {
        return false;
    }

    public boolean isSeeLiveBroadcast() {//观看直播权限
        return true;
    }

    public boolean isAdmin(){
        return false;
    }

    public abstract boolean isAddressOrg();//通讯录 组织架构

    public boolean isAddressClass() {//通讯录 班组
        return true;
    }

    public abstract boolean isMyTrack();//我的轨迹

    public abstract boolean isGrowthArchives();//成长档案

    public abstract boolean isMyCurriculum();//我的课程表

    /**
     * Because these three forward to the homework checks, changing a subclass's homework answer
     * also changes which user type it reports.
     */
    public boolean isUserTeacher(){return isStudentWork();}

    public boolean isUserParent(){return isChildWork();}

    public boolean isUserStudent(){return isMyWork();}

    public abstract boolean isClassMyNotice();//班级我的通知

    public abstract boolean isLeaveApproval();//请假审批

    public abstract boolean isStudentWork();//学生作业

    public abstract boolean isViewSubjectGroup();//查看学科组

    public abstract boolean isSendNotice();//发通知

    public abstract boolean isWorkAnalysis();//作业分析

    public abstract boolean isCollaborativeLessonPreparation();//集体备课

    public abstract boolean isCampusInspection();//校务巡视

    public abstract boolean isMyWork();//我的作业

    public abstract boolean isChildWork();//孩子作业

    public abstract boolean isMyLiveBroadcast();//我的直播

    public boolean isStudent(){return false;}

    public abstract boolean isBookLiveBroadcast();//发布直播

    /**
     * Closing a broadcast is decided only by ownership, whatever the role.
     */
    public boolean isCloseLiveBroadcast(String creatorUserId){//关闭直播(创建者)
        return isCreator(creatorUserId);
    }

    public boolean isEditNotice(String creatorId) { //编辑通知
        return isCreator(creatorId);
    }

    public boolean isTeacher(){return false;}

    public boolean isScoreTeachingResearch(String creatorId) { //评分
        return isInviter(creatorId);
    }

    public boolean isSendSubjectGroupNotice(String creatorId) {//学科组 发布通知
        return isCreator(creatorId);
    }

    /**
     * The current id is turned into a string with + "" and compared exactly; null gives false. For
     * example, with user 42, "42" gives true and "042" gives false.
     */
    public boolean isCreator(String userId) { //是否为当前用户
        if (userId == null)
            return false;
        return userId.equals(AppManager.getUserId() + "");
    }

    /**
     * The opposite of isCreator except for null, which gives true here. So
     * isScoreTeachingResearch(null) is true.
     */
    public boolean isInviter(String userId) { //是否为其他用户
        if (userId == null)
            return true;
        return !userId.equals(AppManager.getUserId() + "");
    }

    public boolean isViewTeachingResearch()
    {
        //查看教研大厅
        return true;
    }

    /**
     * Returns its argument unchanged, so the caller makes the decision.
     */
    public boolean isClassCircle(boolean isClassCircle) {//班级圈
        return isClassCircle;
    }

    public boolean isOpenClass(){//公开课
        return true;
    }

    public boolean isCourseTable(){//课程表
        return true;
    }

    public boolean isTATeaching(){//备授课
        return true;
    }

    public boolean isFamousTeacherCenter(){//名师工作室
        return true;
    }

    public boolean isResource(){//资源
        return true;
    }

    public boolean isExcellentCourseAlbum(){ //精品课程大赛
        return true;
    }

    public boolean isOrganizationalStructure(){ //组织架构和班组
        return true;
    }

    public boolean isLeave() {//请假
        return true;
    }

    public boolean isSeeNotice() { //查看最新消息
        return true;
    }

    public boolean isSeeChedule() {//课表
        return true;
    }
}
