/*
 * Link between question fragments and their host. The host supplies question types, questions and
 * answer records by position, and the count. It also handles moving to the next or a chosen
 * question, confirmed answers, and marking changes.
 */
package com.quamevio.smartcampus.listener;

import com.quamevio.smartcampus.bean.data.work.QuestionBean;
import com.quamevio.smartcampus.bean.data.work.QuestionTypeBean;
import com.quamevio.smartcampus.bean.data.work.WorkQuestionRecordBean;

import java.util.List;

public interface OnFragmentQuestionListener {

    List<QuestionTypeBean> getQuestionAllType();

    WorkQuestionRecordBean getQuestionRecord(int position);

    QuestionBean getQuestionBean(int position);

    int getQuestionCount();

    void showNextQuestionFragment();

    void showQuestionFragment(int position);

    void onSureAnswer(int position,int nextPosition,WorkQuestionRecordBean recordBean);

    void onWorkMarkingModify(boolean needFinishActivity);

    void onWorkRefer();

}
