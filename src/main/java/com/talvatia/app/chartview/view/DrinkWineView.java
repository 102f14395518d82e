/*
 * Draws a stacked bar chart on top of BarChartView: each entry has a label and an array of
 * amounts, and amount indices 0 to 3 are coloured with mSpiritColor, mBearColor, mRedWineColor and
 * mYellowWineColor. It overrides the parent's bar, label, size, text and background hooks with
 * versions that read its own list, which setDrinkWineData fills. After the parent's onDraw it adds
 * a four-item colour legend along the bottom edge. A tap opens ChartViewShowActivity with this
 * view.
 */
package com.talvatia.app.chartview.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.TextUtils;
import android.view.View;

import com.talvatia.app.chartview.activity.ChartViewShowActivity;
import com.talvatia.app.chartview.constant.CustomType;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>柱状图</p>
 */
public class DrinkWineView extends BarChartView {

    /**
     * This list is separate from any data the parent keeps; getDataSize and getText report from
     * it.
     */
    private List<Data> mData = new ArrayList<>();
    /**
     * 额外图形配置
     */
    private int mSpiritColor = 0xffffffff;
    /**
     * Colours by amount index, shared by drawCylinder and the legend: 0 mSpiritColor, 1
     * mBearColor, 2 mRedWineColor, 3 mYellowWineColor.
     */
    private int mBearColor = 0xfff2eb4c;
    private int mRedWineColor = 0xffc21141;
    private int mYellowWineColor = 0xffffc23d;

    /**
     * Each legend swatch gets a border of mEdgingSize template units in mEdgingColor.
     */
    private int mEdgingColor = 0xfff9eede;
    private int mEdgingSize = 1;

    private int mTextColor = 0xff999999;

    public DrinkWineView(Context context) {
        super(context);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The legend is drawn after the parent, so it sits above whatever the parent painted.
        drawExtra(canvas);
    }

    private void drawExtra(Canvas canvas) {

        Paint mPaint = new Paint();
        mPaint.setAntiAlias(true);

        mPaint.setStrokeWidth(changeSize(20));

        mPaint.setTextSize(changeSize(18));

        // Splits the content width into fifths, and the four legend items centre on the inner
        // dividers; content 600 px wide puts the centres at 120, 240, 360 and 480 px past the left
        // margin and padding.
        float width = (mWidth - changeSize(mMargin) - changeSize(mMargin) - changeSize(mPaddingLeft) - changeSize(mPaddingRight)) / 5.0f;

        /* 绘制白酒颜色表示 */
        float d = (changeSize(mMargin) + width + changeSize(mPaddingLeft)) - (changeSize(22) + changeSize(12) + mPaint.measureText("两个")) / 2;
        // Each item is a 22-unit bordered swatch, a 12-unit gap and a two-character label, and
        // subtracting half that total from the divider centres the item. The border is drawn as a
        // larger rect first, then the colour on top, so only a rim shows. The text starts 32 units
        // right of the swatch with its baseline 4 units above the bottom.
        mPaint.setColor(mEdgingColor);
        canvas.drawRect(d - changeSize(mEdgingSize),
                getHeight() - changeSize(20) - changeSize(mEdgingSize),
                d + changeSize(20) + changeSize(mEdgingSize),
                getHeight(), mPaint);
        mPaint.setColor(mSpiritColor);
        canvas.drawRect(d,
                getHeight() - changeSize(20),
                d + changeSize(20),
                getHeight() - changeSize(mEdgingSize), mPaint);
        mPaint.setColor(mTextColor);
        canvas.drawText("白酒", d + changeSize(32), getHeight() - changeSize(4), mPaint);

        /* 绘制啤酒颜色表示 */
        float e = (changeSize(mMargin) + width * 2 + changeSize(mPaddingLeft)) - (changeSize(22) + changeSize(12) + mPaint.measureText("两个")) / 2;
        // Same layout as the first item; only the divider multiple, colour and label change.
        mPaint.setColor(mEdgingColor);
        canvas.drawRect(e - changeSize(mEdgingSize),
                getHeight() - changeSize(20) - changeSize(mEdgingSize),
                e + changeSize(20) + changeSize(mEdgingSize),
                getHeight(), mPaint);
        mPaint.setColor(mBearColor);
        canvas.drawRect(e,
                getHeight() - changeSize(20),
                e + changeSize(20),
                getHeight() - changeSize(mEdgingSize), mPaint);
        mPaint.setColor(mTextColor);
        canvas.drawText("啤酒", e + changeSize(32), getHeight() - changeSize(4), mPaint);

        /* 绘制红酒颜色表示 */
        float g = (changeSize(mMargin) + width * 3 + changeSize(mPaddingLeft)) - (changeSize(22) + changeSize(12) + mPaint.measureText("两个")) / 2;
        mPaint.setColor(mEdgingColor);
        canvas.drawRect(g - changeSize(mEdgingSize),
                getHeight() - changeSize(20) - changeSize(mEdgingSize),
                g + changeSize(20) + changeSize(mEdgingSize),
                getHeight(), mPaint);
        mPaint.setColor(mRedWineColor);
        canvas.drawRect(g,
                getHeight() - changeSize(20),
                g + changeSize(20),
                getHeight() - changeSize(mEdgingSize), mPaint);
        mPaint.setColor(mTextColor);
        canvas.drawText("红酒", g + changeSize(32), getHeight() - changeSize(4), mPaint);

        /* 绘制黄酒颜色表示 */
        float h = (changeSize(mMargin) + width * 4 + changeSize(mPaddingLeft)) - (changeSize(22) + changeSize(12) + mPaint.measureText("两个")) / 2;
        mPaint.setColor(mEdgingColor);
        canvas.drawRect(h - changeSize(mEdgingSize),
                getHeight() - changeSize(20) - changeSize(mEdgingSize),
                h + changeSize(20) + changeSize(mEdgingSize),
                getHeight(), mPaint);
        mPaint.setColor(mYellowWineColor);
        canvas.drawRect(h,
                getHeight() - changeSize(20),
                h + changeSize(20),
                getHeight() - changeSize(mEdgingSize), mPaint);
        mPaint.setColor(mTextColor);
        canvas.drawText("黄酒", h + changeSize(32), getHeight() - changeSize(4), mPaint);
    }

