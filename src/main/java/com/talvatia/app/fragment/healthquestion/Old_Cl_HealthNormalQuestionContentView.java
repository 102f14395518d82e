/*
 * Builds the on-screen content for one health questionnaire question: it inflates a layout, shows
 * the question number and text, and fills a scroll view with controls chosen by the question's
 * answer type (radio buttons, check boxes, two-column grids, numeric fields with pickers,
 * multi-part inputs, or unit-aware measurement rows). The controls write the user's choices back
 * into the answer entities of the question's value list, mostly through saveCurrentSelectValue,
 * which matches entities by bean name. saveCurrentSelectValue then recomputes the green or red
 * status dot through setDotImage, which for some types also recolours the sub-item letter labels.
 * The constructor runs initView before initData because rendering writes into the views and sizes
 * that initView looks up. Several handlers rebuild a whole panel from the entity values instead of
 * patching single controls, so the entities, not the widgets, hold the state.
 */
package com.talvatia.app.fragment.healthquestion;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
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
import com.talvatia.app.adapter.healthquestion.Old_BiserialCheckBoxRecyleAdapter;
import com.talvatia.app.adapter.healthquestion.Old_BiserialRadioButtonRecyleAdapter;
import com.talvatia.app.bean.NewHealthAnswerAll;
import com.talvatia.app.bean.clouddoctor.Ly_New_Health_Question_All;
import com.talvatia.app.fragment.healthquestion.callback.RadioCallBack;
import com.talvatia.app.utils.AppUtils;
import com.talvatia.app.utils.DialogUtils;
import com.talvatia.app.utils.StringUtils;
import com.talvatia.basic.utils.resources.ResUtils;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Extends View to get a Context and resource access; the content callers show is the inflated tree
 * returned by getCurrentView, which this class fills but does not draw itself.
 */
public class Old_Cl_HealthNormalQuestionContentView extends View {

    private LayoutInflater inflater;
    private Activity mActivity;
    /**
     * The question being shown; its value list of answer entities is both read to build controls
     * and mutated in place as the user answers.
     */
    private Ly_New_Health_Question_All questionEntity;
    private Old_Wj_HealthNormalQuestionFragment fragment;
    private RadioCallBack callBack;
    /**
     * Question number shown in the title badge; see showViewDatas for how it is padded and sized.
     */
    private int titleNum;
    /**
     * Only checked for emptiness, in saveBoxCurrentState, when deciding whether unchecking a box
     * must store the cleared marker.
     */
    private String id;
    /**
     * Root of the inflated layout; getCurrentView hands this to callers.
     */
    private View mView;


    /**
     * Static and public, so one map is shared by every instance: each question registers its
     * status dot image under its topic id, and a later instance with the same topic id replaces
     * the earlier entry.
     */
    public static Map<Integer, ImageView> mImageViewMap = new HashMap<>();
    /**
     * Maps an item number to the letter label (A., B., ...) drawn for it; filled while building
     * multi-input and measurement panels and read by setTitleNumColor, which expects an entry for
     * every item number it colours.
     */
    private Map<Integer, TextView> mTitleNumMap = new HashMap<>();
    /**
     * Per measurement row item number, the unit code currently in force (1-based spinner position
     * at build time, replaced by a companion entity's value when the spinner changes); the
     * focus-loss clamp compares it with a companion entity's upload id.
     */
    private Map<Integer, Integer> mTypeMap = new HashMap<>();

    private TextView question, mCurrentQuestionNumText;
    /**
     * scrollView holds the generated controls for most types; physicalScrollView is shown instead,
     * and the other hidden, only for topic 1084 in createPhysicalEditLayoutView.
     */
    private ScrollView scrollView, physicalScrollView;

    /**
     * Pixel sizes and colour read once in initView; height and width size each generated EditText,
     * and itemTextSize is applied with COMPLEX_UNIT_PX, so it is a pixel value.
     */
    private int height;
    private int width;
    private int itemTextColor;
    private float itemTextSize;
    private RecyclerView mRecyclerView;
    /**
     * Bottom margin in pixels placed under each radio button or check box row.
     */
    private int marginBottom = 0;
    /**
     * This question's status dot; passed to setDotImage after each saved change.
     */
    private ImageView mImageView;
    /**
     * Accepts an optional leading minus, up to four digits, then optionally a dot with up to two
     * digits; "-12.5", "1234." and even "", "-" or "." match, while "12345" and "1.234" do not.
     * Used in the text watcher to reject typed text.
     */
    String regular = "^([-]?[\\d]{0,4})(\\.\\d{0,2})?$";

    /**
     * Leaves every question field unset; the public constructor below is the one that stores the
     * question and builds the content.
     */
    private Old_Cl_HealthNormalQuestionContentView(Context context) {
        super(context);
    }

    /**
     * Stores the question, its number and collaborators before building; mView must be assigned by
     * initView before initData, because initData renders into the views initView found.
     */
    public Old_Cl_HealthNormalQuestionContentView(Ly_New_Health_Question_All question,
                                                  int titleNum, String id, Activity activity, RadioCallBack callBack, Old_Wj_HealthNormalQuestionFragment fragment) {
        super(activity);
        this.questionEntity = question;
        this.titleNum = titleNum;
        this.id = id;
        this.mActivity = activity;
        this.callBack = callBack;
        this.fragment = fragment;
        mView = initView();
        initData();
    }

    /**
     * Creates a fresh two-column RecyclerView on each call; it only gets an adapter and a place in
     * the scroll view when the answer type is a two-column one, then showViewDatas renders the
     * content.
     */
    public void initData() {
        mRecyclerView = new RecyclerView(mActivity);
        FullyGridLayoutManager manager = new FullyGridLayoutManager(mActivity, 2);
        mRecyclerView.setLayoutManager(manager);
        showViewDatas();
    }

    /**
     * Inflates with a null parent, caches the views every builder writes into, and reads the
     * dimension and colour values used to size generated controls.
     */
    public View initView() {
        inflater = LayoutInflater.from(mActivity);
        View mView = inflater.inflate(R.layout.old_ly_health_question_vp_content, null);
        question = (TextView) mView.findViewById(R.id.health_fillout_question_one_viewpager_question);
        scrollView = (ScrollView) mView.findViewById(R.id.health_fillout_question_one_viewpager_scrollview);
        physicalScrollView = (ScrollView) mView.findViewById(R.id.health_fillout_question_physical_edit_scrollview);
        mCurrentQuestionNumText = (TextView) mView.findViewById(R.id.currentQuestionNumText);
        mImageView = (ImageView) mView.findViewById(R.id.health_title_bg);
        // Clears whatever children the layout ships inside the scroll view so only the generated
        // controls appear.
        scrollView.removeAllViews();

        height = ResUtils.getDimen(R.dimen.health_fillout_question_radio_height);
        width = ResUtils.getDimen(R.dimen.margin_80);
        itemTextColor = getResources().getColor(R.color.doctor_team_gray_color);
        itemTextSize = ResUtils.getDimen(R.dimen.text_size_15sp);
        // ResUtils.getDimen results are used directly as pixel sizes by the builders below.
        marginBottom = ResUtils.getDimen(R.dimen.health_wenjuan_answer_height);
        return mView;
    }

    /**
     * 显示数据
     */
    private void showViewDatas() {
        // Pads one-digit numbers with a leading zero, e.g. 7 shows "07"; 10 to 99 show as is; 100
        // and above show as is and also get the 15sp dimension applied as a pixel size.
        if (titleNum < 10) {
            mCurrentQuestionNumText.setText("0" + titleNum);
        } else if (titleNum >= 100) {
            mCurrentQuestionNumText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResUtils.getDimen(R.dimen.text_size_15sp));
            mCurrentQuestionNumText.setText(String.valueOf(titleNum));
        } else {
            mCurrentQuestionNumText.setText(String.valueOf(titleNum));
        }
        question.setText(questionEntity.getTopic_name());
        // Registers this question's dot under its topic id in the shared static map, overwriting
        // any entry a previous instance left for the same topic.
        mImageViewMap.put(questionEntity.getTopic_id(), mImageView);

