/*
 * A vertical list of comment lines for one circle-of-friends post, rebuilt from scratch on every
 * setDatas. Each comment becomes a TextView with colored name spans, and clicks and long clicks
 * report the comment's list index to optional listeners set by the host.
 */
package com.talvatia.app.view.CircleOfFriend;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvatia.app.bean.FriendCricleBean;

import java.util.List;

/**
 * The comments under a circle-of-friends post, one line each: "name: text", or
 * "name 回复 other: text" for a reply (comment level other than "0"). Names show in green.
 */
public class CommentListView extends LinearLayout {

    public interface OnItemClickListener {
        void onItemClick(View v, int index);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(View view, int index);
    }

    private static final int NAME_COLOR = Color.parseColor("#669566");

    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;

    public CommentListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        onItemLongClickListener = listener;
    }

    public void setDatas(List<FriendCricleBean.RowBean.Comments> datas) {
        // Old lines are removed first, so calling setDatas with null or an empty list leaves the
        // view empty.
        removeAllViews();
        if (datas == null) {
            return;
        }
        for (int i = 0; i < datas.size(); i++) {
            addView(createItem(datas.get(i), i));
        }
    }

    private View createItem(FriendCricleBean.RowBean.Comments comment, final int index) {
        SpannableStringBuilder text = new SpannableStringBuilder();
        // The nickname is used when it is non-empty; otherwise the user name is used, and "" if
        // that is null too.
        appendName(text, firstNonEmpty(comment.getCreateUserNickName(), comment.getCreateUserName()));
        // Any level other than the exact string "0", null included, is treated as a reply and
        // names the user being replied to.
        if (!"0".equals(comment.getCommentLevel())) {
            text.append(" 回复 ");
            appendName(text, firstNonEmpty(comment.getBeUserNickName(), comment.getBeUserName()));
        }
        // Example: a reply from nickname A to user name B with text "ok" reads "A 回复 B: ok"; null
        // content leaves just "A 回复 B: ".
        text.append(": ").append(comment.getCommentContent() == null ? "" : comment.getCommentContent());
        TextView item = new TextView(getContext());
        item.setText(text);
        item.setTextColor(Color.parseColor("#484848"));
        // Two dp of vertical padding, converted by screen density: 2 px at density 1, 6 px at
        // density 3.
        int padding = (int) (2 * getResources().getDisplayMetrics().density);
        item.setPadding(0, padding, 0, padding);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read at click time, so a listener set after setDatas still
                // receives the clicks.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, index);
                }
            }
        });
        item.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onItemLongClickListener != null) {
                    onItemLongClickListener.onItemLongClick(v, index);
                }
                // Returning true consumes the long press, so no click is also delivered when the
                // finger lifts.
                return true;
            }
        });
        return item;
    }

    private static void appendName(SpannableStringBuilder text, String name) {
        int start = text.length();
        text.append(name);
        // EXCLUSIVE_EXCLUSIVE keeps the color from spreading to the text appended after the name.
        text.setSpan(new ForegroundColorSpan(NAME_COLOR), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private static String firstNonEmpty(String first, String second) {
        return !TextUtils.isEmpty(first) ? first : (second == null ? "" : second);
    }
}
