/*
 * Shows one page of a health questionnaire for a single question entity and writes the user's
 * choices back into that entity's answer list. The fragment reads its arguments in
 * onLoadData2Remote and builds one of two layouts from the answer type: for type 3, one inflated
 * choice block per page, each with a grid of answers; for type 7, a RecyclerView whose rows pair a
 * weekly spinner with a daily spinner. Spinner picks go through saveSelectUnitValue, which updates
 * every entry sharing the chosen bean name. While rows are built, each item number is mapped to
 * its letter label, and stateCallBack later uses those labels and the title dot to show answered
 * items in green and unanswered ones in red. stateCallBack can therefore only colour item numbers
 * whose rows or blocks have already been built.
 */
package com.talvatia.app.fragment.healthquestion;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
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
import com.talvatia.app.adapter.healthquestion.Simple_BiserialRadioButtonRecyleAdapter;
import com.talvatia.app.adapter.healthquestion.UnitArrayAdapter;
import com.talvatia.app.base.BaseViewPageFragment;
import com.talvatia.app.bean.NewHealthAnswerAll;
import com.talvatia.app.bean.clouddoctor.Ly_New_Health_Question_All;
import com.talvatia.app.utils.StringUtils;
import com.talvatia.app.view.verticalviewpager.VerticalViewPager;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.utils.resources.ResUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class Simple_Cl_HealthPagerQuestionFragment extends BaseViewPageFragment {
    private Ly_New_Health_Question_All questionEntity;
    private TextView question;
    public VerticalViewPager mViewPager;
    private LinearLayout mLinearLayout;
    /**
     * Height in pixels applied to the vertical pager, read from a dimension resource in
     * onInitView.
     */
    private int height;
    private ScrollView mScrollView;
    private ImageView mImageView;
    /**
     * Maps a topic id to its title dot; only this fragment's own topic is ever added, in
     * showViewDatas.
     */
    private Map<Integer, ImageView> mImageViewMap = new TreeMap<>();
    private TextView mCurrentQuestionNumText;
    private int titleNum;
    private int pagination;
    /**
     * Maps an answer item number to the letter label ("A.", "B.") of the block or row showing it.
     * Weekly and daily items of the same row (n and n+100) point at the same label, so
     * stateCallBack can colour that label for either item.
     */
    private Map<Integer, TextView> mTitleNumMap = new HashMap<>();
    /**
     * Point at the views of the choice block being filled; findView rebinds them for each new
     * block before showInspectViewData writes to them.
     */
    private TextView currentSmallNumText, currentSmallTitleText, currentSmallTitleTips;
    private LinearLayout currentAnswerLayout;
    /**
     * Maps an item number to the last entry in the answer list with that number; it is filled in
     * onBindViewHolder and read by the spinner setup methods for the same row.
     */
    private Map<Integer, NewHealthAnswerAll> mAnswerMap = new HashMap<>();

    /**
     * Packs the question, its display number, an id and the page position into the argument
     * bundle; onLoadData2Remote and getPagination read them back from there.
     */
    public static Simple_Cl_HealthPagerQuestionFragment newInstance(Ly_New_Health_Question_All questionEntity, int textNum, String id, int position) {
        Simple_Cl_HealthPagerQuestionFragment healthPagerQuestionFragment = new Simple_Cl_HealthPagerQuestionFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("questionEntity", questionEntity);
        bundle.putInt("titleNum", textNum);
        bundle.putString("id", id);
        bundle.putInt("pagination", position);
        healthPagerQuestionFragment.setArguments(bundle);
        return healthPagerQuestionFragment;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Reloads the question from the arguments, so the field again refers to the entity taken
        // from the bundle.
        questionEntity = (Ly_New_Health_Question_All) getArguments().getSerializable("questionEntity");
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.old_ly_health_question_vp_content_relatives_meal;
    }

    /**
     * 界面初始化
     *
     * @param savedInstanceState
     */
    @Override
    protected void onInitView(Bundle savedInstanceState) {
        question = (TextView) rootView.findViewById(R.id.health_fillout_question_one_viewpager_question);//问题
        mViewPager = (VerticalViewPager) rootView.findViewById(R.id.health_fillout_question_one_viewpager_scrollview);//ViewPage
        mScrollView = (ScrollView) rootView.findViewById(R.id.health_fillout_question_one_scrollview);
        mLinearLayout = (LinearLayout) rootView.findViewById(R.id.health_question_linlayout);
        mLinearLayout = (LinearLayout) rootView.findViewById(R.id.health_question_linlayout);
        mCurrentQuestionNumText = (TextView) rootView.findViewById(R.id.currentQuestionNumText);
        mImageView = (ImageView) rootView.findViewById(R.id.health_title_bg);
        // Empties the answer container so that the views built in showViewDatas are its only
        // children.
        mLinearLayout.removeAllViews();
        height = ResUtils.getDimen(R.dimen.margin_320);
    }

    /**
     * 页面数据初始化
     */
    @Override
    protected void onLoadData2Remote() {
        // All page data comes from the bundle set in newInstance; the id string is read but not
        // kept.
        questionEntity = (Ly_New_Health_Question_All) getArguments().getSerializable("questionEntity");
        titleNum = getArguments().getInt("titleNum");
        getArguments().getString("id");
        pagination = getArguments().getInt("pagination");
        showViewDatas();
    }


    /**
     * 界面数据展示
     */
    private void showViewDatas() {
        // Numbers of three or more digits get a smaller 14sp text size (given in pixels) so they
        // fit the number badge; both branches then show the number.
        if (titleNum >= 100) {
            mCurrentQuestionNumText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResUtils.getDimen(R.dimen.text_size_14sp));
            mCurrentQuestionNumText.setText(String.valueOf(titleNum));
        } else {
            mCurrentQuestionNumText.setText(String.valueOf(titleNum));
        }
        // Registers this page's dot under its topic id so stateCallBack can find it later.
        mImageViewMap.put(questionEntity.getTopic_id(), mImageView);
        question.setText(questionEntity.getTopic_name());
        final ViewGroup.LayoutParams params = mViewPager.getLayoutParams();
        // The cast assumes the pager's parent is a RelativeLayout; otherwise a ClassCastException
        // is thrown here.
        RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams) params;
        relativeParams.height = height;
        mViewPager.setLayoutParams(relativeParams);
        int answerType = questionEntity.getAnswer_type();
        // Only answer types 3 and 7 build any answer views; for any other type, both containers
        // keep their layout visibility and stay empty.
        switch (answerType) {
            case 3:
                mScrollView.setVisibility(View.VISIBLE);
                mViewPager.setVisibility(View.GONE);
                createPagerView();
                break;
            case 7:
                mViewPager.setVisibility(View.GONE);
                mScrollView.setVisibility(View.VISIBLE);
                createFoodView();
                break;
        }
    }

    /**
     * Adds a single-column list with one PagerAdapter row per page of the question to the scroll
     * container.
     */
    private void createFoodView() {
        RecyclerView mFoodRecyclerView = new RecyclerView(activity);
        mFoodRecyclerView.setLayoutManager(new FullyGridLayoutManager(activity, 1));
        mFoodRecyclerView.setAdapter(new Simple_Cl_HealthPagerQuestionFragment.PagerAdapter(questionEntity, activity));
        mLinearLayout.addView(mFoodRecyclerView);
    }

    /**
     * 创建选择视图
     */
    private void createPagerView() {
        // Builds page_num choice blocks; block j is labelled with letter 'A'+j and shows the
        // answers whose item number is j+1, so j = 2 gives "C." with item number 3.
        int num = questionEntity.getPage_num();
        char a = 'A';
        for (int j = 0; j < num; j++) {
            if (questionEntity.getAnswer_type() == 3) {
                View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.old_wj_health_question_choose, null);
                showInspectViewData(inflate, j, a);
                mLinearLayout.addView(inflate);
            }
            a += 1;
        }
    }


    /**
     * 填充数据
     */
    private void showInspectViewData(View view, final int position, char CharA) {
        // Must run first: it points the shared current* fields at this block's views, and the rest
        // of the method writes to those fields.
        findView(view, position);
        List<NewHealthAnswerAll> answerList = new ArrayList<>();
        RecyclerView mRecyclerView = new RecyclerView(activity);
        // Topics 1078 and 1079 lay their answers out in three columns; every other topic uses two.
        if (questionEntity.getTopic_id() == 1078 || questionEntity.getTopic_id() == 1079) {
            mRecyclerView.setLayoutManager(new FullyGridLayoutManager(activity, 3));
        } else {
            mRecyclerView.setLayoutManager(new FullyGridLayoutManager(activity, 2));
        }
        final int itemNum = position + 1;
        currentSmallNumText.setText(String.valueOf(CharA) + ".");
        List<NewHealthAnswerAll> valuelist = questionEntity.getValuelist();
        for (int j = 0; j < valuelist.size(); j++) {
            NewHealthAnswerAll dicEntity = valuelist.get(j);
            // Answers are matched to blocks by item number, so block position 0 takes every entry
            // with item number 1.
            if (itemNum == dicEntity.getItemNumbers()) {
                mTitleNumMap.put(dicEntity.getItemNumbers(), currentSmallNumText);
                if (!StringUtils.isEmpty(dicEntity.getItemTitle())) {
                    // The item title is split on "_": "Title_Tip" shows "Title" and the tip "Tip",
                    // while a title without "_" hides the tip. A title with more than one "_"
                    // leaves the tip as it was in the layout.
                    String[] split = dicEntity.getItemTitle().split("_");
                    currentSmallTitleText.setText(split[0]);
                    if (split.length == 2) {
                        currentSmallTitleTips.setVisibility(View.VISIBLE);
                        currentSmallTitleTips.setText(split[1]);
                    } else {
                        currentSmallTitleTips.setVisibility(View.GONE);
                    }
                }
                answerList.add(dicEntity);//填充数据
            }
        }
        // The adapter gets this fragment so it can report selections back, and it gets only this
        // block's answers.
        Simple_BiserialRadioButtonRecyleAdapter biserialRadioButtonRecyleAdapter = new Simple_BiserialRadioButtonRecyleAdapter(this, activity, answerList, questionEntity);
        mRecyclerView.setAdapter(biserialRadioButtonRecyleAdapter);
        currentAnswerLayout.addView(mRecyclerView);
    }


    /**
     * 保存当前选择的数据
     *
     * @param value
     * @param currentItemNumber
     */
    private void saveSelectUnitValue(String value, int currentItemNumber, String action) {
        // Stores a spinner pick for one row. Only values above zero are stored, so choosing the
        // "请选择" prompt (saved as "0") never overwrites an answer. A non-numeric value throws
        // NumberFormatException from parseInt.
        List<NewHealthAnswerAll> valuelist = questionEntity.getValuelist();
        for (int i = 0; i < valuelist.size(); i++) {
            NewHealthAnswerAll answerEntity = valuelist.get(i);
            if (answerEntity.getItemNumbers() == currentItemNumber) {
                if (Integer.parseInt(value) > 0) {
                    if (answerEntity.getBean_name().equals(action)) {
                        answerEntity.setAnswerValue(value);
                        // Also copies the value to every entry in the list with the same bean
                        // name, whatever its item number.
                        saveCurrentSelectValue(value, answerEntity.getBean_name());
                    }
                }
            }
        }
    }

    /**
     * @param currentItemNumber
     */
    private int getSelectUnitValue(int currentItemNumber) {
        // Turns a stored answer into a 1-based spinner position for the item: "3" gives 3, while a
        // value above 4, an empty value or no matching item gives 1. The first matching entry with
        // a non-empty value decides the result.
        List<NewHealthAnswerAll> valuelist = questionEntity.getValuelist();
        for (int i = 0; i < valuelist.size(); i++) {
            NewHealthAnswerAll answerEntity = valuelist.get(i);
            if (answerEntity.getItemNumbers() == currentItemNumber) {
                if (!StringUtils.isEmpty(answerEntity.getAnswerValue())) {
                    if (Integer.parseInt(answerEntity.getAnswerValue()) > 4) {
                        return 1;
                    } else {
                        return Integer.parseInt(answerEntity.getAnswerValue());
                    }
                }
            }
        }
        return 1;
    }

    /**
     * 视图聚合方法
     *
     * @param view 聚合父视图
     */
    private void findView(View view, int position) {
        // Rebinds the shared current* fields to the views of the block just inflated; the second
        // set of ids is used only for position 9 when the question is of type 7.
        currentSmallNumText = (TextView) view.findViewById(R.id.currentSmallNumText);
        currentSmallTitleText = (TextView) view.findViewById(R.id.currentSmallTitleText);
        currentSmallTitleTips = (TextView) view.findViewById(R.id.currentSmallTitleTips);
        currentAnswerLayout = (LinearLayout) view.findViewById(R.id.currentAnswerLayout);
//        第二层7类型显示
        if (position == 9 && questionEntity.getAnswer_type() == 7) {
            currentSmallNumText = (TextView) view.findViewById(R.id.currentSmallNumText2);
            currentSmallTitleText = (TextView) view.findViewById(R.id.currentSmallTitleText2);
            currentSmallTitleTips = (TextView) view.findViewById(R.id.currentSmallTitleTips2);
            currentAnswerLayout = (LinearLayout) view.findViewById(R.id.currentAnswerLayout2);
        }
    }

    /**
     * Sets the answer value on every entry whose bean name equals action, across all item numbers.
     */
    public void saveCurrentSelectValue(String value, String action) {
        List<NewHealthAnswerAll> valuelist = questionEntity.getValuelist();
        for (int i = 0; i < valuelist.size(); i++) {
            NewHealthAnswerAll answerEntity = valuelist.get(i);
            if (answerEntity.getBean_name().equals(action)) {
                answerEntity.setAnswerValue(value);
            }
        }
    }

    /**
     * Returns the page position passed to newInstance; getPagination exposes it through the base
     * class.
     */
    public int getPaginationNum() {
        return pagination;
    }

    @Override
    public int getPagination() {
        return getPaginationNum();
    }

    /**
     * 数据返回回调
     */
    public void stateCallBack(Ly_New_Health_Question_All entity) {
        // Looks up the dot by the callback entity's topic id; only the topic registered in
        // showViewDatas has a dot in the map.
        ImageView imageView = mImageViewMap.get(entity.getTopic_id());
        setDotImage(entity, imageView);
    }

    private void setDotImage(Ly_New_Health_Question_All entity, ImageView imageView) {
        // Set by an answered weekly item and consumed by the next item numbered 100 or more, which
        // pairs each daily item with the weekly item before it in list order.
        boolean isCanRight = false;
        for (int i = 0; i < entity.getValuelist().size(); i++) {
            NewHealthAnswerAll newHealthAnswerAll = entity.getValuelist().get(i);
            // Topic 1027 gets special handling: item numbers 9 to 99 are coloured by their own
            // answer. Items 1 to 8 only turn red when unanswered. Items numbered 100 or more are
            // coloured only when the weekly item before them was answered.
            if (entity.getTopic_id() == 1027) {
                if (newHealthAnswerAll.getItemNumbers() > 8 && newHealthAnswerAll.getItemNumbers() < 100) {
                    setBackgroundResource(imageView, newHealthAnswerAll);
                } else if (newHealthAnswerAll.getItemNumbers() <= 8) {
                    // An answered weekly item does not colour anything itself; it only lets the
                    // following daily item be checked.
                    if (!StringUtils.isEmpty(newHealthAnswerAll.getAnswerValue()) && Integer.valueOf(newHealthAnswerAll.getAnswerValue()) > 0) {
                        isCanRight = true;
                    } else {
                        imageView.setImageDrawable(ResUtils.getDrawable(R.drawable.wj_health_question_circle_shape_red));
                        mTitleNumMap.get(newHealthAnswerAll.getItemNumbers()).setTextColor(Color.RED);
                    }
                } else {
                    // Example: item 3 = "2" followed by item 103 colours the dot and the label
                    // from item 103's own value, while an unanswered item 3 turns them red and
                    // skips item 103.
                    if (isCanRight) {
                        setBackgroundResource(imageView, newHealthAnswerAll);
                        isCanRight = false;
                    }
                }
            } else {
                // For every other topic, each entry recolours the dot in turn, so the last entry
                // in the list decides the dot's final colour.
                setBackgroundResource(imageView, newHealthAnswerAll);
            }
        }
    }

    private void setBackgroundResource(ImageView imageView, NewHealthAnswerAll newHealthAnswerAll) {
        // An empty value or a value of zero or less counts as unanswered, shown as a red dot and a
        // red label; otherwise the dot is green and the label uses the team colour.
        if (StringUtils.isEmpty(newHealthAnswerAll.getAnswerValue()) || Integer.valueOf(newHealthAnswerAll.getAnswerValue()) <= 0) {
            imageView.setImageDrawable(ResUtils.getDrawable(R.drawable.wj_health_question_circle_shape_red));
            mTitleNumMap.get(newHealthAnswerAll.getItemNumbers()).setTextColor(Color.RED);
        } else {
            imageView.setImageDrawable(ResUtils.getDrawable(R.drawable.wj_health_question_circle_shape_green));
            mTitleNumMap.get(newHealthAnswerAll.getItemNumbers()).setTextColor(ResUtils.getColor(R.color.doctor_team_big_color));
        }
    }

    /**
     * Builds one row per page for type-7 questions: a lettered title, a weekly spinner fed by item
     * number n, and, for rows 1 to 8, a daily spinner fed by item number n+100.
     */
    class PagerAdapter extends RecyclerView.Adapter<PagerHolder> {

        private Ly_New_Health_Question_All mEntity;
        private Context mContext;

        public PagerAdapter(Ly_New_Health_Question_All entity, Context context) {
            this.mEntity = entity;
            this.mContext = context;
        }

        @Override
        public PagerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflating with a null parent means the root's layout_ attributes are not applied to
            // the row.
            View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.old_cl_health_question_pager, null);
            return new PagerHolder(inflate);
        }

        @Override
        public void onBindViewHolder(PagerHolder holder, int position) {
            // Row position 0 is item number 1, labelled "A."; its daily answers use item number
            // 101.
            int start = position + 1;//题目编号
            holder.currentSmallNumText.setText((char) ('A' + position) + ".");
            List<NewHealthAnswerAll> valuelist = mEntity.getValuelist();
            // Index 0 holds the "请选择" prompt and indices 1 to 4 hold answers, so each spinner has
            // room for at most four answers.
            String[] spinnerWeekContent = new String[5];
            String[] spinnerDayContent = new String[5];
            spinnerWeekContent[0] = "请选择";
            spinnerDayContent[0] = "请选择";
            UnitArrayAdapter weekContent = new UnitArrayAdapter(activity, spinnerWeekContent);
            UnitArrayAdapter dayContent = new UnitArrayAdapter(activity, spinnerDayContent);
            int weekArrayIndex = 1;//记录数字新数组
            int dayArrayIndex = 1;//每天次数新数组
            for (int j = 0; j < valuelist.size(); j++) {
                NewHealthAnswerAll dicEntity = valuelist.get(j);
                if (dicEntity.getItemNumbers() == start) {//同类型
                    if (!StringUtils.isEmpty(dicEntity.getItemTitle())) {
                        String[] split = dicEntity.getItemTitle().split("_");
                        holder.currentSmallTitleText.setText(split[0]);
                        // Unlike the choice blocks, a tip of "N" or a missing tip hides the tip
                        // view here.
                        if (split.length < 2 || split[1].equals("N")) {
                            holder.currentSmallTitleTips.setVisibility(View.GONE);
                        } else {
                            holder.currentSmallTitleTips.setVisibility(View.VISIBLE);
                            holder.currentSmallTitleTips.setText(split[1]);
                        }
                    }
                    // Each matching entry overwrites the map slot, so the last entry with this
                    // item number is the one the spinner methods read and write through.
                    mAnswerMap.put(dicEntity.getItemNumbers(), dicEntity);
                    spinnerWeekContent[weekArrayIndex] = dicEntity.getAnswer();
                    mTitleNumMap.put(dicEntity.getItemNumbers(), holder.currentSmallNumText);
                    weekArrayIndex++;
                } else if (dicEntity.getItemNumbers() == start + 100) {
                    spinnerDayContent[dayArrayIndex] = dicEntity.getAnswer();
                    mAnswerMap.put(dicEntity.getItemNumbers(), dicEntity);
                    mTitleNumMap.put(dicEntity.getItemNumbers(), holder.currentSmallNumText);
                    dayArrayIndex++;
                }
            }
            setWeekContent(holder, weekContent, dayContent, position, start, spinnerWeekContent, spinnerDayContent);
            // Only rows 1 to 8 have a daily spinner; later rows hide it and its caption.
            if (start > 8) {
                holder.dayText.setVisibility(View.GONE);
                holder.dayAnswer.setVisibility(View.GONE);
            } else {
                setDayContent(holder, dayContent, weekContent, position, start, spinnerDayContent);
            }
        }

        /**
         * 设置每天次数
         *
         * @param holder
         * @param dayContent
         * @param weekContent
         * @param position
         * @param start
         * @param spinnerDayContent
         */
        private void setDayContent(PagerHolder holder, final UnitArrayAdapter dayContent, UnitArrayAdapter weekContent, final int position, final int start, final String[] spinnerDayContent) {
            // Requires at least one entry with item number start+100, since the map lookup is
            // dereferenced directly.
            final String finalValue = mAnswerMap.get(start + 100).getAnswerValue();
            String[] dayArr;
            // An existing answer of 1 to 4 removes the prompt, leaving the four answers, so
            // spinner index i means stored value i+1.
            if (!StringUtils.isEmpty(finalValue) && Integer.parseInt(finalValue) > 0 && Integer.parseInt(finalValue) <= 4) {
                dayArr = new String[]{spinnerDayContent[1], spinnerDayContent[2], spinnerDayContent[3], spinnerDayContent[4]};
            } else {
                dayArr = spinnerDayContent;
            }
            dayContent.setStringArray(dayArr);
            dayContent.notifyDataSetChanged();
            holder.dayAnswer.setAdapter(dayContent);
            if (!StringUtils.isEmpty(finalValue)) {
                holder.dayAnswer.setSelection(getSelectUnitValue(start + 100) - 1, true);
            } else {
                holder.dayAnswer.setSelection(getSelectUnitValue(start + 100) - 1, true);
            }
            // Captures which list the spinner shows, so the listener can tell whether index 0 is
            // the prompt or the first answer.
            final String[] weekArr = dayArr;
            holder.dayAnswer.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position1, long id) {
                    // With the four-entry list, index 0 saves "1"; with the prompt list, the index
                    // is saved as is, so the prompt saves "0" and is ignored by
                    // saveSelectUnitValue. Item number position+101 equals start+100.
                    if (!StringUtils.isEmpty(finalValue) && Integer.parseInt(finalValue) > 0 && weekArr.length < 5) {
                        saveSelectUnitValue(String.valueOf(position1 + 1), position + 101, mAnswerMap.get(start + 100).getBean_name());
                    } else {
                        saveSelectUnitValue(String.valueOf(position1), position + 101, mAnswerMap.get(start + 100).getBean_name());
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        }

        /**
         * 设置每星期频率
         *
         * @param holder
         * @param weekContent
         * @param dayContent
         * @param position
         * @param start
         * @param spinnerWeekContent
         * @param spinnerDayContent
         */
        private void setWeekContent(PagerHolder holder, final UnitArrayAdapter weekContent, UnitArrayAdapter dayContent, final int position, final int start, final String[] spinnerWeekContent, final String[] spinnerDayContent) {
            String[] weekArr;
            // A stored value above zero drops the prompt from the weekly list, as in
            // setDayContent; an empty, zero or negative value keeps all five entries.
            if (!StringUtils.isEmpty(mAnswerMap.get(start).getAnswerValue())) {
                if (Integer.parseInt(mAnswerMap.get(start).getAnswerValue()) > 0) {
                    weekArr = new String[]{spinnerWeekContent[1], spinnerWeekContent[2], spinnerWeekContent[3], spinnerWeekContent[4]};
                } else {
                    weekArr = spinnerWeekContent;
                }
            } else {
                weekArr = spinnerWeekContent;
            }
            weekContent.setStringArray(weekArr);
            weekContent.notifyDataSetChanged();
            holder.weekAnswer.setAdapter(weekContent);
            String weekValue = mAnswerMap.get(start).getAnswerValue();
            // With four entries, a stored "2" selects index 1, which is spinnerWeekContent[2];
            // with an empty value, getSelectUnitValue returns 1, so index 0, the prompt, is
            // selected.
            if (weekArr.length == 4 || StringUtils.isEmpty(weekValue)) {
                holder.weekAnswer.setSelection(getSelectUnitValue(start) - 1, true);
            } else {
                // A stored "0" or "-1029" keeps the prompt and selects it, like no answer at all.
                holder.weekAnswer.setSelection(0, true);
            }
            final String[] weekAnswerArr = weekArr;
            holder.weekAnswer.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position1, long id) {
                    // Index i is saved as i+1 only when the list has four entries and the answer
                    // at bind time was above zero; every other path saves the raw index, so the
                    // prompt saves "0". Item number position+1 equals start.
                    if (!StringUtils.isEmpty(mAnswerMap.get(start).getAnswerValue())) {
                        if (!"0".equals(mAnswerMap.get(start).getAnswerValue())) {
                            if (weekAnswerArr.length == 4) {
                                saveSelectUnitValue(String.valueOf(position1 + 1), position + 1, mAnswerMap.get(start).getBean_name());
                            } else {
                                saveSelectUnitValue(String.valueOf(position1), position + 1, mAnswerMap.get(start).getBean_name());
                            }
                        } else {
                            saveSelectUnitValue(String.valueOf(position1), position + 1, mAnswerMap.get(start).getBean_name());
                        }
                    } else {
                        saveSelectUnitValue(String.valueOf(position1), position + 1, mAnswerMap.get(start).getBean_name());
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        }


        @Override
        public int getItemCount() {
            // One row per page of the question, the same count the type-3 layout uses for its
            // blocks.
            return mEntity.getPage_num();
        }
    }

    /**
     * Holds one row's views, looked up by id from the inflated layout, and also sets the outer
     * fragment's currentAnswerLayout field to this row's container.
     */
    class PagerHolder extends RecyclerView.ViewHolder {
        private final TextView currentSmallNumText;
        private final TextView currentSmallTitleText;
        private final TextView currentSmallTitleTips;
        private final Spinner weekAnswer;
        private final TextView dayText;
        private final Spinner dayAnswer;

        public PagerHolder(View inflate) {
            super(inflate);
            currentSmallNumText = (TextView) inflate.findViewById(R.id.currentSmallNumText);
            currentSmallTitleText = (TextView) inflate.findViewById(R.id.currentSmallTitleText);
            currentSmallTitleTips = (TextView) inflate.findViewById(R.id.currentSmallTitleTips);
            currentAnswerLayout = (LinearLayout) inflate.findViewById(R.id.currentAnswerLayout);
            weekAnswer = (Spinner) inflate.findViewById(R.id.pagerSpinner2);
            dayText = (TextView) inflate.findViewById(R.id.dayText);
            dayAnswer = (Spinner) inflate.findViewById(R.id.pagerSpinner4);
        }
    }

    @Override
    protected BasePresenter onInitLogicImpl() {
        // This page has no presenter; all of its logic runs in the fragment itself.
        return null;
    }
}
