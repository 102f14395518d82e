/*
 * Shows one health questionnaire question, either a smoking question (topic 1019) or a drinking
 * question (topic 1048), and writes each answer back into the NewHealthAnswerAll entries of the
 * question object passed in through the arguments. onInitView must run first so the view fields
 * exist. onLoadData2Remote then reads the arguments and builds either one single-column
 * RecyclerView of SmokeAdapter rows or a stack of inflated wine pages, each holding a WineAdapter
 * list. Every edit, spinner choice or toggle goes through saveCurrentSelectValue or
 * removeCurrentSelectValue, matched by bean name. setDotImage then reads those stored values to
 * paint the status dot and the sub-question letters red or green, using the letter views gathered
 * in mTitleNumMap while building and binding.
 */
package com.talvatia.app.fragment.healthquestion;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.NumberKeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.adapter.healthdoctor.MyViewPagerAdapter;
import com.talvatia.app.adapter.healthquestion.FullyGridLayoutManager;
import com.talvatia.app.adapter.healthquestion.UnitArrayAdapter;
import com.talvatia.app.base.BaseViewPageFragment;
import com.talvatia.app.bean.NewHealthAnswerAll;
import com.talvatia.app.bean.clouddoctor.Ly_New_Health_Question_All;
import com.talvatia.app.utils.AppUtils;
import com.talvatia.app.utils.StringUtils;
import com.talvatia.app.view.verticalviewpager.VerticalViewPager;
import com.talvatia.basic.base.BasePresenter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class NewHealthSmokeQuestionFragment extends BaseViewPageFragment {

    /**
     * Pixel size of the answer-height dimension, read in onInitView.
     */
    private int marginBottom = 0;

    private LayoutInflater inflater;
    private LinearLayout mLinearLayout;
    /**
     * Status dot for each topic id, filled in showViewDatas; stateCallBack looks the dot up here,
     * so it finds one only for the topic this fragment has built.
     */
    public Map<Integer, ImageView> mImageViewMap = new HashMap<>();
    /**
     * Hidden for both handled topics; showViewDatas still sets its height and posts a move to item
     * 0.
     */
    public VerticalViewPager mViewPager;
    /**
     * The inflated wine pages in order, rebuilt from empty by createWinePagerView; the smoke
     * layout only clears it.
     */
    private List<View> viewList;
    private Ly_New_Health_Question_All questionEntity;
    private TextView question;
    private TextView mCurrentQuestionNumText;
    private ScrollView mScrollView;
    private ImageView mImageView;
    private int height;
    /**
     * Maps a 1-based item number to the letter view ("A.", "B.", ...) of that sub-question, so
     * setDotImage can recolour it. Smoke rows register on every bind; wine pages register only
     * page 1.
     */
    private Map<Integer, TextView> mTitleNumMap = new HashMap<>();
    private int titleNum;
    private int pagination;
    private MyViewPagerAdapter viewPagerAdapter;
    /**
     * Text size from dimen x28, replaced in onInitView by the AppUtils.px2dp result.
     */
    private float itemTextSize;
    private int itemTextColor;
    /**
     * Per item number, the smoke unit last known for that row: the stored answer value when the
     * row is bound, then the label of the option picked in the spinner.
     */
    public Map<Integer, String> mUnits = new HashMap<>();
    /**
     * Accepts up to four digits, optionally followed by a dot and at most one digit: "1234.5",
     * "3." and ".5" match, while "12345" and "1.25" do not. Empty text also matches, so every use
     * tests emptiness separately.
     */
    String regular = "^([\\d]{0,4})(\\.\\d?)?$";


    /**
     * Stores the question, its display number and page count under the keys initData reads back,
     * so the fragment can be recreated from its arguments.
     */
    public static NewHealthSmokeQuestionFragment newInstance(Ly_New_Health_Question_All alc_m_question_left, int current_num, int pagecount) {
        NewHealthSmokeQuestionFragment fragment = new NewHealthSmokeQuestionFragment();
        Bundle args = new Bundle();
        args.putSerializable("questionEntity", alc_m_question_left);
        args.putInt("titleNum", current_num);
        args.putInt("pagination", pagecount);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Needs the arguments set by newInstance and the views found in onInitView, since
     * showViewDatas writes into those views straight away.
     */
    public void initData() {
        questionEntity = (Ly_New_Health_Question_All) getArguments().getSerializable("questionEntity");
        titleNum = getArguments().getInt("titleNum");
        pagination = getArguments().getInt("pagination");

        showViewDatas();
    }

    /**
     * Fills the header, sizes the pager, registers the dot and builds the answer area for the
     * topic; questionEntity must already be set.
     */
    private void showViewDatas() {
        mCurrentQuestionNumText.setText(String.valueOf(titleNum));
        question.setText(questionEntity.getTopic_name());
        // Both branches give the pager the same height, so for every topic it ends up at the
        // margin_320 dimension read in onInitView.
        if (questionEntity.getTopic_id() == 1019) {

            if (questionEntity.getTopic_id() == 1019) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mViewPager.getLayoutParams();
                layoutParams.height = height;
                mViewPager.setLayoutParams(layoutParams);
            }
        } else {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mViewPager.getLayoutParams();
            layoutParams.height = height;
            mViewPager.setLayoutParams(layoutParams);
        }

        // Registered before building, so rows bound later and stateCallBack can reach the dot
        // through the topic id.
        mImageViewMap.put(questionEntity.getTopic_id(), mImageView);

        viewList = new ArrayList<>();

        // Only topics 1019 and 1048 get content; for any other id the answer area stays empty, as
        // onInitView removed its children.
        if (questionEntity.getTopic_id() == 1019) {
            mViewPager.setVisibility(View.GONE);
            mScrollView.setVisibility(View.VISIBLE);
            createSmokePagerView();
        } else if (questionEntity.getTopic_id() == 1048) {
            mViewPager.setVisibility(View.GONE);
            mScrollView.setVisibility(View.VISIBLE);
            createWinePagerView();
        }

        // Posted to the view's message queue, so the move to page 0 runs after the current pass,
        // once the height change above has been queued.
        mViewPager.post(new Runnable() {
            @Override
            public void run() {
                mViewPager.setCurrentItem(0);
            }
        });

    }

    /**
     * Uses a single-column FullyGridLayoutManager, and SmokeAdapter creates one row per page of
     * the question. The old children of mLinearLayout are removed first, so building again
     * replaces the list instead of adding a second one.
     */
    private void createSmokePagerView() {
        viewList.clear();
        RecyclerView recyclerView = new RecyclerView(mContext);
        recyclerView.setLayoutManager(new FullyGridLayoutManager(mContext, 1));
        SmokeAdapter adapter = new SmokeAdapter(questionEntity, mContext);
        recyclerView.setAdapter(adapter);
        mLinearLayout.removeAllViews();
        mLinearLayout.addView(recyclerView);
    }

    /**
     * Builds page_num pages into mLinearLayout, lettered from 'A'. Page 0 uses the pager1 layout
     * and gets radio rows; later pages use pager2 and get checkbox rows. For page_num 3 the
     * letters are A, B and C; a page_num of 0 or less builds nothing.
     */
    private void createWinePagerView() {

        viewList.clear();
        int page_num = questionEntity.getPage_num();
        mLinearLayout.removeAllViews();
        char start = 'A';
        for (int i = 0; i < page_num; i++) {
            View inflate;
            if (i == 0) {
                inflate = LayoutInflater.from(getActivity()).inflate(R.layout.wj_health_wine_question_pager1, null);
            } else {
                inflate = LayoutInflater.from(getActivity()).inflate(R.layout.wj_health_wine_question_pager2, null);
            }
            showWinePageView(inflate, i, start);
            viewList.add(inflate);
            mLinearLayout.addView(inflate);
            // Incrementing the char moves to the next letter for the following page.
            start++;
        }
    }


    /**
     * Runs before onLoadData2Remote; every view field used while building is looked up here.
     */
    @Override
    protected void onInitView(Bundle savedInstanceState) {
        question = (TextView) rootView.findViewById(R.id.health_fillout_question_one_viewpager_question);
        mViewPager = (VerticalViewPager) rootView.findViewById(R.id.health_fillout_question_one_viewpager_scrollview);
        mScrollView = (ScrollView) rootView.findViewById(R.id.health_fillout_question_one_scrollview);
        mLinearLayout = (LinearLayout) rootView.findViewById(R.id.health_question_linlayout);
        mCurrentQuestionNumText = (TextView) rootView.findViewById(R.id.currentQuestionNumText);
        mImageView = (ImageView) rootView.findViewById(R.id.health_title_bg);
        mLinearLayout.removeAllViews();

        // Pager height later applied by showViewDatas.
        height = (int) getResources().getDimension(R.dimen.margin_320);
        itemTextColor = getResources().getColor(R.color.color_666);
        itemTextSize = getResources().getDimension(R.dimen.x28);
        // Overwrites the raw dimension, so the field holds the converted value from here on.
        itemTextSize = AppUtils.px2dp(getActivity(), (int) itemTextSize);
        marginBottom = getResources().getDimensionPixelSize(R.dimen.health_wenjuan_answer_height);
    }

    /**
     * Reads the arguments and builds the content; getPagination returns the page count read from
     * those arguments.
     */
    @Override
    protected void onLoadData2Remote() {
        initData();
        getPagination();
    }

    /**
     * Fills one wine page: i is the 0-based page index and title = i + 1 is the item number its
     * answers carry. The heading comes from a titled answer of that item, and the rows come from a
     * WineAdapter over all answers of that item.
     */
    private void showWinePageView(View pagerView, int i, char start) {
        TextView textView = (TextView) pagerView.findViewById(R.id.currentSmallNumText);
        TextView titleTxt = (TextView) pagerView.findViewById(R.id.currentSmallTitleText);
        TextView tipsTxt = (TextView) pagerView.findViewById(R.id.currentSmallTitleTips);
        LinearLayout mRadioGroup = (LinearLayout) pagerView.findViewById(R.id.currentAnswerLayout);

        int type = i;
        int title = i + 1;

        textView.setText(start + ".");

        RecyclerView recyclerView = new RecyclerView(mContext);
        recyclerView.setLayoutManager(new FullyGridLayoutManager(mContext, 1));
        WineAdapter winAdapter;

        List<NewHealthAnswerAll> valuelist = questionEntity.getValuelist();
        for (int j = 0; j < valuelist.size(); j++) {
            NewHealthAnswerAll alc_m_questionAnswer_left = valuelist.get(j);
            // If several answers of the item carry a title, the last one in the list sets the
            // heading.
            if (title == alc_m_questionAnswer_left.getItemNumbers()) {
                if (!StringUtils.isEmpty(alc_m_questionAnswer_left.getItemTitle())) {
                    // An item title "Beer_per week" shows "Beer" with the tip "per week"; with no
                    // "_" or with more than one, only part 0 is shown and the tip is hidden.
                    String[] split = alc_m_questionAnswer_left.getItemTitle().split("_");
                    titleTxt.setText(split[0]);

                    if (split.length == 2) {
                        tipsTxt.setVisibility(View.VISIBLE);
                        tipsTxt.setText(split[1]);
                    } else {
                        tipsTxt.setVisibility(View.GONE);
                    }
                }
            }
        }
        // Only page 0 registers its letter; setDotImage for topic 1048 colours just item 1, so
        // that is the only letter it looks up.
        if (type == 0) {
            mTitleNumMap.put(title, textView);
            winAdapter = new WineAdapter(questionEntity, mContext, type, title);
            recyclerView.setAdapter(winAdapter);
            mRadioGroup.addView(recyclerView);
        } else {
            winAdapter = new WineAdapter(questionEntity, mContext, type, title);
            recyclerView.setAdapter(winAdapter);
            mRadioGroup.addView(recyclerView);
        }


    }

    /**
     * Prefills a field from the stored answer. A value with a dot is parsed and shown with exactly
     * one decimal, so "3.50" shows "3.5" and "12.04" shows "12.0"; other values are shown as
     * stored.
     */
    private void judgeData(NewHealthAnswerAll alc_m_questionAnswer_left, EditText bt1) {
        if (alc_m_questionAnswer_left.getAnswerValue().contains(".")) {
            DecimalFormat df = new DecimalFormat("######0.0");
            bt1.setText(df.format(Double.parseDouble(alc_m_questionAnswer_left.getAnswerValue())));
        } else {
            bt1.setText(alc_m_questionAnswer_left.getAnswerValue());
        }
    }

    /**
     * Watcher attached to smoke number fields on focus gain: invalid text reverts to the stored
     * answer, text above the maximum in the answer's edit rule is cut to that maximum, and the
     * result is saved under the answer's bean name on every change.
     */
    private void setNormalEditTextRuleChangedListener(final EditText bt1, final NewHealthAnswerAll alc_m_questionAnswer_left, final String type) {
        bt1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString().trim();
                // Typing a fifth digit, as in "12345", fails the pattern and puts back the stored
                // text via storedText. Setting the text here runs this watcher again with the
                // restored text, which passes.
                if (!str.matches(regular)&&!StringUtils.isEmpty(str)) {
                    str = storedText(alc_m_questionAnswer_left);
                    bt1.setText(str);
                    bt1.setSelection(str.length());
                }
                if (!StringUtils.isEmpty(alc_m_questionAnswer_left.getEditRule())) {
                    // A lone "." passes the pattern but cannot be parsed as a number, so it skips
                    // the limit check.
                    if (!StringUtils.isEmpty(str) && !".".equals(str)) {
                        // The maximum is part 1 of the "_"-separated edit rule; with a maximum of
                        // "60", typing "75" sets the text to "60" and moves the cursor to its end.
                        if (Float.parseFloat(str) > Float.parseFloat((alc_m_questionAnswer_left.getEditRule().split("_"))[1])) {
                            str = (alc_m_questionAnswer_left.getEditRule().split("_"))[1];
                            bt1.setText(str);
                            bt1.setSelection(str.length());


                        }
                    }
                }
                // Saves even an empty string, so clearing the field stores "" rather than the
                // cleared marker.
                saveCurrentSelectValue(str, alc_m_questionAnswer_left.getBean_name());
            }
        });
    }

    /**
     * Filters typed characters: only the exact kind "F" allows digits and a dot, any other kind
     * allows digits only. TYPE_CLASS_PHONE asks for a phone-style keypad.
     */
    private void setEditTextInputNumber(final EditText bt1, final String str) {
        bt1.setKeyListener(new NumberKeyListener() {
            @Override
            protected char[] getAcceptedChars() {
                char[] string;
                if (str.equals("F")) {
                    string = new char[]{'1', '2', '3', '4', '5', '6', '7', '8', '9', '0', '.'};
                } else {
                    string = new char[]{'1', '2', '3', '4', '5', '6', '7', '8', '9', '0'};
                }
                return string;
            }

            @Override
            public int getInputType() {
                return InputType.TYPE_CLASS_PHONE;
            }
        });
    }

    /**
     * Writes the value into every answer whose bean name equals bean_name, so answers sharing a
     * bean name share a value. The entries inside questionEntity are changed in place.
     */
    private void saveCurrentSelectValue(String string, String bean_name) {
        List<NewHealthAnswerAll> valuelist = questionEntity.getValuelist();
        for (int i = 0; i < valuelist.size(); i++) {
            NewHealthAnswerAll alc_m_questionAnswer_left = valuelist.get(i);
            if (alc_m_questionAnswer_left.getBean_name().equals(bean_name)) {
                alc_m_questionAnswer_left.setAnswerValue(string);
            }

        }
    }

    // "-1029" marks an answer that has been cleared
    private void removeCurrentSelectValue(String bean_name, boolean flag) {
        List<NewHealthAnswerAll> valuelist = questionEntity.getValuelist();
        for (int i = 0; i < valuelist.size(); i++) {
            NewHealthAnswerAll alc_m_questionAnswer_left = valuelist.get(i);
            if (flag) {
                if (alc_m_questionAnswer_left.getBean_name().equals(bean_name)) {
                    alc_m_questionAnswer_left.setAnswerValue(null);
                }
            } else {
                if (alc_m_questionAnswer_left.getBean_name().equals(bean_name)) {
                    alc_m_questionAnswer_left.setAnswerValue("-1029");
                }
            }
        }
    }

    /** Stored answer as field text; null and the cleared marker "-1029" give "". */
    private static String storedText(NewHealthAnswerAll answer) {
        String value = answer.getAnswerValue();
        return value == null || "-1029".equals(value) ? "" : value;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.ly_health_question_vp_content_relatives_meal;
    }

    /**
     * No presenter; this fragment does its work without one.
     */
    @Override
    protected BasePresenter onInitLogicImpl() {
        return null;
    }


    /**
     * Does not consume the back press.
     */
    public boolean onBackPressed() {
        return false;
    }


    public int getPaginationNum() {
        return pagination;
    }

    /**
     * Returns the page count passed as "pagination" in the arguments.
     */
    @Override
    public int getPagination() {
        return getPaginationNum();
    }

    //回调当前页状态
    public void stateCallBack(Ly_New_Health_Question_All alc_m_question_left) {
        // mImageViewMap holds a dot only for the topic this fragment showed, so the topic id
        // passed in must be that one.
        setDotImage(alc_m_question_left, mImageViewMap.get(alc_m_question_left.getTopic_id()));
    }

    /**
     * Scans answers in list order and paints the dot and letters green when the question counts as
     * answered, red otherwise. Topic 1019: a titled (unit) answer with a value sets flag, and from
     * then on the first answer with a value turns everything green and returns. Topic 1048: only
     * item 1 counts, and its first filled answer turns green. Other topic ids change nothing.
     * Every item number touched must already have a letter in mTitleNumMap.
     */
    private void setDotImage(Ly_New_Health_Question_All alc_m_question_left, ImageView dot) {
        boolean flag = false;
        for (int i = 0; i < alc_m_question_left.getValuelist().size(); i++) {
            NewHealthAnswerAll alc_m_questionAnswer_left = alc_m_question_left.getValuelist().get(i);
            // Example for 1019: unit "1" then number "10" means the unit sets the flag and
            // continues, then the filled number paints green and returns. Unit "1" then number ""
            // ends red. A unit of "-1029" paints red and never sets the flag.
            if (alc_m_question_left.getTopic_id() == 1019) {
                if (!StringUtils.isEmpty(alc_m_questionAnswer_left.getItemTitle())) {
                    if (StringUtils.isEmpty(alc_m_questionAnswer_left.getAnswerValue()) || "-1029".equals(alc_m_questionAnswer_left.getAnswerValue())) {
                        dot.setImageDrawable(getResources().getDrawable(R.drawable.wj_health_question_circle_shape_red));
                        mTitleNumMap.get(alc_m_questionAnswer_left.getItemNumbers()).setTextColor(getResources().getColor(R.color.red));
                    } else {
                        flag = true;
                        // continue skips the check below for this entry, so a unit answer alone
                        // never turns the dot green.
                        continue;
                    }
                }
                if (flag) {
                    if (!StringUtils.isEmpty(alc_m_questionAnswer_left.getAnswerValue()) && !"-1029".equals(alc_m_questionAnswer_left.getAnswerValue())) {
                        dot.setImageDrawable(getResources().getDrawable(R.drawable.wj_health_question_circle_shape_green));
                        mTitleNumMap.get(alc_m_questionAnswer_left.getItemNumbers()).setTextColor(getResources().getColor(R.color.doctor_team_big_color));
                        // Recolours every registered letter, not only this item's, before
                        // returning.
                        for (Map.Entry<Integer, TextView> entry : mTitleNumMap.entrySet()) {
                            mTitleNumMap.get(entry.getKey()).setTextColor(getResources().getColor(R.color.doctor_team_big_color));

                        }

                        return;
                    } else {
                        mTitleNumMap.get(alc_m_questionAnswer_left.getItemNumbers()).setTextColor(getResources().getColor(R.color.red));
                        dot.setImageDrawable(getResources().getDrawable(R.drawable.wj_health_question_circle_shape_red));
                    }
                }
            } else if (alc_m_question_left.getTopic_id() == 1048) {
                // Answers of later wine pages are ignored. For page 1, each entry before the first
                // filled one paints red; the filled one paints green and stops, so [empty, "3"]
                // goes red then green.
                if (alc_m_questionAnswer_left.getItemNumbers() == 1) {
                    if (StringUtils.isEmpty(alc_m_questionAnswer_left.getAnswerValue()) || "-1029".equals(alc_m_questionAnswer_left.getAnswerValue())) {
                        dot.setImageDrawable(getResources().getDrawable(R.drawable.wj_health_question_circle_shape_red));
                        mTitleNumMap.get(alc_m_questionAnswer_left.getItemNumbers()).setTextColor(getResources().getColor(R.color.red));
                    } else {
                        dot.setImageDrawable(getResources().getDrawable(R.drawable.wj_health_question_circle_shape_green));
                        mTitleNumMap.get(alc_m_questionAnswer_left.getItemNumbers()).setTextColor(getResources().getColor(R.color.doctor_team_big_color));
                        return;
                    }
                }
            }

        }
    }


    /**
     * Builds one row per page of the smoke question; row p shows item number p + 1 lettered 'A' +
     * p, so row 0 is "A." and row 2 is "C.".
     */
    class SmokeAdapter extends RecyclerView.Adapter<SmokeViewHolder> {
        private Ly_New_Health_Question_All mAlc_m_question_left;
        private Context mContext;

        public SmokeAdapter(Ly_New_Health_Question_All alc_m_question_left, Context context) {
            this.mAlc_m_question_left = alc_m_question_left;
            this.mContext = context;
        }

        @Override
        public SmokeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = View.inflate(mContext, R.layout.wj_health_smoke_question_pager, null);
            return new SmokeViewHolder(view);
        }

        /**
         * Scans the answers of this row's item in list order. A titled answer supplies the row
         * title and the unit options for the spinner; an untitled answer supplies the number
         * field, its labels and its limits.
         */
        @Override
        public void onBindViewHolder(final SmokeViewHolder holder, final int position) {
            int title = position + 1;
            char c = (char) ('A' + position);
            holder.currentSmallNumText.setText(c + ".");
            mTitleNumMap.put(title, holder.currentSmallNumText);
            final List<NewHealthAnswerAll> valuelist = mAlc_m_question_left.getValuelist();
            // Declared outside the loop, so an untitled answer's unitArray holds the options of
            // the last titled answer seen before it.
            String[] split2 = null;
            for (int j = 0; j < valuelist.size(); j++) {
                final NewHealthAnswerAll alc_m_questionAnswer_left = valuelist.get(j);
                if (title == alc_m_questionAnswer_left.getItemNumbers()) {
                    if (!StringUtils.isEmpty(alc_m_questionAnswer_left.getItemTitle())) {
                        String[] split = alc_m_questionAnswer_left.getItemTitle().split("_");
                        holder.currentSmallTitleText.setText(split[0]);
                        // Options are the "_"-separated parts of the answer text, in order;
                        // position 0 is the placeholder.
                        split2 = alc_m_questionAnswer_left.getAnswer().split("_");
                    }
                    final String[] unitArray = split2;
                    if (StringUtils.isEmpty(alc_m_questionAnswer_left.getItemTitle())) {
                        // Part 0 of the answer text labels the field and part 2 follows it; part 1
                        // is not shown. Edit rule parts are 0 the minimum, 1 the maximum and 4 the
                        // input kind, where "F" allows a dot.
                        String[] alc_m_questions = alc_m_questionAnswer_left.getAnswer().split("_");
                        holder.textView.setText(alc_m_questions[0]);
                        holder.textView2.setText(alc_m_questions[2]);
                        String[] sp = alc_m_questionAnswer_left.getEditRule().split("_");
                        final String min = sp[0];
                        final String max = sp[1];
                        final String str = sp[4];
                        setEditTextInputNumber(holder.editText, str);
                        if (!StringUtils.isEmpty(alc_m_questionAnswer_left.getAnswerValue()) && !"-1029".equals(alc_m_questionAnswer_left.getAnswerValue())) {
                            holder.editText.setText(alc_m_questionAnswer_left.getAnswerValue());

                        }
                        // On focus loss the field is clamped into [min, max], so "75" with max
                        // "60" becomes "60", then saved and the dot refreshed. Empty text or a
                        // lone "." is neither clamped nor saved. On focus gain the typing watcher
                        // is attached.
                        holder.editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                            @Override
                            public void onFocusChange(View v, boolean hasFocus) {
                                if (!holder.editText.hasFocus()) {
                                    if (!StringUtils.isEmpty(holder.editText.getText().toString()) && !".".equals(holder.editText.getText().toString())) {
                                        if (Float.parseFloat(holder.editText.getText().toString()) > Float.parseFloat(max)) {
                                            holder.editText.setText(max);
                                        } else if (Float.parseFloat(holder.editText.getText().toString()) < Float.parseFloat(min)) {
                                            holder.editText.setText(min);
                                        }
                                        saveCurrentSelectValue(holder.editText.getText().toString(), alc_m_questionAnswer_left.getBean_name());
                                        setDotImage(questionEntity, mImageView);
                                    }
                                } else {
                                    setNormalEditTextRuleChangedListener(holder.editText, alc_m_questionAnswer_left, str);
                                }
                            }
                        });
                    } else {
                        // Spinner position comes from the stored answer through
                        // getSelectUnitValue.
                        UnitArrayAdapter adapter = new UnitArrayAdapter(mContext, unitArray);
                        holder.smokeSpinner.setAdapter(adapter);
                        int selectValue = getSelectUnitValue(alc_m_questionAnswer_left.getItemNumbers());
                        holder.smokeSpinner.setSelection(selectValue, true);
                        // mUnits starts with the stored answer value, an option index such as "1",
                        // and is replaced by the option label once a choice is made.
                        mUnits.put(alc_m_questionAnswer_left.getItemNumbers(), alc_m_questionAnswer_left.getAnswerValue());
                        final int finalJ = j;
                        holder.smokeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position2, long id) {
                                // Choosing the placeholder empties the number field and marks the
                                // next answer in the list, valuelist.get(finalJ + 1), as cleared,
                                // so the number answer must directly follow its unit answer.
                                if ("请选择".equals(unitArray[position2])) {
                                    holder.editText.setText("");
                                    removeCurrentSelectValue(valuelist.get(finalJ + 1).getBean_name(), false);
                                }
                                mUnits.put(alc_m_questionAnswer_left.getItemNumbers(), unitArray[position2]);
                                // The index itself is saved, not the label: position 2 is stored
                                // as "2".
                                saveSelectUnitValue(String.valueOf(position2), alc_m_questionAnswer_left.getItemNumbers(), alc_m_questionAnswer_left.getBean_name());
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });
                    }

                }

            }

        }

        @Override
        public int getItemCount() {

            // One row per page of the question, whatever the number of answers.
            return mAlc_m_question_left.getPage_num();
        }

        /**
         * Stores the chosen spinner index on answers matching both item number and bean name: a
         * non-zero index as its digits, index 0 as the cleared marker. Picking option 1 stores
         * "1"; picking the placeholder stores "-1029".
         */
        private void saveSelectUnitValue(String value, int type, String bean_name) {
            List<NewHealthAnswerAll> valuelist = questionEntity.getValuelist();
            for (int i = 0; i < valuelist.size(); i++) {
                NewHealthAnswerAll alc_m_questionAnswer_left = valuelist.get(i);
                if (alc_m_questionAnswer_left.getItemNumbers() == type && alc_m_questionAnswer_left.getBean_name().equals(bean_name)) {
                    if (Integer.parseInt(value) != 0) {
                        alc_m_questionAnswer_left.setAnswerValue(value);
                        saveCurrentSelectValue(value, alc_m_questionAnswer_left.getBean_name());
                    } else {
                        saveCurrentSelectValue("-1029", alc_m_questionAnswer_left.getBean_name());
                    }
                }
            }
        }

        /**
         * Returns 2 only when the stored value is "2". Any other non-empty value gives 1, and no
         * stored value or the cleared marker gives 0, the placeholder.
         */
        private int getSelectUnitValue(int type) {
            List<NewHealthAnswerAll> valuelist = questionEntity.getValuelist();
            for (int i = 0; i < valuelist.size(); i++) {
                NewHealthAnswerAll alc_m_questionAnswer_left = valuelist.get(i);
                // Only titled answers of the item hold unit choices, so untitled number answers
                // are skipped.
                if (alc_m_questionAnswer_left.getItemNumbers() == type && !StringUtils.isEmpty(alc_m_questionAnswer_left.getItemTitle()) && !StringUtils.isEmpty(alc_m_questionAnswer_left.getAnswerValue()) && !"-1029".equals(alc_m_questionAnswer_left.getAnswerValue())) {
                    if ("2".equals(alc_m_questionAnswer_left.getAnswerValue())) {
                        return 2;
                    }
                    return 1;
                }
            }

            return 0;
        }

    }

    /**
     * Views of one smoke row: letter, title, unit spinner, number field and the labels before and
     * after the field.
     */
    class SmokeViewHolder extends RecyclerView.ViewHolder {
        private final TextView currentSmallNumText;
        private final TextView currentSmallTitleText;
        private final Spinner smokeSpinner;
        private final EditText editText;
        private final TextView textView;
        private final TextView textView2;

        public SmokeViewHolder(View view) {
            super(view);
            currentSmallNumText = (TextView) view.findViewById(R.id.currentSmallNumText);
            currentSmallTitleText = (TextView) view.findViewById(R.id.currentSmallTitleText);
            smokeSpinner = (Spinner) view.findViewById(R.id.smokeSpinner);
            editText = (EditText) view.findViewById(R.id.ed);
            textView = (TextView) view.findViewById(R.id.tv);
            textView2 = (TextView) view.findViewById(R.id.tv2);

        }
    }

    /**
     * Lists the answers of one wine page. Page 0 (mType 0) shows radio rows whose handlers keep a
     * single row checked; later pages show checkbox rows that may each hold a value. Each row has
     * a number field whose limits come from its answer's edit rule.
     */
    class WineAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Row position to answer, in valuelist order.
         */
        private Map<Integer, NewHealthAnswerAll> mAnswerLists = new HashMap<>();
        /**
         * Position to number field, filled as radio rows bind; the radio handlers walk positions
         * from size - 1 down to 0 through this map and mButtonMap.
         */
        private Map<Integer, EditText> mEditTextMap = new TreeMap<>();
        private Map<Integer, RadioButton> mButtonMap = new TreeMap<>();
        /**
         * Counts radio rows bound; only the first five bind calls fill a row.
         */
        private int mTypeIndex = 0;
        private Context mContext;
        /**
         * Page index from the constructor; 0 selects radio rows.
         */
        private int mType;
        private final InputMethodManager imm;

        public WineAdapter(Ly_New_Health_Question_All mAlc_m_question_left, Context context, int position, int title) {
            super();
            this.mContext = context;
            this.mType = position;
            imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);

            // k gives dense positions: with item numbers [1, 1, 2, 1] and title 1, positions 0, 1
            // and 2 map to list entries 0, 1 and 3.
            int k = 0;
            for (int j = 0; j < mAlc_m_question_left.getValuelist().size(); j++) {
                if (title == mAlc_m_question_left.getValuelist().get(j).getItemNumbers()) {
                    mAnswerLists.put(k, mAlc_m_question_left.getValuelist().get(j));
                    k++;
                }
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // Same test as onBindViewHolder uses, so the holder cast there always matches the
            // layout inflated here.
            if (mType == 0) {
                View view = View.inflate(mContext, R.layout.wj_health_wine_question_radio_item, null);
                return new WineViewHolder(view);
            } else {
                View view = View.inflate(mContext, R.layout.wj_health_wine_question_checkbox_item, null);
                return new WineCheckBoxViewHolder(view);
            }

        }


        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            if (mType == 0) {
                // Bind calls after the fifth, for new rows or rebinds alike, leave the holder as
                // inflated.
                if (mTypeIndex < 5) {
                    final WineViewHolder viewHolder = (WineViewHolder) holder;
                    final NewHealthAnswerAll alc_m_questionAnswer_left = mAnswerLists.get(position);
                    // Answer text part 0 labels the radio button and part 2 follows the field.
                    String[] split2 = alc_m_questionAnswer_left.getAnswer().split("_");

                    viewHolder.mRadioButton.setButtonDrawable(R.drawable.wenjuan_radiobutton_bg_selector);

                    // Registered by position so the click and focus handlers can reach every row's
                    // button and field.
                    mEditTextMap.put(position, viewHolder.mEditText);
                    mButtonMap.put(position, viewHolder.mRadioButton);
                    String[] sp = alc_m_questionAnswer_left.getEditRule().split("_");
                    final String min = sp[0];
                    final String max = sp[1];
                    final String str = sp[4];
                    setEditTextInputNumber(viewHolder.mEditText, str);
                    // Any stored value other than the cleared marker marks this row as the chosen
                    // one.
                    if (!StringUtils.isEmpty(alc_m_questionAnswer_left.getAnswerValue()) && !"-1029".equals(alc_m_questionAnswer_left.getAnswerValue())) {
                        viewHolder.mRadioButton.setChecked(true);
                    }

                    viewHolder.mRadioButton.setText(split2[0]);
                    viewHolder.mTextView.setText(split2[2]);

                    if (viewHolder.mRadioButton.isChecked()) {
                        if (!"-1029".equals(alc_m_questionAnswer_left.getAnswerValue())) {

                            judgeData(alc_m_questionAnswer_left, viewHolder.mEditText);
                            setDotImage(questionEntity, mImageView);
                        }
                    }
                    // A click makes this row the only checked one: each other row is unchecked,
                    // its field emptied and its answer marked cleared. Emptying a field fires its
                    // watcher, which saves "" first; the removeCurrentSelectValue after it leaves
                    // "-1029". Rows 0 to size - 1 must all be registered.
                    viewHolder.mRadioButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            for (int i = mButtonMap.size() - 1; i >= 0; i--) {
                                EditText mEditText = mEditTextMap.get(i);
                                RadioButton mRadioButton = mButtonMap.get(i);
                                if (position == i) {
                                    mRadioButton.setChecked(true);
                                    mEditText.requestFocus();
                                } else {
                                    mRadioButton.setChecked(false);
                                    mEditText.setText("");
                                    removeCurrentSelectValue(mAnswerLists.get(i).getBean_name(), false);
                                }
                            }
                        }
                    });
                    TextWatcher textWatcher;
                    viewHolder.mEditText.addTextChangedListener(textWatcher = new TextWatcher() {

                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            // Same revert rule as setNormalEditTextRuleChangedListener: invalid
                            // non-empty text goes back to the stored answer.
                            String str2 = s.toString().trim();
                            if (!str2.matches(regular)&&!StringUtils.isEmpty(str2)) {
                                str2 = storedText(alc_m_questionAnswer_left);
                                viewHolder.mEditText.setText(str2);
                                viewHolder.mEditText.setSelection(str2.length());
                            }
                            // A trailing dot is dropped from the value checked and saved, not from
                            // the field: "12." is saved as "12" and a lone "." as "".
                            if (str2.endsWith(".")) {
                                str2 = str2.substring(0, str2.indexOf("."));
                            }
                            checkInput(str2, alc_m_questionAnswer_left, str, max, viewHolder.mEditText);

                            saveCurrentSelectValue(str2, alc_m_questionAnswer_left.getBean_name());
                            // Typing a value checks this radio but leaves the others checked; they
                            // are cleared on click or focus loss.
                            if (!StringUtils.isEmpty(str2) && !"-1029".equals(str2)) {
                                viewHolder.mRadioButton.setChecked(true);
                            }

                        }
                    });
                    // On focus loss with text, "." becomes "0", a trailing dot is dropped, and the
                    // value is clamped into [min, max] or rewritten in normal form: kind "F" shows
                    // "5" as "5.0", other kinds show "007" as "7". Other rows are then unchecked
                    // and emptied, this row checked, its final text saved and the dot refreshed.
                    // Losing focus on an empty field toggles the soft keyboard instead.
                    viewHolder.mEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {
                            if (!viewHolder.mEditText.hasFocus()) {
                                String value = viewHolder.mEditText.getText().toString();
                                if (!StringUtils.isEmpty(value)) {
                                    if (".".equals(value)) {
                                        value = "0";
                                        viewHolder.mEditText.setText("0");
                                    } else if (value.endsWith(".")) {
                                        value = value.substring(0, value.indexOf("."));
                                    }
                                    if (!StringUtils.isEmpty(alc_m_questionAnswer_left.getEditRule())) {
                                        if (!StringUtils.isEmpty(value)) {

                                            if (str.contains("F")) {
                                                if (Float.parseFloat(value) > Float.parseFloat(max)) {
                                                    viewHolder.mEditText.setText(max);
                                                } else if (Float.parseFloat(value) < Float.parseFloat(min)) {
                                                    viewHolder.mEditText.setText(min);
                                                } else {
                                                    viewHolder.mEditText.setText(String.valueOf(Float.parseFloat(value)));
                                                }
                                            } else {
                                                if (Integer.parseInt(value) > Integer.parseInt(max)) {
                                                    viewHolder.mEditText.setText(max);
                                                } else if (Integer.parseInt(value) < Integer.parseInt(min)) {
                                                    viewHolder.mEditText.setText(min);
                                                } else {
                                                    viewHolder.mEditText.setText(String.valueOf(Integer.parseInt(value)));
                                                }
                                            }
                                        }
                                    }
                                    // The save after this loop writes this row's final text again,
                                    // so that is what stays stored for it; emptying the other
                                    // fields saves "" for their answers through their watchers.
                                    for (int i = mButtonMap.size() - 1; i >= 0; i--) {
                                        EditText mEditText = mEditTextMap.get(i);
                                        RadioButton mRadioButton = mButtonMap.get(i);
                                        if (i != position) {
                                            mRadioButton.setChecked(false);
                                            mEditText.setText("");
                                            removeCurrentSelectValue(alc_m_questionAnswer_left.getBean_name(), false);
                                        } else {
                                            mRadioButton.setChecked(true);
                                        }
                                    }
                                    saveCurrentSelectValue(viewHolder.mEditText.getText().toString(), alc_m_questionAnswer_left.getBean_name());
                                    setDotImage(questionEntity, mImageView);
                                } else {
                                    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_NOT_ALWAYS);
                                }
                            }
                        }
                    });

                    // Counted only after a full bind, so the five-row limit applies to filled
                    // rows.
                    mTypeIndex++;
                }
            } else {
                // A checkbox row; any number of rows on the page may hold values.
                final WineCheckBoxViewHolder viewHolder = (WineCheckBoxViewHolder) holder;
                final NewHealthAnswerAll alc_m_questionAnswer_left = mAnswerLists.get(position);
                String[] split3 = alc_m_questionAnswer_left.getAnswer().split("_");

                // Checked before the listener below is attached, so restoring state does not run
                // the clear-or-focus handler.
                if (!StringUtils.isEmpty(alc_m_questionAnswer_left.getAnswerValue())) {
                    viewHolder.mCheckBox.setChecked(true);
                }
                viewHolder.mCheckBox.setButtonDrawable(R.drawable.wenjuan_checkbox_bg_selector);
                viewHolder.mCheckBox.setText(split3[0]);
                viewHolder.mTextView.setText(split3[2]);
                String[] sp = alc_m_questionAnswer_left.getEditRule().split("_");
                final String min = sp[0];
                final String max = sp[1];

                final String str = sp[4];
                setEditTextInputNumber(viewHolder.mEditText, str);

                if (!StringUtils.isEmpty(alc_m_questionAnswer_left.getAnswerValue()) && viewHolder.mCheckBox.isChecked()) {
                    if (!"-1029".equals(alc_m_questionAnswer_left.getAnswerValue())) {
                        judgeData(alc_m_questionAnswer_left, viewHolder.mEditText);
                    }
                }
                // Unchecking empties the field, whose watcher saves "", and then marks the answer
                // "-1029"; checking moves focus into the field, whose focus listener toggles the
                // soft keyboard.
                viewHolder.mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (!isChecked) {
                            viewHolder.mEditText.setText("");
                            removeCurrentSelectValue(alc_m_questionAnswer_left.getBean_name(), false);
                        } else {
                            viewHolder.mEditText.requestFocus();
                        }
                    }
                });
                // Same steps as the radio watcher; a non-empty value checks the box, which in turn
                // moves focus to the field.
                viewHolder.mEditText.addTextChangedListener(new TextWatcher() {

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        String str2 = s.toString().trim();

                        if (!str2.matches(regular)&&!StringUtils.isEmpty(str2)) {
                            str2 = storedText(alc_m_questionAnswer_left);
                            viewHolder.mEditText.setText(str2);
                            viewHolder.mEditText.setSelection(str2.length());
                        }
                        if (str2.endsWith(".")) {
                            str2 = str2.substring(0, str2.indexOf("."));
                        }
                        checkInput(str2, alc_m_questionAnswer_left, str, max, viewHolder.mEditText);
                        saveCurrentSelectValue(str2, alc_m_questionAnswer_left.getBean_name());
                        if (!StringUtils.isEmpty(str2) && !"-1029".equals(str2)) {
                            viewHolder.mCheckBox.setChecked(true);
                        }
                    }
                });
                viewHolder.mEditText.setOnFocusChangeListener(setFouceListener(viewHolder, alc_m_questionAnswer_left, min, max, str, imm));
            }
        }



        /**
         * Enforces only the maximum while typing, comparing as float for kind "F" and as int
         * otherwise; with max "60", "75" becomes "60" with the cursor at the end. A lower bound
         * here would rewrite a partial entry such as "1" on its way to "15" when the minimum is
         * "10", so the minimum is applied on focus loss.
         */
        private void checkInput(String str2, NewHealthAnswerAll alc_m_questionAnswer_left, String str, String max, EditText editText) {
            if (!StringUtils.isEmpty(str2)) {
                if (!StringUtils.isEmpty(alc_m_questionAnswer_left.getEditRule())) {
                    if (str.contains("F")) {
                        if (Float.parseFloat(str2) > Float.parseFloat(max)) {
                            editText.setText(max);
                            editText.setSelection(max.length());
                        }
                    } else {
                        if (Integer.parseInt(str2) > Integer.parseInt(max)) {
                            editText.setText(max);
                            editText.setSelection(max.length());
                        }
                    }
                }
            }
        }

        @NonNull
        private View.OnFocusChangeListener setFouceListener(final WineCheckBoxViewHolder viewHolder, final NewHealthAnswerAll alc_m_questionAnswer_left, final String min, final String max, final String str, final InputMethodManager imm) {
            return new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!viewHolder.mEditText.hasFocus()) {
                        String value = viewHolder.mEditText.getText().toString();
                        if (!StringUtils.isEmpty(value)) {
                            if (".".equals(value)) {
                                value = "0";
                                viewHolder.mEditText.setText("0");
                            } else if (value.endsWith(".")) {
                                value = value.substring(0, value.indexOf("."));
                            }
                            if (!StringUtils.isEmpty(alc_m_questionAnswer_left.getEditRule())) {
                                if (!StringUtils.isEmpty(value)) {
                                    if (str.contains("F")) {
                                        if (Float.parseFloat(value) > Float.parseFloat(max)) {
                                            viewHolder.mEditText.setText(max);
                                        } else if (Float.parseFloat(value) < Float.parseFloat(min)) {
                                            viewHolder.mEditText.setText(min);
                                        } else {
                                            viewHolder.mEditText.setText(String.valueOf(Float.parseFloat(value)));
                                        }
                                        saveCurrentSelectValue(viewHolder.mEditText.getText().toString(), alc_m_questionAnswer_left.getBean_name());
                                    } else {
                                        if (Integer.parseInt(value) > Integer.parseInt(max)) {
                                            viewHolder.mEditText.setText(max);
                                        } else if (Integer.parseInt(value) < Integer.parseInt(min)) {
                                            viewHolder.mEditText.setText(min);
                                        } else {
                                            viewHolder.mEditText.setText(String.valueOf(Integer.parseInt(value)));
                                        }
                                        saveCurrentSelectValue(viewHolder.mEditText.getText().toString(), alc_m_questionAnswer_left.getBean_name());
                                    }
                                }
                            }
                            viewHolder.mCheckBox.setChecked(true);
                            saveCurrentSelectValue(viewHolder.mEditText.getText().toString(), alc_m_questionAnswer_left.getBean_name());
                        }
                    } else {
                        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
            };
        }

        @Override
        public int getItemCount() {
            // One row per answer of this page's item, as gathered in the constructor.
            return mAnswerLists.size();
        }
    }

    /**
     * Views of a radio row: button, number field and the label after the field.
     */
    class WineViewHolder extends RecyclerView.ViewHolder {
        private final RadioButton mRadioButton;
        private final EditText mEditText;
        private final TextView mTextView;

        public WineViewHolder(View itemView) {
            super(itemView);
            mRadioButton = (RadioButton) itemView.findViewById(R.id.bt1);
            mEditText = (EditText) itemView.findViewById(R.id.ed1);
            mTextView = (TextView) itemView.findViewById(R.id.tv1);
        }
    }

    /**
     * Views of a checkbox row: box, number field and the label after the field.
     */
    class WineCheckBoxViewHolder extends RecyclerView.ViewHolder {
        private final CheckBox mCheckBox;
        private final EditText mEditText;
        private final TextView mTextView;

        public WineCheckBoxViewHolder(View itemView) {
            super(itemView);
            mCheckBox = (CheckBox) itemView.findViewById(R.id.checkBox1);
            mEditText = (EditText) itemView.findViewById(R.id.ed1);
            mTextView = (TextView) itemView.findViewById(R.id.tv1);
        }

    }
}
