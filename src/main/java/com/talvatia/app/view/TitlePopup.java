package com.talvatia.app.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The praise/comment strip that slides out to the left of a post's comment icon. The first action
 * is labelled with the praise text given (赞 or 取消), the second with 评论; clicks report the
 * actions counted from the last one added, so the comment is 0 and the praise 1.
 */
public class TitlePopup extends PopupWindow {

    public interface OnItemOnClickListener {
        void onItemClick(ActionItem item, int position);
    }

    private final Context context;
    private final String praiseText;
    private final LinearLayout bar;
    private final List<ActionItem> actions = new ArrayList<ActionItem>();
    private OnItemOnClickListener listener;

    public TitlePopup(Context context, int width, int height, String praiseText) {
        super(width, height);
        this.context = context;
        this.praiseText = praiseText;
        bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setBackgroundColor(0xEE4C5154);
        setContentView(bar);
        // A background drawable, even a transparent one, is set so a touch outside or the back key
        // closes the popup.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));
    }

    public void addAction(final ActionItem action) {
        actions.add(action);
        TextView item = new TextView(context);
        // Index is the order of adding: 0 for the first action.
        int index = actions.size() - 1;
        // An empty title falls back on that order: the first action gets praiseText, any later one
        // 评论.
        item.setText(!TextUtils.isEmpty(action.mTitle) ? action.mTitle : index == 0 ? praiseText : "评论");
        item.setTextColor(0xFFFFFFFF);
        item.setGravity(Gravity.CENTER);
        if (action.mDrawable != null) {
            item.setCompoundDrawablesWithIntrinsicBounds(action.mDrawable, null, null, null);
        }
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is closed before the listener runs.
                dismiss();
                if (listener != null) {
                    // Position counts from the last action added: with two actions the second
                    // reports 0 and the first 1.
                    listener.onItemClick(action, actions.size() - 1 - actions.indexOf(action));
                }
            }
        });
        // Width 0 with weight 1 shares the popup width equally among the actions.
        bar.addView(item, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
    }

    public void setItemOnClickListener(OnItemOnClickListener listener) {
        this.listener = listener;
    }

    /** Opens beside the anchor, to its left and centred on it. */
    public void show(View anchor) {
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        // The popup's right edge meets the anchor's left edge; y centres it: anchor at y 500 and
        // 40 high with the popup 30 high gives y 505.
        showAtLocation(anchor, Gravity.NO_GRAVITY, location[0] - getWidth(),
                location[1] + (anchor.getHeight() - getHeight()) / 2);
    }
}
