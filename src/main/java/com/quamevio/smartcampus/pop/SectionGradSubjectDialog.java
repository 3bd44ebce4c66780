/*
 * Lets the user pick a level, then a grade under it, then a subject under that grade, using data
 * fetched from the server on every show() call. show() only starts requestCateData, which clears
 * the caches, shows a loading dialog and runs the requests on a worker thread. Its finally block
 * always posts message 1 to mHandler, which closes the loading dialog and calls showDialog. The
 * three pickers cascade: a level reloads grades from gradeMap, a grade reloads subjects from
 * subjectMap, and every change rebuilds the title. Confirming requires all three selections before
 * the listener is called.
 */
package com.quamevio.smartcampus.pop;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.bean.BaseCateBean;
import com.quamevio.smartcampus.comment.ShowToast;
import com.evteto.cate.CatePicker;
import com.net.beanbase.ListBean;
import com.net.okhttp.OkHttpUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

/**
 * 学段，学科类对话框
 */
public class SectionGradSubjectDialog extends BaseSelectDialog {

    private Resources resources;
    private CatePicker levelPicker, gradePicker, subjectPicker;
    private OnOptionsSelectListener onOptionsSelectListener;
    private List<BaseCateBean> levelList;
    /**
     * Grades are keyed by their pid, which is the id of their parent level. Subjects are keyed by
     * the id of the grade they were fetched for. The setGradeCurrentPosition and
     * setSubjectCurrentPosition lookups match the selected bean's id against these keys.
     */
    private Map<String, List<BaseCateBean>> gradeMap, subjectMap;

    /**
     * A null entry means nothing is chosen at that step, and onSureClick refuses to confirm.
     */
    private BaseCateBean levelBean, gradeBean, subjectBean;
    LoadingDialog.Build buildLoadingDialog;
    private Context mContext;
    /**
     * Written by the worker thread and read by showDialog on the handler's thread, so volatile
     * makes the write visible there. It is reset to null at the start of each load.
     */
    private volatile IOException loadError;

    /**
     * A Handler built with the no-argument constructor runs handleMessage on the looper of the
     * thread that created the dialog. Because of that, showDialog and all picker updates happen
     * there and not on the worker thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 1 is the only message sent. requestCateData posts it once loading ends, whether or
            // not loading succeeded.
            if (msg.what == 1) {
                // requestCateData creates buildLoadingDialog before the worker starts, so it is
                // set when this message arrives.
                buildLoadingDialog.cancel();
                showDialog();
            }
        }
    };

    public SectionGradSubjectDialog(Context context) {
        super(context);
        this.mContext = context;
        this.resources = mContext.getResources();
        setContainerView(R.layout.pop_level_grade_subject);
        levelPicker = layoutContainer.findViewById(R.id.pickerLevel);
        gradePicker = layoutContainer.findViewById(R.id.pickerGrade);
        subjectPicker = layoutContainer.findViewById(R.id.pickerSubject);
        levelList = new ArrayList<>();
        gradeMap = new HashMap<>();
        subjectMap = new HashMap<>();
        // Selecting a level resets the grade picker to that level's grades. Through
        // setGradeCurrentPosition it also resets the subject picker to the first grade's subjects.
        levelPicker.setOnSelectedListener(new CatePicker.OnSelectedListener() {
            @Override
            public void onSelected(int position, BaseCateBean cateBean) {
                levelBean = cateBean;
                setGradeCurrentPosition(cateBean);
            }
        });
        gradePicker.setOnSelectedListener(new CatePicker.OnSelectedListener() {
            @Override
            public void onSelected(int position, BaseCateBean cateBean) {
                gradeBean = cateBean;
                setSubjectCurrentPosition(cateBean);
            }
        });
        subjectPicker.setOnSelectedListener(new CatePicker.OnSelectedListener() {
            @Override
            public void onSelected(int position, BaseCateBean cateBean) {
                subjectBean = cateBean;
                refreshTitle();
            }
        });
    }

    /**
     * Joins the non-null names with "->". For example, level "A", grade "B" and no subject give
     * "A->B->", and no selection at all gives an empty title.
     */
    private void refreshTitle() {
        String t = "";
        if (levelBean != null) {
            t = levelBean.getName() + "->";
        }
        if (gradeBean != null) {
            t += gradeBean.getName() + "->";
        }
        if (subjectBean != null) {
            t += subjectBean.getName();
        }
        txtTitle.setText(t);
    }

