/*
 * Builds a focusable PopupWindow around a white vertical list of text rows. setList fills the rows
 * from the entries, and a click on a row closes the window and reports that entry's flag through
 * the callback from setCallBack. setXOff and setYOff only store offsets, which are read when
 * showPop runs.
 */
package com.talvatia.basic.utils.popwindowUtils;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

/**
 * Small popup menu listing PopLisetInfo entries; a tap hands the entry's flag to the callback and
 * closes the menu.
 */
public class PopwindowUtils {

    public interface PopCallBack {
        void state(boolean state);
    }

    private final Activity mActivity;
    private final PopupWindow mPop;
    private final LinearLayout mList;
    private PopCallBack mCallBack;
    private int mXOff;
    private int mYOff;

    public PopwindowUtils(Activity activity, int width, int height) {
        mActivity = activity;
        mList = new LinearLayout(activity);
        mList.setOrientation(LinearLayout.VERTICAL);
        mList.setBackgroundColor(Color.WHITE);
        // Focusable, so the window takes key and touch focus while it is shown.
        mPop = new PopupWindow(mList, width, height, true);
        mPop.setOutsideTouchable(true);
        // A background drawable together with outside-touchable lets a tap outside the menu close
        // it.
        mPop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setCallBack(PopCallBack callBack) {
        mCallBack = callBack;
    }

    public void setXOff(int xOff) {
        mXOff = xOff;
    }

    public void setYOff(int yOff) {
        mYOff = yOff;
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        mPop.setOnDismissListener(listener);
    }

    public void setList(List<PopLisetInfo> list) {
        // Rows from an earlier setList are dropped first, so each call replaces the whole menu.
        mList.removeAllViews();
        for (final PopLisetInfo info : list) {
            TextView tv = new TextView(mActivity);
            tv.setText(info.getInfo());
            tv.setGravity(Gravity.CENTER);
            tv.setTextColor(Color.BLACK);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The window closes even when no callback is set.
                    mPop.dismiss();
                    if (mCallBack != null) {
                        mCallBack.state(info.isFlag());
                    }
                }
            });
            // Height 0 with weight 1 shares the window height equally, so a 300 pixel window with
            // three entries gives each row 100 pixels.
            mList.addView(tv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        }
    }

    /**
     * Shows the menu over the anchor, moved right by xOff and up by yOff.
     */
    public void showPop(View anchor) {
        // The y offset is negated, so a yOff of 20 places the menu 20 pixels higher than a plain
        // drop-down would.
        mPop.showAsDropDown(anchor, mXOff, -mYOff);
    }
}
