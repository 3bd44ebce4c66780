/*
 * Keeps the app-module catalogue for the home screen and opens the screen that belongs to each
 * module key. setAppGroupBeanList must run first: it resets state and fills two lists with the
 * same group objects. formatAppGroupBeanList then sorts modules into those groups, bound ones into
 * their group and unbound ones into a hidden list, and prunes the empty groups from the display
 * list. createHideGroup wraps the hidden list as its own group, getAppId collects the bound module
 * ids, and jumpAppModel maps a module key to an Activity. One lazily created instance holds all of
 * this state.
 */
package com.quamevio.smartcampus.comment;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.activity.analysis.ListAnalysisWorkActivity;
import com.quamevio.smartcampus.activity.campusinspection.CampusInspectionHomePageActivity;
import com.quamevio.smartcampus.activity.classschedule.ClassScheduleActivity;
import com.quamevio.smartcampus.activity.excellentclassalbum.ExcellentClassAlbumActivity;
import com.quamevio.smartcampus.activity.growth.IndexActivity;
import com.quamevio.smartcampus.activity.leave.LeaveApprovalListActivity;
import com.quamevio.smartcampus.activity.leave.LeaveListActivity;
import com.quamevio.smartcampus.activity.live.LivelistActivity;
import com.quamevio.smartcampus.activity.masterteachercenter.MasterTeacherCenterActivity;
import com.quamevio.smartcampus.activity.my.OrgActivity;
import com.quamevio.smartcampus.activity.networkTeaching.NetworkTeachingActivity;
import com.quamevio.smartcampus.activity.notice.ClassInformActivity;
import com.quamevio.smartcampus.activity.openlesson.OpenCourseActivity;
import com.quamevio.smartcampus.activity.resource.IndexResourceAcitivity;
import com.quamevio.smartcampus.activity.scheduleCoordination.ScheduleCoordinationActivity;
import com.quamevio.smartcampus.activity.work.ListWorkActivity;
import com.quamevio.smartcampus.application.MyApplication;
import com.quamevio.smartcampus.bean.data.AppGroupBean;
import com.quamevio.smartcampus.bean.data.AppModelBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AppModelManager {
    /**
     * Id given to the group built by createHideGroup, so callers can tell it apart from server
     * groups.
     */
    public static final String ID_HIDE="hide";

    /**
     * Unpruned copy of the groups last passed in; getGroupBean and getAppId search this list, so
     * groups left empty by formatting can still be found here.
     */
    private List<AppGroupBean> groupBeanList=new ArrayList<>();
    /**
     * Display list; formatAppGroupBeanList removes the groups that end up with no modules.
     */
    private List<AppGroupBean> appGroupBeanList=new ArrayList<>();
    /**
     * Modules whose is_bind is not 1; emptied only by setAppGroupBeanList.
     */
    private List<AppModelBean> appHideBeanList=new ArrayList<>();

    private static AppModelManager instance;
    /**
     * Creates the instance on first call and returns it on later calls, so the lists live as long
     * as the process.
     */
    public static AppModelManager getInstance(){
        if (instance==null){
            instance=new AppModelManager();
        }
        return instance;
    }

    /**
     * Maps a module key to an Intent for its Activity, e.g. "leave2" gives LeaveListActivity and
     * "leaveapprove" gives LeaveApprovalListActivity; empty, null or unmatched keys give null.
     */
    private Intent getModelClass(Context context,String model){
        if (TextUtils.isEmpty(model)){
            return null;
        }
        Intent intent=null;
        switch (model){
            case "org2":
                intent=new Intent(context, OrgActivity.class);
                break;
            case "calendar2":
                intent=new Intent(context, ScheduleCoordinationActivity.class);
                break;
            case "inspection2":
                intent=new Intent(context, CampusInspectionHomePageActivity.class);
                break;
            case "leave2":
                intent=new Intent(context, LeaveListActivity.class);
                break;
            case "leaveapprove":
                intent=new Intent(context, LeaveApprovalListActivity.class);
                break;
            case "schedule2":
                intent=new Intent(context, ClassScheduleActivity.class);
                break;
            case "notice2":
                intent=new Intent(context, ClassInformActivity.class);
                break;
            case "growth":
                intent=new Intent(context, IndexActivity.class);
                break;
            case "analysis":
                intent=new Intent(context, ListAnalysisWorkActivity.class);
                break;
            case "homework":
                intent=new Intent(context, ListWorkActivity.class);
                break;
            case "teachcenter2":
                intent=new Intent(context, MasterTeacherCenterActivity.class);
                break;
            case "prepare2":
                // Fully qualified because the imported IndexActivity is the one in the growth
                // package.
                intent=new Intent(context, com.quamevio.smartcampus.activity.lessonPreparation.IndexActivity.class);
                break;
            case "group2":
                intent=new Intent(context, com.quamevio.smartcampus.activity.subjectcirclegroup.IndexActivity.class);
                break;
            case "netteach2":
                intent=new Intent(context, NetworkTeachingActivity.class);
                break;
            case "album2":

                intent=new Intent(context, ExcellentClassAlbumActivity.class);
                break;
            case "resource2":
                intent=new Intent(context, IndexResourceAcitivity.class);
                break;
            case "openclass2":
                intent=new Intent(context, OpenCourseActivity.class);
                break;
            case "live2":
                intent=new Intent(context, LivelistActivity.class);
                break;
        }

        return intent;
    }
    /**
     * Starts the module's screen; unknown keys do nothing, because getModelClass returns null for
     * them.
     */
    public void jumpAppModel(Context context,String model){
        Intent intent=getModelClass(context,model);
        if (intent!=null){
            context.startActivity(intent);

        }

    }
    public void setAppGroupBeanList(List<AppGroupBean> appGroupBeanList) {
        // The hidden list is cleared too, so modules from a previous format pass do not carry
        // over.
        this.appGroupBeanList.clear();
        this.appHideBeanList.clear();
        this.groupBeanList.clear();
        if (appGroupBeanList!=null){
            // Both lists receive the same group objects, so modules added to a group during
            // formatting are also seen through groupBeanList; a null argument leaves both lists
            // empty.
            this.groupBeanList.addAll(appGroupBeanList);
            this.appGroupBeanList.addAll(appGroupBeanList);
        }
    }

    /**
     * Linear search of the unpruned list that returns the first group whose id equals typeId, or
     * null; typeId must be non-null because equals is called on it.
     */
    public AppGroupBean getGroupBean(String typeId){
        for (AppGroupBean bean:groupBeanList){
            if (typeId.equals(bean.getId())){
                return bean;
            }
        }
        return null;
    }

    /**
     * Sorts modules into groups by app_type_id. Example: groups A and B with m1(A, bound), m2(A,
     * unbound) and m3(C, bound) gives A={m1}, hidden={m2}; m3 is dropped and B is pruned. A null
     * or empty input returns the list unchanged, with empty groups still in it.
     */
    public List<AppGroupBean> formatAppGroupBeanList(List<AppModelBean> appModelBeanList) {
        if (appModelBeanList == null||appModelBeanList.size()==0) {
            return appGroupBeanList;
        }
        for (AppModelBean model : appModelBeanList) {
            for (AppGroupBean group : appGroupBeanList) {
                if (group.getModelBeans()==null){
                    // Gives every visited group a non-null model list, so the emptiness test in
                    // the pruning loop has a list to check.
                    group.setModelBeans(new ArrayList<>());
                }
                // Each model's app_type_id must be non-null, since equals is called on it.
                if (model.getApp_type_id().equals(group.getId())) {
                    if (model.getIs_bind()==1){
                        group.addItemModelBean(model);
                    }else {
                        appHideBeanList.add(model);
                    }
                    // A model is placed in the first matching group only.
                    break;
                }
            }
        }
        // Removal goes through the iterator so the list can be changed while it is walked without
        // a ConcurrentModificationException.
        Iterator<AppGroupBean> it = appGroupBeanList.iterator();
        while (it.hasNext()){
            AppGroupBean group=it.next();
            if (group.getModelBeans()==null||group.getModelBeans().size()==0){
                it.remove();
            }
        }
        return appGroupBeanList;
    }
    /**
     * Builds the hidden-module group on each call with ID_HIDE, the localized add_app label and
     * the manager's hidden list.
     */
    public AppGroupBean createHideGroup(){
        AppGroupBean group=new AppGroupBean();
        group.setId(ID_HIDE);
        group.setName(MyApplication.getInstance().getResources().getString(R.string.add_app));
        group.setModelBeans(appHideBeanList);
        return group;
    }

    /**
     * Walks the unpruned groups and collects the ids of modules whose is_bind is 1.
     */
    public String[] getAppId() {
        List<String> strings=new ArrayList<>();
        for (AppGroupBean group : groupBeanList) {
            if (group.getModelBeans()!=null){
                for (AppModelBean model : group.getModelBeans()) {
                    if (model.getIs_bind()==1){
                        strings.add(model.getId());
                    }
                }
            }
        }

        // Returns null instead of an empty array when no module is bound.
        if (strings.size()>0){
            return strings.toArray(new String[strings.size()]);
        }
        return null;
    }
}
