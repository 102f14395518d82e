/*
 * Builds the on-screen content for one health questionnaire question and writes the user's input
 * back into that question's answer entities. The constructor inflates a layout, then picks a
 * builder from the question's answer type: radio buttons, check boxes, fill-in edit boxes, a
 * physical-examination list, two-column recycler grids, or a day/minute activity layout, each
 * placed in a scroll view. Input from these widgets flows into saveCurrentSelectValue, which
 * stores the value on every entry with the matching bean name and then recolours the question's
 * status dot through setDotImage. Several screens rebuild themselves after an edit so dependent
 * widgets refresh, and picks on some topics are passed to the owning fragment. Paired values such
 * as hours and minutes, or a reading and its unit choice, live in neighbouring list entries or in
 * entries tied together by item numbers, so the list order and item numbering are part of the
 * contract.
 */
package com.talvatia.app.fragment.healthquestion;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.NumberKeyListener;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.adapter.healthquestion.FullyGridLayoutManager;
import com.talvatia.app.adapter.healthquestion.NewBiserialCheckBoxRecyleAdapter;
import com.talvatia.app.adapter.healthquestion.NewBiserialRadioButtonRecyleAdapter;
import com.talvatia.app.bean.NewHealthAnswerAll;
import com.talvatia.app.bean.clouddoctor.Ly_New_Health_Question_All;
import com.talvatia.app.fragment.healthquestion.callback.RadioCallBack;
import com.talvatia.app.utils.AppUtils;
import com.talvatia.app.utils.DialogUtils;
import com.talvatia.app.utils.PrefUtilsData;
import com.talvatia.app.utils.StringUtils;
import com.talvatia.basic.utils.resources.ResUtils;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The built widgets live in the layout returned by getCurrentView, not in this View itself.
 * Extending View lets the inner listeners below refer to OnClickListener, OnFocusChangeListener
 * and OnTouchListener without qualifying them.
 */
public class NewHealthQuestionContentView extends View {

    private LinearLayout mTitleLayout;
    /**
     * Two-column grid used only by the answer types 11 and 22. It is created in initData before
     * the builders run, because those builders attach it straight to the scroll view.
     */
    private RecyclerView mRecyclerView;
    private LayoutInflater inflater;
    /**
     * Pixel text size read in initView and applied with COMPLEX_UNIT_PX to radio buttons, check
     * boxes, labels and edit boxes, so the dimension value is taken as raw pixels.
     */
    private float itemTextSize;
    /**
     * Colour for option and label text, read once in initView so every builder shares it.
     */
    private int itemTextColor;
    /**
     * Besides the fill-in boxes, this height is also used for the spinner drop-down rows through
     * UnitArrayAdapter, which reads the same dimension.
     */
    private int height;//EditText高度
    /**
     * Main container for the answer widgets. A ScrollView accepts only one direct child, so each
     * builder adds a single wrapper layout, and the builders that can run again clear it first.
     */
    private ScrollView scrollView;
    /**
     * Points at the answer container of the action row being built. showActionView sets it and
     * getDataView and addEditTextView add to it, so those calls must follow the assignment for the
     * same row.
     */
    private LinearLayout currentAnswerLayout;
    /**
     * Root of the inflated question layout, kept so getCurrentView can hand it out.
     */
    private View mView;
    /**
     * 单选和编辑框的间距
     */
    private int marginBottom = 0;
    /**
     * Static and keyed by topic id, so it is shared by all instances. Each instance registers its
     * status dot in showViewDatas, and a later instance with the same topic id replaces the
     * earlier entry.
     */
    public static Map<Integer, ImageView> mImageViewMap = new HashMap<>();
    /**
     * Status dot of this question. setDotImage turns it green or red after each saved answer.
     */
    private ImageView mImageView;
    private TextView mCurrentQuestionNumText;
    /**
     * Set by showActionView and read by getDataView, getAnswerValue and the action-row listeners.
     * Other methods use local lists of the same name that shadow it.
     */
    private List<NewHealthAnswerAll> answerList;
    /**
     * Holds the most recent row inflated by getDataView. initView uses a local variable with the
     * same name instead.
     */
    private View questionView = null;



    /**
     * Maps an item number to its small numbering label. It is filled by the physical-examination
     * builder and by showActionView, and read by setTitleNumColor, which needs an entry for each
     * item number it recolours.
     */
    private Map<Integer, TextView> mTitleNumMap = new HashMap<>();
    /**
     * Maps an item number to the chosen unit index, counted from 1. The focus handler for topic
     * 1119 adds this index to the row position to find the entry that holds the "~" range for that
     * unit.
     */
    private Map<Integer, Integer> mTypeMap = new HashMap<>();
    /**
     * Full question list of the questionnaire. It is read only in updateState, at index 26.
     */
    private List<Ly_New_Health_Question_All> mQuestionList;

    public static Map<String, ImageView> mSmokeMap = new HashMap<>();
    /**
     * Accepts an optional leading minus, up to four integer digits and an optional dot with up to
     * two decimals. For example "-12.5", "1234.", "." and "" match, while "12345" and "1.234" do
     * not. The rule watcher uses it to reject typed text.
     */
    String regular = "^([-]?[\\d]{0,4})(\\.\\d{0,2})?$";
    /**
     * Second scroll view, used instead of scrollView only for topic 1119. That topic's builder
     * shows this one and hides the main one.
     */
    private ScrollView physicalScrollView;
    private TextView question;//大标题
    /**
     * Extra marker whose visibility is set by updateState for paginations 11, 13 and 14, and
     * hidden by setDotImage for topic 1027.
     */
    private ImageView mImageView2;
    private int width;//EditText宽度
    private RadioCallBack callBack;
    /**
     * The question being shown. Its value-list entries are changed in place as the user answers,
     * so the caller sees the answers through this object.
     */
    private Ly_New_Health_Question_All questionEntity;
    /**
     * Number shown in the header. showViewDatas zero-pads it below 10 and uses smaller text from
     * 100 up.
     */
    private int titleNum;
    /**
     * When non-empty, unchecking a box that was checked when the list was built writes the
     * sentinel "-1029" (see saveBoxCurrentState).
     */
    private String id;
    /**
     * Age passed to showWJSelectNumberDialog for the age-aware topics. It is 18 when no age is
     * stored in preferences.
     */
    private int age;
    /**
     * Told through showFragment about picks on a few radio topics, so it can change other content.
     */
    private NewHealthNormalQuestionFragment fragment;
    private Context context;
    /**
     * Context for all created views, inflaters and dialogs. The public constructor sets it; the
     * private one leaves it null.
     */
    private Activity mActivity;

    private NewHealthQuestionContentView(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Stores the question data and the collaborators, reads the age, then calls initView before
     * initData. The order matters because the builders that initData starts use the text views,
     * scroll views and pixel sizes that initView looks up. An age value that is not a number makes
     * parseInt throw here.
     */
    public NewHealthQuestionContentView(List<Ly_New_Health_Question_All> list, Ly_New_Health_Question_All questionEntity, int titleNum, String id, Activity activity, RadioCallBack callBack, NewHealthNormalQuestionFragment fragment) {
        super(activity);
        PrefUtilsData.getBirthDate();
        this.mQuestionList = list;
        this.questionEntity = questionEntity;
        this.titleNum = titleNum;
        this.id = id;
        this.mActivity=activity;
        this.callBack = callBack;
        this.fragment = fragment;
        // An empty stored age falls back to 18, so the age-aware pickers always get a number.
        if (TextUtils.isEmpty(PrefUtilsData.getAge()))
            age=18;
        else
            age = Integer.parseInt(PrefUtilsData.getAge());
        // mView must be assigned before the builders run, because getCurrentView returns it to the
        // caller.
        mView = initView();
        initData();
    }

    /**
     * Creates the two-column grid and then builds the widgets. The grid has to exist first, since
     * the builders for types 11 and 22 set an adapter on it and add it to the scroll view.
     */
    public void initData() {
        mRecyclerView = new RecyclerView(mActivity);
        // 两列网格布局
        mRecyclerView.setLayoutManager(new FullyGridLayoutManager(mActivity, 2));
        showViewDatas();
    }

    /**
     * Inflates the question layout with a null parent, looks up the header, dot and container
     * views, and reads the pixel sizes the builders use. The inflated root is returned and stored
     * as mView by the constructor.
     */
    public View initView() {
        inflater = LayoutInflater.from(mActivity);
        View questionView = inflater.inflate(R.layout.ly_health_question_vp_content, null);
        question = (TextView) questionView.findViewById(R.id.health_fillout_question_one_viewpager_question);
        mCurrentQuestionNumText = (TextView) questionView.findViewById(R.id.currentQuestionNumText);
        physicalScrollView = (ScrollView) questionView.findViewById(R.id.health_fillout_question_physical_edit_scrollview);
        scrollView = (ScrollView) questionView.findViewById(R.id.health_fillout_question_one_viewpager_scrollview);
        mTitleLayout = (LinearLayout) questionView.findViewById(R.id.health_title_layout);
        mImageView = (ImageView) questionView.findViewById(R.id.health_title_bg);
        mImageView2 = (ImageView) questionView.findViewById(R.id.health_title_bg2);
        // Clears any children the layout gives the scroll view, so the builder's single wrapper
        // can be added without breaking the one-child limit of ScrollView.
        scrollView.removeAllViews();
        height = ResUtils.getDimen(R.dimen.health_fillout_question_radio_height);
        width = ResUtils.getDimen(R.dimen.margin_70);
        itemTextColor = ResUtils.getColor(R.color.color_666);
        itemTextSize = ResUtils.getDimen(R.dimen.x28);
        // Margin later applied above and below each option row, also in pixels.
        marginBottom = ResUtils.getDimen(R.dimen.health_wenjuan_answer_height);
        return questionView;
    }

    /**
     * Fills the header and dispatches to one builder by answer type. Only types 1, 2, 5, 6, 8, 9,
     * 11, 12 and 22 build widgets; any other type leaves the scroll view empty.
     */
    private void showViewDatas() {
        // Example: 7 shows "07", 42 shows "42", and 105 shows "105" in the smaller x28 text size
        // so three digits fit.
        if (titleNum < 10) {
            mCurrentQuestionNumText.setText("0" + titleNum);
        } else if (titleNum >= 100) {
            mCurrentQuestionNumText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResUtils.getDimen(R.dimen.x28));
            mCurrentQuestionNumText.setText(String.valueOf(titleNum));
        } else {
            mCurrentQuestionNumText.setText(String.valueOf(titleNum));
        }
        question.setText(questionEntity.getTopic_name());
        // Registers this question's dot in the shared static map under its topic id before any
        // widget can change the dot.
        mImageViewMap.put(questionEntity.getTopic_id(), mImageView);
        switch (questionEntity.getAnswer_type()) {
            case 1:
                createNormalRadioButtonView();
                break;
            case 2:
                createNormalCheckBoxView();
                break;
            case 5:
                createEditTextView();
                break;
            case 6:
                createMoreEditTextView();
                break;
            case 8:
                createMoreCheckBoxView();
                break;
            case 9:
                createPhysicalEditLayoutView();
                break;
            case 11:
                createBiserialRadioButtonView();
                break;
            case 12:
                createActionPagerView();
                break;
            case 22:
                createBiserialCheckBoxView();
                break;
            // Unknown answer types build nothing; the header and question text are still filled
            // in.
            default:
                break;
        }
    }

