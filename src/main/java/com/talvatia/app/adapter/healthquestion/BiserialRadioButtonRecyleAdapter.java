/*
 * Shows each answer option of a single-choice question as a radio button with a separate label,
 * and a click on either one selects that option. The constructor picks one of two modes. In
 * content-view mode an option stored as selected switches on the dot image, and the clicked entry
 * is saved through that view. In pager mode the option's upload id and bean name are saved through
 * the pager fragment. Binding records each holder's button and label in two parallel lists, and
 * the click handler walks those lists to move the check mark across every holder created so far.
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
import com.talvatia.app.fragment.healthquestion.Cl_HealthPagerQuestionFragment;
import com.talvatia.app.fragment.healthquestion.Wj_HealthQuestionContentView;
import com.talvatia.app.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class BiserialRadioButtonRecyleAdapter extends RecyclerView.Adapter<BiserialRadioButtonRecyleAdapter.RadioViewHolder> {

    private List<NewHealthAnswerAll> mList;
    private Context mContext;
    private Wj_HealthQuestionContentView mFragment;
    /**
     * Set only by the pager constructor and null in content-view mode, which is why every use is
     * null-checked.
     */
    private Cl_HealthPagerQuestionFragment mPagerFragment;
    private ImageView mImageView;
    /**
     * Parallel lists filled during binding, one entry per view holder. Position i of both lists
     * belongs to the same holder, which shows whichever row it was last bound to.
     */
    private List<RadioButton> mButtons = new ArrayList<>();
    private List<TextView> mTextViews = new ArrayList<>();

    /**
     * Pager mode leaves mFragment and mImageView null, so no dot is drawn on bind.
     */
    public BiserialRadioButtonRecyleAdapter(Cl_HealthPagerQuestionFragment pagerFragment, Context context, List<NewHealthAnswerAll> list) {
        mPagerFragment = pagerFragment;
        mContext = context;
        mList = list;
    }

    public BiserialRadioButtonRecyleAdapter(Wj_HealthQuestionContentView fragment, Context context, List<NewHealthAnswerAll> list, ImageView imageView) {
        mFragment = fragment;
        mContext = context;
        mList = list;
        mImageView = imageView;
    }

    @Override
    public RadioViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RadioViewHolder(View.inflate(mContext, R.layout.wj_health_question_radiobutton, null));
    }

    @Override
    public void onBindViewHolder(final RadioViewHolder holder, int position) {
        final NewHealthAnswerAll answerEntity = mList.get(position);

        holder.mTextView.setText(answerEntity.getAnswer());

        // Each holder's views are added once; rebinding only changes the row they show.
        if (!mButtons.contains(holder.mRadioButton)) {
            mTextViews.add(holder.mTextView);
            mButtons.add(holder.mRadioButton);
        }

        // An option counts as selected when its stored answer value equals its own upload id as
        // text. For example, upload id 3 with answer value "3" is checked, while a value of "1" or
        // null is not.
        if (!StringUtils.isEmpty(answerEntity.getAnswerValue()) && answerEntity.getAnswerValue().equals(String.valueOf(answerEntity.getUpload_id()))) {
            holder.mRadioButton.setChecked(true);
            if (mFragment != null) {
                mFragment.setDotDrawable(mImageView, true);
            }
        } else {
            holder.mRadioButton.setChecked(false);
        }

        holder.mRadioButton.setOnClickListener(clickListener(answerEntity));
        holder.mTextView.setOnClickListener(clickListener(answerEntity));
    }

    @NonNull
    private View.OnClickListener clickListener(final NewHealthAnswerAll answerEntity) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check mark follows the label text, not the position: each registered
                // button's checked state is set from comparing the clicked answer with its
                // holder's label.
                for (int i = 0; i < mButtons.size(); i++) {
                    mButtons.get(i).setChecked(answerEntity.getAnswer().equals(mTextViews.get(i).getText()));
                }
                // Every entry whose answer text equals the clicked one is saved, so options that
                // share a text lead to more than one save call.
                for (int i = 0; i < mList.size(); i++) {
                    if (answerEntity.getAnswer().equals(mList.get(i).getAnswer())) {
                        if (mFragment != null) {
                            mFragment.saveRadioCurrentState(mList.get(i));
                        }
                        if (mPagerFragment != null) {
                            mPagerFragment.saveCurrentSelectValue(String.valueOf(mList.get(i).getUpload_id()),mList.get(i).getBean_name());
                        }
                    }
                }
            }
        };
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class RadioViewHolder extends RecyclerView.ViewHolder {
        private final RadioButton mRadioButton;
        private final TextView mTextView;

        public RadioViewHolder(View view) {
            super(view);
            mRadioButton = (RadioButton) view.findViewById(R.id.question_button);
            mTextView = (TextView) view.findViewById(R.id.question_textview);
        }
    }
}