    private void setLevelCurrentPosition(int position) {
        if (levelList == null && levelPicker.getDataList().size() <= position) {
            levelBean = null;
            return;
        }
        // Selecting here also cascades, so the grade and subject pickers follow the chosen level.
        levelPicker.setCurrentPosition(position);
        levelBean = levelPicker.getDataList().get(position);
        setGradeCurrentPosition(levelBean);
    }

    /**
     * Shows the grades whose pid equals the given level's id and selects the first. If there are
     * no such grades, or the level is null, both lower pickers are cleared and grade and subject
     * become null. A toast then shows the level name followed by the empty-grade message.
     */
    private void setGradeCurrentPosition(BaseCateBean cateBean) {
        List<BaseCateBean> gList = null;
        if (cateBean != null && gradeMap.containsKey(cateBean.getId())) {
            gList = gradeMap.get(cateBean.getId());
            if (gList != null && gList.size() > 0) {
                gradePicker.setDataList(gList);
                gradeBean = gList.get(0);
            }
        }
        if (gList == null || gList.size() == 0) {
            gradePicker.clear();
            subjectPicker.clear();
            gradeBean = null;
            subjectBean = null;
            refreshTitle();
            ShowToast.showToast((cateBean != null ? cateBean.getName() : "") + resources.getString(R.string.toast_empty_studygrade));
        } else {
            // Cascades so the subject picker matches the newly selected first grade.
            setSubjectCurrentPosition(gradeBean);
        }
    }

    /**
     * Same pattern one step down: loads the subjects fetched for this grade's id and selects the
     * first. When there are none, it clears the subject picker, nulls subjectBean and shows a
     * toast. Both paths refresh the title.
     */
    private void setSubjectCurrentPosition(BaseCateBean cateBean) {
        List<BaseCateBean> subList = null;
        if (cateBean != null && subjectMap.containsKey(cateBean.getId())) {
            subList = subjectMap.get(cateBean.getId());
            if (subList != null && subList.size() > 0) {
                subjectPicker.setDataList(subList);
                subjectBean = subList.get(0);
            }
        }
        if (subList == null || subList.size() == 0) {
            subjectPicker.clear();
            subjectBean = null;
            refreshTitle();
            ShowToast.showToast((cateBean != null ? cateBean.getName() : "") + resources.getString(R.string.toast_empty_studysubject));
        } else {
            refreshTitle();
        }
    }

