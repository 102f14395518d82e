/*
 * Builds the on-screen content for one questionnaire question and keeps its answers in that
 * question's value list as the user edits them. The constructor inflates a layout and caches sizes
 * and colors. It then picks a builder by answer type: radio rows, checkbox rows, two-column grids,
 * inline text fields, lettered time-slot sections, grouped checkboxes, or measurement rows with
 * unit spinners. Listeners write answers into the NewHealthAnswerAll entries, matched by bean name
 * or item number, and most saves go through saveCurrentSelectValue, which recolors the status dot
 * via setDotImage. Callers attach the root returned by getCurrentView rather than this View
 * itself. A static map shared by all instances links each topic id to its dot image.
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
import com.talvatia.app.adapter.healthquestion.Simple_BiserialCheckBoxRecyleAdapter;
import com.talvatia.app.adapter.healthquestion.Simple_BiserialRadioButtonRecyleAdapter;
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
 * 门诊的
 * 健康问卷类型结构
 * 单选，多选，输入文本，体征录入长得都很像，实际上都是在ScrollView中添加respective控件的layout
 * 以问题结构决定显示样式
 */
public class Simple_Cl_HealthNormalQuestionContentView extends View {

    /**
     * Source of every answer shown and edited here; listeners mutate the NewHealthAnswerAll
     * entries of its value list in place instead of keeping a separate copy.
     */
    private Ly_New_Health_Question_All questionEntity; //每个问题的数据结构
    /**
     * Sizes and colors read once in initView; height and width size each generated EditText,
     * marginBottom spaces option rows, and itemTextColor is also reused for time-slot tips.
     */
    private int height, width, itemTextColor, marginBottom;
    private float itemTextSize;
    private TextView question; //问题
    /**
     * Generated controls go into scrollView, except the measurement rows of topic 1080, which go
     * into physicalScrollView while scrollView is hidden.
     */
    private ScrollView scrollView, physicalScrollView;
    private LayoutInflater inflater;
    private Activity mActivity;
    private TextView mCurrentQuestionNumText;
    /**
     * Shown in mCurrentQuestionNumText with a leading zero below 10 and a smaller text size from
     * 100 up.
     */
    private int titleNum;//当前问题序号
    /**
     * Status dot that setDotDrawable switches between the green and red circle drawables.
     */
    private ImageView mImageView;
    /**
     * A non-empty id lets saveBoxCurrentState write "-1029" when the user unchecks a box that was
     * checked when the list was built.
     */
    private String id;
    private RadioCallBack callBack;
    /**
     * Static and shared by every instance, keyed by topic id; a later instance for the same topic
     * replaces the earlier image, and entries stay for as long as the class is loaded.
     */
    public static Map<Integer, ImageView> mImageViewMap = new HashMap<>();
    /**
     * Receives showFragment calls from saveRadioCurrentState for topics 1021, 1029 and 1070.
     */
    private Simple_Wj_HealthNormalQuestionFragment fragment;
    private View mView;
    /**
     * Item number to sub-item label, filled while time-slot sections and measurement rows are
     * built and read by setTitleNumColor to recolor the labels.
     */
    private Map<Integer, TextView> mTitleNumMap = new HashMap<>();
    /**
     * Per measurement row, keyed by item number: starts as the stored unit value and is replaced
     * by the companion entry's answer when the spinner changes; the focus handler compares it with
     * that companion's upload id.
     */
    private Map<Integer, Integer> mTypeMap = new HashMap<>();
    /**
     * Created in initData with a two-column grid manager; only the two biserial builders add it to
     * the scroll view.
     */
    private RecyclerView mRecyclerView;
    //输入校验：可带负号，最多4位整数、2位小数
    String regular = "^([-]?[\\d]{0,4})(\\.\\d{0,2})?$";

    /**
     * Private, so the public constructor with question data is the only way to build content.
     */
    private Simple_Cl_HealthNormalQuestionContentView(Context context) {
        super(context);
    }

    /**
     * @param mActivity      上下文
     * @param questionEntity 问题数据
     * @param titleNum       问题序号
     */
    public Simple_Cl_HealthNormalQuestionContentView(Ly_New_Health_Question_All questionEntity, int titleNum, String id,
                                                     Activity mActivity, RadioCallBack callBack, Simple_Wj_HealthNormalQuestionFragment fragment) {
        // Fields are assigned before initView and initData because showViewDatas reads
        // questionEntity, titleNum and the listeners' targets, and writes into views that initView
        // looks up.
        super(mActivity);
        this.questionEntity = questionEntity;
        this.titleNum = titleNum;
        this.id = id;
        this.mActivity = mActivity;
        this.callBack = callBack;
        this.fragment = fragment;

        mView = initView();//加载问卷布局
        initData();//根据问题种类，展现问卷控件样式
    }

    /**
     * The RecyclerView must exist before showViewDatas, because types 11 and 22 add it to the
     * scroll view. Calling this again adds a second set of controls for the types whose builders
     * do not clear the scroll view first.
     */
    public void initData() {
        mRecyclerView = new RecyclerView(mActivity);
        // Two columns come from the FullyGridLayoutManager span count passed here.
        mRecyclerView.setLayoutManager(new FullyGridLayoutManager(mActivity, 2));
        showViewDatas();
    }

    /**
     * 加载问卷
     */
    public View initView() {
        // Inflating with a null parent returns a detached root, so the caller can attach it where
        // it likes; root layout params from the XML are not applied until it is added.
        inflater = LayoutInflater.from(mActivity);
        View mView = inflater.inflate(R.layout.old_ly_health_question_vp_content, null);
        question = (TextView) mView.findViewById(R.id.health_fillout_question_one_viewpager_question);
        scrollView = (ScrollView) mView.findViewById(R.id.health_fillout_question_one_viewpager_scrollview);
        physicalScrollView = (ScrollView) mView.findViewById(R.id.health_fillout_question_physical_edit_scrollview);
        mCurrentQuestionNumText = (TextView) mView.findViewById(R.id.currentQuestionNumText);
        mImageView = (ImageView) mView.findViewById(R.id.health_title_bg);

        // Empties the inflated scroll view so that it holds only the controls added by the
        // builders.
        scrollView.removeAllViews();
        // Cached once here so every builder and listener uses the same dimensions without repeated
        // resource lookups.
        height = ResUtils.getDimen(R.dimen.health_fillout_question_radio_height);
        width = ResUtils.getDimen(R.dimen.margin_80);
        itemTextColor = ResUtils.getColor(R.color.color_666);
        itemTextSize = ResUtils.getDimen(R.dimen.x28);
        marginBottom = ResUtils.getDimen(R.dimen.health_wenjuan_answer_height);

        return mView;
    }

    /**
     * Formats the question number, sets the question text, and registers the dot image before
     * dispatching on answer type. Examples: 7 shows "07", 42 shows "42", and 123 shows "123" in
     * the smaller size. Answer types without a case here, such as 3, 4 or 7, add no controls.
     */
    private void showViewDatas() {
        if (titleNum < 10) {
            mCurrentQuestionNumText.setText("0" + titleNum);
        } else if (titleNum >= 100) {
            mCurrentQuestionNumText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResUtils.getDimen(R.dimen.text_size_14sp));
            mCurrentQuestionNumText.setText(String.valueOf(titleNum));
        } else {
            mCurrentQuestionNumText.setText(String.valueOf(titleNum));
        }

        question.setText(questionEntity.getTopic_name());
        // Put before the controls are built, so adapters and other callers can find this
        // question's dot by topic id.
        mImageViewMap.put(questionEntity.getTopic_id(), mImageView);

        //判断问题类型
        switch (questionEntity.getAnswer_type()) {
            case 1:
                createNormalRadioButtonView();//普通单选问卷layout
                break;

            case 11:
                createBiserialRadioButtonView();//双列单选问卷layout
                break;

            case 2:
                createNormalCheckBoxView();//普通多选问卷layout
                break;

            case 22:
                createBiserialCheckBoxView();//双列多选问卷layout
                break;

            case 5:
                createEditTextView();//输入文本问卷layout
                break;

            case 6:
                createMoreEditTextView();//时间段填写问卷layout
                break;

            case 8:
                createMoreCheckBoxView();//分段多选问卷layout
                break;

            case 9:
                createPhysicalEditLayoutView();//体征输入layout
                break;
        }
    }

