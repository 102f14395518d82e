/*
 * Draws a square progress gauge: a grey 270° track, a gradient or solid arc that grows over it,
 * and up to four centred text lines whose layout and colours depend on theme. setProcess computes
 * a target angle and starts a background thread that raises jiaoDuProcess one degree per tick.
 * Each tick sends a message to handler, which calls invalidate so onDraw repaints on the handler's
 * thread. The text setters change fields and repaint, while setTheme also recolours paints and
 * presets the third line. Size comes from viewWidth alone, since onMeasure ignores the parent's
 * specs.
 */
package com.talvatia.app.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.talvatia.app.R;
import com.talvatia.app.root.ksdApplication;
import com.talvatia.app.utils.DisUtil;
import com.talvatia.basic.utils.resources.ResUtils;

/**
 * 自定义圆弧View
 */

public class CircleView extends View {
    private Paint paint;
    private Paint circlePaint;
    private Paint textPaint;
    private Paint secondLinePaint;
    private Paint thirdLinePaint;
    private Paint fourthLinePaint;
    private float circleR;
    /**
     * Current sweep of the progress arc in degrees, from 0 up to maxJiaoDuPross; it is written by
     * the animation thread and read by onDraw.
     */
    private float jiaoDuProcess = 0;
    private Context context;
    private int width;
    private int height;
    private int pathBorderColor = 0xffd2d1c4;
    private String firstLineText = "";
    private String secondLineText = "";
    private String thirdLineText = "";
    private String fourthLineText = "完成: 0%";
    private float maxJiaoDuPross;
    private int viewWidth;
    /**
     * A Handler built without a Looper binds to the thread constructing the view, so invalidate
     * runs there rather than on the worker thread that sends the messages.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            CircleView.this.invalidate();
        }
    };

    /**
     * Delay in ms before each degree step; setProcess drops it to 10 after the first sleep and
     * never restores it, so only the first animation waits 600 ms.
     */
    int sleepTime = 600;
    int theme = 0; //0.默认主题(显示完成百分比)   1."今日步数"   2."目标步数"

    public CircleView(Context context) {
        super(context);
    }

    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Starts the view at one third of the screen width; setWidthAndHeight can replace this
        // before layout.
        viewWidth = DisUtil.getScreenWidth((Activity)context)/3;
        circleR = (float) DisUtil.dip2px(context, 30);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(circleR);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(getResources().getColor(R.color.gray_circle));

        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setStrokeWidth(circleR);
        circlePaint.setStrokeCap(Paint.Cap.ROUND);
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setColor(pathBorderColor);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(getResources().getColor(R.color.shop_black_font_color));
        textPaint.setStrokeWidth(2);
        textPaint.setTextSize(DisUtil.dip2px(context, 14));

        secondLinePaint = new Paint();
        secondLinePaint.setAntiAlias(true);
        secondLinePaint.setColor(getResources().getColor(R.color.green_background));
        secondLinePaint.setStrokeWidth(3);
        secondLinePaint.setTextSize(DisUtil.dip2px(context, 30));
        secondLinePaint.setTextAlign(Paint.Align.CENTER);

        thirdLinePaint = new Paint();
        thirdLinePaint.setAntiAlias(true);
        thirdLinePaint.setColor(getResources().getColor(R.color.cl_recipe_gray_color));
        thirdLinePaint.setStrokeWidth(2);
        thirdLinePaint.setTextSize(ResUtils.getDimen(R.dimen.sport_circle_text_size_1));

        fourthLinePaint = new Paint();
        fourthLinePaint.setAntiAlias(true);
        fourthLinePaint.setColor(getResources().getColor(R.color.shop_black_font_color));
        fourthLinePaint.setStrokeWidth(2);
        fourthLinePaint.setTextSize(DisUtil.dip2px(context, 14));
        fourthLinePaint.setTypeface(ksdApplication.getApp().getTypeface());

