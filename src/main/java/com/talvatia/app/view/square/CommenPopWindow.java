package com.talvatia.app.view.square;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talvatia.app.R;

/**
 * Bottom menu of three rows and a cancel row. Type 2 holds the team manager's actions, type 3 the
 * filters of the encouragement history; a row click goes to the caller's listener and closes it.
 */
public class CommenPopWindow extends PopupWindow {

    private static final String[][] LABELS = {
            {"邀请成员", "移交领队身份", "删除成员"},
            {"鼓励我", "我鼓励", "全部"},
    };

    private final Activity activity;

    public CommenPopWindow(Activity activity, int type, final View.OnClickListener listener) {
        super(LayoutInflater.from(activity).inflate(R.layout.commen_pop_window, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.activity = activity;
        setBackgroundDrawable(new ColorDrawable(0));
        // Any type other than 2 gets the history filters.
        String[] labels = LABELS[type == 2 ? 0 : 1];
        int[] rows = {R.id.one_ll, R.id.two_ll, R.id.three_ll};
        int[] texts = {R.id.one_tv, R.id.two_tv, R.id.three_tv};
        View root = getContentView();
        // All four rows, cancel included, share this listener; the caller tells them apart by the
        // view's id.
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The caller's listener runs before the menu closes.
                listener.onClick(v);
                dismiss();
            }
        };
        for (int i = 0; i < rows.length; i++) {
            ((TextView) root.findViewById(texts[i])).setText(labels[i]);
            root.findViewById(rows[i]).setOnClickListener(click);
        }
        root.findViewById(R.id.cancle_ll).setOnClickListener(click);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // Closing always restores full opacity, whatever dim was set.
                backgroundAlpha(1f);
            }
        });
    }

    /** Dims the screen behind the menu while it shows. */
    public void backgroundAlpha(float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // Below 1 the whole activity window shows through dimmed.
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }
}
