/*
 * Shows each option of a single-choice question as a radio button with its label, and selects an
 * option when either one is clicked. In content-view mode the stored selection lights the
 * question's dot, and clicks save the entry through the content view. In pager mode clicks save
 * the option's upload id and bean name through the pager fragment. Binding keeps a
 * position-indexed list of the buttons currently on screen. The click handler uses that list to
 * check matching rows and uncheck the rest, skipping rows that have no bound button.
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
import com.talvatia.app.fragment.healthquestion.NewHealthPagerQuestionFragment;
import com.talvatia.app.fragment.healthquestion.NewHealthQuestionContentView;
import com.talvatia.app.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class NewBiserialRadioButtonRecyleAdapter extends RecyclerView.Adapter<NewBiserialRadioButtonRecyleAdapter.RadioViewHolder> {

    private List<NewHealthAnswerAll> mList;
    private Context mContext;
    private NewHealthQuestionContentView mFragment;
    /**
     * Set only by the pager constructor, while mFragment and mImageView are set only by the other
     * one, so each click saves through exactly one of the two.
     */
    private NewHealthPagerQuestionFragment mPagerFragment;
    private ImageView mImageView;
    /**
     * This list is indexed in parallel with mList. A row not currently bound holds null.
     */
    private List<RadioButton> mButtons = new ArrayList<>();

    public NewBiserialRadioButtonRecyleAdapter(NewHealthPagerQuestionFragment pagerFragment, Context context, List<NewHealthAnswerAll> list) {
        mPagerFragment = pagerFragment;
        mContext = context;
        mList = list;
    }

    public NewBiserialRadioButtonRecyleAdapter(NewHealthQuestionContentView fragment, Context context, List<NewHealthAnswerAll> list, ImageView imageView) {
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

        // Stored by position; a recycled holder's button is detached from its previous row.
        int old = mButtons.indexOf(holder.mRadioButton);
        // For example, a holder first bound at position 0 and later recycled to position 4 clears
        // slot 0 here, then takes slot 4 below.
        if (old >= 0) {
            mButtons.set(old, null);
        }
        // The list is padded with nulls up to the current item count, so set(position) stays in
        // range even after the data list has grown; it is never shortened.
        while (mButtons.size() < mList.size()) {
            mButtons.add(null);
        }
        mButtons.set(position, holder.mRadioButton);

        // An option is selected when its stored value equals its upload id as text, for example
        // upload id 7 with value "7".
        if (!StringUtils.isEmpty(answerEntity.getAnswerValue()) && answerEntity.getAnswerValue().equals(String.valueOf(answerEntity.getUpload_id()))) {
            holder.mRadioButton.setChecked(true);
            if (mFragment != null) {
                mFragment.setDotDrawable(mImageView, true);
            }
        } else {
            holder.mRadioButton.setChecked(false);
        }

        // New listeners are set on every bind so that a recycled holder reports the row it now
        // shows.
        holder.mRadioButton.setOnClickListener(clickListener(answerEntity));
        holder.mTextView.setOnClickListener(clickListener(answerEntity));
    }

    @NonNull
    private View.OnClickListener clickListener(final NewHealthAnswerAll answerEntity) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Compares by answer text, so options with the same text are checked and saved
                // together. Rows not currently bound have no button to update.
                for (int i = 0; i < mList.size(); i++) {
                    // mButtons can be shorter than mList if rows were added since the last bind,
                    // and those rows are treated as unbound.
                    RadioButton button = i < mButtons.size() ? mButtons.get(i) : null;
                    if (answerEntity.getAnswer().equals(mList.get(i).getAnswer())) {
                        if (button != null) {
                            button.setChecked(true);
                        }
                        if (mFragment != null) {
                            mFragment.saveRadioCurrentState(mList.get(i));
                        }
                        if (mPagerFragment != null) {
                            mPagerFragment.saveCurrentSelectValue(String.valueOf(mList.get(i).getUpload_id()),mList.get(i).getBean_name());
                        }
                    } else if (button != null) {
                        button.setChecked(false);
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
