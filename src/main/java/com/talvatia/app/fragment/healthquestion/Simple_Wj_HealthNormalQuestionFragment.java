/*
 * Builds one scrollable page of a health questionnaire from a shared question list, and shows or
 * hides questions that depend on other answers. newInstance stores the list in a static field and
 * puts the title number, questionnaire id and page in the arguments. onInitView clears the scroll
 * view, then onLoadData2Remote reads the arguments and stacks a content view for each question on
 * that page. The views of dependent questions are kept in the static mViews map by topic id, so
 * showFragment, updateSickFragment and stateCallBack can later change their visibility from answer
 * callbacks.
 */
package com.talvatia.app.fragment.healthquestion;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.talvatia.app.R;
import com.talvatia.app.base.BaseViewPageFragment;
import com.talvatia.app.bean.NewHealthAnswerAll;
import com.talvatia.app.bean.clouddoctor.Ly_New_Health_Question_All;
import com.talvatia.app.fragment.healthquestion.callback.RadioCallBack;
import com.talvatia.app.fragment.healthquestion.callback.StateCallBack;
import com.talvatia.basic.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * @Description 简单问卷问题展示fragment
 */
public class Simple_Wj_HealthNormalQuestionFragment extends BaseViewPageFragment implements StateCallBack {

    /**
     * Static and keyed by topic id, so every instance shares it and it holds only the views of
     * pages built so far. The show and hide methods look up ids here and expect the page holding
     * them to have been built already.
     */
    public static Map<Integer, View> mViews = new TreeMap<>();

    /**
     * Static, so every instance reads the list passed to the most recent newInstance call. The
     * list is expected to be ordered by pagination, because the loops stop at the first larger
     * page.
     */
    private static List<Ly_New_Health_Question_All> questionList;
    private int titleNum;//题号
    private String id;//问卷类型
    private int pagination;//当前页数
    private RadioCallBack callBack;//Fragment Callback
    private ScrollView scrollView;//滚动布局
    private Simple_Cl_HealthNormalQuestionContentView mContentView; //Content View

    /**
     * 创建fragment
     */
    public static Simple_Wj_HealthNormalQuestionFragment newInstance(List<Ly_New_Health_Question_All> questionEntity2, int titleNum, String id, int pagination) {
        questionList = questionEntity2;
        Simple_Wj_HealthNormalQuestionFragment fragment = new Simple_Wj_HealthNormalQuestionFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("titleNum", titleNum);
        bundle.putString("id", id);
        bundle.putInt("pagination", pagination);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // If the activity does not implement RadioCallBack, callBack stays null and that null is
        // passed to every content view.
        if (activity instanceof RadioCallBack) {
            callBack = (RadioCallBack) activity;
        }
    }


    /**
     * 分页逻辑
     */
    private void showViewDatas() {
        LinearLayout mLinearLayout = new LinearLayout(activity);
        mLinearLayout.setOrientation(LinearLayout.VERTICAL);
        List<Ly_New_Health_Question_All> entitys = new ArrayList<>();
        int count = 0;
        // With no list, the empty layout is still added, so the page shows blank instead of having
        // no child.
        if (questionList == null) {
            scrollView.addView(mLinearLayout);
            return;
        }
        // Question numbers run on from titleNum: with titleNum 5 and three questions on this page,
        // they are numbered 5, 6 and 7. The loop stops at the first question of a later page, so
        // questions of this page listed after it are not reached.
        for (int i = 0; i < questionList.size(); i++) {
            if (questionList.get(i).getPagination() == pagination) {
                mContentView = new Simple_Cl_HealthNormalQuestionContentView(questionList.get(i), titleNum + count, id, activity, callBack, this);
                mLinearLayout.addView(mContentView.getCurrentView());
                // Each helper checks the topic id itself, and all of them read mContentView, so
                // they must run right after it is set to this question's view.
                createSickView(i);
                createSmokeView(i);
                createSingleView(i);
                count++;
            } else {
                if (questionList.get(i).getPagination() > pagination) {
                    break;
                }
            }
        }
        scrollView.addView(mLinearLayout);
    }

    /**
     * 记录疾病相关题目(1009、1010)的视图
     */
    private void createSickView(int pos) {
        if (questionList.get(pos).getTopic_id() == 1009 || questionList.get(pos).getTopic_id() == 1010) {
            mViews.put(questionList.get(pos).getTopic_id(), mContentView.getCurrentView());
        }

    }

    /**
     * 当询问是否吸烟拿到答案之后 对应的关联对象是否显示或隐藏
     */
    private void createSmokeView(int pos) {
        // Topic 1020 starts visible only if the first answer of the question at list index 10 is
        // "2", and topic 1022 only if the one at index 20 is "1".
        if (questionList.get(pos).getTopic_id() == 1020) {
            judgeState(pos, 10, "2");
        }
        if (questionList.get(pos).getTopic_id() == 1022) {
            judgeState(pos, 20, "1");
        }
    }