    @Override
    public DrinkWineView clone() {
        DrinkWineView cloneView = new DrinkWineView(getContext());

        // The clone gets a fresh list but shares the Data objects and their arrays; a non-empty
        // right title gets trailing spaces, and the clone is never fixed-height.
        cloneView.setDrinkWineData(mData)
                .setMinTag(mMinTag)
                .setMaxTag(mMaxTag)
                .setMaxValue(mMaxValue)
                .setTitle(mTitle)
                .setLeftTitle(mLeftTitle)
                .setLeftTitle(mLeftTopTitle, mLeftBottomTitle)
                .setRightTitle(TextUtils.isEmpty(mRightTitle) ?
                        "" : mRightTitle + "        ")
                .setFixHeight(false)
                .setBackground(mBackgroundColor);
        return cloneView;

    }


    @Override
    protected void initView() {
        super.initView();
        // Tapping opens ChartViewShowActivity with this chart.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ChartViewShowActivity.showView(DrinkWineView.this);
            }
        });
    }

    public DrinkWineView setDrinkWineData(List<Data> data) {
        // Copies the entries into the view's own list; null leaves it empty.
        mData.clear();
        if (data != null) mData.addAll(data);
        return this;
    }

    @Override
    protected void drawSpace(Canvas canvas) {
        // This scale starts at zero and ignores any minimum: a 200 px plot with mMaxValue 10 gives
        // 20 px per unit, so amounts {2, 3} put the top 100 px above the baseline.
        float measure = (mRectBottom - mRectTop) / mMaxValue;
        float width = (mRectRight - mRectLeft) / getDataSize();

        float blank = width - changeSize(mColumnWidth);

        for (int i = 0; i < getDataSize(); i++) {
            float dataTop = mRectBottom - getSumValue(mData.get(i).getValue()) * measure;
            // A total above mMaxValue is clamped to the plot top, and drawCylinder then shrinks
            // every segment in proportion.
            if (dataTop < mRectTop) dataTop = mRectTop;
            drawCylinder(canvas, mData.get(i).getValue(),
                    mRectLeft + i * width + blank / 2, dataTop,
                    mRectLeft + i * width + changeSize(mColumnWidth) + blank / 2, mRectBottom);
        }
    }

    private float getSumValue(float[] value) {
        float sum = 0;
        for (int i = 0; i < value.length; i++) {
            sum += value[i];
        }
        return sum;
    }

    /**
     * 按各酒类数值依次叠加绘制
     *
     * @param left  left
     * @param top   top
     * @param right right
     * @param ba    bottom
     */
    private void drawCylinder(Canvas canvas, float[] values, float left, float top, float right, float ba) {
        if (left == right) return;
        // A zero total leaves the top on the baseline, so this return also avoids the division by
        // zero below.
        if (top == ba) return;

        // Pixels per unit come out negative, so adding value * b moves upward: top 100, bottom 200
        // and amounts {2, 3} give b = -20, a first segment from 200 to 160 and a second from 160
        // to 100.
        float b = (top - ba) / getSumValue(values);

        float preBottom = ba;

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // -1 is 0xffffffff, opaque white.
        paint.setColor(-1);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);

        for (int i = 0; i < values.length; i++) {
            float value = values[i];
            float curTop = preBottom + value * b;
            switch (i) {
                case 0:
                    paint.setColor(mSpiritColor);
                    break;
                case 1:
                    paint.setColor(mBearColor);
                    break;
                case 2:
                    paint.setColor(mRedWineColor);
                    break;
                case 3:
                    paint.setColor(mYellowWineColor);
                    break;
                // Indices past 3 keep the previous colour, so extra amounts stack in
                // mYellowWineColor.
                default:
                    break;
            }
            canvas.drawRect(left, curTop, right, preBottom, paint);
            preBottom = curTop;
        }
    }

    @Override
    protected void drawText(Canvas canvas) {

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextSize(changeSize(mBottomTextSize));
        paint.setTypeface(CustomType.getTypeface());
        paint.setColor(mBottomTextColor);

        float width = (mRectRight - mRectLeft) / getDataSize();
        float blank = width - changeSize(mColumnWidth);
        // Labels start at index 0 and skip by mNumberSpace; a null entry stops the rest.
        for (int i = 0; i < getDataSize(); i += mNumberSpace) {
            if (i < 0) throw new RuntimeException("mNumberSpace must >  0");
            if (mData.get(i) == null) break;
            // Centres the text on the bar's left edge, shifted right by a quarter of the text
            // size, with its baseline half the bottom padding below the plot.
            canvas.drawText(getText(i), mRectLeft + i * width + blank / 2 - paint.measureText(getText(i)) / 2 + paint.getTextSize() / 4, mRectBottom + changeSize(mPaddingBottom / 2), paint);
        }
    }

    /**
     * Reports the size of this class's own list.
     */
    @Override
    protected int getDataSize() {
        return mData.size();
    }

    /**
     * Label of entry i, taken from this class's own list.
     */
    @Override
    public String getText(int i) {
        return mData.get(i).getName();
    }

    @Override
    protected void drawBackground(Canvas canvas) {
        RectF rectF = new RectF(changeSize(mMargin), changeSize(mMargin), getWidth() - changeSize(mMargin), getHeight() - changeSize(mMargin));
        // A diagonal gradient runs from the top-left corner to (mWidth, mHeight) between two fixed
        // colours and mirrors beyond them; the card is inset by mMargin and uses mBackgroundAngle
        // for its corners.
        LinearGradient mLinearGradient = new LinearGradient(0, 0, mWidth, mHeight,
                new int[]{0xff6cad3e, 0xff40741c}, null, Shader.TileMode.MIRROR);
        Paint paint = new Paint();
        paint.setShader(mLinearGradient);
        canvas.drawRoundRect(rectF, changeSize(mBackgroundAngle), changeSize(mBackgroundAngle), paint);
    }


    /**
     * One bar: a label and the stacked amounts in colour-index order.
     */
    public static class Data {
        String name;
        float[] value;


        public Data() {
        }

        /**
         * Totals the amounts; an empty array gives 0.
         */
        public float getSumValue() {
            float sum = 0;
            for (int i = 0; i < value.length; i++) {
                sum += value[i];
            }

            return sum;
        }

        public Data(String name, float[] value) {
            this.name = name;
            this.value = value;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public float[] getValue() {
            return value;
        }

        public void setValue(float[] value) {
            this.value = value;
        }
    }
}
