/*
 * Shows one health questionnaire topic, taken from the fragment arguments, and builds a different
 * answer UI for each supported answer type. Type 7 gets a one-column RecyclerView of rows, each
 * with two spinners. Types 33 and 3 get one inflated sub-question page per page_num, holding a
 * radio pair or a three-column radio grid. Each choice is written back into the NewHealthAnswerAll
 * entries of the shared questionEntity, matched by bean name. mTitleNumMap and mImageViewMap then
 * let setDotImage paint the letters and the status image red or green by whether the answers are
 * positive.
 */
package com.talvatia.app.fragment.healthquestion;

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
import android.widget.EditText;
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
import com.talvatia.app.adapter.healthquestion.FullyGridLayoutManager;
import com.talvatia.app.adapter.healthquestion.NewBiserialRadioButtonRecyleAdapter;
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

public class NewHealthPagerQuestionFragment extends BaseViewPageFragment {
    /**
     * Its height is set to the x640 dimen in showViewDatas, but every handled answer type hides it
     * in favour of mScrollView.
     */
    public VerticalViewPager mViewPager;
    private ScrollView mScrollView;
    private LinearLayout mLinearLayout;
    private TextView question;
    /**
     * Deserialized from the arguments in onLoadData2Remote; its valuelist entries are changed in
     * place as the user answers.
     */
    private Ly_New_Health_Question_All questionEntity;
    /**
     * The number shown for this topic; at 100 or more it is drawn at the smaller x28 size.
     */
    private int titleNum;
    private int itemTextColor;//listView item的字体颜色
    private float itemTextSize;//listView item的字体大小
    private List<View> viewList;
    private MyViewPagerAdapter viewPagerAdapter;
    private int marginBottom = 0;//答案项的底部间距;
    private String id;//问卷id
    private int pagination;//分页标志
    /**
     * Rebound by findView for each inflated page, so they only point at the page being built at
     * that moment.
     */
    private TextView currentSmallNumText, currentSmallTitleText, currentSmallTitleTips;
    private LinearLayout currentAnswerLayout, currentAnswerLayout2;
    private EditText et_EditText1, et_EditText2;
    private LayoutInflater inflater;
    private int height;
    private ImageView mImageView;
    /**
     * Maps a topic id to its status image, so stateCallBack can repaint a topic shown earlier.
     */
    private Map<Integer, ImageView> mImageViewMap = new TreeMap<>();
    private RelativeLayout viewContainer;
    private TextView mCurrentQuestionNumText;
    private RadioCallBack callBack;
    /**
     * Maps an item number to the letter TextView of the page or row that owns it. In type 7 rows,
     * item n and item n+100 share one letter, and a later registration for the same key replaces
     * the earlier one.
     */
    private Map<Integer, TextView> mTitleNumMap = new HashMap<>();
    /**
     * 健康问卷答案实体
     **/
    private Map<Integer, NewHealthAnswerAll> mAnswerMap = new HashMap<>();
    private Map<Integer, String> mUnit = new HashMap<>();


    /**
     * Puts the four values into the arguments Bundle; onLoadData2Remote reads them back, so the
     * fragment must be created here before it loads. The entity must be Serializable to go through
     * putSerializable.
     */
    public static NewHealthPagerQuestionFragment newInstance(Ly_New_Health_Question_All questionEntity, int currentNum, String id, int pagination) {
        NewHealthPagerQuestionFragment cf = new NewHealthPagerQuestionFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable("questionEntity", questionEntity);
        arguments.putInt("titleNum", currentNum);
        arguments.putString("id", id);
        arguments.putInt("pagination", pagination);
        cf.setArguments(arguments);
        return cf;
    }

