/*
 * Shows one health-questionnaire topic passed in through fragment arguments and writes the user's
 * choices back into that topic's answer objects. newInstance packs the topic, its displayed
 * number, an id and a pagination value. onLoadData2Remote reads them back, and showViewDatas picks
 * a layout by answer type. Types 3 and 33 inflate one view per sub-question into a scroll
 * container. Type 7 uses a RecyclerView whose rows pair a frequency spinner (item n) with a day
 * spinner (item n+100). Choices are stored per bean name, and setDotImage then recolors the
 * topic's status dot and the sub-question letters registered in mTitleNumMap while the views were
 * built.
 */
package com.talvatia.app.fragment.healthquestion;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.adapter.healthdoctor.MyViewPagerAdapter;
import com.talvatia.app.adapter.healthquestion.BiserialRadioButtonRecyleAdapter;
import com.talvatia.app.adapter.healthquestion.FullyGridLayoutManager;
import com.talvatia.app.adapter.healthquestion.UnitArrayAdapter;
import com.talvatia.app.base.BaseViewPageFragment;
import com.talvatia.app.bean.NewHealthAnswerAll;
import com.talvatia.app.bean.clouddoctor.Ly_New_Health_Question_All;
import com.talvatia.app.fragment.healthquestion.callback.RadioCallBack;
import com.talvatia.app.utils.AppUtils;
import com.talvatia.app.utils.StringUtils;
import com.talvatia.app.view.verticalviewpager.VerticalViewPager;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.utils.resources.ResUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Create instances through newInstance. onLoadData2Remote reads every value from getArguments(),
 * which is null for an instance made with the bare constructor.
 */
@SuppressLint("ValidFragment")
public class Cl_HealthPagerQuestionFragment extends BaseViewPageFragment {
    public Cl_HealthPagerQuestionFragment() {

    }

    private TextView question;

    /**
     * Its height is set in showViewDatas, but answer types 3, 33 and 7 all hide it in favour of
     * mScrollView.
     */
    public VerticalViewPager mViewPager;
    private MyViewPagerAdapter viewPagerAdapter;
    private Ly_New_Health_Question_All questionEntity;
    private List<View> viewList;
    private LayoutInflater inflater;
    private int titleNum;
    private int pagination;

    private int marginBottom = 0;

    private RadioCallBack callBack;

    private RelativeLayout viewContainer;

    private String id;

    /**
     * Scratch pointers into the sub-question view most recently passed to findView.
     * showInspectViewData and showDrinkViewData rebind them first, so they never refer to earlier
     * sub-questions.
     */
    private LinearLayout currentAnswerLayout;

    private TextView currentSmallTitleText;
    private TextView currentSmallTitleTips;
    private TextView currentSmallNumText;

    /**
     * Keyed by topic id. showViewDatas stores only this fragment's own topic, so stateCallBack
     * finds an image only for that id.
     */
    private Map<Integer, ImageView> mImageViewMap = new TreeMap<>();
    private ImageView mImageView;
    private ScrollView mScrollView;
    private LinearLayout mLinearLayout;

    private TextView mCurrentQuestionNumText;

    private int height;
    private int itemTextColor;
    private float itemTextSize;

    /**
     * Maps an item number to the letter TextView of the sub-question it belongs to. Food rows
     * register both n and n+100 to the same letter, so a missing day answer also turns that letter
     * red.
     */
    private Map<Integer, TextView> mTitleNumMap = new HashMap<>();
    /**
     * Filled while binding food rows: for each item number it keeps the last answer seen with that
     * number, which is where the week and day spinners read their stored value and bean name.
     */
    private Map<Integer, NewHealthAnswerAll> mAnswerMap = new HashMap<>();
    private Map<Integer, String> mUnit = new HashMap<>();

