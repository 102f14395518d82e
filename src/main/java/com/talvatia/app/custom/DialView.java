/*
 * Draws a dial bitmap centred across the top of the view and a pointer bitmap over it, turned
 * about the pointer's own centre. The angle goes in through setBigDialDegrees. Each onDraw copies
 * that angle into currentDegrees, lays out both bitmaps and calls drawBigDial, which paints with
 * the canvas that onDraw stored in a field.
 */
package com.talvatia.app.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.talvatia.app.R;

/**
 * 转盘
 *
 */

public class DialView extends View {
    private Paint paint;
    private Bitmap bigDialBmp; //健康分转盘
    private Bitmap bigPointerBmp; //转盘指针

    private Rect bgRect;

    private int screenH;
    private int screenW;
    private int bigDialY;
    private int bigDialX;

    private int bigPointerX;
    private int bigPointerY;

    private Canvas canvas;

    /**
     * Angle in degrees, where positive values turn clockwise on screen under Canvas.rotate. The
     * view reads it only in onDraw, so a caller must trigger a redraw before a new value shows.
     */
    public int bigDialDegrees; // 用户最新计算出来的角度
    private int currentDegrees = -20; //指针当前旋转角度

    public Bitmap getBigDialBmp() {
        return bigDialBmp;
    }

    public DialView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        paint.setAntiAlias(true);
        bigDialBmp = getBigDialBmp();
        // The dial bitmap stays unset here, so setBigDialBmp has to run before the first draw;
        // onDraw reads the dial's width and height.
        bigPointerBmp = BitmapFactory.decodeResource(this.getResources(), R.mipmap.signsec_pointer_01);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.canvas = canvas;
        screenH = this.getHeight(); //整个view的高度
        screenW = this.getWidth();  //整个view的宽度
        bgRect = new Rect(0, 0, screenW, bigDialBmp.getHeight());//设置bg的位置和宽高

        // Centres the dial horizontally and keeps it flush with the top. For example, a 1080 px
        // view and a 600 px bitmap give 540 - 300 = 240 as its left edge; the pointer is placed
        // the same way below.
        bigDialX = screenW / 2 - bigDialBmp.getWidth() / 2; //健康分转盘的位置
        bigDialY = 0;

        bigPointerX = screenW / 2 - bigPointerBmp.getWidth() / 2;
        bigPointerY = 0;

        currentDegrees = bigDialDegrees;
        canvas.drawColor(Color.WHITE);// 填充颜色
        /*
			去除锯齿
		 */
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        // drawBigDial paints through the canvas field set above, so it depends on being run inside
        // this onDraw call.
        drawBigDial();
    }

    /**
     * 画大转盘
     */
    public void drawBigDial() {
        // 画底盘
        canvas.drawBitmap(bigDialBmp, bigDialX, bigDialY, paint);
        // 画指针
        canvas.save();
        // Pivoting on the pointer bitmap's centre makes the pointer spin in place. The save and
        // restore around it keep the rotation from affecting anything drawn afterwards.
        canvas.rotate(currentDegrees, bigPointerX + bigPointerBmp.getWidth() / 2, bigPointerY + bigPointerBmp.getHeight() / 2);
        canvas.drawBitmap(bigPointerBmp, bigPointerX, bigPointerY, paint);
        canvas.restore();
    }


    public void setBigDialBmp(int resBitmap) {
        this.bigDialBmp = BitmapFactory.decodeResource(this.getResources(), resBitmap);
    }

    public void setBigDialDegrees(int bigDialDegrees) {
        this.bigDialDegrees = bigDialDegrees;
    }
}