    private void requestCateData() {
        // Each show() starts from empty caches, so results of an earlier load never mix with the
        // new one, and an old error does not block the new attempt.
        levelList.clear();
        gradeMap.clear();
        subjectMap.clear();
        loadError = null;
        buildLoadingDialog = new LoadingDialog.Build(mContext);
        buildLoadingDialog.setMsg(mContext.getResources().getString(R.string.loading_date_clazz));
        buildLoadingDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Requests run one after another on this thread: level-2 organisations first,
                    // then level-3 organisations, then one subject request per grade.
                    Response response = OkHttpUtils.get().setPath("/appapi/org/org")
                            .addParams("level", 2)
                            .build().execute();
                    ListBean<BaseCateBean> levelListBean = JSON.parseObject(response.body().string(), new TypeReference<ListBean<BaseCateBean>>() {
                    });
                    // If the levels request fails or returns nothing, no further requests are
                    // made. levelList then stays empty, and showDialog ends with the empty-level
                    // toast.
                    if (levelListBean.isRequstSuccess() && levelListBean.getData().size() > 0) {
                        levelList.addAll(levelListBean.getData());

                        response = OkHttpUtils.get().setPath("/appapi/org/org")
                                .addParams("level", 3)
                                .build().execute();
                        ListBean<BaseCateBean> gradeListBean = JSON.parseObject(response.body().string(), new TypeReference<ListBean<BaseCateBean>>() {
                        });
                        if (gradeListBean.isRequstSuccess() && gradeListBean.getData().size() > 0) {
                            // Grades are grouped under their pid, and the list is created the
                            // first time a pid appears. Two grades with pid 7 end up in one list
                            // under key 7.
                            for (BaseCateBean gbean : gradeListBean.getData()) {
                                if (gradeMap.containsKey(gbean.getPid())) {
                                    gradeMap.get(gbean.getPid()).add(gbean);
                                } else {
                                    List<BaseCateBean> newGList = new ArrayList<>();
                                    newGList.add(gbean);
                                    gradeMap.put(gbean.getPid(), newGList);
                                }

                                //获取科目
                                response = OkHttpUtils.get().setPath("/appapi/cate/subject")
                                        .addParams("org_id", gbean.getId())
                                        .addParams("type", 2)
                                        .build().execute();
                                ListBean<BaseCateBean> subjectListBean = JSON.parseObject(response.body().string(), new TypeReference<ListBean<BaseCateBean>>() {
                                });
                                // A grade whose subject request fails or returns nothing gets no
                                // entry, so setSubjectCurrentPosition takes its empty branch for
                                // that grade.
                                if (subjectListBean.isRequstSuccess() && subjectListBean.getData().size() > 0) {
                                    subjectMap.put(gbean.getId(), subjectListBean.getData());
                                }
                            }
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    loadError = e;
                } finally {
                    // Sent from finally so the loading dialog closes and showDialog runs after
                    // every outcome, including a caught IOException.
                    mHandler.sendEmptyMessage(1);
                }
            }
        }).start();
    }

    public interface OnOptionsSelectListener {
        void onOptionsSelect(BaseCateBean levelBean, BaseCateBean gradeBean, BaseCateBean subjectBean);
    }

    /**
     * Display waits until the data has loaded; showDialog opens the window itself through
     * super.show().
     */
    @Override
    public void show() {
        requestCateData();
    }

    @Override
    protected void onSureClick(View v) {
        super.onSureClick(v);
        // Checked in the order level, grade, subject. Only the first missing one is reported, and
        // the dialog stays open.
        if (levelBean == null) {
            ShowToast.showToast(R.string.empty_level);
            return;
        }
        if (gradeBean == null) {
            ShowToast.showToast(R.string.empty_grade);
            return;
        }
        if (subjectBean == null) {
            ShowToast.showToast(R.string.empty_subject);
            return;
        }
        if (onOptionsSelectListener != null) {
            onOptionsSelectListener.onOptionsSelect(levelBean, gradeBean, subjectBean);
        }
        dismiss();
    }

    /**
     * Runs on the handler after loading. After a failed load or with no levels the dialog is never
     * shown, only a toast.
     */
    private void showDialog() {
        if (loadError != null) {
            ShowToast.showToast(R.string.err_net);
            return;
        }
        if (levelList.size() > 0) {
            // Selecting position 0 cascades to the first grade and its first subject, so the
            // dialog opens with a complete path when the data has one.
            levelPicker.setDataList(levelList);
            setLevelCurrentPosition(0);
            // Calls the base implementation directly, because calling the overridden show() here
            // would start another load.
            super.show();
        } else {
            ShowToast.showToast(R.string.toast_empty_studylevel);
        }
    }

    /**
     * Returns this so the call can be chained after the constructor.
     */
    public SectionGradSubjectDialog setOnOptionsSelectListener(OnOptionsSelectListener onOptionsSelectListener) {
        this.onOptionsSelectListener = onOptionsSelectListener;
        return this;
    }

}
