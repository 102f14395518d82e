/*
 * Draws a bar chart of Data entries, each bar scaled between mMinValue and mMaxValue, with a
 * baseline, a sampled row of name labels under it, and a translucent target band edged by dashed
 * lines. Every size is given in units of a 720-wide template and multiplied by mBaseMultiple
 * through changeSize; initView sets that factor once, from the constructor. setData copies entries
 * into the view's own list. onDraw then recomputes the plot rectangle and paints bars, baseline,
 * labels and band in that order, so the band lies over the bars.
 */
package com.talvatia.app.chartview.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.talvatia.app.chartview.constant.CustomType;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * <p>血糖</p>
 */
public class BloodSugarView extends View {


    /**
     * 模板的长和宽
     */
    protected float mTemplateWidth = 720;
    protected float mTemplateHeight = 460;
    /**
     * 画布的长和宽
     */
    protected float mRectLeft;
    /**
     * The plot rectangle is recomputed at the start of every onDraw from the current view size, so
     * these values are only meaningful during and after a draw pass.
     */
    protected float mRectTop;
    protected float mRectRight;
    protected float mRectBottom;
    /**
     * 模板基轴
     */
    protected float mBaseMultiple;
    /**
     * 设置额外的padding
     */
    protected int mPaddingLeft = 0;
    protected int mPaddingTop = 0;
    protected int mPaddingRight = 0;
    /**
     * The bottom strip of this many template units stays below the baseline, and drawText places
     * the label baselines inside it.
     */
    protected int mPaddingBottom = 38;

    /**
     * 数据信息
     */
    private ArrayList<Data> mData = new ArrayList<>();
    /**
     * The value range that is mapped onto the plot height; the two must differ, because drawSpace
     * and drawTag divide by their difference.
     */
    protected float mMaxValue = 100.0f;
    protected float mMinValue = 0.0f;

    /**
     * 图形
     */
    protected int mColumnColor = 0xffffffff;
    protected int mColumnWidth = 12;
    protected int mColumnSpace = 10;

    /**
     * 文字数字间隔
     */
    protected int mNumberSpace = 3;

    /**
     * 底部线配置
     */
    protected int mBottomLineColor = 0xffffffff;
    protected int mBottomLineWidth = 2;

    /**
     * 底部文字配置
     */
    protected int mBottomTextColor = 0xffffffff;
    protected int mBottomTextSize = 20;

    /**
     * 目标值设置
     */
    protected float mMaxTag = 0.0f;
    /**
     * Target band limits in data units; onDraw shifts them by mMinValue before drawTag scales
     * them, so with both at 0 and mMinValue at 0 the band has no height.
     */
    protected float mMinTag = 0.0f;

    /**
     * 目标值图形
     */

    protected int mTagColor = 0x22ffffff;

    /**
     * 虚线
     */
    protected int mDashedColor = Integer.MAX_VALUE;
    /**
     * mDashedColor is Integer.MAX_VALUE, 0x7fffffff, which read as ARGB is white at about half
     * opacity; mDashedSize is the dashed stroke width in template units.
     */
    protected int mDashedSize = 1;

    /**
     * Each constructor calls initView so mBaseMultiple is set before the first changeSize call
     * made while drawing.
     */
    public BloodSugarView(Context context) {
        super(context);
        initView();
    }

    public BloodSugarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public BloodSugarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        /**
         * 吧画布的的位置初始化
         */
        mRectLeft = 0;
        mRectTop = 0;
        mRectRight = getWidth();
        // The space below mRectBottom is kept for labels; for example a 400 px tall view at factor
        // 1 keeps 362 px for the plot.
        mRectBottom = getHeight() - changeSize(mPaddingBottom);

        /**
         * 绘制柱子
         */
        drawSpace(canvas);

        drawLine(canvas);

        drawText(canvas);

