/*
 * Builds one scrollable page of a health questionnaire. newInstance stores the question list in a
 * static field shared by every instance of the class, and puts the title number, id and page
 * number in the arguments. onLoadData2Remote reads those arguments back and calls showViewDatas,
 * which adds a content view for each question on this page. Views whose visibility depends on
 * other answers are recorded by topic id in mViews. showFragment and updateSickFragment later
 * toggle those recorded views, and stateCallBack asks the last built content view to refresh the
 * state icons of a page.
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

public class Old_Wj_HealthNormalQuestionFragment extends BaseViewPageFragment implements StateCallBack {

    /**
     * Static, so each call to newInstance replaces the list seen by every existing fragment of
     * this class.
     */
    private static List<Ly_New_Health_Question_All> questionList;
    private int titleNum;
    private ScrollView scrollView;
    /**
     * Holds only the content view built last; the create methods read it right after it is made,
     * and later calls go to whichever question was added last on the page.
     */
    private Old_Cl_HealthNormalQuestionContentView mContentView;
    private RadioCallBack callBack;
    private String id;

    private int pagination;

    /**
     * 存储每一个页面中需要操作的View
     */
    public Map<Integer, View> mViews = new TreeMap<>();


    public static Old_Wj_HealthNormalQuestionFragment newInstance(List<Ly_New_Health_Question_All> questionEntity, int titleNum, String id, int paginationNum) {
        questionList = questionEntity;
        Old_Wj_HealthNormalQuestionFragment halthQuestion = new Old_Wj_HealthNormalQuestionFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("titleNum", titleNum);
        bundle.putString("id", id);
        bundle.putInt("pagination", paginationNum);
        halthQuestion.setArguments(bundle);
        return halthQuestion;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // If the host activity does not implement RadioCallBack, callBack stays null and is passed
        // to each content view as is.
        if (activity instanceof RadioCallBack) {
            callBack = (RadioCallBack) activity;
        }
    }

    /**
     * @procedure 1、判断当前页码 ------ 这个页码同问卷中的PaginationNum一样
     * 2、根据这个页码确定显示那几个View
     * 注：这里是判断识别添加View的核心方法。
     */
    private void showViewDatas() {
        LinearLayout linearLayout = new LinearLayout(activity);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        List<NewHealthAnswerAll> valuelist = new ArrayList<>();
        int num = 0;
        if (questionList == null) {
            scrollView.addView(linearLayout);
            return;
        }
        // The list is expected in ascending pagination order, so the loop stops at the first
        // larger page. For pagination 3 with pages 1,1,2,3,3,4, it adds two views and breaks at
        // the 4.
        for (int i = 0; i < questionList.size(); i++) {
            if (questionList.get(i).getPagination() == pagination) {//大标题对应的项目数据
                // titleNum + num numbers the questions on this page in sequence: with titleNum 10,
                // the views get 10, 11 and so on.
                mContentView = new Old_Cl_HealthNormalQuestionContentView(questionList.get(i), titleNum + num, id, activity, callBack, this);
                linearLayout.addView(mContentView.getCurrentView());
                // All three calls run for every question on the page; each one checks the topic id
                // itself and acts only on its own ids.
                createSickView(i);
                createSmokeView(i);
                createSingleView(i);
                num += 1;
            } else if (questionList.get(i).getPagination() > pagination) {
                break;
            }
        }
        scrollView.addView(linearLayout);
    }

    /**
     * @procedure TOPIC_ID为1013或1014时，记录其视图
     */
    private void createSickView(int i) {
        // Only records these views and leaves their visibility as it is; updateSickFragment sets
        // it later from the history answers.
        if (questionList.get(i).getTopic_id() == 1013 || questionList.get(i).getTopic_id() == 1014) {
            mViews.put(questionList.get(i).getTopic_id(), mContentView.getCurrentView());
        }
    }

    /**
     * @description 1024、1026的显示取决于前面题目的答案
     */
    private void createSmokeView(int i) {
        if (questionList.get(i).getTopic_id() == 1024) {
            judgeState(i, 14, "2");
        }
        if (questionList.get(i).getTopic_id() == 1026) {
            judgeState(i, 24, "1");
        }
    }

    /**
     * @description 1034、1075的显示取决于前面题目的答案
     */
    private void createSingleView(int i) {
        if (questionList.get(i).getTopic_id() == 1034) {
            mViews.put(questionList.get(i).getTopic_id(), mContentView.getCurrentView());
            String answerValue = questionList.get(32).getValuelist().get(0).getAnswerValue();
            mContentView.getCurrentView().setVisibility("2".equals(answerValue) ? View.VISIBLE : View.GONE);
        }
        if (questionList.get(i).getTopic_id() == 1075) {
            judgeState(i, 73, "1");
        }
    }

    /**
     * Records the view under its topic id and shows it only when the first answer value of the
     * question at list position j equals s; otherwise it is hidden. j is a position in the whole
     * questionList, not a topic id.
     */
    private void judgeState(int i, int j, String s) {
        mViews.put(questionList.get(i).getTopic_id(), mContentView.getCurrentView());
        String answerValue2 = questionList.get(j).getValuelist().get(0).getAnswerValue();
        mContentView.getCurrentView().setVisibility(s.equals(answerValue2) ? View.VISIBLE : View.GONE);
    }

    public int getPaginationNum() {
        return pagination;
    }

    @Override
    protected void onInitView(Bundle savedInstanceState) {
        scrollView = (ScrollView) rootView.findViewById(R.id.health_question_viewpager_scrollview);
        // A ScrollView takes a single direct child, and showViewDatas adds a fresh LinearLayout
        // each time it runs, so any earlier child is removed first.
        scrollView.removeAllViews();
    }

    @Override
    protected void onLoadData2Remote() {
        // showViewDatas needs scrollView, which onInitView has already found.
        titleNum = getArguments().getInt("titleNum");
        id = getArguments().getString("id");
        pagination = getArguments().getInt("pagination");
        showViewDatas();
    }

    /**
     * @description 获取每一个Fragment的Pagination
     */
    @Override
    public int getPagination() {
        return getPaginationNum();
    }


    public void updatePhysicalEditLayoutView() {
        // Reaches only the content view built last on this page.
        mContentView.updatePhysicalEditLayoutView();
    }

    /**
     * @description 显示隐藏控件
     * @procedure 主要通过判断id然后隐藏或显示行数据。
     * 这里只是适用于选择栏的控件隐藏或显示
     */
    public void showFragment(int id, int state) {
        // The dependent topic is the controlling id plus one: 1025 shows 1026 and 1074 shows 1075
        // when state is 1, and 1033 shows 1034 when state is 2. Any other id is ignored.
        switch (id) {
            case 1025:
            case 1074:
                mViews.get(id + 1).setVisibility(state == 1 ? View.VISIBLE : View.GONE);
                break;
            case 1033:
                mViews.get(id + 1).setVisibility(state == 2 ? View.VISIBLE : View.GONE);
                break;
        }
    }


    /**
     * @description 根据病史答案显示或隐藏1013、1014的视图
     */
    public void updateSickFragment(Ly_New_Health_Question_All questionAll) {
        List<NewHealthAnswerAll> valuelist = questionAll.getValuelist();
        // Each matching entry is VISIBLE and stops the loop, and each non-matching entry sets
        // GONE, so the view ends visible if any entry matches. With an empty valuelist the
        // visibility is left unchanged.
        for (int i = 0; i < valuelist.size(); i++) {
            NewHealthAnswerAll valueEntity = valuelist.get(i);
            if (("stroke_f".equals(valueEntity.getBean_name()) && "1".equals(valueEntity.getAnswerValue()))
                    || ("chd_f".equals(valueEntity.getBean_name()) && "1".equals(valueEntity.getAnswerValue()))) {
                mViews.get(1013).setVisibility(View.VISIBLE);
                break;
            } else {
                mViews.get(1013).setVisibility(View.GONE);
            }
        }
        // Same scan for the view under 1014, using the stroke_m and chd_m entries.
        for (int i = 0; i < valuelist.size(); i++) {
            NewHealthAnswerAll valueEntity = valuelist.get(i);
            if (("stroke_m".equals(valueEntity.getBean_name()) && "1".equals(valueEntity.getAnswerValue()))
                    || ("chd_m".equals(valueEntity.getBean_name()) && "1".equals(valueEntity.getAnswerValue()))) {
                mViews.get(1014).setVisibility(View.VISIBLE);
                break;
            } else {
                mViews.get(1014).setVisibility(View.GONE);
            }
        }


    }

    @Override
    public void stateCallBack(int currentPageCount) {
        // Uses the same ascending-pagination early stop as showViewDatas. For each question on
        // page currentPageCount, it finds the question's icon by topic id in the content view
        // class's static map.
        for (int i = 0; i < questionList.size(); i++) {
            Ly_New_Health_Question_All questionEntity = questionList.get(i);
            if (questionEntity.getPagination() == currentPageCount) {
                ImageView iv = Old_Cl_HealthNormalQuestionContentView.mImageViewMap.get(questionEntity.getTopic_id());
                mContentView.updateState(questionEntity, iv);
            } else if (questionEntity.getPagination() > currentPageCount) {
                break;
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
}
