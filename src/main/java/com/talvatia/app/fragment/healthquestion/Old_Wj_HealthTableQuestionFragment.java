/*
 * Shows one question as a grid of checkbox rows and writes the choices back into the question's
 * answer list. newInstance puts the serialized question, title number, id and page into the
 * arguments. onInitView finds the views and reads the colours and sizes. onLoadData2Remote unpacks
 * the arguments and fills in the number, title and rows. createPagerView makes one horizontal row
 * per page_num, and showPagerViewData fills each row with the answers whose itemNumbers equal the
 * row's one-based number. A checkbox click goes through saveCurrentSelectValue into
 * questionEntity's value list.
 */
package com.talvatia.app.fragment.healthquestion;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.base.BaseViewPageFragment;
import com.talvatia.app.bean.NewHealthAnswerAll;
import com.talvatia.app.bean.clouddoctor.Ly_New_Health_Question_All;
import com.talvatia.app.utils.StringUtils;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.utils.resources.ResUtils;

import java.util.List;

public class Old_Wj_HealthTableQuestionFragment extends BaseViewPageFragment {

    /**
     * Read from the arguments in onLoadData2Remote; its answer values are changed in place when
     * checkboxes are clicked.
     */
    private Ly_New_Health_Question_All questionEntity;
    private int titleNum;
    private TextView question;

    private ScrollView mScrollView;
    //存放复选框LinearLayout
    private LinearLayout mTableLayout;
    private LayoutInflater inflater;
    private TextView mCurrentQuestionNumText;
    private int itemTextColor;
    private float itemTextSize;
    private String id;

    private int marginBottom = 0;

    private int pagination;

    /**
     * Unlike the normal-question fragment, the question itself goes into the arguments rather than
     * into a static field.
     */
    public static Old_Wj_HealthTableQuestionFragment newInstance(Ly_New_Health_Question_All questionEntity, int titleNum, String id, int pagination) {
        Old_Wj_HealthTableQuestionFragment healthQuestion = new Old_Wj_HealthTableQuestionFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("questionEntity", questionEntity);
        bundle.putInt("titleNum", titleNum);
        bundle.putString("id", id);
        bundle.putInt("pagination", pagination);
        healthQuestion.setArguments(bundle);
        return healthQuestion;
    }

    private void showViewDatas() {
        mCurrentQuestionNumText.setText(String.valueOf(titleNum));
        question.setText(questionEntity.getTopic_name());
        // 创建布局中的控件
        createPagerView();
    }

    /**
     * 创建下方多少页的viewPager布局
     */
    private void createPagerView() {
        //下方有多少页的布局
        int pageNum = questionEntity.getPage_num();
        LinearLayout linearLayout = null;
        // A page_num of 3 builds rows 0, 1 and 2, which showPagerViewData treats as 1 to 3. A
        // page_num of 0 builds no rows.
        for (int i = 0; i < pageNum; i++) {
            linearLayout = new LinearLayout(activity);
            linearLayout.setBackgroundColor(ResUtils.getColor(R.color.graph_text));
            linearLayout.setGravity(Gravity.CENTER);
            showPagerViewData(linearLayout, i);
            //将其添加布局
            TableLayout.LayoutParams lp = new TableLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // TableLayout.LayoutParams is a subclass of LinearLayout.LayoutParams, so the
            // LinearLayout container accepts it.
            mTableLayout.addView(linearLayout, lp);
        }
    }