        // Tags are passed relative to mMinValue, and drawTag scales them on the same range as the
        // bars.
        drawTag(canvas, mMinTag - mMinValue, mMaxTag - mMinValue);

    }


    /**
     * 画标记
     *
     * @param canvas 画板
     * @param min    最小值
     * @param max    最大值
     */
    protected void drawTag(Canvas canvas, float min, float max) {
        // Pixels per data unit: a plot 300 px tall over the range 0..100 gives 3, so a max tag of
        // 60 puts maxTop at 300 - 180 = 120.
        float measure = (mRectBottom - mRectTop) / (mMaxValue - mMinValue);
        float maxTop = mRectBottom - max * measure;
        float minBottom = mRectBottom - min * measure;

        Paint paint = new Paint();
        paint.setStrokeWidth((float) changeSize(mDashedSize));
        RectF rectF = new RectF(mRectLeft, maxTop, mRectRight, minBottom);
        paint.setColor(mTagColor);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        canvas.drawRect(rectF, paint);

        Path path = new Path();
        // Dash intervals are 5 px on and 5 px off in raw pixels, not scaled by changeSize; the
        // colour changes to mDashedColor only after the fill, so only the edge lines use it.
        paint.setPathEffect(new DashPathEffect(new float[]{5, 5, 5, 5}, 1));
        paint.setColor(mDashedColor);
        path.moveTo(mRectLeft, minBottom);
        path.lineTo(mRectRight, minBottom);
        canvas.drawPath(path, paint);

        // reset drops the lower edge from the path, so the second drawPath draws only the upper
        // edge.
        path.reset();
        path.moveTo(mRectLeft, maxTop);
        path.lineTo(mRectRight, maxTop);

        canvas.drawPath(path, paint);
    }

    /**
     * 绘制线
     *
     * @param canvas 画板
     */
    protected void drawLine(Canvas canvas) {

        Paint paint = new Paint();
        paint.setAntiAlias(true);

        paint.setColor(mBottomLineColor);
        paint.setStrokeWidth(changeSize(mBottomLineWidth));

        canvas.drawLine(mRectLeft, mRectBottom, mRectRight, mRectBottom, paint);

    }

    /**
     * 绘制文本规则为name
     *
     * @param canvas 画板
     */
    protected void drawText(Canvas canvas) {

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextSize(changeSize(mBottomTextSize));
        paint.setTypeface(CustomType.getTypeface());
        paint.setColor(mBottomTextColor);

        // Each entry gets an equal-width slot; with empty data this width is infinite, but the
        // loop below never runs.
        float width = (mRectRight - mRectLeft) / mData.size();
        // Labels start at index 1 and then skip by mNumberSpace, so with the default of 3 the
        // indices 1, 4, 7 and so on get labels; a null entry stops all remaining labels.
        for (int i = 1; i < mData.size(); i += mNumberSpace) {
            if (i < 0) throw new RuntimeException("mNumberSpace must >  0");
            if (mData.get(i) == null) break;

            float blank = width - changeSize(mColumnWidth);
            String value = mData.get(i).getName();
            // Centres the text under its bar: slot start plus half the spare space plus half the
            // column. At factor 1 with a 50 px slot and a 12 px column, blank is 38 and the centre
            // is i*50 + 19 + 6.
            float dx = mRectLeft + i * width + blank / 2 + changeSize(mColumnWidth / 2) - paint.measureText(value) / 2;
            // The last entry is right-aligned to the plot edge instead, which keeps its text
            // inside the view.
            if (i == mData.size() - 1)
                dx = mRectRight - paint.measureText(value);
            // The baseline sits half the bottom padding plus half the text size below the plot,
            // for example 19 + 10 px at factor 1.
            canvas.drawText(value, dx, mRectBottom + changeSize(mPaddingBottom / 2) + paint.getTextSize() / 2,
                    paint);
        }
    }

    /**
     * 绘制间距
     *
     * @param canvas 用户画图
     */
    protected void drawSpace(Canvas canvas) {
        float measure = (mRectBottom - mRectTop) / (mMaxValue - mMinValue);
        float width = (mRectRight - mRectLeft) / mData.size();

        float blank = width - changeSize(mColumnWidth);

        for (int i = 0; i < mData.size(); i++) {
            // Bars use the same scale as drawTag, so bars and band line up; a null entry ends
            // drawing for the rest of the list.
            if (mData.get(i) == null) break;
            // A value above mMaxValue is clamped to the plot top; a value below mMinValue gives a
            // top under the baseline, which drawCylinder then skips.
            float dataTop = mRectBottom - (mData.get(i).getValue() - mMinValue) * measure;
            if (dataTop < mRectTop) dataTop = mRectTop;
            drawCylinder(canvas, mData.get(i).getColor(),
                    mRectLeft + i * width + blank / 2, dataTop,
                    mRectLeft + i * width + changeSize(mColumnWidth) + blank / 2, mRectBottom);
        }
    }

    /**
     * 绘制顶部为圆弧的柱子
     *
     * @param color 颜色
     * @param left  左边
     * @param top   顶部
     * @param right 右边
     * @param ba    底部
     */
    private void drawCylinder(Canvas canvas, @ColorInt int color, float left, float top, float right, float ba) {

        // Half the bar width serves both as the height reserved for the arch and as the horizontal
        // offset of the curve's control point.
        float width = (right - left) / 2;
        if (left == right) return;
        // A bar shorter than half its width cannot hold the arch, so nothing is drawn for it.
        if (top + width > ba) return;
        Path path = new Path();
        path.moveTo(left, ba);
        path.lineTo(left, top + width);
        // The control point sits at (centre, top), so the curve peaks halfway between the control
        // point and its ends: a 12 px bar with top 100 arches from y 106 up to 103.
        path.quadTo(left + width, top, right, top + width);
        path.lineTo(right, ba);

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(color);
        // FILL_AND_STROKE fills the open path as if it were closed along the baseline.
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        canvas.drawPath(path, paint);
    }


    /**
     * 初始化方法
     */
    protected void initView() {
        // Screen metrics are read only when the context is an Activity; a 1080 px wide screen
        // gives 1080 / 720 = 1.5. Any other context draws at factor 1.
        if (getContext() instanceof Activity) {
            DisplayMetrics metrics = new DisplayMetrics();
            ((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(metrics);
            mBaseMultiple = metrics.widthPixels / mTemplateWidth;
        } else {
            mBaseMultiple = 1;
        }
    }

    public BloodSugarView setData(ArrayList<Data> data) {
        // The view keeps its own list, so later changes to the caller's list do not reach it,
        // though the Data objects are shared; null just empties the chart.
        mData.clear();
        if (data != null) mData.addAll(data);
        return this;
    }

    /**
     * 改变尺寸
     *
     * @param old old
     * @return 值
     */
    protected int changeSize(float old) {
        // The cast truncates toward zero, so at factor 0.75 a size of 1 becomes 0.
        return (int) (old * mBaseMultiple);
    }

    /**
     * One bar: its label, its value in data units and its fill colour, which is opaque white by
     * default.
     */
    public static class Data implements Serializable {

        String name;
        float value;
        int color = 0xffffffff;


        public Data() {
        }

        public Data(String name, float value) {
            this.name = name;
            this.value = value;
        }

        public Data(String name, float value, @ColorInt int color) {
            this.name = name;
            this.value = value;
            this.color = color;
        }

        public int getColor() {
            return color;
        }

        public void setColor(int color) {
            this.color = color;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public float getValue() {
            return value;
        }

        public void setValue(float value) {
            this.value = value;
        }
    }
}
