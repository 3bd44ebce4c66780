/*
 * Loads a three-level tree of class levels, grades and subjects from the server and hands it to a
 * cascading picker. getClassInfo shows a progress dialog and requests the level list
 * asynchronously; its callback starts a thread that runs fixData, which fetches each level's
 * grades and then each grade's subjects, one blocking request at a time. fixData fills six static
 * lists that stay index-aligned. It then returns to the UI thread to close the dialog and, for the
 * two supported activity types, fill and show that activity's class picker.
 */
package com.quamevio.smartcampus.module;

import android.app.ProgressDialog;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.activity.live.ReservationLiveActivity;
import com.quamevio.smartcampus.activity.my.UploadResourceActivity;
import com.quamevio.smartcampus.bean.data.ClassLevelBean;
import com.quamevio.smartcampus.bean.data.StudyGradeBean;
import com.quamevio.smartcampus.bean.data.StudySubjectBean;
import com.net.okhttp.OkHttpUtils;
import com.net.okhttp.utils.ErrCode;
import com.net.sample_okhttp.AppGenericsCallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

public class GetClassInfoModel {
    AppCompatActivity activity;
    /**
     * Name lists nested by level, then grade, then subject. For example, studyGrade.get(1).get(0)
     * is the first grade kept under the second kept level.
     */
    public static List<String> studyLevel;
    public static List<List<String>> studyGrade;
    public static List<List<List<String>>> studySubject;

    /**
     * Id lists with the same shape as the name lists, so GradeIds.get(i).get(j) is the id of the
     * grade named studyGrade.get(i).get(j).
     */
    public static List<Integer> LevelIds;
    public static List<List<Integer>> GradeIds;
    public static List<List<List<Integer>>> SubjectIds;

    /**
     * Created in getClassInfo and dismissed either from onAfter on a failed level request or from
     * fixData's UI-thread step.
     */
    ProgressDialog progressDialog;

