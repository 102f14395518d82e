/*
 * Builds one page of a paged health questionnaire. newInstance stores the question list in a
 * static field and puts the start number, id and page into the arguments. onLoadData2Remote reads
 * them, and showViewDatas adds a content view for every question on that page to a vertical layout
 * inside the scroll view. While it builds, views of conditional topics are registered in the
 * static mViews map and shown or hidden by the first answer of another list item. showFragment and
 * updateFragment later toggle those registered views. Because questionList and mViews are static,
 * every instance of this class shares one list and one topic-to-view map.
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
 * 常规问题Fragment
 */
public class Cl_HealthNormalQuestionFragment extends BaseViewPageFragment implements StateCallBack {

    private int titleNum; // 起始题号
    private String id; // 页面唯一标识
    private int pagination;//页码
    /**
     * Shared by all instances and replaced on each newInstance call, so a page built later uses
     * the most recent list.
     */
    private static List<Ly_New_Health_Question_All> questionList;
    /**
     * Keyed by topic id. Entries from pages built earlier stay in the map, which lets showFragment
     * reach views on other pages.
     */
    public static Map<Integer, View> mViews = new TreeMap<>();

    private RadioCallBack callBack;
    private LinearLayout linearLayout;
    private ScrollView scrollView;
    /**
     * Holds the last content view created on this page; stateCallBack and
     * updatePhysicalEditLayoutView act only through it.
     */
    private Wj_HealthQuestionContentView mContentView;
    private Map<Integer, List<ImageView>> mImags = new TreeMap<>();

    private void showViewDatas() {
        linearLayout = new LinearLayout(activity);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        List<ImageView> mImageViews = new ArrayList<>();
        mImags.put(pagination, mImageViews);
        // Clearing first keeps a rebuild from adding a second layout beside the old one.
        scrollView.removeAllViews();
        int count = 0;
        // With no list the page still gets its empty layout, so the scroll view holds exactly one
        // child either way.
        if (questionList == null) {
            scrollView.addView(linearLayout);
            return;
        }
        // The scan relies on the list being ordered by page: it stops at the first item with a
        // larger page, so items of this page placed after that item are never shown.
        for (int i = 0; i < questionList.size(); i++) {
            if (questionList.get(i).getPagination() == pagination) {
                // Numbers count only items of this page: with titleNum 10 and three matching items
                // they are numbered 10, 11 and 12.
                mContentView = new Wj_HealthQuestionContentView(questionList, questionList.get(i), titleNum + count, id, activity, callBack, this);
                linearLayout.addView(mContentView.getCurrentView());
                // These calls run in this order against mContentView. After createSmokeView
                // handles topic 1021, 1024 or 1026, mContentView is the extra view, but the later
                // calls match none of those topics.
                createSickView(i);//创建疾病视图
                createSmokeView(i);//创建吸烟视图
                createSingleView(i);//创建单一视图
                createSportView(i);//创建运动视图
                count++;
            } else if (questionList.get(i).getPagination() > pagination) {
                break;
            }
        }
        scrollView.addView(linearLayout);
    }

    private void createSickView(int i) {
        // Only registers these two views; updateFragment sets their visibility later.
        if (questionList.get(i).getTopic_id() == 1009 || questionList.get(i).getTopic_id() == 1010) {
            mViews.put(questionList.get(i).getTopic_id(), mContentView.getCurrentView());
        }
    }

    private void createSmokeView(int i) {
        // 1026号题的显示取决于第24项的答案
        if (questionList.get(i).getTopic_id() == 1026) {
            // Runs before the extra view below is built, so it registers and hides topic 1026's
            // own view, not the extra one.
            judgeState(i, 24, "1");
        }
        if (questionList.get(i).getTopic_id() == 1021 || questionList.get(i).getTopic_id() == 1024 || questionList.get(i).getTopic_id() == 1026) {
            // Adds a second view built from the item at index 26 with the fixed number 27, and
            // count is not advanced for it.
            mContentView = new Wj_HealthQuestionContentView(questionList, questionList.get(26), 27, id, activity, callBack, this);
            linearLayout.addView(mContentView.getCurrentView());
        }
    }

    private void createSingleView(int i) {
        if (questionList.get(i).getTopic_id() == 1047) {
            mViews.put(questionList.get(i).getTopic_id(), mContentView.getCurrentView());
            // Answer "5" in the first value of index 45 hides topic 1047; showFragment applies the
            // same rule when topic 1046 is answered.
            String answerValue = questionList.get(45).getValuelist().get(0).getAnswerValue();
            mContentView.getCurrentView().setVisibility("5".equals(answerValue) ? View.GONE : View.VISIBLE);
        }

        if(questionList.get(i).getTopic_id() == 1110){
            judgeState(i,108,"1");
        }
    }

    private void createSportView(int i) {
        if (questionList.get(i).getTopic_id() >= 1056
                && questionList.get(i).getTopic_id() <= 1057) {
            judgeState(i, 54, "1");
        } else if (questionList.get(i).getTopic_id() >= 1059
                && questionList.get(i).getTopic_id() <= 1060) {
            judgeState(i, 57, "1");
        } else if (questionList.get(i).getTopic_id() == 1062
                || questionList.get(i).getTopic_id() == 1064) {
            // The index comes from the topic id: topic 1062 reads index 60 and topic 1064 reads
            // index 62.
            judgeState(i, questionList.get(i).getTopic_id() - 1002, "1");
        } else if (questionList.get(i).getTopic_id() >= 1066
                && questionList.get(i).getTopic_id() <= 1073) {
            judgeState(i, 64, "1");
        }
    }