    /**
     * 创建单选
     */
    private void createNormalRadioButtonView() {
        // Type 1. Builds a vertical RadioGroup with one button per answer entry. Because the
        // buttons are direct children of the group, the group keeps only one checked on screen. An
        // option starts checked when its stored answerValue equals its own upload id as text, for
        // example upload id 3 with answerValue "3".
        List<NewHealthAnswerAll> answerList = questionEntity.getValuelist();
        RadioGroup radioGroup = new RadioGroup(mActivity);
        radioGroup.setOrientation(LinearLayout.VERTICAL);
        for (int j = 0; j < answerList.size(); j++) {
            final NewHealthAnswerAll answerEntity = answerList.get(j);
            String answerString = answerEntity.getAnswer();
            final RadioButton radioButton = new RadioButton(mActivity);
            radioButton.setText(answerString);
            radioButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemTextSize);
            radioButton.setTextColor(itemTextColor);
            // Custom selector drawable replaces the default radio circle. TOP gravity with font
            // padding off keeps multi-line answer text aligned with the drawable.
            radioButton.setButtonDrawable(R.drawable.wenjuan_radiobutton_bg_selector);
            radioButton.setGravity(Gravity.TOP);
            radioButton.setIncludeFontPadding(false);
            RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, marginBottom, 0, marginBottom);
            radioGroup.addView(radioButton, layoutParams);
            if (!StringUtils.isEmpty(answerEntity.getAnswerValue()) && answerEntity.getAnswerValue().equals(String.valueOf(answerEntity.getUpload_id()))) {
                radioButton.setChecked(true);
            }
            // A click listener runs on every tap, including a tap on the button that is already
            // checked, so the value is saved again each time.
            radioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    saveRadioCurrentState(answerEntity);
                }
            });
        }
        // The group is the single child the scroll view allows.
        scrollView.addView(radioGroup);
    }

    /**
     * Stores this option's upload id, as text, on every entry that shares its bean name,
     * refreshing the dot as well. For five listed topics it then calls the fragment with the topic
     * id and the picked upload id.
     */
    public void saveRadioCurrentState(NewHealthAnswerAll answerEntity) {
        saveCurrentSelectValue(String.valueOf(answerEntity.getUpload_id()), answerEntity.getBean_name());
        int topic_id = questionEntity.getTopic_id();
        // Topics 1025, 1046, 1055, 1058 and 1109 also tell the fragment which option was picked,
        // which changes other content on screen.
        if (topic_id==1025||topic_id==1046||topic_id==1055||topic_id==1058||topic_id==1109){
            fragment.showFragment(topic_id,answerEntity.getUpload_id());
        }
    }

    /**
     * 创建多选
     */
    private void createNormalCheckBoxView() {
        List<NewHealthAnswerAll> answerList = questionEntity.getValuelist();
        LinearLayout checkBoxLayout = new LinearLayout(mActivity);
        checkBoxLayout.setOrientation(LinearLayout.VERTICAL);
        for (int j = 0; j < answerList.size(); j++) {
            final NewHealthAnswerAll answerEntity = answerList.get(j);
            String answerString = answerEntity.getAnswer();
            final CheckBox checkBox = new CheckBox(mActivity);
            checkBox.setText(answerString);
            checkBox.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemTextSize);
            checkBox.setTextColor(itemTextColor);
            checkBox.setButtonDrawable(R.drawable.wenjuan_checkbox_bg_selector);
            checkBox.setGravity(Gravity.CENTER_VERTICAL);
            checkBox.setIncludeFontPadding(false);
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            linearParams.setMargins(0, marginBottom, 0, marginBottom);
            checkBoxLayout.addView(checkBox, linearParams);

            // Holds the checked state at build time only. Later clicks do not update it, so
            // saveBoxCurrentState always sees whether the box was checked when the list was built.
            final boolean finalIsCheck;
            if (StringUtils.isEmpty(answerEntity.getAnswerValue()) == false && answerEntity.getAnswerValue().equals("1")) {
                checkBox.setChecked(true);
                finalIsCheck = true;
            } else {
                finalIsCheck = false;
            }

            // Reads isChecked inside the listener, after the click has already toggled the box, so
            // the saved value matches the new state.
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    saveBoxCurrentState(checkBox, answerEntity, finalIsCheck);
                }
            });
        }
        scrollView.addView(checkBoxLayout);
    }


    /**
     * 保存多选答案
     *
     * @param checkBox
     * @param answerEntity
     * @param finalIsSelect
     */
    public void saveBoxCurrentState(CheckBox checkBox, NewHealthAnswerAll answerEntity, boolean finalIsSelect) {
        if (checkBox.isChecked()) {
            saveCurrentSelectValue("1", answerEntity.getBean_name());
        } else {
            if (!StringUtils.isEmpty(id) && finalIsSelect) {
                saveCurrentSelectValue("-1029", answerEntity.getBean_name());
            } else if (!StringUtils.isEmpty(answerEntity.getAnswerValue())) {
                saveCurrentSelectValue("-1029", answerEntity.getBean_name());
            }
        }

        setDotImage(questionEntity, mImageView);
    }

    /**
     * 创建双列单选
     */
    private void createBiserialRadioButtonView() {
        List<NewHealthAnswerAll> answerList = questionEntity.getValuelist();
        NewBiserialRadioButtonRecyleAdapter radioButtonAdapter = new NewBiserialRadioButtonRecyleAdapter(this,mActivity, answerList,mImageView);
        mRecyclerView.setAdapter(radioButtonAdapter);
        scrollView.addView(mRecyclerView);
    }

    /**
     * 创建双列多选
     */
    private void createBiserialCheckBoxView() {
        List<NewHealthAnswerAll> answerList = questionEntity.getValuelist();
        NewBiserialCheckBoxRecyleAdapter checkBoxRecyleAdapter = new NewBiserialCheckBoxRecyleAdapter(this,mActivity, answerList,mImageView);
        mRecyclerView.setAdapter(checkBoxRecyleAdapter);
        scrollView.addView(mRecyclerView);
    }


    /**
     * 保存选中值
     *
     * @param value
     * @param answerName
     */
    private void saveCurrentSelectValue(String value, String answerName) {
        List<NewHealthAnswerAll> answerList = questionEntity.getValuelist();
        for (int l = 0; l < answerList.size(); l++) {
            NewHealthAnswerAll tempAnswer = answerList.get(l);
            if (tempAnswer.getBean_name().equals(answerName)) {
                tempAnswer.setAnswerValue(value);

            }
        }
        setDotImage(questionEntity, mImageView);
    }

    /**
     * 单填空
     */
    private void createEditTextView() {
        List<NewHealthAnswerAll> answerList = questionEntity.getValuelist();
        LinearLayout linearLayout = new LinearLayout(mActivity);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        for (int j = 0; j < answerList.size(); j++) {
            final NewHealthAnswerAll answerEntity = answerList.get(j);
            final int finalI = j;
            String answerString = answerEntity.getAnswer();
            // Splits the answer template on "_". A template without "E" produces labels only and
            // no input.
            String[] editString = answerString.split("_");
            for (int k = 0; k < editString.length; k++) {
                if (editString[k].equals("E")) {
                    final EditText editText = new EditText(mActivity);
                    editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
                    // Each box has a fixed width and height from initView, so long values are
                    // clipped rather than growing the row.
                    editText.setLayoutParams(new LinearLayout.LayoutParams(width, height));
                    editText.setBackgroundResource(R.mipmap.edittext_bg);
                    editText.setSingleLine(true);

                    // For types 6 and 12 the box is not focusable, so no keyboard opens and a tap
                    // opens a picker instead. These type checks match addEditTextView.
                    if (questionEntity.getAnswer_type() == 6 || questionEntity.getAnswer_type() == 12) {
                        editText.setFocusable(false);
                    }
                    editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemTextSize);
                    editText.setTextColor(ResUtils.getColor(R.color.health_edittext_color));
                    editText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    editText.setPadding(0, 0, 0, 0);

                    editText.setHintTextColor(ResUtils.getColor(R.color.green_background));
                    editText.setGravity(Gravity.CENTER);

                    linearLayout.addView(editText);
                    if (!StringUtils.isEmpty(answerEntity.getAnswerValue()) && !"-1029".equals(answerEntity.getAnswerValue())) {
                        if (answerEntity.getAnswerValue().contains(".")) {
                            // Values with a dot are reformatted to one decimal place: "36.57"
                            // shows "36.6" and "5." shows "5.0".
                            editText.setText(new DecimalFormat("######0.0").format(Double.parseDouble(answerEntity.getAnswerValue())));
                        } else {
                            // For type 6 on topics 1056 to 1066, an untitled entry shows hours and
                            // minutes joined by 小时 (hour). The hours come from the previous entry:
                            // "2" and "30" show "2小时30", while "0" and "30" show "30". This needs
                            // the entry not to be first in the list, and nothing is shown while
                            // the previous value is empty.
                            if (questionEntity.getAnswer_type() == 6 && (questionEntity.getTopic_id() >= 1056 && questionEntity.getTopic_id() <= 1066) &&
                                    StringUtils.isEmpty(answerEntity.getItemTitle())) {
                                String answerValue = questionEntity.getValuelist().get(j - 1).getAnswerValue();
                                if (!StringUtils.isEmpty(answerValue)) {
                                    if (Integer.parseInt(answerValue) > 0) {
                                        editText.setText(answerValue + "小时" + answerEntity.getAnswerValue());
                                    } else {
                                        editText.setText(answerEntity.getAnswerValue());
                                    }
                                }
                            } else {
                                editText.setText(answerEntity.getAnswerValue());
                            }
                        }
                    }
                    // For the other answer types, checkEditIsInput decides from the rule whether
                    // the box takes typed input or only a picker.
                    if (questionEntity.getAnswer_type() != 6 && questionEntity.getAnswer_type() != 12) {
                        checkEditIsInput(answerEntity, editText);
                    }
                    // On types 6 and 12, a tap on an untitled box is ignored while a titled entry
                    // with the same item number has no value yet, so the titled value must be
                    // filled first. Otherwise the value dialog opens, with the list index used to
                    // find neighbouring hour entries.
                    editText.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if ((questionEntity.getAnswer_type() == 6 || questionEntity.getAnswer_type() == 12) &&
                                    StringUtils.isEmpty(answerEntity.getItemTitle())) {
                                for (int l = 0; l < questionEntity.getValuelist().size(); l++) {
                                    NewHealthAnswerAll tempAnswer = questionEntity.getValuelist().get(l);
                                    if (answerEntity.getItemNumbers() == tempAnswer.getItemNumbers()
                                            && !StringUtils.isEmpty(tempAnswer.getItemTitle())
                                            && StringUtils.isEmpty(tempAnswer.getAnswerValue())) {
                                        return;
                                    }
                                }
                            }
                            showSelectValueDialog(editText, answerEntity, finalI);
                        }
                    });

                    // On losing focus, a value below the rule's first "_" field is raised to it:
                    // with rule "30_250_..." a typed "12" becomes "30". On gaining focus, the rule
                    // watcher is attached with completion checking off.
                    editText.setOnFocusChangeListener(new OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {
                            if (!editText.hasFocus()) {
                                if (!StringUtils.isEmpty(answerEntity.getEditRule()) && !StringUtils.isEmpty(editText.getText().toString())) {
                                    if (Double.parseDouble(editText.getText().toString()) < Double.parseDouble(answerEntity.getEditRule().split("_")[0])) {
                                        editText.setText(answerEntity.getEditRule().split("_")[0]);
                                    }
                                }
                            } else {
                                setNormalEditTextRuleChangedListener(editText, answerEntity, false, finalI);
                            }
                        }
                    });
                } else {
                    // Pieces other than "E" become plain labels using the shared text size and
                    // colour.
                    TextView textView = new TextView(mActivity);
                    textView.setText(editString[k]);
                    textView.setGravity(Gravity.CENTER_VERTICAL);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemTextSize);
                    textView.setTextColor(itemTextColor);
                    linearLayout.addView(textView);
                }
            }
        }
        scrollView.addView(linearLayout);
    }

    /**
     * 显示选择数字弹框
     *
     * @param editText
     * @param answerEntity
     */
    private void showSelectValueDialog(final EditText editText, final NewHealthAnswerAll answerEntity, final int finalI) {
        String currentValue = answerEntity.getAnswerValue();

        if (questionEntity.getTopic_id() == 1119) {
            String currentEditRule = answerEntity.getEditRule();
            if (!StringUtils.isEmpty(currentEditRule) && !editText.isFocusable()) {
                String[] uints = currentEditRule.split("_");
                String isFull = uints[3];
                if (isFull.equals("S")) {
                    // Reorders the first three rule fields as field 2, field 0, field 1 for the
                    // dialog. The stored answer is passed as a pick index counted from 1, and the
                    // index starts at 1 when the answer is empty or the sentinel.
                    String[] unitsValue = {uints[2], uints[0], uints[1]};
                    if (!StringUtils.isEmpty(currentValue) && !"-1029".equals(currentValue)) {
                        DialogUtils.showPhysicalSelectTextDialog(mActivity, editText, uints[2], unitsValue, Integer.parseInt(currentValue), "");
                    } else {
                        DialogUtils.showPhysicalSelectTextDialog(mActivity, editText, uints[2], unitsValue, 1, "");
                    }
                }
            }
            // Topic 1119 registers the watcher with completion checking off, which in the watcher
            // turns on the word mapping for item numbers above 9.
            setNormalEditTextRuleChangedListener(editText, answerEntity, false, finalI);
        } else {
            // Any other topic needs a rule with at least five "_" fields. Fewer fields make the
            // array reads below throw.
            String[] uints = answerEntity.getEditRule().split("_");
            String minValue = uints[0];
            String maxValue = uints[1];
            String defaultValue = uints[2];
            String unit = uints[3];
            String type = uints[4];

            if (!editText.isFocusable()) {
                if (type.equals("I")) {
                    // For type 6 on topics 1056 to 1066, untitled entries open the
                    // hours-and-minutes picker. It is seeded with hours × 60 + minutes from the
                    // previous entry and this one: "1" and "30" give 90. With no value it starts
                    // at the rule default.
                    if (questionEntity.getAnswer_type() == 6 && (questionEntity.getTopic_id() >= 1056 && questionEntity.getTopic_id() <= 1066) &&
                            StringUtils.isEmpty(answerEntity.getItemTitle())) {
                        if (!StringUtils.isEmpty(currentValue)) {
                            NewHealthAnswerAll healthAnswerAll = questionEntity.getValuelist().get(finalI - 1);
                            int finalVal = Integer.parseInt(healthAnswerAll.getAnswerValue()) * 60 + Integer.parseInt(answerEntity.getAnswerValue());
                            DialogUtils.showSelectNumberDialog(mActivity, editText, unit, finalVal, true);
                        } else {
                            DialogUtils.showSelectNumberDialog(mActivity, editText, unit, Integer.parseInt(defaultValue), true);
                        }
                    } else if (questionEntity.getAnswer_type() == 12 &&
                            StringUtils.isEmpty(answerEntity.getItemTitle()) &&
                            !answerEntity.getBean_name().equals("sedentary_minutes")) {
                        if (!StringUtils.isEmpty(currentValue)) {
                            NewHealthAnswerAll healthAnswerAll = questionEntity.getValuelist().get(finalI);
                            int finalVal = Integer.parseInt(healthAnswerAll.getAnswerValue()) * 60 + Integer.parseInt(answerEntity.getAnswerValue());
                            DialogUtils.showSelectNumberDialog(mActivity, editText, unit, finalVal, true);
                        } else {
                            DialogUtils.showSelectNumberDialog(mActivity, editText, unit, Integer.parseInt(defaultValue), true);
                        }
                    } else {
                        // For topics 67 to 71, if the titled entry with item number 4 holds "0",
                        // the picker minimum becomes 10. Only the first such entry is checked.
                        if (questionEntity.getTopic_id() >= 67 && questionEntity.getTopic_id() <= 71) {
                            for (int i = 0; i < questionEntity.getValuelist().size(); i++) {
                                NewHealthAnswerAll healthAnswerAll = questionEntity.getValuelist().get(i);
                                if (healthAnswerAll.getItemNumbers() == 4
                                        && !StringUtils.isEmpty(healthAnswerAll.getItemTitle())
                                        && !StringUtils.isEmpty(healthAnswerAll.getAnswerValue())) {
                                    String healthAnswerValue = healthAnswerAll.getAnswerValue();
                                    if (healthAnswerValue.equals("0")) {
                                        minValue = "10";
                                    }
                                    break;
                                }
                            }
                        }
                        // Topics 1099 and 1108 with a stored value use the age-aware picker, which
                        // gets the age, the minimum and the current value but no maximum.
                        if (!StringUtils.isEmpty(currentValue) && questionEntity.getTopic_id() == 1099) {
                            DialogUtils.showWJSelectNumberDialog(mActivity, editText, unit, age, Integer.parseInt(minValue), Integer.parseInt(currentValue), "");
                        } else if (!StringUtils.isEmpty(currentValue) && questionEntity.getTopic_id() == 1108) {
                            DialogUtils.showWJSelectNumberDialog(mActivity, editText, unit, age, Integer.parseInt(minValue), Integer.parseInt(currentValue), "");
                        } else if (questionEntity.getTopic_id() != 1077 && questionEntity.getAnswer_type() != 12 && !StringUtils.isEmpty(currentValue)) {
                            if (questionEntity.getTopic_id() == 1047 || questionEntity.getTopic_id() == 1021
                                    || questionEntity.getTopic_id() == 1102 || questionEntity.getTopic_id() == 1022
                                    || questionEntity.getTopic_id() == 1023) {
                                DialogUtils.showWJSelectNumberDialog(mActivity, editText, unit, age, Integer.parseInt(minValue), Integer.parseInt(currentValue), "");
                            } else {
                                DialogUtils.showSelectNumberDialog(mActivity, editText, unit, Integer.parseInt(maxValue), Integer.parseInt(minValue), Integer.parseInt(currentValue), "");
                            }
                        } else if (!StringUtils.isEmpty(currentValue) && questionEntity.getTopic_id() != 1099 && questionEntity.getTopic_id() != 1108
                                && questionEntity.getTopic_id() != 1047 && questionEntity.getTopic_id() != 1021 && questionEntity.getTopic_id() != 1102) {
                            DialogUtils.showSelectNumberDialog(mActivity, editText, unit, Integer.parseInt(maxValue), Integer.parseInt(minValue), Integer.parseInt(currentValue), "");
                        } else if ((StringUtils.isEmpty(currentValue) && questionEntity.getTopic_id() == 1099)
                                || questionEntity.getTopic_id() == 1108 || questionEntity.getTopic_id() == 1047
                                || questionEntity.getTopic_id() == 1021 || questionEntity.getTopic_id() == 1102
                                || questionEntity.getTopic_id() == 1022 || questionEntity.getTopic_id() == 1023) {
                            DialogUtils.showWJSelectNumberDialog(mActivity, editText, unit, age, Integer.parseInt(minValue), Integer.parseInt(defaultValue), "");
                        } else if (StringUtils.isEmpty(currentValue)) {
                            DialogUtils.showSelectNumberDialog(mActivity, editText, unit, Integer.parseInt(maxValue), Integer.parseInt(minValue), Integer.parseInt(defaultValue), "");
                        }
                    }
                } else if (type.equals("F")) {
                    if (!StringUtils.isEmpty(currentValue)) {
                        // Decimal rule bounds such as "35.5" give the whole-number picker their
                        // whole parts.
                        DialogUtils.showSelectFloatDialog(mActivity, editText, unit, (int) Double.parseDouble(maxValue), (int) Double.parseDouble(minValue), Float.parseFloat(currentValue), "");
                    } else {
                        // An empty decimal answer starts the picker at the rule default, parsed as
                        // a float.
                        DialogUtils.showSelectFloatDialog(mActivity, editText, unit, (int) Double.parseDouble(maxValue), (int) Double.parseDouble(minValue), Float.parseFloat(defaultValue), "");
                    }
                }
            }
            // These pickers register the watcher with completion checking on.
            setNormalEditTextRuleChangedListener(editText, answerEntity, true, finalI);
        }
    }

    /**
     * 设置正常的EditText变化监听事件
     *
     * @param
     * @param answerEntity
     * @param hasCheckEditComplete
     * @param finalI
     */
    private void setNormalEditTextRuleChangedListener(final EditText editText, final NewHealthAnswerAll answerEntity, final boolean hasCheckEditComplete, final int finalI) {
        final String answerName = answerEntity.getBean_name();
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Surrounding spaces are dropped before parsing and saving.
                String text = s.toString().trim();
                // Types 6 and 12 store into the entry found by bean name and may also write the
                // neighbouring hours entry.
                if (questionEntity.getAnswer_type() == 6 || questionEntity.getAnswer_type() == 12) {
                    for (int l = 0; l < questionEntity.getValuelist().size(); l++) {
                        NewHealthAnswerAll tempAnswer = questionEntity.getValuelist().get(l);
                        if (tempAnswer.getBean_name().equals(answerName)) {
                            // Type 6 on topics 1056 to 1066 keeps the hours in the entry just
                            // before the minutes entry.
                            if (questionEntity.getAnswer_type() == 6 && (questionEntity.getTopic_id() >= 1056
                                    && questionEntity.getTopic_id() <= 1066)) {
                                // Example: "2小时30" stores "2" in the previous entry and "30" here.
                                // "25" stores "0" and "25". "5" is raised to "10" and the box is
                                // reset, which runs the watcher again with "10". Text that is not
                                // a number, including empty text, makes parseInt throw, so these
                                // boxes expect picker output.
                                if (StringUtils.isEmpty(tempAnswer.getItemTitle()) && tempAnswer.getAnswer().contains("E")) {
                                    if (text.contains("小时")) {
                                        String[] textEdit = text.split("小时");
                                        NewHealthAnswerAll healthAnswerAll = questionEntity.getValuelist().get(finalI - 1);
                                        healthAnswerAll.setAnswerValue(textEdit[0]);
                                        tempAnswer.setAnswerValue(textEdit[1]);
                                    } else {
                                        NewHealthAnswerAll healthAnswerAll = questionEntity.getValuelist().get(finalI - 1);
                                        healthAnswerAll.setAnswerValue(String.valueOf(0));
                                        if (Integer.parseInt(text) < 10) {
                                            text = "10";
                                            editText.setText("10");
                                        }
                                        tempAnswer.setAnswerValue(text);
                                    }
                                } else {
                                    tempAnswer.setAnswerValue(text);
                                }
                            } else if (questionEntity.getAnswer_type() == 12 && l != 0 && l != 2 && l != 4 && l != 6 && l != 7) {
                                // When the day count in entry 0 is "0", any input here is forced
                                // to "0" and the hours entry at finalI is zeroed too. Otherwise
                                // "H小时M" is split and plain minutes below 10 are raised to 10, as
                                // in the type 6 case.
                                if (tempAnswer.getBean_name().equals("h_act_tim_length")) {
                                    NewHealthAnswerAll healthAnswerAll = questionEntity.getValuelist().get(0);
                                    if (healthAnswerAll.getAnswerValue().equals("0")) {
                                        if (text.contains("小时")) {
                                            healthAnswerAll.setAnswerValue("0");
                                            text = "0";
                                            editText.setText("0");
                                            tempAnswer.setAnswerValue("0");
                                        } else {
                                            NewHealthAnswerAll healthAnswerAll1 = questionEntity.getValuelist().get(finalI);
                                            healthAnswerAll1.setAnswerValue(String.valueOf(0));
                                            if (Integer.parseInt(text) != 0) {
                                                text = "0";
                                                editText.setText("0");
                                            }
                                            tempAnswer.setAnswerValue(text);
                                        }
                                    } else {
                                        if (tempAnswer.getAnswer().contains("E")) {
                                            if (text.contains("小时")) {
                                                String[] textEdit = text.split("小时");
                                                NewHealthAnswerAll healthAnswerAll1 = questionEntity.getValuelist().get(finalI);
                                                healthAnswerAll1.setAnswerValue(textEdit[0]);
                                                tempAnswer.setAnswerValue(textEdit[1]);
                                            } else {
                                                NewHealthAnswerAll healthAnswerAll1 = questionEntity.getValuelist().get(finalI);
                                                healthAnswerAll1.setAnswerValue(String.valueOf(0));
                                                if (Integer.parseInt(text) < 10) {
                                                    text = "10";
                                                    editText.setText("10");
                                                }
                                                tempAnswer.setAnswerValue(text);
                                            }
                                        } else {
                                            tempAnswer.setAnswerValue(text);
                                        }
                                    }
                                } else if (tempAnswer.getBean_name().equals("m_act_tim_length")) {
                                    NewHealthAnswerAll healthAnswerAll = questionEntity.getValuelist().get(2);
                                    if (healthAnswerAll.getAnswerValue().equals("0")) {
                                        if (text.contains("小时")) {
                                            healthAnswerAll.setAnswerValue("0");
                                            text = "0";
                                            editText.setText("0");
                                            tempAnswer.setAnswerValue("0");
                                        } else {
                                            NewHealthAnswerAll healthAnswerAll1 = questionEntity.getValuelist().get(finalI);
                                            healthAnswerAll1.setAnswerValue(String.valueOf(0));
                                            if (Integer.parseInt(text) != 0) {
                                                text = "0";
                                                editText.setText("0");
                                            }
                                            tempAnswer.setAnswerValue(text);
                                        }
                                    } else {
                                        if (tempAnswer.getAnswer().contains("E")) {
                                            if (text.contains("小时")) {
                                                String[] textEdit = text.split("小时");
                                                NewHealthAnswerAll healthAnswerAll1 = questionEntity.getValuelist().get(finalI);
                                                healthAnswerAll1.setAnswerValue(textEdit[0]);
                                                tempAnswer.setAnswerValue(textEdit[1]);
                                            } else {
                                                NewHealthAnswerAll healthAnswerAll1 = questionEntity.getValuelist().get(finalI);
                                                healthAnswerAll1.setAnswerValue(String.valueOf(0));
                                                if (Integer.parseInt(text) < 10) {
                                                    text = "10";
                                                    editText.setText("10");
                                                }
                                                tempAnswer.setAnswerValue(text);
                                            }
                                        } else {
                                            tempAnswer.setAnswerValue(text);
                                        }
                                    }
                                } else if (tempAnswer.getBean_name().equals("walking_minutes")) {
                                    NewHealthAnswerAll healthAnswerAll = questionEntity.getValuelist().get(4);
                                    if (healthAnswerAll.getAnswerValue().equals("0")) {
                                        if (text.contains("小时")) {
                                            healthAnswerAll.setAnswerValue("0");
                                            text = "0";
                                            editText.setText("0");
                                            tempAnswer.setAnswerValue("0");
                                        } else {
                                            NewHealthAnswerAll healthAnswerAll1 = questionEntity.getValuelist().get(finalI);
                                            healthAnswerAll1.setAnswerValue(String.valueOf(0));
                                            if (Integer.parseInt(text) != 0) {
                                                text = "0";
                                                editText.setText("0");
                                            }
                                            tempAnswer.setAnswerValue(text);
                                        }
                                    } else {
                                        if (tempAnswer.getAnswer().contains("E")) {
                                            if (text.contains("小时")) {
                                                String[] textEdit = text.split("小时");
                                                NewHealthAnswerAll healthAnswerAll1 = questionEntity.getValuelist().get(finalI);
                                                healthAnswerAll1.setAnswerValue(textEdit[0]);
                                                tempAnswer.setAnswerValue(textEdit[1]);
                                            } else {
                                                NewHealthAnswerAll healthAnswerAll1 = questionEntity.getValuelist().get(finalI);
                                                healthAnswerAll1.setAnswerValue(String.valueOf(0));
                                                if (Integer.parseInt(text) < 10) {
                                                    text = "10";
                                                    editText.setText("10");
                                                }
                                                tempAnswer.setAnswerValue(text);
                                            }
                                        } else {
                                            tempAnswer.setAnswerValue(text);
                                        }
                                    }
                                } else if (tempAnswer.getAnswer().contains("E")) {
                                    if (text.contains("小时")) {
                                        String[] textEdit = text.split("小时");
                                        NewHealthAnswerAll healthAnswerAll = questionEntity.getValuelist().get(finalI);
                                        healthAnswerAll.setAnswerValue(textEdit[0]);
                                        tempAnswer.setAnswerValue(textEdit[1]);
                                    } else {
                                        NewHealthAnswerAll healthAnswerAll = questionEntity.getValuelist().get(finalI);
                                        healthAnswerAll.setAnswerValue(String.valueOf(0));
                                        if (Integer.parseInt(text) < 10) {
                                            text = "10";
                                            editText.setText("10");
                                        }
                                        tempAnswer.setAnswerValue(text);
                                    }
                                } else {
                                    tempAnswer.setAnswerValue(text);
                                }

                            } else {
                                if (StringUtils.isEmpty(tempAnswer.getItemTitle())) {
                                    NewHealthAnswerAll healthAnswerAll = questionEntity.getValuelist().get(l - 1);
                                    if ("0".equals(healthAnswerAll.getAnswerValue()) && Integer.parseInt(text) < 10) {
                                        text = "10";
                                        editText.setText("10");
                                    }
                                } else {
                                    if (questionEntity.getAnswer_type() != 12) {
                                        NewHealthAnswerAll healthAnswerAll1 = questionEntity.getValuelist().get(l + 1);
                                        if (!StringUtils.isEmpty(healthAnswerAll1.getAnswerValue())) {
                                            if (Integer.parseInt(healthAnswerAll1.getAnswerValue()) < 10) {
                                                NewHealthAnswerAll healthAnswerAll2 = questionEntity.getValuelist().get(l + 1);
                                                healthAnswerAll2.setAnswerValue("10");
                                            }
                                        }
                                    }
                                }
                                tempAnswer.setAnswerValue(text);
                            }
                        }
                    }
                    // After saving, a titled entry with item number below 4 rebuilds the whole
                    // screen (the action rows for type 12, the multi-box rows for type 6) so
                    // dependent boxes show the new values. The first match returns.
                    for (int l = 0; l < questionEntity.getValuelist().size(); l++) {
                        NewHealthAnswerAll tempAnswer = questionEntity.getValuelist().get(l);
                        if (!StringUtils.isEmpty(tempAnswer.getItemTitle()) && tempAnswer.getBean_name().equals(answerName)
                                && tempAnswer.getItemNumbers() < 4) {
                            //刷新Item
                            if (questionEntity.getAnswer_type() == 12) {
                                //动作PagerView
                                createActionPagerView();
                            } else {
                                createMoreEditTextView();
                            }
                            return;
                        }
                    }
                } else {
                    // Non-6/12 edits registered with completion checking off, on entries with item
                    // number above 9, map 阴性 (negative) to "2", 阳性 (positive) to "1", and empty
                    // text to the sentinel "-1029".
                    if (hasCheckEditComplete == false && answerEntity.getItemNumbers() > 9) {
                        if (text.equals("阴性")) {
                            text = "2";
                        } else if (text.equals("阳性")) {
                            text = "1";
                        } else if (StringUtils.isEmpty(text)) {
                            text = "-1029";
                        }
                    }
                    // Text that fails the regex is replaced by the last stored answer and the
                    // cursor moves to its end. Example: typing a fifth integer digit into "1234"
                    // restores "1234".
                    if (!text.matches(regular) && !StringUtils.isEmpty(text)) {
                        text = answerEntity.getAnswerValue();
                        editText.setText(text);
                        editText.setSelection(text.length());
                    }
                    // "36." is saved as "36"; the box itself keeps showing "36.".
                    if (text.endsWith(".")) {
                        text = text.substring(0, text.indexOf("."));
                    }
                    // A lone "-" or a value ending in "-" is saved as "0".
                    if (text.endsWith("-")) {
                        text = "0";
                    }
                    // Caps the value at the rule maximum. Topic 1119 reads it after "~" in a
                    // "min~max" rule; others read the second "_" field. Example: rule "30_250_..."
                    // and text "300" → "250", shown and saved.
                    if (!StringUtils.isEmpty(answerEntity.getEditRule()) && !StringUtils.isEmpty(text)) {
                        if (questionEntity.getTopic_id() == 1119) {
                            if (answerEntity.getEditRule().contains("~")) {
                                if (Double.parseDouble(text) > Double.parseDouble(answerEntity.getEditRule().split("~")[1])) {
                                    text = answerEntity.getEditRule().split("~")[1];
                                    editText.setText(text);
                                    editText.setSelection(text.length());
                                }
                            }
                        } else {
                            if (Double.parseDouble(text) > Double.parseDouble(answerEntity.getEditRule().split("_")[1])) {
                                text = answerEntity.getEditRule().split("_")[1];
                                editText.setText(text);
                                editText.setSelection(text.length());
                            }
                        }
                    }
                    // The saved text may differ from what is shown after the dot, minus or word
                    // mapping above.
                    saveCurrentSelectValue(text, answerName);
                    if (hasCheckEditComplete) {
                        checkEditComplete();
                    }
                }
            }
        });

    }

    /**
     * 检测所有的EditText文本是否填写完毕
     */
    private void checkEditComplete() {
        List<NewHealthAnswerAll> answerList = questionEntity.getValuelist();
        for (int i = 0; i < answerList.size(); i++) {
            NewHealthAnswerAll answerEntity = answerList.get(i);
            String currentValue = answerEntity.getAnswerValue();
            if (StringUtils.isEmpty(currentValue)) {
                break;
            }
        }
    }


    /**
     * 创建多填空EditText
     */
    private void createMoreEditTextView() {
        // Clears the old rows first because this runs again after edits and the scroll view allows
        // one child.
        scrollView.removeAllViews();
        List<NewHealthAnswerAll> answerList = questionEntity.getValuelist();

        LinearLayout moreEditTextLayout = new LinearLayout(mActivity);
        moreEditTextLayout.setOrientation(LinearLayout.VERTICAL);
        // 40 px bottom padding leaves space below the last row inside the scroll view.
        moreEditTextLayout.setPadding(0, 0, 0, 40);
        for (int j = 0; j < questionEntity.getPage_num(); j++) {
            final LinearLayout editLayout;
            // Row layouts are created only for type 6.
            if (questionEntity.getAnswer_type() == 6) {
                editLayout = new LinearLayout(mActivity);
                editLayout.setOrientation(LinearLayout.HORIZONTAL);
                editLayout.setGravity(Gravity.CENTER_VERTICAL);
                editLayout.setPadding(0, 0, 0, 0);
            } else {
                editLayout = null;
            }
            for (int i = 0; i < answerList.size(); i++) {
                final NewHealthAnswerAll answerEntity = answerList.get(i);
                if (j + 1 == answerEntity.getItemNumbers()) {
                    addEditTextView(answerEntity, editLayout, i);
                }
            }
            if (editLayout != null)
                moreEditTextLayout.addView(editLayout);
        }
        scrollView.addView(moreEditTextLayout);

    }

    /**
     * 创建多选
     */
    private void createMoreCheckBoxView() {
        scrollView.removeAllViews();
        List<NewHealthAnswerAll> answerList = questionEntity.getValuelist();
        LinearLayout checkBoxLayout = new LinearLayout(mActivity);
        checkBoxLayout.setOrientation(LinearLayout.VERTICAL);
        for (int j = 0; j < answerList.size(); j++) {
            final NewHealthAnswerAll answerEntity = answerList.get(j);
            String answerString = answerEntity.getAnswer();
            final CheckBox checkBox = new CheckBox(mActivity);
            checkBox.setText(answerString);
            checkBox.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemTextSize);
            checkBox.setTextColor(itemTextColor);
            checkBox.setButtonDrawable(R.drawable.wenjuan_checkbox_bg_selector);
            checkBox.setEnabled(true);
            checkBox.setGravity(Gravity.CENTER_VERTICAL);
            checkBox.setIncludeFontPadding(false);
            final boolean finalIsCheck;
            if (StringUtils.isEmpty(answerEntity.getAnswerValue()) == false && answerEntity.getAnswerValue().equals("1")) {
                checkBox.setChecked(true);
                finalIsCheck = true;
            } else {
                finalIsCheck = false;
            }
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // A row is indented by 50 px when the previous row is its parent (previous 3, current
            // 13) or a sibling (previous 13, current 13).
            if (j > 0 && answerEntity.getItemNumbers() > 0) {
                NewHealthAnswerAll previuousEntity = answerList.get(j - 1);
                int previuousItemNumber = previuousEntity.getItemNumbers();
                if (previuousItemNumber + 10 == answerEntity.getItemNumbers() || previuousItemNumber == answerEntity.getItemNumbers()) {
                    linearParams.setMargins(50, marginBottom, 0, marginBottom);
                    // Finds the parent entry (item number − 10). The first match decides: a
                    // checked parent leaves the child enabled, any other state greys it out and
                    // disables it.
                    for (int k = 0; k < questionEntity.getValuelist().size(); k++) {
                        NewHealthAnswerAll tempEntity = questionEntity.getValuelist().get(k);
                        if (tempEntity.getItemNumbers() == answerEntity.getItemNumbers() - 10) {
                            if (StringUtils.isEmpty(tempEntity.getAnswerValue()) == false && tempEntity.getAnswerValue().equals("1")) {
                                break;
                            } else {
                                // The disabled look comes from swapping the drawable, not only
                                // from setEnabled.
                                checkBox.setButtonDrawable(R.mipmap.box_checked_enable);
                                checkBox.setEnabled(false);
                                break;
                            }
                        }
                    }
                } else {
                    linearParams.setMargins(0, marginBottom, 0, marginBottom);
                }
            } else {
                linearParams.setMargins(0, marginBottom, 0, marginBottom);
            }
            checkBoxLayout.addView(checkBox, linearParams);


            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    saveBoxCurrentState(checkBox, answerEntity, finalIsCheck);
                    // A parent click (item 1 to 9) sets every child with item number plus 10 to
                    // the sentinel, whether the parent was checked or unchecked, then rebuilds so
                    // the children's enabled state follows. Example: clicking item 2 resets the
                    // entries numbered 12.
                    if (answerEntity.getItemNumbers() > 0 && answerEntity.getItemNumbers() < 10) {
                        resetMoreRadioValue(answerEntity.getItemNumbers() + 10);
                        NewHealthQuestionContentView.this.createMoreCheckBoxView();
                    }
                }
            });
        }
        scrollView.addView(checkBoxLayout);

    }

    /**
     * 重置
     *
     * @param itemNumber
     */
    private void resetMoreRadioValue(int itemNumber) {
        List<NewHealthAnswerAll> answerList = questionEntity.getValuelist();
        for (int k = 0; k < answerList.size(); k++) {
            NewHealthAnswerAll tempAnswer = answerList.get(k);
            if (tempAnswer.getItemNumbers() == itemNumber) {
                tempAnswer.setAnswerValue("-1029");
            }
        }
        setDotImage(questionEntity, mImageView);
    }

    /**
     * 体格检查编辑框
     */
    private void createPhysicalEditLayoutView() {
        scrollView.removeAllViews();
        if (questionEntity.getTopic_id() == 1119) {
            physicalScrollView.removeAllViews();
            physicalScrollView.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.GONE);
        }
        LayoutInflater layoutInflater = LayoutInflater.from(mActivity);
        LinearLayout contentLayout = new LinearLayout(mActivity);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        final List<NewHealthAnswerAll> answerList = questionEntity.getValuelist();
        // Letter labels start at 65, which cast to char is 'A', and count up as labels are given.
        int eachNumber = 65;
        // Spinner position 0 is mmol/L and 1 is mg/dl. The choice is stored as position + 1.
        final String[] uintString = new String[]{"mmol/L", "mg/dl"};
        final UnitArrayAdapter unitArrayAdapter = new UnitArrayAdapter(mActivity, uintString);
        for (int j = 0; j < answerList.size(); j++) {
            final NewHealthAnswerAll answerEntity = answerList.get(j);
            if (answerEntity.getItemNumbers() <= answerList.size()) {
                View view = null;
                if (questionEntity.getTopic_id() == 1119) {
                    view = layoutInflater.inflate(R.layout.wj_health_question_physical_examination_item, null);
                } else {
                    view = layoutInflater.inflate(R.layout.cl_health_question_physical_examination_item, null);
                }
                TextView currentSmallNumText = (TextView) view.findViewById(R.id.currentSmallNumText);
                TextView eachNameText = (TextView) view.findViewById(R.id.eachNameText);
                String name = answerEntity.getAnswer();
                eachNameText.setText(name);
                if (questionEntity.getTopic_id() == 1116) {
                    // Topic 1116 labels every row "A.", "B.", and so on, and records each label
                    // for setTitleNumColor.
                    currentSmallNumText.setText((char) eachNumber + ".");
                    mTitleNumMap.put(answerEntity.getItemNumbers(), currentSmallNumText);
                    eachNumber++;
                }

                final EditText eachEditText = (EditText) view.findViewById(R.id.eachEditText);
                if (j == 0) {
                    AppUtils.setTextPoint(eachEditText,1);
                }
                // Gives each row's box its own id (1, 2, 3 and so on) instead of the shared id
                // from the row layout.
                eachEditText.setId(j + 1);
                checkEditIsInput(answerEntity, eachEditText);
                if (!StringUtils.isEmpty(answerEntity.getAnswerValue())) {
                    // For topic 1119 choice rules, the stored value is a pick index counted from 1
                    // into the "_" fields. Value "2" with rule "a_b_c_S" shows "b", and values of
                    // 0 or less show nothing.
                    if (questionEntity.getTopic_id() == 1119 && !StringUtils.isEmpty(answerEntity.getEditRule())
                            && answerEntity.getEditRule().contains("_")) {
                        int pickIndex = Integer.parseInt(answerEntity.getAnswerValue());
                        if (pickIndex > 0) {
                            eachEditText.setText(answerEntity.getEditRule().split("_")[pickIndex - 1]);
                        }
                    } else {
                        if (answerEntity.getAnswerValue().contains(".")) {
                            if (questionEntity.getTopic_id() == 1116) {
                                eachEditText.setText(new DecimalFormat("######0.0").format(Double.parseDouble(answerEntity.getAnswerValue())));
                            } else {
                                eachEditText.setText(new DecimalFormat("######0.0").format(Double.parseDouble(answerEntity.getAnswerValue())));
                            }
                        } else {
                            eachEditText.setText(answerEntity.getAnswerValue());
                        }
                    }
                }
                // Opens the value dialog when the finger lifts. Returning false lets normal touch
                // handling, such as focus and cursor placement, continue.
                eachEditText.setOnTouchListener(new OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            showSelectValueDialog(eachEditText, answerEntity, 0);
                        }
                        return false;
                    }
                });

                final int finalI = j;
                final EditText finalEditText = eachEditText;
                // On losing focus, fixes partial text and raises values below the minimum. "5." is
                // shown as "5.0", ".5" becomes "0.5", and a trailing "-" becomes "0". Then, if the
                // value is below the minimum (the "~" low bound for 1119, the first "_" field
                // otherwise), the box shows the minimum and it is saved.
                eachEditText.setOnFocusChangeListener(new OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (!finalEditText.hasFocus()) {
                            String content = finalEditText.getText().toString();
                            if (!StringUtils.isEmpty(answerEntity.getEditRule()) && !StringUtils.isEmpty(content)) {
                                if (content.endsWith(".")) {
                                    finalEditText.setText(content + "0");
                                }
                                if (content.startsWith(".")) {
                                    content = "0" + content;
                                    finalEditText.setText(content);
                                }
                                if (content.endsWith("-")) {
                                    content = "0";
                                    finalEditText.setText("0");
                                }
                                if (questionEntity.getTopic_id() == 1119) {
                                    if (answerEntity.getEditRule().contains("~")) {
                                        if (Double.parseDouble(content) < Double.parseDouble(answerEntity.getEditRule().split("~")[0])) {
                                            finalEditText.setText(answerEntity.getEditRule().split("~")[0]);
                                            saveCurrentSelectValue(finalEditText.getText().toString(), answerEntity.getBean_name());
                                        }
                                    }
                                } else {
                                    if (Double.parseDouble(content) < Double.parseDouble(answerEntity.getEditRule().split("_")[0])) {
                                        finalEditText.setText(answerEntity.getEditRule().split("_")[0]);
                                        saveCurrentSelectValue(finalEditText.getText().toString(), answerEntity.getBean_name());
                                    }
                                }
                            } else {
                                // For topic 1119 rows with no rule of their own, the chosen unit
                                // index gives the offset to the entry holding the "~" range: row 3
                                // with unit 2 uses entry 5. Unit 2 clamps as an integer, so "12.7"
                                // is cut to "12" before clamping. Other units clamp as doubles and
                                // show the parsed form, so "7" becomes "7.0".
                                if (StringUtils.isEmpty(answerEntity.getEditRule()) && !StringUtils.isEmpty(content)) {
                                    if (questionEntity.getTopic_id() == 1119) {
                                        // The unit index is always present here, because mTypeMap
                                        // is filled for every row while building, before any focus
                                        // change can happen.
                                        int selectValue = mTypeMap.get(answerEntity.getItemNumbers());
                                        NewHealthAnswerAll answerEntity1 = answerList.get(finalI + selectValue);
                                        String[] editValue = answerEntity1.getEditRule().split("~");
                                        String content1 = finalEditText.getText().toString();
                                        if (!StringUtils.isEmpty(content1)) {
                                            if (".".equals(content1)) {
                                                content1 = "0";
                                                finalEditText.setText("0");
                                            } else if (content1.endsWith(".")) {
                                                // "7." is cut to "7" before parsing.
                                                content1 = content1.substring(0, content1.indexOf("."));
                                            }
                                            if (selectValue == 2) {
                                                if (content1.contains(".")) {
                                                    if (content1.startsWith(".")) {
                                                        finalEditText.setText(String.valueOf(Integer.parseInt("0")));
                                                        saveCurrentSelectValue(finalEditText.getText().toString(), answerEntity.getBean_name());
                                                    } else {
                                                        String inputValue = content1.substring(0, content1.indexOf("."));
                                                        if (Integer.parseInt(inputValue) > Integer.parseInt(editValue[1])) {
                                                            finalEditText.setText(editValue[1]);
                                                        } else if (Integer.parseInt(inputValue) < Integer.parseInt(editValue[0])) {
                                                            finalEditText.setText(editValue[0]);
                                                        } else {
                                                            finalEditText.setText(String.valueOf(Integer.parseInt(inputValue)));
                                                        }
                                                        saveCurrentSelectValue(finalEditText.getText().toString(), answerEntity.getBean_name());
                                                    }
                                                } else {
                                                    if (Integer.parseInt(content1) > Integer.parseInt(editValue[1])) {
                                                        finalEditText.setText(editValue[1]);
                                                    } else if (Integer.parseInt(content1) < Integer.parseInt(editValue[0])) {
                                                        finalEditText.setText(editValue[0]);
                                                    } else {
                                                        finalEditText.setText(String.valueOf(Integer.parseInt(content1)));
                                                    }
                                                    saveCurrentSelectValue(finalEditText.getText().toString(), answerEntity.getBean_name());
                                                }
                                            } else {
                                                if (Double.parseDouble(content1) > Double.parseDouble(editValue[1])) {
                                                    finalEditText.setText(editValue[1]);
                                                } else if (Double.parseDouble(content1) < Double.parseDouble(editValue[0])) {
                                                    finalEditText.setText(editValue[0]);
                                                } else {
                                                    finalEditText.setText(String.valueOf(Double.parseDouble(content1)));
                                                }
                                                saveCurrentSelectValue(finalEditText.getText().toString(), answerEntity.getBean_name());
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                });
                Spinner spinner = (Spinner) view.findViewById(R.id.eachSpinner);
                TextView eachUnitText = (TextView) view.findViewById(R.id.eachUnitText);
                if (!StringUtils.isEmpty(answerEntity.getItemTitle())) {
                    // Item title "S" marks a row with a unit spinner. Such rows also get a letter
                    // label while the letter is at most 'E' (69).
                    if (answerEntity.getItemTitle().equals("S")) {
                        if (eachNumber <= 69) {
                            currentSmallNumText.setText((char) eachNumber + " ");
                            mTitleNumMap.put(answerEntity.getItemNumbers(), currentSmallNumText);
                            eachNumber++;
                        }
                        spinner.setVisibility(View.VISIBLE);
                        eachUnitText.setVisibility(View.GONE);
                        spinner.setAdapter(unitArrayAdapter);
                    } else {
                        // Any other item title is shown as a fixed unit label.
                        eachUnitText.setText(answerEntity.getItemTitle());
                    }
                }
                // Restores the saved unit: stored 2 selects position 1, and no stored unit selects
                // position 0.
                spinner.setSelection(getSelectUnitValue(answerEntity.getItemNumbers()) - 1, true);

                // Records the current unit so the focus handler can find the matching range entry.
                mTypeMap.put(answerEntity.getItemNumbers(), getSelectUnitValue(answerEntity.getItemNumbers()));
                spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        saveSelectUnitValue(String.valueOf(position + 1), answerEntity.getItemNumbers());
                        NewHealthAnswerAll healthAnswerAll = answerList.get(finalI + position + 1);
                        int selectValue = Integer.parseInt(healthAnswerAll.getAnswerValue());
                        mTypeMap.put(answerEntity.getItemNumbers(), selectValue);
                        NewHealthAnswerAll answerEntity1 = answerList.get(finalI + selectValue);
                        String[] editValue = answerEntity1.getEditRule().split("~");
                        String content1 = finalEditText.getText().toString();
                        if (!StringUtils.isEmpty(content1)) {

                            // "." becomes "0" and ".5" is parsed as "0.5". Only the lone dot is
                            // written back to the box.
                            if (".".equals(content1)) {
                                content1 = "0";
                                finalEditText.setText("0");
                            } else if (content1.startsWith(".")) {
                                content1 = "0" + content1;
                            }
                            if (selectValue == 2) {
                                if (content1.contains(".")) {
                                    if (content1.startsWith(".")) {
                                        finalEditText.setText(String.valueOf(Integer.parseInt("0")));
                                        saveCurrentSelectValue(finalEditText.getText().toString(), answerEntity.getBean_name());
                                    } else {
                                        String inputValue = content1.substring(0, content1.indexOf("."));
                                        if (Integer.parseInt(inputValue) > Integer.parseInt(editValue[1])) {
                                            finalEditText.setText(editValue[1]);
                                        } else if (Integer.parseInt(inputValue) < Integer.parseInt(editValue[0])) {
                                            finalEditText.setText(editValue[0]);
                                        } else {
                                            finalEditText.setText(String.valueOf(Integer.parseInt(inputValue)));
                                        }
                                        saveCurrentSelectValue(finalEditText.getText().toString(), answerEntity.getBean_name());
                                    }
                                } else {
                                    if (Integer.parseInt(content1) > Integer.parseInt(editValue[1])) {
                                        finalEditText.setText(editValue[1]);
                                    } else if (Integer.parseInt(content1) < Integer.parseInt(editValue[0])) {
                                        finalEditText.setText(editValue[0]);
                                    } else {
                                        finalEditText.setText(String.valueOf(Integer.parseInt(content1)));
                                    }
                                    saveCurrentSelectValue(finalEditText.getText().toString(), answerEntity.getBean_name());
                                }
                            } else {
                                if (Double.parseDouble(content1) > Double.parseDouble(editValue[1])) {
                                    // Bounds are shown through parseDouble, so "30" appears as
                                    // "30.0".
                                    finalEditText.setText(String.valueOf(Double.parseDouble(editValue[1])));
                                } else if (Double.parseDouble(content1) < Double.parseDouble(editValue[0])) {
                                    finalEditText.setText(String.valueOf(Double.parseDouble(editValue[0])));
                                } else {
                                    finalEditText.setText(String.valueOf(Double.parseDouble(content1)));
                                }
                                saveCurrentSelectValue(finalEditText.getText().toString(), answerEntity.getBean_name());
                            }
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
                contentLayout.addView(view);
            }
        }
        // Topic 1119 shows its rows in the second scroll view, which the start of this method made
        // visible.
        if (questionEntity.getTopic_id() == 1119) {
            physicalScrollView.addView(contentLayout);
        } else {
            scrollView.addView(contentLayout);
        }
    }

    /**
     * 根据编辑框规则设置输入法
     *
     * @param editText
     * @param answerEntity
     */
    private void setEditTextInputNumber(EditText editText, final NewHealthAnswerAll answerEntity) {
        String inputType = null;

        if (questionEntity.getTopic_id() == 1119) {
            if (!StringUtils.isEmpty(answerEntity.getEditRule())) {
                if (answerEntity.getEditRule().split("~")[0].contains("-")) {
                    inputType = "N";
                } else {
                    inputType = "F";
                }
            } else {
                inputType = "F";
            }
        } else {
            // Needs a rule with at least five "_" fields. checkEditIsInput reaches this only for a
            // non-empty rule containing "_".
            if (answerEntity.getEditRule().split("_")[4].contains("F")) {
                inputType = "F";
            }
        }

        final String finalType = inputType;
        editText.setKeyListener(new NumberKeyListener() {
            @Override
            public int getInputType() {
                return InputType.TYPE_CLASS_PHONE;
            }

            @Override
            protected char[] getAcceptedChars() {
                char[] s1 = null;
                if ("F".equals(finalType)) {
                    s1 = new char[]{'1', '2', '3', '4', '5', '6', '7', '8', '9', '0', '.'};
                } else if ("N".equals(finalType)) {
                    s1 = new char[]{'1', '2', '3', '4', '5', '6', '7', '8', '9', '0', '.', '-'};
                } else {
                    s1 = new char[]{'1', '2', '3', '4', '5', '6', '7', '8', '9', '0'};
                }
                return s1;
            }
        });
    }

    /**
     * 保存单位选择值
     *
     * @param value
     * @param itemNumber
     */
    private void saveSelectUnitValue(String value, int itemNumber) {
        List<NewHealthAnswerAll> answerList = questionEntity.getValuelist();
        for (int k = 0; k < answerList.size(); k++) {
            NewHealthAnswerAll tempAnswer = answerList.get(k);
            if (tempAnswer.getItemNumbers() == itemNumber + 100) {
                tempAnswer.setAnswerValue(value);
            }
        }
    }

    /**
     * 获取单位选择值
     *
     * @param itemNumber
     * @return
     */
    private int getSelectUnitValue(int itemNumber) {
        List<NewHealthAnswerAll> answerList = questionEntity.getValuelist();
        for (int i = 0; i < answerList.size(); i++) {
            NewHealthAnswerAll answerEntity = answerList.get(i);
            if (answerEntity.getItemNumbers() == itemNumber + 100
                    && !StringUtils.isEmpty(answerEntity.getAnswerValue())) {
                return Integer.parseInt(answerEntity.getAnswerValue());
            }
        }
        return 1;
    }


    /**
     * 检查EditText是否需要输入
     *
     * @param answerEntity
     * @param editText
     */
    private void checkEditIsInput(NewHealthAnswerAll answerEntity, EditText editText) {

        if (questionEntity.getTopic_id() == 1119) {
            if (!StringUtils.isEmpty(answerEntity.getEditRule())) {
                if (answerEntity.getEditRule().indexOf("_") > 0) {
                    editText.setFocusable(false);
                } else {
                    editText.setFocusable(true);
                    setEditTextInputNumber(editText, answerEntity);
                }
            } else {
                editText.setFocusable(true);
                setEditTextInputNumber(editText, answerEntity);
            }
        } else {
            if (!StringUtils.isEmpty(answerEntity.getEditRule())) {
                if (answerEntity.getEditRule().indexOf("_") > 0
                        && Double.parseDouble(answerEntity.getEditRule().split("_")[1]) > 100) {
                    editText.setFocusable(true);
                    setEditTextInputNumber(editText, answerEntity);
                } else {
                    editText.setFocusable(false);
                }
            }
        }

    }



    /**
     * 更新体格检查编辑框状态
     */
    public void updatePhysicalEditLayoutView() {
        createPhysicalEditLayoutView();
    }

    /**
     * 获取当前的View
     *
     * @return
     */
    public View getCurrentView() {
        return mView;
    }

    /**
     * 更新状态
     *
     * @param questionEntity
     * @param dotImage
     */
    public void updateState(Ly_New_Health_Question_All questionEntity, ImageView dotImage) {
        setDotImage(questionEntity, dotImage);
        if (questionEntity.getPagination() == 11
                || questionEntity.getPagination() == 13
                || questionEntity.getPagination() == 14) {
            mImageView2.setVisibility(View.VISIBLE);
            if (!StringUtils.isEmpty(mQuestionList.get(26).getValuelist().get(0).getAnswerValue())
                    && !"-1029".equals(mQuestionList.get(26).getValuelist().get(0).getAnswerValue())) {
                mImageView2.setVisibility(View.GONE);
            } else {
                mImageView2.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * 设置掉点颜色
     *
     * @param questionEntity
     * @param dotImage
     */
    private void setDotImage(Ly_New_Health_Question_All questionEntity, ImageView dotImage) {
        boolean hasAddDot = false;
        for (int l = 0; l < questionEntity.getValuelist().size(); l++) {
            NewHealthAnswerAll answerEntity = questionEntity.getValuelist().get(l);
            int answerType = questionEntity.getAnswer_type();
            if (answerType != 2 && answerType != 4 && answerType != 8 && answerType != 22) {
                if (answerType == 6) {
                    if (!StringUtils.isEmpty(answerEntity.getAnswerValue()) && !"-1029".equals(answerEntity.getAnswerValue())) {
                        setDotDrawable(dotImage, true);
                    } else {
                        setDotDrawable(dotImage, false);
                    }
                } else if (questionEntity.getTopic_id() == 1116) {
                    // Topic 1116: the first empty entry turns the dot red and stops. Filled
                    // entries keep it green and recolour the labels each pass.
                    if (StringUtils.isEmpty(answerEntity.getAnswerValue())) {
                        setDotDrawable(dotImage, false);
                        setTitleNumColor(questionEntity);
                        return;
                    } else {
                        setDotDrawable(dotImage, true);
                        setTitleNumColor(questionEntity);
                    }
                } else if (questionEntity.getTopic_id() == 1119) {
                    // Only item numbers 1 to 5 must be answered for topic 1119; other entries,
                    // such as unit entries above 100, do not affect the dot.
                    if (answerEntity.getItemNumbers() < 100 && answerEntity.getItemNumbers() >= 1 && answerEntity.getItemNumbers() <= 5) {
                        if (StringUtils.isEmpty(answerEntity.getAnswerValue()) || "-1029".equals(answerEntity.getAnswerValue())) {
                            setDotDrawable(dotImage, false);
                            setTitleNumColor(questionEntity);
                            return;
                        }
                    }
                    setDotDrawable(dotImage, true);
                    setTitleNumColor(questionEntity);
                } else if (questionEntity.getTopic_id() == 1055) {
                    // Topic 1055 applies the same rule to item numbers 1 to 4.
                    if (answerEntity.getItemNumbers() < 100 && answerEntity.getItemNumbers() >= 1 && answerEntity.getItemNumbers() <= 4) {
                        if (StringUtils.isEmpty(answerEntity.getAnswerValue()) || "-1029".equals(answerEntity.getAnswerValue())) {
                            setDotDrawable(dotImage, false);
                            setTitleNumColor(questionEntity);
                            return;
                        }
                    }
                    setDotDrawable(dotImage, true);
                    setTitleNumColor(questionEntity);
                } else if (questionEntity.getTopic_id() == 1027) {
                    // Topic 1027 always hides the extra marker, then uses the default first-filled
                    // rule.
                    mImageView2.setVisibility(View.GONE);
                    if (!StringUtils.isEmpty(answerEntity.getAnswerValue()) && !"-1029".equals(answerEntity.getAnswerValue())) {
                        setDotDrawable(dotImage, true);
                        return;
                    } else {
                        setDotDrawable(dotImage, false);
                    }
                } else {
                    if (!StringUtils.isEmpty(answerEntity.getAnswerValue()) && !"-1029".equals(answerEntity.getAnswerValue())) {
                        setDotDrawable(dotImage, true);
                        return;
                    } else {
                        setDotDrawable(dotImage, false);
                    }
                }
            } else {
                int pagerNumber = questionEntity.getTopic_id();
                // Topic 1115 uses nested boxes: a checked parent (item 1 to 9 with "1") sets a
                // pending flag. While pending, the next entry clears it if it is a checked child
                // (item above 10 with "1"); otherwise the dot turns red and the walk stops. A pass
                // that ends with nothing pending paints green. Example: item 2 "1" then item 12
                // "1" gives green, while item 2 "1" then item 3 "" gives red.
                if (pagerNumber == 1115) {
                    if (answerEntity.getItemNumbers() > 0) {
                        if (answerEntity.getItemNumbers() <= 0 || answerEntity.getItemNumbers() >= 10 || StringUtils.isEmpty(answerEntity.getAnswerValue()) || !answerEntity.getAnswerValue().equals("1")) {
                            if (hasAddDot) {
                                if (!(answerEntity.getItemNumbers() <= 10 || StringUtils.isEmpty(answerEntity.getAnswerValue()) || !answerEntity.getAnswerValue().equals("1"))) {
                                    hasAddDot = false;
                                } else {
                                    setDotDrawable(dotImage, false);
                                    return;
                                }
                            }
                        } else {
                            hasAddDot = true;
                        }
                    } else {
                        if (!StringUtils.isEmpty(answerEntity.getAnswerValue()) && !"-1029".equals(answerEntity.getAnswerValue())) {
                            setDotDrawable(dotImage, true);
                            return;
                        } else {
                            setDotDrawable(dotImage, false);
                        }
                    }
                    if (!hasAddDot) {
                        setDotDrawable(dotImage, true);
                    }
                }
            }
        }
    }

    /**
     * Green circle for answered and red circle for unanswered, fetched each call through ResUtils.
     */
    public void setDotDrawable(ImageView iv, boolean isAdd) {
        if (isAdd) {
            iv.setImageDrawable(ResUtils.getDrawable(R.drawable.wj_health_question_circle_shape_green));
        } else {
            iv.setImageDrawable(ResUtils.getDrawable(R.drawable.wj_health_question_circle_shape_red));
        }
    }

    /**
     * Recolours the small numbering labels: every entry for topic 1116, item numbers 1 to 5 for
     * 1119, and 1 to 4 for 1055. Answered labels get the team colour and unanswered ones red. Each
     * of these item numbers needs a label in mTitleNumMap, or the lookup returns null.
     */
    public void setTitleNumColor(Ly_New_Health_Question_All questionEntity) {
        for (int m = 0; m < questionEntity.getValuelist().size(); m++) {
            NewHealthAnswerAll answerEntity = questionEntity.getValuelist().get(m);
            if (questionEntity.getTopic_id() == 1116) {
                if (!StringUtils.isEmpty(answerEntity.getAnswerValue())) {
                    mTitleNumMap.get(answerEntity.getItemNumbers()).setTextColor(ResUtils.getColor(R.color.doctor_team_big_color));
                } else {
                    mTitleNumMap.get(answerEntity.getItemNumbers()).setTextColor(Color.RED);
                }
            }
            if (questionEntity.getTopic_id() == 1119) {
                if (answerEntity.getItemNumbers() >= 1 && answerEntity.getItemNumbers() <= 5) {
                    if (!StringUtils.isEmpty(answerEntity.getAnswerValue()) && !"-1029".equals(answerEntity.getAnswerValue())) {
                        mTitleNumMap.get(answerEntity.getItemNumbers()).setTextColor(ResUtils.getColor(R.color.doctor_team_big_color));
                    } else {
                        mTitleNumMap.get(answerEntity.getItemNumbers()).setTextColor(Color.RED);
                    }
                }
            }
            if (questionEntity.getTopic_id() == 1055) {
                if (answerEntity.getItemNumbers() >= 1 && answerEntity.getItemNumbers() <= 4) {
                    if (!StringUtils.isEmpty(answerEntity.getAnswerValue()) && !"-1029".equals(answerEntity.getAnswerValue())) {
                        mTitleNumMap.get(answerEntity.getItemNumbers()).setTextColor(ResUtils.getColor(R.color.doctor_team_big_color));
                    } else {
                        mTitleNumMap.get(answerEntity.getItemNumbers()).setTextColor(Color.RED);
                    }
                }
            }
        }
    }

    /**
     * 创建动作doubleActionPagerView
     */
    private void createActionPagerView() {
        scrollView.removeAllViews();
        int pageCount = questionEntity.getPage_num();
        int number = 1;
        LinearLayout contentLayout = new LinearLayout(mActivity);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < pageCount; i++) {
            View view = LayoutInflater.from(mActivity).inflate(R.layout.new_health_question_choose, null);
            showActionView(view, i, number);
            contentLayout.addView(view);
            number++;
        }
        scrollView.addView(contentLayout);
    }

    /**
     * 展示动作view
     *
     * @param view
     * @param i
     * @param number
     */
    private void showActionView(View view, int i, int number) {
        final TextView currentSmallNumText = (TextView) view.findViewById(R.id.currentSmallNumText);
        TextView picker_title_TV = (TextView) view.findViewById(R.id.currentSmallTitleText);
        // The row's answer container is stored in the field because getDataView adds to it without
        // taking a parameter.
        currentAnswerLayout = (LinearLayout) view.findViewById(R.id.currentAnswerLayout2);
        int itemNumber = i + 1;
        currentSmallNumText.setText(number + ".");
        answerList = questionEntity.getValuelist();
        for (int k = 0; k < answerList.size(); k++) {

            if (itemNumber == answerList.get(k).getItemNumbers()) {
                mTitleNumMap.put(answerList.get(k).getItemNumbers(), currentSmallNumText);
                if (k == 0) {
                    getDataView(k, k + 1);
                } else if (k == 2) {
                    getDataView(k, k + 1);
                } else if (k == 4) {
                    getDataView(k, k + 1);
                } else if (k == 6) {
                    addEditTextView(answerList.get(6), currentAnswerLayout, 6);
                    addEditTextView(answerList.get(7), currentAnswerLayout, 7);
                }
                if (!StringUtils.isEmpty(answerList.get(k).getItemTitle()))
                    picker_title_TV.setText(answerList.get(k).getItemTitle());
            }
        }
    }

    /**
     * 在布局中添加一个按照规则生成的EditText
     *
     * @param answerEntity
     * @param currentAnswerLayout
     */
    private void addEditTextView(final NewHealthAnswerAll answerEntity, LinearLayout currentAnswerLayout, int k) {
        String answerString = answerEntity.getAnswer();
        String[] editString = answerString.split("_");
        for (int l = 0; l < editString.length; l++) {
            if (editString[l].equals("E")) {
                final EditText editText = new EditText(mActivity);
                editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
                editText.setLayoutParams(new LinearLayout.LayoutParams(width, height));
                editText.setBackgroundResource(R.mipmap.edittext_bg);
                editText.setSingleLine(true);
                if (questionEntity.getAnswer_type() == 6 || questionEntity.getAnswer_type() == 12) {
                    editText.setFocusable(false);
                }
                editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemTextSize);
                editText.setTextColor(ResUtils.getColor(R.color.health_edittext_color));
                editText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                editText.setPadding(0, 0, 0, 0);
                editText.setHintTextColor(ResUtils.getColor(R.color.green_background));
                editText.setGravity(Gravity.CENTER);
                currentAnswerLayout.addView(editText);
                if (!StringUtils.isEmpty(answerEntity.getAnswerValue()) && !"-1029".equals(answerEntity.getAnswerValue())) {
                    if (answerEntity.getAnswerValue().contains(".")) {
                        editText.setText(new DecimalFormat("######0.0").format(Double.parseDouble(answerEntity.getAnswerValue())));
                    } else {
                        if (questionEntity.getAnswer_type() == 6 && (questionEntity.getTopic_id() >= 1056 && questionEntity.getTopic_id() <= 1066) &&
                                StringUtils.isEmpty(answerEntity.getItemTitle())) {
                            // Uses the entry before k for the hours, so this needs k of at least
                            // 1.
                            String answerValue = questionEntity.getValuelist().get(k - 1).getAnswerValue();
                            if (!StringUtils.isEmpty(answerValue)) {
                                if (Integer.parseInt(answerValue) > 0) {
                                    editText.setText(answerValue + "小时" + answerEntity.getAnswerValue());
                                } else {
                                    editText.setText(answerEntity.getAnswerValue());
                                }
                            }
                        } else {
                            editText.setText(answerEntity.getAnswerValue());
                        }
                    }
                }

                // Picker-only types skip this, so their boxes stay unfocusable.
                if (questionEntity.getAnswer_type() != 6 && questionEntity.getAnswer_type() != 12) {
                    checkEditIsInput(answerEntity, editText);
                }
                final int finalI = k;
                // Blocks the picker for an untitled entry while the titled entry with the same
                // item number is still empty.
                editText.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if ((questionEntity.getAnswer_type() == 6 || questionEntity.getAnswer_type() == 12) &&
                                StringUtils.isEmpty(answerEntity.getItemTitle())) {
                            for (int l = 0; l < questionEntity.getValuelist().size(); l++) {
                                NewHealthAnswerAll tempAnswer = questionEntity.getValuelist().get(l);
                                if (answerEntity.getItemNumbers() == tempAnswer.getItemNumbers()
                                        && !StringUtils.isEmpty(tempAnswer.getItemTitle())
                                        && StringUtils.isEmpty(tempAnswer.getAnswerValue())) {
                                    return;
                                }
                            }
                        }
                        showSelectValueDialog(editText, answerEntity, finalI);
                    }
                });

                // On losing focus, raises the value to the rule's minimum. On gaining focus,
                // attaches the rule watcher for index k.
                editText.setOnFocusChangeListener(new OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (!editText.hasFocus()) {
                            if (!StringUtils.isEmpty(answerEntity.getEditRule()) && !StringUtils.isEmpty(editText.getText().toString())) {
                                if (Double.parseDouble(editText.getText().toString()) < Double.parseDouble(answerEntity.getEditRule().split("_")[0])) {
                                    editText.setText(answerEntity.getEditRule().split("_")[0]);
                                }
                            }
                        } else {
                            setNormalEditTextRuleChangedListener(editText, answerEntity, false, finalI);
                        }
                    }
                });
            } else {
                TextView textView = new TextView(mActivity);
                textView.setText(editString[l]);
                textView.setGravity(Gravity.CENTER_VERTICAL);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemTextSize);
                textView.setTextColor(itemTextColor);
                currentAnswerLayout.addView(textView);
            }
        }
    }

    /**
     * 根据界面元素获取并显示数据
     *
     * @param index1
     * @param index2
     */
    private void getDataView(final int index1, final int index2) {
        questionView = LayoutInflater.from(mActivity).inflate(R.layout.health_question_layout, null);
        final EditText tv_health_day = (EditText) questionView.findViewById(R.id.tv_Health_Day);
        final EditText tv_Health_Minute = (EditText) questionView.findViewById(R.id.tv_Health_Minute);
        tv_health_day.setFocusable(false);
        tv_Health_Minute.setFocusable(false);
        tv_Health_Minute.setFocusableInTouchMode(false);

        // Stored values are shown before the watchers are attached, so loading them does not write
        // anything back.
        getAnswerValue(index1, tv_health_day);
        getAnswerValue(index2, tv_Health_Minute);

        // The day picker always starts at the rule default from index1's rule, not at the stored
        // day count.
        tv_health_day.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NewHealthAnswerAll answerEntity = answerList.get(index1);
                String[] uints = answerEntity.getEditRule().split("_");
                String minValue = uints[0];
                String maxValue = uints[1];
                String defaultValue = uints[2];
                String unit = uints[3];
                DialogUtils.showSelectNumberDialog(mActivity, tv_health_day, unit, Integer.parseInt(maxValue), Integer.parseInt(minValue), Integer.parseInt(defaultValue), "");
            }
        });

        /**
         * 动作天数监听事件
         */
        tv_health_day.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString().trim();
                // Any day text containing the digit 0 sets the minutes to "0", and any other text
                // sets them to "10". Setting the minute box also runs its watcher, which saves
                // that value.
                if (text.contains("0")) {
                    tv_Health_Minute.setText("0");
                    answerList.get(index2).setAnswerValue("0");
                } else {
                    tv_Health_Minute.setText("10");
                    answerList.get(index2).setAnswerValue("10");
                }
                NewHealthAnswerAll answerEntity = answerList.get(index1);
                if (StringUtils.isEmpty(answerEntity.getItemTitle()) && answerEntity.getAnswer().contains("E")) {
                    answerList.get(index1).setAnswerValue(text);
                    if (Integer.parseInt(text) == 0) {
                        text = "0";
                        tv_health_day.setText("0");
                    }
                    answerList.get(index1).setAnswerValue(text);
                } else {
                    answerList.get(index1).setAnswerValue(text);
                }
                // Saves through the bean name, so every entry sharing it gets the day count.
                saveCurrentSelectValue(text, answerList.get(index1).getBean_name());
                checkEditComplete();
            }
        });

        /**
         * 动作分钟事件处理
         */
        tv_Health_Minute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tv_health_day.getText().toString().equals("0")) {
                    tv_Health_Minute.setClickable(false);
                } else {
                    tv_Health_Minute.setClickable(true);
                    NewHealthAnswerAll answerEntity = answerList.get(index1);
                    String[] uints = answerEntity.getEditRule().split("_");
                    String defaultValue = uints[2];
                    String unit = uints[3];
                    if (!StringUtils.isEmpty(answerList.get(index1).getAnswerValue())) {
                        int finalVal = Integer.parseInt(answerList.get(index1).getAnswerValue()) * 60 + Integer.parseInt(answerList.get(index1).getAnswerValue());
                        DialogUtils.showSelectNumberDialog(mActivity, tv_Health_Minute, unit, finalVal, true);
                    } else {
                        DialogUtils.showSelectNumberDialog(mActivity, tv_Health_Minute, unit, Integer.parseInt(defaultValue), true);
                    }
                }
            }
        });


        tv_Health_Minute.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // "1小时30" is saved as 90 minutes. Plain minutes are saved as typed and raised to
                // 10 when the day text has no 0 digit.
                String text = s.toString().trim();
                if (answerList.get(index2).getAnswer().contains("E")) {
                    if (text.contains("小时")) {
                        String[] textEdit = text.split("小时");
                        int currentTime = Integer.parseInt(textEdit[0]) * 60 + Integer.parseInt(textEdit[1]);
                        text = String.valueOf(currentTime);
                        answerList.get(index2).setAnswerValue(text);
                    } else {
                        answerList.get(index2).setAnswerValue(text);
                        if (!tv_health_day.getText().toString().contains("0")) {
                            if (!TextUtils.isEmpty(text)) {
                                if (Integer.parseInt(text) < 10) {
                                    text = "10";
                                    tv_Health_Minute.setText("10");
                                }
                            }
                        }
                        answerList.get(index2).setAnswerValue(text);
                    }
                } else {
                    answerList.get(index2).setAnswerValue(text);
                }
                saveCurrentSelectValue(text, answerList.get(index2).getBean_name());
                checkEditComplete();
            }
        });
        currentAnswerLayout.addView(questionView);
    }

    /**
     * 将答案值显示到EditText中
     *
     * @param index
     * @param healthDay
     */
    private void getAnswerValue(int index, EditText healthDay) {
        if (!StringUtils.isEmpty(answerList.get(index).getAnswerValue()) && !"-1029".equals(answerList.get(index).getAnswerValue())) {
            int finalVal = Integer.parseInt(answerList.get(index).getAnswerValue());
            if (finalVal > 59) {
                healthDay.setText(finalVal / 60 + "小时" + finalVal % 60);
            } else {
                healthDay.setText(answerList.get(index).getAnswerValue());
            }
        }
    }

    /**
     * Spinner adapter over the fixed unit strings. Text size, colour and drop-down row height come
     * from resources, so the unit list matches the rest of the form.
     */
    class UnitArrayAdapter extends ArrayAdapter<Object> {
        private Context mContext;
        private String[] mStringArray;
        private float textSize;
        private int textColor;
        private int height;

        public UnitArrayAdapter(Context context, String[] strings) {
            super(context, android.R.layout.simple_spinner_item, strings);
            mContext = context;
            mStringArray = strings;
            textSize = ResUtils.getDimen(R.dimen.x28);
            textColor = ResUtils.getColor(R.color.doctor_team_gray_color);
            height = ResUtils.getDimen(R.dimen.health_fillout_question_radio_height);
        }

        /**
         * Reuses convertView when given. Each drop-down row gets the radio row height, vertical
         * centring and 5 px left padding.
         */
        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_spinner_item,
                        parent, false);
            }
            TextView tv = (TextView) convertView.findViewById(android.R.id.text1);
            tv.setText(mStringArray[position]);
            ViewGroup.LayoutParams layoutParams = tv.getLayoutParams();
            layoutParams.height = height;
            tv.setGravity(Gravity.CENTER_VERTICAL);
            tv.setPadding(5, 0, 0, 0);
            tv.setLayoutParams(layoutParams);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            tv.setTextColor(textColor);
            return convertView;
        }

        /**
         * The closed spinner shows the selected unit with the same size and colour but keeps the
         * default height.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_spinner_item,
                        parent, false);
            }
            TextView tv = (TextView) convertView.findViewById(android.R.id.text1);
            tv.setText(mStringArray[position]);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            tv.setTextColor(textColor);
            return convertView;
        }
    }
}
