/*
 * Shows the questions of one page of a paged health questionnaire. The list is handed in
 * statically through newInstance, and the start number, id and page go through the arguments.
 * onLoadData2Remote reads them and showViewDatas builds one content view per question of that
 * page. Views of conditional topics are stored in the static mViews map, keyed by topic id, and
 * their first visibility comes from the first answer of a fixed list index. showFragment and
 * updateFragment later flip those stored views as answers change. The static list and map are
 * shared by every instance of this class, so pages built earlier stay reachable.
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
 * @des 问答页面的fragment，展示当前页码下的题干
 */

public class NewHealthNormalQuestionFragment extends BaseViewPageFragment implements StateCallBack {

    private int titleNum; // 起始题号
    private String id; // 页面唯一标识
    private int pagination;//页码
    /**
     * Replaced by every newInstance call, so all instances read whichever list was passed last.
     */
    private static List<Ly_New_Health_Question_All> questionList;
    /**
     * Entries are never removed here; a topic keeps the view from the most recent build that
     * registered it.
     */
    public static Map<Integer, View> mViews = new TreeMap<>();

    private RadioCallBack callBack;
    private LinearLayout linearLayout;
    private ScrollView scrollView;
    /**
     * Only the last content view created is kept, and stateCallBack and
     * updatePhysicalEditLayoutView work through that one view.
     */
    private NewHealthQuestionContentView mContentView;
    private Map<Integer, List<ImageView>> mImags = new TreeMap<>();

