/*
 * Binds each option of a multi-select question to a checkbox that shows the option's answer text,
 * ticks it from the stored value and passes each click to the content view. The content view also
 * receives the question's dot image, which is switched on when any bound row is stored as checked.
 */
package com.talvatia.app.adapter.healthquestion;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.talvatia.app.R;
import com.talvatia.app.bean.NewHealthAnswerAll;
import com.talvatia.app.fragment.healthquestion.NewHealthQuestionContentView;
import com.talvatia.app.utils.StringUtils;

import java.util.List;

public class NewBiserialCheckBoxRecyleAdapter extends RecyclerView.Adapter<NewBiserialCheckBoxRecyleAdapter.BoxViewHolder> {


    private List<NewHealthAnswerAll> mList;
    private Context mContext;
    private NewHealthQuestionContentView mFragment;
    private ImageView mImageView;

    /**
     * The fragment must be non-null, because binding a checked row and every click call it without
     * a check.
     */
    public NewBiserialCheckBoxRecyleAdapter(NewHealthQuestionContentView fragment, Context context, List<NewHealthAnswerAll> list, ImageView imageView) {
        mFragment = fragment;
        mContext = context;
        mList = list;
        mImageView = imageView;
    }

    @Override
    public BoxViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The layout is inflated with no parent, so layout parameters set on the layout's root are
        // not applied.
        return new BoxViewHolder(View.inflate(mContext, R.layout.wj_health_question_box, null));
    }

    @Override
    public void onBindViewHolder(final BoxViewHolder holder, int position) {
        final NewHealthAnswerAll answerEntity = mList.get(position);
        String answer = answerEntity.getAnswer();
        holder.mBox.setText(answer);
        boolean isCheck = false;
        // Rows are checked only when the answer value is "1", and unchecked otherwise.
        if (!StringUtils.isEmpty(answerEntity.getAnswerValue()) && answerEntity.getAnswerValue().equals("1")) {
            isCheck = true;
            holder.mBox.setChecked(true);
            // The dot is only ever switched on here; binding an unchecked row never clears it.
            mFragment.setDotDrawable(mImageView, true);
        } else {
            holder.mBox.setChecked(false);
        }

        // The click hands over the state seen at bind time, not the box's state after the click,
        // together with the box itself so the receiver can read the new state.
        final boolean finalIsCheck = isCheck;
        holder.mBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFragment.saveBoxCurrentState(holder.mBox, answerEntity, finalIsCheck);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class BoxViewHolder extends RecyclerView.ViewHolder {
        private CheckBox mBox;

        public BoxViewHolder(View view) {
            super(view);
            mBox = (CheckBox) view.findViewById(R.id.question_box);
        }
    }
}
