package com.talvatia.app.adapter.healthquestion;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.talvatia.app.R;
import com.talvatia.app.bean.NewHealthAnswerAll;
import com.talvatia.app.fragment.healthquestion.Wj_HealthQuestionContentView;
import com.talvatia.app.utils.StringUtils;

import java.util.List;

/**
 * Binds each answer option of a multi-select question to a checkbox. Only a stored answer value of
 * exactly "1" counts as checked; any other value, null or empty leaves the box unchecked.
 */
public class BiserialCheckBoxRecyleAdapter extends RecyclerView.Adapter<BiserialCheckBoxRecyleAdapter.BoxViewHolder> {


    private List<NewHealthAnswerAll> mList;
    private Context mContext;
    private Wj_HealthQuestionContentView mFragment;
    private ImageView mImageView;

    public BiserialCheckBoxRecyleAdapter(Wj_HealthQuestionContentView fragment, Context context, List<NewHealthAnswerAll> list, ImageView imageView) {
        mFragment = fragment;
        mContext = context;
        mList = list;
        mImageView = imageView;
    }

    @Override
    public BoxViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new BoxViewHolder(View.inflate(mContext, R.layout.wj_health_question_box, null));
    }

    @Override
    public void onBindViewHolder(final BoxViewHolder holder, int position) {
        final NewHealthAnswerAll answerEntity = mList.get(position);
        String answer = answerEntity.getAnswer();
        holder.mBox.setText(answer);
        boolean isCheck = false;
        // The checked state is set on every bind, false in the else branch, so a recycled holder
        // does not keep a tick from an earlier row.
        if (!StringUtils.isEmpty(answerEntity.getAnswerValue()) && answerEntity.getAnswerValue().equals("1")) {
            isCheck = true;
            holder.mBox.setChecked(true);
            // Called once per checked row on every bind, so the dot image is set to true again
            // each time a checked row scrolls into view.
            mFragment.setDotDrawable(mImageView, true);
        } else {
            holder.mBox.setChecked(false);
        }

        // Captures the state as it was at bind time, so a click reports the bound value, not the
        // box's state after the toggle.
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
