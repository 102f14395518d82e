/*
 * Base class for chart cards. It draws a rounded background and a title bar with a main title,
 * left and right labels, a divider and a bottom-right label, and it places one content view below
 * the bar. Sizes are template units converted with the inherited changeSize. Setters return the
 * subclass type through self() so calls can chain, and notifyChangeView applies the changes.
 */
package com.talvatia.app.chartview.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.talvatia.app.chartview.constant.CustomType;

/**
 * 图表基类：圆角背景、标题栏（标题、左右标注、分隔线）、右下角标注，
 * 高度默认取模板高度(setFixHeight(true))，否则取父布局给的高度。
 * 所有尺寸都是720宽模板上的值，绘制时用changeSize换算。
 */
public abstract class BaseChartView<T extends BaseChartView> extends TemplateFrameLayout {

    /**
     * Template units applied on every side. The card is inset by this amount, and the title bar
     * starts at it.
     */
    public int mMargin = 20;
    public int mPaddingLeft = 30;
    public int mPaddingTop = 20;
    public int mPaddingRight = 30;
    public int mPaddingBottom = 20;
    public int mTitleHeight = 70;
    public int mTitleBorderWidth = 2;
    /**
     * Height used when mFixHeight is set or the height spec is UNSPECIFIED, converted through
     * changeSize.
     */
    protected float mTemplateHeight = 460;
    protected int mBackgroundAngle = 10;
    protected int mBackgroundColor = 0xff84cb86;
    protected int mTitleColor = Color.WHITE;
    protected int mTitleSize = 30;
    protected int mSubTitleSize = 20;
    protected int mTitleBorderColor = 0x55ffffff;

    protected String mTitle;
    protected String mLeftTitle;
    protected String mLeftTopTitle;
    protected String mLeftBottomTitle;
    protected String mRightTitle;
    protected String mRightTopTitle;
    protected String mRightBottomTitle;
    protected String mBottomRightTitle;

    /**
     * 测量后的宽高（像素）
     */
    protected int mWidth;
    protected int mHeight;
    /**
     * Defaults to true, so a chart takes its template height even when the parent offers more
     * room.
     */
    protected boolean mFixHeight = true;

