/*
 * A single-choice question view. It stores the picked answer in the question's value list and
 * redraws the question's state. For certain topics it then lets the fragment decide which related
 * questions show.
 */
package com.talvatia.app.fragment.healthquestion;

import android.app.Activity;

import com.talvatia.app.bean.NewHealthAnswerAll;
import com.talvatia.app.bean.clouddoctor.Ly_New_Health_Question_All;
import com.talvatia.app.fragment.healthquestion.callback.RadioCallBack;

import java.util.List;

/**
 * 慢病问卷(RISK004)的一道题：题目视图同新版问卷，单选答案交给常规问题Fragment去显示/隐藏关联题目
 */
public class Wj_HealthQuestionContentView extends NewHealthQuestionContentView {

    private Ly_New_Health_Question_All mQuestion;
    private Cl_HealthNormalQuestionFragment mFragment;

    public Wj_HealthQuestionContentView(List<Ly_New_Health_Question_All> list, Ly_New_Health_Question_All question, int titleNum, String id,
                                        Activity activity, RadioCallBack callBack, Cl_HealthNormalQuestionFragment fragment) {
        // The base class gets null for its last argument, and the fragment is kept here for
        // showFragment.
        super(list, question, titleNum, id, activity, callBack, null);
        this.mQuestion = question;
        this.mFragment = fragment;
    }

    /**
     * 保存单选答案，关联题目(睡眠、吸烟、运动等)的显示由Fragment决定
     */
    @Override
    public void saveRadioCurrentState(NewHealthAnswerAll answerEntity) {
        // Exactly one answer keeps a value. The one whose bean name matches gets its upload id as
        // a string and every other answer is cleared, so a new pick replaces the old one.
        for (NewHealthAnswerAll answer : mQuestion.getValuelist()) {
            if (answer.getBean_name().equals(answerEntity.getBean_name())) {
                answer.setAnswerValue(String.valueOf(answerEntity.getUpload_id()));
            } else {
                answer.setAnswerValue("");
            }
        }
        int topicId = mQuestion.getTopic_id();
        // mImageViewMap comes from the base class and is keyed by topic id.
        updateState(mQuestion, mImageViewMap.get(topicId));
        // Only these topic ids have linked questions; the fragment receives the topic and the
        // chosen upload id.
        if (topicId == 1025 || topicId == 1046 || topicId == 1055 || topicId == 1058 || topicId == 1061
                || topicId == 1063 || topicId == 1065 || topicId == 1109) {
            mFragment.showFragment(topicId, answerEntity.getUpload_id());
        }
    }
}
