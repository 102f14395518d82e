/*
 * Shows each answer bean of a list as a checkbox row, labelled with its answer text and checked
 * when its answer value is the string "1". Clicks are not applied here. Each row hands its
 * checkbox, its bean and the checked state found at bind time to the owning question view's
 * saveBoxCurrentState, which decides what is stored. The adapter keeps the caller's list
 * reference, so changes to that list show only after the adapter is notified.
 */
package com.talvatia.app.adapter.healthquestion;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.talvatia.app.R;
import com.talvatia.app.bean.NewHealthAnswerAll;
import com.talvatia.app.fragment.healthquestion.Old_Cl_HealthNormalQuestionContentView;
import com.talvatia.app.utils.StringUtils;

import java.util.List;

public class Old_BiserialCheckBoxRecyleAdapter extends RecyclerView.Adapter<Old_BiserialCheckBoxRecyleAdapter.BoxViewHolder> {
        private List<NewHealthAnswerAll> mList;
        private Context mContext;
        private Old_Cl_HealthNormalQuestionContentView mFragment;

        public Old_BiserialCheckBoxRecyleAdapter(Old_Cl_HealthNormalQuestionContentView fg, Context ctx, List<NewHealthAnswerAll> list) {
            this.mFragment = fg;
            this.mContext = ctx;
            this.mList = list; }

        /**
         * Inflated with a null parent, so inflation applies no layout parameters from the row
         * layout's root.
         */
        @Override public BoxViewHolder onCreateViewHolder(ViewGroup parent, int viewType) { return new BoxViewHolder(View.inflate(mContext, R.layout.old_wj_health_question_box, null)); }

        @Override public void onBindViewHolder(final BoxViewHolder holder, int position) {
            final NewHealthAnswerAll answerEntity = mList.get(position);
            String title = answerEntity.getAnswer();
            holder.mBox.setText(title);
            //判断下是否选中
            boolean isCheck = false; if (!StringUtils.isEmpty(answerEntity.getAnswerValue())) { if (answerEntity.getAnswerValue().equals("1")) { isCheck = true; } } holder.mBox.setChecked(isCheck);
            // The listener gets this bind-time state, not the box's state after the click toggles
            // it; the value changes only when the row is bound again.
            final boolean finalIsCheck = isCheck;
            holder.mBox.setOnClickListener(new View.OnClickListener() {@Override public void onClick(View v) { mFragment.saveBoxCurrentState(holder.mBox, answerEntity, finalIsCheck); }
    });
 }
 @Override public int getItemCount() { return mList.size(); }
            /**
             * Holds the row's checkbox so each bind skips the view lookup.
             */
            class BoxViewHolder extends RecyclerView.ViewHolder {
            private CheckBox mBox;
            public BoxViewHolder(View view) {
                super(view);
                mBox = ((CheckBox) (view.findViewById(R.id.question_box)));
            }
        }
    }