    private void judgeState(int i, int j, String s) {
        // Registering lets showFragment toggle the view later. It is shown only when the first
        // answer at index j equals s, so a null answer hides it.
        mViews.put(questionList.get(i).getTopic_id(), mContentView.getCurrentView());
        String answerValue = questionList.get(j).getValuelist().get(0).getAnswerValue();
        mContentView.getCurrentView().setVisibility(s.equals(answerValue) ? View.VISIBLE : View.GONE);
    }

    public int getPaginationNum() {
        return pagination;
    }

    @Override
    public int getPagination() {
        return getPaginationNum();
    }

    public void updatePhysicalEditLayoutView() {
        // Acts only on the last content view built for this page.
        mContentView.updatePhysicalEditLayoutView();
    }

    public void showFragment(int topic_id, int answerBean) {
        // Each listed topic controls the topic right after it: answer 1 shows it and any other
        // value hides it, for example 1025 toggles 1026. The target must already be in mViews,
        // meaning its page was built, or get returns null.
        if (topic_id == 1025 || topic_id == 1061 || topic_id == 1063 || topic_id == 1109) {
            mViews.get(topic_id + 1).setVisibility(answerBean == 1 ? View.VISIBLE : View.GONE);
        } else if (topic_id == 1046) {//睡眠状态
            // Reverse rule here: answer 5 hides topic 1047 and any other value shows it.
            mViews.get(topic_id + 1).setVisibility(5 == answerBean ? View.GONE : View.VISIBLE);
        } else if (topic_id == 1055 || topic_id == 1058) {//运动频率
            // Topics 1055 and 1058 each control the next two topics; for example 1055 toggles 1056
            // and 1057.
            mViews.get(topic_id + 1).setVisibility(answerBean == 1 ? View.VISIBLE : View.GONE);
            mViews.get(topic_id + 2).setVisibility(answerBean == 1 ? View.VISIBLE : View.GONE);
        }else if(topic_id == 1065){//询问 经常从事的体育活动项目
            for(int i=1066;i<=1073;i++){
                mViews.get(i).setVisibility(answerBean == 1 ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * 历史病史选项
     *
     * @param data
     */
    public void updateFragment(Ly_New_Health_Question_All data) {
        // A match sets VISIBLE and breaks, while each earlier miss sets GONE, so the view ends
        // visible exactly when some item matches. With an empty list neither loop runs and the
        // visibility stays unchanged.
        List<NewHealthAnswerAll> list = data.getValuelist();
        for(int i = 0; i < list.size(); i++){
            NewHealthAnswerAll bean = list.get(i);
            if("stroke_f".equals(bean.getBean_name()) && "1".equals(bean.getAnswerValue())
                    ||"chd_f".equals(bean.getBean_name()) && "1".equals(bean.getAnswerValue())){
                mViews.get(1009).setVisibility(View.VISIBLE);
                break;
            }else{
                mViews.get(1009).setVisibility(View.GONE);
            }
        }

        for(int i = 0; i < list.size(); i++){
            NewHealthAnswerAll bean = list.get(i);
            if("stroke_m".equals(bean.getBean_name()) && "1".equals(bean.getAnswerValue())
                    ||"chd_m".equals(bean.getBean_name()) && "1".equals(bean.getAnswerValue())){
                mViews.get(1010).setVisibility(View.VISIBLE);
                break;
            }else{
                mViews.get(1010).setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void stateCallBack(int pagination) {
        // Every item on the page goes to the same last-created content view, together with the
        // image found by topic id in the static map. The scan stops at the first later page, as in
        // showViewDatas.
        for (int i = 0 ; i < questionList.size(); i++) {
            Ly_New_Health_Question_All bean = questionList.get(i); // 获取答案
            if (bean.getPagination() == pagination) { // 根据页码和题目ID获取视图
                ImageView view = Wj_HealthQuestionContentView.mImageViewMap.get(bean.getTopic_id());
                mContentView.updateState(bean, view);
            } else if (bean.getPagination() > pagination) { // 已滑过页面,直接跳出
                return;
            }
        }
    }

    @Override
    protected void onInitView(Bundle savedInstanceState) {
        scrollView = (ScrollView) rootView.findViewById(R.id.health_question_viewpager_scrollview);
        scrollView.removeAllViews();
    }

    @Override
    protected void onLoadData2Remote() {
        // These fields must be set before showViewDatas uses them, and scrollView must already
        // come from onInitView.
        titleNum = getArguments().getInt("titleNum");
        id = getArguments().getString("id");
        pagination = getArguments().getInt("pagination");
        showViewDatas();
    }

    @Override
    protected BasePresenter onInitLogicImpl() {
        return null;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.wj_health_question_scroll_content;
    }

    public static Cl_HealthNormalQuestionFragment newInstance(List<Ly_New_Health_Question_All> dataList, int titleNum, String id, int pagination) {
        questionList = dataList;
        Cl_HealthNormalQuestionFragment fragment = new Cl_HealthNormalQuestionFragment();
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
        if (activity instanceof RadioCallBack) {
            // Otherwise callBack stays null, and null is what the content views receive.
            callBack = (RadioCallBack) activity;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