    public BaseChartView(Context context) {
        super(context);
        // A FrameLayout skips onDraw by default, so without this call the background and titles
        // would never be drawn.
        setWillNotDraw(false);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        mWidth = MeasureSpec.getSize(widthMeasureSpec);
        // A width of zero, which an UNSPECIFIED spec can produce, falls back to the template
        // width.
        if (mWidth == 0) mWidth = changeSize(mTemplateWidth);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        if (mFixHeight || heightMode == MeasureSpec.UNSPECIFIED) {
            mHeight = changeSize(mTemplateHeight);
        } else {
            mHeight = MeasureSpec.getSize(heightMeasureSpec);
        }
        // Children are measured against the exact size chosen above, so the content view fills the
        // area its margins leave.
        super.onMeasure(MeasureSpec.makeMeasureSpec(mWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(mHeight, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The background is painted before the titles so the text lands on top of it, and child
        // views draw after both.
        drawBackground(canvas);
        drawTitle(canvas);
    }

    protected void drawBackground(Canvas canvas) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(mBackgroundColor);
        RectF rectF = new RectF(changeSize(mMargin), changeSize(mMargin), getWidth() - changeSize(mMargin), getHeight() - changeSize(mMargin));
        canvas.drawRoundRect(rectF, changeSize(mBackgroundAngle), changeSize(mBackgroundAngle), paint);
    }

    protected void drawTitle(Canvas canvas) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTypeface(CustomType.getTypeface());
        paint.setColor(mTitleColor);
        float left = changeSize(mMargin) + changeSize(mPaddingLeft);
        float right = getWidth() - changeSize(mMargin) - changeSize(mPaddingRight);
        float titleTop = changeSize(mMargin);
        float titleBottom = titleTop + changeSize(mTitleHeight);
        if (!TextUtils.isEmpty(mTitle)) {
            paint.setTextSize(changeSize(mTitleSize));
            // The baseline is the bar's vertical centre plus half the text size, raised by 4
            // units. For example, a bar from 20 to 90 with size 30 gives (20+90+30)/2-4 = 66 in
            // template units.
            canvas.drawText(mTitle, left, (titleTop + titleBottom + paint.getTextSize()) / 2 - changeSize(4), paint);
        }
        paint.setTextSize(changeSize(mSubTitleSize));
        float small = paint.getTextSize();
        if (!TextUtils.isEmpty(mRightTitle)) {
            canvas.drawText(mRightTitle, right - paint.measureText(mRightTitle), (titleTop + titleBottom + small) / 2, paint);
        }
        // The top line ends just above the bar's middle, and the bottom line sits one text height
        // below the middle.
        if (!TextUtils.isEmpty(mRightTopTitle)) {
            canvas.drawText(mRightTopTitle, right - paint.measureText(mRightTopTitle), (titleTop + titleBottom) / 2 - changeSize(4), paint);
        }
        if (!TextUtils.isEmpty(mRightBottomTitle)) {
            canvas.drawText(mRightBottomTitle, right - paint.measureText(mRightBottomTitle), (titleTop + titleBottom) / 2 + small, paint);
        }
        float contentTop = titleBottom + changeSize(mTitleBorderWidth);
        if (!TextUtils.isEmpty(mLeftTitle)) {
            // mLeftTitle and mLeftTopTitle share the same baseline just below the divider.
            // mLeftBottomTitle sits one text height plus 4 units lower.
            canvas.drawText(mLeftTitle, left, contentTop + small + changeSize(6), paint);
        }
        if (!TextUtils.isEmpty(mLeftTopTitle)) {
            canvas.drawText(mLeftTopTitle, left, contentTop + small + changeSize(6), paint);
        }
        if (!TextUtils.isEmpty(mLeftBottomTitle)) {
            canvas.drawText(mLeftBottomTitle, left, contentTop + small * 2 + changeSize(10), paint);
        }
        // The baseline sits 8 units above the card's bottom edge.
        if (!TextUtils.isEmpty(mBottomRightTitle)) {
            canvas.drawText(mBottomRightTitle, right - paint.measureText(mBottomRightTitle),
                    getHeight() - changeSize(mMargin) - changeSize(8), paint);
        }
        // A border width of zero turns off the divider, but the content still starts below the
        // title bar height.
        if (mTitleBorderWidth > 0) {
            paint.setColor(mTitleBorderColor);
            paint.setStrokeWidth(changeSize(mTitleBorderWidth));
            canvas.drawLine(changeSize(mMargin), titleBottom, getWidth() - changeSize(mMargin), titleBottom, paint);
        }
    }

    /**
     * 在标题栏下方的内容区域放一个子控件
     */
    protected void addCustomView(View view) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Left and right margins add padding to the card margin. The top margin also skips the
        // title bar and the divider, so the view covers only the content area.
        params.setMargins(changeSize(mMargin) + changeSize(mPaddingLeft),
                changeSize(mMargin) + changeSize(mTitleHeight) + changeSize(mTitleBorderWidth) + changeSize(mPaddingTop),
                changeSize(mMargin) + changeSize(mPaddingRight),
                changeSize(mMargin) + changeSize(mPaddingBottom));
        view.setLayoutParams(params);
        addView(view);
    }

    /**
     * 数据或设置变化后重新测量并重画
     */
    public void notifyChangeView() {
        // requestLayout reruns onMeasure to pick up size or fixHeight changes, and invalidate
        // redraws the titles and colours.
        requestLayout();
        invalidate();
    }

    @SuppressWarnings("unchecked")
    private T self() {
        // This unchecked cast holds only if each subclass passes itself as T.
        return (T) this;
    }

    /**
     * Each setter only stores its value, so nothing redraws until notifyChangeView or another
     * layout pass.
     */
    public T setTitle(String title) {
        mTitle = title;
        return self();
    }

    public T setTitleColor(int titleColor) {
        mTitleColor = titleColor;
        return self();
    }

    public T setLeftTitle(String leftTitle) {
        mLeftTitle = leftTitle;
        return self();
    }

    public T setLeftTitle(String leftTopTitle, String leftBottomTitle) {
        mLeftTopTitle = leftTopTitle;
        mLeftBottomTitle = leftBottomTitle;
        return self();
    }

    public T setRightTitle(String rightTitle) {
        mRightTitle = rightTitle;
        return self();
    }

    public T setRightTitle(String rightTopTitle, String rightBottomTitle) {
        mRightTopTitle = rightTopTitle;
        mRightBottomTitle = rightBottomTitle;
        return self();
    }

    public T setBottomRightTitle(String bottomRightTitle) {
        mBottomRightTitle = bottomRightTitle;
        return self();
    }

    /**
     * @param fixHeight true 用模板高度；false 用父布局高度（全屏展示）
     */
    public T setFixHeight(boolean fixHeight) {
        // This value is read only in onMeasure, so call notifyChangeView afterwards to apply it.
        mFixHeight = fixHeight;
        return self();
    }

    /**
     * An overload that takes an int colour, separate from View's drawable setter. It sets only the
     * card's fill colour.
     */
    public T setBackground(int backgroundColor) {
        mBackgroundColor = backgroundColor;
        return self();
    }
}
