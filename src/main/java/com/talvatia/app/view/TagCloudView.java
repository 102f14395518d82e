/*
 * Arranges text tags in rows that wrap when the next tag would pass the width inside the padding.
 * onMeasure and onLayout walk the children with the same rules, so their row breaks match. In
 * single-line mode onMeasure stops counting at the first break and onLayout hides every tag from
 * that point on. Each setTag call builds and appends one tag view whose click reports the index
 * passed in.
 */
package com.talvatia.app.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Tags laid out left to right, wrapping onto new lines (or cut after the first line in single-line
 * mode); a tap on a tag tells the OnTagClickListener the tag's index.
 */
public class TagCloudView extends ViewGroup {

    /**
     * One spacing in pixels, used between tags, between rows and as the tag padding.
     */
    private final int gap;
    private boolean singleLine;
    private OnTagClickListener onTagClickListener;

    public TagCloudView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gap = (int) (6 * getResources().getDisplayMetrics().density);
    }

    /** True shows only the tags that fit on one line. */
    public void singleLine(boolean singleLine) {
        this.singleLine = singleLine;
        requestLayout();
    }

    /** Adds a tag showing text; a tap reports index. */
    public void setTag(String text, final int index) {
        TextView tag = new TextView(getContext());
        int pad = gap;
        tag.setPadding(pad, pad / 2, pad, pad / 2);
        tag.setTextSize(12);
        tag.setTextColor(Color.DKGRAY);
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(pad);
        bg.setStroke(1, Color.LTGRAY);
        tag.setBackground(bg);
        tag.setText(text);
        tag.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onTagClickListener != null) {
                    onTagClickListener.onTagClick(index);
                }
            }
        });
        addView(tag);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        onTagClickListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            // With no width limit nothing ever wraps.
            maxWidth = Integer.MAX_VALUE;
        }
        int available = maxWidth - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int lineHeight = 0;
        int widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            // A tag that does not fit moves to a new row, but the first tag in a row is placed
            // even when it is wider than the space. With 100 pixels available, gap 6 and tags 40
            // wide, the first leaves x at 46, the second fits at 46 to 86 leaving x 92, and the
            // third would end at 132, so it wraps.
            if (x > 0 && x + w > available) {
                if (singleLine) {
                    break;
                }
                y += lineHeight + gap;
                x = 0;
                lineHeight = 0;
            }
            x += w + gap;
            // x carries a trailing gap after each tag, which is taken off again here.
            widest = Math.max(widest, x - gap);
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY ? maxWidth
                : widest + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec),
                resolveSize(y + lineHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int available = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int lineHeight = 0;
        boolean cut = false;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            if (x > 0 && x + w > available) {
                if (singleLine) {
                    cut = true;
                }
                y += lineHeight + gap;
                x = 0;
                lineHeight = 0;
            }
            // Once a break is hit in single-line mode cut stays true, so every later tag is
            // hidden, not just the one that did not fit.
            child.setVisibility(cut ? GONE : VISIBLE);
            child.layout(getPaddingLeft() + x, getPaddingTop() + y,
                    getPaddingLeft() + x + w, getPaddingTop() + y + child.getMeasuredHeight());
            x += w + gap;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
    }

    public interface OnTagClickListener {
        void onTagClick(int position);
    }
}
