/*
 * setUrlList creates one image view per URL, wires its tap to onClickImage and asks the subclass
 * to load it. onMeasure and onLayout then size and place those views as square cells. Both call
 * columns, which derives the column count from the number of children, so they agree as long as
 * the children do not change between them.
 */
package com.talvatia.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Pictures of a post in a grid of up to three columns (four pictures as two by two). Subclasses
 * load each picture and handle a tap on it.
 */
public abstract class NineGridLayout extends ViewGroup {

    /**
     * Limit that applies when showAll is false.
     */
    private static final int MAX_COUNT = 9;

    protected Context mContext;
    private final int spacing;
    private boolean showAll;
    private List<String> urlList = new ArrayList<>();

    public NineGridLayout(Context context) {
        this(context, null);
    }

    public NineGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        spacing = (int) (4 * getResources().getDisplayMetrics().density);
    }

    /** True shows every picture; false at most nine. */
    public void setIsShowAll(boolean showAll) {
        this.showAll = showAll;
    }

    public void setUrlList(List<String> urls) {
        urlList = urls != null ? urls : new ArrayList<String>();
        removeAllViews();
        int count = showAll ? urlList.size() : Math.min(urlList.size(), MAX_COUNT);
        for (int i = 0; i < count; i++) {
            final int index = i;
            final RatioImageView image = new RatioImageView(mContext);
            image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the field at tap time, so the list passed is the one last set.
                    onClickImage(index, urlList.get(index), urlList);
                }
            });
            addView(image);
            // Only a lone picture is offered to displayOneImage, together with the current width;
            // every other case, and a false return, goes through displayImage.
            if (count > 1 || !displayOneImage(image, urlList.get(i), getWidth())) {
                displayImage(image, urlList.get(i));
            }
        }
        // With no pictures the whole grid is hidden.
        setVisibility(count == 0 ? GONE : VISIBLE);
        requestLayout();
    }

    private int columns() {
        int n = getChildCount();
        // 1 picture gives 1 column, 2 or 4 give 2, anything else gives 3.
        return n == 1 ? 1 : (n == 2 || n == 4) ? 2 : 3;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int n = getChildCount();
        int cols = columns();
        // A single cell takes two thirds of the width; otherwise each cell is a third of the width
        // minus two gaps, even with two columns. Example: width 300, spacing 8 gives cell 94, and
        // five pictures make 2 rows of height 2*94 + 8 = 196.
        int cell = n == 1 ? width * 2 / 3 : (width - spacing * 2) / 3;
        // Rounds up: 5 pictures in 3 columns need 2 rows.
        int rows = (n + cols - 1) / cols;
        int spec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
        for (int i = 0; i < n; i++) {
            getChildAt(i).measure(spec, spec);
        }
        setMeasuredDimension(width, rows == 0 ? 0 : rows * cell + (rows - 1) * spacing);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cols = columns();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int cell = child.getMeasuredWidth();
            // Column and row come from the index, and each step is one cell plus the gap.
            int x = (i % cols) * (cell + spacing);
            int y = (i / cols) * (cell + spacing);
            child.layout(x, y, x + cell, y + cell);
        }
    }

    /** Loads url into the cell. */
    protected abstract void displayImage(RatioImageView imageView, String url);

    /** Gives a single picture its own size; false leaves it to displayImage. */
    protected abstract boolean displayOneImage(RatioImageView imageView, String url, int parentWidth);

    protected abstract void onClickImage(int position, String url, List<String> urlList);
}