        // Picks the builder from the answer type; any type not listed here, for example 3 or 4,
        // leaves the scroll view empty.
        switch (questionEntity.getAnswer_type()) {
            case 1://普通单选
                createNormalRadioButtonView();
                break;
            case 2://普通多选
                createNormalCheckBoxView();
                break;
            case 5://身高0身体体征等
                createEditTextView();
                break;
            case 6://多题输入
                createMoreEditTextView();
                break;
            case 8://症状
                createMoreCheckBoxView();
                break;
            case 9:
                createPhysicalEditLayoutView();
                break;
            case 11://双列单选
                createBiserialRadioButtonView();
                break;
            case 22://双列多选
                createBiserialCheckBoxView();
                break;
            default:
                break;
        }
    }

    /**
     * 普通单选
     */
    private void createNormalRadioButtonView() {
        // Builds one radio button per answer entity inside a vertical RadioGroup, so the group
        // keeps only one checked at a time.
        List<NewHealthAnswerAll> answerList = questionEntity.getValuelist();
        RadioGroup group = new RadioGroup(mActivity);
        group.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < answerList.size(); i++) {
            final NewHealthAnswerAll answerEntity = answerList.get(i);
            String answer = answerEntity.getAnswer();
            final RadioButton radioButton = new RadioButton(mActivity);
            radioButton.setText(answer);
            radioButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemTextSize);
            radioButton.setTextColor(itemTextColor);
            radioButton.setButtonDrawable(R.drawable.wenjuan_radiobutton_bg_selector);
            radioButton.setGravity(Gravity.TOP);
            radioButton.setIncludeFontPadding(false);
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0,0,0,marginBottom);
            group.addView(radioButton,params);
            // A button starts checked when its entity's stored value equals its own upload id as
            // text, e.g. upload id 3 and stored value "3"; when the options share one bean name,
            // saving a choice writes the chosen id into all of them, and only the chosen entity's
            // value then equals its own id.
            if (!StringUtils.isEmpty(answerEntity.getAnswerValue()) && answerEntity.getAnswerValue().equals(String.valueOf(answerEntity.getUpload_id()))) {
                radioButton.setChecked(true);
            }

            // A click listener rather than a checked-change listener, so the save runs on user
            // taps only and not for the setChecked call made while building.
            radioButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    saveRadioCurrentState(answerEntity);
                }
            });
        }
        scrollView.addView(group);
    }

    /**
     * 点击单选保存当前状态
     */
    public void saveRadioCurrentState(NewHealthAnswerAll answerEntity) {
        // Stores the chosen option's upload id under its bean name, which also refreshes the dot;
        // for topic ids 1025, 1033 and 1074 the owning fragment is then asked to show another
        // fragment with the topic id and chosen upload id.
        saveCurrentSelectValue(String.valueOf(answerEntity.getUpload_id()), answerEntity.getBean_name());
        int topicId = questionEntity.getTopic_id();
        if (topicId == 1025 || topicId == 1033 || topicId == 1074) {
            fragment.showFragment(topicId, answerEntity.getUpload_id());
        }
    }

    /**
     * 普通多选
     */
    private void createNormalCheckBoxView() {
        // Builds one independent check box per answer entity in a vertical LinearLayout; a box
        // starts checked when its stored value is "1".
        List<NewHealthAnswerAll> answerList = questionEntity.getValuelist();
        LinearLayout layout = new LinearLayout(mActivity);
        layout.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < answerList.size(); i++) {
            final NewHealthAnswerAll answerEntity = answerList.get(i);
            String answer = answerEntity.getAnswer();
            // Captures whether the box was checked when the panel was built; it is not updated by
            // later clicks and is passed to saveBoxCurrentState.
            final boolean finalIsCheck;
            final CheckBox box = new CheckBox(mActivity);
            box.setText(answer);
            box.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemTextSize);
            box.setTextColor(itemTextColor);
            box.setButtonDrawable(R.drawable.wenjuan_checkbox_bg_selector);
            box.setGravity(Gravity.TOP);
            box.setIncludeFontPadding(false);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0,0,0,marginBottom);
            layout.addView(box,params);

            if (!StringUtils.isEmpty(answerEntity.getAnswerValue()) && answerEntity.getAnswerValue().equals("1")) {
                box.setChecked(true);
                finalIsCheck = true;
            } else {
                finalIsCheck = false;
            }
            box.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    saveBoxCurrentState(box, answerEntity, finalIsCheck);
                }
            });
        }
        scrollView.addView(layout);
    }

    /**
     * 点击多选保存当前状态
     */
    public void saveBoxCurrentState(final CheckBox box, NewHealthAnswerAll answerEntity, boolean finalIsCheck) {
        // Checked stores "1". Unchecked stores the "-1029" marker, which setDotImage treats like
        // an empty value, in two cases: the box started checked and id is non-empty, or the entity
        // already holds any value. Otherwise nothing is stored and a never-answered entity stays
        // empty. Example: a box built unchecked with an empty value is ticked (stores "1"), then
        // unticked; the value "1" is non-empty, so "-1029" is stored.
        if (box.isChecked()) {
            saveCurrentSelectValue("1", answerEntity.getBean_name());
        } else {
            if (!StringUtils.isEmpty(id) && finalIsCheck) {
                saveCurrentSelectValue("-1029", answerEntity.getBean_name());
            } else {
                if(!StringUtils.isEmpty(answerEntity.getAnswerValue())){
                    saveCurrentSelectValue("-1029", answerEntity.getBean_name());
                }
            }
        }
        // Recomputes the dot here as well because the unchecked path can store nothing, in which
        // case saveCurrentSelectValue and its dot refresh never run.
        setDotImage(questionEntity, mImageView);
    }

    /**
     * 双列单选
     */
    private void createBiserialRadioButtonView() {
        // Hands the answer list, this view and the dot image to the two-column radio adapter, then
        // shows the grid inside the scroll view.
        List<NewHealthAnswerAll> answerList = questionEntity.getValuelist();
        Old_BiserialRadioButtonRecyleAdapter mAdapter = new Old_BiserialRadioButtonRecyleAdapter(this, mActivity, answerList, mImageView);
        mRecyclerView.setAdapter(mAdapter);
        scrollView.addView(mRecyclerView);
    }

    /**
     * 双列多选
     */
    private void createBiserialCheckBoxView() {
        // Same as the two-column radio case but with the check box adapter, which is not given the
        // dot image.
        List<NewHealthAnswerAll> answerList = questionEntity.getValuelist();
        Old_BiserialCheckBoxRecyleAdapter mAdapter = new Old_BiserialCheckBoxRecyleAdapter(this, mActivity, answerList);
        mRecyclerView.setAdapter(mAdapter);
        scrollView.addView(mRecyclerView);
    }

    /**
     * 保存当前选择值
     */
    private void saveCurrentSelectValue(String answer, String beanName) {
        List<NewHealthAnswerAll> answerList = questionEntity.getValuelist();
        for (int i = 0; i < answerList.size(); i++) {
            NewHealthAnswerAll answerEntity = answerList.get(i);
            if (answerEntity.getBean_name().equals(beanName)) {
                answerEntity.setAnswerValue(answer);
            }
        }
        setDotImage(questionEntity, mImageView);
    }

    /**
     * 身高、体重等填空；为只有一道题，并且含有一个输入框
     */
    private void createEditTextView() {
        // Puts the fields and labels of every answer entity side by side in one horizontal,
        // vertically centred row.
        List<NewHealthAnswerAll> answerList = questionEntity.getValuelist();
        LinearLayout layout = new LinearLayout(mActivity);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        for (int i = 0; i < answerList.size(); i++) {
            addEditTextView(answerList.get(i), layout, i);
        }
        scrollView.addView(layout);
    }

    /**
     * 添加EditText
     *
     * @param answerEntity 答案
     * @param layout       父布局
     * @param index        答案在集合中的位置
     */
    private void addEditTextView(final NewHealthAnswerAll answerEntity, LinearLayout layout, final int index) {
        // Splits the answer text on underscores and turns each "E" token into an input field and
        // every other token into a plain label, in order; e.g. "E_cm" yields a field followed by
        // the label "cm", and "E_x_E" yields field, label, field.
        String quesAnswer = answerEntity.getAnswer();//答案：如E、单位等
        String[] answerArray = quesAnswer.split("_");
        for (String aQuesAnswerArray : answerArray) {
            if (aQuesAnswerArray.equals("E")) {
                final EditText editText = new EditText(mActivity);
                editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
                editText.setLayoutParams(new LinearLayout.LayoutParams(width, height));
                editText.setBackgroundResource(R.mipmap.edittext_bg);
                editText.setSingleLine(true);
                // Multi-input fields are made non-focusable, so the keyboard never opens for them
                // and a tap opens the picker instead; showSelectValueDialog opens its pickers only
                // for non-focusable fields.
                if (questionEntity.getAnswer_type() == 6) {//多题输入
                    editText.setFocusable(false);
                }
                editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemTextSize);
                editText.setTextColor(getResources().getColor(R.color.health_edittext_color));
                editText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                editText.setPadding(0, 0, 0, 0);
                editText.setHintTextColor(getResources().getColor(R.color.green_background));
                editText.setGravity(Gravity.CENTER);
                layout.addView(editText);
                if (!StringUtils.isEmpty(answerEntity.getAnswerValue())) {//填入集合中的值（以改变的）
                    // Stored decimals are shown with one fractional digit, e.g. "65.27" shows
                    // "65.3" and "3." shows "3.0"; values without a dot are shown as stored, apart
                    // from the duration case below.
                    if (answerEntity.getAnswerValue().contains(".")) {
                        DecimalFormat decimalFormat = new DecimalFormat("######0.0");
                        editText.setText(decimalFormat.format(Double.parseDouble(answerEntity.getAnswerValue())));
                    } else {
                        // Untitled multi-input items numbered below 4 hold minutes; 135 is shown
                        // as "2小时15", while 45 is shown as "45".
                        if (questionEntity.getAnswer_type() == 6 && StringUtils.isEmpty(answerEntity.getItemTitle()) && answerEntity.getItemNumbers() < 4) {//发作时间
                            String value = answerEntity.getAnswerValue();
                            if (!StringUtils.isEmpty(value)) {
                                if ((Integer.parseInt(value) / 60) > 0) {//大于60分钟
                                    editText.setText((Integer.parseInt(value) / 60) + "小时" + Integer.parseInt(value) % 60);
                                } else {
                                    editText.setText(answerEntity.getAnswerValue());
                                }
                            }
                        } else {
                            editText.setText(answerEntity.getAnswerValue());
                        }
                    }
                }

                // Multi-input fields skip checkEditIsInput so they keep the non-focusable state
                // set above; other types let the rule decide whether typing is allowed.
                if (questionEntity.getAnswer_type() != 6) {
                    checkEditIsInput(answerEntity, editText);
                }

                // Opens the picker on tap, except that an untitled multi-input item is blocked
                // while a titled entity with the same item number still has no value, so the
                // titled part must be answered first.
                editText.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (questionEntity.getAnswer_type() == 6 && StringUtils.isEmpty(answerEntity.getItemTitle())) {
                            for (int i = 0; i < questionEntity.getValuelist().size(); i++) {
                                NewHealthAnswerAll entity = questionEntity.getValuelist().get(i);
                                if (answerEntity.getItemNumbers() == entity.getItemNumbers() && !StringUtils.isEmpty(entity.getItemTitle()) && StringUtils.isEmpty(entity.getAnswerValue())) {
                                    return;
                                }
                            }
                        }
                        showSelectValueDialog(editText, answerEntity, index);
                    }
                });

                // On losing focus the field is corrected against a lower bound; on gaining focus a
                // text watcher is attached that saves and checks what is typed.
                editText.setOnFocusChangeListener(new OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View view, boolean b) {
                        if (!editText.hasFocus()) {
                            if (questionEntity.getAnswer_type() == 6) {
                                if (StringUtils.isEmpty(answerEntity.getItemTitle())) {//发作时间
                                    if (answerEntity.getItemNumbers() < 4) {
                                        // Durations under 10 minutes are raised to 10, shown and
                                        // saved, e.g. a stored "5" becomes "10".
                                        if (Integer.parseInt(answerEntity.getAnswerValue()) < 10) {
                                            editText.setText("10");
                                            saveCurrentSelectValue("10", answerEntity.getBean_name());
                                        }
                                    }
                                }
                            } else {
                                // Other types raise typed text below the first underscore field of
                                // the edit rule to that field, e.g. rule "20_300" and text "5"
                                // becomes "20"; the watcher attached on focus then sees the
                                // change.
                                if (!StringUtils.isEmpty(answerEntity.getEditRule()) && !StringUtils.isEmpty(editText.getText().toString())) {
                                    if (Double.parseDouble(editText.getText().toString()) < Double.parseDouble(answerEntity.getEditRule().split("_")[0])) {
                                        editText.setText(answerEntity.getEditRule().split("_")[0]);
                                    }
                                }
                            }
                        } else {
                            setNormalEditTextRuleChangedListener(editText, answerEntity, false, index);
                        }
                    }
                });
            } else {
                TextView textView = new TextView(mActivity);
                textView.setText(aQuesAnswerArray);
                textView.setGravity(Gravity.CENTER_VERTICAL);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemTextSize);
                textView.setTextColor(itemTextColor);
                layout.addView(textView);
            }
        }
    }

    /**
     * 获取对话框值
     */
    private void showSelectValueDialog(final EditText editText, final NewHealthAnswerAll answerEntity, int index) {
        // Opens the matching value picker for a field and then attaches a text watcher. Topic 1084
        // uses its own rule format and a watcher without the completeness check; every other topic
        // reads a five-field rule and attaches the watcher with the completeness check.
        String value = answerEntity.getAnswerValue();
        if (questionEntity.getTopic_id() == 1084) {//身体体征、血糖血压
            String editRule = answerEntity.getEditRule();
            if (!StringUtils.isEmpty(editRule) && !editText.isFocusable()) {
                String[] itemArray = editRule.split("_");
                // For topic 1084 a picker opens only for non-focusable fields whose fourth rule
                // field is "S"; its option array reorders fields 2, 0 and 1, e.g. rule "a_b_c_S"
                // gives {"c", "a", "b"}.
                if (itemArray[3].equals("S")) {//特征血糖
                    String[] unit = {itemArray[2], itemArray[0], itemArray[1]};
                    // The stored value is passed as the starting index; an empty value or the
                    // "-1029" marker starts at 1.
                    if (!StringUtils.isEmpty(value) && !"-1029".equals(value)) {
                        DialogUtils.showPhysicalSelectTextDialog(mActivity, editText, itemArray[2], unit, Integer.parseInt(value), "");
                    } else {
                        DialogUtils.showPhysicalSelectTextDialog(mActivity, editText, itemArray[2], unit, 1, "");
                    }
                }
            }
            setNormalEditTextRuleChangedListener(editText, answerEntity, false, index);
        } else {//常规输入rule=值的最小单位_停留时间_默认值_单位_类型（I为整数；F为小数）
            // Splits the rule into the five fields named below; a rule with fewer than five
            // underscore fields fails here with an index error.
            String[] unitArray = answerEntity.getEditRule().split("_");
            String unitPoint = unitArray[0];//值的最小单位
            String time = unitArray[1];//停留时间
            String defaultValue = unitArray[2];//默认值
            String unit = unitArray[3];//单位
            String type = unitArray[4];//类型（I为整数；F为小数）
            // Focusable fields take typed input, so only non-focusable ones get a picker; either
            // way the watcher is attached at the end.
            if (!editText.isFocusable()) {
                if (type.equals("I")) {//判断类型（I为整数；F为小数）
                    // Durations in minutes use the picker variant given only the unit and the
                    // current or default value; the other integer fields also pass the stay time
                    // and the minimum-unit field.
                    if (questionEntity.getAnswer_type() == 6 && StringUtils.isEmpty(answerEntity.getItemTitle()) && answerEntity.getItemNumbers() < 4) {//发作时间
                        if (!StringUtils.isEmpty(value)) {
                            int currentValue = Integer.parseInt(answerEntity.getAnswerValue());
                            DialogUtils.showSelectNumberDialog(mActivity, editText, unit, currentValue, true);
                        } else {
                            DialogUtils.showSelectNumberDialog(mActivity, editText, unit, Integer.parseInt(defaultValue), true);
                        }
                    } else {
                        // An untitled multi-input item numbered 4 whose stored value is "0" gets
                        // "10" passed in place of the minimum-unit field.
                        if (questionEntity.getAnswer_type() == 6 && answerEntity.getItemNumbers() == 4 && StringUtils.isEmpty(answerEntity.getItemTitle())) {
                            if (!StringUtils.isEmpty(answerEntity.getAnswerValue()) && answerEntity.getAnswerValue().equals("0")) {
                                unitPoint = "10";
                            }
                        }
                        // The stored value wins over the rule's default when present, e.g. stored
                        // "72" with default "60" starts the picker at 72.
                        if (!StringUtils.isEmpty(value)) {
                            int currentValue = Integer.parseInt(answerEntity.getAnswerValue());
                            DialogUtils.showSelectNumberDialog(mActivity, editText, unit, Integer.parseInt(time), Integer.parseInt(unitPoint), currentValue, "");
                        } else {
                            DialogUtils.showSelectNumberDialog(mActivity, editText, unit, Integer.parseInt(time), Integer.parseInt(unitPoint), Integer.parseInt(defaultValue), "");
                        }
                    }
                } else if (type.equals("F")) {
                    // For F rules the stay time and minimum-unit fields are parsed as doubles and
                    // truncated to int, e.g. "2.5" becomes 2, while the start value keeps its
                    // fraction as a float.
                    if (!StringUtils.isEmpty(value)) {
                        DialogUtils.showSelectFloatDialog(mActivity, editText, unit, (int) Double.parseDouble(time), (int) Double.parseDouble(unitPoint), Float.parseFloat(answerEntity.getAnswerValue()), "");
                    } else {
                        DialogUtils.showSelectFloatDialog(mActivity, editText, unit, (int) Double.parseDouble(time), (int) Double.parseDouble(unitPoint), Float.parseFloat(defaultValue), "");
                    }
                }
            }
            setNormalEditTextRuleChangedListener(editText, answerEntity, true, index);
        }
    }

    /**
     * 正则表达式控制editText输入
     */
    private void setNormalEditTextRuleChangedListener(final EditText editText, final NewHealthAnswerAll answerEntity, final boolean hasCheckEditComplete, int index) {
        // Saves what the user types and normalises it. Multi-input questions write straight into
        // the entities and may rebuild the panel; other types map special words, reject text
        // outside the number pattern, trim trailing signs and clamp against an upper bound before
        // saving.
        final String answerName = answerEntity.getBean_name();
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Trims spaces so " 12 " is handled as "12".
                String value = editable.toString().trim();
                // The multi-input branch updates the entities directly and returns before the save
                // call at the end of this method.
                if (questionEntity.getAnswer_type() == 6) {//多题输入
                    for (int i = 0; i < questionEntity.getValuelist().size(); i++) {
                        NewHealthAnswerAll entity = questionEntity.getValuelist().get(i);
                        if (entity.getBean_name().equals(answerName)) {
                            // Duration items (untitled, answer containing "E", item number below
                            // 4) are stored in minutes.
                            if (StringUtils.isEmpty(entity.getItemTitle()) && entity.getAnswer().contains("E") && entity.getItemNumbers() < 4) {//发作时间直接保存
                                // Hour-minute text produced for display is converted back, e.g.
                                // "2小时15" becomes 2 * 60 + 15 = 135; plain text below 10 is raised
                                // to "10", and the setText call re-enters this watcher once with
                                // "10", which passes.
                                if (value.contains("小时")) {
                                    String[] hour = value.split("小时");
                                    entity.setAnswerValue(String.valueOf(Integer.parseInt(hour[0]) * 60 + Integer.parseInt(hour[1])));
                                } else {
                                    if (Integer.parseInt(value) < 10) {
                                        value = "10";
                                        editText.setText("10");
                                    }
                                    entity.setAnswerValue(value);
                                }
                            } else {
                                boolean isStart = false;
                                if (!StringUtils.isEmpty(entity.getItemTitle())) {
                                    isStart = true;
                                }
                                // An untitled follower is checked against the entity just before
                                // it: when that one holds "0", typed values below 10 become "10".
                                if (!isStart) {
                                    String answerValue = questionEntity.getValuelist().get(i - 1).getAnswerValue();
                                    if ("0".equals(answerValue)) {//有次数
                                        if (Integer.parseInt(value) < 10) {
                                            value = "10";
                                            editText.setText("10");
                                        }
                                    }

                                } else {//下一道题是断续还是持续
                                    // A titled entity lowers no input of its own; instead the next
                                    // entity's stored value, if below 10, is raised to "10".
                                    if (!StringUtils.isEmpty(questionEntity.getValuelist().get(i + 1).getAnswerValue()) && Integer.parseInt(questionEntity.getValuelist().get(i + 1).getAnswerValue()) < 10) {
                                        questionEntity.getValuelist().get(i + 1).setAnswerValue("10");
                                    }
                                }
                                entity.setAnswerValue(value);
                            }
                        }
                    }
                    // When the changed entity has an item title, the whole multi-input panel is
                    // rebuilt so every field shows the updated values; the return prevents further
                    // handling on the discarded widgets.
                    for (int i = 0; i < questionEntity.getValuelist().size(); i++) {
                        NewHealthAnswerAll entity = questionEntity.getValuelist().get(i);
                        if (!StringUtils.isEmpty(entity.getItemTitle())) {//有下拉框等
                            if (entity.getBean_name().equals(answerName)) {
                                createMoreEditTextView();
                                return;
                            }
                        }
                    }
                    return;
                } else {
                    // Typed fields with item numbers above 9 map the words "阴性" to "2" and "阳性" to
                    // "1", and empty text to the "-1029" marker.
                    if (!hasCheckEditComplete && answerEntity.getItemNumbers() > 9) {
                        if (value.equals("阴性")) {
                            value = "2";
                        } else if (value.equals("阳性")) {
                            value = "1";
                        } else if (StringUtils.isEmpty(value)) {
                            value = "-1029";
                        }
                    }
                    // Text that does not fit the number pattern is replaced by the last stored
                    // value, e.g. typing a fifth digit into "1234" restores "1234" and puts the
                    // cursor at its end.
                    if (!value.matches(regular) && !StringUtils.isEmpty(value)) {
                        value = answerEntity.getAnswerValue();
                        editText.setText(value);
                        editText.setSelection(value.length());
                    }
                    // A trailing dot is dropped from the saved value only, e.g. "12." saves "12"
                    // while the field still shows "12."; a lone trailing minus saves "0".
                    if (value.endsWith(".")) {
                        value = value.substring(0, value.indexOf("."));
                    }
                    if (value.endsWith("-")) {
                        value = "0";
                    }
                    // Caps the value at the upper bound: for topic 1084 the part after "~" in the
                    // rule, otherwise the second underscore field, e.g. rule "0_300" turns "350"
                    // into "300". The setText re-enters this watcher with the capped text, which
                    // passes every check.
                    if (!StringUtils.isEmpty(answerEntity.getEditRule()) && !StringUtils.isEmpty(value)) {
                        if (questionEntity.getTopic_id() == 1084) {
                            if (answerEntity.getEditRule().contains("~")) {
                                if (Double.parseDouble(value) > Double.parseDouble(answerEntity.getEditRule().split("~")[1])) {
                                    value = answerEntity.getEditRule().split("~")[1];
                                    editText.setText(value);
                                    editText.setSelection(value.length());
                                }
                            }
                        } else {
                            if (Double.parseDouble(value) > Double.parseDouble(answerEntity.getEditRule().split("_")[1])) {
                                value = answerEntity.getEditRule().split("_")[1];
                                editText.setText(value);
                                editText.setSelection(value.length());
                            }
                        }
                    }
                }
                // Saves under the field's bean name, which also refreshes the dot; picker-opened
                // fields then run the completeness scan.
                saveCurrentSelectValue(value, answerName);
                if (hasCheckEditComplete) {
                    checkEditComplete();
                }
            }
        });
    }

    /**
     * 检查题目是否输入完整
     */
    private void checkEditComplete() {
        // Walks the answers in list order and stops at the first one with an empty value.
        List<NewHealthAnswerAll> answerList = questionEntity.getValuelist();
        for (int i = 0; i < answerList.size(); i++) {
            if (StringUtils.isEmpty(answerList.get(i).getAnswerValue())) {
                break;
            }
        }
    }

    /**
     * 创建多条输入框
     */
    private void createMoreEditTextView() {
        // Rebuilds the multi-input panel from scratch: one block per page, lettered A., B., C. in
        // order, each holding the fields of the entities whose item number equals the block's
        // position plus one. In this class it is reached only for answer type 6, from
        // showViewDatas and from the text watcher.
        scrollView.removeAllViews();
        List<NewHealthAnswerAll> answerList = questionEntity.getValuelist();
        LinearLayout titleLayout = new LinearLayout(mActivity);
        titleLayout.setOrientation(LinearLayout.VERTICAL);
        titleLayout.setPadding(0, 0, 0, 40);
        char ch = 'A';

        // Example: page count 3 gives blocks A., B. and C.; an entity with item number 2 lands in
        // block B., and an item number above 3 is not shown.
        for (int i = 0; questionEntity.getPage_num() > i; i++) {
            View chooseWjView = inflater.inflate(R.layout.wj_health_question_choose, null);
            TextView numText = (TextView) chooseWjView.findViewById(R.id.currentSmallNumText);
            TextView titleText = (TextView) chooseWjView.findViewById(R.id.currentSmallTitleText);
            TextView titleTips = (TextView) chooseWjView.findViewById(R.id.currentSmallTitleTips);
            LinearLayout currentAnswerLayout = (LinearLayout) chooseWjView.findViewById(R.id.currentAnswerLayout);
            numText.setText(ch + ".");
            LinearLayout layout = null;
            if (questionEntity.getAnswer_type() == 6) {
                layout = new LinearLayout(mActivity);
                layout.setOrientation(LinearLayout.HORIZONTAL);
                layout.setGravity(Gravity.CENTER_VERTICAL);
                layout.setPadding(0, 0, 0, 0);
            }

            for (int j = 0; j < answerList.size(); j++) {
                NewHealthAnswerAll answerEntity = answerList.get(j);
                if (i + 1 == answerEntity.getItemNumbers()) {
                    if (!StringUtils.isEmpty(answerEntity.getItemTitle())) {
                        // An item title may carry a tip after an underscore, e.g. "Title_Tip" sets
                        // the title "Title" and shows "Tip"; without an underscore the tip view is
                        // hidden.
                        String[] value = answerEntity.getItemTitle().split("_");
                        titleText.setText(value[0]);
                        if (value.length == 2) {//特别标注提示语句
                            titleTips.setTextColor(itemTextColor);
                            titleTips.setVisibility(VISIBLE);
                            titleTips.setText(value[1]);
                        } else {
                            titleTips.setVisibility(GONE);
                        }
                    }
                    // Registers the block's letter under the item number so setTitleNumColor can
                    // colour it.
                    mTitleNumMap.put(answerEntity.getItemNumbers(), numText);
                    addEditTextView(answerEntity, layout, j);
                }
            }
            // Only type 6 creates the row, so for any other type the block is not added.
            if (layout != null) {
                if (questionEntity.getAnswer_type() == 6) {
                    currentAnswerLayout.addView(layout);
                    titleLayout.addView(chooseWjView);
                } else {
                    titleLayout.addView(layout);
                }
            }
            ch++;
        }
        scrollView.addView(titleLayout);
    }

    /**
     * 多选
     */
    private void createMoreCheckBoxView() {
        // Rebuilds the dependent check box list from the entity values. A box whose item number is
        // 10 more than, or equal to, the previous entity's is indented by 50 pixels and disabled
        // unless the entity numbered 10 lower is checked.
        scrollView.removeAllViews();
        List<NewHealthAnswerAll> answerList = questionEntity.getValuelist();
        LinearLayout layout = new LinearLayout(mActivity);
        layout.setOrientation(LinearLayout.VERTICAL);

        for (int i = 0; i < answerList.size(); i++) {
            final NewHealthAnswerAll answerEntity = answerList.get(i);
            String answer = answerEntity.getAnswer();
            final CheckBox box = new CheckBox(mActivity);
            box.setText(answer);
            box.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemTextSize);
            box.setTextColor(itemTextColor);
            box.setButtonDrawable(R.drawable.wenjuan_checkbox_bg_selector);
            box.setEnabled(true);
            box.setGravity(Gravity.TOP);
            box.setIncludeFontPadding(false);
            final boolean finalIsCheck;
            if (!StringUtils.isEmpty(answerEntity.getAnswerValue()) && answerEntity.getAnswerValue().equals("1")) {
                box.setChecked(true);
                finalIsCheck = true;
            } else {
                finalIsCheck = false;
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            // The first entity and entities numbered 0 or below always keep the plain margin and
            // are never disabled here.
            if (i > 0 && answerEntity.getItemNumbers() > 0) {//第一个不受限制
                int itemNumber = answerList.get(i - 1).getItemNumbers();
                if ((itemNumber + 10 == answerEntity.getItemNumbers()) || itemNumber == answerEntity.getItemNumbers()) {//10x系列的均受限制
                    params.setMargins(50,0,0,marginBottom);
                    // Example: entities numbered 1, 11, 11; both 11s are indented and stay enabled
                    // only if entity 1 holds "1". If no entity has the number 10 lower, the box
                    // stays enabled.
                    for (int j = 0; j < answerList.size(); j++) {
                        if (answerList.get(j).getItemNumbers() == answerEntity.getItemNumbers() - 10) {
                            if (!StringUtils.isEmpty(answerList.get(j).getAnswerValue()) && answerList.get(j).getAnswerValue().equals("1")) {
                                break;
                            } else {
                                box.setButtonDrawable(R.mipmap.box_checked_enable);
                                box.setEnabled(false);
                            }
                            break;
                        }
                    }
                } else {
                    params.setMargins(0,0,0,marginBottom);
                }
            }else{
                params.setMargins(0,0,0,marginBottom);
            }
            layout.addView(box,params);

            box.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    saveBoxCurrentState(box, answerEntity, finalIsCheck);
                    // After saving, a click on a parent numbered 1 to 9, whether it checks or
                    // unchecks it, clears every child numbered 10 higher to "-1029" and rebuilds
                    // the list so the children's enabled state follows the parent; e.g. toggling
                    // item 3 clears all items numbered 13.
                    if (answerEntity.getItemNumbers() > 0 && answerEntity.getItemNumbers() < 10) {
                        resetMoreRadioValue(answerEntity.getItemNumbers() + 10);
                        createMoreCheckBoxView();
                    }
                }
            });
        }
        scrollView.addView(layout);
    }

    /**
     * 重置定题多选
     */
    private void resetMoreRadioValue(int itemNumbers) {
        List<NewHealthAnswerAll> answerList = questionEntity.getValuelist();
        for (int j = 0; j < answerList.size(); j++) {
            final NewHealthAnswerAll entity = answerList.get(j);
            if (entity.getItemNumbers() == itemNumbers) {
                entity.setAnswerValue("-1029");
            }
        }
        setDotImage(questionEntity, mImageView);
    }

    /**
     * 创建血糖血压等填空
     */
    private void createPhysicalEditLayoutView() {
        // Builds one measurement row per entity whose item number is at most the list size.
        // Entities with higher numbers, such as 101, get no row and instead hold a row's unit
        // choice and range. Topic 1084 shows its rows in the separate scroll view with unit
        // spinners; other topics use a simpler row layout.
        scrollView.removeAllViews();
        if (questionEntity.getTopic_id() == 1084) {
            physicalScrollView.removeAllViews();
            physicalScrollView.setVisibility(VISIBLE);
            scrollView.setVisibility(GONE);
        }
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        LinearLayout layout = new LinearLayout(mActivity);
        layout.setOrientation(LinearLayout.VERTICAL);
        final List<NewHealthAnswerAll> answerList = questionEntity.getValuelist();
        // The two unit names offered by the spinner; position 0 corresponds to stored unit code 1
        // and position 1 to code 2.
        final String[] unit = {"mmol/L", "mg/dl"};
        char currentWord = 'A';
        final ArrayAdapter arrayAdapter = new UnitArrayAdapter(mActivity, unit);
        for (int i = 0; i < answerList.size(); i++) {
            final NewHealthAnswerAll answerEntity = answerList.get(i);
            // Example: six entities numbered 1, 2, 3, 101, 102, 103 give rows for 1 to 3 only.
            if (answerEntity.getItemNumbers() <= answerList.size()) {
                View physicalView;
                if (questionEntity.getTopic_id() == 1084) {//血糖血压1组:类型与弹框gone
                    physicalView = inflater.inflate(R.layout.old_wj_health_question_physical_examination_item, null);
                } else {//不分单位的
                    physicalView = inflater.inflate(R.layout.old_cl_health_question_physical_examination_item, null);
                }
                TextView numText = (TextView) physicalView.findViewById(R.id.currentSmallNumText);
                TextView eachNameText = (TextView) physicalView.findViewById(R.id.eachNameText);
                eachNameText.setText(answerEntity.getAnswer());
                // Topic 1081 letters every row and registers the label for setTitleNumColor;
                // spinner rows get their letters further down.
                if (questionEntity.getTopic_id() == 1081) {
                    numText.setText(currentWord + ".");
                    mTitleNumMap.put(answerEntity.getItemNumbers(), numText);
                    currentWord++;
                }
                final EditText eachEditText = (EditText) physicalView.findViewById(R.id.eachEditText);
                if (i == 0) {
                    AppUtils.setTextPoint(eachEditText, 1);
                }
                // Gives the fields the ids 1, 2, 3, ... in row order.
                eachEditText.setId(i + 1);
                checkEditIsInput(answerEntity, eachEditText);
                if (!StringUtils.isEmpty(answerEntity.getAnswerValue())) {
                    // For topic 1084 a rule with underscores lists picker options and the stored
                    // value is a 1-based index into them, e.g. value "2" with rule "x_y_z" shows
                    // "y"; a value of 0 or below shows nothing.
                    if (questionEntity.getTopic_id() == 1084 && !StringUtils.isEmpty(answerEntity.getEditRule()) && answerEntity.getEditRule().contains("_")) {
                        int pickIndex = Integer.parseInt(answerEntity.getAnswerValue());
                        if (pickIndex > 0) {
                            eachEditText.setText(answerEntity.getEditRule().split("_")[pickIndex - 1]);
                        }
                    } else if (answerEntity.getAnswerValue().contains(".")) {
                        // Topic 1081 shows one decimal and other topics two, e.g. "5.678" shows
                        // "5.7" or "5.68".
                        if (questionEntity.getTopic_id() == 1081) {//血压体征
                            DecimalFormat decimalFormat = new DecimalFormat("######0.0");
                            eachEditText.setText(decimalFormat.format(Double.parseDouble(answerEntity.getAnswerValue())));
                        } else {
                            DecimalFormat decimalFormat = new DecimalFormat("######0.00");
                            eachEditText.setText(decimalFormat.format(Double.parseDouble(answerEntity.getAnswerValue())));
                        }
                    } else {
                        eachEditText.setText(answerEntity.getAnswerValue());
                    }
                }

                eachEditText.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent motionEvent) {
                        // The picker opens on finger release; returning false leaves the touch to
                        // the EditText's own handling, so focus and cursor placement still happen.
                        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                            showSelectValueDialog(eachEditText, answerEntity, 0);
                        }
                        return false;
                    }
                });
                final int finalI = i;
                final EditText focusEditText = eachEditText;
                focusEditText.setOnFocusChangeListener(new OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        // Runs on losing focus only. Fields with a rule get their text tidied and
                        // raised to the lower bound; topic 1084 fields without a rule are clamped
                        // to the range of the companion entity for their unit.
                        if (!focusEditText.hasFocus()) {
                            String currentValue = focusEditText.getText().toString();
                            if (!StringUtils.isEmpty(answerEntity.getEditRule()) && !StringUtils.isEmpty(currentValue)) {
                                // A trailing dot gets a zero appended on screen, e.g. "5." shows
                                // "5.0"; a leading dot gets a zero prefix, e.g. ".5" becomes
                                // "0.5"; a trailing minus becomes "0".
                                if (currentValue.endsWith(".")) {
                                    focusEditText.setText(currentValue + "0");
                                }
                                if (currentValue.startsWith(".")) {
                                    currentValue = "0" + currentValue;
                                    focusEditText.setText(currentValue);
                                }
                                if (currentValue.endsWith("-")) {
                                    currentValue = "0";
                                    focusEditText.setText("0");
                                }
                                // Lower bound: for topic 1084 the part before "~", otherwise the
                                // first underscore field; e.g. "~" rule "3~30" and text "1"
                                // becomes "3" and is saved.
                                if (questionEntity.getTopic_id() == 1084) {
                                    if (answerEntity.getEditRule().contains("~")) {
                                        if (Double.parseDouble(currentValue) < Double.parseDouble(answerEntity.getEditRule().split("~")[0])) {
                                            focusEditText.setText(answerEntity.getEditRule().split("~")[0]);
                                            saveCurrentSelectValue(focusEditText.getText().toString(), answerEntity.getBean_name());
                                        }
                                    }
                                } else {
                                    if (Double.parseDouble(currentValue) < Double.parseDouble(answerEntity.getEditRule().split("_")[0])) {
                                        focusEditText.setText(answerEntity.getEditRule().split("_")[0]);
                                        saveCurrentSelectValue(focusEditText.getText().toString(), answerEntity.getBean_name());
                                    }
                                }
                            } else if (StringUtils.isEmpty(answerEntity.getEditRule()) && !StringUtils.isEmpty(currentValue)) {
                                if (questionEntity.getTopic_id() == 1084) {//身体体征
                                    for (int j = 0; j < answerList.size(); j++) {
                                        final NewHealthAnswerAll entity = answerList.get(j);
                                        // The companion is found by row position plus 101, so row
                                        // 0 pairs with item 101; it is used only when the unit in
                                        // force for this row equals the companion's upload id.
                                        if (entity.getItemNumbers() == finalI + 101) {//mTypeMap中得到的单位也必须是相同的
                                            int type = mTypeMap.get(answerEntity.getItemNumbers());
                                            if (type == entity.getUpload_id()) {
                                                String[] rules = entity.getEditRule().split("~");
                                                currentValue = focusEditText.getText().toString();
                                                if (!StringUtils.isEmpty(currentValue)) {
                                                    if (".".equals(currentValue)) {
                                                        currentValue = "0";
                                                        focusEditText.setText("0");
                                                    } else if (currentValue.endsWith(".")) {
                                                        currentValue = currentValue.substring(0, currentValue.indexOf("."));
                                                    }
                                                    // Unit code 2 clamps as whole numbers: a fraction is
                                                    // dropped first, e.g. "12.7" becomes "12"; a leading
                                                    // dot such as ".7" becomes "0". Then, with range
                                                    // "20~600", "12" becomes "20" and "700" becomes
                                                    // "600".
                                                    if (type == 2) {
                                                        if (currentValue.contains(".")) {
                                                            if (currentValue.startsWith(".")) {
                                                                focusEditText.setText(String.valueOf(Integer.parseInt("0")));
                                                                saveCurrentSelectValue(focusEditText.getText().toString(), answerEntity.getBean_name());
                                                            } else {
                                                                currentValue = currentValue.substring(0, currentValue.indexOf("."));
                                                                if (Integer.parseInt(currentValue) > Integer.parseInt(rules[1])) {
                                                                    focusEditText.setText(rules[1]);
                                                                } else if (Integer.parseInt(currentValue) < Integer.parseInt(rules[0])) {
                                                                    focusEditText.setText(rules[0]);
                                                                } else {
                                                                    focusEditText.setText(String.valueOf(Integer.parseInt(currentValue)));
                                                                }
                                                                saveCurrentSelectValue(focusEditText.getText().toString(), answerEntity.getBean_name());
                                                            }
                                                        } else {
                                                            if (Integer.parseInt(currentValue) > Integer.parseInt(rules[1])) {
                                                                focusEditText.setText(rules[1]);
                                                            } else if (Integer.parseInt(currentValue) < Integer.parseInt(rules[0])) {
                                                                focusEditText.setText(rules[0]);
                                                            } else {
                                                                focusEditText.setText(String.valueOf(Integer.parseInt(currentValue)));
                                                            }
                                                            saveCurrentSelectValue(focusEditText.getText().toString(), answerEntity.getBean_name());
                                                        }
                                                    } else {
                                                        // Other unit codes clamp as decimals and show the
                                                        // value through Double, e.g. range "3~30" turns "45"
                                                        // into "30" and "7" into "7.0".
                                                        if (Double.parseDouble(currentValue) > Double.parseDouble(rules[1])) {
                                                            focusEditText.setText(rules[1]);
                                                        } else if (Double.parseDouble(currentValue) < Double.parseDouble(rules[0])) {
                                                            focusEditText.setText(rules[0]);
                                                        } else {
                                                            focusEditText.setText(String.valueOf(Double.parseDouble(currentValue)));
                                                        }
                                                        saveCurrentSelectValue(focusEditText.getText().toString(), answerEntity.getBean_name());
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                });
                Spinner eachSpinner = (Spinner) physicalView.findViewById(R.id.eachSpinner);
                TextView itemTitle = (TextView) physicalView.findViewById(R.id.eachUnitText);
                // Only rows whose item title is "S" get the unit spinner; any other non-empty
                // title is shown as a fixed unit label.
                if (!StringUtils.isEmpty(answerEntity.getItemTitle())) {
                    if (answerEntity.getItemTitle().equals("S")) {
                        // Letters are handed out only while the current letter is at most 'E', and
                        // each one is registered for setTitleNumColor.
                        if (currentWord <= 'E') {
                            numText.setText(currentWord + " ");
                            mTitleNumMap.put(answerEntity.getItemNumbers(), numText);
                            currentWord++;
                        }
                        eachSpinner.setVisibility(VISIBLE);
                        itemTitle.setVisibility(GONE);
                        eachSpinner.setAdapter(arrayAdapter);
                    } else {
                        itemTitle.setText(answerEntity.getItemTitle());
                    }
                }
                // The stored unit code is 1-based and the spinner position 0-based, e.g. stored
                // "2" selects position 1; without a stored code getSelectUnitValue returns 1 and
                // position 0 is selected.
                eachSpinner.setSelection(getSelectUnitValue(answerEntity.getItemNumbers()) - 1, true);
                mTypeMap.put(answerEntity.getItemNumbers(), getSelectUnitValue(answerEntity.getItemNumbers()));
                final int finalRow = i;
                eachSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // Stores the chosen unit as position plus one in the companion entity
                        // numbered item number plus 100.
                        saveSelectUnitValue(String.valueOf(position + 1), answerEntity.getItemNumbers());
                        for (int j = 0; j < answerList.size(); j++) {
                            NewHealthAnswerAll childEntity = answerList.get(j);
                            // Then, for an entity at row position plus 101 that has a value and
                            // whose upload id matches the new unit, that value becomes the unit
                            // code in mTypeMap and the field text is clamped to that entity's
                            // "min~max" range and saved.
                            if ((!StringUtils.isEmpty(childEntity.getAnswerValue())) && (childEntity.getItemNumbers() == finalRow + 101)) {
                                if ((position + 1) == childEntity.getUpload_id()) {
                                    int filePoint = Integer.parseInt(childEntity.getAnswerValue());
                                    mTypeMap.put(answerEntity.getItemNumbers(), filePoint);
                                    String[] rules = childEntity.getEditRule().split("~");
                                    String currentValue = focusEditText.getText().toString();
                                    if (!StringUtils.isEmpty(currentValue)) {
                                        if (".".equals(currentValue)) {
                                            currentValue = "0";
                                            focusEditText.setText("0");
                                        } else if (currentValue.startsWith(".")) {
                                            currentValue = "0" + currentValue;
                                        }
                                        // Unit code 2 drops any fraction and clamps as whole
                                        // numbers; other codes clamp as decimals, e.g. range
                                        // "3~30" and text "45" shows "30.0".
                                        if (filePoint == 2) {
                                            if (currentValue.contains(".")) {
                                                currentValue = currentValue.substring(0, currentValue.indexOf("."));
                                            }
                                            if (Integer.parseInt(currentValue) > Integer.parseInt(rules[1])) {
                                                focusEditText.setText(rules[1]);
                                            } else if (Integer.parseInt(currentValue) < Integer.parseInt(rules[0])) {
                                                focusEditText.setText(rules[0]);
                                            } else {
                                                focusEditText.setText(String.valueOf(Integer.parseInt(currentValue)));
                                            }
                                            saveCurrentSelectValue(focusEditText.getText().toString(), answerEntity.getBean_name());
                                        } else {
                                            if (Double.parseDouble(currentValue) > Double.parseDouble(rules[1])) {
                                                focusEditText.setText(String.valueOf(Double.parseDouble(rules[1])));
                                            } else if (Double.parseDouble(currentValue) < Double.parseDouble(rules[0])) {
                                                focusEditText.setText(String.valueOf(Double.parseDouble(rules[0])));
                                            } else {
                                                focusEditText.setText(String.valueOf(Double.parseDouble(currentValue)));
                                            }
                                            saveCurrentSelectValue(focusEditText.getText().toString(), answerEntity.getBean_name());
                                        }
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
                layout.addView(physicalView);
            }
        }
        // Attaches the rows to whichever scroll view was made visible at the start.
        if (questionEntity.getTopic_id() == 1084) {
            physicalScrollView.addView(layout);
        } else {
            scrollView.addView(layout);
        }
    }

    /**
     * 设置editText类型为数字或数字与小数点
     */
    private void setEditTextInputNumber(EditText editText, NewHealthAnswerAll answerEntity) {
        // Restricts typing to the characters allowed by the rule. For topic 1084, a rule whose
        // part before "~" contains a minus, e.g. "-5~10", allows digits, dot and minus; other
        // topic 1084 fields allow digits and dot. For other topics the fifth underscore field
        // decides: one containing "F" allows a dot, anything else allows digits only.
        String finalType;
        if (questionEntity.getTopic_id() == 1084) {//血压血糖体征1组
            if (!StringUtils.isEmpty(answerEntity.getEditRule())) {
                if (answerEntity.getEditRule().split("~")[0].contains("-")) {//有负值的
                    finalType = "N";
                } else {//0开始的
                    finalType = "F";
                }
            } else {
                finalType = "F";
            }
        } else {//普通
            String typeRule = answerEntity.getEditRule().split("_")[4];
            if (typeRule.contains("F")) {//F为小数
                finalType = "F";
            } else {
                finalType = null;
            }
        }
        // Because the key listener is final, only these characters can be typed in the field.
        editText.setKeyListener(new NumberKeyListener() {
            @Override
            protected char[] getAcceptedChars() {
                char[] numberChars;
                if ("F".equals(finalType)) {
                    numberChars = new char[]{
                            '1', '2', '3', '4', '5', '6', '7', '8', '9', '0', '.'
                    };
                } else if ("N".equals(finalType)) {
                    numberChars = new char[]{
                            '1', '2', '3', '4', '5', '6', '7', '8', '9', '0', '.', '-'
                    };
                } else {
                    numberChars = new char[]{
                            '1', '2', '3', '4', '5', '6', '7', '8', '9', '0'
                    };
                }
                return numberChars;
            }

            @Override
            public int getInputType() {
                // Reports the phone input class, so soft keyboards show a numeric keypad.
                return InputType.TYPE_CLASS_PHONE;
            }
        });
    }

    /**
     * 保存选择单位后的值
     *
     * @param value   保存的值
     * @param itemNum 保存值的题目的编号
     */
    private void saveSelectUnitValue(String value, int itemNum) {
        // Writes the value into every entity numbered itemNum + 100, e.g. row item 2 stores its
        // unit in entity 102.
        List<NewHealthAnswerAll> answerList = questionEntity.getValuelist();
        for (int i = 0; i < answerList.size(); i++) {
            NewHealthAnswerAll answerEntity = answerList.get(i);
            if (answerEntity.getItemNumbers() == itemNum + 100) {
                answerEntity.setAnswerValue(value);
            }
        }
    }

    /**
     * 获取选择单位后的值
     *
     * @param itemNum 题目的编号
     */
    private int getSelectUnitValue(int itemNum) {
        // Returns the first non-empty value stored in an entity numbered itemNum + 100, e.g. item
        // 3 reads entity 103; with no such entity or an empty value it returns 1.
        int value = 1;
        List<NewHealthAnswerAll> answerList = questionEntity.getValuelist();
        for (int i = 0; i < answerList.size(); i++) {
            NewHealthAnswerAll answerEntity = answerList.get(i);
            if (answerEntity.getItemNumbers() == itemNum + 100 && !StringUtils.isEmpty(answerEntity.getAnswerValue())) {
                value = Integer.parseInt(answerEntity.getAnswerValue());
                break;
            }
        }
        return value;
    }

    /**
     * 检查当前EIDTTEXT是否有单位规则
     */
    private void checkEditIsInput(NewHealthAnswerAll answerEntity, final EditText eachEditText) {
        // Decides whether a field accepts typing (focusable, with a numeric key listener) or only
        // picker input (not focusable). For topic 1084 an underscore after the first character of
        // the rule means picker only; any other rule, or no rule, allows typing.
        if (questionEntity.getTopic_id() == 1084) {//血糖血压体征弹框1组
            if (!StringUtils.isEmpty(answerEntity.getEditRule())) {
                if (answerEntity.getEditRule().indexOf("_") > 0) {
                    eachEditText.setFocusable(false);
                } else {//无单位
                    eachEditText.setFocusable(true);
                    setEditTextInputNumber(eachEditText, answerEntity);
                }
            } else {
                eachEditText.setFocusable(true);
                setEditTextInputNumber(eachEditText, answerEntity);
            }
        } else {
            if (!StringUtils.isEmpty(answerEntity.getEditRule())) {
                // For other topics typing is allowed only when the rule has an underscore after
                // its first character and its second field exceeds 100, e.g. "10_300" allows
                // typing while "1_60" uses the picker; with an empty rule focusability is left
                // unchanged.
                if (answerEntity.getEditRule().indexOf("_") > 0 && Double.parseDouble(answerEntity.getEditRule().split("_")[1]) > 100) {
                    eachEditText.setFocusable(true);
                    setEditTextInputNumber(eachEditText, answerEntity);
                } else {
                    eachEditText.setFocusable(false);
                }
            }
        }
    }

    /**
     * 刷新血压血糖体征面板
     */
    public void updatePhysicalEditLayoutView() {
        // Rebuilds the measurement panel from the current entity values, so values changed
        // elsewhere show up.
        createPhysicalEditLayoutView();
    }

    /**
     * 得到当前的view
     */
    public View getCurrentView() {
        // Callers must add this inflated view to their layout, not this View object itself.
        return mView;
    }

    /**
     * 更新状态
     */
    public void updateState(Ly_New_Health_Question_All questionEntity, ImageView answer) {
        // Recomputes the status dot for any question and dot image passed in, not only this
        // instance's own.
        setDotImage(questionEntity, answer);
    }

    /**
     * 改变点次的状态
     */
    private void setDotImage(Ly_New_Health_Question_All questionEntity, ImageView answer) {
        // Sets the dot green or red from the question's entity values. The rule depends on answer
        // type and topic id and is applied while walking the list, so the dot shows the result of
        // the last entity processed or of the entity where the walk returned early.
        boolean containIsGone = false;
        for (int i = 0; i < questionEntity.getValuelist().size(); i++) {
            NewHealthAnswerAll entity = questionEntity.getValuelist().get(i);
            // For the multi-select types 2, 4, 8 and 22 only topic 1080 is evaluated; any other
            // topic leaves the dot as it was.
            if (questionEntity.getAnswer_type() == 2 || questionEntity.getAnswer_type() == 4 || questionEntity.getAnswer_type() == 8 || questionEntity.getAnswer_type() == 22) {
                // A checked parent numbered 1 to 9 raises a flag; the next entity must then be a
                // checked child numbered above 10, which lowers the flag, or the dot turns red and
                // the walk stops. Example: item 1 holds "1" and item 11 holds "-1029", so the dot
                // turns red.
                if (questionEntity.getTopic_id() == 1080) {
                    if (entity.getItemNumbers() > 0) {
                        if (entity.getItemNumbers() > 0 && entity.getItemNumbers() < 10
                                && !StringUtils.isEmpty(entity.getAnswerValue()) && entity.getAnswerValue().equals("1")) {
                            containIsGone = true;
                            continue;
                        }
                        if (containIsGone) {
                            if (entity.getItemNumbers() > 10 && !StringUtils.isEmpty(entity.getAnswerValue()) && entity.getAnswerValue().equals("1")) {
                                containIsGone = false;
                            } else {
                                setDotDrawable(answer, false);
                                return;
                            }
                        }
                    } else {
                        // Entities numbered 0 or below turn the dot green and stop the walk as
                        // soon as one holds a real answer.
                        if (!StringUtils.isEmpty(entity.getAnswerValue()) && !"-1029".equals(entity.getAnswerValue())) {
                            setDotDrawable(answer, true);
                            return;
                        } else {
                            setDotDrawable(answer, false);
                        }
                    }
                    // Whenever no parent is waiting for a checked child the dot is set green, so a
                    // list that ends with every checked parent followed by a checked child ends
                    // green.
                    if (!containIsGone) {
                        setDotDrawable(answer, true);
                    }
                }
            } else if (questionEntity.getAnswer_type() == 6) {
                // Multi-input questions set the dot from each entity in turn and recolour the
                // letters each time, so the last entity's value decides the final colour.
                String currentValue = entity.getAnswerValue();
                if (StringUtils.isEmpty(currentValue) || "-1029".equals(currentValue)) {
                    setDotDrawable(answer, false);
                    setTitleNumColor(questionEntity);
                } else {
                    setDotDrawable(answer, true);
                    setTitleNumColor(questionEntity);
                }
            } else {
                // Topic 1081 turns red at the first empty value and stops; a list with no empty
                // value ends green.
                if (questionEntity.getTopic_id() == 1081) {
                    if (StringUtils.isEmpty(entity.getAnswerValue())) {
                        setDotDrawable(answer, false);
                        setTitleNumColor(questionEntity);
                        return;
                    } else {
                        setDotDrawable(answer, true);
                        setTitleNumColor(questionEntity);
                    }
                } else if (questionEntity.getTopic_id() == 1084) {
                    boolean isBack = false;
                    // Topic 1084 checks only items 1 to 5: an empty or "-1029" value among them
                    // turns the dot red and stops; other entities set it green.
                    if ((entity.getItemNumbers() < 100 && entity.getItemNumbers() >= 1) && (entity.getItemNumbers() <= 5)) {
                        isBack = true;
                    }
                    if (isBack) {
                        if (StringUtils.isEmpty(entity.getAnswerValue()) || "-1029".equals(entity.getAnswerValue())) {
                            setDotDrawable(answer, false);
                            setTitleNumColor(questionEntity);
                            return;
                        } else {
                            setDotDrawable(answer, true);
                            setTitleNumColor(questionEntity);
                        }
                    } else {
                        setDotDrawable(answer, true);
                        setTitleNumColor(questionEntity);
                    }
                } else {
                    // Every other question ends green at the first entity holding a real answer,
                    // and red when none does.
                    if (!StringUtils.isEmpty(entity.getAnswerValue()) && !"-1029".equals(entity.getAnswerValue())) {
                        setDotDrawable(answer, true);
                        return;
                    } else {
                        setDotDrawable(answer, false);
                    }
                }
            }
        }
    }

    /**
     * Green for answered, red for unanswered.
     */
    public void setDotDrawable(ImageView dotImageView, boolean isChecked) {
        if (isChecked) {
            dotImageView.setImageDrawable(getResources().getDrawable(R.drawable.wj_health_question_circle_shape_green));
        } else {
            dotImageView.setImageDrawable(getResources().getDrawable(R.drawable.wj_health_question_circle_shape_red));
        }
    }

    /**
     * 改变题目序号颜色
     */
    public void setTitleNumColor(Ly_New_Health_Question_All questionEntity) {
        // Recolours the letter labels registered in mTitleNumMap, red for unanswered; each branch
        // looks up the entity's item number in the map.
        boolean containIsGone = false;
        for (int j = 0; j < questionEntity.getValuelist().size(); j++) {
            NewHealthAnswerAll entity = questionEntity.getValuelist().get(j);
            // Topic 1081 colours every entity's letter by whether its value is empty.
            if (questionEntity.getTopic_id() == 1081) {
                if (!StringUtils.isEmpty(entity.getAnswerValue())) {
                    mTitleNumMap.get(entity.getItemNumbers()).setTextColor(getResources().getColor(R.color.doctor_team_big_color));
                } else {
                    mTitleNumMap.get(entity.getItemNumbers()).setTextColor(Color.RED);
                }
            }
            // For multi-input questions a titled entity with no value gets a red letter; once a
            // titled entity has a value, the untitled entities after it with empty values get red
            // letters too.
            if (questionEntity.getAnswer_type() == 6) {
                if (!StringUtils.isEmpty(entity.getItemTitle())) {
                    if (StringUtils.isEmpty(entity.getAnswerValue())) {
                        mTitleNumMap.get(entity.getItemNumbers()).setTextColor(Color.RED);
                    } else {
                        containIsGone = true;
                    }
                } else {
                    if (containIsGone) {
                        if (StringUtils.isEmpty(entity.getAnswerValue())) {
                            mTitleNumMap.get(entity.getItemNumbers()).setTextColor(Color.RED);
                        } else {
                            containIsGone = true;
                        }
                    }
                }
            }
            // Topic 1084 colours only items 1 to 5: red when empty or "-1029", the normal colour
            // otherwise.
            if (questionEntity.getTopic_id() == 1084) {
                boolean isBack = false;
                if ((entity.getItemNumbers() >= 1) && (entity.getItemNumbers() <= 5)) {
                    isBack = true;
                }
                if (isBack) {
                    if (StringUtils.isEmpty(entity.getAnswerValue()) || "-1029".equals(entity.getAnswerValue())) {
                        mTitleNumMap.get(entity.getItemNumbers()).setTextColor(Color.RED);
                    } else {
                        mTitleNumMap.get(entity.getItemNumbers()).setTextColor(getResources().getColor(R.color.doctor_team_big_color));
                    }
                }
            }
        }
    }

    /**
     * 下拉选择器Adapter
     */
    class UnitArrayAdapter extends ArrayAdapter<Object> {

        /**
         * Spinner adapter over a fixed array of unit names that sets its own row height, text size
         * and colour.
         */
        private Context mContext;

        private String[] mStringArray;

        private float textSize;

        private int textColor;

        private int height;

        public UnitArrayAdapter(Context context, String[] objects) {
            super(context, android.R.layout.simple_spinner_item, objects);
            mContext = context;
            mStringArray = objects;
            // The 15sp dimension is read in pixels, converted with AppUtils.px2dp, and later
            // applied with COMPLEX_UNIT_PX.
            textSize = this.mContext.getResources().getDimension(R.dimen.text_size_15sp);
            textSize = AppUtils.px2dp(mContext, (int) textSize);
            textColor = getResources().getColor(R.color.doctor_team_gray_color);
            height = getResources().getDimensionPixelSize(R.dimen.health_fillout_question_radio_height);
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            View mView;
            // Reuses the recycled row when the spinner supplies one and inflates the platform's
            // simple spinner item only otherwise.
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(mContext);
                mView = inflater.inflate(android.R.layout.simple_spinner_item, parent, false);
            } else {
                mView = convertView;
            }
            TextView tv = (TextView) mView.findViewById(android.R.id.text1);
            tv.setText(mStringArray[position]);

            // Drop-down rows are given the radio row height, vertical centring and a 5-pixel left
            // padding; the closed spinner view in getView only gets text, size and colour.
            ViewGroup.LayoutParams linearParam = tv.getLayoutParams();
            linearParam.height = height;
            tv.setGravity(Gravity.CENTER_VERTICAL);
            tv.setPadding(5, 0, 0, 0);
            tv.setLayoutParams(linearParam);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            tv.setTextColor(textColor);
            return mView;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View mView;
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(mContext);
                mView = inflater.inflate(android.R.layout.simple_spinner_item, parent, false);
            } else {
                mView = convertView;
            }
            TextView tv = (TextView) mView.findViewById(android.R.id.text1);
            tv.setText(mStringArray[position]);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            tv.setTextColor(textColor);
            return mView;
        }
    }
}
