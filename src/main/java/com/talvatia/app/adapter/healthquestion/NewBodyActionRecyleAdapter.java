/*
 * Shows rows with two input fields each and, on a click, opens a number picker whose limits come
 * from the row's edit rule. A text watcher, one per field, then writes the field's text into the
 * answer value of every row that shares the clicked row's bean name. The watcher also applies hour
 * and minute rules between neighbouring rows: an untitled row holds minutes and the row before it
 * holds hours. Binding does not fill the fields; it only wires the click listeners. The watcher
 * refreshes the whole list when a titled row of the edited group has an item number below 4.
 */
package com.talvatia.app.adapter.healthquestion;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.talvatia.app.R;
import com.talvatia.app.bean.NewHealthAnswerAll;
import com.talvatia.app.fragment.healthquestion.NewHealthPagerQuestionFragment;
import com.talvatia.app.fragment.healthquestion.NewHealthQuestionContentView;
import com.talvatia.app.utils.DialogUtils;
import com.talvatia.app.utils.StringUtils;

import java.util.List;

public class NewBodyActionRecyleAdapter extends RecyclerView.Adapter<NewBodyActionRecyleAdapter.RadioViewHolder> {

    private List<NewHealthAnswerAll> mList;
    private Context mContext;
    private NewHealthQuestionContentView mFragment;
    private NewHealthPagerQuestionFragment mPagerFragment;
    private ImageView mImageView;

    /**
     * Set only by the pager constructor and passed on as the group position; it stays 0 in
     * content-view mode.
     */
    private int index;

    public NewBodyActionRecyleAdapter(NewHealthQuestionContentView fragment, Context context, List<NewHealthAnswerAll> list, ImageView imageView) {
        mFragment = fragment;
        mContext = context;
        mList = list;
        mImageView = imageView;
    }

    public NewBodyActionRecyleAdapter(NewHealthPagerQuestionFragment pagerFragment, Context context, List<NewHealthAnswerAll> list, int index) {
        mPagerFragment = pagerFragment;
        mContext = context;
        mList = list;
        this.index =index;
    }