    /**
     * callBack is set only when the host implements RadioCallBack; otherwise it stays null.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof RadioCallBack) {
            callBack = (RadioCallBack) activity;
        }
    }

    //根据问卷类型对题目内容进行填充显示
    private void showViewDatas() {
        // For example, titleNum 100 is shown smaller, in pixels of the x28 dimen, and 99 keeps the
        // layout's default size.
        if (titleNum >= 100) {
            mCurrentQuestionNumText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResUtils.getDimen(R.dimen.x28));
            mCurrentQuestionNumText.setText(String.valueOf(titleNum));
        } else {
            mCurrentQuestionNumText.setText(String.valueOf(titleNum));
        }
        // Registering the image under the topic id lets stateCallBack find it later through
        // mImageViewMap.
        mImageViewMap.put(questionEntity.getTopic_id(), mImageView);
        question.setText(questionEntity.getTopic_name());
        // The cast needs the pager's parent to be a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mViewPager.getLayoutParams();
        layoutParams.height = height;
        mViewPager.setLayoutParams(layoutParams);
        viewList = new ArrayList<>();
        // Answer types other than 7, 33 and 3 leave both containers as they are and build no
        // answer views.
        switch (questionEntity.getAnswer_type()) {
            case 7:
                mViewPager.setVisibility(View.GONE);
                mScrollView.setVisibility(View.VISIBLE);
                createFoodView();
                break;
            case 33:
            case 3:
                mScrollView.setVisibility(View.VISIBLE);
                mViewPager.setVisibility(View.GONE);
                createPagerView();
                break;
        }
    }

    /**
     * Replaces the content of mLinearLayout with a single-column list whose row count is page_num,
     * bound by the inner PagerAdapter.
     */
    private void createFoodView() {
        RecyclerView recyclerView = new RecyclerView(activity);
        FullyGridLayoutManager manager = new FullyGridLayoutManager(activity, 1);
        recyclerView.setLayoutManager(manager);
        PagerAdapter adapter = new PagerAdapter(questionEntity, activity);
        recyclerView.setAdapter(adapter);
        mLinearLayout.removeAllViews();
        mLinearLayout.addView(recyclerView);
    }

    /**
     * Inflates one page per page_num and labels them with letters from code 65 upward: i = 0 gives
     * 'A', and i = 2 gives 'C'.
     */
    private void createPagerView() {
        viewList.clear();
        int pageNum = questionEntity.getPage_num();
        mLinearLayout.removeAllViews();
        // letter moves with i, so each page's char is 'A' plus its index.
        for (int i = 0, letter = 65; i < pageNum; i++, letter++) {
            View view;
            if (questionEntity.getAnswer_type() == 33) {
                view = LayoutInflater.from(getActivity()).inflate(R.layout.wj_health_question_pager, null);
                showDrinkViewData(view, i, (char) letter);
                mLinearLayout.addView(view);
            } else if (questionEntity.getAnswer_type() == 3) {
                view = LayoutInflater.from(getActivity()).inflate(R.layout.wj_health_question_choose, null);
                showInspectViewData(view, i, (char) letter);
                mLinearLayout.addView(view);
            }
        }
    }

    /**
     * findView first points the current* fields at this page. The method then collects every entry
     * whose itemNumbers equals index + 1 and hands them to a three-column
     * NewBiserialRadioButtonRecyleAdapter, which gets this fragment.
     */
    private void showInspectViewData(View view, int index, char answer) {
        findView(view);
        List<NewHealthAnswerAll> entityList = new ArrayList<>();
        RecyclerView recyclerView = new RecyclerView(activity);
        FullyGridLayoutManager manager = new FullyGridLayoutManager(activity, 3);
        recyclerView.setLayoutManager(manager);
        int i = index + 1;
        currentSmallNumText.setText(answer + ".");
        List<NewHealthAnswerAll> valuelist = questionEntity.getValuelist();
        for (int j = 0; j < valuelist.size(); j++) {
            NewHealthAnswerAll answerEntity = valuelist.get(j);
            // Page index 0 matches entries with itemNumbers 1, so item numbers are 1-based.
            if (i == answerEntity.getItemNumbers()) {
                // Registers the page's letter so setDotImage and setBackgroundResource can color
                // it for this item.
                mTitleNumMap.put(answerEntity.getItemNumbers(), currentSmallNumText);

                // An itemTitle such as "X_Y" shows X as the title and Y as the tip. With no
                // underscore, or more than one, the tip is hidden. If several entries have a
                // title, the last one wins.
                if (!StringUtils.isEmpty(answerEntity.getItemTitle())) {
                    String[] split = answerEntity.getItemTitle().split("_");
                    currentSmallTitleText.setText(split[0]);
                    if (split.length == 2) {
                        currentSmallTitleTips.setVisibility(View.VISIBLE);
                        currentSmallTitleTips.setText(split[1]);
                    } else {
                        currentSmallTitleTips.setVisibility(View.GONE);
                    }
                }
                entityList.add(answerEntity);
            }
        }
        NewBiserialRadioButtonRecyleAdapter adapter = new NewBiserialRadioButtonRecyleAdapter(this, activity, entityList);
        recyclerView.setAdapter(adapter);
        currentAnswerLayout.addView(recyclerView);
    }