    /**
     * Keys written here must match the ones read in onLoadData2Remote. The topic object must be
     * Serializable to go into the Bundle.
     */
    public static Cl_HealthPagerQuestionFragment newInstance(Ly_New_Health_Question_All questionEntity, int titleNum, String id, int pagination) {
        Cl_HealthPagerQuestionFragment cl_HealthPagerQuestionFragment = new Cl_HealthPagerQuestionFragment();
        Bundle args = new Bundle();
        args.putSerializable("questionEntity", questionEntity);
        args.putInt("titleNum", titleNum);
        args.putString("id", id);
        args.putInt("pagination", pagination);
        cl_HealthPagerQuestionFragment.setArguments(args);
        return cl_HealthPagerQuestionFragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // callBack stays null when the hosting activity does not implement RadioCallBack.
        if (activity instanceof RadioCallBack) {
            callBack = (RadioCallBack) activity;
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.ly_health_question_vp_content_relatives_meal;
    }

    @Override
    protected void onInitView(Bundle savedInstanceState) {
        question = (TextView) rootView.findViewById(R.id.health_fillout_question_one_viewpager_question);
        this.mViewPager = (VerticalViewPager) rootView.findViewById(R.id.health_fillout_question_one_viewpager_scrollview);
        viewContainer = (RelativeLayout) rootView.findViewById(R.id.viewContainer);
        mScrollView = (ScrollView) rootView.findViewById(R.id.health_fillout_question_one_scrollview);
        mLinearLayout = (LinearLayout) rootView.findViewById(R.id.health_question_linlayout);
        mCurrentQuestionNumText = (TextView) rootView.findViewById(R.id.currentQuestionNumText);
        mImageView = (ImageView) rootView.findViewById(R.id.health_title_bg);
        mLinearLayout.removeAllViews();

        height = ResUtils.getDimen(R.dimen.x640);
        itemTextColor = ResUtils.getColor(R.color.color_666);
        itemTextSize = ResUtils.getDimen(R.dimen.x28);
        // The item text size is read in pixels and then converted to dp through AppUtils.px2dp.
        itemTextSize = AppUtils.px2dp(getActivity(), (int) itemTextSize);

        marginBottom = ResUtils.getDimen(R.dimen.health_wenjuan_answer_height);
    }

    @Override
    protected void onLoadData2Remote() {
        // Uses views found in onInitView, so that method has to have run before this one renders
        // anything.
        questionEntity = (Ly_New_Health_Question_All) getArguments().getSerializable("questionEntity");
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
    public int getPagination() {
        return getPaginationNum();
    }

    public int getPaginationNum() {
        return pagination;
    }

    private void showViewDatas() {
        // Numbers of 100 or more (three digits) get the smaller x28 text size in raw pixels so
        // they fit. Smaller numbers keep the layout's size.
        if (titleNum >= 100) {
            mCurrentQuestionNumText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResUtils.getDimen(R.dimen.x28));
            mCurrentQuestionNumText.setText(String.valueOf(titleNum));
        } else {
            mCurrentQuestionNumText.setText(String.valueOf(titleNum));
        }
        // Registers the status dot so that stateCallBack and setDotImage can recolor it later.
        mImageViewMap.put(questionEntity.getTopic_id(), mImageView);
        question.setText(questionEntity.getTopic_name());

        RelativeLayout.LayoutParams viewPagerParams = (RelativeLayout.LayoutParams) mViewPager.getLayoutParams();
        viewPagerParams.height = height;
        mViewPager.setLayoutParams(viewPagerParams);

        viewList = new ArrayList<View>();

        // Any answer type other than 3, 33 or 7 leaves both containers at their layout defaults
        // and adds no answer views.
        switch (questionEntity.getAnswer_type()) {
            case 3:   //检查结果
            case 33:  //饮酒
                mScrollView.setVisibility(View.VISIBLE);
                mViewPager.setVisibility(View.GONE);
                createPagerView();
                break;
            case 7:   //包含多个选项卡
                mViewPager.setVisibility(View.GONE);
                mScrollView.setVisibility(View.VISIBLE);
                createFoodView();
                break;
        }
    }

    private void createFoodView() {
        RecyclerView foodView = new RecyclerView(activity);
        foodView.setLayoutManager(new FullyGridLayoutManager(activity, 1));
        foodView.setAdapter(new PagerAdapter(questionEntity, activity));
        mLinearLayout.removeAllViews();
        mLinearLayout.addView(foodView);
    }

    /**
     * Builds page_num sub-questions, letters them A, B, C and so on, and appends each one to
     * mLinearLayout.
     */
    private void createPagerView() {
        viewList.clear();
        int number = questionEntity.getPage_num();
        mLinearLayout.removeAllViews();
        char w = 'A';
        for (int i = 0; i < number; i++) {
            if (questionEntity.getAnswer_type() == 33) {  //饮酒
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.wj_health_question_pager, null);
                showDrinkViewData(view, i, w);
                mLinearLayout.addView(view);
            } else if (questionEntity.getAnswer_type() == 3) {    //检查
                View view1 = LayoutInflater.from(getActivity()).inflate(R.layout.wj_health_question_choose, null);
                showInspectViewData(view1, i, w);
                mLinearLayout.addView(view1);
            }
            // The letter advances once per sub-question, so sub-question i (counted from 0) shows
            // 'A' + i; for example, i = 2 shows "C.".
            w++;
        }
    }

