/*
 * Builds its content in code: a message above a button, stacked in a vertical box centred in the
 * layout, starting in the no-data state. setNoData and setNoNet only swap the two texts. The
 * caller reaches the button through getButton to attach its retry.
 */
package com.talvatia.app.view.widget.common_customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvatia.app.R;

/**
 * Page shown in place of a list when it has no data or there is no network; its button lets the
 * screen retry.
 */
public class DefaultErrorRelativeLayout extends RelativeLayout {

    private final TextView message;
    private final Button button;

    public DefaultErrorRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER_HORIZONTAL);
        message = new TextView(context);
        button = new Button(context);
        // The button gets a fixed resource id, so it can also be found with findViewById.
        button.setId(R.id.cll_comp_action);
        box.addView(message);
        box.addView(button);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(CENTER_IN_PARENT);
        addView(box, lp);
        setNoData();
    }

    public void setNoData() {
        message.setText("暂无数据");
        button.setText("刷新");
    }

    public void setNoNet() {
        message.setText("网络连接失败，请检查网络");
        button.setText("重新加载");
    }

    public Button getButton() {
        return button;
    }
}
