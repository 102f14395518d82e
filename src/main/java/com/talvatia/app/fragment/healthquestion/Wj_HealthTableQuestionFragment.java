/*
 * Shows one table-style multi-select question and writes each tick back into the answer list of
 * the question entity passed in the arguments. onInitView finds the views and loads the text
 * colour and size. Then onLoadData2Remote reads the arguments and builds the header and one row
 * per item number. Each row is a label followed by image views that act as check boxes. Their
 * click handlers toggle the selected state and update every answer sharing the cell's bean_name
 * through saveCurrentSelectValue.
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

/**
 * 表格形式（可多选）问题的fragment
 */
public class Wj_HealthTableQuestionFragment extends BaseViewPageFragment {

    private ScrollView mScrollView;
    private TextView question;
    private Ly_New_Health_Question_All questionEntity;
    private TextView mCurrentQuestionNumText;//当前题号text

    private int titleNum;//题号
    private String id;//问卷id
    private int pagination;//当前页数

    private LayoutInflater inflater;
    private LinearLayout mTableLayout;

    private int itemTextColor;
    private float itemTextSize;
    private int marginBottom = 0;

    /**
     * The question entity travels as a Serializable argument and is read back in initData; clicks
     * edit answer values on that read-back object.
     */
    public static Wj_HealthTableQuestionFragment newInstance(Ly_New_Health_Question_All mQuestionEntity, int titleNum,
            String id, int pagination) {
        Wj_HealthTableQuestionFragment fragment = new Wj_HealthTableQuestionFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("questionEntity", mQuestionEntity);
        bundle.putInt("titleNum", titleNum);
        bundle.putString("id", id);
        bundle.putInt("pagination", pagination);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Needs onInitView to have run first, since showViewDatas writes into the views found there.
     */
    public void initData() {
        questionEntity = (Ly_New_Health_Question_All) getArguments().getSerializable("questionEntity");
        titleNum = getArguments().getInt("titleNum");
        id = getArguments().getString("id");
        pagination = getArguments().getInt("pagination");
        showViewDatas();
    }

    /**
     * 显示数据
     */
    private void showViewDatas() {
        // The number is prefixed with 0 as text, so 7 shows as 07 and 12 as 012.
        mCurrentQuestionNumText.setText("0" + titleNum);
        question.setText(questionEntity.getTopic_name());
        createPagerView();
    }

    /**
     * 渲染与试图相关
     */
    private void createPagerView() {
        // page_num gives the row count, and row i shows the answers whose itemNumbers equal i + 1.
        // No rows are added when page_num is 0 or less.
        int itemNum = questionEntity.getPage_num();
        for (int i = 0; i < itemNum; i++) {
            LinearLayout current_ll = new LinearLayout(mContext);
            current_ll.setGravity(Gravity.CENTER);
            showPagerViewData(current_ll, i);
            TableLayout.LayoutParams lp_ll = new TableLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            mTableLayout.addView(current_ll, lp_ll);
        }
    }

    /**
     * 显示视图的具体数值
     */
    private void showPagerViewData(LinearLayout current_ll, int i) {
        int number = i + 1;
        List<NewHealthAnswerAll> list = questionEntity.getValuelist();
        // num counts matches within the row. The first match also adds the label cell from its
        // answer text with weight 6, and every match adds a check cell of weight 1, so a row with
        // four answers is split 6:1:1:1:1.
        int num = 0;
        for (int j = 0; j < list.size(); j++) {
            NewHealthAnswerAll answerEntity = list.get(j);
            if (number == answerEntity.getItemNumbers()) {
                num = num + 1;
                if (num == 1) {
                    TextView itemText = new TextView(mContext);
                    itemText.setTextColor(itemTextColor);
                    itemText.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemTextSize);
                    itemText.setPadding(5, 10, 5, 10);
                    itemText.setText(answerEntity.getAnswer());
                    // Even rows get the gray background and odd rows white; createCheckBoxView
                    // applies the same rule, so each row is striped as one band.
                    if (number % 2 == 0) {
                        itemText.setBackgroundColor(ResUtils.getColor(R.color.gray_background));
                    } else {
                        itemText.setBackgroundColor(Color.WHITE);
                    }
                    LinearLayout.LayoutParams lp_tv = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT,
                            6);
                    lp_tv.gravity = Gravity.CENTER_VERTICAL;
                    lp_tv.setMargins(0, 1, 1, 1);
                    current_ll.addView(itemText, lp_tv);
                    createCheckBoxView(answerEntity, current_ll, number, num);
                } else {
                    createCheckBoxView(answerEntity, current_ll, number, num);
                }
            }
        }
    }

    /**
     * 创建CheckBox
     *
     * @param answerEntity 当前答案实体
     * @param current_ll   当前行布局
     * @param number       排序
     * @param num          第几个
     */
    private void createCheckBoxView(final NewHealthAnswerAll answerEntity, LinearLayout current_ll, int number, int num) {
        final ImageView imageView = new ImageView(getActivity());
        imageView.setClickable(true);
        imageView.setPadding(15, 15, 13, 15);
        imageView.setImageDrawable(ResUtils.getDrawable(R.mipmap.box_no_checked));
        if (number % 2 == 0) {
            imageView.setBackgroundColor(ResUtils.getColor(R.color.gray_background));
        } else {
            imageView.setBackgroundColor(Color.WHITE);
        }
        LinearLayout.LayoutParams lp_img = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
        lp_img.gravity = Gravity.CENTER;
        // The fourth cell in a row gets no right margin; all other cells get 1 on every side.
        if (num == 4) {
            lp_img.setMargins(1, 1, 0, 1);
        } else {
            lp_img.setMargins(1, 1, 1, 1);
        }
        current_ll.addView(imageView, lp_img);
        // An answer without a bean_name is drawn as a checked box and gets no click handler, so it
        // cannot be toggled or saved.
        if (StringUtils.isEmpty(answerEntity.getBean_name())) {
            imageView.setImageDrawable(ResUtils.getDrawable(R.mipmap.box_checked_enable));
            imageView.setClickable(false);
        } else {
            // An answer value of "1" preselects the box. The click handler reads the selected
            // flag, not the image.
            boolean isCheck = false;
            if (!StringUtils.isEmpty(answerEntity.getAnswerValue()) && answerEntity.getAnswerValue().equals("1")) {
                isCheck = true;
                imageView.setImageDrawable(ResUtils.getDrawable(R.mipmap.box_checked));
                imageView.setSelected(true);
            }

            // finalIsCheck keeps the state from build time, so later clicks do not change it.
            final boolean finalIsCheck = isCheck;
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (imageView.isSelected()) {
                        imageView.setImageDrawable(ResUtils.getDrawable(R.mipmap.box_no_checked));
                        imageView.setSelected(false);
                    } else {
                        imageView.setImageDrawable(ResUtils.getDrawable(R.mipmap.box_checked));
                        imageView.setSelected(true);
                    }

                    // Selecting saves "1". Deselecting saves "-1029" if the box started checked
                    // and id is set, or if the answer value is non-empty. For example, a box that
                    // starts empty saves "1" on the first click; on the second click it finds the
                    // value "1" and saves "-1029".
                    if (imageView.isSelected()) {
                        saveCurrentSelectValue("1", answerEntity.getBean_name());
                    } else if (!StringUtils.isEmpty(id) && finalIsCheck) {
                        saveCurrentSelectValue("-1029", answerEntity.getBean_name());
                    } else {
                        if (!StringUtils.isEmpty(answerEntity.getAnswerValue())) {
                            saveCurrentSelectValue("-1029", answerEntity.getBean_name());
                        }
                    }

                }
            });
        }

    }

    private void saveCurrentSelectValue(String isSelect, String beanName) {
        List<NewHealthAnswerAll> list = questionEntity.getValuelist();
        for (int i = 0; i < list.size(); i++) {
            NewHealthAnswerAll answerEntity = list.get(i);
            // Every entry with this bean_name is updated, not only the first. An entry with a null
            // bean_name is skipped.
            if (beanName.equals(answerEntity.getBean_name())) {
                answerEntity.setAnswerValue(isSelect);
            }
        }
    }

    /**
     * 获取当前Fragment分页位置
     */
    public int getPaginationNum() {
        return pagination;
    }

    @Override
    public int getPagination() {
        return getPaginationNum();
    }

    /**
     * 返回
     */
    public boolean onBackPressed() {
        return false;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.wj_health_question_record;
    }

    @Override
    protected void onInitView(Bundle contentView) {
        question = (TextView) rootView.findViewById(R.id.health_fillout_question_one_viewpager_question);
        mScrollView = (ScrollView) rootView.findViewById(R.id.health_fillout_question_one_viewpager_scrollview);
        mTableLayout = (LinearLayout) rootView.findViewById(R.id.health_question_tablelayout);
        mCurrentQuestionNumText = (TextView) rootView.findViewById(R.id.currentQuestionNumText);

        // Loaded here because createPagerView uses this colour and size when it builds rows during
        // onLoadData2Remote.
        itemTextColor = ResUtils.getColor(R.color.color_666);
        itemTextSize = ResUtils.getDimen(R.dimen.x28);
        marginBottom = ResUtils.getDimen(R.dimen.health_wenjuan_answer_height);
    }

    @Override
    protected void onLoadData2Remote() {
        initData();
        getPagination();
    }

    @Override
    protected BasePresenter onInitLogicImpl() {
        return null;
    }

}