//**********************************生成对应的样式*********************************************//

    /**
     * @return ScrollView--->RadioGroup-->RadioButton
     */
    private void createNormalRadioButtonView() {
        // Adds one RadioButton per value-list entry to a vertical RadioGroup, which enforces
        // single selection. A button is restored as checked when the stored answer equals its own
        // upload id as text; for example, upload id 3 is checked when the stored answer is "3".
        List<NewHealthAnswerAll> valuelist = questionEntity.getValuelist();

        // The group is added to the scroll view only after the loop, once all buttons are in it.
        RadioGroup mRadioGroup = new RadioGroup(mActivity);
        mRadioGroup.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < valuelist.size(); i++) {
            final NewHealthAnswerAll answerEntity = valuelist.get(i);
            String title = answerEntity.getAnswer();

            final RadioButton mRadioButton = new RadioButton(mActivity);
            mRadioButton.setText(title);
            mRadioButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemTextSize);
            mRadioButton.setTextColor(itemTextColor);
            mRadioButton.setButtonDrawable(R.drawable.wenjuan_radiobutton_bg_selector);
            mRadioButton.setGravity(Gravity.TOP);
            mRadioButton.setIncludeFontPadding(false);
            RadioGroup.LayoutParams radioParams = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT);
            // Equal top and bottom margins, unlike the checkbox rows, which use a bottom margin
            // only.
            radioParams.setMargins(0, marginBottom, 0, marginBottom);
            mRadioGroup.addView(mRadioButton, radioParams);//动态加入单选按钮

            //判断本地状态
            if (!StringUtils.isEmpty(answerEntity.getAnswerValue())) {
                if (answerEntity.getAnswerValue().equals(String.valueOf(answerEntity.getUpload_id()))) {
                    mRadioButton.setChecked(true);
                }
            }

            // Only a user click saves a selection: the restoring setChecked call above does not
            // trigger an OnClickListener.
            mRadioButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    saveRadioCurrentState(answerEntity);
                }
            });
        }
        scrollView.addView(mRadioGroup);//父布局scrollview 添加单选layout
    }

    //保存单选最近一次的点击状态并刷新数据显示
    public void saveRadioCurrentState(NewHealthAnswerAll answerEntity) {
        // Writes the chosen upload id onto every entry that shares this entry's bean name. When
        // all options share one name, each of them stores the same id, and the restore check above
        // then marks only the option whose own id matches.
        saveCurrentSelectValue(String.valueOf(answerEntity.getUpload_id()), answerEntity.getBean_name());
        int topic_id = questionEntity.getTopic_id();
        // Only these three topic ids forward the topic and the chosen upload id to the fragment;
        // all other topics just save.
        if (topic_id == 1021 || topic_id == 1029 || topic_id == 1070) {
            fragment.showFragment(topic_id, answerEntity.getUpload_id());
        }
    }

    /**
     * @return LinearLayout-->CheckBox
     */
    private void createNormalCheckBoxView() {
        // One CheckBox per entry in a vertical column; a stored answer of "1" restores the box as
        // checked.
        List<NewHealthAnswerAll> valuelist = questionEntity.getValuelist();

        LinearLayout mChooseLayout = new LinearLayout(mActivity);
        mChooseLayout.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < valuelist.size(); i++) {
            // Captures the checked state at build time only; later clicks do not update it, so
            // saveBoxCurrentState gets the original state.
            boolean isCheck = false;
            final NewHealthAnswerAll answerEntity = valuelist.get(i);
            String title = answerEntity.getAnswer();
            final CheckBox box = new CheckBox(mActivity);
            box.setText(title);
            box.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemTextSize);
            box.setTextColor(itemTextColor);
            box.setButtonDrawable(R.drawable.wenjuan_checkbox_bg_selector);
            box.setGravity(Gravity.TOP);
            box.setIncludeFontPadding(false);
            LinearLayout.LayoutParams boxParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            boxParams.setMargins(0, 0, 0, marginBottom);
            mChooseLayout.addView(box, boxParams);

            //判断本地状态
            if (!StringUtils.isEmpty(answerEntity.getAnswerValue())) {
                if (answerEntity.getAnswerValue().equals("1")) {
                    box.setChecked(true);
                    isCheck = true;
                }
            }

            // A final copy is needed for use inside the anonymous click listener.
            final boolean finalIsCheck = isCheck;
            box.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    saveBoxCurrentState(box, answerEntity, finalIsCheck);
                }
            });
        }
        scrollView.addView(mChooseLayout);//父布局scrollview 添加多选layout
    }

    /**
     * 保存多选框当前State并且刷新数据显示
     */
    public void saveBoxCurrentState(CheckBox box, NewHealthAnswerAll answerEntity, boolean ischeck) {
        // Checking saves "1". Unchecking saves "-1029" when a non-empty id is set and the box was
        // checked at build time, or when the entry already has any stored value. A box that was
        // never answered and is clicked twice keeps an empty answer rather than "-1029".
        if (box.isChecked()) {
            saveCurrentSelectValue("1", answerEntity.getBean_name());
        } else {
            // The id check applies only together with the build-time checked flag; either branch
            // that writes stores the same "-1029".
            if (!StringUtils.isEmpty(id) && ischeck) {
                saveCurrentSelectValue("-1029", answerEntity.getBean_name());
            } else {
                if (!StringUtils.isEmpty(answerEntity.getAnswerValue())) {
                    saveCurrentSelectValue("-1029", answerEntity.getBean_name());
                }
            }
        }
        // Runs even when nothing was written above, so the dot is refreshed on every click.
        setDotImage(questionEntity, mImageView);
    }

    /**
     * RecycleView添加 Simple_BiserialRadioButtonRecyleAdapter 双列单选
     */
    private void createBiserialRadioButtonView() {
        // Shows the options in the two-column grid; the adapter gets this view, the list and the
        // dot image, and handles selection itself.
        List<NewHealthAnswerAll> valuelist = questionEntity.getValuelist();
        Simple_BiserialRadioButtonRecyleAdapter recyleAdapter = new Simple_BiserialRadioButtonRecyleAdapter(this, mActivity, valuelist, mImageView);
        mRecyclerView.setAdapter(recyleAdapter);
        scrollView.addView(mRecyclerView);
    }

    /**
     * RecycleView添加 Simple_BiserialCheckBoxRecyleAdapter 双列多选
     */
    private void createBiserialCheckBoxView() {
        // Same grid as the biserial radio layout, but this adapter is not given the dot image.
        List<NewHealthAnswerAll> valuelist = questionEntity.getValuelist();

        Simple_BiserialCheckBoxRecyleAdapter recyleAdapter = new Simple_BiserialCheckBoxRecyleAdapter(this, mActivity, valuelist);
        mRecyclerView.setAdapter(recyleAdapter);
        scrollView.addView(mRecyclerView);
    }

    /**
     * 更新缓存并刷新数据显示
     *
     * @param value      问题选中值
     * @param answerName 问题的字段名
     */
    private void saveCurrentSelectValue(String value, String answerName) {
        // Writes the value onto every entry whose bean name matches, not only the first. If none
        // match, nothing is stored, but the dot is still refreshed from the current answers.
        List<NewHealthAnswerAll> valuelist = questionEntity.getValuelist();
        //获取答案最新的值
        for (int i = 0; i < valuelist.size(); i++) {
            NewHealthAnswerAll answerEntity = valuelist.get(i);
            // Bean names act as the answer keys, so entries that share a name always receive the
            // same value from this method.
            if (answerEntity.getBean_name().equals(answerName)) {
                answerEntity.setAnswerValue(value);
            }
        }
        //刷新状态
        setDotImage(questionEntity, mImageView);
    }

    /**
     * @return LinearLayout-->EditText 横着放，由字符串截取
     */
    private void createEditTextView() {
        // Puts the pieces of every entry side by side in one horizontal row; each entry's answer
        // text is split into pieces by addEditTextView.
        List<NewHealthAnswerAll> valuelist = questionEntity.getValuelist();

        LinearLayout edittextLayout = new LinearLayout(mActivity);
        edittextLayout.setOrientation(LinearLayout.HORIZONTAL);
        edittextLayout.setGravity(Gravity.CENTER_VERTICAL);
        // The loop index is passed through so the listeners know each entry's position.
        for (int i = 0; i < valuelist.size(); i++) {
            final NewHealthAnswerAll answerEntity = valuelist.get(i);
            addEditTextView(answerEntity, edittextLayout, i);
        }
        scrollView.addView(edittextLayout);//父布局scrollview 添加横向填写layout
    }

    /**
     * 填写参数（如高血压填写 脉率 mmol/L）
     *
     * @param answerEntity 问题列表
     * @param edittextLayout 父容器
     * @param index 当前序号
     */
    private void addEditTextView(final NewHealthAnswerAll answerEntity, LinearLayout edittextLayout, final int index) {
        // Turns the entry's answer text into controls, in order. Each piece after splitting on "_"
        // that equals "E" becomes an input field, and any other piece becomes a label. For
        // example, "Pulse_E_bpm" gives a label, a field, and a label.
        String editStr = answerEntity.getAnswer();//填写单位
        //  截取 根据_进行截取
        final String[] splittitle = editStr.split("_");
        for (int k = 0; k < splittitle.length; k++) {
            String title = splittitle[k];
            // The comparison is exact, so a piece such as "e" or " E" stays a label.
            if (title.equals("E")) {
                final EditText editText = new EditText(mActivity);
                editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
                LinearLayout.LayoutParams editParams = new LinearLayout.LayoutParams(width, height);
                editText.setLayoutParams(editParams);
                editText.setBackgroundResource(R.mipmap.edittext_bg);
                editText.setSingleLine(true);
                // Time-slot fields are never focusable, so the keyboard does not open and values
                // come only from the picker opened on click.
                if (questionEntity.getAnswer_type() == 6) {
                    editText.setFocusable(false);
                }
                editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemTextSize);
                editText.setTextColor(ResUtils.getColor(R.color.health_edittext_color));
                editText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                editText.setPadding(0, 0, 0, 0);
                editText.setHintTextColor(ResUtils.getColor(R.color.green_background));
                editText.setGravity(Gravity.CENTER);
                edittextLayout.addView(editText);

                //判断本地状态
                if (!StringUtils.isEmpty(answerEntity.getAnswerValue())) {
                    if (answerEntity.getAnswerValue().contains(".")) {
                        editText.setText(new DecimalFormat("######0.0").format(Double.parseDouble(answerEntity.getAnswerValue())));
                    } else {
                        //是时间段
                        if (questionEntity.getAnswer_type() == 6) {
                            if (StringUtils.isEmpty(answerEntity.getItemTitle()) && answerEntity.getItemNumbers() < 4) {
                                String timeStr = answerEntity.getAnswerValue();
                                if (!StringUtils.isEmpty(timeStr)) {
                                    if (Integer.parseInt(timeStr) / 60 > 0) {
                                        editText.setText(Integer.parseInt(timeStr) / 60 + "小时" + Integer.parseInt(timeStr) % 60);
                                    }else {
                                        editText.setText(answerEntity.getAnswerValue());
                                    }
                                }
                            }else {
                                editText.setText(answerEntity.getAnswerValue());
                            }
                        }else {
                            editText.setText(answerEntity.getAnswerValue());
                        }
                    }
                }

                // Time-slot fields skip this check, so they stay non-focusable as set above; other
                // fields get their focusability and key filter from the edit rule.
                if (questionEntity.getAnswer_type() != 6) {
                    checkEditIsInput(answerEntity, editText); // edittextLayout中的edittext先判断是否可输入
                }

                // For an untitled time-slot entry, the picker stays closed while the titled entry
                // with the same item number has no answer. For example, an empty titled item 2
                // blocks the fields of item 2.
                editText.setOnClickListener(new OnClickListener() { // 点击输入框 能输入的话自行输入 不能输入的话按规则弹出选择框（自己选择）

                    @Override
                    public void onClick(View view) {
                        //如果是输入框并且有上一个输入框时
                        if (questionEntity.getAnswer_type() == 6) {
                            if (StringUtils.isEmpty(answerEntity.getItemTitle())) {
                                for (int i = 0; i < questionEntity.getValuelist().size(); i++) {
                                    NewHealthAnswerAll answerEntity3 = questionEntity.getValuelist().get(i);
                                    if (answerEntity.getItemNumbers() == answerEntity3.getItemNumbers() && !StringUtils.isEmpty(answerEntity3.getItemTitle())) {
                                        if (StringUtils.isEmpty(answerEntity3.getAnswerValue())) {
                                            return;
                                        }
                                    }
                                }
                            }
                        }
                        showSelectValueDialog(editText, answerEntity, index);
                    }
                });

                // On losing focus, a time-slot value below 10 minutes is raised to 10 and saved;
                // other fields below the first "_" field of their rule are raised to it. On
                // gaining focus, another text watcher is attached, so each focus gain adds one
                // more watcher that runs on every later edit.
                editText.setOnFocusChangeListener(new OnFocusChangeListener() {

                    @Override
                    public void onFocusChange(View view, boolean b) {
                        if (!editText.hasFocus()) {
                            //是时间段,最小值是10分钟
                            if (questionEntity.getAnswer_type() == 6) {
                                //是时间段
                                    if (StringUtils.isEmpty(answerEntity.getItemTitle())) {
                                            if (answerEntity.getItemNumbers() < 4) {
                                                if (Integer.parseInt(answerEntity.getAnswerValue()) < 10) {
                                                    editText.setText("10");
                                                    saveCurrentSelectValue("10", answerEntity.getBean_name());
                                                }
                                            }
                                    }

                            } else if (!StringUtils.isEmpty(answerEntity.getEditRule())) {
                                if (!StringUtils.isEmpty(editText.getText().toString())) {
                                    // Example: with rule "35_42_37_C_F", leaving the field at "30"
                                    // sets the text to "35"; this setText also runs any watchers
                                    // already attached, which then save the new value.
                                    if (Double.parseDouble(editText.getText().toString()) < Double.parseDouble(answerEntity.getEditRule().split("_")[0])) {
                                        editText.setText(answerEntity.getEditRule().split("_")[0]);
                                    }
                                }
                            }
                        }else {
                            setNormalEditTextRuleChangedListener(editText, answerEntity, false, index);
                        }
                    }
                });
            } else {
                // Non-"E" pieces become plain labels with the option color and vertical centering.
                TextView textView = new TextView(mActivity);
                textView.setText(title);
                textView.setGravity(Gravity.CENTER_VERTICAL);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemTextSize);
                textView.setTextColor(itemTextColor);
                edittextLayout.addView(textView);
            }
        }
    }

    /**
     * editext 正常点击事件 弹框选择
     */
    private void showSelectValueDialog(final EditText editText, final NewHealthAnswerAll answerEntity, int index) {
        // Two paths. For topic 1080, a non-focusable field with an "_" rule and unit "S" opens a
        // three-option picker; a watcher without the completion check is then attached. For other
        // topics, a non-focusable field opens an integer or decimal picker from the rule
        // min_max_default_unit_type; a watcher with the completion check is then attached. Each
        // call attaches one more watcher.
        String value = answerEntity.getAnswerValue();
        // Topic 1080 uses its own rule layout, in which the fourth "_" field is the unit.
        if (questionEntity.getTopic_id() == 1080) {
            final String editRule = answerEntity.getEditRule();
            // Focusable fields are typed into, so no picker opens for them; the watcher is still
            // attached below.
            if (!StringUtils.isEmpty(editRule) && !editText.isFocusable()) {//edittext 不可输入
                final String[] rule = editRule.split("_");
                String unit = rule[3];

                // The options are passed in the order third, first, second rule field. The
                // preselected value is the stored number, or 1 when the answer is empty or
                // "-1029".
                if (unit.equals("S")) {
                    String[] bodyUnits = {rule[2], rule[0], rule[1]};
                    if (!StringUtils.isEmpty(value) && !"-1029".equals(value)) {
                        DialogUtils.showPhysicalSelectTextDialog(mActivity, editText, rule[2], bodyUnits, Integer.parseInt(value), "");
                    } else {
                        DialogUtils.showPhysicalSelectTextDialog(mActivity, editText, rule[2], bodyUnits, 1, "");
                    }
                }
            }
            setNormalEditTextRuleChangedListener(editText, answerEntity, false, index);
        } else {
            //规则拆分  min_max_default_unit_type   最小值_最大值_默认值_单位_类型
            final String regular = answerEntity.getEditRule();

            // In this branch the local name regular shadows the class regex and holds the rule
            // string, which must have five "_" fields. Example: "0_300_60_min_I" gives min 0, max
            // 300, default 60, unit "min", type integer.
            if (!editText.isFocusable()) {
                String[] splitregular = regular.split("_");

                // All five fields are taken as text; they are parsed only when the chosen picker
                // needs them.
                String minvalue = splitregular[0];
                String maxvalue = splitregular[1];
                String defaultvalue = splitregular[2];
                String unit = splitregular[3];
                String type = splitregular[4];

                // "I" opens an integer picker and "F" a decimal picker; any other type opens no
                // picker.
                if (type.equals("I")) {//整数型弹出整数选择框 否则弹出小数选择框
                    //是时间段
                    if (questionEntity.getAnswer_type() == 6 && StringUtils.isEmpty(answerEntity.getItemTitle()) && answerEntity.getItemNumbers() < 4) {
                        // Untitled time slots below item 4 use the minutes picker with the stored
                        // minutes, or with the rule default when nothing is stored.
                        if (!StringUtils.isEmpty(value)) {
                            int temp = Integer.parseInt(answerEntity.getAnswerValue());
                            DialogUtils.showSelectNumberDialog(mActivity, editText, unit, temp, true);
                        } else {
                            DialogUtils.showSelectNumberDialog(mActivity, editText, unit, Integer.parseInt(defaultvalue), true);
                        }
                    } else {
                        // For the untitled item 4 of a time-slot question, a stored "0" raises the
                        // picker minimum to 10.
                        if (questionEntity.getAnswer_type() == 6 && answerEntity.getItemNumbers() == 4
                                && StringUtils.isEmpty(answerEntity.getItemTitle())) {
                            if (!StringUtils.isEmpty(answerEntity.getAnswerValue())) {
                                if (answerEntity.getAnswerValue().equals("0")) {
                                    minvalue = "10";
                                }
                            }
                        }
                        // The picker starts from the stored value when there is one, otherwise
                        // from the rule default; both must parse as integers.
                        if (!StringUtils.isEmpty(value)) {
                            DialogUtils.showSelectNumberDialog(mActivity, editText, unit, Integer.parseInt(maxvalue), Integer.parseInt(minvalue), Integer.parseInt(value), "");
                        } else {
                            DialogUtils.showSelectNumberDialog(mActivity, editText, unit, Integer.parseInt(maxvalue), Integer.parseInt(minvalue), Integer.parseInt(defaultvalue), "");
                        }
                    }
                } else if (type.equals("F")) {
                    // An empty stored value falls back to the rule default as the picker's
                    // starting float.
                    if (!StringUtils.isEmpty(value)) {
                        // Decimal rule bounds such as "35.5" give the whole-number picker their
                        // whole parts.
                        DialogUtils.showSelectFloatDialog(mActivity, editText, unit, (int) Double.parseDouble(maxvalue), (int) Double.parseDouble(minvalue), Float.parseFloat(value), "");
                    } else {
                        DialogUtils.showSelectFloatDialog(mActivity, editText, unit, (int) Double.parseDouble(maxvalue), (int) Double.parseDouble(minvalue), Float.parseFloat(defaultvalue), "");
                    }
                }
            }

            //设置更改监听
            setNormalEditTextRuleChangedListener(editText, answerEntity, true, index);
        }

    }

    /**
     * 普通Edittext数据规则设置
     */
    private void setNormalEditTextRuleChangedListener(final EditText editText, final NewHealthAnswerAll answerEntity, final boolean hasCheckEditComplete, final int index) {
        // Watches edits to one field and saves the cleaned text. Time-slot questions convert and
        // store minutes, then return early. Other questions map some words to codes, revert text
        // that fails the regex, trim a trailing "." or "-", clamp to the rule maximum and save.
        // Any setText made here re-enters this watcher with the new text.
        final String answerName = answerEntity.getBean_name();
        final NewHealthAnswerAll answerEntity2 = answerEntity;
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Trimmed first, so spaces around the input affect neither matching nor the saved
                // value.
                String str = editable.toString().trim();

                //是时间段
                if (questionEntity.getAnswer_type() == 6) {
                    // Only entries with this field's bean name are updated; the local
                    // answerEntity2 inside this loop shadows the outer alias.
                    for (int j = 0; j < questionEntity.getValuelist().size(); j++) {
                        NewHealthAnswerAll answerEntity2 = questionEntity.getValuelist().get(j);
                        if (answerEntity2.getBean_name().equals(answerName)) {
                            // Minute fields accept "hours小时minutes" or plain minutes. For example,
                            // "2小时15" is stored as 2*60+15 = 135, and a plain "7" is raised to
                            // "10".
                            if (StringUtils.isEmpty(answerEntity2.getItemTitle()) && answerEntity2.getAnswer().contains("E") && answerEntity2.getItemNumbers() < 4) {
                                if (str.contains("小时")) {
                                    String[] split = str.split("小时");
                                    String valuetemp = String.valueOf(Integer.parseInt(split[0]) * 60 + Integer.parseInt(split[1]));
                                    answerEntity2.setAnswerValue(valuetemp);
                                } else {
                                    if (Integer.parseInt(str) < 10) {
                                        str = "10";
                                        editText.setText("10");
                                    }
                                    answerEntity2.setAnswerValue(str);
                                }
                            } else {
                                //最小值是10
                                if (!StringUtils.isEmpty(answerEntity2.getItemTitle())) {
                                    // A titled entry raises the following entry's stored minutes
                                    // to "10" when they are below 10.
                                    if (!StringUtils.isEmpty(questionEntity.getValuelist().get(j + 1).getAnswerValue())) {
                                        if (Integer.parseInt(questionEntity.getValuelist().get(j + 1).getAnswerValue()) < 10) {
                                            questionEntity.getValuelist().get(j + 1).setAnswerValue("10");
                                        }
                                    }
                                } else {
                                    // An untitled entry whose previous entry holds "0" cannot go
                                    // below 10.
                                    if ("0".equals(questionEntity.getValuelist().get(j - 1).getAnswerValue())) {
                                        if (Integer.parseInt(str) < 10) {
                                            str = "10";
                                            editText.setText("10");
                                        }
                                    }
                                }
                                answerEntity2.setAnswerValue(str);
                            }
                        }
                    }
                    //重新生成刷新布局
                    for (int j = 0; j < questionEntity.getValuelist().size(); j++) {
                        // When the edited entry is titled, the whole time-slot layout is rebuilt
                        // from the stored answers, replacing the field that is being edited.
                        NewHealthAnswerAll answerEntity2 = questionEntity.getValuelist().get(j);
                        if (!StringUtils.isEmpty(answerEntity2.getItemTitle()) && answerEntity2.getBean_name().equals(answerName)) {
                            createMoreEditTextView();
                            break;
                        }
                    }
                    // Time-slot questions stop here, so the regex, trimming and clamping below
                    // apply only to other answer types.
                    return;
                }

                // Only watchers attached without the completion check map words to codes, and only
                // for item numbers above 9: "阴性" becomes "2", "阳性" becomes "1", and empty text
                // becomes "-1029".
                if (!hasCheckEditComplete) {
                    if (answerEntity2.getItemNumbers() > 9) {
                        if (str.equals("阴性")) {
                            str = "2";
                        } else if (str.equals("阳性")) {
                            str = "1";
                        } else if (StringUtils.isEmpty(str)) {
                            str = "-1029";
                        }
                    }
                }

                // Text that fails the regex is replaced by the last stored value and the cursor is
                // moved to its end. Example: stored "12.5" and typed "12.555" puts "12.5" back.
                if (!str.matches(regular) && !StringUtils.isEmpty(str)) {
                    str = answerEntity2.getAnswerValue();
                    editText.setText(str);
                    editText.setSelection(str.length());
                }


                //去最后一位"."
                if (str.endsWith(".")) {
                    // A dangling decimal point is dropped before saving, for example "12." is
                    // saved as "12" while the field still shows "12.".
                    str = str.substring(0, str.indexOf("."));
                }

                //如果最后一位是-
                if (str.endsWith("-")) {
                    // A lone or trailing minus is saved as "0".
                    str = "0";
                }


                //最大值限制
                if (!StringUtils.isEmpty(answerEntity2.getEditRule())&&!StringUtils.isEmpty(str)) {
                    // Topic 1080 rules are written "min~max"; for example, with "0~500", typing
                    // "600" sets "500". Topic 1080 rules without "~" are not clamped.
                    if (questionEntity.getTopic_id() == 1080) {
                        if (answerEntity2.getEditRule().contains("~")) {
                            if (Double.parseDouble(str) > Double.parseDouble(answerEntity2.getEditRule().split("~")[1])) {
                                str = answerEntity2.getEditRule().split("~")[1];
                                editText.setText(str);
                                editText.setSelection(str.length());
                            }
                        }
                    } else {
                        // Other topics clamp to the second "_" field; for example, with
                        // "35_42_37_C_F", typing "45" sets "42".
                        if (Double.parseDouble(str) > Double.parseDouble(answerEntity2.getEditRule().split("_")[1])) {
                            str = answerEntity2.getEditRule().split("_")[1];
                            editText.setText(str);
                            editText.setSelection(str.length());
                        }
                    }
                }
                // Saves the cleaned string, which can differ from the shown text, as with the
                // trimmed trailing point.
                saveCurrentSelectValue(str, answerName);
                // The completion check runs only for watchers attached from the non-1080 path of
                // showSelectValueDialog.
                if (hasCheckEditComplete) {
                    checkEditComplete();
                }
            }
        });
    }

    /**
     * 体征检验检查
     */

    private void checkEditComplete() {
        List<NewHealthAnswerAll> list = questionEntity.getValuelist();
        for (int i = 0; i < list.size(); i++) {
            NewHealthAnswerAll answerEntity = list.get(i);
            if (StringUtils.isEmpty(answerEntity.getAnswerValue())) {
                break;
            }
        }
    }


    //创建多选输入栏
    private void createMoreEditTextView() {
        // Rebuilds the lettered sections from scratch; the watcher also calls it, so earlier
        // fields are discarded. Section i collects the entries whose item number is i+1; a titled
        // entry sets the section title and, for a title such as "Sleep_hours", shows "hours" as a
        // tip.
        scrollView.removeAllViews();
        List<NewHealthAnswerAll> valuelist = questionEntity.getValuelist();
        // Letters advance once per section, so sections 0, 1 and 2 are labelled "A.", "B." and
        // "C.".
        int a = 'A';

        LinearLayout mLinearLayout = new LinearLayout(mActivity);
        mLinearLayout.setOrientation(LinearLayout.VERTICAL);
        mLinearLayout.setPadding(0, 0, 0, 40);

        LinearLayout edittextLayout = null;
        // Page_num sets the section count; entries whose item number is outside 1..Page_num are
        // not shown.
        for (int i = 0; i < questionEntity.getPage_num(); i++) {
            View mView = inflater.inflate(R.layout.wj_health_question_choose, null);
            TextView currentSmallNumText = mView.findViewById(R.id.currentSmallNumText);
            TextView currentSmallTitleText = mView.findViewById(R.id.currentSmallTitleText);
            TextView currentSmallTitleTips = mView.findViewById(R.id.currentSmallTitleTips);
            LinearLayout currentAnswerLayout = mView.findViewById(R.id.currentAnswerLayout);
            // The letter is set before the entries are matched, so a section with no entries still
            // shows its letter.
            currentSmallNumText.setText(((char) (a) + "."));
            // A time-slot question gets a fresh horizontal row per section, so each section's
            // fields sit together.
            if (questionEntity.getAnswer_type() == 6) {
                edittextLayout = new LinearLayout(mActivity);
                edittextLayout.setOrientation(LinearLayout.HORIZONTAL);
                edittextLayout.setGravity(Gravity.CENTER_VERTICAL);
                edittextLayout.setPadding(0, 0, 0, 0);
            }
            for (int j = 0; j < valuelist.size(); j++) {
                NewHealthAnswerAll answerEntity = valuelist.get(j);
                if (i + 1 == answerEntity.getItemNumbers()) {
                    if (!StringUtils.isEmpty(answerEntity.getItemTitle())) {
                        String[] split = answerEntity.getItemTitle().split("_");
                        currentSmallTitleText.setText(split[0]);
                        if (split.length == 2) {
                            currentSmallTitleTips.setTextColor(itemTextColor);
                            currentSmallTitleTips.setVisibility(VISIBLE);
                            currentSmallTitleTips.setText(split[1]);
                        } else {
                            currentSmallTitleTips.setVisibility(GONE);
                        }
                    }
                    // Maps the item number to this section's letter so setTitleNumColor can
                    // recolor it.
                    mTitleNumMap.put(answerEntity.getItemNumbers(), currentSmallNumText);
                    // Passes the entry's list position, which the field listeners later receive as
                    // their index.
                    addEditTextView(answerEntity, edittextLayout, j);
                }
            }
            // For time slots, the row goes into the inflated section card and the card into the
            // column; the row is added directly only for other answer types.
            if (edittextLayout != null) {
                if (questionEntity.getAnswer_type() == 6) {//如果是输入框
                    currentAnswerLayout.addView(edittextLayout);
                    mLinearLayout.addView(mView);
                } else {
                    mLinearLayout.addView(edittextLayout);
                }
            }
            a++;
        }
        // Added once after all sections, so the scroll view holds a single column.
        scrollView.addView(mLinearLayout);
    }

    /**
     * 加载分段多选问卷layout
     */
    private void createMoreCheckBoxView() {
        // Rebuilds the grouped checkbox list from scratch; the click handler calls it again after
        // each parent click. Item numbers 1 to 9 are parents, and n+10 holds the children of
        // parent n, so item 3 owns item 13.
        scrollView.removeAllViews();
        List<NewHealthAnswerAll> valuelist = questionEntity.getValuelist();

        LinearLayout mChooseLayout = new LinearLayout(mActivity);
        mChooseLayout.setOrientation(LinearLayout.VERTICAL);
        // Boxes are added in list order, so children are expected right after their parent or
        // after another child.
        for (int i = 0; i < valuelist.size(); i++) {
            final NewHealthAnswerAll answerEntity = valuelist.get(i);
            String title = answerEntity.getAnswer();
            final CheckBox box = new CheckBox(mActivity);
            box.setText(title);
            box.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemTextSize);
            box.setTextColor(itemTextColor);
            box.setButtonDrawable(R.drawable.wenjuan_checkbox_bg_selector);
            box.setEnabled(true);
            box.setGravity(Gravity.TOP);
            box.setIncludeFontPadding(false);
            // Reflects the stored answer at build time; a rebuild after each parent click
            // refreshes it.
            boolean isCheck = false;
            if (!StringUtils.isEmpty(answerEntity.getAnswerValue())) {
                if (answerEntity.getAnswerValue().equals("1")) {
                    box.setChecked(true);
                    isCheck = true;
                }
            }
            // Indentation depends on the previous entry: 50 px left margin when it is this item's
            // parent (number 10 lower) or a sibling with the same number.
            LinearLayout.LayoutParams boxParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            if (i > 0) {
                if (answerEntity.getItemNumbers() > 0) {
                    int itemNumbers = valuelist.get(i - 1).getItemNumbers();
                    // A child whose parent is not answered "1" is disabled and shows the
                    // box_checked_enable image; the scan stops at the first entry with the
                    // parent's number. Example: parent 2 empty disables every item 12.
                    if (itemNumbers + 10 == answerEntity.getItemNumbers()) {
                        boxParams.setMargins(50, 0, 0, marginBottom);
                        for (int a = 0; a < valuelist.size(); a++) {
                            NewHealthAnswerAll answer = valuelist.get(a);
                            if (answer.getItemNumbers() == answerEntity.getItemNumbers() - 10) {
                                if (!StringUtils.isEmpty(answer.getAnswerValue())) {
                                    if (answer.getAnswerValue().equals("1")) {
                                        break;
                                    }
                                }
                                box.setButtonDrawable(R.mipmap.box_checked_enable);
                                box.setEnabled(false);
                                break;
                            }
                        }
                    } else if (itemNumbers == answerEntity.getItemNumbers()) {
                        // Same rule for a child that follows a sibling; the parent is looked up by
                        // subtracting 10 again.
                        boxParams.setMargins(50, 0, 0, marginBottom);
                        for (int a = 0; a < valuelist.size(); a++) {
                            NewHealthAnswerAll answer = valuelist.get(a);
                            if (answer.getItemNumbers() == answerEntity.getItemNumbers() - 10) {
                                if (!StringUtils.isEmpty(answer.getAnswerValue())) {
                                    if (answer.getAnswerValue().equals("1")) {
                                        break;
                                    }
                                }
                                box.setButtonDrawable(R.mipmap.box_checked_enable);
                                box.setEnabled(false);
                                break;
                            }
                        }
                    } else {
                        boxParams.setMargins(0, 0, 0, marginBottom);
                    }
                } else {
                    boxParams.setMargins(0, 0, 0, marginBottom);
                }
            } else {
                boxParams.setMargins(0, 0, 0, marginBottom);
            }
            mChooseLayout.addView(box, boxParams);


            // Holds the build-time state for the click handler, as in the plain checkbox list.
            final boolean finalIsCheck = isCheck;
            box.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    saveBoxCurrentState(box, answerEntity, finalIsCheck);
                    //根据当前item序号判断是否应该清除上一个状态
                    if (answerEntity.getItemNumbers() > 0 && answerEntity.getItemNumbers() < 10) {
                        // Clicking a parent clears all its children to "-1029" whether the parent
                        // was checked or unchecked, then rebuilds so their enabled state follows
                        // the parent.
                        resetMoreRadioValue(answerEntity.getItemNumbers() + 10);
                        createMoreCheckBoxView();
                    }
                }
            });
        }
        scrollView.addView(mChooseLayout);//父布局scrollview 添加多选layout
    }

    /**
     * 多选时重置其他选项的值
     */
    private void resetMoreRadioValue(int itemNumbers) {
        // Sets "-1029" on every entry with the given item number; for example, 13 clears all
        // children of parent 3. The dot is refreshed afterwards.
        List<NewHealthAnswerAll> valuelist = questionEntity.getValuelist();

        for (int i = 0; i < valuelist.size(); i++) {
            NewHealthAnswerAll answer = valuelist.get(i);
            if (answer.getItemNumbers() == itemNumbers) {
                answer.setAnswerValue("-1029");
            }
        }
        setDotImage(questionEntity, mImageView);
    }

    //体征

    /**
     * @return LinearLayout-->EditText 竖着放，左标题，右填写控件
     */
    private void createPhysicalEditLayoutView() {
        // Builds one row per measurement entry with a label, a field, and either a unit spinner or
        // a unit label. Entries whose item number is larger than the list size are skipped; they
        // still hold data, such as the unit choices saved at item number +100. Topic 1080 uses its
        // own row layout and scroll view.
        scrollView.removeAllViews();
        // For topic 1080 the measurement container is cleared and shown, and the normal scroll
        // view is hidden.
        if (questionEntity.getTopic_id() == 1080) {
            physicalScrollView.removeAllViews();
            physicalScrollView.setVisibility(View.VISIBLE);
            scrollView.setVisibility(GONE);
        }


        // Row views are inflated without a parent and added to mItemLayout at the end of each
        // pass.
        View mEachItemView;
        final LayoutInflater inflaters = LayoutInflater.from(mActivity);
        LinearLayout mItemLayout = new LinearLayout(mActivity);
        mItemLayout.setOrientation(LinearLayout.VERTICAL);


        // Final so that the row listeners can scan it for companion and unit entries.
        final List<NewHealthAnswerAll> answerList = questionEntity.getValuelist();

        // Spinner positions 0 and 1 are saved as unit values "1" and "2".
        final String[] stringArray = new String[]{"mmol/L", "mg/dl"};
        // One letter counter for the whole list; it is used both for topic 1077 rows and for the
        // spinner rows below.
        int a = 'A';
        //单位选择适配器
        final UnitArrayAdapter mAdapter = new UnitArrayAdapter(mActivity, stringArray);

        // index is the row's list position; listeners use index+101 to find the row's companion
        // entry.
        for (int i = 0; i < answerList.size(); i++) {
            final int index = i;
            final NewHealthAnswerAll answerEntity = answerList.get(i);
            // With a short list, an entry numbered 101 or above fails this test and gets no row.
            if (answerEntity.getItemNumbers() > answerList.size()) {
                continue;
            }
            // Only the row layout differs between topic 1080 and other topics; the views are
            // looked up by the same ids in both.
            if (questionEntity.getTopic_id() == 1080) {
                mEachItemView = inflaters.inflate(R.layout.old_wj_health_question_physical_examination_item, null);
            } else {
                mEachItemView = inflaters.inflate(R.layout.old_cl_health_question_physical_examination_item, null);
            }
            TextView currentSmallNumText = mEachItemView.findViewById(R.id.currentSmallNumText);
            TextView eachNameText = (TextView) mEachItemView.findViewById(R.id.eachNameText);
            String answerStr = answerEntity.getAnswer();
            eachNameText.setText(answerStr);
            // Topic 1077 letters every row "A.", "B.", ..., and registers the label for
            // setTitleNumColor.
            if (questionEntity.getTopic_id() == 1077) {
                currentSmallNumText.setText(((char) (a) + "."));
                mTitleNumMap.put(answerEntity.getItemNumbers(), currentSmallNumText);
                a++;
            }
            // The listeners below use this field to read and rewrite the value.
            final EditText eachEditText = (EditText) mEachItemView.findViewById(R.id.eachEditText);
            if (i == 0) {
                AppUtils.setTextPoint(eachEditText, 1);//设置初始小数点位数
            }
            // Row i gets id i+1, so the fields in one layout have distinct ids.
            eachEditText.setId(i + 1);
            // Sets focusability and the key filter before any restored text is applied.
            checkEditIsInput(answerEntity, eachEditText); //先判断edittext是否可输入

            //判断状态
            if (!StringUtils.isEmpty(answerEntity.getAnswerValue())) {
                // The index path applies only to topic 1080 rules containing "_"; everything else
                // shows the stored text.
                if (questionEntity.getTopic_id() == 1080 && !StringUtils.isEmpty(answerEntity.getEditRule())
                        && answerEntity.getEditRule().contains("_")) {
                    String[] split = answerEntity.getEditRule().split("_");
                    // For topic 1080 with an "_" rule, the stored answer is a 1-based index into
                    // the rule's options. For example "2" with rule "a_b_c" shows "b"; "0" and
                    // "-1029" show nothing, and one past the last option throws.
                    int pickIndex = Integer.parseInt(answerEntity.getAnswerValue());
                    if (pickIndex > 0) {
                        eachEditText.setText(split[pickIndex - 1]);
                    }
                } else {
                    // Decimals show one place for topic 1077 and two places otherwise, for example
                    // "5.6" as "5.60"; integers are shown as stored.
                    if (answerEntity.getAnswerValue().contains(".")) {
                        if (questionEntity.getTopic_id() == 1077) {
                            eachEditText.setText(new DecimalFormat("######0.0").format(Double.parseDouble(answerEntity.getAnswerValue())));
                        } else {
                            eachEditText.setText(new DecimalFormat("######0.00").format(Double.parseDouble(answerEntity.getAnswerValue())));
                        }
                    } else {
                        eachEditText.setText(answerEntity.getAnswerValue());
                    }
                }
            }
            // Opens the picker when the finger lifts. Returning false lets the normal touch
            // handling, focus and cursor, continue. Each touch also attaches another watcher
            // through showSelectValueDialog.
            eachEditText.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                        showSelectValueDialog(eachEditText, answerEntity, 0);
                    }
                    // The listener does not consume the event.
                    return false;
                }
            });
            // When the field loses focus, text is completed and clamped to the rule minimum.
            // Fields without a rule instead use the companion entry's "min~max" rule when the
            // row's unit matches it.
            eachEditText.setOnFocusChangeListener(new OnFocusChangeListener() {//失焦
                @Override
                public void onFocusChange(View view, boolean b) {
                    if (!eachEditText.hasFocus()) {
                        String value = eachEditText.getText().toString();
                        // Both checks must pass: the field has a rule and is not empty.
                        if (!StringUtils.isEmpty(answerEntity.getEditRule()) && !StringUtils.isEmpty(value)) {
                            // "12." is shown as "12.0", but value keeps "12." for the comparison
                            // below, which parses it as 12.
                            if (value.endsWith(".")) {
                                eachEditText.setText(value + "0");
                            }
                            // ".5" becomes "0.5" both in the field and in value.
                            if (value.startsWith(".")) {
                                value = "0" + value;
                                eachEditText.setText(value);
                            }
                            // A trailing minus is reset to "0".
                            if (value.endsWith("-")) {
                                value = "0";
                                eachEditText.setText("0");
                            }
                            // Topic 1080 compares against the part before "~" and skips rules
                            // without "~"; other topics use the first "_" field. Raised values are
                            // saved at once.
                            if (questionEntity.getTopic_id() == 1080) {
                                if (answerEntity.getEditRule().contains("~")) {

                                    if (Double.parseDouble(value) < Double.parseDouble(answerEntity.getEditRule().split("~")[0])) {
                                        eachEditText.setText(answerEntity.getEditRule().split("~")[0]);
                                        saveCurrentSelectValue(eachEditText.getText().toString(), answerEntity.getBean_name());
                                    }
                                }
                            } else {
                                // Example: rule "2_20_5_u_I" and text "1" set "2" and save "2".
                                if (Double.parseDouble(value) < Double.parseDouble(answerEntity.getEditRule().split("_")[0])) {
                                    eachEditText.setText(answerEntity.getEditRule().split("_")[0]);
                                    saveCurrentSelectValue(eachEditText.getText().toString(), answerEntity.getBean_name());
                                }
                            }
                        } else {
                            // Only topic 1080 rows without a rule are clamped here, through their
                            // companion entry at item number index+101.
                            if (StringUtils.isEmpty(answerEntity.getEditRule()) && !StringUtils.isEmpty(value)) {
                                if (questionEntity.getTopic_id() == 1080) {
                                    for (int i = 0; i < answerList.size(); i++) {
                                        NewHealthAnswerAll answerEntityTemp = answerList.get(i);
                                        // Row 0 pairs with item 101, row 1 with item 102, and so
                                        // on.
                                        if (answerEntityTemp.getItemNumbers() == (index + 101)) {
                                            // Clamps only when the row's value in mTypeMap equals
                                            // the companion's upload id.
                                            if (mTypeMap.get(answerEntity.getItemNumbers()) == answerEntityTemp.getUpload_id()) {
                                                // type holds whatever mTypeMap has for this row: the
                                                // unit value from build time, or the companion's
                                                // answer after a spinner change.
                                                int type = mTypeMap.get(answerEntity.getItemNumbers());
                                                //是下拉框
                                                final String[] rule = answerEntityTemp.getEditRule().split("~");
                                                // The current text, not the stored answer, is what
                                                // gets clamped.
                                                String edittextTemp = eachEditText.getText().toString();
                                                // Empty text is left as it is and nothing is saved.
                                                if (!StringUtils.isEmpty(edittextTemp)) {
                                                    // A lone "." becomes "0"; a trailing point is
                                                    // dropped, so "12." is treated as 12.
                                                    if (".".equals(edittextTemp)) {
                                                        edittextTemp = "0";
                                                        eachEditText.setText("0");
                                                    } else if (edittextTemp.endsWith(".")) {
                                                        edittextTemp = edittextTemp.substring(0, edittextTemp.indexOf("."));
                                                    }
                                                    // Type 2 clamps as integers: the decimals are cut
                                                    // off first, then the value is checked against the
                                                    // rule. For example, with "2~20", "25.7" becomes
                                                    // "20" and "7.9" becomes "7".
                                                    if (type == 2) {
                                                        // Only text that still contains a point reaches the
                                                        // truncation branch.
                                                        if (edittextTemp.contains(".")) {
                                                            // Text such as ".5" becomes "0".
                                                            if (edittextTemp.startsWith(".")) {
                                                                eachEditText.setText(String.valueOf(Integer.parseInt("0")));
                                                                saveCurrentSelectValue(eachEditText.getText().toString(), answerEntity.getBean_name());
                                                            } else {
                                                                // Cut at the point before parsing, because
                                                                // Integer.parseInt rejects decimals.
                                                                edittextTemp = edittextTemp.substring(0, edittextTemp.indexOf("."));
                                                                if (Integer.parseInt(edittextTemp) > Integer.parseInt(rule[1])) {
                                                                    eachEditText.setText(rule[1]);
                                                                } else if (Integer.parseInt(edittextTemp) < Integer.parseInt(rule[0])) {
                                                                    eachEditText.setText(rule[0]);
                                                                } else {
                                                                    eachEditText.setText(String.valueOf(Integer.parseInt(edittextTemp)));
                                                                }
                                                                saveCurrentSelectValue(eachEditText.getText().toString(), answerEntity.getBean_name());
                                                            }
                                                        } else {
                                                            if (Integer.parseInt(edittextTemp) > Integer.parseInt(rule[1])) {
                                                                eachEditText.setText(rule[1]);
                                                            } else if (Integer.parseInt(edittextTemp) < Integer.parseInt(rule[0])) {
                                                                eachEditText.setText(rule[0]);
                                                            } else {
                                                                eachEditText.setText(String.valueOf(Integer.parseInt(edittextTemp)));
                                                            }
                                                            saveCurrentSelectValue(eachEditText.getText().toString(), answerEntity.getBean_name());
                                                        }
                                                    } else {
                                                        // Other types clamp as doubles; for example, with
                                                        // "1~30", "0.5" becomes "1". A value in range is
                                                        // rewritten through Double.valueOf, so "7" shows as
                                                        // "7.0".
                                                        if (Double.parseDouble(edittextTemp) > Double.parseDouble(rule[1])) {
                                                            eachEditText.setText(rule[1]);
                                                        } else if (Double.parseDouble(edittextTemp) < Double.parseDouble(rule[0])) {
                                                            eachEditText.setText(rule[0]);
                                                        } else {
                                                            eachEditText.setText(String.valueOf(Double.parseDouble(edittextTemp)));
                                                        }
                                                        saveCurrentSelectValue(eachEditText.getText().toString(), answerEntity.getBean_name());
                                                    }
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

            // Both views exist in every row; the item title decides which one is used.
            Spinner mSpinner = (Spinner) mEachItemView.findViewById(R.id.eachSpinner);
            TextView eachUnitText = (TextView) mEachItemView.findViewById(R.id.eachUnitText);
            // An item title of "S" shows the unit spinner and hides the unit label; any other
            // non-empty title is shown as the unit label.
            if (!StringUtils.isEmpty(answerEntity.getItemTitle())) {
                String answer = answerEntity.getItemTitle();
                // Only the first spinner rows get letters: the counter stops labelling after 'E',
                // and these letters end in a space rather than ".".
                if (answer.equals("S")) {
                    // The counter may already have advanced past 'A' when topic 1077 rows were
                    // lettered above.
                    if (a <= 'E') {
                        currentSmallNumText.setText(((char) (a) + " "));
                        mTitleNumMap.put(answerEntity.getItemNumbers(), currentSmallNumText);
                        a++;
                    }
                    // Every spinner shares one adapter instance, since all rows offer the same two
                    // units.
                    mSpinner.setVisibility(View.VISIBLE);
                    eachUnitText.setVisibility(GONE);
                    mSpinner.setAdapter(mAdapter);
                } else {
                    eachUnitText.setText(answer);
                }
            }
            //设置默认选中值
            mSpinner.setSelection(getSelectUnitValue(answerEntity.getItemNumbers()) - 1, true);
            // Stored unit 1 or 2 selects position 0 or 1; with nothing stored, getSelectUnitValue
            // returns 1 and position 0 is selected. The same value seeds mTypeMap.
            mTypeMap.put(answerEntity.getItemNumbers(), getSelectUnitValue(answerEntity.getItemNumbers()));

            // A unit change saves position+1 at the row's item number +100. When a non-empty
            // companion at index+101 has an upload id equal to that value, its answer becomes the
            // row type, and the field is clamped to the companion's "min~max" rule and saved.
            mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // The save key is item number +100 while the companion lookup below is
                    // index+101; both name the same entry when the item number equals the row
                    // position plus one.
                    saveSelectUnitValue(String.valueOf(i + 1), answerEntity.getItemNumbers());
                    // Example: switching to position 1 (value 2) with a companion whose upload id
                    // is 2, answer "2" and rule "1~30" turns "45.3" into "45" and then "30".
                    for (int j = 0; j < answerList.size(); j++) {
                        NewHealthAnswerAll answerEntityTemp = answerList.get(j);
                        // A companion without an answer cannot supply a type, so no clamping
                        // happens for it.
                        if (!StringUtils.isEmpty(answerEntityTemp.getAnswerValue()) && answerEntityTemp.getItemNumbers() == (index + 101)) {
                            // Only the companion whose upload id matches the new unit value is
                            // used.
                            if (i + 1 == answerEntityTemp.getUpload_id()) {
                                // The companion's answer must be numeric, as it becomes the new
                                // type for this row.
                                int type = Integer.parseInt(answerEntityTemp.getAnswerValue());
                                mTypeMap.put(answerEntity.getItemNumbers(), type);
                                //是下拉框
                                final String[] rule = answerEntityTemp.getEditRule().split("~");
                                // Nothing is clamped or saved while the field is empty.
                                String edittextTemp = eachEditText.getText().toString();
                                if (!StringUtils.isEmpty(edittextTemp)) {
                                    // "." becomes "0", and ".5" is read as "0.5".
                                    if (".".equals(edittextTemp)) {
                                        edittextTemp = "0";
                                        eachEditText.setText("0");
                                    } else if (edittextTemp.startsWith(".")) {
                                        edittextTemp = "0" + edittextTemp;
                                    }
                                    // Type 2 cuts off decimals and clamps as integers; other types
                                    // clamp as doubles and show the result in Double form, such as
                                    // "30.0".
                                    if (type == 2) {
                                        if (edittextTemp.contains(".")) {
                                            edittextTemp = edittextTemp.substring(0, edittextTemp.indexOf("."));
                                        }
                                        if (Integer.parseInt(edittextTemp) > Integer.parseInt(rule[1])) {
                                            eachEditText.setText(rule[1]);
                                        } else if (Integer.parseInt(edittextTemp) < Integer.parseInt(rule[0])) {
                                            eachEditText.setText(rule[0]);
                                        } else {
                                            eachEditText.setText(String.valueOf(Integer.parseInt(edittextTemp)));
                                        }
                                    } else {
                                        if (Double.parseDouble(edittextTemp) > Double.parseDouble(rule[1])) {
                                            eachEditText.setText(String.valueOf(Double.parseDouble(rule[1])));
                                        } else if (Double.parseDouble(edittextTemp) < Double.parseDouble(rule[0])) {
                                            eachEditText.setText(String.valueOf(Double.parseDouble(rule[0])));
                                        } else {
                                            eachEditText.setText(String.valueOf(Double.parseDouble(edittextTemp)));
                                        }
                                    }
                                    // Saves the clamped text; if the field was empty, nothing is
                                    // saved beyond the unit value.
                                    saveCurrentSelectValue(eachEditText.getText().toString(), answerEntity.getBean_name());
                                }
                            }
                        }
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
            // Rows are added in list order; skipped entries leave no gap.
            mItemLayout.addView(mEachItemView);
        }

        // Topic 1080 rows go into the separate measurement container made visible above.
        if (questionEntity.getTopic_id() == 1080) {
            physicalScrollView.addView(mItemLayout);//父布局scrollview 添加横向填写layout
        } else {
            scrollView.addView(mItemLayout);//父布局scrollview 添加横向填写layout
        }
    }

    /**
     * 体温 血压等输入判断
     */
    private void setEditTextInputNumber(EditText eachEditText, NewHealthAnswerAll answerEntity) {
        //规则拆分  min_max_default_unit_type   最小值_最大值_默认值_单位_类型
        final String type;
        // Picks the characters the field accepts. For topic 1080, a "min~max" rule whose min
        // contains "-" (for example "-10~40") allows digits, "." and "-"; any other topic 1080
        // field allows digits and ".". For other topics, the fifth "_" field decides: containing
        // "F" allows digits and ".", anything else digits only.
        if (questionEntity.getTopic_id() == 1080) {
            if (!StringUtils.isEmpty(answerEntity.getEditRule())) {
                String[] splitregular = answerEntity.getEditRule().split("~");
                // Only the part before "~" is checked, so a minus in the maximum alone does not
                // allow "-".
                if (splitregular[0].contains("-")) {
                    type = "N";
                } else {
                    type = "F";
                }
            } else {
                type = "F";
            }

        } else {
            // Other topics need at least five "_" fields here; a shorter rule throws
            // ArrayIndexOutOfBoundsException.
            String[] splitregular = answerEntity.getEditRule().split("_");
            // contains is used, so any type field with an "F" in it counts as decimal.
            if (splitregular[4].contains("F")) {
                type = "F";
            } else {
                type = null;
            }
        }
        // Replacing the key listener also replaces any earlier filter on this field.
        eachEditText.setKeyListener(new NumberKeyListener() {
            @Override
            protected char[] getAcceptedChars() {
                // The array is chosen on each call from type, which is fixed when the listener is
                // created.
                char[] num = {'1', '2', '3', '4', '5', '6', '7', '8', '9', '0', '.'};
                char[] num2 = {'1', '2', '3', '4', '5', '6', '7', '8', '9', '0'};
                char[] num3 = {'1', '2', '3', '4', '5', '6', '7', '8', '9', '0', '.', '-'};
                if ("F".equals(type)) {//小数
                    return num;
                } else if ("N".equals(type)) {
                    return num3;
                } else {
                    return num2;
                }
            }

            // The phone keypad is requested for input, while the accepted characters above still
            // filter what is entered.
            @Override
            public int getInputType() {
                return InputType.TYPE_CLASS_PHONE;
            }
        });
    }

    //单位状态缓存
    private void saveSelectUnitValue(String value, int itemNumbers) {
        // Unit choices are stored on the entry numbered 100 above the row; for example, row item 3
        // stores its unit on item 103. Every matching entry is written, and nothing is written if
        // none exists.
        List<NewHealthAnswerAll> valuelist = questionEntity.getValuelist();

        for (int i = 0; i < valuelist.size(); i++) {
            NewHealthAnswerAll answerEntity = valuelist.get(i);
            if (answerEntity.getItemNumbers() == itemNumbers + 100) {
                answerEntity.setAnswerValue(value);
            }
        }
    }

    //恢复状态
    private int getSelectUnitValue(int itemNumbers) {
        // Reads the unit slot at item number +100. An empty value, or no matching entry, gives 1,
        // the first spinner position plus one; a non-numeric value throws NumberFormatException.
        List<NewHealthAnswerAll> valuelist = questionEntity.getValuelist();

        for (int i = 0; i < valuelist.size(); i++) {
            NewHealthAnswerAll answerEntity = valuelist.get(i);
            if (answerEntity.getItemNumbers() == itemNumbers + 100) {
                if (!StringUtils.isEmpty(answerEntity.getAnswerValue())) {
                    return Integer.parseInt(answerEntity.getAnswerValue());
                }
            }
        }
        // The default keeps the spinner on its first unit.
        return 1;
    }


    /**
     * Spinner adapter for the unit strings, with a fixed text size and color; dropdown rows also
     * get a fixed height and a small left padding.
     */
    class UnitArrayAdapter extends ArrayAdapter<Object> {
        private Context mContext;
        private String[] mStringArray;
        private float textSize;
        private int textColor, height;

        /**
         * The strings are kept so that both view methods can set the text themselves.
         */
        public UnitArrayAdapter(Context context, String[] strings) {
            // The superclass gets the same array and layout, so item count and lookup come from
            // it.
            super(context, android.R.layout.simple_spinner_item, strings);
            mContext = context;
            mStringArray = strings;
            textSize = ResUtils.getDimen(R.dimen.text_size_14sp);
            textColor = ResUtils.getColor(R.color.doctor_team_gray_color);
            height = ResUtils.getDimen(R.dimen.health_fillout_question_radio_height);
        }

        /**
         * Each call restyles the row, because a recycled view may carry settings from another
         * position.
         */
        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            // A new view is inflated only when there is no recycled one; passing the parent with
            // attach false gives it layout params.
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(mContext);
                convertView = inflater.inflate(android.R.layout.simple_spinner_item, parent, false);
            }

            TextView tv = convertView.findViewById(android.R.id.text1);
            tv.setText(mStringArray[position]);
            // The params exist because the view was inflated against the parent, so the fixed
            // height can be applied.
            ViewGroup.LayoutParams lp = tv.getLayoutParams();
            lp.height = height;
            tv.setGravity(Gravity.CENTER_VERTICAL);
            tv.setPadding(5, 0, 0, 0);
            tv.setLayoutParams(lp);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            tv.setTextColor(textColor);

            return convertView;
        }

        /**
         * The closed spinner shows only the text size and color, without the dropdown's height or
         * padding.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Same reuse rule as the dropdown rows.
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(mContext);
                convertView = inflater.inflate(android.R.layout.simple_spinner_item, parent, false);
            }

            TextView tv = convertView.findViewById(android.R.id.text1);
            tv.setText(mStringArray[position]);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            tv.setTextColor(textColor);

            return convertView;
        }
    }

    /**
     * 检测edit 是否可输入
     */
    private void checkEditIsInput(final NewHealthAnswerAll answerEntity, final EditText editText) {
        // Decides whether a field is typed into or filled only by a picker. For topic 1080, a rule
        // with "_" after the first character makes it picker-only; any other rule, or none, makes
        // it typed with a key filter. For other topics, an "_" rule with maximum above 100 is
        // typed; a lower maximum or a rule without "_" is picker-only; an empty rule leaves
        // focusability as it is.
        if (questionEntity.getTopic_id() == 1080) {
            if (!StringUtils.isEmpty(answerEntity.getEditRule())) {
                // indexOf > 0 means a rule starting with "_" counts as having none.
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
            // With an empty rule, other topics change nothing here, so the field keeps its default
            // focusability.
            if (!StringUtils.isEmpty(answerEntity.getEditRule())) {
                // Examples: "0_300_60_min_I" is typed because 300 > 100, while "0_50_5_min_I"
                // opens a picker.
                if (answerEntity.getEditRule().indexOf("_") > 0) {
                    double maxRule = Double.parseDouble(answerEntity.getEditRule().split("_")[1]);
                    // Exactly 100 also counts as picker-only.
                    if (maxRule > 100) {
                        editText.setFocusable(true);
                        setEditTextInputNumber(editText, answerEntity);
                    } else {
                        editText.setFocusable(false);
                    }
                } else {
                    // A rule without "_" in position 1 or later makes the field picker-only.
                    editText.setFocusable(false);
                }
            }
        }
    }


//********************************Api********************************//

    /**
     * 更新体征数据
     */
    public void updatePhysicalEditLayoutView() {
        //刷新布局
        createPhysicalEditLayoutView();
    }

    /**
     * Returns the layout root inflated in initView; the controls live there, not in this View
     * subclass.
     */
    public View getCurrentView() {
        return mView;
    }

    /**
     * Recolors the given dot by the given question's answers, using this instance's rules and
     * letter map.
     */
    public void updateState(Ly_New_Health_Question_All questionEntity, ImageView dotImageView) {
        setDotImage(questionEntity, dotImageView);
    }


    /**
     * 设置圆点颜色
     *
     * @param questionEntity 对应问卷数据
     * @param imageView      对应imageView
     */
    private void setDotImage(Ly_New_Health_Question_All questionEntity, ImageView imageView) {
        // Chooses green or red from the answers, entry by entry, and the last write wins unless a
        // branch returns early. An empty value list leaves the dot unchanged. Answer types 2, 4, 8
        // and 22 change the dot only for topic 1080. The other branches also recolor sub-item
        // letters through setTitleNumColor.
        boolean isMoreCheckOk = false;
        for (int i = 0; i < questionEntity.getValuelist().size(); i++) {
            NewHealthAnswerAll answerEntity = questionEntity.getValuelist().get(i);
            // For these answer types under topic 1080, an entry numbered 1 to 9 and answered "1"
            // must be followed, at the next numbered entry, by an entry numbered above 10 with
            // "1"; otherwise the dot turns red and the scan stops. An entry numbered 0 or below
            // with a real answer turns the dot green and stops the scan.
            if (questionEntity.getAnswer_type() == 2 || questionEntity.getAnswer_type() == 4 || questionEntity.getAnswer_type() == 8 || questionEntity.getAnswer_type() == 22) {
                if (questionEntity.getTopic_id() == 1080) {
                    // "-1029" counts as no answer in the unnumbered-entry check below, the same as
                    // empty.
                    if (answerEntity.getItemNumbers() > 0) {
                        //只是多选
                        if (answerEntity.getItemNumbers() > 0 && answerEntity.getItemNumbers() < 10
                                && !StringUtils.isEmpty(answerEntity.getAnswerValue()) && answerEntity.getAnswerValue().equals("1")) {
                            // The flag makes the next numbered entry a required checked child.
                            isMoreCheckOk = true;
                            continue;
                        }

                        // A checked child clears the flag, so a following parent starts a new
                        // pair.
                        if (isMoreCheckOk) {
                            //去查询是否有一个是1的 否则红色
                            if (answerEntity.getItemNumbers() > 10 && !StringUtils.isEmpty(answerEntity.getAnswerValue()) && answerEntity.getAnswerValue().equals("1")) {
                                isMoreCheckOk = false;
                            } else {
                                setDotDrawable(imageView, false);
                                return;
                            }
                        }
                    } else {
                        // Unnumbered entries: the first real answer ends the scan green.
                        if (!StringUtils.isEmpty(answerEntity.getAnswerValue()) && !"-1029".equals(answerEntity.getAnswerValue())) {
                            setDotDrawable(imageView, true);
                            return;
                        } else {
                            setDotDrawable(imageView, false);
                        }
                    }

                    if (!isMoreCheckOk) {
                        setDotDrawable(imageView, true);
                    }
                }
            } else if (questionEntity.getAnswer_type() == 6) {//时间选择
                // Time-slot questions: each entry sets the dot from its own answer, so the last
                // entry decides the color, and the letters are recolored every time.
                if (!StringUtils.isEmpty(answerEntity.getAnswerValue()) && !"-1029".equals(answerEntity.getAnswerValue())) {
                    setDotDrawable(imageView, true);
                    setTitleNumColor(questionEntity);
                } else {
                    setDotDrawable(imageView, false);
                    setTitleNumColor(questionEntity);
                }
            } else if (questionEntity.getTopic_id() == 1077) {
                // Topic 1077: the first empty entry turns the dot red and stops; if none is empty,
                // the dot ends green.
                if (StringUtils.isEmpty(answerEntity.getAnswerValue())) {
                    setDotDrawable(imageView, false);
                    setTitleNumColor(questionEntity);
                    return;
                } else {
                    setDotDrawable(imageView, true);
                    setTitleNumColor(questionEntity);
                }
            } else if (questionEntity.getTopic_id() == 1080) {
                // Topic 1080, other types: an empty or "-1029" entry numbered 1 to 5 turns the dot
                // red and stops; entries outside 1–5 never cause red.
                if (answerEntity.getItemNumbers() < 100 && answerEntity.getItemNumbers() >= 1 && answerEntity.getItemNumbers() <= 5) {
                    if (StringUtils.isEmpty(answerEntity.getAnswerValue()) || "-1029".equals(answerEntity.getAnswerValue())) {
                        setDotDrawable(imageView, false);
                        setTitleNumColor(questionEntity);
                        return;
                    }
                }
                setDotDrawable(imageView, true);
                setTitleNumColor(questionEntity);
            } else {
                // All other questions: the first entry with a real answer turns the dot green and
                // stops. For a radio question whose options share one bean name, every entry holds
                // the chosen id, so the first entry already turns it green.
                if (!StringUtils.isEmpty(answerEntity.getAnswerValue()) && !"-1029".equals(answerEntity.getAnswerValue())) {
                    setDotDrawable(imageView, true);
                    return;
                } else {
                    setDotDrawable(imageView, false);
                }
            }
        }
    }

    /**
     * true selects the green circle, false the red one.
     */
    public void setDotDrawable(ImageView imageView, boolean isok) {
        if (isok) {
            imageView.setImageDrawable(ResUtils.getDrawable(R.drawable.wj_health_question_circle_shape_green));
        } else {
            imageView.setImageDrawable(ResUtils.getDrawable(R.drawable.wj_health_question_circle_shape_red));
        }
    }

    /**
     * 设置题目左侧序号颜色
     */
    public void setTitleNumColor(Ly_New_Health_Question_All questionEntity) {
        // Recolors sub-item letters from the stored answers. Topic 1077 letters turn dark or red
        // per entry. For time slots, empty titled entries turn red, and untitled entries are
        // checked only after an answered titled entry has been seen. Topic 1080 recolors items 1
        // to 5. Every recolored entry needs a label in mTitleNumMap.
        boolean isAllChecked = false;
        for (int i = 0; i < questionEntity.getValuelist().size(); i++) {
            NewHealthAnswerAll answerEntity2 = questionEntity.getValuelist().get(i);
            // Topic 1077 colors every entry: dark when answered, red when empty.
            if (questionEntity.getTopic_id() == 1077) {
                if (!StringUtils.isEmpty(answerEntity2.getAnswerValue())) {
                    mTitleNumMap.get(answerEntity2.getItemNumbers()).setTextColor(ResUtils.getColor(R.color.doctor_team_big_color));
                } else {
                    mTitleNumMap.get(answerEntity2.getItemNumbers()).setTextColor(Color.RED);
                }
            }
            // This branch only ever sets red; letters get back their layout color only when the
            // sections are rebuilt.
            if (questionEntity.getAnswer_type() == 6) {
                if (!StringUtils.isEmpty(answerEntity2.getItemTitle())) {
                    if (StringUtils.isEmpty(answerEntity2.getAnswerValue())) {
                        mTitleNumMap.get(answerEntity2.getItemNumbers()).setTextColor(Color.RED);
                    } else {
                        isAllChecked = true;
                    }
                } else {
                    // Once a titled entry has an answer, later untitled entries with empty answers
                    // turn their letters red.
                    if (isAllChecked) {
                        if (StringUtils.isEmpty(answerEntity2.getAnswerValue())) {
                            mTitleNumMap.get(answerEntity2.getItemNumbers()).setTextColor(Color.RED);
                        } else {
                            isAllChecked = true;
                        }
                    }
                }
            }

            // "-1029" counts as unanswered here, as it does in setDotImage.
            if (questionEntity.getTopic_id() == 1080) {
                if (answerEntity2.getItemNumbers() >= 1 && answerEntity2.getItemNumbers() <= 5) {
                    if (!StringUtils.isEmpty(answerEntity2.getAnswerValue()) && !"-1029".equals(answerEntity2.getAnswerValue())) {
                        mTitleNumMap.get(answerEntity2.getItemNumbers()).setTextColor(ResUtils.getColor(R.color.doctor_team_big_color));
                    } else {
                        mTitleNumMap.get(answerEntity2.getItemNumbers()).setTextColor(Color.RED);
                    }
                }
            }
        }
    }

}
