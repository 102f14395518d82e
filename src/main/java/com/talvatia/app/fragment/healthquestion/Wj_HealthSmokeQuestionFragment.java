/*
 * Shows one questionnaire topic, taken from the fragment arguments, as lettered sub-questions
 * inside a scroll view, and writes each edit back into that topic's answer entries. onInitView
 * finds the views and reads the sizes; then onLoadData2Remote calls initData, which reads the
 * arguments and lets showViewDatas build SmokeAdapter rows for topic 1019 or one WineAdapter page
 * per sub-question for topic 1048, hiding the vertical pager in both cases. Edit fields, radio
 * buttons, check boxes and spinners store values through saveCurrentSelectValue and
 * removeCurrentSelectValue, which match entries by bean name, with "-1029" as the cleared marker.
 * setDotImage reads the same entries to paint the header image and the letter labels in
 * mTitleNumMap red or green.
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

public class Wj_HealthSmokeQuestionFragment extends BaseViewPageFragment{
    /**
     * Pattern every edit-field watcher tests typed text against: up to four digits, then
     * optionally a dot with at most one digit after it. "1234.5" and "12." match, "12345" and
     * "1.25" do not, and the empty string and "." also match.
     */
    String regular;
    private TextView question;
    public VerticalViewPager mViewPager;
    private int marginBottom = 0;
    /**
     * Pixel height read from the margin_320 dimension in onInitView and forced onto the pager's
     * layout params in showViewDatas.
     */
    private int height;
    private int itemTextColor;
    private float itemTextSize;
    private List<View> viewList;
    private MyViewPagerAdapter viewPagerAdapter;
    /**
     * Shared answer model: every save, clear and dot check in this class reads or writes the
     * NewHealthAnswerAll entries of this object's value list.
     */
    private Ly_New_Health_Question_All questionEntity;
    /**
     * Topic number shown in mCurrentQuestionNumText.
     */
    private int titleNum;
    /**
     * Page step returned by getPaginationNum and getPagination.
     */
    private int pagination;
    private TextView mCurrentQuestionNumText;
    private ScrollView mScrollView;
    private LinearLayout mLinearLayout;
    private ImageView mImageView;
    /**
     * Topic id to header image, filled in showViewDatas so stateCallBack can find the image for a
     * topic it is handed.
     */
    public Map<Integer,ImageView> mImageViewMap = new HashMap<>();
    /**
     * One-based sub-question number to its letter label, filled by SmokeAdapter binding and by the
     * first wine page; setDotImage recolors these labels.
     */
    private Map<Integer,TextView> mTitleNumMap = new HashMap<>();
    /**
     * Item number to unit text: seeded with the stored answer value when a spinner is bound, then
     * replaced by the chosen option text on each selection.
     */
    public Map<Integer,String> mUnits = new HashMap<>();

    private LayoutInflater inflater;

    public Wj_HealthSmokeQuestionFragment() {
        // Sets the pattern held in regular before any watcher can run.
        regular = "^([\\d]{0,4})(\\.\\d?)?$";
    }

    /**
     * Packs the three values under the keys "questionEntity", "titleNum" and "pagination", which
     * initData reads back; the entity goes in with putSerializable, so it has to be Serializable.
     */
    public static Wj_HealthSmokeQuestionFragment newInstance(Ly_New_Health_Question_All questionEntity, int titleNum, int pagination) {
        // 参数
        Wj_HealthSmokeQuestionFragment newFragment = new Wj_HealthSmokeQuestionFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("questionEntity", questionEntity);
        bundle.putInt("titleNum", titleNum);
        bundle.putInt("pagination", pagination);
        newFragment.setArguments(bundle);
        return newFragment;


    }

    @Override
    protected int getLayoutResource() {
        // Layout that must hold every view id looked up in onInitView.
        return R.layout.ly_health_question_vp_content_relatives_meal;
    }

    /**
     * Reads the arguments set by newInstance, so the fragment has to be built through that method,
     * and needs onInitView to have run first because showViewDatas writes to the views it found.
     */
    public void initData() {
        questionEntity = (Ly_New_Health_Question_All) getArguments().getSerializable("questionEntity");
        titleNum = getArguments().getInt("titleNum");
        pagination = getArguments().getInt("pagination");
        showViewDatas();
    }

    /**
     * Fills the header, sizes the pager, registers the header image for the topic id and builds
     * the sub-question views for the topic.
     */
    private void showViewDatas() {
        //用于标示现在是第几题
        mCurrentQuestionNumText.setText(String.valueOf(titleNum));
        question.setText(questionEntity.getTopic_name());

        // The cast requires the pager's parent to be a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mViewPager.getLayoutParams();
        layoutParams.height = height;
        mViewPager.setLayoutParams(layoutParams);
        mImageViewMap.put(questionEntity.getTopic_id(),mImageView);
        viewList = new ArrayList<>();
        // Only topic ids 1019 and 1048 build content here; any other id leaves the pager visible
        // and viewList empty.
        if(questionEntity.getTopic_id() == 1019) {
            mViewPager.setVisibility(View.GONE);
            mScrollView.setVisibility(View.VISIBLE);
            createSmokePagerView();
        }else if(questionEntity.getTopic_id() == 1048){
            mViewPager.setVisibility(View.GONE);
            mScrollView.setVisibility(View.VISIBLE);
            createWinePagerView();
        }

        // Posted so the pager is reset to page 0 after the current layout pass has run.
        mViewPager.post(new Runnable() {
            @Override
            public void run() {
                mViewPager.setCurrentItem(0);
            }

        });
    }

    /**
     * Builds one RecyclerView with a single-column FullyGridLayoutManager; SmokeAdapter gives it
     * one row per sub-question (page_num rows).
     */
    private void createSmokePagerView() {
        viewList.clear();
        RecyclerView mView = new RecyclerView(mContext);
        mView.setLayoutManager(new FullyGridLayoutManager(mContext, 1));
        mView.setAdapter(new SmokeAdapter(questionEntity,mContext));
        mLinearLayout.removeAllViews();
        mLinearLayout.addView(mView);
    }

    /**
     * Builds page_num stacked pages, one per sub-question, each filled by showWinePageView and
     * added both to viewList and to the scroll view's linear layout.
     */
    private void createWinePagerView() {
        viewList.clear();
        View view;
        int number = questionEntity.getPage_num();
        mLinearLayout.removeAllViews();
        // num starts at 65 and is cast to a char for the page letter: i = 0 gives 'A', i = 2 gives
        // num 67 and the letter 'C'.
        for (int i = 0,num = 65; i < number; i++,num++) {
            if (i == 0) {
                // The first page uses the pager1 layout and every later page the pager2 layout;
                // showWinePageView looks up the same view ids in both.
                view = LayoutInflater.from(getActivity()).inflate(R.layout.wj_health_wine_question_pager1, null);
            } else {
                view = LayoutInflater.from(getActivity()).inflate(R.layout.wj_health_wine_question_pager2, null);
            }

            showWinePageView(view,i,(char)num);

            viewList.add(view);
            mLinearLayout.addView(view);
        }
    }

    @Override
    protected void onInitView(Bundle bundle) {
        question = (TextView) rootView.findViewById(R.id.health_fillout_question_one_viewpager_question);
        mViewPager = (VerticalViewPager) rootView.findViewById(R.id.health_fillout_question_one_viewpager_scrollview);
        mScrollView = (ScrollView) rootView.findViewById(R.id.health_fillout_question_one_scrollview);
        mLinearLayout = (LinearLayout) rootView.findViewById(R.id.health_question_linlayout);
        mCurrentQuestionNumText = (TextView) rootView.findViewById(R.id.currentQuestionNumText);
        mImageView  = (ImageView) rootView.findViewById(R.id.health_title_bg);

        // Empties the container so the adapters' views are the only children added to it.
        mLinearLayout.removeAllViews();
        height = (int) getResources().getDimension(R.dimen.margin_320);
        itemTextColor = getResources().getColor(R.color.color_666);
        itemTextSize = getResources().getDimension(R.dimen.x28);
        // Replaces the pixel size read from x28 with its dp value through AppUtils.px2dp.
        itemTextSize = AppUtils.px2dp(getActivity(),(int)itemTextSize);
        marginBottom = getResources().getDimensionPixelSize(R.dimen.health_wenjuan_answer_height);
    }

    @Override
    protected void onLoadData2Remote() {
        initData();
        getPagination();
    }

    /**
     * Fills one wine page: index is zero-based and number = index + 1 is the item number matched
     * against each entry's getItemNumbers(); num is the page letter.
     */
    private void showWinePageView(View view, int index, char num) {
        TextView tvSmallNum = (TextView) view.findViewById(R.id.currentSmallNumText);
        TextView tvSmallTitle = (TextView) view.findViewById(R.id.currentSmallTitleText);
        TextView tvSmallTitleTip = (TextView) view.findViewById(R.id.currentSmallTitleTips);
        LinearLayout mLinShow = (LinearLayout) view.findViewById(R.id.currentAnswerLayout);
        int number = index + 1;
        tvSmallNum.setText(num + ".");
        RecyclerView mView = new RecyclerView(mContext);
        mView.setLayoutManager(new FullyGridLayoutManager(mContext, 1));
        List<NewHealthAnswerAll> answerLists = questionEntity.getValuelist();
        // Every entry with this item number and a non-empty title sets the page title, so the last
        // such entry wins; the title splits on "_" into title and tip.
        for (int i = 0; i < answerLists.size(); i++) {
            NewHealthAnswerAll answerEntity = answerLists.get(i);
            if (number == answerEntity.getItemNumbers()) {
                if(!StringUtils.isEmpty(answerEntity.getItemTitle())){
                    String[] split = answerEntity.getItemTitle().split("_");
                    tvSmallTitle.setText(split[0]);
                    // The tip shows only when the title has exactly two parts: "Title_Tip" shows
                    // "Tip", while "A_B_C" shows title "A" and hides the tip.
                    if(split.length == 2) {
                        tvSmallTitleTip.setVisibility(View.VISIBLE);
                        tvSmallTitleTip.setText(split[1]);
                    }else{
                        tvSmallTitleTip.setVisibility(View.GONE);
                    }
                }
            }
        }
        // Only the first page registers its letter label in mTitleNumMap, which matches
        // setDotImage reading item number 1 for topic 1048; both branches pass index so
        // WineAdapter can pick radio rows for index 0 and check-box rows otherwise.
        if(index == 0){
            mTitleNumMap.put(number,tvSmallNum);
            mView.setAdapter(new WineAdapter(questionEntity,mContext,index,number));
            mLinShow.addView(mView);
        }else {
            mView.setAdapter(new WineAdapter(questionEntity,mContext,index,number));
            mLinShow.addView(mView);

        }
    }

    /**
     * Puts a stored value into a field; the caller must have checked that the value is not empty.
     * A value with a dot is parsed and reformatted to one decimal, e.g. "2.50" becomes "2.5" and
     * ".5" becomes "0.5"; a value without a dot is shown as stored.
     */
    private void judgeData(NewHealthAnswerAll answerEntity, EditText mEt) {
        if(answerEntity.getAnswerValue().contains(".")){
            String s = new DecimalFormat("######0.0").format(Double.parseDouble(answerEntity.getAnswerValue()));
            mEt.setText(s);
        }else{
            mEt.setText(answerEntity.getAnswerValue());
        }
    }

    /**
     * Lists the answer rows of one sub-question. answerLists maps row position to entry and is
     * filled by getItemCount, which RecyclerView calls before binding; the edit-text and radio
     * maps let a radio click reach every bound row of this sub-question.
     */
    class WineAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private Ly_New_Health_Question_All mEntity;
        private Context mContext;
        private int mIndex;
        private Map<Integer, NewHealthAnswerAll> answerLists = new HashMap<>();
        private int mCurrentSmallNum;
        private Map<Integer, EditText> mEditTextMap = new HashMap<>();
        private Map<Integer, RadioButton> mButtonMap = new HashMap<>();

        public WineAdapter(Ly_New_Health_Question_All entity, Context context, int index, int number) {
            mEntity = entity;
            mContext = context;
            mIndex = index;
            mCurrentSmallNum = number;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // View type 1 inflates the radio-button row and any other type the check-box row;
            // getItemViewType returns 1 only when mIndex is 0.
            return viewType == 1 ? new WineViewHolder(View.inflate(mContext, R.layout.wj_health_wine_question_radio_item, null)) :
                    new WineCheckBoxViewHolder(View.inflate(mContext, R.layout.wj_health_wine_question_checkbox_item, null));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            // Handed to the focus listeners, which toggle the soft keyboard.
            final InputMethodManager imm = (InputMethodManager) mContext
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // Index 0 binds single-choice radio rows, each with a numeric field; every other index
            // binds check-box rows, several of which can hold values at once.
            if (mIndex == 0) {
                final WineViewHolder viewHolder = (WineViewHolder) holder;
                final NewHealthAnswerAll answerEntity = answerLists.get(position);
                // The answer splits on "_": part 0 labels the button and part 2 goes in the text
                // view beside the field, so at least three parts are needed, e.g. "Beer_x_ml"
                // gives "Beer" and "ml".
                final String[] createData = answerEntity.getAnswer().split("_");
                viewHolder.mRadioButton.setButtonDrawable(R.drawable.wenjuan_radiobutton_bg_selector);
                // Stored under the row position so the click and focus loops below can reach every
                // bound row by position 0 to size - 1.
                mEditTextMap.put(position, viewHolder.mEditText);
                mButtonMap.put(position, viewHolder.mRadioButton);
                // The edit rule splits on "_" into min at part 0, max at part 1 and type at part
                // 4, so it needs at least five parts; "0_100_a_b_F" gives min "0", max "100" and
                // type "F".
                String[] s = answerEntity.getEditRule().split("_");
                final String minValue = s[0];
                final String maxValue = s[1];
                final String type = s[4];
                //设置有数字键盘弹出
                setEditTextInputNumber(viewHolder.mEditText, type);
                // A row counts as chosen when its stored value is set and is not the cleared
                // marker.
                if (!StringUtils.isEmpty(answerEntity.getAnswerValue()) && !"-1029".equals(answerEntity.getAnswerValue())) {
                    viewHolder.mRadioButton.setChecked(true);
                }
                viewHolder.mRadioButton.setText(createData[0]);
                viewHolder.mTextView.setText(createData[2]);

                // Restores the stored number into the field and refreshes the header dot for a row
                // that was already answered.
                if (viewHolder.mRadioButton.isChecked() && !"-1029".equals(answerEntity.getAnswerValue())) {
                    judgeData(answerEntity, viewHolder.mEditText);
                    setDotImage(questionEntity, mImageView);
                }

                // Makes the rows act as one radio group: every other bound row is unchecked and
                // emptied, and the clicked row is checked and its field focused so its focus
                // listener saves the value when the field is left.
                viewHolder.mRadioButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //这里允许输入数值的编辑框都能输入数字,和button做关联处理
                        for (int i = 0; i < mButtonMap.size(); i++) {
                            EditText editText = mEditTextMap.get(i);
                            RadioButton button = mButtonMap.get(i);
                            if (i != position) {
                                button.setChecked(false);
                                editText.setText("");
                                // This marks the other row's answer as cleared after its text
                                // watcher has saved "".
                                removeCurrentSelectValue(answerLists.get(i).getBean_name(), false);
                            } else {
                                button.setChecked(true);
                                editText.requestFocus();
                            }
                        }

                    }
                });
                // Each keystroke is checked against regular, capped at max and saved at once; the
                // lower bound is left to the focus listener.
                viewHolder.mEditText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // setText calls inside this watcher run the watcher again with the new
                        // text before the outer call goes on.
                        String data = s.toString().trim();
                        // Text that does not match the pattern is put back to the last stored
                        // value. A stored value of null or "-1029" puts back an empty field.
                        if(!data.matches(regular)){
                            if (!StringUtils.isEmpty(data)){
                                data = storedText(answerEntity);
                                viewHolder.mEditText.setText(data);
                                viewHolder.mEditText.setSelection(data.length());
                            }
                        }
                        // A trailing dot is dropped before checking and saving, so "12." is saved
                        // as "12"; the pattern allows at most one dot.
                        if(data.endsWith(".")){
                            data = data.substring(0,data.indexOf("."));
                        }
                        // Caps only above max; "75" with max "60" rewrites the field to "60".
                        checkInput(data, answerEntity, type, maxValue, viewHolder.mEditText);

                        saveCurrentSelectValue(data, answerEntity.getBean_name());
                        // Any real value typed into the field also checks this row's radio button.
                        if(!StringUtils.isEmpty(data) && !"-1029".equals(data)){
                            viewHolder.mRadioButton.setChecked(true);
                        }
                    }
                });
                // On focus loss with text present, the value is normalized and clamped to [min,
                // max], every other row is unchecked and emptied, and this row's value is saved
                // and the dot refreshed; on focus loss with an empty field the soft keyboard is
                // toggled.
                viewHolder.mEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (!viewHolder.mEditText.hasFocus()) {
                            String data = viewHolder.mEditText.getText().toString();
                            if (!StringUtils.isEmpty(data)) {
                                // A lone "." turns into "0" and a trailing dot is dropped, so
                                // "12." is clamped as "12".
                                if(".".equals(data)){
                                    data = "0";
                                    viewHolder.mEditText.setText("0");
                                }else if(data.endsWith(".")){
                                    data = data.substring(0,data.indexOf("."));

                                }
                                if (!StringUtils.isEmpty(answerEntity.getEditRule()) && !StringUtils.isEmpty(data)) {
                                    // A type containing "F" compares as floats: with min "10" and
                                    // max "100", "150" becomes "100", "5" becomes "10" and "7" in
                                    // range is rewritten as "7.0"; other types compare as ints, so
                                    // "007" becomes "7".
                                    if (type.contains("F")) {
                                        if (Float.parseFloat(data) > Float.parseFloat(maxValue)) {
                                            viewHolder.mEditText.setText(maxValue);
                                        } else if (Float.parseFloat(data) < Float.parseFloat(minValue)) {
                                            viewHolder.mEditText.setText(minValue);
                                        } else {
                                            viewHolder.mEditText.setText(String.valueOf(Float.parseFloat(data)));
                                        }
                                    } else {
                                        if (Integer.parseInt(data) > Integer.parseInt(maxValue)) {
                                            viewHolder.mEditText.setText(maxValue);
                                        } else if (Integer.parseInt(data) < Integer.parseInt(minValue)) {
                                            viewHolder.mEditText.setText(minValue);
                                        } else {
                                            viewHolder.mEditText.setText(String.valueOf(Integer.parseInt(data)));
                                        }
                                    }
                                }
                                // Walks every bound row by position, unchecking and emptying each
                                // row but this one and checking this row.
                                for (int i = 0; i < mButtonMap.size(); i++) {
                                    EditText editText = mEditTextMap.get(i);
                                    RadioButton button = mButtonMap.get(i);
                                    if (i != position) {
                                        button.setChecked(false);
                                        editText.setText("");
                                        removeCurrentSelectValue(answerEntity.getBean_name(),false);
                                    } else {
                                        button.setChecked(true);
                                    }
                                }
                                // Saves the clamped text shown in the field after the loop.
                                saveCurrentSelectValue(viewHolder.mEditText.getText().toString(), answerEntity.getBean_name());
                                // Recomputes the header dot and labels from the values just saved.
                                setDotImage(questionEntity, mImageView);

                            } else {
                                // Reached only when the field loses focus while empty.
                                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,
                                        InputMethodManager.HIDE_NOT_ALWAYS);
                            }
                        }
                    }
                });
            } else {
                // Check-box rows are independent: each keeps its own value, with no loop over
                // other rows.
                final WineCheckBoxViewHolder viewHolder = (WineCheckBoxViewHolder) holder;
                final NewHealthAnswerAll answerEntity = answerLists.get(position);
                // Same answer layout as the radio rows: part 0 labels the box and part 2 fills the
                // text view.
                final String[] createData = answerEntity.getAnswer().split("_");
                // The box is checked whenever any value is stored, but the field is filled only
                // for values other than the cleared marker.
                if (!StringUtils.isEmpty(answerEntity.getAnswerValue())) {
                    viewHolder.mCheckBox.setChecked(true);
                }
                viewHolder.mCheckBox.setButtonDrawable(R.drawable.wenjuan_checkbox_bg_selector);
                viewHolder.mCheckBox.setText(createData[0]);
                viewHolder.mTextView.setText(createData[2]);
                // Same edit rule layout as the radio rows: min, max and type at parts 0, 1 and 4.
                String[] s = answerEntity.getEditRule().split("_");
                final String minValue = s[0];
                final String maxValue = s[1];
                final String type = s[4];
                //设置有数字键盘弹出
                setEditTextInputNumber(viewHolder.mEditText, type);

                if(!StringUtils.isEmpty(answerEntity.getAnswerValue()) && viewHolder.mCheckBox.isChecked() && !"-1029".equals(answerEntity.getAnswerValue())){
                    judgeData(answerEntity, viewHolder.mEditText);
                }

                // Unchecking empties the field, whose watcher saves "", and then marks the entry
                // cleared; checking moves focus to the field.
                viewHolder.mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (!isChecked) {

                            viewHolder.mEditText.setText("");

                            removeCurrentSelectValue(answerEntity.getBean_name(),false);
                        } else {
                            viewHolder.mEditText.requestFocus();
                        }
                    }
                });
                // Same steps as the radio watcher, except that a real value checks this row's box.
                viewHolder.mEditText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        String data = s.toString().trim();
                        // Text the pattern rejects is put back to the last stored value, or to an
                        // empty field for null or the marker.
                        if(!data.matches(regular)){
                            if (!StringUtils.isEmpty(data)){
                                data = storedText(answerEntity);
                                viewHolder.mEditText.setText(data);
                                viewHolder.mEditText.setSelection(data.length());
                            }
                        }
                        // Drops a trailing dot before the check and the save, so "12." is saved as
                        // "12".
                        if(data.endsWith(".")){
                            data = data.substring(0,data.indexOf("."));
                        }

                        checkInput(data, answerEntity, type, maxValue, viewHolder.mEditText);

                        saveCurrentSelectValue(data, answerEntity.getBean_name());
                        if(!StringUtils.isEmpty(data) && !"-1029".equals(data)){
                            viewHolder.mCheckBox.setChecked(true);
                        }
                    }
                });
                // The shared listener clamps and saves on focus loss and toggles the keyboard on
                // focus gain.
                viewHolder.mEditText.setOnFocusChangeListener(setFouceListener(viewHolder, answerEntity, minValue, maxValue, type, imm));
            }
        }

        /**
         * Enforces only the upper bound while typing, so a low partial entry such as "1" on the
         * way to "15" with min "10" stays as typed until focus leaves; nothing happens for empty
         * text or an empty edit rule.
         */
        private void checkInput(String data, NewHealthAnswerAll answerEntity, String type, String maxValue, EditText editText) {
            if (!StringUtils.isEmpty(data)) {
                if (!StringUtils.isEmpty(answerEntity.getEditRule())) {
                    // Type containing "F" parses as floats, others as ints; with int type and max
                    // "60", "75" sets "60" and puts the cursor at index 2.
                    if (type.contains("F")) {
                        if (Float.parseFloat(data) > Float.parseFloat(maxValue)) {
                            editText.setText(maxValue);
                            //设置光标的始终位置
                            editText.setSelection(maxValue.length());
                        }
                    } else {
                        if (Integer.parseInt(data) > Integer.parseInt(maxValue)) {
                            editText.setText(maxValue);
                            //设置光标的始终位置
                            editText.setSelection(maxValue.length());
                        }
                    }
                }

            }
        }

        @NonNull
        private View.OnFocusChangeListener setFouceListener(final WineCheckBoxViewHolder viewHolder, final NewHealthAnswerAll answerEntity, final String minValue, final String maxValue, final String type, final InputMethodManager imm) {
            return new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!viewHolder.mEditText.hasFocus()) {
                        String data = viewHolder.mEditText.getText().toString();
                        if (!StringUtils.isEmpty(data)) {
                            // A lone "." becomes "0" and a trailing dot is dropped, so "12." is
                            // clamped as "12".
                            if(".".equals(data)){
                                data = "0";
                                viewHolder.mEditText.setText("0");
                            }else if(data.endsWith(".")){
                                data = data.substring(0,data.indexOf("."));

                            }
                            if (!StringUtils.isEmpty(answerEntity.getEditRule()) && !StringUtils.isEmpty(data)) {
                                // A type containing "F" clamps as floats and writes in-range
                                // values back as floats ("7" becomes "7.0"); other types clamp as
                                // ints ("007" becomes "7"); each branch saves the clamped field
                                // text.
                                if (type.contains("F")) {
                                    if (Float.parseFloat(data) > Float.parseFloat(maxValue)) {
                                        viewHolder.mEditText.setText(maxValue);
                                    } else if (Float.parseFloat(data) < Float.parseFloat(minValue)) {
                                        viewHolder.mEditText.setText(minValue);
                                    } else {
                                        viewHolder.mEditText.setText(String.valueOf(Float.parseFloat(data)));
                                    }
                                    saveCurrentSelectValue(viewHolder.mEditText.getText().toString(), answerEntity.getBean_name());
                                } else {
                                    if (Integer.parseInt(data) > Integer.parseInt(maxValue)) {
                                        viewHolder.mEditText.setText(maxValue);
                                    } else if (Integer.parseInt(data) < Integer.parseInt(minValue)) {
                                        viewHolder.mEditText.setText(minValue);
                                    } else {
                                        viewHolder.mEditText.setText(String.valueOf(Integer.parseInt(data)));
                                    }
                                    saveCurrentSelectValue(viewHolder.mEditText.getText().toString(), answerEntity.getBean_name());
                                }
                            }
                            // Any non-empty value left in the field checks the box and is saved
                            // again from the field text.
                            viewHolder.mCheckBox.setChecked(true);
                            saveCurrentSelectValue(viewHolder.mEditText.getText().toString(), answerEntity.getBean_name());
                        }
                    } else {
                        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,
                                InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
            };
        }

        @Override
        public int getItemCount() {
            int count = 0;
            for (int j = 0; j < mEntity.getValuelist().size(); j++) {
                if (mCurrentSmallNum == mEntity.getValuelist().get(j).getItemNumbers()) {
                    answerLists.put(count, mEntity.getValuelist().get(j));
                    count++;
                }
            }
            return answerLists.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Depends only on mIndex, so every row of one adapter has the same type.
            if (mIndex == 0) {
                return 1;
            }
            return 2;
        }
    }
    /**
     * Radio row views: the button (bt1), the numeric field (ed1) and the text beside it (tv1).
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
     * Check-box row views, sharing the ed1 and tv1 ids with the radio row.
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

    /**
     * Attaches a watcher to a SmokeAdapter value field: text the pattern rejects is put back to
     * the stored value, text above the rule's max is capped, and the result is saved under the
     * entry's bean name on every change.
     */
    private void setNormalEditTextRuleChangedListener(final EditText editText, final NewHealthAnswerAll answerEntity, final String type) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String data = s.toString().trim();
                // Text the pattern rejects is restored from the stored value, or emptied for null
                // or the marker.
                if(!data.matches(regular)){
                    if (!StringUtils.isEmpty(data)){
                        data = storedText(answerEntity);
                        editText.setText(data);
                        editText.setSelection(data.length());
                    }
                }
                if (!StringUtils.isEmpty(answerEntity.getEditRule())) {
                    // Empty text and a lone "." skip the max check but are still saved below.
                    if (!StringUtils.isEmpty(data) && !".".equals(data)) {
                        // This parses as a float so decimal text such as "1.5" that the pattern
                        // allows is accepted, and it uses part 1 of the edit rule as the maximum.
                        if (Float.parseFloat(data) > Float.parseFloat(answerEntity.getEditRule().split("_")[1])) {
                            data = answerEntity.getEditRule().split("_")[1];
                            editText.setText(data);
                            //设置光标的始终位置
                            editText.setSelection(data.length());
                        }
                    }
                }
                // Saves the text as it stands, so a trailing dot such as "12." is kept here.
                saveCurrentSelectValue(data, answerEntity.getBean_name());
            }
        });
    }

    /**
     * Replaces the field's key listener so only the accepted characters can be typed.
     */
    private void setEditTextInputNumber(EditText mEditText, final String type) {
        mEditText.setKeyListener(new NumberKeyListener() {

            protected char[] getAcceptedChars() {
                // Only a type exactly equal to "F" gets the dot key.
                if (type.equals("F")) {
                    return new char[]{'1', '2', '3', '4', '5', '6', '7', '8', '9', '0', '.'};
                }
                return new char[]{'1', '2', '3', '4', '5', '6', '7', '8', '9', '0'};
            }

            @Override
            public int getInputType() {
                // Reports the phone input class, so the keyboard the field asks for is a
                // phone-style numeric pad.
                return InputType.TYPE_CLASS_PHONE;
            }
        });
    }

    /**
     * Row views for one SmokeAdapter sub-question: the letter and title labels, the unit spinner,
     * and the numeric field with its two side texts.
     */
    class SmokeViewHolder extends RecyclerView.ViewHolder{
        private final TextView currentSmallNumText;
        private final TextView currentSmallTitleText;
        private final EditText editText;
        private final TextView textView;
        private final TextView textView2;
        private final Spinner smokeSpinner;

        public SmokeViewHolder(View itemView) {
            super(itemView);
            currentSmallNumText = (TextView) itemView.findViewById(R.id.currentSmallNumText);
            currentSmallTitleText = (TextView) itemView.findViewById(R.id.currentSmallTitleText);
            smokeSpinner = (Spinner) itemView.findViewById(R.id.smokeSpinner);
            editText = (EditText) itemView.findViewById(R.id.ed);
            textView = (TextView) itemView.findViewById(R.id.tv);
            textView2 = (TextView) itemView.findViewById(R.id.tv2);
        }
    }
    /**
     * One row per sub-question, page_num rows in all; each row pairs a spinner for the entry that
     * has a title with an edit field for the entry that has none.
     */
    class SmokeAdapter extends RecyclerView.Adapter<SmokeViewHolder>{
        private Ly_New_Health_Question_All mEntity;
        private Context mContext;

        public SmokeAdapter(Ly_New_Health_Question_All entity, Context context) {
            mEntity = entity;
            mContext = context;
        }

        @Override
        public SmokeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new SmokeViewHolder(View.inflate(mContext,R.layout.wj_health_smoke_question_pager,null));
        }

        @Override
        public void onBindViewHolder(SmokeViewHolder holder, int position) {
            // Position is zero-based, while i = position + 1 is the item number matched against
            // the entries.
            final int index = position;
            int i = position + 1;
            // The letter is 'A' plus the position, so position 1 shows "B.", and the label is
            // registered in mTitleNumMap under i.
            holder.currentSmallNumText.setText((char)(65 + index) + ".");
            mTitleNumMap.put(i,holder.currentSmallNumText);

            String[] unitValue = null;
            List<NewHealthAnswerAll> answerLists = mEntity.getValuelist();
            // Walks every entry with this row's item number: an entry with a title sets the title
            // and binds the spinner, and one without a title binds the value field.
            for (int j = 0; j < answerLists.size(); j++) {
                NewHealthAnswerAll answerEntity = answerLists.get(j);
                if (i == answerEntity.getItemNumbers()) {
                    if(!StringUtils.isEmpty(answerEntity.getItemTitle())){
                        String[] split = answerEntity.getItemTitle().split("_");
                        holder.currentSmallTitleText.setText(split[0]);
                        // The titled entry's answer, split on "_", becomes the list of spinner
                        // options.
                        unitValue = answerEntity.getAnswer().split("_");
                    }
                    final String[] finalUnitValue = unitValue;
                    // Index of the titled entry in the value list; the spinner listener clears the
                    // entry at finalI + 1, so each row's value entry has to follow its unit entry
                    // directly.
                    final int finalI = j;

                    if(StringUtils.isEmpty(answerEntity.getItemTitle())){
                        // Part 0 of the answer goes in textView and part 2 in textView2.
                        final String[] createData = answerEntity.getAnswer().split("_");
                        holder.textView.setText(createData[0]);
                        holder.textView2.setText(createData[2]);
                        //编辑框规则
                        String[] spiltRule = answerEntity.getEditRule().split("_");
                        final String maxValue = spiltRule[1];
                        final String minValue = spiltRule[0];
                        final String type = spiltRule[4];

                        //设置有数字键盘弹出
                        setEditTextInputNumber(holder.editText,type);

                        // Prefills the field only with a real stored value, never the cleared
                        // marker.
                        if (!StringUtils.isEmpty(answerEntity.getAnswerValue()) && !"-1029".equals(answerEntity.getAnswerValue())) {
                            holder.editText.setText(answerEntity.getAnswerValue());
                        }
                        // On focus loss, non-empty text other than "." is clamped to [min, max] as
                        // floats and saved, e.g. "75" with max "60" becomes "60"; text in range is
                        // kept as typed. Focus gain attaches the rule watcher.
                        holder.editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                            @Override
                            public void onFocusChange(View v, boolean hasFocus) {
                                if (!holder.editText.hasFocus()) {
                                    if (!StringUtils.isEmpty(holder.editText.getText().toString()) && !".".equals(holder.editText.getText().toString())) {
                                        if (Float.parseFloat(holder.editText.getText().toString()) > Float.parseFloat(maxValue)) {
                                            holder.editText.setText(maxValue);
                                        } else if (Float.parseFloat(holder.editText.getText().toString()) < Float.parseFloat(minValue)) {
                                            holder.editText.setText(minValue);
                                        }
                                        saveCurrentSelectValue(holder.editText.getText().toString(), answerEntity.getBean_name());
                                        setDotImage(questionEntity, mImageView);
                                    }
                                } else {
                                    setNormalEditTextRuleChangedListener(holder.editText, answerEntity,type);
                                }
                            }
                        });
                    }else{
                        // The spinner lists the options split from the titled entry's answer.
                        UnitArrayAdapter mAdapter = new UnitArrayAdapter(mContext, finalUnitValue);
                        holder.smokeSpinner.setAdapter(mAdapter);
                        // Starts on the index getSelectUnitValue derives from the stored value.
                        holder.smokeSpinner.setSelection(getSelectUnitValue(answerEntity.getItemNumbers()),true);
                        // Seeds mUnits with the stored value before any option is chosen.
                        mUnits.put(answerEntity.getItemNumbers(), answerEntity.getAnswerValue());
                        holder.smokeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                // Choosing the option whose text is the literal "请选择" empties the
                                // value field and marks the value entry at finalI + 1 cleared.
                                if ("请选择".equals(finalUnitValue[position])) {
                                    holder.editText.setText("");
                                    removeCurrentSelectValue(answerLists.get(finalI + 1).getBean_name(),false);
                                }
                                // mUnits gets the chosen option text, while the stored answer gets
                                // the option index.
                                mUnits.put(answerEntity.getItemNumbers(), finalUnitValue[position]);
                                saveSelectUnitValue(String.valueOf(position), answerEntity.getItemNumbers(), answerEntity.getBean_name());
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
            // Row count comes from page_num, not from the size of the value list.
            return mEntity.getPage_num();
        }

        /**
         * data is the spinner index as text; for the entry matching both item number and bean
         * name, a non-zero index is stored as given ("2" stays "2") and index 0 stores the cleared
         * marker.
         */
        private void saveSelectUnitValue(String data, int number, String name) {
            List<NewHealthAnswerAll> answerLists = questionEntity.getValuelist();
            for (int i = 0; i < answerLists.size(); i++) {
                NewHealthAnswerAll answerEntity = answerLists.get(i);
                if (answerEntity.getItemNumbers() == number && answerEntity.getBean_name().equals(name)) {
                    if(Integer.parseInt(data) != 0) {
                        answerEntity.setAnswerValue(data);
                        saveCurrentSelectValue(data, answerEntity.getBean_name());
                    }else{
                        saveCurrentSelectValue("-1029", answerEntity.getBean_name());
                    }

                }
            }
        }
        /**
         * 获得单位对应的值
         *
         * @param number
         * @return
         */
        private int getSelectUnitValue(int number) {
            // Turns a stored unit value back into a spinner index: "2" gives 2, any other real
            // value gives 1, and an empty value or the marker gives 0.
            List<NewHealthAnswerAll> answerLists = questionEntity.getValuelist();
            for (int i = 0; i < answerLists.size(); i++) {
                NewHealthAnswerAll answerEntity = answerLists.get(i);
                if (answerEntity.getItemNumbers() == number && !StringUtils.isEmpty(answerEntity.getItemTitle())) {
                    if (!StringUtils.isEmpty(answerEntity.getAnswerValue()) && !"-1029".equals(answerEntity.getAnswerValue())) {
                        if ("2".equals(answerEntity.getAnswerValue())) {
                            return 2;
                        } else {
                            return 1;
                        }
                    }
                }
            }
            return 0;
        }
    }

    /**
     * 保存当前的选中的值
     *  @param data
     * @param name
     */
    private void saveCurrentSelectValue(String data, String name) {
        // Writes the value into every entry whose bean name equals name, not just the first; each
        // entry's bean name must be non-null because equals is called on it.
        List<NewHealthAnswerAll> answerLists = questionEntity.getValuelist();
        for (int i = 0; i < answerLists.size(); i++) {
            NewHealthAnswerAll answerEntity = answerLists.get(i);
            if (answerEntity.getBean_name().equals(name)) {
                answerEntity.setAnswerValue(data);
            }
        }
    }
    /**
     * 移除当前选中的值
     *  @param name
     */
    private void removeCurrentSelectValue(String name,boolean isRemove) {
        // isRemove true stores null and false stores the cleared marker "-1029"; every call in
        // this class passes false.
        List<NewHealthAnswerAll> answerLists = questionEntity.getValuelist();
        for (int i = 0; i < answerLists.size(); i++) {
            NewHealthAnswerAll answerEntity = answerLists.get(i);
            if(isRemove){
                if (answerEntity.getBean_name().equals(name)) {
                    answerEntity.setAnswerValue(null);
                }
            }else{
                if (answerEntity.getBean_name().equals(name)) {
                    answerEntity.setAnswerValue("-1029");
                }
            }
        }
    }

    /** Stored answer as field text; null and the cleared marker "-1029" give "". */
    private static String storedText(NewHealthAnswerAll answer) {
        String value = answer.getAnswerValue();
        // A value that is not the marker comes back unchanged, even one the pattern rejects.
        return value == null || "-1029".equals(value) ? "" : value;
    }
    /**
     *  获得当前页的步数
     * @return
     */
    public int getPaginationNum() {
        // Page step read from the arguments in initData.
        return pagination;
    }
    @Override
    protected BasePresenter onInitLogicImpl() {
        // Returns no presenter.
        return null;
    }
    public boolean onBackPressed() {
        // Returns false, leaving the back press unconsumed.
        return false;
    }
    @Override
    public int getPagination() {
        // Same value as getPaginationNum.
        return getPaginationNum();
    }
    /**
     * Refreshes the dot for a topic handed in from outside, using the header image registered
     * under that topic id in showViewDatas.
     */
    public void stateCallBack(Ly_New_Health_Question_All newHealthQuestionAll){
        ImageView mIv = mImageViewMap.get(newHealthQuestionAll.getTopic_id());
        setDotImage(newHealthQuestionAll,mIv);
    }
    private void setDotImage(Ly_New_Health_Question_All entity, ImageView iv) {
        // For topic 1019, set once any titled unit entry has a real value; from then on each entry
        // decides the outcome.
        boolean flagNext = false;
        for (int i = 0; i < entity.getValuelist().size(); i++) {
            NewHealthAnswerAll answerEntity = entity.getValuelist().get(i);
            if (entity.getTopic_id() == 1019) {//吸烟
                // An unanswered unit entry paints the image and its letter label red; an answered
                // one sets flagNext and skips to the next entry.
                if(!StringUtils.isEmpty(answerEntity.getItemTitle())) {
                    if (StringUtils.isEmpty(answerEntity.getAnswerValue())  || "-1029".equals(answerEntity.getAnswerValue())) {
                        iv.setImageDrawable(getResources().getDrawable(R.drawable.wj_health_question_circle_shape_red));
                        mTitleNumMap.get(answerEntity.getItemNumbers()).setTextColor(getResources().getColor(R.color.red));
                    }else{
                        flagNext = true;
                        continue;
                    }
                }
                // After a unit is set, an empty value paints red, while the first real value
                // paints the image green, sets every label in mTitleNumMap to the normal color and
                // returns. Entries [unit A "1", value A empty, unit B "1", value B "3"] go red at
                // value A and end green at value B.
                if(flagNext){
                    if (StringUtils.isEmpty(answerEntity.getAnswerValue()) || "-1029".equals(answerEntity.getAnswerValue())) {
                        mTitleNumMap.get(answerEntity.getItemNumbers()).setTextColor(getResources().getColor(R.color.red));
                        iv.setImageDrawable(getResources().getDrawable(R.drawable.wj_health_question_circle_shape_red));
                    } else {
                        iv.setImageDrawable(getResources().getDrawable(R.drawable.wj_health_question_circle_shape_green));
                        mTitleNumMap.get(answerEntity.getItemNumbers()).setTextColor(getResources().getColor(R.color.doctor_team_big_color));
                        for(Map.Entry<Integer,TextView> mEntry : mTitleNumMap.entrySet()){
                            mTitleNumMap.get(mEntry.getKey()).setTextColor(getResources().getColor(R.color.doctor_team_big_color));
                        }
                        return;
                    }

                }
            }else if(entity.getTopic_id() == 1048){//饮酒频率
                // For topic 1048 only item-number-1 entries count: an empty one paints red, and
                // the first real one paints green and returns, so [empty, "2"] ends green.
                if(answerEntity.getItemNumbers() == 1){
                    if (StringUtils.isEmpty(answerEntity.getAnswerValue())  || "-1029".equals(answerEntity.getAnswerValue())) {
                        iv.setImageDrawable(getResources().getDrawable(R.drawable.wj_health_question_circle_shape_red));
                        mTitleNumMap.get(answerEntity.getItemNumbers()).setTextColor(getResources().getColor(R.color.red));
                    }else{
                        iv.setImageDrawable(getResources().getDrawable(R.drawable.wj_health_question_circle_shape_green));
                        mTitleNumMap.get(answerEntity.getItemNumbers()).setTextColor(getResources().getColor(R.color.doctor_team_big_color));
                        return;
                    }
                }
            }
        }
    }
}
