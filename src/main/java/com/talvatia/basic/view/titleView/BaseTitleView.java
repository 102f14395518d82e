/*
 * Builds its children in code over a FrameLayout: the back icon and left title at the start, the
 * middle title centred, and a row of right-hand buttons at the end. The FrameLayout does not keep
 * these apart, so long texts can overlap. The left group and middle title stay hidden until their
 * setters give them text, and each setter returns the child view so callers can style it further.
 * All sizes are given in dp and converted through the screen density.
 */
package com.talvatia.basic.view.titleView;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Title bar: a back button with the left title, a centred middle title and right-hand buttons;
 * useCustomLayout replaces all of them with the caller's view.
 */
public class BaseTitleView extends FrameLayout {

    /**
     * Holds both the back icon and the left title, so a tap on either one triggers the back
     * action.
     */
    private final LinearLayout mLeft;
    private final ImageView mBack;
    private final TextView mLeftTitle;
    private final TextView mMiddleTitle;
    /**
     * Right-hand buttons appear in the order they were added, with the first one leftmost.
     */
    private final LinearLayout mRight;

    public BaseTitleView(Context context) {
        this(context, null);
    }

    public BaseTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A 48dp minimum keeps the bar's height when every part is hidden.
        setMinimumHeight(dp(48));
        setBackgroundColor(Color.WHITE);
        mLeft = new LinearLayout(context);
        mLeft.setGravity(Gravity.CENTER_VERTICAL);
        mBack = new ImageView(context);
        mBack.setImageResource(android.R.drawable.ic_media_previous);
        mBack.setPadding(dp(12), 0, dp(4), 0);
        mLeft.addView(mBack);
        mLeftTitle = text(context, 16);
        mLeft.addView(mLeftTitle);
        mLeft.setVisibility(GONE);
        addView(mLeft, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.START | Gravity.CENTER_VERTICAL));
        mMiddleTitle = text(context, 18);
        mMiddleTitle.setVisibility(GONE);
        addView(mMiddleTitle, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mRight = new LinearLayout(context);
        mRight.setGravity(Gravity.CENTER_VERTICAL);
        addView(mRight, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.END | Gravity.CENTER_VERTICAL));
    }

    /**
     * Shared by all the text roles so that they render black and single-line at the given sp size.
     */
    private TextView text(Context context, int sp) {
        TextView tv = new TextView(context);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        tv.setTextColor(Color.BLACK);
        tv.setGravity(Gravity.CENTER_VERTICAL);
        tv.setSingleLine();
        return tv;
    }

    private int dp(int dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 15dp at density 1.5 is 22.5,
        // which becomes 23.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    public TextView setLeftTitle(String title) {
        return setLeftTitle(title, null);
    }

    /**
     * @param listener runs on a click of the back area; without one the hosting activity finishes
     */
    public TextView setLeftTitle(String title, final OnClickListener listener) {
        mLeftTitle.setText(title);
        mLeft.setVisibility(VISIBLE);
        // Each call sets a new listener on the whole left group, replacing the earlier one.
        mLeft.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener, a click finishes the activity only when the view's context is
                // an Activity, and otherwise does nothing.
                if (listener != null) {
                    listener.onClick(v);
                } else if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            }
        });
        return mLeftTitle;
    }

    /**
     * Left title whose back button shows the given icon (a close mark, for instance).
     */
    public TextView setLeftTitleAndLeftIcon(String title, int iconRes) {
        // The icon stays changed for later setLeftTitle calls too.
        mBack.setImageResource(iconRes);
        return setLeftTitle(title);
    }

    public TextView setMiddleTitle(String title) {
        mMiddleTitle.setText(title);
        mMiddleTitle.setVisibility(VISIBLE);
        return mMiddleTitle;
    }

    public TextView addRightTextButton(String text, OnClickListener listener) {
        TextView tv = text(getContext(), 15);
        tv.setText(text);
        addRight(tv, listener);
        return tv;
    }

    public ImageView addRightImgButton(int resId, OnClickListener listener) {
        ImageView iv = new ImageView(getContext());
        iv.setImageResource(resId);
        iv.setMinimumWidth(dp(48)); // a 24dp picture between the paddings, whatever the art's density
        addRight(iv, listener);
        return iv;
    }

    private void addRight(View view, OnClickListener listener) {
        // 12dp of padding on both sides widens each button's touch area.
        view.setPadding(dp(12), 0, dp(12), 0);
        view.setOnClickListener(listener);
        mRight.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public BaseTitleView useCustomLayout(View layout) {
        // The left, middle and right children are removed for good. The setters above still change
        // those detached views, but they no longer affect what is shown.
        removeAllViews();
        addView(layout);
        // Made visible because the bar that BaseFragment creates starts out gone.
        setVisibility(VISIBLE);
        return this;
    }

    /**
     * Pads the bar by the status bar's height, for screens drawn under a transparent status bar.
     */
    public void addStatusBarHeight() {
        // The status bar height is a system dimension looked up by name, and a failed lookup
        // returns 0.
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int h = id > 0 ? getResources().getDimensionPixelSize(id) : 0;
        // Adds to the existing top padding, so a second call pads the bar twice.
        setPadding(getPaddingLeft(), getPaddingTop() + h, getPaddingRight(), getPaddingBottom());
    }
}