    /**
     * 逐行展示内容
     */
    private void showPagerViewData(LinearLayout linearLayout, int pageNumber) {
        // Shifts the zero-based row index to match itemNumbers, so row 0 collects the answers with
        // itemNumbers 1.
        pageNumber += 1;
        List<NewHealthAnswerAll> valueList = questionEntity.getValuelist();
        // Counts the answers matched in this row, so that only the first one also adds a label.
        int j = 0;
        for (int i = 0; i < valueList.size(); i++) {
            NewHealthAnswerAll valueEntity = valueList.get(i);
            if (pageNumber == valueEntity.getItemNumbers()) {//表示是一页的内容
                // The first matching answer's text labels the row. The label has weight 6 and each
                // checkbox has weight 1, so with three checkboxes the label takes 6/9 of the
                // width.
                if (j == 0) {//第一项先展示名称，再显示复选框
                    TextView question = new TextView(activity);
                    question.setTextColor(itemTextColor);
                    question.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemTextSize);
                    question.setPadding(5, 10, 5, 10);
                    question.setText(valueEntity.getAnswer());

                    // Even rows are gray and odd rows white; createCheckBoxView uses the same
                    // rule, so all cells in a row share a background.
                    if (pageNumber % 2 == 0)
                        question.setBackgroundColor(ResUtils.getColor(R.color.gray_background));
                    else
                        question.setBackgroundColor(Color.WHITE);

                    LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 6);
                    llp.gravity = Gravity.CENTER_VERTICAL;
                    // The 1-pixel margins let the row's graph_text background show between the
                    // cells as grid lines.
                    llp.setMargins(1, 1, 1, 1);
                    linearLayout.addView(question, llp);
                    createCheckBoxView(valueEntity, linearLayout, pageNumber);
                } else {
                    createCheckBoxView(valueEntity, linearLayout, pageNumber);
                }
                j++;
            }
        }
    }


    /**
     * 创建布局样式的CheckBox
     */
    private void createCheckBoxView(final NewHealthAnswerAll valueEntity, LinearLayout linearLayout, int pageNumber) {
        //设置自定义的CheckBox控件
        final ImageView imageView = new ImageView(getActivity());
        imageView.setClickable(true);
        imageView.setPadding(8, 8, 8, 8);
        // Every box starts with the unchecked image; the branches below may replace it.
        imageView.setImageDrawable(ResUtils.getDrawable(R.mipmap.box_no_checked));

        if (pageNumber % 2 == 0)
            imageView.setBackgroundColor(ResUtils.getColor(R.color.gray_background));
        else
            imageView.setBackgroundColor(Color.WHITE);

        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
        llp.gravity = Gravity.CENTER;
        llp.setMargins(1, 1, 1, 1);
        linearLayout.addView(imageView, llp);

        // An answer with no bean_name gets the disabled image, is not clickable and gets no click
        // listener.
        if (StringUtils.isEmpty(valueEntity.getBean_name())) {
            //没有bean_name的答案不可选，阴影样式
            imageView.setImageDrawable(ResUtils.getDrawable(R.mipmap.box_checked_enable));
            imageView.setClickable(false);
        } else {
            boolean isCheck = false;
            // Only an answer value of "1" is drawn as checked at start. The view's selected flag
            // still starts false, so the first click always shows the checked image and stores
            // "1".
            if (!StringUtils.isEmpty(valueEntity.getAnswerValue()) && valueEntity.getAnswerValue().equals("1")) {
                imageView.setImageDrawable(ResUtils.getDrawable(R.mipmap.box_checked));
                isCheck = true;
            }
            //点击事件
            final boolean finalIsCheck = isCheck;
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The selected flag, not the answer value, decides the toggle, and the image
                    // follows it.
                    if (imageView.isSelected()) {
                        imageView.setImageDrawable(ResUtils.getDrawable(R.mipmap.box_no_checked));
                        imageView.setSelected(false);
                    } else {
                        imageView.setImageDrawable(ResUtils.getDrawable(R.mipmap.box_checked));
                        imageView.setSelected(true);
                    }
                    // Checking stores "1". Unchecking stores "-1029" when id is non-empty and the
                    // box started checked, or when the entry's answer value is non-empty. For
                    // example, checking and then unchecking in one session stores "1" and then
                    // "-1029". Otherwise nothing is written.
                    if (imageView.isSelected()) {
                        saveCurrentSelectValue("1", valueEntity.getBean_name());
                    } else {
                        if (!StringUtils.isEmpty(id) && finalIsCheck) {
                            saveCurrentSelectValue("-1029", valueEntity.getBean_name());
                        } else if (!StringUtils.isEmpty(valueEntity.getAnswerValue())) {
                            saveCurrentSelectValue("-1029", valueEntity.getBean_name());
                        }
                    }
                }
            });
        }
    }

    /**
     * 保存当前状态的选择
     */
    private void saveCurrentSelectValue(String s, String bean_name) {
        // Sets every entry with an equal bean_name, not just the first one. The caller only passes
        // non-empty bean_names.
        List<NewHealthAnswerAll> valueList = questionEntity.getValuelist();
        NewHealthAnswerAll valueEntity = null;
        for (int i = 0; i < valueList.size(); i++) {
            valueEntity = valueList.get(i);
            if (bean_name.equals(valueEntity.getBean_name()))
                valueEntity.setAnswerValue(s);
        }
    }

    public int getPaginationNum() {
        return pagination;
    }

    @Override
    protected void onInitView(Bundle savedInstanceState) {
        question = (TextView) rootView.findViewById(R.id.health_fillout_question_one_viewpager_question);
        mScrollView = (ScrollView) rootView.findViewById(R.id.health_fillout_question_one_viewpager_scrollview);
        mTableLayout = (LinearLayout) rootView.findViewById(R.id.health_question_tablelayout);
        mCurrentQuestionNumText = (TextView) rootView.findViewById(R.id.currentQuestionNumText);
        itemTextColor = ResUtils.getColor(R.color.doctor_team_gray_color);
        itemTextSize = ResUtils.getDimen(R.dimen.text_size_14sp);
        marginBottom = ResUtils.getDimen(R.dimen.health_wenjuan_answer_height);
    }

    @Override
    protected void onLoadData2Remote() {
        // Needs the views that onInitView found, because showViewDatas writes into them right
        // away.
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

    @Override
    protected int getLayoutResource() {
        return R.layout.old_wj_health_question_record;
    }

    @Override
    protected BasePresenter onInitLogicImpl() {
        return null;
    }
}