    /**
     *@des 展示视图数据的方法，对fragment的部分视图控件进行初始化
     */
    private void showViewDatas() {
        linearLayout = new LinearLayout(activity);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        List<ImageView> mImageViews = new ArrayList<>();
        mImags.put(pagination, mImageViews);
        // Removing old children first means a second call replaces the page instead of stacking
        // layouts.
        scrollView.removeAllViews();
        int count = 0;
        // A missing list still leaves one empty layout in the scroll view.
        if (questionList == null) {
            scrollView.addView(linearLayout);
            return;
        }
        // This assumes items are sorted by page, because the loop quits at the first item whose
        // page is greater than this one.
        for (int i = 0; i < questionList.size(); i++) {
            if (questionList.get(i).getPagination() == pagination) {
                // titleNum plus the count of items already placed gives the shown number; with
                // titleNum 5 the second item on the page is numbered 6.
                mContentView = new NewHealthQuestionContentView(questionList, questionList.get(i), titleNum + count, id, activity, callBack, this);
                linearLayout.addView(mContentView.getCurrentView());
                // Order matters: createSmokeView may swap mContentView for an extra view, and the
                // two calls after it then see that extra view, though no topic they handle reaches
                // that branch.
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


    /**
      *@des 记录1009、1010号题的视图，以便根据疾病问答的答案控制其显示
      * @param  i 题目在集合中的位置
     */
    private void createSickView(int i) {
        if (questionList.get(i).getTopic_id() == 1009 || questionList.get(i).getTopic_id() == 1010) {
            // Registration only; updateFragment decides later whether these views are shown.
            mViews.put(questionList.get(i).getTopic_id(), mContentView.getCurrentView());

        }
    }


    /**
      *@des 创建吸烟相关的视图，并对相应的控件进行赋值
      * @param  i 题目在集合中的位置
     */
    private void createSmokeView(int i) {
        // 1026号题的显示取决于第24项的答案
        if (questionList.get(i).getTopic_id() == 1026) {
            // This runs before the extra view is created, so the view registered and hidden is the
            // one for topic 1026 itself.
            judgeState(i, 24, "1");
        }

        if (questionList.get(i).getTopic_id() == 1021 || questionList.get(i).getTopic_id() == 1024 || questionList.get(i).getTopic_id() == 1026) {
            // Builds an extra view from the item at index 25 with the fixed number 26, outside the
            // page count.
            mContentView = new NewHealthQuestionContentView(questionList, questionList.get(25), 26, id, activity, callBack, this);
            linearLayout.addView(mContentView.getCurrentView());
        }
    }

    /**
     *@des 控制1047、1110号题视图的显示状态
     * @param  i 题目在集合中的位置
     */
    private void createSingleView(int i) {
        //1047号题的显示取决于第45项的答案
        if (questionList.get(i).getTopic_id() == 1047) {
            mViews.put(questionList.get(i).getTopic_id(), mContentView.getCurrentView());
            // Answer "5" hides the view, and showFragment applies the same rule when topic 1046
            // changes.
            String answerValue = questionList.get(45).getValuelist().get(0).getAnswerValue();
            mContentView.getCurrentView().setVisibility("5".equals(answerValue) ? View.GONE : View.VISIBLE);
        }

        //1110号题的显示取决于第69项的答案
        if(questionList.get(i).getTopic_id() == 1110){
            // Registers topic 1110 so that showFragment(1109, …) can toggle it later.
            judgeState(i,69,"1");
        }
    }

    /**
     *@des 根据选择创建对应的运动频率视图
     * @param  i 题目在集合中的位置
     */
    private void createSportView(int i) {
       // 根据不同的运动频率对应的id展示不同的控件视图
        if (questionList.get(i).getTopic_id() >= 1056
                && questionList.get(i).getTopic_id() <= 1057) {
            // Topics 1056–1057 are shown only when the answer at index 54 is "1".
            // showFragment(1055, …) updates them when that answer changes.
            judgeState(i, 54, "1");
        } else if (questionList.get(i).getTopic_id() >= 1059
                && questionList.get(i).getTopic_id() <= 1060) {
            judgeState(i, 57, "1");
        } else if (questionList.get(i).getTopic_id() == 1062
                || questionList.get(i).getTopic_id() == 1064) {
            // The index is the topic id minus 1002, so 1062 reads index 60 and 1064 reads index
            // 62.
            judgeState(i, questionList.get(i).getTopic_id() - 1002, "1");
        } else if (questionList.get(i).getTopic_id() >= 1066
                && questionList.get(i).getTopic_id() <= 1073) {
            judgeState(i, 64, "1");
        }
    }

    /**
     * @des 根据传入的值展示相应的控件视图
     * @param  i 题目位置, j 所依赖答案的位置, s 显示所需的答案值
     */
    private void judgeState(int i, int j, String s) {
        //记录当前题目的视图，答案与s不一致时隐藏视图
        mViews.put(questionList.get(i).getTopic_id(), mContentView.getCurrentView());
        // Only the first answer counts, and a null value differs from s, so the view starts
        // hidden.
        String answerValue = questionList.get(j).getValuelist().get(0).getAnswerValue();
        mContentView.getCurrentView().setVisibility(s.equals(answerValue) ? View.VISIBLE : View.GONE);
    }

    /**
     * @des 获取页码
     * @return int
     */
    public int getPaginationNum() {

        return pagination;
    }




    /**
     * 返回页码
     */

    @Override
    public int getPagination() {

        return getPaginationNum();
    }


    /**
     * 更新编辑布局视图
     */
    public void updatePhysicalEditLayoutView() {

        // Only the last content view of this page is updated.
        mContentView.updatePhysicalEditLayoutView();
    }


    /**
     * @des 根据答案控制后续题目视图的显示
     * @param  topic_id 题号, answerBean 答案
     */
    public void showFragment(int topic_id, int answerBean) {
        // Answer 1 shows the next topic and any other value hides it, for example 1109 toggles
        // 1110. The next topic's view must already be in mViews or get returns null.
        if (topic_id == 1025 || topic_id == 1061 || topic_id == 1063 || topic_id == 1109) {
            //根据后续题目的控件id，设置其显示或隐藏
            mViews.get(topic_id + 1).setVisibility(answerBean == 1 ? View.VISIBLE : View.GONE);
        } else if (topic_id == 1046) {//睡眠状态
            // Here the rule is reversed: only answer 5 hides topic 1047.
            mViews.get(topic_id + 1).setVisibility(5 == answerBean ? View.GONE : View.VISIBLE);
        }
        else if (topic_id == 1055 || topic_id == 1058) {
            // Covers the next two topics: 1058 toggles 1059 and 1060, the same topics
            // createSportView first checks against index 57.
            for (int i = topic_id + 1; i <= topic_id + 2; i++) {
                mViews.get(i).setVisibility(answerBean == 1 ? View.VISIBLE : View.GONE);
            }
        }
        else if(topic_id == 1065){//询问 经常从事的体育活动项目
            // All eight topics from 1066 to 1073 follow one answer, matching the index 64 check
            // used while building.
            for(int i=1066;i<=1073;i++){
                //根据后续多个题目的控件id来设置他们对应视图的显示或隐藏
                mViews.get(i).setVisibility(answerBean == 1 ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
      *@des 根据历史病史的选项控制1009、1010号题的显示
      * @param  data 历史病史的信息数据
     */
    public void updateFragment(Ly_New_Health_Question_All data) {
        List<NewHealthAnswerAll> list = data.getValuelist();
        // Each miss sets GONE before the next item is checked, and a match sets VISIBLE and stops,
        // so the final state is visible only if some item matches. For example, a match on the
        // third item hides the view twice and then shows it. An empty list changes nothing.
        for(int i = 0; i < list.size(); i++){
            NewHealthAnswerAll bean = list.get(i);
            if("stroke_f".equals(bean.getBean_name()) && "1".equals(bean.getAnswerValue())
                    ||"chd_f".equals(bean.getBean_name()) && "1".equals(bean.getAnswerValue())){
                //如果有中风阳性反馈或者冠心病阳性反馈，则展示相应的视图控件
                mViews.get(1009).setVisibility(View.VISIBLE);
                break;
            }else{
                //隐藏掉对应的视图
                mViews.get(1009).setVisibility(View.GONE);
            }
        }

        //判断1010号题是否能展示
        for(int i = 0; i < list.size(); i++){
            // Same rule for topic 1010, using the "_m" bean names.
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


    /**
      *@des 根据传递过来的值进行遍历，首先对页码进行判断，如果数据为当前值得条目，则
     *  找到条目的id，进而在集合中获取视图控件，通过updateState()方法对视图进行更新
      * @param  pagination 页码
     */
    @Override
    public void stateCallBack(int pagination) {
        // All items of the page reuse mContentView, with each item's image taken from the static
        // map by topic id.
        for (int i = 0 ; i < questionList.size(); i++) {
            Ly_New_Health_Question_All bean = questionList.get(i); // 获取答案
            if (bean.getPagination() == pagination) { // 根据页码和题目ID获取视图
                ImageView view = NewHealthQuestionContentView.mImageViewMap.get(bean.getTopic_id());
                mContentView.updateState(bean, view);
            } else if (bean.getPagination() > pagination) { // 已滑过页面,直接跳出
                return;
            }
        }
    }

    /**
      *@des 初始化视图方法，实现父类的抽象方法
     * 获取滚动视图的组件，对组件的内容进行删除
     */
    @Override
    protected void onInitView(Bundle savedInstanceState) {

        scrollView = (ScrollView) rootView.findViewById(R.id.health_question_viewpager_scrollview);
        scrollView.removeAllViews();

    }


    /**
      *@des 读取传入的参数并展示视图
     */
    @Override
    protected void onLoadData2Remote() {
        // Reading the arguments must come first because showViewDatas depends on titleNum, id and
        // pagination.
        titleNum = getArguments().getInt("titleNum");
        id = getArguments().getString("id");
        pagination = getArguments().getInt("pagination");
        showViewDatas();
    }


    @Override
    protected BasePresenter onInitLogicImpl() {

        return null;
    }

    /**
     * @des 返回布局文件的方法实现
     * @return int
     */
    @Override
    protected int getLayoutResource() {

        return R.layout.wj_health_question_scroll_content;
    }


    public static NewHealthNormalQuestionFragment newInstance(List<Ly_New_Health_Question_All> dataList, int titleNum, String id, int pagination) {
        // The list is kept in a static field, not in the bundle, and every fragment of this class
        // shares it.
        questionList = dataList;
        NewHealthNormalQuestionFragment fragment = new NewHealthNormalQuestionFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("titleNum", titleNum);
        bundle.putString("id", id);
        bundle.putInt("pagination", pagination);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * @des 获取接口回调对象
     * @param  activity 实现了RadioCallBack时作为回调对象
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // If the activity does not implement RadioCallBack, callBack stays null and the content
        // views get null.
        if (activity instanceof RadioCallBack) {
            callBack = (RadioCallBack) activity;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