    /**
     * 初始化问卷Pager布局内容
     */
    private void showDrinkViewData(View view, int index, char answer) {
        // Fills a two-choice page for item index + 1. The layout's bt1/tv1 and bt2/tv2 get the
        // matching entries, and each button's click stores that entry's upload_id under its bean
        // name.
        findView(view);
        RadioButton bt1 = view.findViewById(R.id.bt1);
        TextView tv1 = view.findViewById(R.id.tv1);
        RadioButton bt2 = view.findViewById(R.id.bt2);
        TextView tv2 = view.findViewById(R.id.tv2);

        bt1.setButtonDrawable(R.drawable.wenjuan_radiobutton_bg_selector);
        bt2.setButtonDrawable(R.drawable.wenjuan_radiobutton_bg_selector);
        int i = index + 1;

        currentSmallNumText.setText(answer + ".");

        RadioGroup rg = new RadioGroup(getActivity());
        rg.setOrientation(RadioGroup.VERTICAL);

        List<NewHealthAnswerAll> valuelist = questionEntity.getValuelist();
        for (int j = 0; j < valuelist.size(); j++) {
            NewHealthAnswerAll answerEntity = valuelist.get(j);

            if (i == answerEntity.getItemNumbers()) {
                mTitleNumMap.put(answerEntity.getItemNumbers(), currentSmallNumText);
                if (!StringUtils.isEmpty(answerEntity.getItemTitle())) {
                    String[] split = answerEntity.getItemTitle().split("_");
                    currentSmallTitleText.setText(split[0]);
                    if (split.length == 2) {
                        currentSmallTitleTips.setVisibility(View.VISIBLE);
                        currentSmallTitleTips.setText(split[1]);
                    } else {
                        currentSmallTitleTips.setVisibility(View.GONE);
                    }
                }

                // The slot is chosen by the parity of j in the whole valuelist, not among the
                // matches. A page's entries at positions 4 and 5 go to bt1 and bt2, but entries at
                // 5 and 6 would go to bt2 then bt1. A later match in the same slot overwrites its
                // text and listener.
                if (j % 2 == 0) {//每个Radio内容项

                    tv1.setText(answerEntity.getAnswer());
                    if (!StringUtils.isEmpty(answerEntity.getAnswerValue())) {
                        // Preselects the button when the stored answer equals the entry's
                        // upload_id as text, for example upload_id 12 and answerValue "12".
                        if (answerEntity.getAnswerValue().equals(String.valueOf(answerEntity.getUpload_id()))) {
                            bt1.setChecked(true);
                        }
                    }
                    // The two buttons share no RadioGroup, so each click unchecks the other by
                    // hand before it saves and repaints the topic's dot.
                    bt1.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            bt2.setChecked(false);
                            saveCurrentSelectValue(String.valueOf(answerEntity.getUpload_id()), answerEntity.getBean_name());
                            setDotImage(questionEntity, mImageView);
                        }
                    });
                } else {
                    tv2.setText(answerEntity.getAnswer());
                    if (!StringUtils.isEmpty(answerEntity.getAnswerValue())) {
                        if (answerEntity.getAnswerValue().equals(String.valueOf(answerEntity.getUpload_id()))) {
                            bt2.setChecked(true);
                        }
                    }
                    bt2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            bt1.setChecked(false);
                            saveCurrentSelectValue(String.valueOf(answerEntity.getUpload_id()), answerEntity.getBean_name());
                            setDotImage(questionEntity, mImageView);

                        }
                    });
                }
            }
        }
        if (questionEntity.getAnswer_type() == 33) {
            currentAnswerLayout.addView(rg);
        }
    }

    /**
     * Stores value on entries of item types that carry bean_name, but only when the value parses
     * above zero. A spinner's placeholder position 0 therefore never overwrites an earlier answer.
     * saveCurrentSelectValue then writes the same value to every entry with that bean name.
     */
    private void saveSelectUnitValue(String value, int types, String bean_name) {
        List<NewHealthAnswerAll> valuelist = questionEntity.getValuelist();
        for (int j = 0; j < valuelist.size(); j++) {
            NewHealthAnswerAll answerEntity = valuelist.get(j);
            if (answerEntity.getItemNumbers() == types) {
                // value must be numeric; every caller passes String.valueOf of an int or a literal
                // digit.
                if (Integer.parseInt(value) > 0) {
                    if (answerEntity.getBean_name().equals(bean_name)) {
                        answerEntity.setAnswerValue(value);
                        saveCurrentSelectValue(value, answerEntity.getBean_name());
                    }
                }
            }
        }
    }

    /**
     * Returns the first non-empty answer of item types as an int, or 1 when there is none. Callers
     * subtract 1, so "3" selects index 2 and no answer selects index 0.
     */
    private int getSelectUnitValue(int types) {
        int values = 1;
        List<NewHealthAnswerAll> valuelist = questionEntity.getValuelist();
        for (int j = 0; j < valuelist.size(); j++) {
            NewHealthAnswerAll answerEntity = valuelist.get(j);
            if (answerEntity.getItemNumbers() == types && !StringUtils.isEmpty(answerEntity.getAnswerValue())) {
                return Integer.parseInt(answerEntity.getAnswerValue());
            }
        }
        return values;
    }

    /**
     * Must run before a page is filled, because the fill methods write through these shared
     * fields.
     */
    private void findView(View view) {
        currentSmallNumText = view.findViewById(R.id.currentSmallNumText);
        currentSmallTitleText = view.findViewById(R.id.currentSmallTitleText);
        currentSmallTitleTips = view.findViewById(R.id.currentSmallTitleTips);
        currentAnswerLayout = view.findViewById(R.id.currentAnswerLayout);
        currentAnswerLayout2 = view.findViewById(R.id.currentAnswerLayout2);
    }

    /**
     * Writes the value to every entry whose bean name matches, across all items. getBean_name must
     * not be null, since equals is called on it.
     */
    public void saveCurrentSelectValue(String value, String bean_name) {
        List<NewHealthAnswerAll> valuelist = questionEntity.getValuelist();
        for (int j = 0; j < valuelist.size(); j++) {
            NewHealthAnswerAll answerEntity = valuelist.get(j);
            if (answerEntity.getBean_name().equals(bean_name)) {
                answerEntity.setAnswerValue(value);
            }
        }
    }

    /**
     * "-1029" parses to a negative number, so setBackgroundResource and the dayAnswered test in
     * setDayContent both treat the entry as unanswered.
     */
    private void removeCurrentSelectValue(String bean_name) {
        List<NewHealthAnswerAll> valuelist = questionEntity.getValuelist();
        for (int j = 0; j < valuelist.size(); j++) {
            NewHealthAnswerAll answerEntity = valuelist.get(j);
            if (answerEntity.getBean_name().equals(bean_name)) {
                answerEntity.setAnswerValue("-1029");
            }
        }
    }

    /**
     * Returns the pagination flag read from the arguments; getPagination forwards to it.
     */
    public int getPaginationNum() {
        return pagination;
    }


    @Override
    protected int getLayoutResource() {
        return R.layout.ly_health_question_vp_content_relatives_meal;
    }

    @Override
    protected BasePresenter onInitLogicImpl() {
        return null;
    }


    /**
     * showViewDatas uses every view bound here, so this must have run before onLoadData2Remote
     * builds the content.
     */
    @Override
    protected void onInitView(Bundle savedInstanceState) {
        question = rootView.findViewById(R.id.health_fillout_question_one_viewpager_question);
        mViewPager = (VerticalViewPager) rootView.findViewById(R.id.health_fillout_question_one_viewpager_scrollview);
        viewContainer = rootView.findViewById(R.id.viewContainer);
        mScrollView = rootView.findViewById(R.id.health_fillout_question_one_scrollview);
        mLinearLayout = rootView.findViewById(R.id.health_question_linlayout);
        mCurrentQuestionNumText = rootView.findViewById(R.id.currentQuestionNumText);
        mImageView = rootView.findViewById(R.id.health_title_bg);
        mLinearLayout.removeAllViews();

        /**获取控件显示高度  **/
        height = ResUtils.getDimen(R.dimen.x640);


        /**获取item的字体属性  **/
        itemTextColor = ResUtils.getColor(R.color.color_666);
        // The x28 dimen is read in pixels and then passed through AppUtils.px2dp, so itemTextSize
        // ends up in dp.
        itemTextSize = ResUtils.getDimen(R.dimen.x28);
        itemTextSize = AppUtils.px2dp(getActivity(), (int) itemTextSize);

        marginBottom = ResUtils.getDimen(R.dimen.health_wenjuan_answer_height);

    }

    /**
     * Only reads the arguments stored by newInstance and builds the views; getArguments must be
     * non-null, or this throws.
     */
    @Override
    protected void onLoadData2Remote() {
        questionEntity = (Ly_New_Health_Question_All) getArguments().getSerializable("questionEntity");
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
     * Repaints the status image registered for the entity's topic id, using that entity's current
     * answers.
     */
    public void stateCallBack(Ly_New_Health_Question_All answerEntity) {
        setDotImage(answerEntity, mImageViewMap.get(answerEntity.getTopic_id()));
    }

    /**
     * Each call to setBackgroundResource replaces the image, so the last entry painted sets the
     * final dot, while each item's letter gets its own color.
     */
    private void setDotImage(Ly_New_Health_Question_All answerEntity, ImageView imageView) {
        int temValue = 0;
        for (int i = 0; i < answerEntity.getValuelist().size(); i++) {
            NewHealthAnswerAll answerEntityPager = answerEntity.getValuelist().get(i);
            // For topic 1037, items 9 to 99 are painted directly. For items up to 8, a positive
            // answer only sets temValue, and anything else paints red. An item of 100 or more is
            // painted only when temValue is set, which then resets it. For example, item 3 with
            // "2" followed by item 103 paints by item 103's value. Item 3 left empty paints red,
            // and item 103 is then skipped.
            if (answerEntity.getTopic_id() == 1037) {
                if (answerEntityPager.getItemNumbers() > 8 && answerEntityPager.getItemNumbers() < 100)

                {
                    setBackgroundResource(imageView, answerEntityPager);
                } else if (answerEntityPager.getItemNumbers() <= 8) {

                    // Integer.valueOf needs a numeric answer; "-1029" counts as not positive.
                    if (!StringUtils.isEmpty(answerEntityPager.getAnswerValue())
                            && Integer.valueOf(answerEntityPager.getAnswerValue()) > 0) {
                        temValue = 1;
                    } else {
                        imageView.setImageDrawable(ResUtils.getDrawable(R.drawable.wj_health_question_circle_shape_red));
                        mTitleNumMap.get(answerEntityPager.getItemNumbers()).setTextColor(Color.RED);
                    }
                } else {
                    if (temValue != 0) {
                        setBackgroundResource(imageView, answerEntityPager);
                        temValue = 0;
                    }
                }
            } else {
                setBackgroundResource(imageView, answerEntityPager);
            }
        }
    }

    /**
     * An empty answer, or one of zero or below, paints the image red and the item's letter red. A
     * positive answer paints it green with a black letter. The item number must already be in
     * mTitleNumMap, or get returns null.
     */
    private void setBackgroundResource(ImageView imageView, NewHealthAnswerAll answerEntityPager) {
        if (StringUtils.isEmpty(answerEntityPager.getAnswerValue())) {
            imageView.setImageDrawable(ResUtils.getDrawable(R.drawable.wj_health_question_circle_shape_red));
            mTitleNumMap.get(answerEntityPager.getItemNumbers()).setTextColor(Color.RED);
        } else {
            if (Integer.valueOf(answerEntityPager.getAnswerValue()) > 0) {
                imageView.setImageDrawable(ResUtils.getDrawable(R.drawable.wj_health_question_circle_shape_green));
                mTitleNumMap.get(answerEntityPager.getItemNumbers()).setTextColor(Color.BLACK);
            } else {
                imageView.setImageDrawable(ResUtils.getDrawable(R.drawable.wj_health_question_circle_shape_red));
                mTitleNumMap.get(answerEntityPager.getItemNumbers()).setTextColor(Color.RED);
            }
        }
    }

    /**
     * Row p of the type 7 list shows the letter 'A'+p. Its week spinner uses the entries of item
     * p+1 and its day spinner those of item p+101. It shares mAnswerMap and mTitleNumMap with the
     * fragment.
     */
    class PagerAdapter extends RecyclerView.Adapter<PagerHolder> {
        private Ly_New_Health_Question_All mEntity;
        private Context mContext;


        public PagerAdapter(Ly_New_Health_Question_All entity, Context mContext) {
            this.mEntity = entity;
            this.mContext = mContext;
        }

        @Override
        public PagerHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // Inflated without a parent, so the row's root layout params from XML are not applied.
            return new PagerHolder(LayoutInflater.from(getActivity()).inflate(R.layout.cl_health_question_pager, null));
        }

        @Override
        public void onBindViewHolder(PagerHolder holder, final int position) {
            // Position 0 is item 1, so for example position 2 shows "C." and reads items 3 and
            // 103.
            int currentSmallNum = position + 1;//当前题目序号
            holder.currentSmallNumText.setText(((char) (65 + ((position)))) + ".");
            List<NewHealthAnswerAll> valuelist = mEntity.getValuelist();
            // Slot 0 holds the placeholder, and slots 1 to 4 take matching answers in valuelist
            // order. An item with answers W1 to W4 yields [placeholder, W1, W2, W3, W4]. A fifth
            // answer for one item would overflow the array.
            String[] weekStrings = new String[5];
            String[] dayStrings = new String[5];
            weekStrings[0] = "请选择";
            dayStrings[0] = "请选择";

            UnitArrayAdapter adapter = new UnitArrayAdapter(activity, weekStrings);
            UnitArrayAdapter adapter2 = new UnitArrayAdapter(activity, dayStrings);
            int j = 1;
            int k = 1;
            for (int i = 0; i < valuelist.size(); i++) {
                final NewHealthAnswerAll answerEntity = valuelist.get(i);
                // For each row item, the last entry found is the one kept in mAnswerMap, where
                // setWeekContent and setDayContent read its answer and bean name.
                if (answerEntity.getItemNumbers() == (currentSmallNum)) {
                    if (!StringUtils.isEmpty(answerEntity.getItemTitle())) {
                        String[] split = answerEntity.getItemTitle().split("_");
                        holder.currentSmallTitleText.setText(split[0]);
                        // A titled entry must contain "_", since split[1] is read. The tip "N"
                        // hides the tip view.
                        if (split[1].equals("N")) {
                            holder.currentSmallTitleTips.setVisibility(View.GONE);
                        } else {
                            holder.currentSmallTitleTips.setVisibility(View.VISIBLE);
                            holder.currentSmallTitleTips.setText(split[1]);
                        }
                    }
                    mAnswerMap.put(answerEntity.getItemNumbers(), answerEntity);
                    weekStrings[k] = answerEntity.getAnswer();
                    mTitleNumMap.put(answerEntity.getItemNumbers(), holder.currentSmallNumText);
                    k++;
                } else if (answerEntity.getItemNumbers() == (currentSmallNum + 100)) {
                    dayStrings[j] = answerEntity.getAnswer();
                    mAnswerMap.put(answerEntity.getItemNumbers(), answerEntity);
                    mTitleNumMap.put(answerEntity.getItemNumbers(), holder.currentSmallNumText);
                    j++;
                }
            }
            setWeekContent(holder, adapter, adapter2, position, currentSmallNum, weekStrings, dayStrings);
            // Rows past the eighth hide the day controls. Rows up to 8 need an item n+100 entry in
            // mAnswerMap, because setDayContent reads it.
            if (currentSmallNum > 8) {
                holder.dayText.setVisibility(View.GONE);
                holder.dayAnswer.setVisibility(View.GONE);
            } else {
                setDayContent(holder, adapter2, adapter, position, currentSmallNum, dayStrings);
            }
        }

        /**
         * Picks the day options from the stored day answer and, when the list ends with the fixed
         * label compared below, the stored week answer. The spinner's selection is then placed to
         * match what is stored, and a listener is attached that saves new choices.
         */
        private void setDayContent(final PagerHolder holder, UnitArrayAdapter adapter2, final UnitArrayAdapter weekAdapter, final int position, final int currentSmallNum, String[] strings) {
            String[] dayStrings = strings;
            final String value = mAnswerMap.get(currentSmallNum + 100).getAnswerValue();
            final boolean dayAnswered = !StringUtils.isEmpty(value) && (Integer.parseInt(value) > 0);
            if (dayAnswered) {
                // Answered with the fixed label last: a week answer of "4" keeps D1, D2, D3 and
                // the label, and any other week answer keeps only D1 to D3. With any other last
                // entry, the four options are kept without the placeholder.
                if (("从来不吃").equals(dayStrings[dayStrings.length - 1])) {
                    if("4".equals(mAnswerMap.get(currentSmallNum).getAnswerValue())){
                        dayStrings = new String[]{dayStrings[1], dayStrings[2], dayStrings[3],dayStrings[4]};
                    }else {
                        dayStrings = new String[]{dayStrings[1], dayStrings[2], dayStrings[3]};
                    }
                } else {
                    dayStrings = new String[]{dayStrings[1], dayStrings[2], dayStrings[3], dayStrings[4]};
                }
            } else {
                // Unanswered with the fixed label last: the placeholder and the first three
                // options stay and the label is dropped. Otherwise all five original slots are
                // kept.
                if (("从来不吃").equals(dayStrings[dayStrings.length - 1])) {
                    dayStrings = new String[]{dayStrings[0], dayStrings[1], dayStrings[2], dayStrings[3]};
                }
            }
            // The adapter's array is replaced before it is attached, so the spinner never shows
            // the placeholder array built in onBindViewHolder.
            adapter2.setStringArray(dayStrings);
            adapter2.notifyDataSetChanged();
            holder.dayAnswer.setAdapter(adapter2);

            if (dayAnswered) {
                // A positive stored day value selects its own value minus 1, because the
                // placeholder was removed. Otherwise the placeholder at index 0 is selected.
                holder.dayAnswer.setSelection(getSelectUnitValue(currentSmallNum + 100) - 1, true);
            } else {
                holder.dayAnswer.setSelection(0, true);
            }
            final String[] finalDayStrings = dayStrings;
            holder.dayAnswer.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position2, long id) {

                    // A shortened list without the placeholder shifts back to a 1-based value:
                    // index 0 stores "1". Otherwise the raw position is stored, and position 0 is
                    // ignored by saveSelectUnitValue. position + 101 is the same item as
                    // currentSmallNum + 100.
                    if (dayAnswered && finalDayStrings.length < 5) {
                        saveSelectUnitValue(String.valueOf(position2 + 1), position + 101, mAnswerMap.get(currentSmallNum + 100).getBean_name());
                    } else {
                        saveSelectUnitValue(String.valueOf(position2), position + 101, mAnswerMap.get(currentSmallNum + 100).getBean_name());
                    }
                    // When the saved day answer is "4" and the list ends with the fixed label, the
                    // week spinner moves to its last option and the week item is stored as "4",
                    // keeping the two answers in step.
                    if("4".equals(mAnswerMap.get(currentSmallNum + 100).getAnswerValue())){
                        if (("从来不吃").equals(finalDayStrings[finalDayStrings.length - 1])) {
                            holder.weekAnswer.setSelection(weekAdapter.getStringArray().length-1, true);
                            saveSelectUnitValue("4", position + 1, mAnswerMap.get(currentSmallNum).getBean_name());
                        }
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }

        /**
         * Shows four week options without the placeholder when the stored week answer is positive,
         * and all five otherwise. It selects the stored value minus 1, and on each change it saves
         * the choice and rebuilds the day adapter's options from the original five-slot
         * dayStrings.
         */
        private void setWeekContent(final PagerHolder holder, final UnitArrayAdapter adapter, final UnitArrayAdapter adapter2, final int position, final int currentSmallNum, String[] week, final String[] dayStrings) {
            String[] weekStrings = week;
            if (!StringUtils.isEmpty(mAnswerMap.get(currentSmallNum).getAnswerValue()) && Integer.parseInt(mAnswerMap.get(currentSmallNum).getAnswerValue()) > 0) {
                weekStrings = new String[]{weekStrings[1], weekStrings[2], weekStrings[3],weekStrings[4]};
            }
            adapter.setStringArray(weekStrings);
            adapter.notifyDataSetChanged();
            holder.weekAnswer.setAdapter(adapter);
            if (!StringUtils.isEmpty(mAnswerMap.get(currentSmallNum).getAnswerValue())) {
                // A stored week answer selects its own value minus 1. With no answer index 0,
                // the placeholder, is selected.
                holder.weekAnswer.setSelection(getSelectUnitValue(position + 1) - 1, true);
            } else {
                holder.weekAnswer.setSelection(0, true);
            }
            final String[] finalWeekStrings = weekStrings;
            holder.weekAnswer.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position3, long id) {


                    // As with the day spinner, a four-entry list maps index i to value i + 1, so
                    // index 3 stores "4". A five-entry list stores the raw index, and the
                    // placeholder 0 is not saved.
                    if (!StringUtils.isEmpty(mAnswerMap.get(currentSmallNum).getAnswerValue())
                            && !"0".equals(mAnswerMap.get(currentSmallNum).getAnswerValue()) && finalWeekStrings.length == 4) {
                        saveSelectUnitValue(String.valueOf(position3 + 1), position + 1, mAnswerMap.get(currentSmallNum).getBean_name());
                    } else {
                        saveSelectUnitValue(String.valueOf(position3), position + 1, mAnswerMap.get(currentSmallNum).getBean_name());
                    }

                    //周选择4 天数不能为吃,
                    if ("4".equals(mAnswerMap.get(currentSmallNum).getAnswerValue())) {
                        // Week "4" with the fixed label last: while the week list still has five
                        // entries, the day adapter gets the full original array. Otherwise it gets
                        // the four options after the placeholder, ending with the label.
                        if (("从来不吃").equals(dayStrings[dayStrings.length - 1])) {
                            String[] strings;
                            if(finalWeekStrings.length == 5){
                                strings = dayStrings;
                            }else {
                                strings = new String[dayStrings.length - 1];
                            }
                            for (int i = 0; i < dayStrings.length - 1; i++) {
                                if(finalWeekStrings.length != 5){
                                    strings[i] = dayStrings[i + 1];
                                }
                            }
                            adapter2.setStringArray(strings);
                            adapter2.notifyDataSetChanged();
                        }
                    } else {
                        // Any other week value with the fixed label last: the day options lose the
                        // label. A five-entry week list gives the placeholder plus D1 to D3, and a
                        // four-entry one gives D1 to D3.
                        if (("从来不吃").equals(dayStrings[dayStrings.length - 1])) {
                            String[] strings;
                            if(finalWeekStrings.length == 5){
                                strings = new String[]{dayStrings[0], dayStrings[1], dayStrings[2], dayStrings[3]};
                            }else {
                                strings = new String[finalWeekStrings.length - 1];
                            }
                            for (int i = 0; i < finalWeekStrings.length - 1; i++) {
                                if(finalWeekStrings.length != 5){
                                    strings[i] = dayStrings[i + 1];
                                }

                            }
                            adapter2.setStringArray(strings);
                            adapter2.notifyDataSetChanged();
                            // A stored day answer of "4" points at the label just removed, so the
                            // day spinner goes back to 0 and the day entry is set to "-1029". For
                            // example, week changed from "4" to "2" with day "4" leaves day
                            // options D1 to D3 and an unanswered day item.
                            if ("4".equals(mAnswerMap.get(currentSmallNum + 100).getAnswerValue())) {
                                holder.dayAnswer.setSelection(0, true);
                                removeCurrentSelectValue(mAnswerMap.get(currentSmallNum + 100).getBean_name());
                                adapter2.notifyDataSetChanged();
                            }
                        }
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }

        /**
         * One row per page_num, matching the pages built for the other answer types.
         */
        @Override
        public int getItemCount() {
            return mEntity.getPage_num();
        }
    }

    /**
     * Holds one type 7 row's views; pagerSpinner2 is the week spinner and pagerSpinner4 the day
     * spinner.
     */
    class PagerHolder extends RecyclerView.ViewHolder {
        private final TextView currentSmallNumText, currentSmallTitleText, currentSmallTitleTips;
        private final LinearLayout currentAnswerLayout;
        private final TextView dayText;
        private final Spinner weekAnswer;
        private final Spinner dayAnswer;

        public PagerHolder(View view) {
            super(view);
            currentSmallNumText = view.findViewById(R.id.currentSmallNumText);
            currentSmallTitleText = view.findViewById(R.id.currentSmallTitleText);
            currentSmallTitleTips = view.findViewById(R.id.currentSmallTitleTips);
            currentAnswerLayout = view.findViewById(R.id.currentAnswerLayout);
            weekAnswer = view.findViewById(R.id.pagerSpinner2);
            dayText = view.findViewById(R.id.dayText);
            dayAnswer = view.findViewById(R.id.pagerSpinner4);

        }
    }
}
