/*
 * Builds one page of a health questionnaire as a grid of answer rows with tappable image
 * checkboxes, and records each tap into the question entity's answer list. newInstance packs the
 * entity, title number, id and page index into the arguments. onInitView looks up the views and
 * the text style, and must run before initData, which writes into those views. onLoadData2Remote
 * then reads the arguments, fills the header and adds one horizontal row per page_num. Every
 * checkbox listener writes back into the same questionEntity value list, so the entity holds the
 * answers while the page is shown.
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
 * 表格布局
 */
public class NewHealthTableQuestionFragment extends BaseViewPageFragment {
    private TextView question; //问题
    private TextView mCurrentQuestionNumText;
    private ScrollView mScrollView;
    private LinearLayout mTableLayout;

    private int itemTextColor;//选择字体颜色
    private float itemTextSize;//选择字体大小
    private int marginBottom = 0;

    /**
     * Page index taken from the arguments and returned by getPagination.
     */
    private int pagination;//页码
    private int titleNum;//标题序号
    /**
     * A non-empty id, together with a box that was checked when built, lets unchecking that box
     * write "-1029".
     */
    private String id;
    private LayoutInflater inflater;

    private Ly_New_Health_Question_All questionEntity;

    /**
     * Stores every parameter under a fixed key; initData reads the same keys back, so the key
     * names must match.
     */
    public static NewHealthTableQuestionFragment newInstance(Ly_New_Health_Question_All questionEntity, int titleNum, String id, int pagination) {
        final NewHealthTableQuestionFragment healthQuestionOneFragment = new NewHealthTableQuestionFragment();
        final Bundle bundle = new Bundle();
        bundle.putSerializable("questionEntity", questionEntity);
        bundle.putInt("titleNum", titleNum);
        bundle.putString("id", id);
        bundle.putInt("pagination", pagination);
        healthQuestionOneFragment.setArguments(bundle);
        return healthQuestionOneFragment;
    }

    /**
     * Needs getArguments() set by newInstance and the views from onInitView; otherwise the casts
     * or the setText calls fail.
     */
    public void initData() {
        questionEntity = (Ly_New_Health_Question_All) getArguments().getSerializable("questionEntity");
        titleNum = getArguments().getInt("titleNum");
        id = getArguments().getString("id");
        pagination = getArguments().getInt("pagination");
        showViewDatas();
    }

    private void showViewDatas() {
        // Prefixes a zero to the number as it stands: 3 shows "03", while 12 shows "012".
        mCurrentQuestionNumText.setText("0" + titleNum);
        question.setText(questionEntity.getTopic_name());
        createPagerView();
    }

    /**
     * 创建PagerView
     */
    private void createPagerView() {
        // Row i shows only the answers whose itemNumbers equal i + 1; with page_num 3, the rows
        // hold item numbers 1, 2 and 3 in order.
        int pageNum = questionEntity.getPage_num();
        for (int i = 0; i < pageNum; i++) {
            LinearLayout pagerLayout = new LinearLayout(mContext);
            pagerLayout.setGravity(Gravity.CENTER);
            showPagerViewData(pagerLayout, i);
            TableLayout.LayoutParams params = new TableLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mTableLayout.addView(pagerLayout, params);
        }
    }