    /**
     * 检查
     *
     * @param view
     * @param position
     * @param word
     */
    private void showInspectViewData(View view, int position, char word) {
        // Must come first: the current* fields used below point at this view only after findView
        // has rebound them.
        findView(view);
        List<NewHealthAnswerAll> childs = new ArrayList<>();
        RecyclerView childRecyclerView = new RecyclerView(activity);
        childRecyclerView.setLayoutManager(new FullyGridLayoutManager(activity, 3));

        // Answers belong to a sub-question through getItemNumbers, which counts from 1, while
        // position counts from 0.
        int currentSmallNum = position + 1;

        currentSmallNumText.setText(word + ".");

        List<NewHealthAnswerAll> lists = questionEntity.getValuelist();
        for (int i = 0; i < lists.size(); i++) {
            NewHealthAnswerAll iAllChoose = lists.get(i);
            // Every answer with this item number is collected, and each one rewrites the same
            // title views, so the last match's title is the one shown.
            if (currentSmallNum == iAllChoose.getItemNumbers()) {
                mTitleNumMap.put(iAllChoose.getItemNumbers(), currentSmallNumText);
                if (!StringUtils.isEmpty(iAllChoose.getItemTitle())) {
                    // A title such as "X_Y" shows X as the title and Y as the tip. Any other
                    // number of parts hides the tip, while the title still shows the first part.
                    String[] titleString = iAllChoose.getItemTitle().split("_");
                    currentSmallTitleText.setText(titleString[0]);
                    if (titleString.length == 2) {
                        currentSmallTitleTips.setVisibility(View.VISIBLE);
                        currentSmallTitleTips.setText(titleString[1]);
                    } else {
                        currentSmallTitleTips.setVisibility(View.GONE);
                    }
                }
                childs.add(iAllChoose);
            }
        }
        // The adapter receives this fragment along with only this sub-question's answers, laid out
        // three to a row by the grid manager.
        BiserialRadioButtonRecyleAdapter adapter = new BiserialRadioButtonRecyleAdapter(this, activity, childs);
        childRecyclerView.setAdapter(adapter);
        currentAnswerLayout.addView(childRecyclerView);
    }