        // Sweeps from one yellow through red back to the same yellow, so the colour has no visible
        // seam where the sweep wraps.
        SweepGradient mShader = new SweepGradient(width / 2, height / 2, new int[]{
                context.getResources().getColor(R.color.yellow_rule),
                context.getResources().getColor(R.color.red_rule),
                context.getResources().getColor(R.color.yellow_rule) }, null);
        circlePaint.setShader(mShader);
    }

    public CircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 测量
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Always a square of viewWidth, whatever the parent allows.
        setMeasuredDimension(viewWidth, viewWidth);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.TRANSPARENT);
        width = getMeasuredWidth();
        height = getMeasuredHeight();

        // The stroke is centred on the oval's edge, so insetting by half the stroke keeps it
        // inside the view: viewWidth 360 and circleR 90 give an oval from 45 to 315.
        RectF rect = new RectF(circleR / 2, circleR / 2, viewWidth - circleR / 2, viewWidth - circleR / 2);
        // Angles run clockwise from 3 o'clock, so starting at 135° and sweeping 270° leaves a 90°
        // gap centred at the bottom.
        canvas.drawArc(rect, 135, 270, false, paint);
        canvas.drawArc(rect, 135, jiaoDuProcess, false, circlePaint);

        if(theme == 0){
            // Lines drawn with default left alignment are centred by subtracting half their
            // measured width; secondLinePaint uses Align.CENTER and takes centerX directly.
            canvas.drawText(firstLineText, viewWidth/2 - measureText(textPaint, firstLineText)/2, rect.centerY() - DisUtil.dip2px(context, 25), textPaint);
            canvas.drawText(secondLineText, rect.centerX(), rect.centerY() + DisUtil.dip2px(context, 10), secondLinePaint);
            canvas.drawText(thirdLineText, viewWidth/2 - measureText(thirdLinePaint, thirdLineText)/2, viewWidth - DisUtil.dip2px(context, 65), thirdLinePaint);
            canvas.drawText(fourthLineText, viewWidth/2 - measureText(fourthLinePaint, fourthLineText)/2, viewWidth - DisUtil.dip2px(context, 40), fourthLinePaint);
        }else if(theme == 1 || theme ==2){
            canvas.drawText(secondLineText, rect.centerX(), rect.centerY() + DisUtil.dip2px(context, 10), secondLinePaint);
            canvas.drawText(thirdLineText, viewWidth/2 - measureText(thirdLinePaint, thirdLineText)/2, rect.centerY() + DisUtil.dip2px(context, 28), thirdLinePaint);
            canvas.drawText(fourthLineText, viewWidth/2 - measureText(fourthLinePaint, fourthLineText)/2, viewWidth - DisUtil.dip2px(context, 1), fourthLinePaint);
        }
    }

    private float measureText(Paint textPaint, String text) {
        return textPaint.measureText(text);
    }

    public void setProcess(float process, boolean isRefresh) {
        // Values above 1 clamp to a full 270°; e.g. 0.5 gives a label of 50% and a target of 135°.
        if (process > 1) {
            process = 1;
        }
        if(theme == 0){
            fourthLineText = "完成: " + (int) (process * 100) + "%";
        }
        maxJiaoDuPross = 270 * process;
        // Without a refresh the arc keeps its current angle; if it is already at or past the new
        // target, the loop never runs and the arc is not shrunk.
        if (isRefresh) {
            jiaoDuProcess = 0;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                // One degree per pass: reaching 135° takes 600 ms plus 134 × 10 ms, about 1.94 s,
                // when sleepTime is still 600.
                while (jiaoDuProcess < maxJiaoDuPross) {
                    try {
                        Thread.sleep(sleepTime);
                        if(sleepTime != 10){
                            sleepTime = 10;
                        }
                        jiaoDuProcess++;
                        handler.sendEmptyMessage(0);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    /**
     * Only stores the size; it takes effect at the next measure and draw pass.
     */
    public void setWidthAndHeight(int viewWidth){
        this.viewWidth = viewWidth;
    }

    /**
     *
     * 设置进度条粗细
     */
    public void setProgressWidth(int progressWidth){
        // The value is in dp and sets the width of both the track and the progress arc.
        circleR = (float) DisUtil.dip2px(context, progressWidth);
        paint.setStrokeWidth(circleR);
        circlePaint.setStrokeWidth(circleR);
    }

    /**
     * 设置进度条颜色
     * @param colorRes
     */
    public void setProgressColor(int colorRes){
        circlePaint.setColor(getResources().getColor(colorRes));
        // A shader overrides the paint colour, so it is cleared to let the solid colour show.
        circlePaint.setShader(null);
    }

    public void setStepNum(String stepCount){
        this.secondLineText = stepCount;
        invalidate();
    }

    public void setCalories(String calories){
        // Replaces the fourth line; in theme 0 a later setProcess overwrites it with the
        // percentage label.
        fourthLineText = "≈" + calories + "千卡";
        invalidate();
    }

    public void setThirdLineText(String thirdLineText) {
        this.thirdLineText = thirdLineText;
        invalidate();
    }

    public void setTheme(int theme) {
        // No invalidate here, so the new colours and layout appear on the next redraw, such as one
        // caused by a text setter or setProcess.
        this.theme = theme;
        if(theme == 1){
            secondLinePaint.setColor(getResources().getColor(R.color.green_content_pro));
            thirdLinePaint.setColor(getResources().getColor(R.color.green_content_pro));
            fourthLinePaint.setColor(getResources().getColor(R.color.gray_text_color));
            thirdLineText = "今日步数";
        }else if(theme == 2){
            secondLinePaint.setColor(getResources().getColor(R.color.gray_text_color));
            thirdLinePaint.setColor(getResources().getColor(R.color.gray_text_color));
            fourthLinePaint.setColor(getResources().getColor(R.color.gray_text_color));
            thirdLineText = "目标步数";
        }
    }

    public void setDistance(String distance) {
        // Writes the same field as setThirdLineText, so whichever runs last decides the third
        // line.
        this.thirdLineText = distance;
        invalidate();
    }
}