    @Override
    public RadioViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RadioViewHolder(View.inflate(mContext, R.layout.health_question_physicalactivity, null));
    }

    @Override
    public void onBindViewHolder(final RadioViewHolder holder, int position) {
        final NewHealthAnswerAll answerEntity = mList.get(position);

        // Listeners are replaced on every bind so that a recycled holder acts on the row it now
        // shows; the fields' text is not set here.
        holder.et_EditText1.setOnClickListener(clickListener(answerEntity));
        holder.et_EditText2.setOnClickListener(clickListener(answerEntity));

    }

    @NonNull
    private View.OnClickListener clickListener(final NewHealthAnswerAll answerEntity) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.et_EditText1:
                        // An untitled row's first field stays closed while any titled row with the
                        // same item number has no answer yet, so that titled row's value must be
                        // chosen first.
                        if (StringUtils.isEmpty(answerEntity.getItemTitle())) {
                            for (int i = 0; i < mList.size(); i++) {
                                NewHealthAnswerAll newHealthAnswerAll = mList.get(i);
                                if (answerEntity.getItemNumbers() == newHealthAnswerAll.getItemNumbers()) {
                                    if (!StringUtils.isEmpty(newHealthAnswerAll.getItemTitle()) && StringUtils.isEmpty(newHealthAnswerAll.getAnswerValue())) {
                                        return;
                                    }
                                }
                            }
                        }
                        // Flag 0 marks the first field and flag 1 the second, and the watcher uses
                        // the flag to choose which rules apply.
                        showSelectValueDialog((EditText) v, answerEntity, index, 0);
                        break;
                    case R.id.et_EditText2:
                        showSelectValueDialog((EditText) v, answerEntity, index, 1);
                        break;
                }
            }
        };

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class RadioViewHolder extends RecyclerView.ViewHolder {
        private final EditText et_EditText1;
        private final EditText et_EditText2;

        public RadioViewHolder(View view) {
            super(view);
            et_EditText1 = (EditText) view.findViewById(R.id.et_EditText1);
            et_EditText2 = (EditText) view.findViewById(R.id.et_EditText2);
        }
    }

    private void showSelectValueDialog(EditText et_EditText, NewHealthAnswerAll answerEntity, int groupPosition, int flag) {
        String answerValue = answerEntity.getAnswerValue();
        String editRule = answerEntity.getEditRule();
        // The edit rule must hold at least five parts joined by "_", in the order minimum,
        // maximum, default, unit and a fifth part. Fewer parts throw
        // ArrayIndexOutOfBoundsException, and non-numeric bounds make parseInt throw below.
        String s[] = editRule.split("_");
        String minValue = s[0];
        String maxValue = s[1];
        String defaultValue = s[2];
        String unit = s[3];
        String fullOf24 = s[4];

        // The picker opens only for a field that is not focusable; a focusable field is typed into
        // directly but still gets the watcher.
        if (!et_EditText.isFocusable()) {
            if (flag == 1) {
                // The second field's picker gets only the default value, while the first field's
                // picker gets the maximum, minimum and default.
                DialogUtils.showSelectNumberDialog(mContext, et_EditText, unit, Integer.parseInt(defaultValue), true);
            } else {
                DialogUtils.showSelectNumberDialog(mContext, et_EditText, unit, Integer.parseInt(maxValue), Integer.parseInt(minValue), Integer.parseInt(defaultValue), "");
            }
        }
        // Each click replaces the field's previous watcher with a new one.
        setNormalEditTextRuleChangedListener(et_EditText, answerEntity, true, groupPosition, flag);
    }

    private void setNormalEditTextRuleChangedListener(final EditText editText, final NewHealthAnswerAll answerEntity, final boolean isSingleSelect, final int groupPosition, final int flag) {
        final String answerName = answerEntity.getBean_name();

        // The previous watcher is kept as a tag under the et_EditText1 id on both fields. It is
        // removed first so that repeated clicks do not stack watchers.
        Object oldWatcher = editText.getTag(R.id.et_EditText1);
        if (oldWatcher instanceof TextWatcher) {
            editText.removeTextChangedListener((TextWatcher) oldWatcher);
        }
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String trim = s.toString().trim();

                for (int i = 0; i < mList.size(); i++) {
                    NewHealthAnswerAll newHealthAnswerAll = mList.get(i);
                    // Every row with the same bean name as the clicked row is updated, not just
                    // the clicked one.
                    if (newHealthAnswerAll.getBean_name().equals(answerName)) {

                        if (flag == 1) {
                            if (StringUtils.isEmpty(newHealthAnswerAll.getItemTitle()) && newHealthAnswerAll.getAnswer().contains("E")  ) {
                                // A value like "1小时30" is split so the hours go to the row
                                // before this one and the minutes go to this row. If no text
                                // follows the hour marker, the minutes become empty.
                                if (trim.contains("小时")) {
                                    String[] split = trim.split("小时", -1);
                                    mList.get(i - 1).setAnswerValue(split[0]);
                                    newHealthAnswerAll.setAnswerValue(split[1]);

                                } else {
                                    mList.get(i - 1).setAnswerValue(String.valueOf(0));
                                    // Without an hour part, hours become 0 and minutes are raised
                                    // to at least 10, e.g. "5" becomes "10". Non-numeric text
                                    // is kept as it is.
                                    if (isBelowTen(trim)) {
                                        trim = "10";
                                        // setText re-enters afterTextChanged with "10", which is
                                        // not below ten, so the re-entry stops after one round.
                                        editText.setText("10");
                                    }
                                    newHealthAnswerAll.setAnswerValue(trim);
                                }
                            } else {
                                newHealthAnswerAll.setAnswerValue(trim);
                            }
                        } else {
                            if (StringUtils.isEmpty(newHealthAnswerAll.getItemTitle())) {
                                // An untitled row reads the row before it, if there is one.
                                // When that row's hours are "0", minutes below 10 are raised to
                                // 10.
                                if (i > 0 && "0".equals(mList.get(i - 1).getAnswerValue()) && isBelowTen(trim)) {
                                    trim = "10";
                                    editText.setText("10");
                                }
                            } else {
                                // For a titled row, the next row's stored minutes are raised to
                                // "10" when they parse to a number below 10.
                                if (!StringUtils.isEmpty(mList.get(i + 1).getAnswerValue()) && Integer.parseInt(mList.get(i + 1).getAnswerValue()) < 10) {
                                    mList.get(i + 1).setAnswerValue("10");
                                }
                            }
                            newHealthAnswerAll.setAnswerValue(trim);
                        }

                    }
                }

                // After the update, the list is refreshed once if a titled row of the same group
                // has an item number below 4; for other groups only the model changes.
                for (int i2 = 0; i2 < mList.size(); i2++) {
                    NewHealthAnswerAll answerAll = mList.get(i2);
                    if (!StringUtils.isEmpty(answerAll.getItemTitle())) {
                        if (answerAll.getBean_name().equals(answerName) && answerAll.getItemNumbers() < 4) {
                            notifyDataSetChanged();
                            break;
                        }
                    }
                }
            }
        };
        // The tag is written before the watcher is added, so the next click on this field finds
        // the watcher and removes it.
        editText.setTag(R.id.et_EditText1, watcher);
        editText.addTextChangedListener(watcher);
    }

    /**
     * Returns true for any integer under 10, including negative ones and text such as "09"; text
     * that does not parse, including empty text, returns false.
     */
    private static boolean isBelowTen(String text) {
        try {
            return Integer.parseInt(text) < 10;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