    /**
     * 饮酒
     *
     * @param view
     * @param position
     * @param w
     */
    private void showDrinkViewData(View view, int position, char w) {
        // Rebinds the current* fields to this inflated drink view before they are used.
        findView(view);
        final RadioButton button1 = (RadioButton) view.findViewById(R.id.bt1);
        TextView text1 = (TextView) view.findViewById(R.id.tv1);
        final RadioButton button2 = (RadioButton) view.findViewById(R.id.bt2);
        TextView text2 = (TextView) view.findViewById(R.id.tv2);

        button1.setButtonDrawable(R.drawable.wenjuan_radiobutton_bg_selector);
        button2.setButtonDrawable(R.drawable.wenjuan_radiobutton_bg_selector);

        // Item numbers count from 1, so the sub-question at position 0 matches answers with item
        // number 1.
        int currentSmallNum = position + 1;
        currentSmallNumText.setText(w + ".");
        RadioGroup radioGroup = new RadioGroup(getActivity());
        radioGroup.setOrientation(LinearLayout.VERTICAL);

        List<NewHealthAnswerAll> lists = questionEntity.getValuelist();
        for (int j = 0; j < lists.size(); j++) {
            final NewHealthAnswerAll answer = lists.get(j);
            if (currentSmallNum == answer.getItemNumbers()) {
                mTitleNumMap.put(answer.getItemNumbers(), currentSmallNumText);
                if (!StringUtils.isEmpty(answer.getItemTitle())) {
                    String[] titleString = answer.getItemTitle().split("_");
                    currentSmallTitleText.setText(titleString[0]);
                    if (titleString.length == 2) {
                        currentSmallTitleTips.setVisibility(View.VISIBLE);
                        currentSmallTitleTips.setText(titleString[1]);
                    } else {
                        currentSmallTitleTips.setVisibility(View.GONE);
                    }
                }
                // The button is chosen by the parity of the answer's index in the whole value
                // list, not by its order within this sub-question. An answer at an even index
                // fills button1, and one at an odd index fills button2.
                if (j % 2 == 0) {
                    text1.setText(answer.getAnswer());
                    // A button starts checked when the stored answer value equals that answer's
                    // upload id as text.
                    if (!StringUtils.isEmpty(answer.getAnswerValue()) && answer.getAnswerValue().equals(String.valueOf(answer.getUpload_id()))) {
                        button1.setChecked(true);
                    }
                    button1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The two buttons are not in a RadioGroup, so each click clears the
                            // other button by hand before saving the upload id under the answer's
                            // bean name and recoloring the status dot.
                            button2.setChecked(false);
                            saveCurrentSelectValue(String.valueOf(answer.getUpload_id()), answer.getBean_name());
                            setDotImage(questionEntity, mImageView);
                        }
                    });
                } else {
                    text2.setText(answer.getAnswer());
                    if (!StringUtils.isEmpty(answer.getAnswerValue()) && answer.getAnswerValue().equals(String.valueOf(answer.getUpload_id()))) {
                        button2.setChecked(true);
                    }
                    button2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            button1.setChecked(false);
                            saveCurrentSelectValue(String.valueOf(answer.getUpload_id()), answer.getBean_name());
                            setDotImage(questionEntity, mImageView);
                        }
                    });
                }
            }
        }

        if (questionEntity.getAnswer_type() == 33) {   //饮酒
            currentAnswerLayout.addView(radioGroup);
        }
    }


    /**
     * 选中的数据
     *
     * @param valueString
     */
    private void saveSelectUnitValue(String valueString, int itemNum, String mBeanName) {
        // Saves a spinner choice for one item number. It writes the value into each answer with
        // that item number and bean name, and then into every answer that shares that bean name.
        List<NewHealthAnswerAll> lists = questionEntity.getValuelist();
        for (int j = 0; j < lists.size(); j++) {
            NewHealthAnswerAll answerAll = lists.get(j);
            // Values of zero or less are ignored, so choosing the prompt entry (saved as "0")
            // changes nothing. valueString must parse as an int.
            if (answerAll.getItemNumbers() == itemNum && Integer.parseInt(valueString) > 0) {
                if (answerAll.getBean_name().equals(mBeanName)) {
                    answerAll.setAnswerValue(valueString);
                    saveCurrentSelectValue(valueString, answerAll.getBean_name());
                }
            }
        }
    }

    /**
     * Returns the first non-empty stored value for the item number, parsed as an int. Callers
     * subtract 1 to get a spinner index, so a stored "3" selects index 2.
     */
    private int getSelectUnitValue(int itemNum) {
        List<NewHealthAnswerAll> lists = questionEntity.getValuelist();
        for (int j = 0; j < lists.size(); j++) {
            NewHealthAnswerAll answerAll = lists.get(j);
            if (answerAll.getItemNumbers() == itemNum) {
                if (!StringUtils.isEmpty(answerAll.getAnswerValue())) {
                    return Integer.parseInt(answerAll.getAnswerValue());
                }
            }
        }
        // With nothing stored, it returns 1, which becomes spinner index 0.
        return 1;
    }

    /**
     * Only these four views are rebound. The radio buttons and text views are looked up separately
     * by the caller.
     */
    private void findView(View view) {
        currentSmallNumText = (TextView) view.findViewById(R.id.currentSmallNumText);
        currentSmallTitleText = (TextView) view.findViewById(R.id.currentSmallTitleText);
        currentSmallTitleTips = (TextView) view.findViewById(R.id.currentSmallTitleTips);
        currentAnswerLayout = (LinearLayout) view.findViewById(R.id.currentAnswerLayout);
    }


    /**
     * Writes uploadId into every answer in this topic whose bean name matches, whatever its item
     * number.
     */
    public void saveCurrentSelectValue(String uploadId, String BeanName) {
        List<NewHealthAnswerAll> lists = questionEntity.getValuelist();
        for (int i = 0; i < lists.size(); i++) {
            NewHealthAnswerAll itemAnswerAll = lists.get(i);
            if (itemAnswerAll.getBean_name().equals(BeanName)) {
                itemAnswerAll.setAnswerValue(uploadId);
            }
        }
    }

    private void removeCurrentSelectValue(String BeanName) {
        List<NewHealthAnswerAll> lists = questionEntity.getValuelist();
        for (int i = 0; i < lists.size(); i++) {
            NewHealthAnswerAll itemAnswerAll = lists.get(i);
            if (itemAnswerAll.getBean_name().equals(BeanName)) {
                // The negative marker makes isAnswered treat these answers as unanswered.
                itemAnswerAll.setAnswerValue("-1029");
            }
        }
    }

    /**
     * Recomputes the status dot for a topic, using the image registered under that topic's id.
     */
    public void stateCallBack(Ly_New_Health_Question_All questionEntity) {
        ImageView imageView = mImageViewMap.get(questionEntity.getTopic_id());
        setDotImage(questionEntity, imageView);
    }


    /**
     * Walks the topic's answers in list order. Each check sets the dot green or red and colors the
     * matching letter. If any check finds an unanswered item, the dot is forced red at the end;
     * otherwise the dot keeps the color set by the last check.
     */
    private void setDotImage(Ly_New_Health_Question_All questionEntity, ImageView imageView) {
        boolean flag = false;
        boolean missing = false;
        for (int j = 0; j < questionEntity.getValuelist().size(); j++) {
            NewHealthAnswerAll itemAnswerAll = questionEntity.getValuelist().get(j);
            // Topic 1037 is checked by item number range. Items 9 to 99 are checked one by one.
            // Items up to 8 only turn their letter red when unanswered. An item of 100 or more is
            // checked only when a preceding item of 8 or less was answered.
            if (questionEntity.getTopic_id() == 1037) {
                if (itemAnswerAll.getItemNumbers() > 8 && itemAnswerAll.getItemNumbers() < 100) {
                    missing |= !setBackgroundResource(imageView, itemAnswerAll);
                } else if (itemAnswerAll.getItemNumbers() <= 8) {
                    // An answered item of 8 or less sets flag and leaves the dot and letter colors
                    // unchanged.
                    if (isAnswered(itemAnswerAll)) {
                        flag = true;
                    } else {
                        TextView textView = mTitleNumMap.get(itemAnswerAll.getItemNumbers());
                        textView.setTextColor(Color.RED);
                        missing = true;
                    }
                } else if (flag) {
                    missing |= !setBackgroundResource(imageView, itemAnswerAll);
                    flag = !flag;
                }
            } else {
                missing |= !setBackgroundResource(imageView, itemAnswerAll);
            }
        }
        // missing is OR-ed across all checks, so one unanswered item keeps the dot red even if
        // later checks set it green.
        if (missing) {
            imageView.setImageDrawable(ResUtils.getDrawable(R.drawable.wj_health_question_circle_shape_red));
        }
    }

    /**
     * An answer counts only when its value is non-empty and parses to a number above zero. A
     * non-numeric value makes Integer.valueOf throw.
     */
    private boolean isAnswered(NewHealthAnswerAll itemAnswerAll) {
        return !StringUtils.isEmpty(itemAnswerAll.getAnswerValue()) && Integer.valueOf(itemAnswerAll.getAnswerValue()) > 0;
    }

    /**
     * Colors both the status dot and the letter registered for this answer's item number, then
     * returns whether the answer counted as answered.
     */
    private boolean setBackgroundResource(ImageView imageView, NewHealthAnswerAll itemAnswerAll) {
        boolean answered = isAnswered(itemAnswerAll);
        if (answered) {
            imageView.setImageDrawable(ResUtils.getDrawable(R.drawable.wj_health_question_circle_shape_green));
            TextView textView = mTitleNumMap.get(itemAnswerAll.getItemNumbers());
            textView.setTextColor(ResUtils.getColor(R.color.doctor_team_big_color));
        } else {
            imageView.setImageDrawable(ResUtils.getDrawable(R.drawable.wj_health_question_circle_shape_red));
            TextView textView = mTitleNumMap.get(itemAnswerAll.getItemNumbers());
            textView.setTextColor(Color.RED);
        }
        return answered;
    }

    /**
     * Caches one food row's views. weekAnswer holds the frequency choice, and dayText and
     * dayAnswer hold the per-day choice.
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

            weekAnswer = (Spinner) itemView.findViewById(R.id.pagerSpinner2);
            dayText = (TextView) itemView.findViewById(R.id.dayText);
            dayAnswer = (Spinner) itemView.findViewById(R.id.pagerSpinner4);
        }
    }

    /**
     * Binds one row per sub-question of a type 7 topic. Answers with item number n supply the
     * row's frequency options, and answers with item number n+100 supply its day options.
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
            // The row is inflated without a parent, so the root's layout params from the XML are
            // not applied.
            return new PagerHolder(LayoutInflater.from(getActivity()).inflate(R.layout.cl_health_question_pager, null));
        }

        @Override
        public void onBindViewHolder(final PagerHolder holder, final int position) {

            final int currentSmallNum = position + 1;

            // Each row is lettered by its position, so position 0 shows "A." and position 3 shows
            // "D.".
            holder.currentSmallNumText.setText((char) ('A' + position) + ".");

            List<NewHealthAnswerAll> lists = mEntity.getValuelist();
            // Index 0 holds the prompt entry and indexes 1 to 4 hold the options, so at most four
            // answers per item fit in each array.
            String[] weekArray = new String[5];
            String[] dayArray = new String[5];

            weekArray[0] = "请选择";
            dayArray[0] = "请选择";

            final UnitArrayAdapter weekadapter = new UnitArrayAdapter(activity, weekArray);
            final UnitArrayAdapter dayAdapter = new UnitArrayAdapter(activity, dayArray);

            int k = 1;
            int g = 1;
            for (int i = 0; i < lists.size(); i++) {
                NewHealthAnswerAll answer = lists.get(i);
                if (answer.getItemNumbers() == currentSmallNum) {
                    if (!StringUtils.isEmpty(answer.getItemTitle())) {
                        String[] titleString = answer.getItemTitle().split("_");
                        holder.currentSmallTitleText.setText(titleString[0]);
                        // Here the title must contain "_". A tip of "N" hides the tip view, and
                        // any other tip is shown.
                        if (!titleString[1].equals("N")) {
                            holder.currentSmallTitleTips.setVisibility(View.VISIBLE);
                            holder.currentSmallTitleTips.setText(titleString[1]);
                        } else {
                            holder.currentSmallTitleTips.setVisibility(View.GONE);
                        }
                    }
                    // g and k fill the arrays in list order starting at 1, right after the prompt
                    // entry.
                    mAnswerMap.put(answer.getItemNumbers(), answer);
                    weekArray[g] = answer.getAnswer();
                    mTitleNumMap.put(answer.getItemNumbers(), holder.currentSmallNumText);
                    g++;
                } else if (answer.getItemNumbers() == (currentSmallNum + 100)) {
                    dayArray[k] = answer.getAnswer();
                    mAnswerMap.put(answer.getItemNumbers(), answer);
                    mTitleNumMap.put(answer.getItemNumbers(), holder.currentSmallNumText);
                    k++;
                }
            }

            setWeekContent(holder, weekadapter, dayAdapter, position, currentSmallNum, weekArray, dayArray);

            // only the first eight items have a day selection
            if (currentSmallNum > 8) {
                holder.dayText.setVisibility(View.GONE);
                holder.dayAnswer.setVisibility(View.GONE);
            } else {
                setDayContent(holder, dayAdapter, weekadapter, position, currentSmallNum, dayArray);
            }
        }

        /**
         * Builds the day spinner's entries from the day item's stored value and the row's week
         * item, selects the stored choice, and saves later choices.
         */
        private void setDayContent(final PagerHolder holder, final UnitArrayAdapter dayAdapter, final UnitArrayAdapter weekadapter, final int position, final int currentSmallNum, final String[] dayArray) {
            String[] dayData = dayArray;
            // Read once at bind time. The listener below decides between offsets using this
            // captured value, not the current one.
            final String value = mAnswerMap.get(currentSmallNum + 100).getAnswerValue();

            if (!StringUtils.isEmpty(value)&&Integer.parseInt(value) > 0) {
                // Once the day item is answered, the prompt is dropped. If the last option is
                // "从来不吃" and the week item is not "4", that last option is dropped as well,
                // leaving three entries.
                if ("从来不吃".equals(dayArray[dayArray.length - 1]) && !"4".equals(mAnswerMap.get(currentSmallNum).getAnswerValue())) {
                    dayData = new String[]{dayArray[1], dayArray[2], dayArray[3]};
                }
                else{
                    dayData = new String[]{dayArray[1], dayArray[2], dayArray[3],dayArray[4]};
                }
            } else {
                // When the day item is unanswered and the last option is "从来不吃", the entries are
                // the prompt plus the first three options. Otherwise the full five-entry array
                // stays.
                if ("从来不吃".equals(dayArray[dayArray.length - 1])) {
                    dayData = new String[]{dayArray[0], dayArray[1], dayArray[2], dayArray[3]};
                }
            }
            dayAdapter.setStringArray(dayData);
            dayAdapter.notifyDataSetChanged();
            holder.dayAnswer.setAdapter(dayAdapter);
            if (!StringUtils.isEmpty(value)) {
                // For example, a stored "3" gives index 2. When the prompt is dropped, index 2 is
                // the third option, which matches the pos + 1 saved by the listener.
                holder.dayAnswer.setSelection(getSelectUnitValue(currentSmallNum + 100) - 1, true);
            } else {
                holder.dayAnswer.setSelection(getSelectUnitValue(currentSmallNum + 100) - 1, true);
            }

            final String[] final_dayData = dayData;
            holder.dayAnswer.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                    // With the prompt dropped, pos 0 is the first option and is saved as "1". With
                    // the prompt present, pos is saved as-is, so the prompt saves "0", which
                    // saveSelectUnitValue ignores.
                    if (!StringUtils.isEmpty(value) && Integer.parseInt(value) > 0 && final_dayData.length < 5) {
                        saveSelectUnitValue(String.valueOf(pos + 1), position + 101, mAnswerMap.get(currentSmallNum + 100).getBean_name());
                    } else {
                        saveSelectUnitValue(String.valueOf(pos), position + 101, mAnswerMap.get(currentSmallNum + 100).getBean_name());
                    }

                    // When the day item now holds "4" and the last option is "从来不吃", the week
                    // spinner jumps to its last entry and the week item is saved as "4" to match.
                    if ("4".equals(mAnswerMap.get(currentSmallNum + 100).getAnswerValue()) && "从来不吃".equals(final_dayData[final_dayData.length - 1])) {
                        //一周一次都不吃
                        holder.weekAnswer.setSelection(weekadapter.getStringArray().length - 1, true);
                        saveSelectUnitValue("4", position + 1, mAnswerMap.get(currentSmallNum).getBean_name());
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        }

        //处理当前类别的吃的次数
        private void setWeekContent(final PagerHolder holder, final UnitArrayAdapter adapter, final UnitArrayAdapter dayAdapter, final int position, final int currentSmallNum, String[] weekArray, final String[] dayArray) {
            // Builds the frequency spinner's entries. After a change, it also rebuilds the day
            // spinner's entries through the shared dayAdapter.
            String[] weekData = weekArray;
            // Once the week item holds a value above zero, the prompt is dropped, leaving the four
            // options.
            if (!StringUtils.isEmpty(mAnswerMap.get(currentSmallNum).getAnswerValue()) && Integer.parseInt(mAnswerMap.get(currentSmallNum).getAnswerValue()) > 0) {
                weekData = new String[]{weekArray[1], weekArray[2], weekArray[3], weekArray[4]};
            }
            adapter.setStringArray(weekData);
            adapter.notifyDataSetChanged();
            holder.weekAnswer.setAdapter(adapter);
            // The lookup uses position + 1, the row's own item number; with nothing stored it
            // returns 1, selecting the prompt.
            holder.weekAnswer.setSelection(getSelectUnitValue(position + 1) - 1, true);


            final String[] finalWeekData = weekData;
            holder.weekAnswer.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                    // This reads the live stored value, unlike the day listener. A list without
                    // the prompt saves pos + 1, and one with the prompt saves pos, so choosing the
                    // prompt saves "0", which is ignored.
                    if (!StringUtils.isEmpty(mAnswerMap.get(currentSmallNum).getAnswerValue()) && !"0".equals(mAnswerMap.get(currentSmallNum).getAnswerValue()) && finalWeekData.length == 4) {
                        saveSelectUnitValue(String.valueOf(pos + 1), position + 1, mAnswerMap.get(currentSmallNum).getBean_name());
                    } else {
                        saveSelectUnitValue(String.valueOf(pos), position + 1, mAnswerMap.get(currentSmallNum).getBean_name());
                    }

                    // Week value "4" with a "从来不吃" last day option: the day entries become all
                    // four options without the prompt, or the full array when the week list kept
                    // its prompt.
                    if ("4".equals(mAnswerMap.get(currentSmallNum).getAnswerValue())) {  //一周吃一次都不吃
                        if ("从来不吃".equals(dayArray[dayArray.length - 1])) {
                            // The copy loop below runs only when the week list has no prompt,
                            // filling dayData with dayArray[1] to dayArray[4].
                            String[] dayData = finalWeekData.length == 5 ? dayArray : new String[dayArray.length - 1];

                            for (int i = 0; i < dayArray.length - 1; i++) {
                                if (finalWeekData.length != 5) {
                                    dayData[i] = dayArray[i + 1];
                                }
                            }
                            dayAdapter.setStringArray(dayData);
                            dayAdapter.notifyDataSetChanged();
                        }
                    } else {
                        if ("从来不吃".equals(dayArray[dayArray.length - 1])) {

                            // With the prompt, the day entries are the prompt plus the first three
                            // options. Without it, a three-entry array gets dayArray[1] to
                            // dayArray[3], dropping the "从来不吃" option.
                            String[] dayData = finalWeekData.length == 5 ? new String[]{dayArray[0], dayArray[1], dayArray[2], dayArray[3]} : new String[finalWeekData.length - 1];

                            for (int i = 0; i < finalWeekData.length - 1; i++) {
                                if (finalWeekData.length != 5) {
                                    dayData[i] = dayArray[i + 1];
                                }
                            }
                            dayAdapter.setStringArray(dayData);
                            dayAdapter.notifyDataSetChanged();
                            // A day value of "4" no longer matches a frequency other than "4". The
                            // day spinner resets to index 0 and the day item is given the negative
                            // marker, so it counts as unanswered.
                            if ("4".equals(mAnswerMap.get(currentSmallNum + 100).getAnswerValue())) {
                                holder.dayAnswer.setSelection(0, true);
                                removeCurrentSelectValue(mAnswerMap.get(currentSmallNum + 100).getBean_name());
                                dayAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }

        @Override
        public int getItemCount() {
            // The row count equals the topic's page_num, not the size of its value list.
            return mEntity.getPage_num();
        }
    }
}