    /**
     * All six lists are replaced before the first request, so results from an earlier load are
     * dropped. The dialog cannot be cancelled by the user. It is closed from fixData's UI-thread
     * step, or at once when the first request fails.
     */
    public void getClassInfo(AppCompatActivity activity) {
        progressDialog = new ProgressDialog(activity);
        progressDialog.setTitle("正在加载班级数据，请稍等...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        this.activity = activity;
        studyLevel = new ArrayList<>();
        studyGrade = new ArrayList<>();
        studySubject = new ArrayList<>();

        LevelIds = new ArrayList<>();
        GradeIds = new ArrayList<>();
        SubjectIds = new ArrayList<>();
        OkHttpUtils
                .get()
                .setPath("/appapi/org/org")
                .addParams("level",2)
                .build()
                .execute(new AppGenericsCallback<ClassLevelBean>(false,true){
                    @Override
                    public void onResponse(ClassLevelBean classLevelBean, int id) {
                        super.onResponse(classLevelBean, id);
                        // fixData makes synchronous execute() calls, so it runs on its own thread
                        // and does not block the callback's thread.
                        new Thread(()-> fixData(classLevelBean)).start();
                    }

                    @Override
                    public void onAfter(int id, ErrCode errCode, String errMsg) {
                        super.onAfter(id, errCode, errMsg);
                        // A failed request never reaches fixData, which closes the dialog otherwise.
                        if (errCode != ErrCode.SUCCESS) progressDialog.dismiss();
                    }

                });
    }

    /**
     * Gets its result from one request per level and one per grade, so a response with 3 levels of
     * 4 grades each makes 3 + 12 = 15 calls. Each level's rows are built in local lists and added
     * to the static lists only at the end, so a level whose request throws adds nothing.
     */
    private void fixData(ClassLevelBean classLevelBean) {
        for(int i=0;i<classLevelBean.getData().size();i++){
            try {
                int levelid=classLevelBean.getData().get(i).getId();
                Response gradeResponse = OkHttpUtils
                        .get()
                        .setPath("/appapi/org/org")
                        .addParams("pid",levelid).build().execute();
                StudyGradeBean tmpBeans = JSON.parseObject(gradeResponse.body().string(),StudyGradeBean.class);
                List<Integer> Idtmp = new ArrayList<>();
                List<String> tmp = new ArrayList<>();
                List<List<Integer>> ILtmp = new ArrayList<>();
                List<List<String>>  Ltmp= new ArrayList<>();
                // A null grade list is treated as empty, so that level ends with no grades and is
                // dropped.
                for (int p = 0;tmpBeans.getData()!=null&&p<tmpBeans.getData().size();p++){
                    int gradeid =tmpBeans.getData().get(p).getId();
                    Response subjectResponse = OkHttpUtils
                            .get()
                            .setPath("/appapi/cate/subject")
                            .addParams("org_id",gradeid)
                            .addParams("type",2)
                            .build().execute();
                    StudySubjectBean subjectBeans = (StudySubjectBean) JSON.parseObject(subjectResponse.body().string(),StudySubjectBean.class);
                    List<Integer> IGtmp = new ArrayList<>();
                    List<String> Gtmp = new ArrayList<>();

                    for (int j=0;subjectBeans.getData()!=null&&j<subjectBeans.getData().size();j++){
                        IGtmp.add(subjectBeans.getData().get(j).getId());
                        Gtmp.add(subjectBeans.getData().get(j).getName());
                    }
                    // A grade is kept only if it has at least one subject and its id is not -1, so
                    // every kept grade has a non-empty subject list.
                    if (IGtmp.size()!=0&&Gtmp.size()!=0&&gradeid!=-1){
                        Idtmp.add(gradeid);
                        tmp.add(tmpBeans.getData().get(p).getName());
                        ILtmp.add(IGtmp);
                        Ltmp.add(Gtmp);
                    }


                }

                // A level is kept only if at least one of its grades was kept, so every kept level
                // has a non-empty grade list.
                if(Idtmp.size()!=0){
                    LevelIds.add(levelid);
                    studyLevel.add(classLevelBean.getData().get(i).getName());
                    GradeIds.add(Idtmp);
                    studyGrade.add(tmp);
                    SubjectIds.add(ILtmp);
                    studySubject.add(Ltmp);
                }

            } catch (IOException e) {
                // The failing level is skipped and the loop goes on with the next one.
                e.printStackTrace();
            }
        }

        // The picker and dialog are views, so they are touched on the UI thread.
        activity.runOnUiThread(()->{
            progressDialog.dismiss();
            // When no level survived the filters, the dialog is closed and no picker is shown.
            if(studyLevel.isEmpty()){
                return;
            }
            if(activity instanceof ReservationLiveActivity){


                TextView dateshow  = ((ReservationLiveActivity) activity).getClasspicker().getDialog().findViewById(R.id.timepicker_dateshow);
                // get(0) at every depth cannot fail here, because the filters above keep only
                // levels with at least one grade and grades with at least one subject.
                dateshow.setText(studyLevel.get(0)+" > "+studyGrade.get(0).get(0)+" > "+studySubject.get(0).get(0).get(0));

                ((ReservationLiveActivity) activity).getClasspicker().setPicker(studyLevel,studyGrade,studySubject);
                ((ReservationLiveActivity) activity).getClasspicker().show();

            }else if(activity instanceof UploadResourceActivity){
                TextView dateshow  = ((UploadResourceActivity) activity).getClasspicker().getDialog().findViewById(R.id.timepicker_dateshow);
                dateshow.setText(studyLevel.get(0)+" > "+studyGrade.get(0).get(0)+" > "+studySubject.get(0).get(0).get(0));

                ((UploadResourceActivity) activity).getClasspicker().setPicker(studyLevel,studyGrade,studySubject);
                ((UploadResourceActivity) activity).getClasspicker().show();
            }

        });
    }
}
