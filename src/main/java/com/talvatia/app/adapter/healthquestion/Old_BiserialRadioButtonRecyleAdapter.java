/*
 * Shows each answer bean as a radio-button row and enforces the choice across rows by hand,
 * because each row has its own button. Binding stores each row's button and label in mButtons and
 * mTextViews at its list position. The click listener walks those lists to check the clicked
 * answer and uncheck other rows with the same bean name. One constructor ties the adapter to a
 * question content view, which receives saved choices and sets a dot image for checked rows. The
 * other ties it to a pager fragment, which gets upload ids and bean names plus extra rules for one
 * topic id. Every call to an owner is guarded against the one left null.
 */
package com.talvatia.app.adapter.healthquestion;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.bean.NewHealthAnswerAll;
import com.talvatia.app.bean.clouddoctor.Ly_New_Health_Question_All;
import com.talvatia.app.fragment.healthquestion.Old_Cl_HealthNormalQuestionContentView;
import com.talvatia.app.fragment.healthquestion.Old_Cl_HealthPagerQuestionFragment;
import com.talvatia.app.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class Old_BiserialRadioButtonRecyleAdapter extends RecyclerView.Adapter<Old_BiserialRadioButtonRecyleAdapter.RadioViewHolder> {
    private Old_Cl_HealthNormalQuestionContentView mFragment;
    private Old_Cl_HealthPagerQuestionFragment mPagerFragment;
    private Context mContext;
    private List<NewHealthAnswerAll> mList;
    /**
     * One slot per list position, holding the button of the row bound there or null.
     * onBindViewHolder keeps it in step with mTextViews.
     */
    private List<RadioButton> mButtons = new ArrayList<>();
    private List<TextView> mTextViews = new ArrayList<>();
    /**
     * Set only by the first constructor and passed to setDotDrawable when a checked row is bound.
     */
    private ImageView mImageView;
    /**
     * Set only by the second constructor; its topic id switches on the extra rules in the click
     * listener.
     */
    private Ly_New_Health_Question_All mQuestionEntity;

    public Old_BiserialRadioButtonRecyleAdapter(Old_Cl_HealthNormalQuestionContentView fragment, Context ctx, List<NewHealthAnswerAll> list, ImageView imageView) {
        this.mFragment = fragment;
        this.mContext = ctx;
        this.mList = list;
        this.mImageView = imageView; }

    public Old_BiserialRadioButtonRecyleAdapter(Old_Cl_HealthPagerQuestionFragment fragment, Context ctx, List<NewHealthAnswerAll> list, Ly_New_Health_Question_All entity) {
        this.mPagerFragment = fragment;
        this.mContext = ctx;
        this.mList = list;
        this.mQuestionEntity = entity; }

    @Override public RadioViewHolder onCreateViewHolder(ViewGroup parent, int viewType) { return new RadioViewHolder(View.inflate(mContext, R.layout.old_wj_health_question_radiobutton, null)); }

    @Override public void onBindViewHolder(final RadioViewHolder holder, int position) {
        final NewHealthAnswerAll answerEntity = mList.get(position);
        // These lists are indexed by list position; a recycled row gives up its old slot first.
        int old = mButtons.indexOf(holder.mRadioButton);
        // For example, a holder that showed position 0 and is now bound to position 9 clears slot
        // 0, so a click no longer treats that view as position 0's row.
        if (old >= 0) { mButtons.set(old, null); mTextViews.set(old, null); }
        // Pads both lists with nulls until the bound position and every list position have a slot.
        // Binding position 2 of a 5-item list on empty lists grows both to 5 entries, so the
        // listener's get(i) stays in range.
        while (mButtons.size() <= position || mButtons.size() < mList.size()) { mTextViews.add(null); mButtons.add(null); }
        String title = answerEntity.getAnswer();
        holder.mTextView.setText(title);
        mTextViews.set(position, holder.mTextView);
        mButtons.set(position, holder.mRadioButton);
        //判断是否选中
        String answerValue = answerEntity.getAnswerValue();
        // The answer value is compared with the upload id as text. A bean with upload id 3 and
        // answer value "3" binds checked; a null or empty value binds unchecked.
        String uploadId = String.valueOf(answerEntity.getUpload_id());
        if (!StringUtils.isEmpty(answerValue) && answerValue.equals(uploadId)) { holder.mRadioButton.setChecked(true); if (mFragment != null) { mFragment.setDotDrawable(mImageView, true); } }
        else { holder.mRadioButton.setChecked(false); }
        // A new listener on each bind captures the bean now at this position; the button and the
        // label share the same behaviour.
        holder.mRadioButton.setOnClickListener(clickListener(answerEntity));
        holder.mTextView.setOnClickListener(clickListener(answerEntity)); }

    /**
     * Walks the whole list by index over mButtons and mTextViews, which hold one entry per
     * position of mList; entries are null for rows that are not currently bound.
     */
    @NonNull private View.OnClickListener clickListener(final NewHealthAnswerAll answerEntity) { return new View.OnClickListener() { @Override public void onClick(View v) { for (int i = 0; i < mList.size(); i++) {
                RadioButton rb = mButtons.get(i);
                TextView t = mTextViews.get(i);
                // A row matches when its label, or the bean's answer text for an unbound row,
                // equals the clicked answer. Each matching row is checked and reported to
                // whichever owner is set, so two rows with equal text are both saved. A
                // non-matching row with the clicked bean's name is unchecked, which makes rows
                // that share a bean name act as one group.
                if (answerEntity.getAnswer().equals(t != null ? t.getText() : mList.get(i).getAnswer())) { if (rb != null) rb.setChecked(true);
                    if (mFragment != null) mFragment.saveRadioCurrentState(mList.get(i)); if (mPagerFragment != null) mPagerFragment.saveCurrentSelectValue(String.valueOf(mList.get(i).getUpload_id()), mList.get(i).getBean_name()); }
                        else { if (answerEntity.getBean_name().equals(mList.get(i).getBean_name()) && rb != null) { rb.setChecked(false); }
                        // Only for topic 1035. If the clicked bean has upload id 1, each
                        // non-matching row with another bean name is unchecked and, with a pager
                        // owner, saved as "-1029". If it has upload id 2 or 4, slot 0's button is
                        // unchecked and each non-matching row whose answer value is "1" is saved
                        // as "-1029".
                        if (mQuestionEntity != null && mQuestionEntity.getTopic_id() == 1035) { if (answerEntity.getUpload_id() == 1) { if (!answerEntity.getBean_name().equals(mList.get(i).getBean_name())) { if (rb != null) rb.setChecked(false); if (mPagerFragment != null) { mPagerFragment.saveCurrentSelectValue("-1029", mList.get(i).getBean_name()); } } } if (answerEntity.getUpload_id() == 2 || answerEntity.getUpload_id() == 4) {
                                    if (mButtons.get(0) != null) mButtons.get(0).setChecked(false); if ("1".equals(mList.get(i).getAnswerValue())) { if (mPagerFragment != null) { mPagerFragment.saveCurrentSelectValue("-1029", mList.get(i).getBean_name()); } } } } } } } }; }

    @Override public int getItemCount() { return mList.size(); }

    /**
     * Both views get the same listener, so tapping either the button or the text selects the
     * answer.
     */
    class RadioViewHolder extends RecyclerView.ViewHolder {
        private final RadioButton mRadioButton;
        private final TextView mTextView;

        public RadioViewHolder(View itemView) { super(itemView);
            mRadioButton = ((RadioButton) (itemView.findViewById(R.id.question_button)));
            mTextView = ((TextView) (itemView.findViewById(R.id.question_textview))); }
    }
}