    private void createSingleView(int pos) {
        if (questionList.get(pos).getTopic_id() == 1030) {
            mViews.put(questionList.get(pos).getTopic_id(), mContentView.getCurrentView());
            // The 1030 view starts visible only when the first answer of the question at list
            // index 28 is "2"; showFragment later toggles it from topic 1029.
            String currentValue = questionList.get(28).getValuelist().get(0).getAnswerValue();
            mContentView.getCurrentView().setVisibility("2".equals(currentValue) ? View.VISIBLE : View.GONE);
        }
        if (questionList.get(pos).getTopic_id() == 1071) {
            judgeState(pos, 69, "1");
        }
    }

    /**
     * 判断之前的答案的值
     *
     * @param pos            第几个
     * @param currentValue   关联问题的位置
     * @param ifOpen         显示的判断依据
     */
    private void judgeState(int pos, int currentValue, String ifOpen) {
        // currentValue is a list index, not a value. The view of question pos is registered in
        // mViews and shown only when the first answer of the question at that index equals ifOpen.
        mViews.put(questionList.get(pos).getTopic_id(), mContentView.getCurrentView());
        String currentValue1 = questionList.get(currentValue).getValuelist().get(0).getAnswerValue();
        mContentView.getCurrentView().setVisibility(ifOpen.equals(currentValue1) ? View.VISIBLE : View.GONE);
    }


    /**
     * 获取当前Fragment分页位置
     */
    public int getPaginationNum() {
        return pagination;
    }

    @Override
    protected void onInitView(Bundle contentView) {
        scrollView = (ScrollView) rootView.findViewById(R.id.health_question_viewpager_scrollview);
        // Clearing first keeps a rebuilt page from stacking a second layout, since showViewDatas
        // always adds a new one.
        scrollView.removeAllViews();
    }

    @Override
    protected void onLoadData2Remote() {
        // Arguments are read here instead of at creation, so showViewDatas must run after this; it
        // also needs scrollView from onInitView.
        titleNum = getArguments().getInt("titleNum");
        id = getArguments().getString("id");
        pagination = getArguments().getInt("pagination");
        showViewDatas();
    }

    @Override
    public int getPagination() {
        return getPaginationNum();
    }

    /**
     * 更新体重身高数值
     */
    public void updatePhysicalEditLayoutView() {
        mContentView.updatePhysicalEditLayoutView();
    }

    /**
     * 根据所选答案显示或隐藏下一道关联题目
     *
     * @param currentTopicId 当前题目ID
     * @param state          当前选中的答案
     */
    public void showFragment(int currentTopicId, int state) {
        // Each case toggles the topic with the next id. For example, answer 1 on 1021 shows 1022
        // and any other answer hides it; for 1029 the answer that shows 1030 is 2. Other ids do
        // nothing.
        switch (currentTopicId) {
            case 1021:
            case 1070:
                mViews.get(currentTopicId + 1).setVisibility(1 == state ? View.VISIBLE : View.GONE);
                break;
            case 1029:
                mViews.get(currentTopicId + 1).setVisibility(2 == state ? View.VISIBLE : View.GONE);
                break;
        }
    }

    /**
     * 根据当前问题的答案 更新疾病相关题目的显示状态
     */
    public void updateSickFragment(Ly_New_Health_Question_All currentQuestion) {
        // In each loop, entries before a match hide the target view, and a match shows it and
        // stops. The result is visible if any entry matches: 1009 checks the _f names and 1010 the
        // _m names. An empty value list leaves both views unchanged.
        List<NewHealthAnswerAll> valuelist = currentQuestion.getValuelist();
        for (int i = 0; i < valuelist.size(); i++) {
            NewHealthAnswerAll checkEntity = valuelist.get(i);
            if (("stroke_f".equals(checkEntity.getBean_name()) && "1".equals(checkEntity.getAnswerValue())) || ("chd_f".equals(checkEntity.getBean_name()) && "1".equals(checkEntity.getAnswerValue()))) {
                mViews.get(1009).setVisibility(View.VISIBLE);
                break;
            } else {
                mViews.get(1009).setVisibility(View.GONE);
            }
        }
        for (int i = 0; i < valuelist.size(); i++) {
            NewHealthAnswerAll answerEntity = valuelist.get(i);
            if (("stroke_m".equals(answerEntity.getBean_name()) && "1".equals(answerEntity.getAnswerValue())) || ("chd_m".equals(answerEntity.getBean_name()) && "1".equals(answerEntity.getAnswerValue()))) {
                mViews.get(1010).setVisibility(View.VISIBLE);
                break;
            } else {
                mViews.get(1010).setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.old_wj_health_question_scroll_content;
    }

    @Override
    protected BasePresenter onInitLogicImpl() {
        return null;
    }

    @Override
    public void stateCallBack(int page) {
        // Only the last built content view receives updateState, once for each question on the
        // requested page, together with the image stored for that topic. The loop ends at the
        // first question on a later page.
        for (int i = 0; i < questionList.size(); i++) {
            Ly_New_Health_Question_All question = questionList.get(i);
            if (question.getPagination() == page) {
                ImageView imageView = Simple_Cl_HealthNormalQuestionContentView.mImageViewMap.get(question.getTopic_id());
                mContentView.updateState(question, imageView);
            } else {
                if (question.getPagination() > page) {
                    return;
                }
            }
        }
    }
}
