/*
 * Draws the image and, when a caption is set, covers the whole view with translucent black and
 * draws the caption on top in white, sized from the view width and centred horizontally.
 */
package com.talvatia.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ForegroundView extends ImageView {


    public ForegroundView(Context context) {
        super(context);
    }

    public ForegroundView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ForegroundView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only stores the string, which is drawn on the next onDraw pass; null or empty text skips the
     * overlay.
     */
    public void setText(String text){
        mText = text;
    }

    private String mText;



    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(!TextUtils.isEmpty(mText)){
            Paint paint = new Paint();
            paint.setColor(0x66000000);
            paint.setAntiAlias(true);
            paint.setStrokeWidth(10);
            RectF r = new RectF(0, 0, getWidth(), getHeight());
            canvas.drawRect(r, paint);


            paint.setColor(Color.WHITE);
            // A view 200 wide and 200 tall gets text size 100; text measuring 60 starts at 100 -
            // 30 = 70, with its baseline at 100 + 50 - 5 = 145.
            paint.setTextSize(getWidth() / 2F);
            float xPos = getWidth() / 2F - paint.measureText(mText) / 2F;
            canvas.drawText(mText, xPos, getHeight() / 2F + paint.getTextSize() / 2F - paint.getStrokeWidth() / 2F, paint);

        }
    }
}
