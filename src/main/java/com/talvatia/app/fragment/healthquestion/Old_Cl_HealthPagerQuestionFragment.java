/*
 * Renders one health-questionnaire topic inside a pager, fills its answers in place and colours
 * its progress markers from them. The factory stores the topic, its display number and a page
 * index as arguments. onInitView binds views, then onLoadData2Remote reads those arguments and
 * calls showViewDatas, which builds rows for answer type 7 (week and day spinners) or type 3
 * (grids of choices). Every selection is written back into the topic's value list, found by bean
 * name. mTitleNumMap and mImageViewMap hold the widgets that stateCallBack later turns red or
 * green.
 */
package com.talvatia.app.fragment.healthquestion;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.adapter.healthquestion.FullyGridLayoutManager;
import com.talvatia.app.adapter.healthquestion.Old_BiserialRadioButtonRecyleAdapter;
import com.talvatia.app.adapter.healthquestion.UnitArrayAdapter;
import com.talvatia.app.base.BaseViewPageFragment;
import com.talvatia.app.bean.NewHealthAnswerAll;
import com.talvatia.app.bean.clouddoctor.Ly_New_Health_Question_All;
import com.talvatia.app.utils.AppUtils;
import com.talvatia.app.utils.StringUtils;
import com.talvatia.app.view.verticalviewpager.VerticalViewPager;
import com.talvatia.basic.base.BasePresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class Old_Cl_HealthPagerQuestionFragment extends BaseViewPageFragment {
    private TextView question;
    public VerticalViewPager mViewPager;
    private ScrollView mScrollView;
    private LinearLayout mLinearLayout;
    // 每个标题的图片-Map
    private Map<Integer, ImageView> mImageViewMap = new TreeMap<>();
    //每个标题对应的文案
    private Map<Integer, TextView> mTitleNumMap = new HashMap<>();
    /**
     * Large header showing the topic's display number; showViewDatas shrinks its font once that
     * number has three digits.
     */
    private TextView mCurrentQuestionNumText;
    private Ly_New_Health_Question_All questionEntity;
    /**
     * Display number of the topic taken from the arguments; showInspectViewData declares a local
     * of the same name that hides this field.
     */
    private int titleNum;
    private int height;//viewpager center height
    private int pagination;// viewpager current position
    /**
     * Answer items keyed by item number, filled as rows bind: row n stores its week item under n
     * and its day item under n + 100, so both spinner setups can look up their item's current
     * value and bean name.
     */
    private Map<Integer, NewHealthAnswerAll> mAnswerMap = new HashMap<>();

    /**
     * The argument keys written here must match the keys read back in onLoadData2Remote and
     * onSaveInstanceState. The "id" value is stored but never kept in a field.
     */
    public static Old_Cl_HealthPagerQuestionFragment newInstance(Ly_New_Health_Question_All entity, int currentQuestionNum, String subNum, int pagination) {
        Old_Cl_HealthPagerQuestionFragment viewPagerFragment = new Old_Cl_HealthPagerQuestionFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("questionEntity", entity);
        bundle.putInt("titleNum", currentQuestionNum);
        bundle.putString("id", subNum);
        bundle.putInt("pagination", pagination);
        viewPagerFragment.setArguments(bundle);
        return viewPagerFragment;
    }


    /**
     * After the state is saved, questionEntity is set again from the arguments bundle rather than
     * from outState.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        questionEntity = (Ly_New_Health_Question_All) getArguments().getSerializable("questionEntity");
    }

    private ImageView mImageView;

    /**
     * Needs onInitView to have bound the views and onLoadData2Remote to have set questionEntity,
     * titleNum and height. Only answer types 7 and 3 add rows; any other type leaves the container
     * empty and the visibilities as the layout sets them.
     */
    private void showViewDatas() {
        if (titleNum >= 100) {
            // The dimension arrives in pixels, is converted to dp by AppUtils.px2dp and then
            // passed to setTextSize, which reads the number as sp. So a title number such as 100
            // shows smaller than 99.
            int smallTextSizeAsDp = (int) getResources().getDimension(R.dimen.text_size_14sp);
            mCurrentQuestionNumText.setTextSize(AppUtils.px2dp(activity, smallTextSizeAsDp));
            mCurrentQuestionNumText.setText(String.valueOf(titleNum));
        } else {
            mCurrentQuestionNumText.setText(String.valueOf(titleNum));
        }
        // Only this topic's id is put into the map, so stateCallBack can find the header dot only
        // for the same topic id.
        mImageViewMap.put(questionEntity.getTopic_id(), mImageView);
        question.setText(questionEntity.getTopic_name());
        // The pager gets the fixed height read in onInitView, even though both handled answer
        // types hide the pager.
        RelativeLayout.LayoutParams viewPagerLayoutParam = (RelativeLayout.LayoutParams) mViewPager.getLayoutParams();
        viewPagerLayoutParam.height = height;
        mViewPager.setLayoutParams(viewPagerLayoutParam);
        switch (questionEntity.getAnswer_type()) {
            case 7:
                mViewPager.setVisibility(View.GONE);
                mScrollView.setVisibility(View.VISIBLE);
                createFoodView();
                break;
            case 3:
                mScrollView.setVisibility(View.VISIBLE);
                mViewPager.setVisibility(View.GONE);
                createPagerView();
                break;
            default:
                break;
        }
    }


    /**
     * Builds a single-column list with one PagerAdapter row per sub-question. Each row holds a
     * week spinner and, for rows 1 to 8, a day spinner.
     */
    private void createFoodView() {
        RecyclerView recyclerView = new RecyclerView(activity);
        FullyGridLayoutManager manager = new FullyGridLayoutManager(activity, 1);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(new PagerAdapter(questionEntity, activity));
        mLinearLayout.addView(recyclerView);
    }

    /**
     * 每道题的选项
     */
    private void createPagerView() {
        int num = questionEntity.getPage_num();
        // Sub-question labels start at character code 65 ('A') and advance once per loop, so the
        // first three sub-questions read A, B and C.
        char pagerNum = (char)65;
        for (int i = 0; i < num; i++, pagerNum++) {
            if(questionEntity.getAnswer_type()==3){
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.old_wj_health_question_choose, null);
                showInspectViewData(view, i,  pagerNum);
                mLinearLayout.addView(view);
            }
        }

    }

    // 显示数据
    private void showInspectViewData(View view, int i, char pagerNum) {
        // findView rebinds the shared current* fields to this freshly inflated view, so everything
        // below writes into this sub-question's widgets. The fields keep pointing at the last
        // sub-question built.
        findView(view, i);
        List<NewHealthAnswerAll> currentSmallQuestionList = new ArrayList<>();
        RecyclerView recyclerView = new RecyclerView(activity);
        if (questionEntity.getTopic_id()==1082||questionEntity.getTopic_id()==1083){
            // Topics 1082 and 1083 lay their choices out in three columns; every other topic uses
            // two.
            recyclerView.setLayoutManager(new FullyGridLayoutManager(activity, 3));
        }else {
            recyclerView.setLayoutManager(new FullyGridLayoutManager(activity, 2));
        }
        // Sub-question index i matches value-list items whose item number is i + 1. For example,
        // index 0 (label "A.") collects the items numbered 1.
        int titleNum = i + 1;
        currentSmallNumText.setText(pagerNum + ".");
        List<NewHealthAnswerAll> list = questionEntity.getValuelist();
        for (int k = 0; k < list.size(); k++) {
            NewHealthAnswerAll currentQuestion = list.get(k);
            if (titleNum == currentQuestion.getItemNumbers()) {
                // 存放每个标题的下标
                mTitleNumMap.put(currentQuestion.getItemNumbers(), currentSmallNumText);
                if (!StringUtils.isEmpty(currentQuestion.getItemTitle())) {
                    // Title text before the first "_" becomes the sub-question title. A second
                    // part is shown as the tip only when there are exactly two parts, so "x_y"
                    // shows tip "y", while "x" or "x_y_z" hides it. A later matching item
                    // overwrites the title set by an earlier one.
                    String[] split = currentQuestion.getItemTitle().split("_");
                    currentSmallTitleText.setText(split[0]);
                    if (split.length == 2) {
                        currentSmallTitleTips.setVisibility(View.VISIBLE);
                        currentSmallTitleTips.setText(split[1]);
                    } else {
                        currentSmallTitleTips.setVisibility(View.GONE);
                    }
                }
                currentSmallQuestionList.add(currentQuestion);
            }
        }
        // The adapter gets only this sub-question's items, plus this fragment, which it can use to
        // write answers back.
        recyclerView.setAdapter(new Old_BiserialRadioButtonRecyleAdapter(this, activity, currentSmallQuestionList, questionEntity));
        currentAnswerLayout.addView(recyclerView);
    }

    /**
     * 保存选中的单位
     *
     * @param unit
     */
    private void saveSelectUnitValue(String unit, int questionNum, String bean_name) {
        // Walks every item carrying the given item number. The answer is stored only when the bean
        // name also matches and the value parses above zero, so spinner position "0" is never
        // saved. A non-numeric unit makes Integer.parseInt throw.
        List<NewHealthAnswerAll> list = questionEntity.getValuelist();
        for (int j = 0; j < list.size(); j++) {
            NewHealthAnswerAll currentQuestion = list.get(j);
            if (currentQuestion.getItemNumbers() == questionNum && Integer.parseInt(unit) > 0) {
                if (currentQuestion.getBean_name().equals(bean_name)) {
                    currentQuestion.setAnswerValue(unit);
                    // Also updates every other item in the list that shares this bean name,
                    // whatever its item number.
                    saveCurrentSelectValue(unit, currentQuestion.getBean_name());
                }
            }
        }
    }

    /**
     * 获取当前选中的单位，没有有效值时返回1
     */
    private int getSelectUnitValue(int itemNumber) {
        // Returns the first non-empty answer among items with this number. A value above 4 comes
        // back as 1; a value of 4 or below, including zero or negatives, comes back unchanged; no
        // answer gives 1. Callers subtract 1 to get a spinner index, so a stored "3" selects index
        // 2.
        List<NewHealthAnswerAll> list = questionEntity.getValuelist();
        for (int j = 0; j < list.size(); j++) {
            NewHealthAnswerAll currentQuestion = list.get(j);
            if (currentQuestion.getItemNumbers() == itemNumber) {
                if (StringUtils.isEmpty(currentQuestion.getAnswerValue()) ) {
                    continue;
                }
                if(Integer.parseInt(currentQuestion.getAnswerValue()) > 4){
                    return 1;
                } else {
                    return Integer.parseInt(currentQuestion.getAnswerValue());
                }
            }
        }
        return 1;
    }

    private TextView currentSmallNumText;
    private TextView currentSmallTitleText;
    private LinearLayout currentAnswerLayout;
    private TextView currentSmallTitleTips;// 题干提示

    /**
     * 查找当前小题的控件，第10项的饮食题使用第二组控件
     *
     * @param view
     * @param position
     */
    private void findView(View view, int position) {
        // The first set of ids is the default for every sub-question.
        currentSmallNumText = (TextView) view.findViewById(R.id.currentSmallNumText);
        currentSmallTitleText = (TextView) view.findViewById(R.id.currentSmallTitleText);
        currentSmallTitleTips = (TextView) view.findViewById(R.id.currentSmallTitleTips);
        currentAnswerLayout = (LinearLayout) view.findViewById(R.id.currentAnswerLayout);
        // For the tenth sub-question (position 9) of an answer-type-7 topic, the second set of ids
        // replaces the first.
        if (position == 9) {
            if (questionEntity.getAnswer_type() == 7) {
                currentSmallNumText = (TextView) view.findViewById(R.id.currentSmallNumText2);
                currentSmallTitleText = (TextView) view.findViewById(R.id.currentSmallTitleText2);
                currentSmallTitleTips = (TextView) view.findViewById(R.id.currentSmallTitleTips2);
                currentAnswerLayout = (LinearLayout) view.findViewById(R.id.currentAnswerLayout2);
            }
        }
    }

    // 保存选中的答案
    public void saveCurrentSelectValue(String unit, String bean_name) {
        // Sets the value on every item whose bean name matches, across all item numbers. Unlike
        // saveSelectUnitValue, it applies no check on the value.
        List<NewHealthAnswerAll> list = questionEntity.getValuelist();
        for (int j = 0; j < list.size(); j++) {
            NewHealthAnswerAll currentQuestion = list.get(j);
            if (currentQuestion.getBean_name().equals(bean_name)) {
                currentQuestion.setAnswerValue(unit);
            }
        }
    }

    // 点击页码下标
    public int getPaginationNum() {
        // Stays 0 until onLoadData2Remote has read the pagination argument.
        return pagination;
    }

    @Override
    protected void onInitView(Bundle savedInstanceState) {
        question = (TextView) rootView.findViewById(R.id.health_fillout_question_one_viewpager_question);
        mViewPager = (VerticalViewPager) rootView.findViewById(R.id.health_fillout_question_one_viewpager_scrollview);
        mScrollView = (ScrollView) rootView.findViewById(R.id.health_fillout_question_one_scrollview);
        mLinearLayout = (LinearLayout) rootView.findViewById(R.id.health_question_linlayout);
        mLinearLayout = (LinearLayout) rootView.findViewById(R.id.health_question_linlayout);
        mCurrentQuestionNumText = (TextView) rootView.findViewById(R.id.currentQuestionNumText);
        mImageView = (ImageView) rootView.findViewById(R.id.health_title_bg);
        // Clears the answer container before showViewDatas appends rows, so rows are not added
        // twice onto the same container.
        mLinearLayout.removeAllViews();


        // Fixed pager height in pixels, applied to the pager's layout params in showViewDatas.
        height = (int) getResources().getDimension(R.dimen.margin_320);
    }

    @Override
    protected void onLoadData2Remote() {
        // All three fields must be set before showViewDatas runs, since it reads the topic,
        // display number and height straight away.
        questionEntity = (Ly_New_Health_Question_All) getArguments().getSerializable("questionEntity");
        titleNum = getArguments().getInt("titleNum");
        getArguments().getString("id");
        pagination = getArguments().getInt("pagination");
        showViewDatas();
    }

    @Override
    public int getPagination() {
        return getPaginationNum();
    }

    /**
     * Finds the header dot for the entity's topic id in the map that showViewDatas fills, then
     * recolours it together with the item-number labels.
     */
    public void stateCallBack(Ly_New_Health_Question_All entity) {
        setDotImage(entity, mImageViewMap.get(entity.getTopic_id()));
    }

    // 根据答题情况设置标题圆点和序号颜色
    private void setDotImage(Ly_New_Health_Question_All entity, ImageView imageView) {
        // Used only for topic 1027. It is set by an answered item numbered 8 or lower and used by
        // the next item numbered 100 or higher, so the list order matters.
        boolean answered = false;
        for (int i = 0; i < entity.getValuelist().size(); i++) {
            NewHealthAnswerAll currentQuestion = entity.getValuelist().get(i);
            if (entity.getTopic_id() == 1027) {
                // Items 9 to 99 are recoloured from their own answer. Items up to 8 only turn red
                // when unanswered. For example, item 1 answered "2" followed by item 101 lets item
                // 101 be coloured; if item 1 is unanswered, it turns red and item 101 is skipped.
                if (currentQuestion.getItemNumbers() > 8 && currentQuestion.getItemNumbers() < 100) {
                    setBackgroundResource(imageView, currentQuestion);
                } else if (currentQuestion.getItemNumbers() <= 8) {
                    if (!StringUtils.isEmpty(currentQuestion.getAnswerValue())
                            && Integer.parseInt(currentQuestion.getAnswerValue()) > 0) {
                        answered = true;
                    } else {
                        imageView.setImageDrawable(getResources().getDrawable(R.drawable.wj_health_question_circle_shape_red));
                        mTitleNumMap.get(currentQuestion.getItemNumbers()).setTextColor(Color.RED);
                    }
                } else if (answered) {
                    setBackgroundResource(imageView, currentQuestion);
                    // The flag is cleared after one use, so each answered low-numbered item
                    // unlocks only one following item of 100 or above.
                    answered = false;
                }
            } else {
                // For other topics every item recolours the same dot in turn, so the dot ends up
                // reflecting the last item in the list. Each item's number label keeps its own
                // colour.
                setBackgroundResource(imageView, currentQuestion);
            }
        }
    }

    /**
     * An answer counts only when it is non-empty and parses above zero; empty or "0" gives the red
     * dot and a red number label.
     */
    private void setBackgroundResource(ImageView imageView, NewHealthAnswerAll currentQuestion) {
        if (!StringUtils.isEmpty(currentQuestion.getAnswerValue()) && Integer.parseInt(currentQuestion.getAnswerValue()) > 0) {
            imageView.setImageDrawable(getResources().getDrawable(R.drawable.wj_health_question_circle_shape_green));
            mTitleNumMap.get(currentQuestion.getItemNumbers()).setTextColor(getResources().getColor(R.color.doctor_team_big_color));
        } else {
            imageView.setImageDrawable(getResources().getDrawable(R.drawable.wj_health_question_circle_shape_red));
            mTitleNumMap.get(currentQuestion.getItemNumbers()).setTextColor(Color.RED);
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.old_ly_health_question_vp_content_relatives_meal;
    }

    @Override
    protected BasePresenter onInitLogicImpl() {
        return null;
    }

    /**
     * 各小题下拉选项的列表适配器
     */
    class PagerAdapter extends RecyclerView.Adapter<PagerHolder> {
        /**
         * Topic whose value list supplies the spinner labels and receives the answers.
         */
        private Ly_New_Health_Question_All mEntity;

        public PagerAdapter(Ly_New_Health_Question_All entity, Context activity2) {
            super();
            this.mEntity = entity;
        }

        @Override
        public PagerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflates without a parent, so the row layout's own root layout params are not
            // applied.
            return new PagerHolder(LayoutInflater.from(getActivity()).inflate(R.layout.old_cl_health_question_pager, null));
        }

        @Override
        public void onBindViewHolder(final PagerHolder holder, final int position) {
            // Position 0 is shown as "A." and maps to item number 1; its day spinner uses item
            // number 101.
            final int currentSmallNum = position + 1;
            holder.currentSmallNumText.setText((char)(65+position) + ".");
            List<NewHealthAnswerAll> list = mEntity.getValuelist();
            // Slot 0 of each array holds a fixed first entry. Slots 1 to 4 take the answer texts
            // of up to four matching items, in list order: item number n for week, n + 100 for
            // day.
            String[] week = new String[5];
            String[] day = new String[5];
            week[0] = "\u8bf7\u9009\u62e9";
            day[0] = "\u8bf7\u9009\u62e9";
            UnitArrayAdapter weekAdapter = new UnitArrayAdapter(activity, week);
            UnitArrayAdapter dayAdapter = new UnitArrayAdapter(activity, day);
            int weekIndex = 1;
            int dayIndex = 1;
            for (int i = 0; i < list.size(); i++) {
                NewHealthAnswerAll currentQuestion = list.get(i);
                if (currentQuestion.getItemNumbers() == currentSmallNum) {
                    if (!StringUtils.isEmpty(currentQuestion.getItemTitle())) {
                        String[] split = currentQuestion.getItemTitle().split("_");
                        holder.currentSmallTitleText.setText(split[0]);
                        // Unlike showInspectViewData, this path reads the second "_" part every
                        // time. The tip is hidden only when that part equals "N".
                        if (!split[1].equals("N")) {
                            holder.currentSmallTitleTips.setVisibility(View.VISIBLE);
                            holder.currentSmallTitleTips.setText(split[1]);
                        } else {
                            holder.currentSmallTitleTips.setVisibility(View.GONE);
                        }
                    }
                    // 保存每个问题作为key的答案对象
                    mAnswerMap.put(currentQuestion.getItemNumbers(), currentQuestion);
                    // Both item n and item n + 100 point at the same row number label, so
                    // setDotImage colours that one label for either item.
                    week[weekIndex++] = currentQuestion.getAnswer();
                    // 存放每个小题编号对应的序号控件
                    mTitleNumMap.put(currentQuestion.getItemNumbers(), holder.currentSmallNumText);
                } else if(currentQuestion.getItemNumbers() == currentSmallNum+100){
                    day[dayIndex++] = currentQuestion.getAnswer();
                    // 保存每个问题作为key的答案对象
                    mAnswerMap.put(currentQuestion.getItemNumbers(), currentQuestion);
                    // 存放每个小题编号对应的序号控件
                    mTitleNumMap.put(currentQuestion.getItemNumbers(), holder.currentSmallNumText);
                }
            }
            // -1029开始分流
            setWeekContent(holder, weekAdapter, dayAdapter, position, currentSmallNum, week, day);
            // Only rows 1 to 8 keep a day spinner; from row 9 onwards it is hidden together with
            // its label.
            if(currentSmallNum > 8){
                holder.dayText.setVisibility(View.GONE);
                holder.dayAnswer.setVisibility(View.GONE);
            }else {
                setDayContent(holder, dayAdapter, weekAdapter, position, currentSmallNum, day);
            }


        }

        /**
         * 设置天数的下拉选项
         * @param holder
         * @param dayAdapter
         * @param position
         * @param currentSmallNum
         * @param day
         */
        private void setDayContent(final PagerHolder holder, UnitArrayAdapter dayAdapter, final UnitArrayAdapter weekAdapter, final int position, final int currentSmallNum, String[] day) {
            // The stored day answer is read once, when the row binds, and the selection listener
            // below reuses that same value.
            String dayAnswer = mAnswerMap.get(currentSmallNum + 100).getAnswerValue();
            String[] dayString = day;
            // A stored answer from 1 to 4 drops the fixed first entry, so positions 0 to 3 map to
            // values 1 to 4. Otherwise all five entries stay, and position 0 is the fixed entry.
            if(!StringUtils.isEmpty(dayAnswer) && Integer.parseInt(dayAnswer)>0 && Integer.parseInt(dayAnswer) <=4){
                dayString = new String[]{day[1],day[2],day[3],day[4]};
            }
            dayAdapter.setStringArray(dayString);
            dayAdapter.notifyDataSetChanged();
            holder.dayAnswer.setAdapter(dayAdapter);
            if (!StringUtils.isEmpty(dayAnswer)) {
                // Selects the stored value minus one, so a stored "2" selects position 1.
                holder.dayAnswer.setSelection(getSelectUnitValue(currentSmallNum + 100) - 1, true);
            } else {
                holder.dayAnswer.setSelection(getSelectUnitValue(currentSmallNum + 100) - 1, true);// 默认显示第一项
            }

            final String[] finalDayStrings = dayString;
            holder.dayAnswer.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> arg0, View arg1, int selectPosition, long arg3) {
                    // With no answer at bind time, or a five-entry list, the position is saved as
                    // is; for example, position 3 saves "3" and position 0 saves nothing. With the
                    // four-entry list it saves position + 1, so position 3 saves "4". The item
                    // number position + 101 equals currentSmallNum + 100.
                    if(StringUtils.isEmpty(dayAnswer) || Integer.parseInt(dayAnswer) <=0 || finalDayStrings.length>=5){
                        saveSelectUnitValue(String.valueOf(selectPosition), position + 101, mAnswerMap.get(currentSmallNum + 100).getBean_name());
                    } else {
                        saveSelectUnitValue(String.valueOf(selectPosition + 1), position + 101, mAnswerMap.get(currentSmallNum + 100).getBean_name());
                    }

                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {

                }
            });

        }

        private void setWeekContent(final PagerHolder holder, UnitArrayAdapter weekAdapter, UnitArrayAdapter dayAdapter, final int position, final int currentSmallNum, String[] week, String[] day) {
            String[] weekString = week;
            // The week list is shortened to its four answer texts when the stored value parses
            // above zero. Otherwise all five entries stay and position 0 holds the fixed entry.
            if(!StringUtils.isEmpty(mAnswerMap.get(currentSmallNum).getAnswerValue()) && Integer.parseInt(mAnswerMap.get(currentSmallNum).getAnswerValue()) >0){
                weekString = new String[]{week[1],week[2],week[3],week[4]};
            }
            weekAdapter.setStringArray(weekString);
            weekAdapter.notifyDataSetChanged();
            holder.weekAnswer.setAdapter(weekAdapter);
            if (!StringUtils.isEmpty(mAnswerMap.get(currentSmallNum).getAnswerValue()) && !"-1029".equals(mAnswerMap.get(currentSmallNum).getAnswerValue()) && weekString.length==4) {
                // position + 1 equals currentSmallNum, so both branches select the same stored
                // value minus one.
                holder.weekAnswer.setSelection(getSelectUnitValue(position+1) - 1, true);
            } else {
                holder.weekAnswer.setSelection(getSelectUnitValue(currentSmallNum) - 1, true);// 默认显示第一项
            }

            final String[] finalWeekStrings = weekString;
            holder.weekAnswer.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> arg0, View arg1, int selectPosition, long arg3) {
                    // Unlike the day listener, this reads the stored value when the selection
                    // happens. With an empty value, "0" or a five-entry list, the position is
                    // saved as is. With the four-entry list it saves position + 1, so position 2
                    // saves "3". Position 0 on the five-entry list saves nothing.
                    if (StringUtils.isEmpty(mAnswerMap.get(currentSmallNum).getAnswerValue()) || mAnswerMap.get(currentSmallNum).getAnswerValue().equals("0") || finalWeekStrings.length != 4) {
                        saveSelectUnitValue(String.valueOf(selectPosition), position + 1, mAnswerMap.get(currentSmallNum).getBean_name());
                    } else {
                        saveSelectUnitValue(String.valueOf(selectPosition + 1), position + 1, mAnswerMap.get(currentSmallNum).getBean_name());
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {

                }
            });

        }

        @Override
        public int getItemCount() {
            // One row per sub-question, the same count the type-3 path uses for its loop.
            return mEntity.getPage_num();
        }
    }

    /**
     * 详细内容的viewholder
     *
     */
    class PagerHolder extends RecyclerView.ViewHolder {
        private final TextView currentSmallNumText;
        private final TextView currentSmallTitleText;
        private final TextView currentSmallTitleTips;
        private final LinearLayout currentAnswerLayout;
        private final Spinner weekAnswer;
        private final TextView dayText;
        private final Spinner dayAnswer;

        public PagerHolder(View itemView) {
            super(itemView);
             currentSmallNumText = (TextView) itemView.findViewById(R.id.currentSmallNumText);
             currentSmallTitleText = (TextView) itemView.findViewById(R.id.currentSmallTitleText);
             currentSmallTitleTips = (TextView) itemView.findViewById(R.id.currentSmallTitleTips);
             currentAnswerLayout = (LinearLayout) itemView.findViewById(R.id.currentAnswerLayout);
            // Week and day answers come from the spinners with ids pagerSpinner2 and
            // pagerSpinner4; the day spinner is hidden for rows above 8.
            weekAnswer = (Spinner) itemView.findViewById(R.id.pagerSpinner2);
            dayText = (TextView) itemView.findViewById(R.id.dayText);
            dayAnswer = (Spinner) itemView.findViewById(R.id.pagerSpinner4);
        }

    }

}