    /**
     * flag counts the answers that match this row. The first match also adds a label with weight 6
     * before its checkbox, and each checkbox has weight 1. With three matches the label takes 6/9
     * of the row width.
     */
    private void showPagerViewData(LinearLayout pagerLayout, int index) {
        int zj = index + 1;
        List<NewHealthAnswerAll> answerAlls = questionEntity.getValuelist();
        int size = answerAlls.size();
        int flag = 0;
        for (int i = 0; i < size; i++) {
            NewHealthAnswerAll answerEntity = answerAlls.get(i);
            if (zj == answerEntity.getItemNumbers()) {
                flag++;
                if (flag == 1) {
                    TextView itemTextView = new TextView(mContext);
                    itemTextView.setTextColor(itemTextColor);
                    // itemTextSize comes from getDimen in onInitView and is used as raw pixels
                    // here.
                    itemTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemTextSize);
                    itemTextView.setPadding(5, 10, 5, 10);
                    itemTextView.setText(answerEntity.getAnswer());
                    // Rows alternate shading by item number: row index 1 gives zj 2, so it is
                    // gray, and row index 0 is white.
                    if (zj % 2 == 0) {
                        itemTextView.setBackgroundColor(ResUtils.getColor(R.color.gray_background));
                    } else {
                        itemTextView.setBackgroundColor(Color.WHITE);
                    }
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 6);
                    layoutParams.gravity = Gravity.CENTER_VERTICAL;
                    layoutParams.setMargins(0, 1, 1, 1);
                    pagerLayout.addView(itemTextView, layoutParams);
                    createCheckBoxView(answerEntity, pagerLayout, zj, flag);
                } else {
                    createCheckBoxView(answerEntity, pagerLayout, zj, flag);
                }
            }
        }
    }

    /**
     * 创建CheckBox
     *
     * @param answerEntity
     * @param pagerLayout
     */
    private void createCheckBoxView(final NewHealthAnswerAll answerEntity, LinearLayout pagerLayout, int index, int fg) {
        // fg is the answer's position within the row; the fourth box drops its right margin so it
        // sits flush with the row edge.
        boolean isCheck = false;
        final ImageView imageView = new ImageView(getActivity());
        imageView.setClickable(true);
        imageView.setPadding(15, 15, 13, 15);
        imageView.setImageDrawable(ResUtils.getDrawable(R.mipmap.box_no_checked));
        if (index % 2 == 0) {
            imageView.setBackgroundColor(ResUtils.getColor(R.color.gray_background));
        } else {
            imageView.setBackgroundColor(Color.WHITE);
        }
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
        layoutParams.gravity = Gravity.CENTER;
        if (fg == 4) {
            layoutParams.setMargins(1, 1, 0, 1);
        } else {
            layoutParams.setMargins(1, 1, 1, 1);
        }

        pagerLayout.addView(imageView, layoutParams);
        // An answer with an empty bean_name shows the box_checked_enable image, cannot be clicked
        // and gets no listener.
        if (StringUtils.isEmpty(answerEntity.getBean_name())) {
            imageView.setImageDrawable(ResUtils.getDrawable(R.mipmap.box_checked_enable));
            imageView.setClickable(false);
            return;
        }
        // Only an answerValue of exactly "1" starts the box as checked. finalIsCheck keeps that
        // starting state for the listener below.
        if (!StringUtils.isEmpty(answerEntity.getAnswerValue()) && answerEntity.getAnswerValue().equals("1")) {
            imageView.setImageDrawable(ResUtils.getDrawable(R.mipmap.box_checked));
            imageView.setSelected(true);
            isCheck = true;
        }
        final boolean finalIsCheck = isCheck;
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The box is toggled first, and then the value to save is chosen. Checked saves
                // "1". Unchecked saves "-1029" if the box started checked and id is set, or if
                // answerValue is already non-empty. Otherwise nothing is written. Example: a box
                // starts unchecked with no value; the first tap saves "1", and the second tap
                // finds "1" and saves "-1029".
                if (imageView.isSelected()) {
                    imageView.setImageDrawable(ResUtils.getDrawable(R.mipmap.box_no_checked));
                    imageView.setSelected(false);
                } else {
                    imageView.setImageDrawable(ResUtils.getDrawable(R.mipmap.box_checked));
                    imageView.setSelected(true);
                }
                if (imageView.isSelected()) {
                    saveCurrentSelectValue("1", answerEntity.getBean_name());
                } else if (!StringUtils.isEmpty(id) && finalIsCheck) {
                    saveCurrentSelectValue("-1029", answerEntity.getBean_name());
                } else if (!StringUtils.isEmpty(answerEntity.getAnswerValue())) {
                    saveCurrentSelectValue("-1029", answerEntity.getBean_name());
                }
            }
        });
    }


    /**
     * 保存选择值
     *
     * @param value 选中是1，不选是-1029
     */

    private void saveCurrentSelectValue(String value, String bean_name) {
        // Updates every entry that shares the bean_name, not just the first one, so any duplicates
        // stay in sync.
        List<NewHealthAnswerAll> answerEntities = questionEntity.getValuelist();
        int size = answerEntities.size();
        for (int i = 0; i < size; i++) {
            NewHealthAnswerAll answerEntity = answerEntities.get(i);
            if (bean_name.equals(answerEntity.getBean_name())) {
                answerEntity.setAnswerValue(value);
            }
        }
    }

    public int getPaginationNum() {
        return pagination;
    }

    /**
     * Gives the page index received in newInstance.
     */
    @Override
    public int getPagination() {
        return getPaginationNum();
    }

    @Override
    protected BasePresenter onInitLogicImpl() {
        return null;
    }

    @Override
    protected void onInitView(Bundle savedInstanceState) {
        question = (TextView) rootView.findViewById(R.id.health_fillout_question_one_viewpager_question);
        mScrollView = (ScrollView) rootView.findViewById(R.id.health_fillout_question_one_viewpager_scrollview);
        mTableLayout = (LinearLayout) rootView.findViewById(R.id.health_question_tablelayout);
        mCurrentQuestionNumText = (TextView) rootView.findViewById(R.id.currentQuestionNumText);

        itemTextColor = ResUtils.getColor(R.color.color_666);
        itemTextSize = ResUtils.getDimen(R.dimen.x28);
        marginBottom = ResUtils.getDimen(R.dimen.health_wenjuan_answer_height);
    }

    @Override
    protected void onLoadData2Remote() {
        // Builds the whole page each time the base class calls this.
        initData();
        getPagination();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.wj_health_question_record;
    }

    /**
     * Always returns false.
     */
    public boolean onBackPressed() {
        return false;
    }

}
